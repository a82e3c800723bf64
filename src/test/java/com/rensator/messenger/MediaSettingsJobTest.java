package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.ui.RadioPickerPopup;
import app.emoji.store.AppPreferences;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.components.OptionText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaSettingsJobTest {

    @Test
    public void choosesAutoDownloadAndUploadQuality() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("daan", "daan-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_settings);
        SettingsActivity settings = app.awaitScreen(SettingsActivity.class);

        // attachments download by themselves on wifi
        settings.autoDownloadOption.performClick();
        pick("hash_7b1d3fa8952b7c2149e8f14c9fd94f91");
        assertEquals("hash_7b1d3fa8952b7c2149e8f14c9fd94f91", settings.autoDownloadOption.getChosen());
        assertEquals("WIFI", AppPreferences.getInstance(settings).getString(".download_attachments", ""));

        // photos go up at the third of the five qualities
        OptionText photoQuality = settings.findViewById(R.id.setting_photo_upload_quality);
        photoQuality.performClick();
        pick(settings.getString(R.string.settingsbewaartijdMaand));
        assertEquals(2, AppPreferences.getInstance(settings).getInt(".upload_photo_quality", -1));

        // a reopened settings screen shows what was chosen
        settings.findViewById(R.id.settings_back_button).performClick();
        app.awaitScreen(MainActivity.class);
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_settings);
        SettingsActivity again = app.awaitScreen(SettingsActivity.class);
        assertEquals("hash_7b1d3fa8952b7c2149e8f14c9fd94f91", again.autoDownloadOption.getChosen());
        // position 2 is ImageQuality.HIGH, which ChatView reads
        assertEquals("hash_1c1d0845a44a600d5e12ebc3a2cb6eda", ((OptionText) again.findViewById(R.id.setting_photo_upload_quality)).getChosen());
    }

    /** Taps the option with that text in the open picker, then its confirm button. */
    static void pick(String option) {
        ViewGroup popup = (ViewGroup) RadioPickerPopup.current.getContentView();
        find(popup, option).performClick();
        popup.getChildAt(1).performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
