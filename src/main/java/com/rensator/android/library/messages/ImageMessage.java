/*
 * Event for image loading: served from cache, download started, failed or succeeded. It carries
 * the URL and, when known, a local path. ImageListener receives it.
 */
package com.rensator.android.library.messages;

public class ImageMessage extends BaseMessage {
	
	/**
	 * Shared type object returned by both the static getType and getEventMessageType.
	 */
	private static final EventMessageType eventMessageType =
			new EventMessageType(ImageMessage.class.getSimpleName());
	
	public static enum EventType{
		IMAGE_FROM_CACHE,
		DOWNLOAD_IMAGE_STARTED,
		DOWNLOAD_IMAGE_FAILED,
		DOWNLOAD_IMAGE_SUCESS
	}
	
	private EventType eventType;
	
	private String url;
	
	private String path;
	
	/**
	 * Leaves path null, for events where no local file exists yet.
	 */
	public ImageMessage(final EventType eventType, final String url){
		this.eventType = eventType;
		this.url = url;
	}
	
	public ImageMessage(final EventType eventType, final String url, final String path){
		this.eventType = eventType;
		this.url = url;
		this.path = path;
	}

	public static EventMessageType getType(){
		return eventMessageType;
	}

	@Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}

	public EventType getEventType() {
		return eventType;
	}

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Includes the path only when it is set, and the URL only when the event type is set. With
		// no event type, it falls back to the base description.
		if (eventType != null && url != null && path != null) {
			return ImageMessage.class.getSimpleName() + ": " + eventType + ": url: " + url + " path: " + path;
		} else if (eventType != null && url != null) {
			return ImageMessage.class.getSimpleName() + ": " + eventType + ": url: " + url;
		} else if (eventType != null) {
			return ImageMessage.class.getSimpleName() + ": " + eventType;
		} else {
			return super.toString();
		}
	}

    public interface ImageListener extends MessageListener {
        void onEvent(ImageMessage message);
    }
}
