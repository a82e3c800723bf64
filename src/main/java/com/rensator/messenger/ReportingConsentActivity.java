/*
 * Consent screen for crash reporting. The two buttons call saveConsent with 0 (refuse) or 1
 * (agree). saveConsent stores the choice in preferences and on the shared CrashReporter, marks
 * consent as asked, and finishes with RESULT_OK. The back key's effect depends on whether consent
 * was asked before.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.emoji.store.AppPreferences;
import app.emoji.store.CrashReporter;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.BaseActivity;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class ReportingConsentActivity extends BaseActivity {

    public static final String TAG = ReportingConsentActivity.class.getSimpleName();

    public boolean askedConsent;

    public AppPreferences settings;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporting_consent);

        this.getExtrasBundle();

        this.settings = AppPreferences.getInstance(this);
        // Read once in onCreate; it is true only after an earlier saveConsent.
        this.askedConsent = this.settings.getBoolean(".report_asked_consent", false);

        final CustomTextView topLabel = findViewById(R.id.reporting_consent_top_label);
        topLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        final CustomButton noConsentButton = findViewById(R.id.reporting_no_consent_button);
        noConsentButton.setBackgroundResource(R.drawable.white_button);
        noConsentButton.setTextColor(ThemeManager.getColor(ThemeColorKey.BUTTON));
        noConsentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                saveConsent(ReportingConsentActivity.this, 0);
            }
        });

        final ActionButton consentButton = findViewById(R.id.reporting_give_consent_button);
        consentButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        consentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                saveConsent(ReportingConsentActivity.this, 1);
            }
        });
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // If consent was already asked, back just closes the screen; otherwise the whole task
            // goes to the background, so the question stays open until a button is pressed. The
            // back key is always consumed.
            if(this.askedConsent) {
                this.finish();
            } else {
                try {
                    this.moveTaskToBack(true);
                } catch (final NullPointerException npe) {}
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes ".report_consent" both through the activity's settings and through preferences
     * obtained for the reporter's application, and updates the reporter's live consentLevel. Both
     * choices return RESULT_OK, so the result code alone does not tell refusal from consent.
     */
    public static void saveConsent(final ReportingConsentActivity activity, final int consent) {
        activity.settings.putInt(".report_consent", consent);
        activity.settings.putBoolean(".report_asked_consent", true);
        final CrashReporter crashReporter = CrashReporter.instance;
        crashReporter.consentLevel = consent;
        AppPreferences.getInstance(crashReporter.application).putInt(".report_consent", consent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
