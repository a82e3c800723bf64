/*
 * Wraps an OWT stream together with the SurfaceViewRenderer that shows it, and identifies it by
 * the remote stream id, or by fallbackId for other streams. Whether audio and video sources exist
 * is read once in the constructor and combined with the stream's live hasAudio and hasVideo flags.
 * Equality and hashing both go through getId, so equal holders share a hash code.
 */
package app.util;

import org.webrtc.SurfaceViewRenderer;

import owt.base.Stream;
import owt.conference.RemoteStream;

public class StreamHolder {
    public SurfaceViewRenderer renderer;
    public Stream stream;
    public String fallbackId;
    public boolean hasVideoSource;
    public boolean hasAudioSource;

    public StreamHolder(Stream stream) {
        this.stream = stream;
        Stream.StreamSourceInfo streamSourceInfo = fetchSourceInfo();

        this.hasAudioSource = streamSourceInfo != null && streamSourceInfo.audioSourceInfo != null;
        Stream.StreamSourceInfo info = fetchSourceInfo();
        this.hasVideoSource = info != null ? info.videoSourceInfo != null : false;
    }

    /**
     * Detaches only when a renderer is set and the stream reports video. Index and null errors
     * thrown by detach are ignored.
     */
    public void detachRenderer() {
        if (renderer != null && checkHasVideo()) {
            try {
                stream.detach(renderer);
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {
            }
        }
    }

    public String getId() {
        if (!(stream instanceof RemoteStream)) {
            return fallbackId == null ? "" : fallbackId;
        }
        RemoteStream remoteStream = (RemoteStream) stream;
        String streamId = null;
        try {
            streamId = remoteStream.id();
        } catch (Exception ignored) {
        }
        return streamId == null ? "" : streamId;
    }

    /**
     * Any exception from the stream is swallowed and returned as null, which the callers treat as
     * having no source info.
     */
    public Stream.StreamSourceInfo fetchSourceInfo() {
        Stream.StreamSourceInfo streamSourceInfo = null;
        try {
            streamSourceInfo = this.stream.getStreamSourceInfo();
        } catch (Exception e) {
        }
        return streamSourceInfo;
    }

    public String getVideoType() {
        Stream.StreamSourceInfo info = fetchSourceInfo();
        if (info == null) return null;
        Stream.StreamSourceInfo.VideoSourceInfo source = info.videoSourceInfo;
        return source == null ? null : source.type;
    }

    public boolean checkHasVideo() {
        return this.stream.hasVideo();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof StreamHolder) {
            StreamHolder sh = (StreamHolder) obj;
            String other = sh.getId();
            String local = this.getId();
            // Holders match only when their ids are equal and non-empty, so holders without an id
            // are never equal to one another.
            return other.equals(local) && !other.isEmpty() ? true : false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().hashCode();
    }

    public boolean checkHasAudio() {
        return stream.hasAudio() && this.hasAudioSource;
    }

    public boolean isMixedCommon() {
        String type = getVideoType();
        String id = getId();
        return type != null && id != null && type.equals("mixed") && id.endsWith("-common") ? true : false;
    }

    public boolean isVideoShown() {
        return checkHasVideo() && this.hasVideoSource;
    }
}
