/*
 * Builds the action bar's popup menu on each click and then shows it. It reads the open chat from
 * the chat activity's chat view, derives flags from it, and derives more from the settings store
 * and preferences: muted, closed, end-to-end, group, deleted peer, SIP or guest access, and
 * whiteboard. Each menu item's visibility, and for some items its title, is then set from these
 * flags. Whether the main view exists decides the main-view items and which set of titles the chat
 * items get.
 */
package app.chat.ui;

import android.view.View;

import app.error.MissingModelException;
import app.invite.model.AppConfig;
import app.invite.model.ThemeResources;
import app.menu.MainMenu;
import app.util.MediaUtils;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.CustomActionBar;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class ChatActionBarClickListener implements View.OnClickListener
{
    public final CustomActionBar actionBar;

    public ChatActionBarClickListener(CustomActionBar actionBar)
    {
        this.actionBar = actionBar;
    }

    @Override
    public void onClick(View view)
    {
        // With no chat activity the click does nothing and no menu is shown.
        if (actionBar.chatActivity == null) return;

        MainMenu mainMenu = actionBar.popupMenu;
        MainView mainView = actionBar.chatActivity.mainView;
        ChatView chatView = actionBar.chatActivity.chatView;

        // All flags start false, so with no chat view or no chat data every chat-dependent item
        // ends up hidden.
        boolean hasChat = false;
        boolean muted = false;
        boolean closed = false;
        boolean groupChat = false;
        boolean hasEndToEnd = false;
        boolean isDeleted = false;
        boolean hasSipOrGuest = false;
        boolean isWhiteboard = false;

        final boolean activeCompany = mainMenu.settingsStore.isCompanyActive();

        if (chatView != null)
        {
            Chat chat = chatView.getChatData();
            if (chat != null)
            {
                hasChat = true;
                muted = mainMenu.callManager.isChatMuted(chat);
                closed = chat.isClosed();
                hasEndToEnd = chat.isEndToEndEncrypted();
                groupChat = chat.isMultiUserChat();

                String sipId = chat.getSipId();
                String guestAccessCode = chat.getGuestAccessCode();
                String guestAccessUrlCode = chat.getGuestAccessUrlCode();

                // True when the SIP id is non-empty, or when both guest codes are non-empty; a
                // guest access code without a URL code does not count.
                hasSipOrGuest = (sipId != null && !sipId.isEmpty())
                        || ((guestAccessCode != null && !guestAccessCode.isEmpty())
                        && (guestAccessUrlCode != null && !guestAccessUrlCode.isEmpty()));

                isWhiteboard = chat.isWhiteboard();

                // The deleted state is looked up only for one-to-one chats; a
                // MissingModelException leaves the account null and the lookup still runs with it.
                if(!groupChat)
                {
                    Account account = null;
                    try
                    {
                        account = chat.getAccount();
                    }
                    catch (MissingModelException ignored) {}
                    UserInfo userInfo = mainMenu.account.getUserInfo(chat.getJid(), account);
                    if (userInfo != null)
                    {
                        isDeleted = userInfo.isDeleted();
                    }
                }
            }
        }

        boolean mainOpen = mainView != null;

        // Video calling is offered only for an open, non-encrypted chat with a non-deleted peer,
        // outside a call, with conferencing enabled and a supported device.
        boolean inConference = mainMenu.preferences.isInCall();
        mainMenu.videoCallItem.setVisible(hasChat && !isDeleted && !inConference && !closed && !hasEndToEnd && mainMenu.settingsStore.isConferencingEnabled()
                && MediaUtils.isDeviceSupported(mainMenu.context));

        // The end-call item appears only during a call with a chat open, titled differently for
        // group and one-to-one chats.
        boolean endCallVisible = hasChat && inConference;
        mainMenu.endCallItem.setVisible(endCallVisible);
        if(endCallVisible)
        {
            if(groupChat)
            {
                mainMenu.endCallItem.setTitle(R.string.hash_cd2888af99c6bd693d4d3ebfaa5bc6c5);
            }
            else
            {
                mainMenu.endCallItem.setTitle(R.string.hash_1683c79b3536f93e696417714cda8ef3);
            }
        }

        mainMenu.chatMembersItem.setVisible(hasChat && groupChat && activeCompany);
        mainMenu.viewProfileItem.setVisible(hasChat && !groupChat && activeCompany && !isDeleted);

        // Guest access needs a group chat that has a SIP id or both guest codes, and must not be
        // closed or end-to-end encrypted.
        mainMenu.guestAccessItem.setVisible(hasChat && activeCompany && !closed && !hasEndToEnd && groupChat && hasSipOrGuest);

        mainMenu.whiteboardItem.setVisible(hasChat && activeCompany && !closed && !hasEndToEnd && isWhiteboard);
        // Connecting glasses also needs a loaded account that is company-active and allowed to
        // generate a login QR code.
        mainMenu.connectGlassesItem.setVisible(!isDeleted && hasChat && activeCompany && !closed && !hasEndToEnd
                && mainMenu.settingsStore.account != null && mainMenu.settingsStore.account.getCompanyActive()
                && mainMenu.settingsStore.account.getCanGenerateLoginQR());

        // These chat items need an open chat and an active company; attachments and search are
        // further hidden for end-to-end encrypted chats.
        boolean hasChatItems = hasChat && activeCompany;
        mainMenu.chatAttachmentsItem.setVisible(hasChatItems && !hasEndToEnd);
        mainMenu.chatSettingsItem.setVisible(hasChatItems);
        mainMenu.searchInChatItem.setVisible(hasChatItems && !hasEndToEnd);

        if(hasChatItems)
        {
            // With the main view open the attachment and settings items take their titles from
            // ThemeResources; otherwise fixed string resources are used.
            if(mainOpen)
            {
                mainMenu.chatAttachmentsItem.setTitle(ThemeResources.getInstance().groupDescription);
                mainMenu.chatSettingsItem.setTitle(ThemeResources.getInstance().privateDescription);
                mainMenu.searchInChatItem.setTitle(R.string.hash_ec9be40b45394c5f8327c8b7c1faddce);
            }
            else
            {
                mainMenu.chatAttachmentsItem.setTitle(R.string.hash_38ff024268b93a5e7dccc3016a3f6110);
                mainMenu.chatSettingsItem.setTitle(R.string.hash_990c2c6df1cd66770a2df6c4fa0987a5);
                mainMenu.searchInChatItem.setTitle(R.string.hash_a2fb22c9a71675d12abf19b0095fef75);
            }
        }

        // Mute and unmute never show together: mute needs an unmuted, open chat with a non-deleted
        // peer, while unmute shows for any muted chat.
        mainMenu.muteItem.setVisible(!isDeleted && !closed && hasChatItems && !muted);
        mainMenu.unmuteItem.setVisible(hasChatItems && muted);

        // The general items appear only when the main view is open; new chat also needs permission
        // to invite users or create threads.
        mainMenu.newChatItem.setVisible(mainOpen && (mainMenu.settingsStore.canInviteUsers() || mainMenu.settingsStore.canCreateThread()));
        mainMenu.editProfileItem.setVisible(mainOpen && activeCompany);
        mainMenu.settingsItem.setVisible(mainOpen);
        mainMenu.aboutItem.setVisible(mainOpen && AppConfig.getInstance().showAbout);
        mainMenu.logoutItem.setVisible(mainOpen);

        // Shown last, so the popup opens with the visibility and titles set above.
        actionBar.popupMenu.show();
    }
}
