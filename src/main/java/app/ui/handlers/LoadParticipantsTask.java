/*
 * Loads one page of search results for the add-participants screen and hands them to the UI
 * thread. Coworkers are always searched; contacts and private users are added unless the
 * activity's chat is coworkers-only. Each result that is a UserInfo or a Chat gives a JID, and
 * other result types are skipped. The JIDs are resolved to full UserInfo records. A non-empty page
 * advances searchPage and is passed to AddParticipantsRefreshRunnable. An empty page marks
 * searchFinished, and a server error shows a message. On either path activity.searchThread is set
 * to null at the end.
 */
package app.ui.handlers;

import app.enums.SearchResultType;
import app.error.MessageServerException;
import app.dialogs.DialogUtils;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.AddParticipantsActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LoadParticipantsTask implements Runnable {

    public final AddParticipantsActivity activity;
    public final String searchText;

    public LoadParticipantsTask(AddParticipantsActivity activity, String searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void run() {
        try {
            // Find users
            final LinkedList<String> searchIds = new LinkedList<>();
            final List<UserInfo> found = new LinkedList<>();

            LinkedList<SearchResultType> types = new LinkedList<>();
            types.add(SearchResultType.COWORKER);
            // With no chat, which is the case when no existing chat is being edited, the search is
            // not limited to coworkers.
            if (activity.chat == null || !activity.chat.isCoworkersOnly()) {
                types.add(SearchResultType.CONTACT);
                types.add(SearchResultType.PRIVATE);
            }

            //Find matching users
            ArrayList<Object> list = (ArrayList<Object>) activity.controller.search(activity.account, searchText,
                    activity.searchPage, 20, activity.endToEndEncrypted, false, types);

            //Extract user information from chats and other users
            for (Object user : list) {
                if (user instanceof UserInfo) {
                    searchIds.add(((UserInfo) user).getJid());
                } else if (user instanceof Chat) {
                    searchIds.add(((Chat) user).getJid());
                }
            }

            //Update the user list
            List<UserInfo> users = activity.controller.getUsersByJid(searchIds, activity.account, false);
            // A null result from getUsersByJid is treated like an empty page.
            if (users != null) {
                found.addAll(users);
            }

            // Searching finished, show results
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(found.isEmpty()) {
                        // The placeholder is shown only when the adapter holds no earlier pages,
                        // so an empty later page keeps the rows already listed.
                        activity.adapter.setPlaceholderShown(!activity.adapter.hasItems());
                        activity.adapter.hideLoading();
                        activity.searchFinished = true;
                    }
                    else {
                        // Advanced only after a non-empty page, so the next run asks for the
                        // following page of 20; for example, page 0 gives results and the next run
                        // requests page 1.
                        activity.searchPage++;
                        activity.runOnUiThread(new AddParticipantsRefreshRunnable(activity, found));
                    }
                }
            });
        } catch (MessageServerException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The same placeholder rule applies on error, and the error dialog is shown
                    // after the loading row is hidden.
                    activity.adapter.setPlaceholderShown(!activity.adapter.hasItems());
                    activity.adapter.hideLoading();
                    DialogUtils.showMessage(activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474, false, true);
                }
            });
        }

        activity.searchThread = null;
    }
}
