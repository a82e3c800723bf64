/*
 * Event describing headset state: whether a headset is plugged in and whether it has a microphone.
 * Delivered through AudioListener.
 */
package com.rensator.android.library.messages;

public class AudioMessage extends BaseMessage {

    /**
     * Shared type object returned by both the static getType and getEventMessageType.
     */
    private static final EventMessageType eventMessageType =
            new EventMessageType(AudioMessage.class.getSimpleName());

    private boolean isHeadsetPluggedIn;

    private boolean headsetHasMicrophone;

    public AudioMessage(final boolean isHeadsetPluggedIn, final boolean headsetHasMicrophone) {
        this.isHeadsetPluggedIn = isHeadsetPluggedIn;
        this.headsetHasMicrophone = headsetHasMicrophone;
    }

    public static EventMessageType getType(){
        return eventMessageType;
    }

    @Override
    public EventMessageType getEventMessageType(){
        return eventMessageType;
    }

    public boolean headsetHasMicrophone() {
        return headsetHasMicrophone;
    }

    public boolean isHeadsetPluggedIn() {
        return isHeadsetPluggedIn;
    }

    @Override
    public String toString() {
        // Both flags are primitives, so there is no null case and no fallback to the base
        // description.
        return AudioMessage.class.getSimpleName() +
                ": isHeadsetPluggedIn: " + isHeadsetPluggedIn +
                " headsetHasMicrophone: " + headsetHasMicrophone;
    }

    public interface AudioListener extends MessageListener {
        void onEvent(AudioMessage message);
    }
}
