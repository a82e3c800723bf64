package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.messenger.components.CustomActionBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * kees's login also gives access to the shared account "Front Desk" (seed: sharedWith): the app
 * keeps both and switches between them.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchJobTest {

    @Test
    public void switchesToTheSharedAccountAndShowsItsChats() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("kees", "kees-pass-1");
        CustomActionBar bar = main.getCustomActionBar();
        AppDriver.await("the account switch in the top bar", () -> bar.companyArrow.getVisibility() == View.VISIBLE);
        assertEquals("kees@chat.lan", main.mainView.currentAccount.getJid());

        bar.accountText.performClick();
        AccountsActivity accounts = app.awaitScreen(AccountsActivity.class);
        assertEquals(1, accounts.privateAdapter.getCount());
        assertEquals(1, accounts.sharedAdapter.getCount());
        accounts.sharedAdapter.getView(0, null, null).performClick();

        app.awaitScreen(MainActivity.class);
        AppDriver.await("the shared account's chats", () -> "frontdesk@chat.lan".equals(main.mainView.currentAccount.getJid())
                && LoginJobTest.listed(main.mainView.chatAdapter, "Front desk rota"));
    }
}
