package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.emoji.store.AppPreferences;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

    @Test
    public void showsTheVersionAndNoLinksThisBuildLacks() throws Exception {
        AppDriver app = new AppDriver();
        AboutActivity about = openAbout(app);
        assertEquals("2.6.3", ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());
        // this build configures no help, privacy, terms or licence pages: their rows stay away
        for (int row : new int[] {R.id.about_video_test_button, R.id.about_faq_button, R.id.about_report_button,
                R.id.about_information_button, R.id.about_feature_button, R.id.about_privacy_button,
                R.id.about_terms_button, R.id.about_licenses_button, R.id.about_second_spacer, R.id.about_third_spacer}) {
            assertEquals(View.GONE, about.findViewById(row).getVisibility());
        }
    }

    @Test
    public void opensHelpInTheBrowserAndThePrivacyPageInTheApp() throws Exception {
        AppDriver app = new AppDriver();
        AppPreferences prefs = AppPreferences.getInstance(org.robolectric.RuntimeEnvironment.getApplication());
        prefs.putString(".faq_link_en", "https://127.0.0.1:8443/help");
        prefs.putString(".privacy_link_en", "https://127.0.0.1:8443/privacy");
        AboutActivity about = openAbout(app);

        about.findViewById(R.id.about_faq_button).performClick();
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://127.0.0.1:8443/help", browser.getDataString());

        about.findViewById(R.id.about_privacy_button).performClick();
        WebActivity web = app.awaitScreen(WebActivity.class);
        assertEquals("https://127.0.0.1:8443/privacy", shadowOf(web.webView).getLastLoadedUrl());
    }

    static AboutActivity openAbout(AppDriver app) throws Exception {
        MainActivity main = (MainActivity) app.loginAs("daan", "daan-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_about);
        return app.awaitScreen(AboutActivity.class);
    }
}
