// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import owt.base.AudioCodecParameters;
import owt.base.VideoCodecParameters;

import java.util.ArrayList;
import java.util.List;

public class SubscribeOptions {

    public final AudioSubscriptionConstraints audioOption;
    public final VideoSubscriptionConstraints videoOption;

    SubscribeOptions(AudioSubscriptionConstraints audioOption, VideoSubscriptionConstraints videoOption) {
        this.audioOption = audioOption;
        this.videoOption = videoOption;
    }

    /**
     * Audio and video are taken only where the flag is set.
     */
    public static Builder builder(boolean subscribeAudio, boolean subscribeVideo) {
        return new Builder(subscribeAudio, subscribeVideo);
    }

    public static class Builder {

        private final boolean subscribeAudio;
        private final boolean subscribeVideo;
        private AudioSubscriptionConstraints audioOption;
        private VideoSubscriptionConstraints videoOption;

        Builder(boolean subscribeAudio, boolean subscribeVideo) {
            this.subscribeAudio = subscribeAudio;
            this.subscribeVideo = subscribeVideo;
        }

        public Builder setAudioOption(AudioSubscriptionConstraints audioOption) {
            this.audioOption = audioOption;
            return this;
        }

        public Builder setVideoOption(VideoSubscriptionConstraints videoOption) {
            this.videoOption = videoOption;
            return this;
        }

        public SubscribeOptions build() {
            return new SubscribeOptions(subscribeAudio ? audioOption : null, subscribeVideo ? videoOption : null);
        }
    }

    public static class AudioSubscriptionConstraints {

        public final List<AudioCodecParameters> codecs;

        AudioSubscriptionConstraints(List<AudioCodecParameters> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            private final List<AudioCodecParameters> codecs = new ArrayList<>();

            public Builder addCodec(AudioCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public AudioSubscriptionConstraints build() {
                return new AudioSubscriptionConstraints(codecs);
            }
        }
    }

    public static class VideoSubscriptionConstraints {

        public final List<VideoCodecParameters> codecs;

        VideoSubscriptionConstraints(List<VideoCodecParameters> codecs) {
            this.codecs = codecs;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {

            private final List<VideoCodecParameters> codecs = new ArrayList<>();

            public Builder addCodec(VideoCodecParameters codec) {
                codecs.add(codec);
                return this;
            }

            public VideoSubscriptionConstraints build() {
                return new VideoSubscriptionConstraints(codecs);
            }
        }
    }
}
