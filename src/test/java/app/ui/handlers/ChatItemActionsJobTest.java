package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import app.chat.ui.ChatItemView;
import app.emoji.ApiClient2;
import app.invite.model.ThemeResources;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.MainActivity;
import com.rensator.messenger.components.MainView;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The long-press menu of a chat in the list bookmarks, flags and marks it important, blocks
 * or removes the contact of a one-to-one chat, and leaves a closed group chat. rik and sanne
 * (seed.json) are only used here.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatItemActionsJobTest {

    @Test
    public void longPressMenuActsOnTheChat() throws Exception {
        // sanne has made a group chat with rik and closed it
        String rota = "Rota " + UUID.randomUUID().toString().substring(0, 8);
        ApiClient2 sanne = AppDriver.serverAs("sanne", "sanne-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "sanne@chat.lan");
        params.put("subject", rota);
        params.put("extraMembers", Collections.singletonList("rik@chat.lan"));
        params.put("settings", new HashMap<String, Object>());
        String rotaJid = sanne.invoke("chat", "createThread", params).toString();
        params.clear();
        params.put("userJid", "sanne@chat.lan");
        params.put("threadJid", rotaJid);
        sanne.invoke("chat", "closeThread", params);

        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("rik", "rik-pass-1")).mainView;
        AppDriver.await("chats listed", () -> row(view, "Sanne Dekker") != null && row(view, "Tom Kuiper") != null
                && row(view, rota) != null);

        choose(view, "Sanne Dekker", R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756); // bookmark
        AppDriver.await("bookmarked", () -> chat(view, "Sanne Dekker") != null && chat(view, "Sanne Dekker").isBookmarked());
        choose(view, "Sanne Dekker", R.string.hash_8461171c27ff382645156023049ffa41); // flag
        choose(view, "Sanne Dekker", R.string.hash_cb019ddc97c9df508c2162e66426ea2b); // important
        AppDriver.await("important", () -> chat(view, "Sanne Dekker") != null && chat(view, "Sanne Dekker").isImportant());
        Map onServer = serverChat(AppDriver.serverAs("rik", "rik-pass-1"), "sanne@chat.lan");
        assertEquals(true, onServer.get("bookmarked"));
        assertEquals("flagged", onServer.get("flag"));
        assertEquals(true, onServer.get("important"));

        // blocking the contact hides the chat; removing the other contact takes it off the list
        choose(view, "Sanne Dekker", R.string.hash_b354ff8d8051613669b290b5505edafc);
        confirm();
        AppDriver.await("blocked chat hidden", () -> row(view, "Sanne Dekker") == null);
        choose(view, "Tom Kuiper", R.string.hash_082395629c205fe203172db7de8af935);
        confirm();
        AppDriver.await("removed contact's chat gone", () -> row(view, "Tom Kuiper") == null);
        assertEquals(Collections.singletonList("sanne@chat.lan"), account(AppDriver.serverAs("rik", "rik-pass-1")).get("blockedJids"));
        assertNull(serverChat(AppDriver.serverAs("rik", "rik-pass-1"), "tom@chat.lan"));

        choose(view, rota, ThemeResources.getInstance().groupMessage); // leave the group
        confirm();
        AppDriver.await("group gone from the list", () -> row(view, rota) == null);
        assertNull(serverChat(AppDriver.serverAs("rik", "rik-pass-1"), rotaJid));
    }

    /** Long-presses the row and taps the menu item with that title. */
    private static void choose(MainView view, String rowTitle, int itemTitle) {
        row(view, rowTitle).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        String title = view.getResources().getString(itemTitle);
        ListAdapter items = menu.getListView().getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(title)) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        fail("no menu item " + title);
    }

    /** Answers yes in the question the app asks. */
    private static void confirm() {
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The row of the list that shows this title, scrolled into view and laid out as on the screen. */
    public static ChatItemView row(MainView view, String title) {
        for (int i = 0; i < view.list.getAdapter().getCount(); i++) {
            View row = view.list.getAdapter().getView(i, null, view.list);
            if (row instanceof ChatItemView && title.equals(((ChatItemView) row).titleView.getText().toString())) {
                view.list.setSelection(i);
            }
        }
        AppDriver.idleFor(50);
        for (int i = 0; i < view.list.getChildCount(); i++) {
            View child = view.list.getChildAt(i);
            if (child instanceof ChatItemView && title.equals(((ChatItemView) child).titleView.getText().toString())) {
                return (ChatItemView) child;
            }
        }
        return null;
    }

    private static Chat chat(MainView view, String title) {
        ChatItemView row = row(view, title);
        return row == null ? null : row.getChat();
    }

    private static Map account(ApiClient2 server) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("includeVCard", false);
        params.put("includeAvatar", false);
        return server.asMap(server.asList(server.invoke("chat", "getAccounts", params)).get(0));
    }

    /** The chat with that jid in the user's list on the server, or null. */
    private static Map serverChat(ApiClient2 server, String jid) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "rik@chat.lan");
        params.put("page", 0);
        params.put("includeMemberJids", false);
        for (Object chat : server.asList(server.invoke("chat", "getAll", params))) {
            if (jid.equals(server.asMap(chat).get("jid"))) {
                return server.asMap(chat);
            }
        }
        return null;
    }
}
