package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import app.panel.GuestAccessPanel;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestAccessJobTest {

    @Test
    public void showsAndCopiesTheGroupsDialInCode() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        String sipId = chat.chatView.getChatData().getSipId();
        chat.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_guest_access);

        GuestAccessPanel panel = (GuestAccessPanel) chat.popupPanel;
        assertTrue(panel.isShowing());
        String shown = panel.guestAccessText.getText().toString();
        assertTrue(shown, shown.contains(sipId));
        panel.content.findViewById(R.id.guest_access_copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        panel.content.findViewById(R.id.guest_access_ok_button).performClick();
        AppDriver.await("the panel closed", () -> !panel.isShowing());
    }
}
