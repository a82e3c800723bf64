package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.AttachmentActivity;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.VoiceRecordActivity;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** What the chat accepts as attachments, and what it says when it refuses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AttachmentRulesTest {

    @Test
    public void withoutTheCameraPermissionNoCameraOpens() throws Exception {
        AppDriver.installOtherApp(MediaStore.ACTION_IMAGE_CAPTURE);
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_PHOTO);
        app.answerPermissions(false);

        assertNull(shadowOf(chat).peekNextStartedActivity());
        assertEquals(chat.getString(R.string.hash_68f885f2066274ef820f825f95062705), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromTheGalleryOnlyPicturesAndVideosAreAttached() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        pick(app, chat, gallery(chat, "x-ray.jpg", "ward-rota.pdf"));

        assertEquals(1, chat.chatView.attachmentBar.getChildCount());
    }

    @Test
    public void moreFilesThanTheCompanyAllowsAreRefused() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("carla", "carla-pass-1"); // her company allows 5 files in a message
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        pick(app, chat, gallery(chat, "1.jpg", "2.jpg", "3.jpg", "4.jpg", "5.jpg", "6.jpg"));

        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
        assertEquals(chat.getString(R.string.hash_050ef8a8b4bba602f030db4f122574e1) + " 5", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFileLargerThanTheCompanyAllowsIsRefused() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("carla", "carla-pass-1"); // her company allows files up to 10 MB
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        File scan = new File(Environment.getExternalStorageDirectory(), "ct-scan.pdf");
        try (RandomAccessFile file = new RandomAccessFile(scan, "rw")) {
            file.setLength(11000000);
        }

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_FILE);
        app.answerPermissions(true);
        AttachmentActivity browser = app.awaitScreen(AttachmentActivity.class);
        AppDriver.await("files listed", () -> SendAttachmentJobTest.fileRow(browser, "ct-scan.pdf") != null);
        SendAttachmentJobTest.fileRow(browser, "ct-scan.pdf").performClick();
        browser.findViewById(R.id.attachment_activity_select_button).performClick();
        app.awaitScreen(ChatActivity.class);

        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith(chat.getString(R.string.hash_57aaa41d0e5a239eb971b7e607a9eff9)));
    }

    @Test
    public void withoutTheMicrophoneTheRecorderCloses() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_VOICE);
        app.awaitScreen(VoiceRecordActivity.class);
        app.answerPermissions(false);

        assertEquals(chat.getString(R.string.alert_voice_permission_fail), ShadowToast.getTextOfLatestToast());
        app.awaitScreen(ChatActivity.class);
        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
    }

    @Test
    public void aRecordingLeftWithBackIsThrownAway() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_VOICE);
        VoiceRecordActivity voice = app.awaitScreen(VoiceRecordActivity.class);
        app.answerPermissions(true);
        voice.findViewById(R.id.voice_record_button).performClick();
        File recording = new File(shadowOf(voice.recorder).getOutputPath());
        Files.write(recording.toPath(), new byte[2000]);
        voice.findViewById(R.id.voice_record_button).performClick();
        voice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        app.awaitScreen(ChatActivity.class);
        assertEquals(false, recording.exists());
        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
    }

    @Test
    public void withoutTheLocationPermissionNoLocationIsAttached() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_LOCATION);
        app.answerPermissions(false);

        assertEquals(chat.getString(R.string.hash_de97a4b5a22aef713ad096f92b0a22d6), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
    }

    @Test
    public void withLocationSwitchedOffTheUserIsTold() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        LocationManager locations = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setProviderEnabled(provider, false);
        }

        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_LOCATION);
        app.answerPermissions(true);

        AppDriver.await("told", () -> chat.getString(R.string.hash_6e3290cac604b24748637a0ebf3467a6).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, chat.chatView.attachmentBar.getChildCount());
    }

    /** Files in the phone's gallery, handed out as one multiple pick. */
    static ClipData gallery(Activity app, String... names) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ClipData picked = null;
        for (int i = 0; i < names.length; i++) {
            File file = new File(pictures, names[i]);
            if (names[i].endsWith(".jpg")) {
                SendAttachmentJobTest.writePhoto(app, Uri.fromFile(file), 320, 240);
            } else {
                Files.write(file.toPath(), "%PDF-1.4".getBytes("UTF-8"));
            }
            SendAttachmentJobTest.Gallery.paths.put(String.valueOf(100 + i), file.getPath());
            ClipData.Item item = new ClipData.Item(Uri.parse("content://media/external/file/" + (100 + i)));
            if (picked == null) {
                picked = new ClipData("picked", new String[] {"*/*"}, item);
            } else {
                picked.addItem(item);
            }
        }
        Robolectric.setupContentProvider(SendAttachmentJobTest.Gallery.class, "media");
        return picked;
    }

    static void pick(AppDriver app, ChatActivity chat, ClipData picked) {
        SendAttachmentJobTest.choose(chat, ComposerAction.ATTACH_GALLERY);
        app.answerPermissions(true);
        app.answerOtherApp(Activity.RESULT_OK, chooser -> {
            Intent result = new Intent();
            result.setClipData(picked);
            return result;
        });
    }
}
