package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.chat.ui.ChatItemView;
import app.enums.ChatMessageType;
import app.error.MessageServerException;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.MainActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Two accounts take turns on one phone (the keys of each stay on it); the chat "Encrypted
 * consult" between them is end-to-end encrypted.
 */
@RunWith(RobolectricTestRunner.class)
public class EndToEndJobTest {

    @Test
    public void messagesOfAnEncryptedChatAreReadOnlyOnTheMembersDevices() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("hanna", "hanna-pass-1");
        awaitDeviceKeys("hanna");
        logOut(app);

        logIn(app, "gijs", "gijs-pass-1");
        awaitDeviceKeys("gijs");
        ChatActivity chat = openChat(app, "Encrypted consult");
        send(chat, "Hello Hanna");
        // the server holds no text, only a body for Hanna's device
        Map stored = lastMessageOnServer("gijs", chat.chatView.getChatData().getJid());
        assertEquals("", stored.get("message"));
        assertFalse(((List) stored.get("cryptoBodies")).isEmpty());
        back(app);
        assertTrue("the app warns about the chat keys on the phone", logOut(app));

        logIn(app, "hanna", "hanna-pass-1");
        chat = openChat(app, "Encrypted consult");
        awaitMessage(chat, "Hello Hanna");
        send(chat, "Hi Gijs");
        back(app);
        logOut(app);

        logIn(app, "gijs", "gijs-pass-1");
        chat = openChat(app, "Encrypted consult");
        awaitMessage(chat, "Hi Gijs");
        awaitMessage(chat, "Hello Hanna");
    }

    static void send(ChatActivity chat, String text) {
        chat.chatView.inputText.setText(text);
        chat.chatView.sendButton.performClick();
        awaitMessage(chat, text);
    }

    static void awaitMessage(ChatActivity chat, String text) {
        AppDriver.await("'" + text + "' shown", () -> {
            for (MessageData m : chat.chatView.messagesAdapter.messages) {
                if (text.equals(m.getMessage())) {
                    return m.getType() == ChatMessageType.END_TO_END;
                }
            }
            return false;
        });
    }

    static Map lastMessageOnServer(String user, String threadJid) throws Exception {
        ApiClient2 server = AppDriver.serverAs(user, user + "-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("threadJid", threadJid);
        params.put("userJid", user + "@chat.lan");
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List messages = server.asList(server.invoke("chat", "getMessages", params));
        return (Map) messages.get(messages.size() - 1);
    }

    /** The app registers the device's keys once it is connected. */
    static void awaitDeviceKeys(String user) throws Exception {
        ApiClient2 server = AppDriver.serverAs(user, user + "-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", user + "@chat.lan");
        params.put("targetJid", user + "@chat.lan");
        String deviceId = ApiClient.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getDeviceId();
        assertFalse("the phone has a device id", deviceId.isEmpty());
        AppDriver.await(user + "'s keys of this device on the server", () -> {
            try {
                return server.asList(server.invoke("user", "getDevices", params)).stream()
                        .anyMatch(d -> deviceId.equals(((Map) d).get("deviceId")));
            } catch (MessageServerException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static ChatActivity openChat(AppDriver app, String subject) throws Exception {
        MainActivity main = (MainActivity) app.current;
        AppDriver.await(subject + " listed", () -> item(main.getWindow().getDecorView(), subject) != null);
        item(main.getWindow().getDecorView(), subject).performClick();
        return app.awaitScreen(ChatActivity.class);
    }

    static ChatItemView item(View view, String subject) {
        if (view instanceof ChatItemView && ((ChatItemView) view).getChat() != null
                && subject.equals(((ChatItemView) view).getChat().getSubject())) {
            return (ChatItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatItemView found = item(((ViewGroup) view).getChildAt(i), subject);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void back(AppDriver app) throws Exception {
        app.current.onBackPressed();
        app.awaitScreen(MainActivity.class);
    }

    /** Whether the app warned first, as it does with chat keys on the phone; the user goes on. */
    static boolean logOut(AppDriver app) throws Exception {
        ((MainActivity) app.current).getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_logout);
        AlertDialog warning = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        boolean warned = warning != null && warning.isShowing();
        if (warned) {
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.awaitScreen("LoginActivity");
        return warned;
    }

    static void logIn(AppDriver app, String user, String password) throws Exception {
        Activity login = app.current;
        ((EditText) login.findViewById(R.id.login_email_edit)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        app.awaitMain();
    }
}
