/*
 * Shows one conference stream in a tile: a surface renderer for video, the user's name and avatar,
 * a volume meter or mute icon, and a bottom bar. setStream points the stream at the renderer and
 * posts two self-rescheduling loops on the view's queue. One is a one-second frame check that
 * syncs video and audio visibility and the aspect ratio. The other is a stats loop that sends
 * requests to the manager's handler and feeds results back through posted updater runnables. Bus
 * events for this stream are applied through post. Attaching restarts both loops, detaching
 * cancels them, and a finishing activity also releases the renderer.
 */
package app.call.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialogs.DialogUtils;

import app.emoji.AttrRes;
import app.emoji.EmojiIds;
import app.emoji.IdRes;
import app.emoji.LayoutRes;
import app.call.listeners.SizeCallback;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.MessageBus;
import app.emoji.store.StatsRequestTask;
import app.util.FloatAverage;
import app.util.LongRingBuffer;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.util.StreamHolder;

import com.rensator.android.library.components.CallSurfaceRenderer;
import com.rensator.android.library.components.CallVolume;
import com.rensator.android.library.components.ForcedAspectLayout;
import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.UserInfo;

import java.math.BigInteger;
import java.util.Map;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RendererCommon;

import owt.base.ActionCallback;
import owt.base.OwtError;

/**
 * The constructor registers it as the renderer's size callback and as a bus listener for
 * CallStatusMessage types.
 */
public class CallWindow extends RelativeLayout implements SizeCallback, CallStatusMessage.CallStatusListener {

    public static final String TAG = CallWindow.class.getSimpleName();

    public Context context;

    public ConferenceCallManager callManager;
    public StreamHolder stream;
    public UserInfo userInfo;

    /**
     * When true, frame sizes go to videoSizeCallback instead of setting the layout aspect, the
     * volume meter always shows, and OWN_STREAM_ADDED events adopt the stream.
     */
    public boolean isOwner;

    public TextView nameView;
    public WebImageView avatarView;
    
    public ForcedAspectLayout videoLayout;
    public CallSurfaceRenderer surfaceRenderer;
    
    public CallVolume volumeView;

    public ImageView muteView;

    public RelativeLayout bottomLayout;

    /**
     * Last known frame size. It is seeded from the manager's video size and treated as unknown
     * while either value is zero.
     */
    public int frameWidth;
    public int frameHeight;

    /**
     * Cached so the same instances can be cancelled with removeCallbacks before they are posted
     * again.
     */
    public Runnable checkStreamRunnable;
    public Runnable connectionStatsRunnable;
    /**
     * Set from posting a stats request until its callback clears it, so at most one request is in
     * flight. It is volatile because the callback writes it too.
     */
    public volatile boolean statsRequestPending;
    public ActionCallback<RTCStatsReport> statsCallback;
    
    /**
     * Audio levels written by VolumeUpdater and averaged by getAverageVolume.
     */
    public FloatAverage volumeBuffer;

    public SizeCallback videoSizeCallback;

    /**
     * Recent bitrates in bytes per second, filled by the bitrate updater runnables.
     */
    public LongRingBuffer videoBitrateBuffer;
    public LongRingBuffer audioBitrateBuffer;

    /**
     * Wall-clock time of the last report that had byte counters. Zero means there is no baseline
     * yet, so the first such report only records the counters.
     */
    public long lastStatsTime;
    public long lastVideoBytes;
    public long lastAudioBytes;
    
