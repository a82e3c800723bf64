/*
 * Runs one conference call at a time. joinCall fetches room credentials, ICE servers and room
 * details from the server, configures the conference client and posts the join to a background
 * handler; hangUp, leaveRoom and endCall tear the call down in that order. The handler thread runs
 * capture, subscription and cleanup work one task at a time, while server requests and room
 * leaving run on short-lived threads. A non-null chat marks an active call, and the isLeaving,
 * isClosing and isDisconnecting flags make each teardown step run once per call. Status changes
 * reach the rest of the app as CallStatusMessage events on the MessageBus.
 */
package app.emoji.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

import owt.base.ActionCallback;
import owt.base.ContextInitialization;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.Stream;
import owt.base.VideoCodecParameters;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.Participant;
import owt.conference.Publication;
import owt.conference.RemoteStream;
import owt.conference.Subscription;

import app.emoji.ApiClient;
import app.enums.CallType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.AppConfig;
import app.invite.model.LimitConfig;
import app.invite.model.RoomParticipant;
import app.invite.model.RoomParticipants;
import app.invite.model.StringTriple;
import app.util.MediaUtils;
import app.util.OwtCamera1Capturer;
import app.util.PinnedSslContextFactory;
import app.util.StreamHolder;

/**
 * Also the conference client's observer: it reacts to server disconnects and added streams, and
 * does nothing for joined participants or received messages.
 */
public class ConferenceCallManager implements ConferenceClient.ConferenceClientObserver {

    public static final String THREAD_NAME = "b";

    /**
     * Shared instance created lazily by getInstance; isInCall reads it without creating one.
     */
    public static ConferenceCallManager instance;

    /**
     * Handler on the dedicated thread started in the constructor; timeout, publish, subscribe and
     * cleanup tasks are queued here and run one after another in posting order.
     */
    public final Handler handler;

    public final AudioManager audioManager;

    /**
     * Created on the first getEglBase call and handed to SDK initialization as the hardware video
     * encoder and decoder context.
     */
    public EglBase eglBase;

    public final ApiClient apiClient;

    public ConferenceClient conferenceClient;

    public ConferenceClientConfiguration clientConfig;

    public Publication publication;

    /**
     * Active subscriptions keyed by stream id; StatsRequestTask looks here first. joinCall creates
     * or clears this map and the three maps below, so they stay null until the first join gets
     * that far.
     */
    public Map<String, Subscription> subscriptions;

    public Account account;
    public Chat chat;
    public CallType callContext;
    /**
     * Room credentials from getLimitConfig: primaryText is passed as the join and leave token, and
     * secondaryText as the room key for ICE servers, room details and leaving.
     */
    public LimitConfig callRoomInfo;
    /**
     * Room details from getWebRTCRoom; its loaded flag, true when any views are listed, switches
     * the manager to view mode (see hasActiveViews).
     */
    public RoomParticipants roomData;

    /**
     * Target of a pending call switch, set when joinCall is asked for another chat during a call;
     * endCall then posts CALL_SWITCH for it instead of CALL_ENDED and clears both fields.
     */
    public Chat switchChat;
    public CallType switchCallContext;

    public boolean callEnded;
    /**
     * isLeaving means hangUp has started teardown, isClosing means leaveRoom has queued cleanup,
     * and isDisconnecting means a hang-up or server disconnect is under way, so
     * onServerDisconnected ignores later drops. joinCall and endCall reset all three.
     */
    public boolean isLeaving;
    public boolean isClosing;
    public boolean isDisconnecting;
    public long callStartTime;

    public OwtCamera1Capturer videoCapturer;
    public StreamHolder localStream;

    public OwtCamera1Capturer secondVideoCapturer;
    public StreamHolder localScreenStream;

    /**
     * Remote stream holders keyed by stream id; onStreamAdded subscribes only to ids not yet
     * present here. userInfos is looked up by user JID in getUserInfo.
     */
    public Map<String, StreamHolder> remoteStreams;
    public Map<String, StreamHolder> pendingStreams;
    public Map<String, UserInfo> userInfos;

    /**
     * One CallTimeoutTask reused across calls; joinCall removes and re-posts it with a 30 second
     * delay, and endCall removes it.
     */
    public Runnable timeoutTask;

