package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.Spinner;
import app.chat.ui.ChatItemView;
import app.emoji.ApiClient;
import app.ui.handlers.ChatItemActionsJobTest;
import app.enums.SortOrder;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.MainView;
import com.rensator.messenger.receivers.BackgroundSyncJobTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rules the chat lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ListsRulesTest {

    /** The forward screen fills its sort spinner from the same labels as the main screen's chat sort. */
    @Test
    public void forwardScreenSortsByTheSharedLabels() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("rik", "rik-pass-1");
        Chat round = BackgroundSyncJobTest.roundOf(main);
        ApiClient api = ApiClient.getInstance(main);
        // a message arrives live: the chat's latest messages are loaded
        String text = BackgroundSyncJobTest.postAs("vera", "vera-pass-1", round.getJid());
        AppDriver.await("message received", () -> BackgroundSyncJobTest.has(api, round, text));
        MessageData message = api.getStoredMessages(round).get(0);

        main.forwardMessage(message);
        ForwardActivity forward = app.awaitScreen(ForwardActivity.class);
        assertEquals(SortOrder.DATE_DESCENDING, forward.sortOrder);
        Spinner sort = forward.findViewById(R.id.forward_chat_sort_spinner);
        sort.setSelection(3); // newest first, oldest first, A to Z, Z to A
        AppDriver.await("sorted Z to A", () -> forward.sortOrder == SortOrder.NAME_DESCENDING);
        assertEquals(SortOrder.NAME_DESCENDING, forward.adapter.sortOrder);
    }

    /** Without a connection to the server a bookmark is not kept: the star goes back and the user is told. */
    @Test
    public void bookmarkFailsWithoutTheServer() throws Exception {
        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("rik", "rik-pass-1")).mainView;
        AppDriver.await("chats listed", () -> round(view) != null);
        ConnectivityManager network = (ConnectivityManager) app.current.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        round(view).performLongClick();
        ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        String bookmark = app.current.getString(R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756);
        for (int i = 0; i < items.getCount(); i++) {
            if (items.getItem(i).toString().equals(bookmark)) {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            }
        }
        String failed = app.current.getString(R.string.hash_a16b69703d20403e80fcdf42ca09c932);
        AppDriver.await("told it failed", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(round(view).getChat().isBookmarked());
    }

    private static ChatItemView round(MainView view) {
        return ChatItemActionsJobTest.row(view, "Wound care round");
    }
}
