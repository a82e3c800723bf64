/*
 * Mirrors the mute and unmute of a subscribed remote stream's tracks. It updates the matching
 * hasVideoSource or hasAudioSource flag of the owner's StreamHolder, if there is one, and posts
 * the matching STREAM_ENABLED or STREAM_DISABLED message for the chat. End and error events are
 * ignored here; the removal of an ended stream is driven by the observer that SubscribeStreamTask
 * attaches to the remote stream.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;

import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.conference.Subscription;

public class SubscriptionMuteObserver implements Subscription.SubscriptionObserver {

    public final SubscribeStreamTask owner;

    public SubscriptionMuteObserver(final SubscribeStreamTask owner) {
        this.owner = owner;
    }

    @Override
    public void onMute(MediaConstraints.TrackKind trackKind){
        // Track kinds other than video and audio change nothing and post nothing.
        if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            if (owner.streamWrapper != null) {
                owner.streamWrapper.hasVideoSource = false;
            }

            // The message carries the RemoteStream itself rather than the StreamHolder, unlike the
            // added and removed messages.
            MessageBus.getInstance().post2(new CallStatusMessage(
                    owner.session.chat,
                    owner.remoteStream,
                    CallStatusMessage.EventType.STREAM_DISABLED_VIDEO));
        } else if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            if (owner.streamWrapper != null) {
                owner.streamWrapper.hasAudioSource = false;
            }

            MessageBus.getInstance().post2(new CallStatusMessage(
                    owner.session.chat,
                    owner.remoteStream,
                    CallStatusMessage.EventType.STREAM_DISABLED_AUDIO));
        }
    }

    @Override
    public void onUnmute(MediaConstraints.TrackKind trackKind){
        // Unmute sets again the same flag that mute cleared, so each flag follows the latest event
        // for its track.
        if (trackKind == MediaConstraints.TrackKind.VIDEO) {
            if (owner.streamWrapper != null) {
                owner.streamWrapper.hasVideoSource = true;
            }

            MessageBus.getInstance().post2(new CallStatusMessage(
                    owner.session.chat,
                    owner.remoteStream,
                    CallStatusMessage.EventType.STREAM_ENABLED_VIDEO));
        } else if (trackKind == MediaConstraints.TrackKind.AUDIO) {
            if (owner.streamWrapper != null) {
                owner.streamWrapper.hasAudioSource = true;
            }

            MessageBus.getInstance().post2(new CallStatusMessage(
                    owner.session.chat,
                    owner.remoteStream,
                    CallStatusMessage.EventType.STREAM_ENABLED_AUDIO));
        }
    }

    @Override
    public void onEnded() {}

    @Override
    public void onError(OwtError error) {}
}
