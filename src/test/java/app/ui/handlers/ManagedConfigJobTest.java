package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.WindowManager;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.LoginActivity;
import com.rensator.messenger.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowRestrictionsManager;

/** The organisation's device management hands the app its settings (Android's managed configuration). */
@RunWith(RobolectricTestRunner.class)
public class ManagedConfigJobTest {

    @Test
    public void theLoginScreenStartsWithTheManagedUserName() throws Exception {
        manage(R.string.key_restriction_username, "anna");
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        assertEquals("anna", login.emailEdit.getStringText());

        // the user only types the password
        login.passwordEdit.setText("anna-pass-1");
        login.loginButton.performClick();
        app.awaitMain();
    }

    @Test
    public void aManagedLoginDomainAndProviderPrefillTheirFields() throws Exception {
        manage(R.string.key_restriction_username, "anna");
        manage(R.string.key_restriction_login_domain, "RIVERSIDE");
        manage(R.string.key_restriction_sso_provider, "riverside.test");
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        // the provider makes single sign-on the way in
        assertEquals(1, login.mode);
        assertEquals("riverside.test", login.samlEdit.getStringText());
        assertEquals("RIVERSIDE\\anna", login.emailEdit.getStringText());
    }

    @Test
    public void screenshotsAreBlockedOnceTheOrganisationSaysSo() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("bram", "bram-pass-1");
        assertEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);

        manage(R.string.key_restriction_disable_screenshots, true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        // the user leaves the app and comes back
        app.host.toBackground();
        app.host.toForeground();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    final Bundle restrictions = new Bundle();

    void manage(int key, Object value) {
        String name = RuntimeEnvironment.getApplication().getString(key);
        if (value instanceof Boolean) {
            restrictions.putBoolean(name, (Boolean) value);
        } else {
            restrictions.putString(name, (String) value);
        }
        ShadowRestrictionsManager manager = Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.RESTRICTIONS_SERVICE));
        manager.setApplicationRestrictions(new Bundle(restrictions));
    }
}
