package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import app.menu.MainMenu;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.receivers.PhoneCallReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** The app is built with calls off (conferencingEnabled=false): nothing offers one. */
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

    @Test
    public void aPhoneCallOrBluetoothChangeStartsNothing() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("lotte", "lotte-pass-1");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_OFFHOOK));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        // the receiver took the call in, and no screen followed
        assertEquals(TelephonyManager.CALL_STATE_OFFHOOK, PhoneCallReceiver.lastCallState);
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(main, app.followAll());
    }
}
