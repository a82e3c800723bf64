package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Chat_;
import com.rensator.android.library.model.MyObjectBox;

import app.crypto.store.CacheStore;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs in to the local backend (stubs/server, started with prosody by stubs/run-servers.sh) with
 * a seeded user's name and password as LoginRunnable does, then runs the sync the app starts
 * after a login and finds that account's chats (stubs/server/seed.json) in the app's cache. The
 * JVM trusts the server's certificate through the trust store that script writes (surefire's
 * argLine: -Djavax.net.ssl.trustStore=stubs/data/server/truststore.p12).
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoginTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void logsInAndLoadsTheAccountsChats() throws Exception {
        try {
            new Socket("127.0.0.1", 8443).close();
        } catch (IOException e) {
            fail("no backend on 127.0.0.1:8443: start it with stubs/run-servers.sh");
        }
        if (CacheStore.boxStore == null) {
            CacheStore.boxStore = MyObjectBox.builder().directory(folder.newFolder("cache")).build();
        }
        ApiClient client = ApiClient.getInstance(RuntimeEnvironment.getApplication());

        assertTrue("login as anna", client.loginWithCredentials("anna", "anna-pass-1"));
        Account account = client.getCurrentAccount();
        assertNotNull(account);
        assertEquals("anna@localhost", account.getJid());
        assertEquals("Riverside Care", account.getCompanyName());

        client.synchronize(true, true);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 300 && names.size() < 2; i++) {
            Thread.sleep(100);
            names.clear();
            for (Chat chat : client.cacheStore.getChatBox().query().equal(Chat_.accountDataId, account.getId()).build().find()) {
                names.add(chat.isMultiUserChat() ? chat.getSubject() : chat.getJid());
            }
        }
        assertTrue("chats loaded: " + names, names.contains("Ward 3 handover") && names.contains("bram@localhost"));
        client.logout(false);
    }

    @After
    public void closeCache() {
        if (CacheStore.boxStore != null) {
            CacheStore.boxStore.close();
            CacheStore.boxStore = null;
        }
        CacheStore.instance = null;
    }
}
