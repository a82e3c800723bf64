package app.crypto.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;

import app.emoji.ResourceIds;
import app.enums.ChatType;
import app.util.CryptoUtil;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MyObjectBox;
import com.rensator.android.library.model.UserInfo;

import io.objectbox.BoxStoreBuilder;

import java.util.Date;

import org.junit.After;
import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stores a group chat with one member and one message through CacheStore, then reads them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void closeStore() {
        if (CacheStore.boxStore != null) {
            CacheStore.boxStore.close();
            CacheStore.boxStore = null;
        }
        CacheStore.instance = null;
    }

    @Test
    public void storesChatWithMemberAndMessage() throws Exception {
        // ObjectBox ships no native library for Linux on Arm.
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));

        // The encrypted properties need the algorithm names that RensatorApplication reads.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        CryptoUtil.cipherTransformation = resources.getString(ResourceIds.c_method);
        CryptoUtil.cipherAlgorithm = resources.getString(ResourceIds.c_thumb_method);
        CryptoUtil.digestAlgorithm = resources.getString(ResourceIds.h_method);
        CryptoUtil.keyAlgorithm = resources.getString(ResourceIds.h_thumb_method);

        BoxStoreBuilder dataBuilder = MyObjectBox.builder();
        dataBuilder.directory(folder.newFolder("data"));
        dataBuilder.maxReaders(500);
        CacheStore.boxStore = dataBuilder.build();
        CacheStore cacheStore = CacheStore.getInstance();

        Account account = new Account();
        account.setJid("me@chat.lan");
        cacheStore.putAccount(account);

        UserInfo user = new UserInfo();
        user.setJid("bob@chat.lan");
        user.setAccount(account);
        cacheStore.putUserInfo(user);

        Chat chat = new Chat();
        chat.setJid("team@conference.chat.lan");
        chat.setType(ChatType.GROUP);
        chat.setAccount(account);
        ChatMember member = new ChatMember();
        member.setUser(user);
        chat.getMemberData().add(member);

        // Putting the message puts its chat, and the chat puts its member.
        MessageData message = new MessageData();
        message.setReferenceId("ref-1");
        message.setUserJid(user.getJid());
        message.setCreated(new Date());
        message.setInOrder(true);
        message.setChat(chat);
        message.setUser(user);
        cacheStore.putMessageData(message);

        Chat storedChat = cacheStore.getChatByJid("team@conference.chat.lan", account.getId());
        assertNotNull(storedChat);
        assertEquals(ChatType.GROUP, storedChat.getType());
        assertEquals(account.getId(), storedChat.getAccount().getId());
        assertEquals(1, storedChat.getMembers().size());
        assertEquals("bob@chat.lan", storedChat.getMembers().get(0).getUser().getJid());
        assertNotNull(cacheStore.getChatMember(storedChat.getId(), user.getId()));

        MessageData storedMessage = cacheStore.getMessageDataByReferenceId("ref-1", storedChat.getId());
        assertNotNull(storedMessage);
        assertEquals(storedMessage, cacheStore.getLatestMessage(storedChat.getId()));
        assertEquals("bob@chat.lan", storedMessage.getUser().getJid());
        assertEquals(storedChat, storedMessage.getChat());
    }
}
