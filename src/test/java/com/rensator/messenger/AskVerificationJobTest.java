package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import app.emoji.ApiClient2;
import app.panel.IdentityProviderPanel;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.IdentityProvider;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AskVerificationJobTest {

    @Test
    public void asksAnotherUserToVerifyWithAnIdentityProvider() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("lotte", "lotte-pass-1");
        ProfileActivity profile = ProfileJobTest.openProfile(app, ProfileJobTest.openConversation(app, "femke@chat.lan"));
        profile.findViewById(R.id.profile_menu_button).performClick();
        AppDriver.chooseMenuItem(R.id.profile_menu_item_verify);
        AppDriver.await("the providers she can verify with", () -> profile.identityProviderPanel != null
                && profile.identityProviderPanel.isShowing());
        IdentityProviderPanel panel = profile.identityProviderPanel;
        assertEquals("riverside-sso", ((IdentityProvider) panel.adapter.getItem(0)).getIdpId());
        panel.adapter.getView(0, null, null).performClick();
        // sent: the app says so
        AppDriver.await("the request sent", () -> "hash_a563efefb8239e9cff38ec4c647823d2".equals(ShadowToast.getTextOfLatestToast()));

        ApiClient2 server = AppDriver.serverAs("femke", "femke-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("conversation", "lotte@chat.lan");
        params.put("userJid", "femke@chat.lan");
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        // Femke gets a request to verify with that provider
        Map request = null;
        for (Object message : server.asList(server.invoke("chat", "getConversationMessages", params))) {
            Map payload = (Map) ((Map) message).get("payload");
            if (payload != null && "verification".equals(payload.get("type"))) {
                request = payload;
            }
        }
        assertEquals("femke@chat.lan", request.get("to"));
        assertEquals("riverside-sso", request.get("idpId"));
    }
}
