/*
 * Fills the forward screen's chat list for one account and restores a saved scroll position. Chats
 * are loaded only when the adapter exists and is still empty, so repeated runs do not add them
 * twice. Chats whose ids are hidden are skipped, as are chats that are end-to-end encrypted,
 * closed, hidden or not on the server. Remembered selected ids are then checked again, and a
 * placeholder is chosen by whether any chat is visible. Finally the pending
 * listPosition/listOffset pair is applied to the list the selected view shows and reset to -1 and
 * 0.
 */
package app.ui.handlers;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.ForwardActivity;
import com.kpn.zorgmessenger.R;

import java.util.List;

public class ForwardLoadRunnable implements Runnable
{
    public final ForwardActivity activity;
    public final Account account;

    public ForwardLoadRunnable(ForwardActivity activity, Account account)
    {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void run()
    {
        if(activity.adapter != null
                && activity.adapter.isEmpty()
                && account != null)
        {
            Account account = this.account;
            // The adapter is tagged with the account whose chats it now holds.
            activity.adapter.accountId = account.getId();

            List<Chat> chats = activity.controller.getChatsByAccount(account);
            //noinspection LabeledStatement
            chatLoop: for(Chat chat : chats)
            {
                // Chats listed as hidden are left out of the list
                if(activity.hiddenChatIds != null)
                {
                    boolean skip = false;
                    // A linear scan of hiddenChatIds for each chat; n chats and m hidden ids cost
                    // n×m comparisons.
                    for(long hiddenId : activity.hiddenChatIds)
                    {
                        if(chat.getId() == hiddenId)
                        {
                            skip = true;
                            break;
                        }
                    }
                    if(skip)
                        //noinspection UnnecessaryContinue
                        continue chatLoop;
                }
                if(chat.isEndToEndEncrypted()
                        || chat.isClosed() || chat.isHidden()
                        || !chat.isExistsOnServer())
                    continue;

                activity.adapter.addChat(chat);
            }

            // Remembered ids are matched against all loaded chats, including those filtered out
            // above. The contains check keeps checkedChats free of duplicates when an id appears
            // twice.
            if(activity.selectedChatIds != null)
            {
                for(long chatId : activity.selectedChatIds)
                {
                    for(Chat chat : chats)
                    {
                        if(chat.getId() == chatId)
                        {
                            if(!activity.adapter.checkedChats.contains(chat))
                            {
                                activity.adapter.checkedChats.add(chat);
                                activity.adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
            }

            // -1 is passed instead of a string resource when there are visible chats; otherwise
            // the no_chats text is shown.
            if(activity.adapter.hasVisibleChats())
                activity.showPlaceholder(-1);
            else
                activity.showPlaceholder(R.string.no_chats);
        }
        // selectedView 1 pairs with attachmentList and 2 with chatList. The pending position is
        // consumed only by the list that is shown.
        if(activity.selectedView == 1
                && activity.attachmentList != null)
        {
            if(activity.listPosition != -1)
            {
                activity.attachmentList.scrollToPosition(activity.listPosition, activity.listOffset);

                // Position and offset are copied before the fields are reset, so the posted
                // runnable can repeat the scroll on a later pass of the message queue.
                final int position = activity.listPosition;
                final int offset = activity.listOffset;

                activity.listPosition = -1;
                activity.listOffset = 0;

                activity.attachmentList.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The list may be gone by the time the posted runnable runs, hence the
                        // null check.
                        if(activity.attachmentList != null)
                            activity.attachmentList.scrollToPosition(position, offset);
                    }
                });
            }
        }
        else if(activity.selectedView == 2
                && activity.chatList != null)
        {
            if(activity.listPosition != -1)
            {
                activity.chatList.scrollToPositionFromTop(activity.listPosition, activity.listOffset);
                activity.listPosition = -1;
                activity.listOffset = 0;
            }
        }
    }
}
