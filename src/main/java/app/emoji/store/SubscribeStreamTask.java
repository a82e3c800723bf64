/*
 * Subscribes to one remote stream, asking for the tracks its source info announces. The subscribe
 * options use Opus audio and, except on devices matched by isEpsonDevice or isVuzixM300, the
 * session's preferred video codec. An observer on the remote stream posts RemoveRemoteStreamTask
 * to the session handler when the stream ends. On success the subscription gets a
 * SubscriptionMuteObserver, and both it and the StreamHolder are stored under the holder's id
 * before REMOTE_STREAM_ADDED is announced; on failure the error is reported and the whole room is
 * left.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.MediaCodecs;
import owt.base.OwtError;
import owt.base.Stream;
import owt.conference.ConferenceClient;
import owt.conference.RemoteStream;
import owt.conference.SubscribeOptions;
import owt.conference.Subscription;

import app.util.MediaUtils;
import app.util.StreamHolder;

public class SubscribeStreamTask implements Runnable {

    public final ConferenceCallManager session;
    public final StreamHolder streamWrapper;
    public final RemoteStream remoteStream;

    public SubscribeStreamTask(
            final ConferenceCallManager session,
            final StreamHolder streamWrapper,
            final RemoteStream remoteStream) {

        this.session = session;
        this.streamWrapper = streamWrapper;
        this.remoteStream = remoteStream;
    }

    @Override
    public void run() {
        // With no conference client there is nothing to subscribe through.
        if (session.conferenceClient == null) {
            return;
        }

        boolean withAudio = false;
        boolean withVideo = false;

        final Stream.StreamSourceInfo audioSourceInfo = streamWrapper.fetchSourceInfo();
        if (audioSourceInfo != null && audioSourceInfo.audioSourceInfo != null) {
            withAudio = true;
        }

        final Stream.StreamSourceInfo videoSourceInfo = streamWrapper.fetchSourceInfo();
        if (videoSourceInfo != null && videoSourceInfo.videoSourceInfo != null) {
            withVideo = true;
        }

        // A stream with no source info, or whose source info lists neither audio nor video, is not
        // subscribed and is never stored.
        if (!(withAudio || withVideo)) {
            return;
        }

        // The two flags decide which tracks are requested; a track that is left out gets no option
        // set below.
        final SubscribeOptions.Builder optionsBuilder =
                SubscribeOptions.builder(withAudio, withVideo);

        if (withAudio) {
            final SubscribeOptions.AudioSubscriptionConstraints.Builder audioSubOptionBuilder =
                    SubscribeOptions.AudioSubscriptionConstraints.builder();
            audioSubOptionBuilder.addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS));
            optionsBuilder.setAudioOption(audioSubOptionBuilder.build());
        }

        if (withVideo) {
            final SubscribeOptions.VideoSubscriptionConstraints.Builder videoSubOptionBuilder =
                    SubscribeOptions.VideoSubscriptionConstraints.builder();

            boolean isEpson = MediaUtils.isEpsonDevice();
            // Skipped on these devices, so the constraints name no video codec.
            if (!isEpson && !MediaUtils.isVuzixM300()) {
                // Apply selected video codec
                videoSubOptionBuilder.addCodec(ConferenceCallManager.getPreferredVideoCodec(session));
            }

            optionsBuilder.setVideoOption(videoSubOptionBuilder.build());
        }

        final RemoteStream.StreamObserver remoteStreamObserver = new RemoteStream.StreamObserver() {
            @Override
            public void onEnded() {
                final ConferenceCallManager session = SubscribeStreamTask.this.session;
                final StreamHolder streamWrapper = SubscribeStreamTask.this.streamWrapper;

                // The removal runs later on the session handler, like PublishStreamTask, rather
                // than on the thread that reports the end.
                synchronized (session) {
                    final RemoveRemoteStreamTask task =
                            new RemoveRemoteStreamTask(
                                    session,
                                    streamWrapper);

                    session.handler.post(task);
                }
            }

            @Override
            public void onUpdated(){}
        };
        // The observer is registered before the subscribe call, so it stays attached even when the
        // client check below returns early.
        remoteStream.addObserver(remoteStreamObserver);

        // Read into a local so the null check and the subscribe call see the same client.
        final ConferenceClient conferenceClient = session.conferenceClient;
        if (conferenceClient == null) {
            return;
        }

        conferenceClient.subscribe(remoteStream, optionsBuilder.build(), new ActionCallback<Subscription>() {

            @Override
            public void onSuccess(Subscription subscription) {
                final Subscription observedSubscription = subscription;
                observedSubscription.addObserver(new SubscriptionMuteObserver(SubscribeStreamTask.this));

                // The subscription and holder are stored only after the subscribe succeeds, so a
                // stream that ends before then finds nothing under its id to remove.
                session.subscriptions.put(streamWrapper.getId(), observedSubscription);
                session.remoteStreams.put(streamWrapper.getId(), streamWrapper);

                MessageBus.getInstance().post2(
                        new CallStatusMessage(
                                session.chat,
                                streamWrapper,
                                CallStatusMessage.EventType.REMOTE_STREAM_ADDED));
            }

            @Override
            public void onFailure(OwtError error) {
                final Exception ex = ConferenceCallManager.buildOwtException(session, error);
                CrashReporter.instance.report(ex);
                // A single failed subscription ends the whole call session, not just this stream.
                session.leaveRoom();
            }
        });
    }
}
