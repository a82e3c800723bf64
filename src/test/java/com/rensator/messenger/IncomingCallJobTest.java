package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import app.emoji.ApiClient2;
import app.emoji.store.ConferenceCallManager;
import app.util.MediaUtils;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.xmpp.XmppManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * Outgoing calls are off (conferencingEnabled=false), but a call that another member's device
 * starts rings in a call notification (Android 10 and later) and can be accepted, used, declined
 * and ended. femke calls lotte; the backend replacement keeps the call room.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallJobTest {

    @Test
    public void acceptsAnIncomingCallAndHangsUp() throws Exception {
        AppDriver app = new AppDriver();
        Caller femke = ringLotte(app, Caller.conversation());
        CallActivity call = accept(app, awaitNotification(app, "call_conversation_channel_18"), femke);
        assertTrue(femke.events().contains("joined lotte@chat.lan"));

        call.findViewById(R.id.end_call_button).performClick();
        awaitLeft(app, femke, call);
        app.awaitScreen(MainActivity.class);
    }

    @Test
    public void declinesFromTheNotification() throws Exception {
        AppDriver app = new AppDriver();
        Caller femke = ringLotte(app, Caller.conversation());
        // the notification's body opens the ringing screen with the caller
        awaitNotification(app, "call_conversation_channel_18").contentIntent.send();
        CallNotifyActivity ringing = app.awaitScreen(CallNotifyActivity.class);
        assertTrue(ringing.nameView.getText().toString().startsWith("Femke"));

        // she leaves it ringing in the status bar and declines there
        app.host.toBackground();
        Notification notification = awaitNotification(app, "call_conversation_channel_18");
        tap(app, notification.actions[1]);
        AppDriver.await("call rejected on the server", () -> femke.events().contains("rejected lotte@chat.lan"));
        AppDriver.await("ringing ended", () -> ringing.isFinishing() && callNotification(app, "call_conversation_channel_18") == null);
    }

    @Test
    public void callControlsReachTheServer() throws Exception {
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT));
        AppDriver app = new AppDriver();
        Caller femke = ringLotte(app, Caller.conversation());
        CallActivity call = accept(app, awaitNotification(app, "call_conversation_channel_18"), femke);
        ConferenceCallManager manager = call.callController;
        // the speaker plays the call (no headset), the own camera shows, its stats come in
        assertTrue(audio(call).isSpeakerphoneOn());
        AppDriver.await("own stats", () -> call.ownVideoView != null && call.ownVideoView.lastStatsTime > 0);

        call.muteAudioButton.performClick();
        AppDriver.await("microphone off on the server", () -> Boolean.FALSE.equals(femke.lotteStream().get("audio")));
        call.muteAudioButton.performClick();
        AppDriver.await("microphone on on the server", () -> Boolean.TRUE.equals(femke.lotteStream().get("audio")));
        call.muteVideoButton.performClick();
        AppDriver.await("camera off on the server", () -> Boolean.FALSE.equals(femke.lotteStream().get("video")));
        call.muteVideoButton.performClick();
        AppDriver.await("camera on on the server", () -> Boolean.TRUE.equals(femke.lotteStream().get("video")));

        String camera = manager.videoCapturer.cameraName;
        call.findViewById(R.id.call_switch_camera_button).performClick();
        assertNotEquals(camera, manager.videoCapturer.cameraName);
        call.findViewById(R.id.call_pip_button).performClick();
        assertTrue(call.isInPictureInPictureMode());

        // in picture-in-picture the camera stays on; left there, the call can be ended from its notification
        app.host.toBackground();
        assertEquals(Boolean.TRUE, femke.lotteStream().get("video"));
        tap(app, callNotification(app, "general_channel_18").actions[0]);
        awaitLeft(app, femke, call);
    }

    @Test
    public void aPhoneCallEndsTheCall() throws Exception {
        AppDriver app = new AppDriver();
        Caller femke = ringLotte(app, Caller.conversation());
        CallActivity call = accept(app, awaitNotification(app, "call_conversation_channel_18"), femke);
        AudioManager audio = audio(call);

        // a wired headset, then a Bluetooth one, take the sound from the speaker
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        assertFalse(audio.isSpeakerphoneOn());
        broadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(audio.isSpeakerphoneOn());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertFalse(audio.isSpeakerphoneOn());

        // the phone rings over the call screen: the camera pauses; she answers it: the call ends
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        app.host.toBackground();
        AppDriver.await("camera paused on the server", () -> Boolean.FALSE.equals(femke.lotteStream().get("video")));
        assertTrue(ConferenceCallManager.isInCall());
        broadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        awaitLeft(app, femke, call);
    }

    @Test
    public void groupCallsAndMessagesOverTheChatConnectionNotify() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("lotte", "lotte-pass-1");
        online();
        // femke writes in their group chat, maybe before lotte's app has joined its room, then calls there
        Caller femke = Caller.thread("Home visits");
        String text = "Who takes Oosterhout today? " + UUID.randomUUID();
        femke.server.sendThreadMessage(femke.chat.get("threadJid").toString(), "femke@chat.lan", text,
                MediaUtils.hashString(text, "SHA256"), null, XmppManager.generateReferenceId(), "android", null, null);
        awaitNotification(app, "thread_channel_18");
        femke.startCall();
        Notification ringing = awaitNotification(app, "call_thread_channel_18");
        assertEquals("Home visits", String.valueOf(ringing.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // lotte swipes it away (ignore): it stays away
        notifications(app).cancelAll();
        ringing.deleteIntent.send();
        app.host.runStartedServices();
        app.passTime(8000);
        assertEquals(null, callNotification(app, "call_thread_channel_18"));
    }

    // ---- steps ----

    /** lotte logs in; the other member calls her in the chat once her app is on the chat server. */
    static Caller ringLotte(AppDriver app, Caller caller) throws Exception {
        app.loginAs("lotte", "lotte-pass-1");
        online();
        caller.startCall();
        return caller;
    }

    /** Accepts from the call notification and allows camera and microphone; the call is joined on the server. */
    static CallActivity accept(AppDriver app, Notification notification, Caller caller) throws Exception {
        tap(app, notification.actions[0]);
        CallActivity call = app.awaitScreen(CallActivity.class);
        app.answerPermissions(true);
        AppDriver.await("lotte in the call room", () -> caller.roomUsers().contains("lotte@chat.lan")
                && call.callController.publication != null);
        return call;
    }

    /**
     * Waits until the app has left the call room and closed the call screen (the call's own thread
     * waits on the device's clock, which moves only as time passes).
     */
    static void awaitLeft(AppDriver app, Caller caller, CallActivity call) {
        AppDriver.await("lotte left the call", () -> {
            app.passTime(100);
            return !caller.roomUsers().contains("lotte@chat.lan") && caller.events().contains("left lotte@chat.lan")
                    && call.isFinishing();
        });
    }

    static void online() {
        AppDriver.await("chat connection", () -> {
            synchronized (XmppManager.LOCK) {
                XmppManager manager = XmppManager.managers.get("lotte@chat.lan");
                return manager != null && manager.state == 1;
            }
        });
    }

    static void tap(AppDriver app, Notification.Action action) throws Exception {
        action.actionIntent.send();
        app.host.runStartedServices();
    }

    static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppDriver.idle();
    }

    static AudioManager audio(CallActivity call) {
        return (AudioManager) call.getSystemService(Context.AUDIO_SERVICE);
    }

    static Camera.CameraInfo cameraInfo(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        return info;
    }

    static NotificationManager notifications(AppDriver app) {
        return (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static Notification callNotification(AppDriver app, String channel) {
        for (Notification n : shadowOf(notifications(app)).getAllNotifications()) {
            if (channel.equals(n.getChannelId()) && (n.flags & Notification.FLAG_GROUP_SUMMARY) == 0) {
                return n;
            }
        }
        return null;
    }

    static Notification awaitNotification(AppDriver app, String channel) {
        AppDriver.await("notification on " + channel, () -> {
            app.passTime(200);
            return callNotification(app, channel) != null;
        });
        return callNotification(app, channel);
    }

    /** femke's device: calls lotte through the backend in one of their chats. */
    static final class Caller {
        final ApiClient2 server;
        final Map<String, Object> chat = new HashMap<>();
        String room;
        int seen;

        private Caller() throws Exception {
            server = AppDriver.serverAs("femke", "femke-pass-1");
        }

        /** Their one-to-one chat. */
        static Caller conversation() throws Exception {
            Caller caller = new Caller();
            Map<String, Object> params = new HashMap<>();
            params.put("userJid", "femke@chat.lan");
            params.put("withJid", "lotte@chat.lan");
            params.put("createConversation", false);
            params.put("messageCount", 0);
            caller.chat.put("conversation", caller.server.asMap(caller.server.invoke("chat", "getConversationByJid", params)).get("conversation"));
            return caller;
        }

        /** Their group chat with that subject. */
        static Caller thread(String subject) throws Exception {
            Caller caller = new Caller();
            Map<String, Object> params = new HashMap<>();
            params.put("userJid", "femke@chat.lan");
            for (Object t : caller.server.asList(caller.server.invoke("chat", "getAll", params))) {
                if (subject.equals(caller.server.asMap(t).get("subject"))) {
                    caller.chat.put("threadJid", caller.server.asMap(t).get("jid"));
                }
            }
            return caller;
        }

        /** Joins the chat's call room as the app does: token, ICE servers, room, then the join event. */
        void startCall() throws Exception {
            Map<String, Object> params = new HashMap<>(chat);
            params.put("userJid", "femke@chat.lan");
            room = server.asMap(server.invoke("chat", "getTokenForWebRtcRoom", params)).get("room").toString();
            if (roomUsers().contains("lotte@chat.lan")) {
                // a call of an earlier test that did not end ends first
                invoke("sendConferenceEvent", "event", "ended");
            }
            assertFalse(server.asList(server.asMap(invoke("getIceServers")).get("urls")).isEmpty());
            invoke("getWebRTCRoom");
            seen = messages().size();
            assertEquals(Boolean.TRUE, invoke("sendConferenceEvent", "event", "join"));
            assertTrue(events().contains("started femke@chat.lan"));
        }

        Object invoke(String method, Object... more) {
            Map<String, Object> params = new HashMap<>();
            params.put("userJid", "femke@chat.lan");
            params.put("room", room);
            for (int i = 0; i < more.length; i += 2) {
                params.put(more[i].toString(), more[i + 1]);
            }
            try {
                return server.invoke("chat", method, params);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The jids the backend lists in the call room. */
        List<String> roomUsers() {
            List<String> users = new ArrayList<>();
            for (Object u : server.asList(invoke("getWebRTCRoomUsers"))) {
                users.add(String.valueOf(server.asMap(u).get("user")));
            }
            return users;
        }

        /** lotte's published stream as the backend keeps it: audio and video on or off. */
        Map lotteStream() {
            for (Object u : server.asList(invoke("getWebRTCRoomUsers", "id", "lotte@chat.lan"))) {
                for (Object s : server.asMap(server.asMap(u).get("streams")).values()) {
                    return server.asMap(s);
                }
            }
            return new HashMap();
        }

        /** The call's events in the chat since it started, as "status by". */
        List<String> events() {
            List<String> events = new ArrayList<>();
            List<Object> messages = messages();
            for (Object m : messages.subList(Math.min(seen, messages.size()), messages.size())) {
                Map payload = server.asMap(server.asMap(m).get("payload"));
                if (payload != null && payload.get("conference") != null) {
                    events.add(server.asMap(payload.get("conference")).get("status") + " " + payload.get("by"));
                }
            }
            return events;
        }

        private List<Object> messages() {
            Map<String, Object> params = new HashMap<>(chat);
            params.put("userJid", "femke@chat.lan");
            params.put("page", 0);
            params.put("itemsPerPage", 1000);
            try {
                return server.asList(server.invoke("chat",
                        chat.containsKey("threadJid") ? "getMessages" : "getConversationMessages", params));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
