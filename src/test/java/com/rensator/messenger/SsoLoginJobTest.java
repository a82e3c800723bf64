package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.IdentityProvider;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SsoLoginJobTest {

    @Test
    public void logsInAtTheIdentityProviderChosenOnTheLoginScreen() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.alternativeSignInButton.performClick();
        assertEquals(1, login.mode);
        AppDriver.await("the provider's tile", () -> login.samlProviderAdapter.getCount() > 0);
        assertEquals("riverside-sso", ((IdentityProvider) login.samlProviderAdapter.getItem(0)).getIdpId());
        login.samlProviderAdapter.getView(0, null, login.samlGrid).performClick();

        // the provider's page opens inside the app; the user signs in there
        WebActivity web = app.awaitScreen(WebActivity.class);
        String next = signInAtTheProvider(shadowOf(web.webView).getLastLoadedUrl(), "bram@riverside.test", "bram-pass-1");
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, next);

        app.awaitMain();
        assertEquals("bram@chat.lan", ((MainActivity) app.current).controller.getCurrentAccount().getJid());
        assertNotEquals("no error shown", login.getString(R.string.hash_359f16e0960adee8f22f91624a78961e),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logsInThroughTheBrowserAndComesBackByTheAppLink() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.alternativeSignInButton.performClick();
        login.samlEdit.setText("harbour.test");
        login.samlOpenButton.performClick();

        // this provider wants the browser
        AppDriver.await("the browser opens the provider", () -> {
            try {
                app.followAll();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return shadowOf(app.current).peekNextStartedActivity() != null;
        });
        Intent browse = shadowOf(app.current).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        String back = signInAtTheProvider(browse.getDataString(), "carla@harbour.test", "carla-pass-1");
        assertTrue(back, back.startsWith(login.getString(R.string.app_redirect_scheme) + "://"));

        // the browser hands the link back to Android, which gives it to the app
        app.host.open(new Intent(Intent.ACTION_VIEW, Uri.parse(back)).addCategory(Intent.CATEGORY_BROWSABLE));
        app.awaitMain();
        assertEquals("carla@chat.lan", ((MainActivity) app.current).controller.getCurrentAccount().getJid());
        assertNotEquals("no error shown", login.getString(R.string.hash_359f16e0960adee8f22f91624a78961e),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDomainWithoutProviderShowsTheError() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.alternativeSignInButton.performClick();
        login.samlEdit.setText("unknown.test");
        login.samlOpenButton.performClick();

        // unknown identity provider (-32189)
        String error = login.getString(R.string.hash_054d12405ec1a4b4374ba37c68d8b586).replace("%%error_code%%", "-32189");
        AppDriver.await("the error message", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class, app.followAll().getClass());
        assertEquals(1, login.mode);
    }

    /**
     * What a browser does with the provider's stand-in sign-in page: opens the address (following
     * redirects), fills in e-mail address and password and sends the form. Returns the address the
     * provider then sends the browser to.
     */
    static String signInAtTheProvider(String address, String email, String password) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, page.getResponseCode());
        String html;
        try (Scanner s = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            html = s.next();
        }
        assertTrue(html, html.contains("name='email'") && html.contains("name='password'"));

        HttpURLConnection form = (HttpURLConnection) page.getURL().openConnection();
        form.setInstanceFollowRedirects(false);
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        form.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = form.getOutputStream()) {
            out.write(("email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(302, form.getResponseCode());
        return form.getHeaderField("Location");
    }
}
