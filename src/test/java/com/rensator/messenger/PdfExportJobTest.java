package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.chat.ui.DateRangePopup;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfExportJobTest {

    @Test
    public void exportsTheLastMonthOfAGroupAsPdf() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J43 export", "bram@chat.lan");
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        bram.invoke("chat", "addMessageWithAttachments", params("threadJid", group, "userJid", "bram@chat.lan",
                "message", "Bed 7 needs a new drip at noon.", "referenceId", "j43-message-1", "client", "test",
                "checksum", "", "attachments", null));
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = LeaveChatJobTest.openSettings(app, "J43 export");
        settings.pager.findViewById(R.id.chat_settings_download_layout).performClick();
        // saving to the device's storage needs the user's permission
        app.answerPermissions(true);
        AppDriver.await("the date range", () -> settings.optionsPopup != null && settings.optionsPopup.isShowing());
        // the range offered ends now; the group is younger than a month, so it starts with it
        DateRangePopup range = settings.optionsPopup;
        assertTrue(range.endDate.getTime() > System.currentTimeMillis() - 60000);
        assertTrue(!range.startDate.after(settings.chat.getCreated()));
        DateRangePopup.container.getChildAt(1).performClick();

        // the downloaded export goes to a PDF viewer
        AppDriver.await("a viewer asked", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        String pdf;
        try (InputStream in = settings.getContentResolver().openInputStream(view.getData())) {
            pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        }
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf, pdf.contains("J43 export") && pdf.contains("Bed 7 needs a new drip at noon."));
    }
}