    /**
     * Background state written by pauseVideo and read by resumeVideo to restore the speakerphone
     * and video.
     */
    public boolean inBackground;
    public boolean videoPausedInBackground;
    public boolean speakerphoneWasOn;

    public boolean sdkInitialized;

    public int videoWidth;
    public int videoHeight;
    /**
     * Negative until joinCall measures a camera; once set, the value is kept for later calls.
     */
    public float aspectRatio;

    /**
     * The context is used only on the first call; later callers get the same instance whatever
     * context they pass.
     */
    public static ConferenceCallManager getInstance(final Context context) {
        if (instance == null) {
            instance = new ConferenceCallManager(context);
        }
        return instance;
    }

    /**
     * Returns false when no instance exists yet, so it never creates one.
     */
    public static boolean isInCall() {
        return instance != null && instance.hasActiveCall();
    }

    public ConferenceCallManager(final Context context) {

        // A dedicated thread lets handler tasks, including camera release and leaving the
        // conference, run off the caller's thread in posting order.
        final HandlerThread thread = new HandlerThread(THREAD_NAME);
        thread.start();
        handler = new Handler(thread.getLooper());

        apiClient = ApiClient.getInstance(context);

        AppPreferences.getInstance(context);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        sdkInitialized = false;

        // Capture size defaults to 640x480; an aspectRatio of -1 marks the camera as not yet
        // measured.
        videoWidth = 640;
        videoHeight = 480;
        aspectRatio = -1F;
    }

    // MediaTek and Unisoc hardware gets VP9, everything else H264
    public static VideoCodecParameters getPreferredVideoCodec(final ConferenceCallManager callManager) {
        // Each check parses CPU info only while its cached Boolean in MediaUtils is null, and
        // after that the cached value decides. Both checks require the BogoMIPS and Hardware keys,
        // and the second check runs only when the first one fails.
        if (MediaUtils.cachedModelCheck == null) {
            final Map<String, String> cpuInfo = MediaUtils.getCpuInfo();
            MediaUtils.cachedModelCheck = cpuInfo != null && cpuInfo.containsKey("BogoMIPS") && cpuInfo.containsKey("Hardware")
                    && cpuInfo.get("Hardware").contains("MT");
        }
        if (!MediaUtils.cachedModelCheck) {
            if (MediaUtils.cachedFeatureCheck == null) {
                final Map<String, String> cpuInfo = MediaUtils.getCpuInfo();
                MediaUtils.cachedFeatureCheck = cpuInfo != null && cpuInfo.containsKey("BogoMIPS") && cpuInfo.containsKey("Hardware")
                        && cpuInfo.get("Hardware").contains("Unisoc");
            }
            if (!MediaUtils.cachedFeatureCheck) {
                return new VideoCodecParameters(MediaCodecs.VideoCodec.H264);
            }
        }
        // Reached when either Hardware substring check matched; every other case returned H264
        // above.
        return new VideoCodecParameters(MediaCodecs.VideoCodec.VP9);
    }

    /**
     * Lazily creates one EGL base and reuses it for the manager's lifetime.
     */
    public EglBase getEglBase() {
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        return eglBase;
    }

