package com.rensator.messenger;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Spinner;
import com.kpn.zorgmessenger.AppDriver;
import app.chat.ui.ChatItemView;
import app.invite.model.ThemeResources;
import com.rensator.messenger.components.MainView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The panes of the main screen list the account's chats by kind; the sort and filter
 * spinners reorder and narrow the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListJobTest {

    private static final String WARD = "Ward 3 handover";
    private static final String BRAM = "Bram Visser";

    @Test
    public void browsesPanesSortsAndFilters() throws Exception {
        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("anna", "anna-pass-1")).mainView;
        AppDriver.await("both chats listed", () -> shown(view).containsAll(asList(WARD, BRAM)));
        // a row's time and buttons sit below its text
        AppDriver.await("rows laid out", () -> AppDriver.find(view.list, ChatItemView.class, v -> v.getHeight() > 0) != null);
        ChatItemView row = AppDriver.find(view.list, ChatItemView.class, v -> v.getHeight() > 0);
        assertTrue(row.descriptionView.getBottom() <= row.timeView.getTop() && row.descriptionView.getBottom() <= row.starIcon.getTop());

        view.groupsButton.performClick();
        assertTrue(shown(view).contains(WARD) && !shown(view).contains(BRAM));
        view.coworkersButton.performClick();
        AppDriver.await("coworker pane", () -> shown(view).contains(BRAM) && !shown(view).contains(WARD));
        view.contactsButton.performClick();
        AppDriver.await("contacts pane", () -> !shown(view).contains(BRAM) && !shown(view).contains(WARD));
        view.allChatsButton.performClick();
        AppDriver.await("all chats again", () -> shown(view).containsAll(asList(WARD, BRAM)));

        // the chat sort spinner: newest first, oldest first, A to Z, Z to A
        select(view.chatSortSpinner, 3);
        assertTrue(shown(view).indexOf(WARD) < shown(view).indexOf(BRAM));
        select(view.chatSortSpinner, 2);
        assertTrue(shown(view).indexOf(BRAM) < shown(view).indexOf(WARD));

        // the filter spinner: all, unread, open, closed, ...
        select(view.chatFilterSpinner, 3);
        assertFalse(shown(view).contains(WARD) || shown(view).contains(BRAM));
        select(view.chatFilterSpinner, 0);
        assertTrue(shown(view).containsAll(asList(WARD, BRAM)));

        view.attachmentsButton.performClick();
        assertEquals(MainView.MODE_ATTACHMENTS, view.mode);
        assertEquals(View.VISIBLE, view.attachmentList.getVisibility());
        assertEquals(View.GONE, view.list.getVisibility());
    }

    @Test
    public void anEmptyColleaguesPaneOffersToInviteOne() throws Exception {
        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("joost", "joost-pass-1")).mainView;
        view.coworkersButton.performClick();
        AppDriver.await("empty pane", () -> view.mainPlaceholder.getVisibility() == View.VISIBLE);
        assertEquals(view.getResources().getString(ThemeResources.getInstance().coworkerAction), view.mainPlaceholder.button.getText().toString());
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        AppDriver.await("selection " + position, () -> spinner.getSelectedItemPosition() == position);
    }

    /** The titles of the chat rows the list shows, top to bottom. */
    static List<String> shown(MainView view) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < view.list.getAdapter().getCount(); i++) {
            View row = view.list.getAdapter().getView(i, null, view.list);
            if (row instanceof ChatItemView) {
                titles.add(((ChatItemView) row).titleView.getText().toString());
            }
        }
        return titles;
    }
}
