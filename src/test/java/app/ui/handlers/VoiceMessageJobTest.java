package app.ui.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.VoiceRecordActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class VoiceMessageJobTest {

    @Test
    public void recordsAndSendsAVoiceMessage() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_VOICE);
        VoiceRecordActivity voice = app.awaitScreen(VoiceRecordActivity.class);
        app.answerPermissions(true);
        voice.findViewById(R.id.voice_record_button).performClick();
        // the microphone records into the file the app gave the recorder
        byte[] sound = new byte[4000];
        new java.util.Random(2).nextBytes(sound);
        Files.write(Paths.get(shadowOf(voice.recorder).getOutputPath()), sound);
        voice.findViewById(R.id.voice_record_button).performClick();
        voice.findViewById(R.id.voice_record_use_button).performClick();
        app.awaitScreen(ChatActivity.class);
        assertEquals(1, chat.chatView.attachmentBar.getChildCount());

        chat.chatView.sendButton.performClick();
        AppDriver.await("sent", () -> chat.chatView.attachmentBar.getChildCount() == 0);

        Map attachment = SendAttachmentJobTest.lastAttachment(chat.chatView.chat.getJid());
        assertEquals(true, attachment.get("name").toString().endsWith(".m4a"));
        assertArrayEquals(sound, Files.readAllBytes(SendAttachmentJobTest.download(chat.chatView.chat.getJid(), attachment).toPath()));
    }
}