    /**
     * Final step of every teardown, run from leaveRoom on the handler thread. It returns at once
     * when chat is already null, so repeat calls post nothing. Holding the manager's lock keeps it
     * from interleaving with the synchronized parts of joinCall and hangUp.
     */
    public static void endCall(final ConferenceCallManager callManager) {
        synchronized (callManager) {
            if (callManager.chat == null) {
                return;
            }
            // Account and room credentials are read before the fields are cleared below, so the
            // leave request still has them.
            final Account account = callManager.account;
            final LimitConfig callRoomInfo = callManager.callRoomInfo;
            if (callRoomInfo != null) {
                final String roomName = callRoomInfo.secondaryText;
                final String jwt = callRoomInfo.primaryText;
                // The server leave request runs on its own thread, so the lock is not held while
                // that request is in flight.
                new Thread(new LeaveRoomTask(callManager, account, roomName, jwt)).start();
            }
            // Stops a pending timeout from hanging up a call that is already ending.
            if (callManager.timeoutTask != null) {
                callManager.handler.removeCallbacks(callManager.timeoutTask);
            }
            final long currentTimeMillis = System.currentTimeMillis();
            final Chat chat = callManager.chat;
            // A switch requested through joinCall turns the end event into CALL_SWITCH for the new
            // chat, then clears the switch so that the next end is an ordinary CALL_ENDED.
            if (callManager.switchChat != null && callManager.switchCallContext != null) {
                MessageBus.getInstance().post2(
                        new CallStatusMessage(
                                callManager.switchChat,
                                callManager.switchCallContext,
                                CallStatusMessage.EventType.CALL_SWITCH
                        )
                );
                callManager.switchChat = null;
                callManager.switchCallContext = null;
            } else {
                MessageBus.getInstance().post2(
                        new CallStatusMessage(
                                chat,
                                CallStatusMessage.EventType.CALL_ENDED
                        )
                );
            }
            // Clearing chat makes hasActiveCall false, and resetting the three teardown flags lets
            // the next call hang up again.
            callManager.callStartTime = 0L;
            callManager.account = null;
            callManager.chat = null;
            callManager.conferenceClient = null;
            callManager.callRoomInfo = null;
            callManager.roomData = null;
            callManager.clientConfig = null;
            callManager.callEnded = true;
            callManager.isLeaving = false;
            callManager.isClosing = false;
            callManager.isDisconnecting = false;
        }
    }

    /**
     * Formats the error as its message followed by the code in parentheses; for example, message
     * "Failed" and code 5 give "Failed(5)".
     */
    public static Exception buildOwtException(final ConferenceCallManager callManager, final OwtError owtError) {
        return new Exception(new StringBuilder().append(owtError.errorMessage)
                .append("(")
                .append(owtError.errorCode)
                .append(")")
                .toString()
        );
    }

    /**
     * isDisconnecting is set before the lock is taken, so a server disconnect arriving meanwhile
     * is ignored. isLeaving lets only the first hang-up per call act. With no local stream there
     * is nothing to unpublish, so it leaves at once; otherwise StopPublishTask runs on the
     * handler.
     */
    public void hangUp() {
        isDisconnecting = true;
        synchronized (this) {
            if (!isLeaving) {
                isLeaving = true;
                if (localStream == null) {
                    leaveRoom();
                } else {
                    handler.post(new StopPublishTask(this));
                }
            }
        }
    }

    /**
     * isClosing makes this queue cleanup once per call. The cleanup runs on the handler thread
     * after any task already queued there, such as StopPublishTask.
     */
    public final synchronized void leaveRoom() {
        if (isClosing) {
            return;
        }
        isClosing = true;
        handler.post(new Runnable() {
            @Override
            public final void run() {
                // Release video capture
                if (secondVideoCapturer != null) {
                    // Capture stops before the capturer is disposed, and each field is nulled so
                    // that a later pass skips it.
                    secondVideoCapturer.stopCapture();
                    secondVideoCapturer.dispose();
                    secondVideoCapturer = null;
                }
                if (localScreenStream != null) {
                    // Renderers are detached before a LocalStream is disposed; a holder whose
                    // stream is not a LocalStream is only detached and dropped.
                    localScreenStream.detachRenderer();

                    Stream stream = localScreenStream.stream;
                    if (stream instanceof LocalStream) {
                        ((LocalStream) stream).dispose();
                    }
                    localScreenStream = null;
                }
                if (videoCapturer != null) {
                    videoCapturer.stopCapture();
                    videoCapturer.dispose();
                    videoCapturer = null;
                }
                if (localStream != null) {
                    localStream.detachRenderer();

                    Stream stream = localStream.stream;
                    if (stream instanceof LocalStream) {
                        ((LocalStream) stream).dispose();
                    }
                    localStream = null;
                }

                // Without a conference client there are no subscriptions to stop, so the call ends
                // right away.
                if (conferenceClient == null) {
                    endCall(ConferenceCallManager.this);
                    return;
                }
                // Subscriptions stop and renderers detach before the maps are cleared, because
                // afterwards the holders can no longer be reached here.
                for (Subscription value : subscriptions.values()) {
                    value.stop();
                }
                for (final StreamHolder stream : remoteStreams.values()) {
                    stream.detachRenderer();
                }
                subscriptions.clear();
                remoteStreams.clear();
                pendingStreams.clear();
                if (conferenceClient == null) {
                    endCall(ConferenceCallManager.this);
                    return;
                }
                // Leaves the conference; endCall then starts the server leave request and posts
                // the end event.
                conferenceClient.leave();
                endCall(ConferenceCallManager.this);
            }
        });
    }

