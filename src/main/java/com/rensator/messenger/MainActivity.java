/*
 * Hosts the main messenger screen: a custom action bar, a main view and an optional chat view, all
 * inflated from one layout. onCreate builds the views and restores their state. On a fresh launch
 * it sends the launch intent either to ShareActivity or through onNewIntent, which reads account,
 * chat and screen-wake extras to switch account and open a chat. While alive, the activity listens
 * for chat status events and shows a dialog on KICKED. onDestroy removes that listener and clears
 * the static isActive flag.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.ThemeManager;
import app.emoji.store.MessageBus;
import app.crypto.store.CacheStore;
import app.ui.handlers.ChatScreen;
import app.device.location.NotificationHelper;
import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.CustomActionBar;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class MainActivity extends ChatScreen implements ChatStatusMessage.ChatStatusListener {

    public static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Fetched lazily in both onCreate and onNewIntent, so either entry point finds it set;
     * onNewIntent uses it to clear all notifications when only an account id arrives.
     */
    public NotificationHelper session;

    public CustomActionBar actionBar;

    /**
     * Static flag that is true between onCreate and onDestroy; it is set after the finishing
     * check, so an activity that finishes during super.onCreate never marks itself active.
     */
    public static boolean isActive = false;

    @Override
    public boolean isPanelVisible() {
        return false;
    }

    @Override
    public CustomActionBar getCustomActionBar() {
        return this.actionBar;
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.TOP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The base class may already be finishing; returning here means no views are inflated and
        // no bus listener is registered.
        if(isFinishing()) {
            return;
        }

        if(this.session == null) {
            this.session = NotificationHelper.getInstance(this);
        }

        isActive = true;

        setContentView(R.layout.activity_main);

        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.main_layout);

        this.actionBar = (CustomActionBar) findViewById(R.id.action_bar);
        this.actionBar.setMode(0);

        this.mainView = (MainView) relativeLayout.findViewById(R.id.main_view);
        this.mainView.restoreState(savedInstanceState);

        this.chatView = (ChatView) relativeLayout.findViewById(R.id.chat_view);
        // This layout may lack the chat view, so it is null-checked here and again in onKeyDown.
        if(this.chatView != null) {
            this.chatView.restoreState(savedInstanceState);
        }

        // Only a fresh start handles the launch intent, so a recreated activity does not forward a
        // share again or reopen a chat.
        if(savedInstanceState == null) {
            final Intent intent = getIntent();
            if(intent != null) {
                final String action = intent.getAction();
                final String type = intent.getType();
                final Bundle extras = intent.getExtras();

                // A share is recognised only when action, MIME type and extras are all present,
                // and it is passed on with those same three. Any other intent that carries extras
                // goes through onNewIntent, for example one holding account and chat ids.
                if ((Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) && type != null && extras != null) {
                    final Intent shareIntent = new Intent(this, ShareActivity.class);
                    shareIntent.setAction(action);
                    shareIntent.setType(type);
                    shareIntent.putExtras(extras);
                    startActivity(shareIntent);
                } else if(extras != null) {
                    onNewIntent(intent);
                }
            }

            goOffline();
        }

        // Registered last, after the views exist, because onEvent shows a dialog on this activity.
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());

        isActive = false;
        super.onDestroy();
    }

    @Override
    public void onEvent(ChatStatusMessage message) {
        // Events without a chat are dropped; for KICKED the text is a string resource plus the
        // chat subject, shown through runOnUiThread because the bus callback is not assumed to be
        // on the UI thread.
        final Chat chat = message.getChat();
        if(chat == null) {
            return;
        }
        if(message.getEventType() == ChatStatusMessage.EventType.KICKED) {
            // Inform end user that he has been kicked from the chat
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final String message = getResources().getString(R.string.hash_e21f5411bba588bfcea48c6d73b606ce) + " " + chat.getSubject();
                    DialogUtils.showMessage(MainActivity.this, message, false, false);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        boolean handled = false;

        // Back is consumed by the first of these that applies: the chat view handles it, the
        // newest popup is dismissed, the search field is unfocused, or the task moves to the
        // background. If none applies, the key goes to super.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if(this.chatView != null && this.chatView.handleBackPressed()) {
                    return true;
                } else if(popupWindows.size() > 0) {
                    // Popups are dismissed last-in first-out, one per press, so two open popups
                    // need two back presses.
                    final PopupWindow popupWindow = popupWindows.getLast();
                    popupWindow.dismiss();
                    popupWindows.remove(popupWindow);
                    return true;
                }
                if(this.mainView != null) {
                    // Either a non-empty or a focused search field consumes the press by
                    // unfocusing the field.
                    if (!this.mainView.isSearchEmpty() || this.mainView.isSearchFocused()) {
                        this.mainView.setSearchFieldFocused(false);
                        handled = true;
                    }
                }
                if(handled) {
                    return true;
                }
                // moveTaskToBack keeps the activity alive instead of letting super finish it; a
                // NullPointerException from it is swallowed, and the key then falls through to
                // super.
                try {
                    //Hide app by back press
                    if(moveTaskToBack(true)) {
                        return true;
                    }
                } catch(NullPointerException e) {
                    // Ignored
                }
                break;
            }
            case KeyEvent.KEYCODE_MENU: {
                // The menu key rebuilds the options menu and still passes the key on to super.
                invalidateOptionsMenu();
                break;
            }
            case KeyEvent.KEYCODE_SEARCH: {
                if(this.mainView != null) {
                    this.mainView.setSearchFieldFocused(true);
                }
                refreshChatView();
                break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if(isFinishing()) {
            return;
        }

        if(this.session == null) {
            this.session = NotificationHelper.getInstance(this);
        }

        final Bundle extras = intent.getExtras();
        if(extras == null) {
            return;
        }

        // Each window flag is applied only when its key is present, so an intent that omits a key
        // leaves the current setting unchanged.
        if(extras.containsKey(getResources().getString(R.string.key_keep_screen_awake))) {
            setKeepScreenAwake(extras.getBoolean(getResources().getString(R.string.key_keep_screen_awake), false));
        }

        if(extras.containsKey(getResources().getString(R.string.key_turn_screen_on))) {
            setTurnScreenOn(extras.getBoolean(getResources().getString(R.string.key_turn_screen_on), false));
        }

        if(extras.containsKey(getResources().getString(R.string.key_show_when_locked))) {
            setShowWhenLocked(extras.getBoolean(getResources().getString(R.string.key_show_when_locked), false));
        }

        // -1 marks a missing account or chat id in the extras.
        final long accountId = extras.getLong(getResources().getString(R.string.key_account_id), -1L);
        final long chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1L);

        if(accountId != -1L) {
            final Account currentAccount = controller.getCurrentAccount();
            // The account is switched only when it differs from the current one and the cache
            // returns it; the chat id, possibly -1, is passed along.
            if(currentAccount == null || currentAccount.getId() != accountId) {
                final Account account = CacheStore.getInstance().getAccount(accountId);
                if(this.mainView != null && account != null) {
                    this.mainView.switchAccount(account, chatId);
                }
            }
        }

        // With a chat id, the chat is selected in the list if it is cached, then opened; both
        // steps are queued on the UI thread in that order. Example: account 5 and chat 9 switch to
        // account 5 if needed, then select and open chat 9.
        if(chatId != -1L) {
            final Chat chat = CacheStore.getInstance().getChat(chatId);
            if(chat != null && this.mainView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.mainView.selectChat(chat);
                    }
                });
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.openChat(chatId, false, true, null, -1L);
                }
            });
        } else if(accountId != -1L){
            this.session.clearAll();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.refreshChatView();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        showUpdateMessage();
    }
}
