/*
 * Opens the login screen for the account held by an EditProfilePagerAdapter, passing a fixed
 * request type and the account's id under keys read from string resources.
 */
package app.chat.settings;

import android.content.Intent;
import android.view.View;

import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

public class AccountLoginClickListener implements View.OnClickListener {
    public final EditProfilePagerAdapter adapter;

    public AccountLoginClickListener(EditProfilePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The adapter's account is read at click time, so a click before an account is set does
        // nothing.
        if(adapter.account == null) return;
        Intent intent = new Intent(adapter.context, LoginActivity.class);
        intent.putExtra(adapter.context.getResources().getString(R.string.key_request_type),
                35);
        intent.putExtra(adapter.context.getResources().getString(R.string.key_account_id),
                adapter.account.getId());
        adapter.context.startActivity(intent);
    }
}
