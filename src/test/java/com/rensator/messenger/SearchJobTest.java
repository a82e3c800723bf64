package com.rensator.messenger;

import static org.junit.Assert.assertTrue;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.MainView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main search field finds chats, users and messages on the server. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Test
    public void findsChatsUsersAndMessages() throws Exception {
        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("anna", "anna-pass-1")).mainView;

        view.searchImage.performClick();
        view.searchInput.setText("handover");
        AppDriver.idleFor(600);
        AppDriver.await("a chat and a message found", () -> found(view, Chat.class, "Ward 3 handover")
                && found(view, MessageData.class, "the handover is at 8:00"));
        assertTrue(((android.widget.HeaderViewListAdapter) view.list.getAdapter()).getWrappedAdapter() == view.chatListener);

        view.searchInput.setText("Bram");
        AppDriver.idleFor(600);
        AppDriver.await("a user found", () -> found(view, UserInfo.class, "bram@chat.lan"));
    }

    private static boolean found(MainView view, Class<?> type, String text) {
        if (view.chatListener == null) {
            return false;
        }
        for (Object item : view.chatListener.items) {
            if (type.isInstance(item)) {
                String s = item instanceof Chat ? ((Chat) item).getSubject()
                        : item instanceof MessageData ? ((MessageData) item).getMessage() : ((UserInfo) item).getJid();
                if (s != null && s.contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
