package app.chat.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.content.Intent;
import android.view.View;
import android.net.Uri;

import app.emoji.ApiClient2;
import app.util.MediaUtils;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.VoicePlaybackActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class OpenAttachmentJobTest {

    @Test
    public void downloadsDecryptsAndOpensAReceivedFile() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        byte[] plan = "%PDF-1.4 care plan for bed 4".getBytes("UTF-8");
        sendFile("bram", "bram-pass-1", chat.chatView.chat.getJid(), "care-plan.pdf", "application/pdf", plan);

        AppDriver.await("bram's file shown", () -> attachmentView(chat, "care-plan.pdf") != null);
        // its download button sits beside its name and size, not on them
        AttachmentView row = attachmentView(chat, "care-plan.pdf");
        android.graphics.Rect button = new android.graphics.Rect(), text = new android.graphics.Rect();
        row.overlay.bubble.getGlobalVisibleRect(button);
        ((View) row.sizeView.getParent().getParent()).getGlobalVisibleRect(text);
        assertFalse(android.graphics.Rect.intersects(button, text));
        attachmentView(chat, "care-plan.pdf").performClick();
        app.answerPermissions(true);
        AppDriver.await("downloaded", () -> {
            Attachment attachment = attachmentView(chat, "care-plan.pdf").getAttachment();
            return attachment.getPath() != null && new File(attachment.getPath()).exists();
        });
        // kept encrypted on the device
        Attachment stored = attachmentView(chat, "care-plan.pdf").getAttachment();
        assertEquals(false, java.util.Arrays.equals(plan, Files.readAllBytes(new File(stored.getPath()).toPath())));

        attachmentView(chat, "care-plan.pdf").performClick();
        AppDriver.await("viewer asked", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // the viewer reads the decrypted copy through the app's file provider
        try (InputStream in = chat.getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(plan, in.readAllBytes());
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void playsAReceivedVoiceMessage() throws Exception {
        // the device's media framework reads any voice message as three seconds long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        byte[] voice = new byte[3000];
        new java.util.Random(3).nextBytes(voice);
        sendFile("bram", "bram-pass-1", chat.chatView.chat.getJid(), "voice-note.m4a", "audio/mp4", voice);
        AppDriver.await("bram's voice message shown", () -> attachmentView(chat, "voice-note.m4a") != null);

        attachmentView(chat, "voice-note.m4a").performClick();
        app.answerPermissions(true);
        // the user waits until the spinner is gone
        AppDriver.await("downloaded and decrypted", () -> {
            Attachment attachment = attachmentView(chat, "voice-note.m4a").getAttachment();
            return attachment.getPath() != null && new File(attachment.getPath()).exists()
                    && !attachmentView(chat, "voice-note.m4a").overlay.isProgressVisible();
        });
        attachmentView(chat, "voice-note.m4a").performClick();
        VoicePlaybackActivity playback = app.awaitScreen(VoicePlaybackActivity.class);
        playback.findViewById(R.id.attachment_view_play_image).performClick();

        MediaPlayer player = playback.audioView.mediaPlayer;
        assertTrue(player.isPlaying());
        // it plays the decrypted copy of bram's recording
        File[] copies = chat.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".m4a"));
        assertEquals(DataSource.toDataSource(copies[0].getPath()), shadowOf(player).getDataSource());
        assertArrayEquals(voice, Files.readAllBytes(copies[0].toPath()));
    }

    /** The attachment shown with that name, once the user scrolled down to the newest messages. */
    public static AttachmentView attachmentView(ChatActivity chat, String name) {
        AppDriver.idle();
        chat.chatView.messagesListView.setSelection(chat.chatView.messagesListView.getCount() - 1);
        AppDriver.idle();
        return AppDriver.find(chat.chatView.messagesListView, AttachmentView.class,
                v -> v.getAttachment() != null && name.equals(v.getAttachment().getName()));
    }

    /** Another member posts a message with a file, from their own device. */
    public static void sendFile(String user, String password, String threadJid, String name, String mime, byte[] content) throws Exception {
        ApiClient2 other = AppDriver.serverAs(user, password);
        File file = new File(Files.createTempDirectory("upload").toFile(), name);
        Files.write(file.toPath(), content);
        Attachment attachment = new Attachment();
        attachment.setPath(file.getPath());
        attachment.setName(name);
        attachment.setMime(mime);
        attachment.setSize(content.length);
        attachment.setMd5sum(MediaUtils.computeFileMd5(file.getPath()));
        other.sendMessageWithAttachments(threadJid, user + "@chat.lan", "", "", Collections.singletonList(attachment),
                UUID.randomUUID().toString(), "android", null, null);
    }
}
