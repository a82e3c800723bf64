/*
 * Starts AccountsActivity for a result with request code 36 from the action bar's chat activity;
 * requireNonNull throws a NullPointerException when that activity is null.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rensator.messenger.AccountsActivity;
import com.rensator.messenger.components.CustomActionBar;

import java.util.Objects;

public class OpenAccountsListener implements View.OnClickListener {

    public final CustomActionBar actionBar;

    public OpenAccountsListener(CustomActionBar actionBar) {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.actionBar.chatActivity;
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent(activity, AccountsActivity.class), 36);
    }
}
