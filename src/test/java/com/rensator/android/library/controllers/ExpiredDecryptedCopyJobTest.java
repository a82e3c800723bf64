package com.rensator.android.library.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat.ui.OpenAttachmentJobTest;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.messenger.ChatActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ExpiredDecryptedCopyJobTest {

    @Test
    public void deletesTheDecryptedCopyAMinuteLater() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        OpenAttachmentJobTest.sendFile("bram", "bram-pass-1", chat.chatView.chat.getJid(), "lab-results.pdf",
                "application/pdf", "%PDF-1.4 lab results bed 4".getBytes("UTF-8"));
        AppDriver.await("bram's file shown", () -> OpenAttachmentJobTest.attachmentView(chat, "lab-results.pdf") != null);

        // a tap downloads the file, kept encrypted, and makes a decrypted copy
        OpenAttachmentJobTest.attachmentView(chat, "lab-results.pdf").performClick();
        app.answerPermissions(true);
        AppDriver.await("decrypted copy made", () -> decryptedCopies(chat).length == 1);
        File copy = decryptedCopies(chat)[0];

        app.passTime(30000);
        assertTrue(copy.exists());
        app.passTime(31000);
        assertEquals(0, decryptedCopies(chat).length);
    }

    static File[] decryptedCopies(ChatActivity chat) {
        return chat.getExternalFilesDir(null).listFiles((dir, name) -> name.endsWith(".pdf"));
    }
}
