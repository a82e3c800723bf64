package app.ui.handlers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListAdapter;

import app.chat.ui.AttachmentView;
import app.chat.ui.OpenAttachmentJobTest;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class SaveShareAttachmentJobTest {

    @Test
    public void savesAReceivedFileToDownloadsAndSharesIt() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        byte[] scan = "%PDF-1.4 wound photo notes".getBytes("UTF-8");
        OpenAttachmentJobTest.sendFile("bram", "bram-pass-1", chat.chatView.chat.getJid(), "wound-notes.pdf", "application/pdf", scan);
        AppDriver.await("bram's file shown", () -> OpenAttachmentJobTest.attachmentView(chat, "wound-notes.pdf") != null);
        download(app, chat, "wound-notes.pdf");

        choose(OpenAttachmentJobTest.attachmentView(chat, "wound-notes.pdf"), R.string.hash_1900c6f19b58f6ef0d06a29c5a06e3ab); // save
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "wound-notes.pdf");
        assertArrayEquals(scan, Files.readAllBytes(saved.toPath()));

        choose(OpenAttachmentJobTest.attachmentView(chat, "wound-notes.pdf"), R.string.hash_3e9b2fddcb1fac192378b683b6e87f59); // share
        Intent chooser = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // the app the user picks reads the file through the app's file provider
        try (InputStream in = chat.getContentResolver().openInputStream((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(scan, in.readAllBytes());
        }
    }

    /** Taps the received file, which downloads it once the user allows storage, and waits for it on disk. */
    static void download(AppDriver app, ChatActivity chat, String name) {
        OpenAttachmentJobTest.attachmentView(chat, name).performClick();
        app.answerPermissions(true);
        AppDriver.await("downloaded", () -> {
            String path = OpenAttachmentJobTest.attachmentView(chat, name).getAttachment().getPath();
            return path != null && new File(path).exists();
        });
    }

    /** Long-presses the attachment and taps the item with that title in its menu. */
    static void choose(AttachmentView attachment, int itemTitle) {
        attachment.overlay.performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String title = attachment.getResources().getString(itemTitle);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu item " + title);
    }
}
