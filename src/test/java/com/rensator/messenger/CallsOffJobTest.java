package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.menu.MainMenu;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

/**
 * The app is built with outgoing calls off (conferencingEnabled=false): no chat offers to start
 * one. Calls that others start still come in (IncomingCallJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class CallsOffJobTest {

    @Test
    public void aChatOffersNoCall() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("lotte", "lotte-pass-1");
        ChatActivity chat = ProfileJobTest.openConversation(app, "femke@chat.lan");
        assertEquals(View.GONE, chat.getCustomActionBar().callButton.getVisibility());
        chat.getCustomActionBar().menuButton.performClick();
        MainMenu menu = (MainMenu) ShadowPopupMenu.getLatestPopupMenu();
        assertFalse(menu.videoCallItem.isVisible());
        assertFalse(menu.endCallItem.isVisible());
    }
}
