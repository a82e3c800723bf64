/*
 * After the capturer finishes switching cameras, stores whether the front camera is now active in
 * session.callEnded and announces STREAM_CAMERA_CHANGED for the local stream on the message bus; a
 * switch error is ignored.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;

import org.webrtc.CameraVideoCapturer;

public class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final ConferenceCallManager session;

    public CameraSwitchCallback(ConferenceCallManager session) {
        this.session = session;
    }

    @Override
    public void onCameraSwitchDone(boolean isFrontCamera) {
        session.callEnded = isFrontCamera;

        MessageBus.getInstance().post2(new CallStatusMessage(
                session.chat,
                session.localStream,
                CallStatusMessage.EventType.STREAM_CAMERA_CHANGED));
    }

    @Override
    public void onCameraSwitchError(String errorDescription) {}
}
