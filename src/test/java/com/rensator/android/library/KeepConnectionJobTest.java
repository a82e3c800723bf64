package com.rensator.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.xmpp.XmppManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The chat connection follows the network (lost: closed; back: connected again), and five
 * minutes after the app went to the background it is closed, not while a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepConnectionJobTest {

    @Test
    public void followsTheNetworkAndStopsInTheBackground() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        AppDriver.await("connected to the chat server", () -> state() == 1);

        ConnectivityManager network = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        app.current.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.await("closed without a network", () -> state() != 1);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        app.current.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppDriver.await("connected again on the new network", () -> state() == 1);

        // the 5-minute alarm finds the main screen shown: nothing happens
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        Thread.sleep(1000);
        assertEquals(1, state());

        app.host.toBackground();
        app.host.toForeground();
        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("closed in the background", () -> state() != 1);
    }

    private static int state() {
        synchronized (XmppManager.LOCK) {
            XmppManager manager = XmppManager.managers.get("anna@chat.lan");
            return manager == null ? 0 : manager.state;
        }
    }
}
