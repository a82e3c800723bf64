/*
 * Connects the app to Android's sync framework. addSyncAccount registers one local account and
 * turns on periodic and automatic sync for the app's authority, and removeSyncAccount deletes that
 * account. onPerformSync, called by the framework, starts SynchronizeService only when stored
 * credentials exist.
 */
package app.chat.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import app.emoji.store.AppPreferences;

import com.rensator.messenger.services.SynchronizeService;
import com.kpn.zorgmessenger.R;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public static final String TAG = SyncAdapter.class.getSimpleName();

    public Context context;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
    }

    // Registers the sync account and schedules a periodic sync every hour (period in seconds)
    public static void addSyncAccount(Context context) {
        // Any exception is swallowed, so a failed registration leaves sync unregistered with no
        // error reported.
        try {

            String appName = context.getResources().getString(R.string.app_name);
            // The account is identified by the app_name string plus a fixed type, and
            // removeSyncAccount builds the same pair to find it.
            Account account = new Account(appName, "com.kpn.zorgmessenger.sync");

            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager == null) return;

            // addAccountExplicitly returns false when the account cannot be added, for example
            // when it already exists, so periodic sync is set up only on the first successful
            // registration.
            if (!accountManager.addAccountExplicitly(account, null, null)) return;

            ContentResolver.addPeriodicSync(account, "com.kpn.zorgmessenger", Bundle.EMPTY, 3600L);
            ContentResolver.setIsSyncable(account, "com.kpn.zorgmessenger", 1);
            ContentResolver.setSyncAutomatically(account, "com.kpn.zorgmessenger", true);

        } catch (Exception e) {
        }
    }

    public static void removeSyncAccount(Context context) {
        try {

            String appName = context.getResources().getString(R.string.app_name);
            Account account = new Account(appName, "com.kpn.zorgmessenger.sync");

            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager == null) return;

            accountManager.removeAccountExplicitly(account);

        } catch (Exception e) {
        }

    }

    @Override
    public void onPerformSync(Account account, Bundle extras,
                              String authority,
                              ContentProviderClient provider, SyncResult syncResult) {

        final AppPreferences preferences = AppPreferences.getInstance(context);
        // Without stored credentials the sync does nothing; otherwise it only starts the service
        // and returns, leaving syncResult untouched.
        if(!preferences.hasCredentials()) return;

        SynchronizeService.start(context);
    }
}
