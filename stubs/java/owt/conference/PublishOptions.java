// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import owt.base.AudioEncodingParameters;
import owt.base.VideoEncodingParameters;

import java.util.ArrayList;
import java.util.List;

public class PublishOptions {

    public final List<VideoEncodingParameters> videoEncodingParameters;
    public final List<AudioEncodingParameters> audioEncodingParameters;

    PublishOptions(List<VideoEncodingParameters> videoEncodingParameters, List<AudioEncodingParameters> audioEncodingParameters) {
        this.videoEncodingParameters = videoEncodingParameters;
        this.audioEncodingParameters = audioEncodingParameters;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private final List<VideoEncodingParameters> videoEncodingParameters = new ArrayList<>();
        private final List<AudioEncodingParameters> audioEncodingParameters = new ArrayList<>();

        public Builder addVideoParameter(VideoEncodingParameters parameters) {
            videoEncodingParameters.add(parameters);
            return this;
        }

        public Builder addAudioParameter(AudioEncodingParameters parameters) {
            audioEncodingParameters.add(parameters);
            return this;
        }

        public PublishOptions build() {
            return new PublishOptions(videoEncodingParameters, audioEncodingParameters);
        }
    }
}
