// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import org.webrtc.PeerConnection;

import javax.net.ssl.SSLContext;

public class ConferenceClientConfiguration {

    public final PeerConnection.RTCConfiguration rtcConfiguration;
    public final SSLContext sslContext;

    ConferenceClientConfiguration(PeerConnection.RTCConfiguration rtcConfiguration, SSLContext sslContext) {
        this.rtcConfiguration = rtcConfiguration;
        this.sslContext = sslContext;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private PeerConnection.RTCConfiguration rtcConfiguration;
        private SSLContext sslContext;

        public Builder setRTCConfiguration(PeerConnection.RTCConfiguration rtcConfiguration) {
            this.rtcConfiguration = rtcConfiguration;
            return this;
        }

        public Builder setSSLContext(SSLContext sslContext) {
            this.sslContext = sslContext;
            return this;
        }

        public ConferenceClientConfiguration build() {
            return new ConferenceClientConfiguration(rtcConfiguration, sslContext);
        }
    }
}
