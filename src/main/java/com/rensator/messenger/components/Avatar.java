/*
 * Shows a round avatar for a user or a group chat, with an optional presence status ring and
 * verification badges. setChat decides between group and one-to-one; for one-to-one it looks up
 * the contact and passes it to setUser. The view registers with the message bus for several
 * updates: theme updates from initView, user status for one-to-one users, presence while
 * showStatus is on and a user is set, and chat status for group chats. Event handlers reload the
 * model from CacheStore and post view changes to the UI thread. onDetachedFromWindow unregisters
 * only when the hosting activity is finishing.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.emoji.ApiClient;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.crypto.store.CacheStore;
import app.enums.ChatParticipantType;
import app.enums.PresenceStatus;
import app.error.MissingModelException;
import app.invite.model.AppConfig;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.kpn.zorgmessenger.R;

public class Avatar extends RelativeLayout implements UserStatusMessage.UserListener,
        ChatStatusMessage.ChatStatusListener, PresenceMessage.PresenceListener,
        ThemeUpdateMessage.ThemeUpdateListener {

    public static final String TAG = Avatar.class.getSimpleName();

    public Context context;
    public AvatarImage avatarImage;
    public ImageView userVerifiedImage;
    public ImageView companyVerifiedImage;
    public ComposingView composingView;

    /**
     * The theme key used for the image background. The theme update handler reads it again, so a
     * new theme recolours the avatar.
     */
    public ThemeColors.ThemeColorKey backgroundType;

    public Chat chat;
    public UserInfo user;

    public boolean showStatus;
    public boolean showVerifications;

    public Avatar(Context context) {
        super(context);
        initView(context);
    }

    public Avatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The width is stored as avatarImage's defaultBackgroundColor field, as the code stands. The
     * image is redrawn only when that value changes.
     */
    public void setStrokeWidth(int width) {
        if(this.avatarImage.defaultBackgroundColor != width) {
            this.avatarImage.defaultBackgroundColor = width;
            this.avatarImage.invalidate();
        }
    }

    public final void initView(Context context) {

        // A non-null avatarImage marks the view as set up, so a second call does not inflate again
        // or register for theme updates twice.
        if(this.avatarImage != null) {
            return;
        }

        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If the inflater is missing, avatarImage stays null, so a later initView call will try
        // again.
        if (layoutInflater == null) {
            return;
        }
        layoutInflater.inflate(R.layout.avatar, this);

        this.avatarImage = findViewById(R.id.avatar_image);
        this.userVerifiedImage = findViewById(R.id.avatar_user_verified_image);
        this.companyVerifiedImage = findViewById(R.id.avatar_company_verified_image);
        this.composingView = findViewById(R.id.avatar_composing_view);

        showVerifications = true;
        showStatus = false;
        backgroundType = ThemeColors.ThemeColorKey.AVATAR_BACKGROUND;

        avatarImage.setBackgroundColor(ThemeManager.getColor(backgroundType));

        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
    }

    /**
     * With status on, presence comes from ApiClient for the user's jid, and OFFLINE is shown when
     * there is no user. With status off, null clears the ring.
     */
    public final void updateStatus() {
        if(showStatus) {
            PresenceStatus status;
            if(user != null) {
                status = ApiClient.getInstance(context).getPresenceStatus(user.getJid());
            }
            else {
                status = PresenceStatus.OFFLINE;
            }
            avatarImage.setStatusType(status);
        }
        else {
            avatarImage.setStatusType(null);
        }
    }

    public final void updateVerificationIcons() {
        if(userVerifiedImage == null || companyVerifiedImage == null) {
            return;
        }
        // Badges appear only for a user outside a group chat. Group chats, a missing user or
        // badges turned off hide both.
        if(showVerifications && user != null && (chat == null || !chat.isMultiUserChat())) {
            boolean isUserVerified = user.getHasUserVerification();
            boolean isCompanyVerified = user.getHasCompanyVerification();

            if(isUserVerified) {
                // User is verified, show green check
                userVerifiedImage.setImageResource(R.drawable.icon_verified_profile);
                userVerifiedImage.setVisibility(View.VISIBLE);
            }
            else if(AppConfig.getInstance().warnUnverifiedProfiles) {
                // User is not verified, show red exclamation mark
                userVerifiedImage.setImageResource(R.drawable.icon_not_verified_alert);
                userVerifiedImage.setVisibility(View.VISIBLE);
            }
            else {
                // User is not verified, do not show anything
                userVerifiedImage.setVisibility(GONE);
            }

            if(isCompanyVerified) {
                // Company is verified, show icon
                companyVerifiedImage.setImageResource(R.drawable.icon_verified_company);
                companyVerifiedImage.setVisibility(View.VISIBLE);
            }
            else if(AppConfig.getInstance().warnUnverifiedCompanies && user.getType() != ChatParticipantType.PRIVATE) {
                // Company is not verified, show red exclamation mark
                companyVerifiedImage.setImageResource(R.drawable.icon_not_verified_alert);
                companyVerifiedImage.setVisibility(View.VISIBLE);
            }
            else {
                // Company is not verified, do not show anything
                companyVerifiedImage.setVisibility(GONE);
            }
        }
        else {
            // Verifications disabled, no user or group chat
            userVerifiedImage.setVisibility(View.GONE);
            companyVerifiedImage.setVisibility(View.GONE);
        }
    }

    public UserInfo getUser() {
        return user;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering happens only when the context is an Activity that is finishing. Any other
        // context keeps its registrations.
        if(!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            // Not a finishing activity, do nothing
            return;
        }

        MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        // These checks match the conditions setUser, setShowStatus and setChat use when they
        // register, and they read the current chat and showStatus.
        if(user != null) {
            if((chat == null || !chat.isMultiUserChat())) {
                MessageBus.getInstance().unregister2(this, UserStatusMessage.getType());
            }
            if(showStatus) {
                MessageBus.getInstance().unregister2(this, PresenceMessage.getType());
            }
        }
        if(chat != null && chat.isMultiUserChat()) {
            MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        }
    }

    @Override
    public void onEvent(UserStatusMessage event) {
        if(user == null) {
            return;
        }

        UserInfo updatedUser = event.getUserInfo();
        if(updatedUser == null) {
            return;
        }

        // Check user is involved
        if(!updatedUser.getJid().equals(user.getJid())) {
            // Not involved
            return;
        }

        // Get updated user
        user = CacheStore.getInstance().getUserInfo(updatedUser.getId());

        if(chat != null && chat.isMultiUserChat()) {
            // Do not update for multi user chats
            return;
        }

        final String avatarUrl = user.getAvatarUrl();
        // The URL is captured before posting. The image is reset only when it differs from the
        // current one, which avoids reloading the same picture.
        post(new Runnable() {
            @Override
            public void run() {
                updateVerificationIcons();

                if(!avatarUrl.equals(avatarImage.getUrl())) {
                    avatarImage.setUrl(avatarUrl);
                }
            }
        });
    }

    @Override
    public void onEvent(ChatStatusMessage event) {
        Chat currentChat = this.chat;

        Chat updatedChat = event.getChat();
        if(updatedChat == null) {
            return;
        }

        // Check chat is involved
        if(!updatedChat.equals(currentChat)) {
            // Not involved
            return;
        }

        // Get updated chat
        chat = CacheStore.getInstance().getChat(updatedChat.getId());

        // Only group chats take their picture from the chat; one-to-one avatars follow user status
        // events instead.
        if (!chat.isMultiUserChat()) {
            // Do not update for non multi user chats
            return;
        }

        final String avatarUrl = chat.getAvatarUrl();
        post(new Runnable() {
            @Override
            public void run() {
                if (!avatarUrl.equals(avatarImage.getUrl())) {
                    avatarImage.setUrl(avatarUrl);
                }
            }
        });
    }

    /**
     * Badges are refreshed before any user is set. For one-to-one chats, setUser refreshes them
     * again once the contact is found.
     */
    public void setChat(Chat chat) {
        if(chat == null) {
            // Cannot set null chat
            return;
        }

        this.chat = chat;
        this.updateVerificationIcons();

        if(chat.isMultiUserChat()) {
            MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
            this.avatarImage.setFallbackResId(ThemeResources.getInstance().groupSmallWhiteIcon);
            this.avatarImage.setUrl(chat.getAvatarUrl());
        }
        else {
            Account account = null;
            try {
                account = chat.getAccount();
            }
            catch (MissingModelException mme) {
            }
            // A MissingModelException or a null account leaves the view without a user, so no
            // picture or user registration is set.
            if(account == null){
                return;
            }
            UserInfo user = ApiClient.getInstance(context).getUserInfo(chat.getJid(), account);
            if(user != null) {
                setUser(user);
            }
        }
    }

    public void setComposing(boolean userIsComposing) {
        composingView.setComposing(userIsComposing);
    }

    /**
     * Presence is registered or unregistered only when a user is already set. If a user comes
     * later, setUser registers then, because showStatus is already true.
     */
    public void setShowStatus(boolean showStatus) {
        if(this.showStatus == showStatus) {
            return;
        }

        this.showStatus = showStatus;

        if(user != null) {
            if(showStatus) {
                MessageBus.getInstance().register2(this, PresenceMessage.getType());
            }
            else {
                MessageBus.getInstance().unregister2(this, PresenceMessage.getType());
            }
        }

        updateStatus();
    }

    public void setShowVerifications(boolean showVerifications) {
        this.showVerifications = showVerifications;
        updateVerificationIcons();
    }

    public void setStatusStroke(float strokePercentage) {
        avatarImage.setStatusStroke(strokePercentage);

        // Set padding for status stroke outside of avatar
        int padding = (int) (strokePercentage * 1.5f);
        avatarImage.setPadding(padding, padding, padding, padding);
    }

    /**
     * A null user is ignored and the current one is kept.
     */
    public void setUser(UserInfo user) {
        if(user == null) {
            return;
        }
        this.user = user;

        // For a group chat the user's status events are not followed and the group fallback icon
        // stays. The URL below is still set from the user.
        if(chat == null || !chat.isMultiUserChat()) {
            MessageBus.getInstance().register2(this, UserStatusMessage.getType());
            this.avatarImage.setFallbackResId(R.drawable.avatar_anonymous);
        }
        this.avatarImage.setUrl(this.user.getAvatarUrl());
        updateStatus();
        updateVerificationIcons();

        if(showStatus) {
            MessageBus.getInstance().register2(this, PresenceMessage.getType());
        }
    }

    public void setVerificationPadding(int padding) {
        userVerifiedImage.setPadding(padding, padding, padding, padding);
        companyVerifiedImage.setPadding(padding, padding, padding, padding);
    }

    /**
     * The badges' existing layout params are changed in place. If a badge has no params, its size
     * is left as it is.
     */
    public void setVerificationSize(int size) {
        // Set user verified image size
        ViewGroup.LayoutParams userVerifiedParams = userVerifiedImage.getLayoutParams();
        if(userVerifiedParams != null) {
            userVerifiedParams.width = size;
            userVerifiedParams.height= size;
        }
        // Set company verified image size
        ViewGroup.LayoutParams companyVerifiedParams = companyVerifiedImage.getLayoutParams();
        if(companyVerifiedParams != null) {
            companyVerifiedParams.width = size;
            companyVerifiedParams.height= size;
        }
    }

    @Override
    public void onEvent(PresenceMessage event) {
        // Events are dropped unless status is shown, a user is set, the jids match and a status is
        // present.
        if(!showStatus) {
            // Do not use status
            return;
        }

        if(user == null) {
            return;
        }

        UserInfo updatedUser = event.getUserInfo();
        if(updatedUser == null) {
            return;
        }

        // Check user is involved
        if(!updatedUser.getJid().equals(user.getJid())) {
            // Not involved
            return;
        }

        final PresenceStatus status = event.getUserStatusType();
        if(status == null) {
            return;
        }

        post(new Runnable() {
            @Override
            public void run() {
                avatarImage.setStatusType(status);
            }
        });
    }

    @Override
    public void onEvent(ThemeUpdateMessage event) {
        // The colour is read again from ThemeManager when the posted runnable runs, so the newest
        // theme is applied.
        post(new Runnable() {
            @Override
            public void run() {
                if(backgroundType != null) {
                    avatarImage.setBackgroundColor(ThemeManager.getColor(backgroundType));
                }
            }
        });
    }
}
