package app.chat.settings;

import static com.rensator.messenger.receivers.BackgroundSyncJobTest.chatState;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.has;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.postAs;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.roundOf;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.Intent;
import android.content.PeriodicSync;
import android.os.Bundle;
import android.os.Process;
import app.emoji.ApiClient;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.services.SyncService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBinder;

/**
 * The login registers an account for the system's hourly sync; when the system runs it
 * through SyncService's adapter, the app syncs.
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodicSyncJobTest {

    @Test
    public void systemSyncThroughTheAdapterSyncs() throws Exception {
        AppDriver app = new AppDriver();
        Chat round = roundOf(app.loginAs("rik", "rik-pass-1"));
        ApiClient api = ApiClient.getInstance(app.current);
        Account[] accounts = AccountManager.get(app.current).getAccountsByType("com.kpn.zorgmessenger.sync");
        assertEquals(1, accounts.length);
        List<PeriodicSync> periodic = ContentResolver.getPeriodicSyncs(accounts[0], "com.kpn.zorgmessenger");
        assertEquals(3600L, periodic.get(0).period);

        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("chat connection closed", () -> chatState() != 1);
        String text = postAs("vera", "vera-pass-1", round.getJid());

        // the system binds the sync service and starts a sync on its adapter
        SyncService service = Robolectric.buildService(SyncService.class).create().get();
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(service.onBind(new Intent("android.content.SyncAdapter")));
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        adapter.startSync(null, "com.kpn.zorgmessenger", accounts[0], new Bundle());
        AppDriver.await("message synced", () -> {
            app.host.runStartedServices();
            return has(api, round, text);
        });
    }
}
