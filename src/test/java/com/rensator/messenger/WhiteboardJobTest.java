package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import app.menu.MainMenu;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/** A group chat with a whiteboard (seed.json: "Home visits") opens it from the chat menu. */
@RunWith(RobolectricTestRunner.class)
public class WhiteboardJobTest {

    @Test
    public void opensTheChatsWhiteboardFromTheMenu() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("lotte", "lotte-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Home visits");
        AppDriver.await("chat loaded", () -> chat.chatView.chat != null);
        chat.getCustomActionBar().menuButton.performClick();
        assertTrue(((MainMenu) ShadowPopupMenu.getLatestPopupMenu()).whiteboardItem.isVisible());
        AppDriver.chooseMenuItem(R.id.main_menu_item_whiteboard);

        WhiteboardActivity whiteboard = app.awaitScreen(WhiteboardActivity.class);
        AppDriver.await("page loading", () -> shadowOf(whiteboard.whiteboardView.webView).getLastLoadedUrl() != null);
        String url = shadowOf(whiteboard.whiteboardView.webView).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/whiteboard/" + chat.chatView.chat.getJid()));
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Home visits"));
        }
        assertEquals(whiteboard.getString(R.string.hash_a709f53fbab6855ced85d9d508fce3aa) + ": Home visits",
                ((TextView) whiteboard.findViewById(R.id.whiteboard_activity_label)).getText().toString());
    }
}