    /**
     * Returns true when setup was queued or a switch started. Returns false for a null, end-to-end
     * encrypted or accountless chat, or when any server response is missing or empty.
     * MessageServerException from the limit config and ICE server requests is rethrown. Each
     * failure clears chat and callContext, so hasActiveCall is false again.
     */
    @SuppressLint("NewApi")
    public boolean joinCall(final Context context, final Chat chat, final CallType callContext) throws MessageServerException {
        boolean handledJoin;
        if (chat == null) {
            return false;
        }
        // chat is set before the checks, so hasActiveCall is already true while the requests below
        // run.
        if (!hasActiveCall()) {
            this.chat = chat;
            this.callContext = callContext;

            if (chat.isEndToEndEncrypted()) {
                this.chat = null;
                this.callContext = null;
                return false;
            }

            try {
                account = chat.getAccount();
            }
            catch (final MissingModelException exception) {
                // Ignore
            }

            if (account == null) {
                this.chat = null;
                this.callContext = null;
                return false;
            }
            // Per-call state starts fresh. The teardown flags must be false here, or hangUp and
            // leaveRoom would return without doing anything.
            inBackground = false;
            speakerphoneWasOn = false;
            videoPausedInBackground = false;
            callEnded = true;
            callStartTime = 0L;
            isLeaving = false;
            isClosing = false;
            isDisconnecting = false;

            // The single timeout task is removed and re-posted, so only one timeout is pending and
            // it fires 30 seconds after this join. It is posted before the server requests, so a
            // join that fails later leaves it queued; CallTimeoutTask then returns without acting
            // because chat is null.
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }
            final Handler handler = this.handler;
            if (timeoutTask == null) {
                timeoutTask = new CallTimeoutTask(this);
            }
            handler.postDelayed(timeoutTask, 30000L);

            final LimitConfig limitConfig;
            try {
                // The limit config supplies the room token and room key used by every later
                // request.
                limitConfig = apiClient.getLimitConfig(chat);
            }
            catch (final MessageServerException e) {
                account = null;
                this.chat = null;
                this.callContext = null;
                throw e;
            }
            if (limitConfig == null) {
                account = null;
                this.chat = null;
                this.callContext = null;
                return false;
            }
            callRoomInfo = limitConfig;

            {
                // An empty token ends the join with false through handledJoin instead of an early
                // return.
                if (callRoomInfo.primaryText == null || callRoomInfo.primaryText.isEmpty()) {
                    account = null;
                    this.chat = null;
                    this.callContext = null;
                    handledJoin = false;
                }
                else {
                    final String roomPrimaryKey = callRoomInfo.secondaryText;
                    if (roomPrimaryKey == null || roomPrimaryKey.isEmpty()) {
                        account = null;
                        this.chat = null;
                        this.callContext = null;
                        return false;
                    }
                    final List<StringTriple> iceServerList;
                    try {
                        // ICE servers are requested for the room key; a null or empty list fails
                        // the join.
                        iceServerList = apiClient.getIceServers(account, roomPrimaryKey);
                    }
                    catch (final MessageServerException e2) {
                        this.account = null;
                        this.chat = null;
                        this.callContext = null;
                        throw e2;
                    }
                    if (iceServerList == null) {
                        account = null;
                        this.chat = null;
                        this.callContext = null;
                        return false;
                    }
                    if (iceServerList.isEmpty()) {
                        account = null;
                        this.chat = null;
                        this.callContext = null;
                        return false;
                    }

                    // Without an account, roomData2 stays null and the join fails below.
                    final Account account3 = account;
                    RoomParticipants roomData2 = null;
                    final ApiClient apiClient = this.apiClient;
                    Objects.requireNonNull(apiClient);
                    if (account3 != null) {
                        final Map<String, Object> parameters = new HashMap<>();
                        parameters.put("userJid", account3.getJid());
                        parameters.put("room", roomPrimaryKey);

                        Map<Object, Object> mapResult = null;
                        try {
                            // Room details come from the chat service's getWebRTCRoom call with
                            // the user JID and room key; a server error leaves mapResult null,
                            // which fails the join.
                            Object returnValue = apiClient.apiClient2.invoke("chat", "getWebRTCRoom", parameters);
                            mapResult = apiClient.apiClient2.asMap(returnValue);
                        }
                        catch (MessageServerException ignore) {
                        }
                        if (mapResult != null) {
                            final RoomParticipants webRtcRoomDetails = new RoomParticipants();
                            if (mapResult.get("roomId") != null) {
                                mapResult.get("roomId").toString();
                            }
                            if (mapResult.get("uuid") != null) {
                                mapResult.get("uuid").toString();
                            }
                            // loaded is true only when options lists at least one view: two views
                            // give true, an empty list gives false. It drives hasActiveViews.
                            if (mapResult.get("options") != null) {
                                Map<Object, Object> options = (Map<Object, Object>) mapResult.get("options");
                                if (options.get("views") != null) {
                                    List<Object> views = apiClient.apiClient2.asList(options.get("views"));
                                    if (views != null) {
                                        webRtcRoomDetails.loaded = views.size() > 0;
                                    }
                                }
                            }
                            if (mapResult.get("users") != null) {
                                List<Object> users = apiClient.apiClient2.asList(mapResult.get("users"));
                                if (users != null) {
                                    // Each user map becomes a RoomParticipant. The list is created
                                    // with the first user, so a room without users keeps
                                    // participants null.
                                    for (Object userObject : users) {
                                        final Map<Object, Object> user = apiClient.apiClient2.asMap(userObject);
                                        if (user != null) {
                                            final RoomParticipant webRtcUserDetails = apiClient.apiClient2.parseWebRtc(user);
                                            if (webRtcRoomDetails.participants == null) {
                                                webRtcRoomDetails.participants = new ArrayList<RoomParticipant>();
                                            }
                                            webRtcRoomDetails.participants.add(webRtcUserDetails);
                                        }
                                    }
                                }
                            }
                            roomData2 = webRtcRoomDetails;
                        }
                        else {
                            roomData2 = null;
                        }
                    }
                    if (roomData2 == null) {
                        account = null;
                        this.chat = null;
                        this.callContext = null;
                        return false;
                    }
                    roomData = roomData2;
                    MessageBus.getInstance().post2(new CallStatusMessage(chat, CallStatusMessage.EventType.RETRIEVED_ROOM_DATA));
                    // Per-call maps are reused across calls and cleared here, so entries from an
                    // earlier call cannot carry over.
                    if (subscriptions == null) {
                        subscriptions = new HashMap<>();
                    }
                    else {
                        subscriptions.clear();
                    }
                    if (remoteStreams == null) {
                        remoteStreams = new HashMap<>();
                    }
                    else {
                        remoteStreams.clear();
                    }
                    if (pendingStreams == null) {
                        pendingStreams = new HashMap<>();
                    }
                    else {
                        pendingStreams.clear();
                    }
                    if (userInfos == null) {
                        userInfos = new HashMap<>();
                    }
                    else {
                        userInfos.clear();
                    }

                    // Measured once: first the largest JPEG output size of the first front camera
                    // found through camera2, then the largest video size of legacy camera 0,
                    // otherwise 4:3. Sizes are compared by area starting from 4x3, so any real
                    // size wins; for example, 1920x1080 (area 2073600) beats 1280x720 and gives a
                    // ratio of about 1.78.
                    if (aspectRatio < 0.0F) {
                        int bestWidth = 4;
                        int bestHeight = 3;

                        final CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                        if (cameraManager != null) {
                            try {
                                String[] cameraList = cameraManager.getCameraIdList();
                                if (cameraList != null) {
                                    for (String cameraId : cameraList) {

                                        CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);

                                        Integer integer = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                                        // A missing facing value becomes 1, which is not
                                        // LENS_FACING_FRONT, so that camera is skipped.
                                        if (integer == null) integer = 1;
                                        if (integer != CameraCharacteristics.LENS_FACING_FRONT) continue;

                                        StreamConfigurationMap streamMap = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

                                        Size[] cameraSizes = streamMap.getOutputSizes(ImageFormat.JPEG);
                                        if (cameraSizes != null) {
                                            for (Size size : cameraSizes) {

                                                int width = size.getWidth();
                                                int height = size.getHeight();

                                                if (width*height > bestWidth*bestHeight) {

                                                    bestWidth = width;
                                                    bestHeight = height;
                                                }
                                            }
                                        }

                                        // Only the first front camera is measured; if it reports
                                        // no JPEG sizes, the ratio stays 4/3 from the starting
                                        // values.
                                        aspectRatio = (float)bestWidth / (float)bestHeight;
                                        break;
                                    }
                                }
                            }
                            catch (CameraAccessException e) {
                                // Ignored
                            }
                            catch (AssertionError e) {
                                // Ignored
                            }
                        }
                        // Fallback for when camera2 found no front camera or threw. Best values
                        // kept from a partial camera2 pass still count here.
                        if (aspectRatio < 0.0F) {
                            if (Camera.getNumberOfCameras() > 0) {

                                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                                Camera camera = null;
                                try {
                                Camera.getCameraInfo(0, cameraInfo);
                                // The camera must be opened to read its parameters; it is released
                                // on both the success path and the RuntimeException path.
                                camera = Camera.open(0);

                                List<Camera.Size> cameraSizes = camera.getParameters().getSupportedVideoSizes();
                                if (cameraSizes != null) {
                                    for (Camera.Size size : cameraSizes) {

                                        int width = size.width;
                                        int height = size.height;

                                        if (width*height > bestWidth*bestHeight) {

                                            bestWidth = width;
                                            bestHeight = height;
                                        }
                                    }
                                }

                                camera.release();
                                camera = null;
                                aspectRatio = (float)bestWidth / (float)bestHeight;
                                }
                                catch (RuntimeException e) {
                                    // Ignored
                                    if (camera != null) {
                                        camera.release();
                                    }
                                }
                            }
                        }
                        if (aspectRatio < 0.0F) {
                            // Same 4:3 ratio as the starting 4 and 3, used when no camera could be
                            // measured.
                            aspectRatio = 1.3333334F;
                        }
                    }

                    final LinkedList<PeerConnection.IceServer> list2 = new LinkedList<>();
                    // Each triple maps to URL, username and password in that order, and null
                    // fields become empty strings.
                    for (final StringTriple triple2 : iceServerList) {
                        final String attribute1 = triple2.first;
                        String s = "";
                        String urls;
                        if (attribute1 == null) {
                            urls = s;
                        }
                        else {
                            urls = attribute1;
                        }
                        final String attribute2 = triple2.second;
                        String username = s;
                        if (attribute2 != null) {
                            username = attribute2;
                        }
                        final String attribute3 = triple2.third;
                        if (attribute3 != null) {
                            s = attribute3;
                        }
                        list2.add(new PeerConnection.IceServer(urls, username, s));
                    }
                    final PeerConnection.RTCConfiguration clientConfig = new PeerConnection.RTCConfiguration(list2);
                    // The SDK is initialized once per manager with the shared EGL context for both
                    // hardware encoding and decoding; later joins reuse it.
                    if (!sdkInitialized) {
                        final EglBase eglBase = getEglBase();
                        final EglBase.Context eglBaseContext = eglBase.getEglBaseContext();
                        ContextInitialization.create().setApplicationContext(context).setVideoHardwareAccelerationOptions(eglBaseContext, eglBaseContext).initialize();
                        sdkInitialized = true;
                    }
                    final ConferenceClientConfiguration.Builder builder = ConferenceClientConfiguration.builder();
                    builder.setRTCConfiguration(clientConfig);
                    // When SSL is enabled in AppConfig, the client uses an SSL context built from
                    // the configured pinned certificate.
                    if (AppConfig.getInstance().sslEnabled) {
                        builder.setSSLContext(PinnedSslContextFactory.create(AppConfig.getInstance().pinnedCertificate));
                    }
                    this.clientConfig = builder.build();
                    // Checked under the lock because hangUp and endCall may have cleared chat or
                    // callRoomInfo on another thread while the requests ran. Any missing piece
                    // routes to leaveRoom instead of joining.
                    synchronized (this) {
                        if (this.callRoomInfo == null) {
                            this.leaveRoom();
                        }
                        else {
                            final String s2 = this.callRoomInfo.primaryText;
                            if (s2 == null) {
                                this.leaveRoom();
                            }
                            else if (s2.isEmpty()) {
                                this.leaveRoom();
                            }
                            else if (this.clientConfig == null) {
                                this.leaveRoom();
                            }
                            else if (this.chat == null) {
                                this.leaveRoom();
                            }
                            else {
                                MessageBus.getInstance().post2(new CallStatusMessage(this.chat, CallStatusMessage.EventType.SETTING_UP_CALL));
                                // The join itself runs on the handler thread with the room token.
                                this.handler.post(new JoinConferenceTask(this, s2));
                            }
                        }
                    }
                    // True even when the check above sent the call to leaveRoom.
                    handledJoin = true;
                }
            }
        }
        else {
            // During a call, a request with a call context records the new chat as the switch
            // target and hangs up, and endCall announces the switch. Without a context the request
            // is refused.
            if (callContext != null) {
                switchChat = chat;
                switchCallContext = callContext;
                hangUp();
                return true;
            }
            handledJoin = false;
        }
        return handledJoin;
    }

    /**
     * Returns null before the first join and while the room is in view mode; otherwise returns the
     * cached info for that JID.
     */
    public UserInfo getUserInfo(final String userJid) {
        if (userInfos == null || hasActiveViews()) {
            return null;
        }
        return userInfos.get(userJid);
    }

    /**
     * A non-null chat is the only sign of an active call. It is set at the start of joinCall and
     * cleared by endCall or a failed join.
     */
    public boolean hasActiveCall() {
        return chat != null;
    }

    public boolean hasActiveViews() {
        RoomParticipants roomDatata = roomData;
        return roomDatata != null && roomDatata.loaded;
    }

    /**
     * Does nothing without a local stream or publication. The callback runs later, so localStream
     * is checked again. On success the track's new status also goes to the server, which keeps it
     * for the other participants. On failure nothing changes and no event is posted.
     */
    public final void unmuteTrack(final MediaConstraints.TrackKind trackKind) {
        if (localStream == null) {
            return;
        }
        if (publication == null) {
            return;
        }
        publication.unmute(trackKind, new ActionCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                final CallStatusMessage.EventType streamEventType;
                // Any track kind other than VIDEO is handled as audio.
                if (trackKind == MediaConstraints.TrackKind.VIDEO) {
                    if (localStream != null) {
                        localStream.hasVideoSource = true;
                    }
                    streamEventType = CallStatusMessage.EventType.STREAM_ENABLED_VIDEO;
                } else {
                    if (localStream != null) {
                        localStream.hasAudioSource = true;
                    }
                    streamEventType = CallStatusMessage.EventType.STREAM_ENABLED_AUDIO;
                }
                new Thread(PatchStreamTask.mediaStatus(ConferenceCallManager.this, trackKind, true)).start();

                MessageBus.getInstance().post2(
                        new CallStatusMessage(
                                chat,
                                localStream,
                                streamEventType
                        )
                );
            }

            @Override
            public void onFailure(final OwtError owtError) {
            }
        });
    }

    /**
     * Counterpart of unmuteTrack. On success it clears the source flag, sends the disabled status
     * to the server on its own thread and posts STREAM_DISABLED_VIDEO or STREAM_DISABLED_AUDIO;
     * any kind other than VIDEO is treated as audio.
     */
    public final void muteTrack(final MediaConstraints.TrackKind trackKind) {
        if (localStream == null) {
            return;
        }
        if (publication == null) {
            return;
        }
        publication.mute(trackKind, new ActionCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                final CallStatusMessage.EventType streamEventType;
                if (trackKind == MediaConstraints.TrackKind.VIDEO) {
                    if (localStream != null) {
                        localStream.hasVideoSource = false;
                    }
                    streamEventType = CallStatusMessage.EventType.STREAM_DISABLED_VIDEO;
                } else {
                    if (localStream != null) {
                        localStream.hasAudioSource = false;
                    }
                    streamEventType = CallStatusMessage.EventType.STREAM_DISABLED_AUDIO;
                }
                new Thread(PatchStreamTask.mediaStatus(ConferenceCallManager.this, trackKind, false)).start();

                MessageBus.getInstance().post2(
                        new CallStatusMessage(
                                chat,
                                localStream,
                                streamEventType
                        )
                );
            }

            @Override
            public void onFailure(final OwtError owtError) {
            }
        });
    }

    /**
     * Acts once until resumeVideo clears inBackground. It remembers the speakerphone state and,
     * unless one of three MediaUtils device checks matches, mutes video only if it was shown,
     * recording that for resumeVideo.
     */
    public void pauseVideo() {
        if (!hasActiveCall()) {
            return;
        }
        if (inBackground) {
            return;
        }
        inBackground = true;

        if (audioManager != null) {
            speakerphoneWasOn = audioManager.isSpeakerphoneOn();
        }
        if (localStream != null && !MediaUtils.isEpsonDevice() && !MediaUtils.isVuzixM300() && !MediaUtils.isVuzixM400()) {
            videoPausedInBackground = localStream.isVideoShown();
            if (videoPausedInBackground) {
                muteTrack(MediaConstraints.TrackKind.VIDEO);
            }
        }
    }

    /**
     * Turns the speakerphone back on only if it was on when paused. Unmutes video only if
     * pauseVideo muted it and no call switch is pending. There is no active-call check, so it also
     * resets inBackground after a call has ended.
     */
    public void resumeVideo() {
        inBackground = false;

        if (audioManager != null && speakerphoneWasOn) {
            audioManager.setSpeakerphoneOn(true);
        }

        if (!MediaUtils.isEpsonDevice() && !MediaUtils.isVuzixM300() && !MediaUtils.isVuzixM400()) {
            if (videoPausedInBackground) {
                if (switchChat == null) {
                    unmuteTrack(MediaConstraints.TrackKind.VIDEO);
                }
            }
        }
    }

    @Override
    public void onParticipantJoined(final Participant participant) {
    }

    @Override
    public void onServerDisconnected() {
        // Ignored while a hang-up is under way or after the call has ended. Otherwise it marks the
        // disconnect, notifies listeners and hangs up on the handler thread. hangUp still proceeds
        // there because it checks isLeaving, not isDisconnecting.
        if (isDisconnecting) {
            return;
        }
        if (chat == null) {
            return;
        }

        isDisconnecting = true;

        MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.SERVER_DISCONNECTED));

        handler.post(new Runnable() {
            @Override
            public final void run() {
                hangUp();
            }
        });
    }

    @Override
    public void onStreamAdded(final RemoteStream remoteStream) {
        if (remoteStream == null) {
            return;
        }

        // Wrapped so that its id, video type and mixed state can be read.
        final StreamHolder callStream = new StreamHolder(remoteStream);

        final boolean isMixedCommon = callStream.isMixedCommon();
        final String videoType = callStream.getVideoType();
        final boolean isScreenCast = videoType != null && videoType.equals("screen-cast");

        // In view mode only mixed and screen-cast streams are taken, and individual streams are
        // dropped.
        if (!isScreenCast && !isMixedCommon && hasActiveViews()) {
            return;
        }
        // Skips a stream equal to the local stream holder.
        if (localStream != null && localStream.equals(callStream)) {
            return;
        }

        // An id already in remoteStreams is not subscribed again; the subscription itself runs on
        // the handler thread.
        final StreamHolder pendingStream = remoteStreams.get(callStream.getId());
        if (pendingStream == null) {
            synchronized (this) {
                handler.post(new SubscribeStreamTask(this, callStream, remoteStream));
            }
        }
        if (isMixedCommon || isScreenCast) {
            // Do nothing
        }
        else {
            synchronized (this) {
                // Individual streams also get a StreamStatusTask on its own thread; mixed and
                // screen-cast streams do not.
                new Thread(new StreamStatusTask(this, callStream)).start();
            }
        }
    }

    @Override
    public void onMessageReceived(final String senderId, final String message, final String target) {
    }
}
