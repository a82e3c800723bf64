package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.panel.IdentityProviderPanel;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.IdentityProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerifyAccountJobTest {

    @Test
    public void connectsTheIdentityProviderWhichThenLocksTheName() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("joost", "joost-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_edit_profile);
        EditProfileActivity edit = app.awaitScreen(EditProfileActivity.class);
        AppDriver.await("basics page", () -> edit.adapter.notVerifiedLayout != null);
        // not verified: the app says so
        assertEquals(View.VISIBLE, edit.adapter.notVerifiedLayout.getVisibility());
        edit.findViewById(R.id.edit_profile_add_user_verification).performClick();
        AppDriver.await("the providers", () -> edit.adapter.identityPopup != null && edit.adapter.identityPopup.isShowing());
        IdentityProviderPanel panel = edit.adapter.identityPopup;
        assertEquals("riverside-sso", ((IdentityProvider) panel.adapter.getItem(0)).getIdpId());
        panel.adapter.getView(0, null, null).performClick();

        // the provider's page opens inside the app; the user signs in there
        WebActivity web = app.awaitScreen(WebActivity.class);
        String next = SsoLoginJobTest.signInAtTheProvider(shadowOf(web.webView).getLastLoadedUrl(), "joost@riverside.test", "joost-pass-1");
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, next);
        app.awaitScreen(EditProfileActivity.class);
        AppDriver.await("the provider listed", () -> edit.adapter.verificationsAdapter.getCount() == 1);
        assertEquals(View.GONE, edit.adapter.notVerifiedLayout.getVisibility());
        // the provider vouches for the name now: it can't be edited, the job title can
        AppDriver.await("name locked", () -> !edit.adapter.firstNameField.isEnabled());
        assertFalse(edit.adapter.lastNameField.isEnabled());
        assertTrue(edit.adapter.jobTitleField.isEnabled());
    }
}