    public CallWindow(Context context) {
        super(context);
        this.context = context;

        if(callManager != null) {
            return;
        }

        this.callManager = ConferenceCallManager.getInstance(context);

        // Until real frames arrive, the frame size is the manager's configured video size.
        frameWidth = callManager.videoWidth;
        frameHeight = callManager.videoHeight;

        // Ten-sample windows for the volume average and for both bitrate histories.
        volumeBuffer = new FloatAverage(10);

        videoBitrateBuffer = new LongRingBuffer(10);
        audioBitrateBuffer = new LongRingBuffer(10);

        lastStatsTime = 0L;
        lastVideoBytes = 0L;
        lastAudioBytes = 0L;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the constructor stops here, leaving every child view null and the
        // window unregistered from the bus.
        if(inflater == null) {
            return;
        }
        inflater.inflate(LayoutRes.call_window_layout, this);

        setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.call_window_background));
        
        nameView = (TextView) findViewById(IdRes.call_window_name);
        nameView.setTypeface(DialogUtils.getTypeface(context));

        avatarView = (WebImageView) findViewById(IdRes.call_window_avatar_image);
        avatarView.setFallbackResId(EmojiIds.avatar_anonymous);

        videoLayout = (ForcedAspectLayout) findViewById(IdRes.call_window_video_layout);
        
        surfaceRenderer = (CallSurfaceRenderer) findViewById(IdRes.call_window_surface_renderer);
        // Shares the manager's EGL context with the renderer. Its size callback feeds
        // onSizeChanged, and aspect-fit scaling keeps the whole frame visible.
        surfaceRenderer.init(callManager.getEglBase().getEglBaseContext(), null);
        surfaceRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        surfaceRenderer.setSizeCallBack(this);
        surfaceRenderer.setEnableHardwareScaler(true);
        surfaceRenderer.setZOrderMediaOverlay(true);

        volumeView = (CallVolume) findViewById(IdRes.call_window_volume);
        
        muteView = (ImageView) findViewById(IdRes.call_window_mute_image);

        bottomLayout = (RelativeLayout) findViewById(IdRes.call_window_bottom_layout);

        // Unregistered only in onDetachedFromWindow, and only when the activity is finishing.
        MessageBus.getInstance().register2(this, CallStatusMessage.getType());
    }

    private Runnable getCheckStreamRunnable(){
        // Created once and reused, so removeCallbacks elsewhere can find the pending instance.
        if(checkStreamRunnable == null) {
            checkStreamRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clearing the stream ends the loop on its next run.
                    if(stream == null) {
                        return;
                    }
                    // Hidden windows skip the refresh but keep polling every 1000 ms, so they
                    // resume when shown.
                    if(getVisibility() == VISIBLE) {
                        refreshFrame();
                    }
                    postDelayed(this, 1000);
                }
            };
        }
        return checkStreamRunnable;
    }

    /**
     * Posts one stats request to the manager's handler, unless one is still in flight. The stats
     * callback schedules the next run: 100 ms after success, 5 s after a failure or an empty report.
     */
    private Runnable getConnectionStatsRunnable(){
        if(connectionStatsRunnable == null) {
            connectionStatsRunnable = new Runnable() {
                @Override
                public void run() {
                    // Duplicate posts, such as from setStream and onAttachedToWindow, do nothing
                    // while a request is pending; the callback reschedules the loop.
                    if(stream == null || statsRequestPending) {
                        return;
                    }
                    statsRequestPending = true;
                    // The request runs on the manager's handler, not on this view's queue.
                    callManager.handler.post(new StatsRequestTask(callManager, stream, getStatsCallback()));
                }
            };
        }
        return connectionStatsRunnable;
    }

    private ActionCallback<RTCStatsReport> getStatsCallback(){
        if(statsCallback == null) {
            statsCallback = new ActionCallback<RTCStatsReport>() {
                @Override
                public void onSuccess(RTCStatsReport rtcStatsReport) {
                    // Cleared first so the next scheduled run can send a new request.
                    statsRequestPending = false;
                    Map<String, RTCStats> stats = rtcStatsReport.getStatsMap();
                    if(stats == null) {
                        // A report without a map is treated like a failure and retried after 5000
                        // ms.
                        postDelayed(getConnectionStatsRunnable(), 5000);
                        return;
                    }

                    // A value of -1 or null means the value did not appear in this report.
                    String videoCodec = null;
                    String audioCodec = null;
                    double audioLevel = -1d;
                    long videoBytes = -1L;
                    long audioBytes = -1L;

                    for (String id : stats.keySet()) {
                        RTCStats statEntry = stats.get(id);
                        // Byte counters come from transport and RTP entries, and the id decides
                        // whether a counter is video or audio. Ids containing neither word are
                        // ignored. A later matching entry overwrites an earlier one, and within
                        // one entry bytesReceived wins over bytesSent.
                        if(id.startsWith("RTCTransport")
                        || id.startsWith("RTCOutboundRTP") 
                        || id.startsWith("RTCInboundRTP")) {
                            Map<String, Object> members = statEntry.getMembers();

                            Object entryValue = members.get("bytesSent");
                            // Counters arrive as BigInteger; any other type is skipped.
                            if(entryValue instanceof BigInteger) {
                                BigInteger value = (BigInteger) entryValue;
                                if(id.contains("Video")) {
                                    videoBytes = value.longValue();
                                } else if(id.contains("Audio")) {
                                    audioBytes = value.longValue();
                                }
                            }

                            entryValue = members.get("bytesReceived");
                            if(entryValue instanceof BigInteger) {
                                BigInteger value = (BigInteger) entryValue;
                                if(id.contains("Video")) {
                                    videoBytes = value.longValue();
                                } else if(id.contains("Audio")) {
                                    audioBytes = value.longValue();
                                }
                            }

                            entryValue = members.get("framesEncoded");
                            if(entryValue instanceof Long) {
                                long value = (Long) entryValue;
                            }
                        } else if(id.startsWith("RTCCodec")) {
                            Map<String, Object> members = statEntry.getMembers();
                            Object codecObject = members.get("mimeType");
                            if(codecObject != null) {
                                String mimeType = codecObject.toString();
                                // Skips redundancy, forward error correction, comfort noise and
                                // DTMF payload types so only media codecs are kept; the last match
                                // in iteration wins.
                                if (mimeType.contains("video") && !mimeType.equals("video/red") && !mimeType.equals("video/ulpfec")) {
                                    if(videoCodec != null) {
                                        videoCodec.equals(codecObject);
                                    }
                                    videoCodec = codecObject.toString();
                                } else if (mimeType.contains("audio") && !mimeType.equals("audio/CN") && !mimeType.equals("audio/telephone-event")) {
                                    if(audioCodec != null) {
                                        audioCodec.equals(codecObject);
                                    }
                                    audioCodec = codecObject.toString();
                                }
                            }
                        } else if(id.startsWith("RTCMediaStreamTrack")) {
                            Map<String, Object> members = statEntry.getMembers();
                            Object audioLevelObject = members.get("audioLevel");
                            // The last track entry with a Double audioLevel wins.
                            if(audioLevelObject instanceof Double) {
                                audioLevel = (Double) audioLevelObject;
                            }
                        }
                    }

                    // Posted so the volume buffer and meter are changed on the view's thread.
                    if(audioLevel != -1d) {
                        post(new VolumeUpdater(CallWindow.this, (float) audioLevel));
                    }

                    long audioBitrate = -1L;
                    long videoBitrate = -1L;

                    // The baseline moves only when at least one counter was found.
                    if(videoBytes != -1L || audioBytes != -1L) {
                        if(lastStatsTime > 0L) {

                            // Rate is the byte delta divided by elapsed seconds: 50,000 new bytes
                            // over 500 ms gives 50000 / 0.5 = 100,000 bytes per second.
                            long deltaTime = System.currentTimeMillis() - lastStatsTime;

                            if(videoBytes != -1L) {
                                videoBitrate = (long) (((float) (videoBytes - lastVideoBytes)) / ((float) deltaTime / 1000F));
                            }
                            if(audioBytes != -1L) {
                                audioBitrate = (long) (((float) (audioBytes - lastAudioBytes)) / ((float) deltaTime / 1000F));
                            }
                        }
                        lastStatsTime = System.currentTimeMillis();
                        lastVideoBytes = videoBytes;
                        lastAudioBytes = audioBytes;
                    }

                    // Only positive rates are recorded, so a first report, an unchanged counter or
                    // a dropped counter adds nothing.
                    if(videoBitrate > 0L) {
                        post(new VideoBitrateUpdater(CallWindow.this, videoBitrate));
                    }
                    
                    if(audioBitrate > 0L) {
                        post(new AudioBitrateUpdater(CallWindow.this, audioBitrate));
                    }
                    
                    if(stream != null) {
                        stream.getVideoType();
                    }

                    // After a successful report the loop polls again in 100 ms, plus however long
                    // the request takes.
                    postDelayed(getConnectionStatsRunnable(), 100); 
                }

                @Override
                public void onFailure(OwtError owtError) {
                    statsRequestPending = false;
                    postDelayed(getConnectionStatsRunnable(), 5000);
                }
            };
        }
        return statsCallback;
    }

    /**
     * Renderer frame-size callback. Zero sizes and repeats are ignored. A new size is stored even
     * with no stream but applied only when one is set, through post so applyAspectRatio runs on
     * the view's thread.
     */
    @Override
    public void onSizeChanged(final int width, final int height) {
        if(width == 0 || height == 0) {
            return;
        }

        if(width == frameWidth && height == frameHeight) {
            return;
        }
        
        frameWidth = width;
        frameHeight = height;

        if(stream == null) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                applyAspectRatio();
            }
        });
    }

    /**
     * Detaches the stream first so it no longer refers to this renderer, then releases the
     * renderer.
     */
    public void release(){
        if(stream != null) {
            stream.detachRenderer();
        }
        if(surfaceRenderer != null) {
            surfaceRenderer.release();
        }
    }

    /**
     * Cancels any pending check before posting, so only one check loop runs.
     */
    public void startStreamCheck(){
        if(stream == null) {
            return;
        }
        if(checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        post(getCheckStreamRunnable());
    }

    /**
     * A true argument or owner status shows the volume meter and hides the mute icon; otherwise
     * the mute icon shows. refreshFrame passes whether the stream has audio, and bus events pass
     * true for disabled audio.
     */
    public final void updateAudioState(boolean forceMute){
        if(isOwner || forceMute) {
            muteView.setVisibility(GONE);
            volumeView.setVisibility(VISIBLE);
        } else {
            muteView.setVisibility(VISIBLE);
            volumeView.setVisibility(GONE);
        }
    }
    
    /**
     * Hidden when asked, when there is no stream, or when the stream is a mixed one.
     */
    public void updateBottomLayout(boolean show){       
        if(!show 
        || (stream == null || stream.isMixedCommon())){
            bottomLayout.setVisibility(GONE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
        }
    }
    
    public float getAverageVolume(){
        return volumeBuffer.average();
    }

    /**
     * Width over height of the known frame. With no frame yet it falls back to the manager's size,
     * swapped in portrait, so a 1280 by 720 setting gives 720 / 1280 = 0.5625 in portrait.
     */
    public float getCurrentFrameAspect(){
        
        int videoWidth;
        int videoHeight;
        
        if(frameWidth != 0 && frameHeight != 0) {
            videoWidth = frameWidth;
            videoHeight = frameHeight;
        } else if(MediaUtils.isLandscape(context)) {
            videoWidth = callManager.videoWidth;
            videoHeight = callManager.videoHeight;
        } else {
            videoWidth = callManager.videoHeight;
            videoHeight = callManager.videoWidth;
        }
        
        return videoWidth / (float) videoHeight;
    }

    public StreamHolder getStream() {
        return stream;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Each view is changed only when its visibility differs. INVISIBLE rather than GONE keeps the
     * hidden views' layout space.
     */
    public final void updateVideoState(boolean showVideo){
        if(showVideo) {
            if(surfaceRenderer.getVisibility() != VISIBLE) {
                surfaceRenderer.setVisibility(VISIBLE);
            }
            if(videoLayout.getVisibility() != VISIBLE) {
                videoLayout.setVisibility(VISIBLE);
            }
            if(avatarView.getVisibility() != INVISIBLE) {
                avatarView.setVisibility(INVISIBLE);
            }
        } else {
            if(surfaceRenderer.getVisibility() != INVISIBLE) {
                surfaceRenderer.setVisibility(INVISIBLE);
            }
            if(videoLayout.getVisibility() != INVISIBLE) {
                videoLayout.setVisibility(INVISIBLE);
            }
            if(avatarView.getVisibility() != VISIBLE) {
                avatarView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Called every second by the check loop and when the window is made visible. It needs both a
     * stream and visibility.
     */
    public final void refreshFrame(){
        if(stream == null
        || getVisibility() != VISIBLE) {
            return;
        }

        updateVideoState(stream.isVideoShown());
        updateAudioState(stream.checkHasAudio());

        int width = surfaceRenderer.getFrameWidth();
        int height = surfaceRenderer.getFrameHeight();

        // A new size is taken when either dimension is positive and differs, so a zero in the
        // other can be stored; applyAspectRatio then does nothing until both are non-zero.
        if((width > 0 && width != frameWidth)
        || (height > 0 && height != frameHeight)) {
            frameWidth = width;
            frameHeight = height;

            applyAspectRatio();
        }
    }

    /**
     * Owners pass the raw size to videoSizeCallback. Others set width over height on videoLayout,
     * so 1920 by 1080 gives an aspect of about 1.78.
     */
    public final void applyAspectRatio(){
        if(videoLayout == null) {
            return;
        }
        if(frameWidth != 0
        && frameHeight != 0) {
            if(isOwner) {
                if (videoSizeCallback != null) {
                    videoSizeCallback.onSizeChanged(frameWidth, frameHeight);
                }
            } else {
                float aspect = (float) frameWidth / (float) frameHeight;
                videoLayout.setChildrenAspect(aspect);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(stream == null) {
            return;
        }

        if(checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        if(connectionStatsRunnable != null) {
            removeCallbacks(connectionStatsRunnable);
        }
        post(getCheckStreamRunnable());
        post(getConnectionStatsRunnable());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if(checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        if(connectionStatsRunnable != null) {
            removeCallbacks(connectionStatsRunnable);
        }

        if(context instanceof Activity
        && ((Activity) context).isFinishing()) {
            release();

            MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());
        }
    }

    @Override
    public void onEvent(final CallStatusMessage message) {
        Object object = message.getStream();
        if(!(object instanceof StreamHolder)) {
            return;
        }
        final StreamHolder holder = (StreamHolder) object;

        final CallStatusMessage.EventType eventType = message.getEventType();

        // Handled before the same-stream filter, since an owner window may have no stream yet.
        if(isOwner
        && eventType == CallStatusMessage.EventType.OWN_STREAM_ADDED) {
            post(new Runnable() {
                @Override
                public void run() {
                    setStream(holder);
                }
            });
            return;
        }

        // All other events apply only to this window's current stream.
        boolean same = false;
        if(stream != null) {
            same = stream.equals(holder);
        }

        if(!same) {
            return;
        }

        if(eventType == CallStatusMessage.EventType.HAS_USER_FOR_STREAM) {
            post(new Runnable() {
                @Override
                public void run() {
                    // User info is looked up by the stream id.
                    setUserInfo(callManager.getUserInfo(holder.getId()));
                }
            });
        } else if(eventType == CallStatusMessage.EventType.STREAM_ENABLED_VIDEO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateVideoState(true);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.STREAM_DISABLED_VIDEO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateVideoState(false);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.STREAM_ENABLED_AUDIO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateAudioState(false);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.STREAM_DISABLED_AUDIO) {
            post(new Runnable() {
                @Override
                public void run() {
                    updateAudioState(true);
                }
            });
        } else if(eventType == CallStatusMessage.EventType.STREAM_CAMERA_CHANGED) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (stream != null && surfaceRenderer != null) {
                        // Same mirror rule as setStream: mirror only the manager's local stream,
                        // and only while callEnded is true.
                        boolean mirror = stream.equals(callManager.localStream) && callManager.callEnded;
                        surfaceRenderer.setMirror(mirror);
                    }
                }
            });
        }
    }

    /**
     * Owners start with the manager's video size oriented to the screen. They adopt the local
     * stream only when hasActiveViews returns false.
     */
    public void setOwner(boolean owner){
        isOwner = owner;

        if(isOwner) {
            if(MediaUtils.isLandscape(context)) {
                frameWidth = callManager.videoWidth;
                frameHeight = callManager.videoHeight;
            } else {
                frameWidth = callManager.videoHeight;
                frameHeight = callManager.videoWidth;
            }
            StreamHolder localStream = callManager.localStream;
            if(localStream != null
            && !callManager.hasActiveViews()) {
                setStream(localStream);
            }
        }
    }

    public void setStream(StreamHolder stream) {

        // Setting an equal stream again does nothing, so the loops are not restarted. Null clears
        // the stream, and the loops stop at their next null check.
        if(this.stream != null
        && this.stream.equals(stream)) {
            return;
        }

        this.stream = stream;

        if(this.stream == null) {
            return;
        }

        boolean mirror = stream.equals(callManager.localStream) && callManager.callEnded;

        // Pending runs are cancelled here, and the new stream's loops are posted below.
        if(checkStreamRunnable != null) {
            removeCallbacks(checkStreamRunnable);
        }
        if(connectionStatsRunnable != null) {
            removeCallbacks(connectionStatsRunnable);
        }

        surfaceRenderer.setMirror(mirror);

        // Detaches any previous renderer before this renderer is recorded and attached.
        stream.detachRenderer();
        stream.renderer = surfaceRenderer;
        // Only streams with video are attached; the renderer is recorded either way.
        if(stream.checkHasVideo()) {
            try {
                stream.stream.attach(surfaceRenderer);
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {
                // a failed attach leaves the renderer detached
            }
        }

        // The aspect ratio is applied on a later pass, then both loops start.
        post(new Runnable() {
            @Override
            public void run() {
                applyAspectRatio();
            }
        });
        post(getCheckStreamRunnable());
        post(getConnectionStatsRunnable());
    }

    /**
     * A null user sets the name to an empty string and passes a null avatar URL.
     */
    public void setUserInfo(final UserInfo userInfo){
        this.userInfo = userInfo;

        String displayName = "";
        String avatarUrl = null;
        if(userInfo != null) {
            displayName = MessageTextFormatter.getUserDisplayName(context, userInfo);
            avatarUrl = userInfo.getAvatarUrl();
        }

        avatarView.setUrl(avatarUrl);
        nameView.setText(displayName);
    }

    public void setVideoSizeCallBack(SizeCallback callBack){
        this.videoSizeCallback = callBack;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if(visibility == VISIBLE) {
            if(stream != null) {
                refreshFrame();
            }
        }
    }
}
