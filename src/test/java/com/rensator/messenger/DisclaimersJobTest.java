package com.rensator.messenger;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.DisclaimerView;

import com.kpn.zorgmessenger.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisclaimersJobTest {

    @Test
    public void showsTheDisclaimersOfTheMembersCompanies() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = LeaveChatJobTest.openSettings(app, "Ward 3 handover");
        settings.tabButtons[3].performClick();
        // Riverside Care's disclaimer (seed.json); Harbour Clinic has none
        AppDriver.await("the disclaimer's text", () -> {
            DisclaimerView shown = disclaimer(settings.pager);
            return shown != null && shown.disclaimerText.getText().toString()
                    .contains("Messages in this thread may be shared with the care team of Riverside Care.");
        });
        assertTrue(settings.pagerAdapter.disclaimersAdapter.getCount() == 1);
    }

    static DisclaimerView disclaimer(View view) {
        if (view instanceof DisclaimerView) {
            return (DisclaimerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DisclaimerView found = disclaimer(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
