package com.rensator.messenger.components;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.LifespanPopupWindow;
import app.chat.ui.SpecialInputButton;
import app.ui.handlers.ComposerAction;
import app.util.MediaUtils;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;

import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class LifespanJobTest {

    @Test
    public void aMessageWithALifespanExpiresAndLeavesTheChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat("Night shift")).chatView;
        XMPPTCPConnection noor = AppDriver.chatAs("noor", "noor-pass-1");
        MultiUserChat room = ChatSteps.joinRoom(noor, chat.chat.getJid());

        // the composer's lifespan button opens the picker: 1 (value) minutes (first unit), done
        chat.findViewById(R.id.special_input_toggle).performClick();
        AppDriver.idle();
        button(chat.specialInputPanel.getContentView(), ComposerAction.CONFIGURE_LIFESPAN).performClick();
        assertTrue(chat.inputHelper.isShowing());
        done(LifespanPopupWindow.panel).performClick();
        long sentAt = System.currentTimeMillis();
        ChatSteps.send(chat, "Bed 7 pain score is 6");

        MessageData shown = ChatSteps.message(chat, "Bed 7 pain score is 6");
        assertNotNull(shown.getLifespan());
        long lifespan = shown.getLifespan().getTime() - sentAt;
        assertTrue("expires in about a minute, not in " + lifespan + " ms", lifespan > 55000 && lifespan <= 61000);
        Message arrived = ChatSteps.nextWithBody(room);
        assertNotNull("expiry rule for Noor's device", arrived.getExtension("rule", "urn:xmpp:rensator"));
        noor.disconnect();
        Map<?, ?> stored = ChatSteps.serverMessage(AppDriver.serverAs("noor", "noor-pass-1"), chat.chat.getJid(), shown.getReferenceId());
        long kept = MediaUtils.parseDate(stored.get("expireAt").toString()).getTime() - sentAt;
        assertTrue("the server keeps the expiry, not " + kept + " ms", kept > 55000 && kept <= 61000);

        // Android fires the alarm the app set for the expiry: the message leaves the chat
        ShadowAlarmManager alarms = shadowOf((AlarmManager) chat.activity.getSystemService(android.content.Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm expiry = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == shown.getLifespan().getTime()) {
                expiry = alarm;
            }
        }
        assertNotNull("expiry alarm set", expiry);
        expiry.operation.send();
        AppDriver.await("message gone", () -> ChatSteps.message(chat, "Bed 7 pain score is 6") == null);
    }

    static SpecialInputButton button(View view, ComposerAction action) {
        if (view instanceof SpecialInputButton && ((SpecialInputButton) view).getSpecialInputType() == action) {
            return (SpecialInputButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SpecialInputButton found = button(((ViewGroup) view).getChildAt(i), action);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ActionButton done(View view) {
        if (view instanceof ActionButton) {
            return (ActionButton) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ActionButton found = done(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
