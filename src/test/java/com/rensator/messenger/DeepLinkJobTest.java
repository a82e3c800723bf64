package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import app.emoji.ApiClient;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {

    @Test
    public void aChatLinkOpensTheChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ApiClient api = ApiClient.getInstance(app.current);
        AppDriver.await("chats synced", () -> api.getChatForJid("bram@chat.lan", api.getCurrentAccount()) != null);

        app.current = app.host.open(link("redirect/chat/" + base64("anna@chat.lan") + "/" + base64("bram@chat.lan")));
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        assertEquals("bram@chat.lan", chat.chatView.chat.getJid());
    }

    @Test
    public void aSignInLinkLogsInAtTheDomainsIdentityProvider() throws Exception {
        AppDriver app = new AppDriver();
        app.current = app.host.open(link("saml/login/riverside.test"));

        WebActivity web = app.awaitScreen(WebActivity.class);
        String next = SsoLoginJobTest.signInAtTheProvider(shadowOf(web.webView).getLastLoadedUrl(),
                "bram@riverside.test", "bram-pass-1");
        shadowOf(web.webView).getWebViewClient().shouldOverrideUrlLoading(web.webView, next);
        app.awaitMain();
        assertEquals("bram@chat.lan", ((MainActivity) app.current).controller.getCurrentAccount().getJid());
    }

    /** A link to the app as mails and other apps carry it; Android hands it to the app. */
    static Intent link(String path) {
        String base = RuntimeEnvironment.getApplication().getString(R.string.app_redirect_scheme) + "://"
                + RuntimeEnvironment.getApplication().getString(R.string.app_redirect_url) + "/";
        return new Intent(Intent.ACTION_VIEW, Uri.parse(base + path)).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    static String base64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
