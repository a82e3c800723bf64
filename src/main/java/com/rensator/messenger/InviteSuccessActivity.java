/*
 * A screen with a close button and an "another" button, both of which end it through
 * finishWithResult. Close returns RESULT_OK and "another" returns RESULT_CANCELED. Each result
 * carries the int array of selected user ids when that array is non-empty. The array is read from
 * getExtrasBundle in onCreate, may be replaced by a request-code-10 result, and is written to the
 * saved state.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.invite.model.ThemeColors;
import app.emoji.store.ThemeManager;
import app.ui.handlers.BaseActivity;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class InviteSuccessActivity extends BaseActivity {

    public static final String TAG = InviteSuccessActivity.class.getSimpleName();

    /**
     * Null when the key is absent from the extras or from the last accepted result.
     */
    public int[] selectedUserIds;

    /**
     * Static and takes the activity explicitly. A null or empty id array is left out of the result
     * intent, so the caller sees no key at all.
     */
    public static void finishWithResult(InviteSuccessActivity activity, final boolean result) {
        Intent resultIntent = new Intent();
        // The intent is built even when there are no ids, so the caller always gets a non-null
        // result intent.
        if(activity.selectedUserIds != null && activity.selectedUserIds.length > 0) {
            resultIntent.putExtra(activity.getResources().getString(R.string.key_selected_users), activity.selectedUserIds);
        }
        if(result) {
            activity.setResult(RESULT_OK, resultIntent);
        } else {
            activity.setResult(RESULT_CANCELED, resultIntent);
        }
        activity.finish();
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        switch (requestCode) {

            case 10:
                // A non-OK result, a null intent or missing extras all leave the current ids
                // untouched.
                if(resultCode != RESULT_OK) {
                    return;
                }
                if(result == null) {
                    return;
                }
                Bundle extras = result.getExtras();
                if(extras == null) {
                    return;
                }
                // getIntArray returns null when the key is missing, which clears the ids that were
                // held before.
                selectedUserIds = extras.getIntArray(getResources().getString(R.string.key_selected_users));
                break;
        }
    }

    @Override
    public void onCreate(final Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_invite_success);

        RelativeLayout inviteLayout = findViewById(R.id.invite_success_layout);

        ImageView backButton = findViewById(R.id.invite_success_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        CustomTextView textLabel = findViewById(R.id.invite_success_activity_label);
        textLabel.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        CustomButton anotherButton = inviteLayout.findViewById(R.id.invite_success_another_button);
        anotherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(InviteSuccessActivity.this, false);
            }
        });

        ActionButton closeButton = inviteLayout.findViewById(R.id.invite_success_close_button);
        closeButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(InviteSuccessActivity.this, true);
            }
        });

        // Runs after the buttons are wired. The ids are read here and may later be replaced in
        // onActivityResult.
        Bundle extras = getExtrasBundle();
        selectedUserIds = extras.getIntArray(getResources().getString(R.string.key_selected_users));
    }

    /**
     * Nothing needs doing when the service becomes ready.
     */
    @Override
    public void onServiceReady() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same non-empty rule as finishWithResult, so an empty array is not saved.
        if(selectedUserIds != null && selectedUserIds.length > 0) {
            outState.putIntArray(getResources().getString(R.string.key_selected_users), selectedUserIds);
        }
    }
}
