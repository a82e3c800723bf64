package com.rensator.messenger.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.components.ChatSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MentionJobTest {

    @Test
    public void aMentionShowsTheMembersName() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        NotificationActionsJobTest.online();
        NotificationActionsJobTest.message("bram", "bram-pass-1", "Can you ask [tag=carla@chat.lan] about bed 4?");
        Notification shown = NotificationActionsJobTest.awaitNotification(app, "Bram Visser");
        String text = String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.startsWith("Can you ask @Carla Jansen about bed 4?"));

        shown.contentIntent.send();
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        assertEquals("Can you ask @Carla Jansen about bed 4?", ChatSteps.row(chat.chatView, "[tag=carla@chat.lan]").messageText.getText().toString());
    }
}
