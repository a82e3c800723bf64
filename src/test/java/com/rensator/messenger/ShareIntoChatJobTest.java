package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.chat.ui.ChatItemView;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareIntoChatJobTest {

    /** The files app the user shares from: it hands out its files through its own provider. */
    public static class FilesApp extends ContentProvider {
        static File folder;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(folder, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void sharesTextAndAFileFromAnotherAppIntoAChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        FilesApp.folder = Files.createTempDirectory("files-app").toFile();
        Files.write(new File(FilesApp.folder, "discharge-letter.pdf").toPath(), "%PDF-1.4 discharge letter".getBytes("UTF-8"));
        Robolectric.setupContentProvider(FilesApp.class, "other.files");

        // the other app shares: Android starts the app's share screen
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("application/pdf");
        send.putExtra(Intent.EXTRA_TEXT, "Discharge letter for bed 4");
        send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://other.files/discharge-letter.pdf"));
        send.setClass(app.current, ShareActivity.class);
        app.current = app.host.start(ShareActivity.class, send);
        ShareActivity share = (ShareActivity) app.current;
        AppDriver.await("laid out", () -> share.searchEdit.getWidth() > 0);
        assertTrue("the search field shows its hint", share.searchEdit.getWidth() - share.searchEdit.getTotalPaddingLeft() - share.searchEdit.getTotalPaddingRight()
                >= share.searchEdit.getPaint().measureText(share.searchEdit.getHint().toString()));
        share.searchEdit.setText("Ward 3");
        AppDriver.await("chat found", () -> row(share, "Ward 3 handover") != null);
        row(share, "Ward 3 handover").performClick();
        app.answerPermissions(true);
        // once sent, the app shows the chat
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        assertEquals("Ward 3 handover", chat.chatView.chat.getSubject());

        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "bram@chat.lan");
        params.put("threadJid", chat.chatView.chat.getJid());
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List messages = bram.asList(bram.invoke("chat", "getMessages", params));
        Map message = bram.asMap(messages.get(messages.size() - 1));
        assertEquals("Discharge letter for bed 4", message.get("message"));
        Map attachment = bram.asMap(bram.asList(bram.asMap(message.get("payload")).get("attachment")).get(0));
        assertEquals("discharge-letter.pdf", attachment.get("name"));
    }

    static ChatItemView row(android.app.Activity screen, String title) {
        AppDriver.idle();
        return AppDriver.find(screen.getWindow().getDecorView(), ChatItemView.class,
                v -> v.getChat() != null && title.equals(v.getChat().getSubject()));
    }
}
