/*
 * Builds and publishes the local camera and microphone stream. Frame rate and video height come
 * from session.callRoomInfo and are lowered to 24 fps and 480 rows on some devices; the width
 * follows from session.aspectRatio, and a front-facing camera is preferred. The new StreamHolder
 * is stored in session.localStream and announced on the message bus before publishing, and
 * PublishCallback handles the result. A missing room info, a missing client or a disconnect in
 * progress leaves the room instead.
 */
package app.emoji.store;

import android.os.Build;

import com.rensator.android.library.messages.CallStatusMessage;

import java.util.Map;

import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;

import owt.base.AudioEncodingParameters;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.VideoEncodingParameters;
import owt.conference.ConferenceClient;
import owt.conference.PublishOptions;

import app.enums.CallType;
import app.invite.model.LimitConfig;
import app.util.MediaUtils;
import app.util.OwtCamera1Capturer;
import app.util.StreamHolder;

public class PublishStreamTask implements Runnable {
    public final ConferenceCallManager session;

    public PublishStreamTask(ConferenceCallManager call) {
        this.session = call;
    }

    @Override
    public void run() {
        final LimitConfig callRoomInfo = session.callRoomInfo;
        if (callRoomInfo == null) {
            session.leaveRoom();
            return;
        }
        // The room info's maxLines is used as the capture frame rate and its maxHeight as the
        // video height.
        int maxFrameRate = callRoomInfo.maxLines;
        session.videoHeight = callRoomInfo.maxHeight;

        // Epson devices and Huawei devices whose CPU info lists BogoMIPS get 480p at 24 fps
        boolean isEpson = MediaUtils.isEpsonDevice();
        if (!isEpson) {
            // CPU info is read only once per process; cachedDeviceCheck keeps the result for later calls.
            if (MediaUtils.cachedDeviceCheck == null) {
                if (Build.MANUFACTURER.equalsIgnoreCase("Huawei")) {
                    Map<String, String> infoCpu = MediaUtils.getCpuInfo();
                    MediaUtils.cachedDeviceCheck = infoCpu != null && infoCpu.containsKey("BogoMIPS");
                } else {
                    MediaUtils.cachedDeviceCheck = false;
                }
            }
            // Unboxes the cached Boolean; both branches above set it, so it is never null here.
            boolean isHuaweiLimited = MediaUtils.cachedDeviceCheck;
            if (isHuaweiLimited) {
                maxFrameRate = 24;
                session.videoHeight = 480;
            }
        } else {
            maxFrameRate = 24;
            session.videoHeight = 480;
        }

        // The width follows from height and aspect ratio, and the cast truncates it: for example,
        // 480 rows at an aspect ratio of 1.5 give 720, while 16/9 gives 853 rather than 853.3.
        session.videoWidth = (int) (session.videoHeight * session.aspectRatio);

        final CameraEnumerator enumerator = new Camera1Enumerator(true);
        final String[] deviceNames = enumerator.getDeviceNames();

        String videoDeviceName = "";
        // Takes the first front-facing camera, or else the first camera listed; with no cameras
        // the name stays empty and is passed to the capturer as is.
        if (deviceNames != null && deviceNames.length != 0) {
            for (String name : deviceNames) {
                if (enumerator.isFrontFacing(name)) {
                    videoDeviceName = name;
                    break;
                }
            }
            if (videoDeviceName.isEmpty()) {
                videoDeviceName = deviceNames[0];
            }
        }

        // The capturer gets the computed size and frame rate and is kept in session.videoCapturer,
        // from which the local stream is built.
        final OwtCamera1Capturer capturer = new OwtCamera1Capturer(videoDeviceName, true);
        capturer.width = session.videoWidth;
        capturer.height = session.videoHeight;
        capturer.fps = maxFrameRate;
        session.videoCapturer = capturer;

        final MediaConstraints.AudioTrackConstraints audioConstraints =
                new MediaConstraints.AudioTrackConstraints();
        audioConstraints.echoCancellation = true;
        audioConstraints.delayAgnosticEchoCancellation = true;
        audioConstraints.extendedFilterEchoCancellation = true;

        final LocalStream localOwtStream = new LocalStream(session.videoCapturer, audioConstraints);
        session.localStream = new StreamHolder(localOwtStream);
        // The local stream is announced before publishing, so listeners receive it even if
        // publishing later fails or the room is left.
        MessageBus.getInstance().post2(new CallStatusMessage(
                        session.chat,
                        session.localStream,
                        CallStatusMessage.EventType.OWN_STREAM_ADDED));

        // A voice call announces the own video as disabled and every other call type as enabled;
        // audio is always announced as enabled.
        if (session.callContext == CallType.VOICE) {
            MessageBus.getInstance().post2(new CallStatusMessage(
                    session.chat,
                    session.localStream,
                    CallStatusMessage.EventType.STREAM_DISABLED_VIDEO));
        } else {
            MessageBus.getInstance().post2(new CallStatusMessage(
                    session.chat,
                    session.localStream,
                    CallStatusMessage.EventType.STREAM_ENABLED_VIDEO));
        }

        MessageBus.getInstance().post2(new CallStatusMessage(
                session.chat,
                session.localStream,
                CallStatusMessage.EventType.STREAM_ENABLED_AUDIO));

        final PublishOptions.Builder optionsBuilder = PublishOptions.builder();
        // Devices matched by isEpsonDevice or isVuzixM300 get no video encoding parameter; others
        // use the session's preferred codec together with callRoomInfo.maxChars.
        if (!MediaUtils.isEpsonDevice() && !MediaUtils.isVuzixM300()) {
            optionsBuilder.addVideoParameter(new VideoEncodingParameters(
                    ConferenceCallManager.getPreferredVideoCodec(session), session.callRoomInfo.maxChars));
        }

        optionsBuilder.addAudioParameter(new AudioEncodingParameters(MediaCodecs.AudioCodec.OPUS));

        final PublishOptions options = optionsBuilder.build();

        final ConferenceClient conferenceClient = session.conferenceClient;
        if (conferenceClient == null) {
            session.leaveRoom();
            return;
        }

        // Checked last, right before publishing, so a disconnect that began while the stream was
        // being built still prevents the publish.
        if (session.isDisconnecting) {
            session.leaveRoom();
            return;
        }

        conferenceClient.publish(localOwtStream, options, new PublishCallback(this));
    }
}
