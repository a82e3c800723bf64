/*
 * Shows the chats shared with one selected user and lets the user open one of them. onCreate reads
 * the selected user id and an optional array of chat ids, then builds the themed header and a list
 * whose width is capped. It registers for account status events and calls loadChats once an
 * account is known, either at once or from a CURRENT event. loadChats either reads the given chat
 * ids from the local cache store or, when there are no ids, looks up the user and asks the
 * controller for shared chats on a background thread. In both cases adapter and placeholder
 * changes are posted to the UI thread. onSaveInstanceState turns the loaded chats into ids, so a
 * recreated screen takes the cache path.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.settings.ChatListAdapter;
import app.chat.ui.ChatItemView;
import app.crypto.store.CacheStore;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.error.MessageServerException;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.ui.handlers.BaseActivity;
import app.util.MessageTextFormatter;

import app.common.StringUtils;

import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.util.List;

public class ChatsActivity extends BaseActivity implements AccountStatusMessage.AccountListener {
    public static final String TAG = ChatsActivity.class.getSimpleName();

    public ChatListAdapter adapter;
    public ListPlaceholder placeholder;

    /**
     * Holds -1 when the extras carry no selected user, and loadChats then closes the screen.
     */
    public long selectedUserId;
    /**
     * Ids of chats to read from the local store. Null means the chats are fetched from the server;
     * onSaveInstanceState fills it from the loaded rows.
     */
    public long[] chatIds;

    public Account account;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chats);

        Bundle bundle = getExtrasBundle();

        selectedUserId = bundle.getLong(getResources().getString(R.string.key_selected_users), -1);
        chatIds = bundle.getLongArray(getResources().getString(R.string.key_chat_ids));

        ImageView backButton = (ImageView) findViewById(R.id.chats_activity_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN,
                ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CustomTextView label = (CustomTextView) findViewById(R.id.chats_activity_label);
        label.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
        label.setText(ThemeResources.getInstance().roomDescription);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int listMaxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // Caps the list at the dimension's width on wide screens; on a narrower screen the list
        // takes the full screen width.
        int listWidth = Math.min(listMaxWidth, screenWidth);

        CustomListView listView = (CustomListView) findViewById(R.id.chats_activity_list);
        listView.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background));
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.width = listWidth;

        placeholder = (ListPlaceholder) findViewById(R.id.chats_activity_placeholder);
        placeholder.setImage(R.drawable.placeholder_conversation);
        placeholder.setButton(-1);

        adapter = new ChatListAdapter(this, false);
        adapter.setShowOptionButtons(false);
        adapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof ChatItemView) {
                    ChatItemView itemView = (ChatItemView) view;
                    final Chat chat = itemView.getChat();
                    if(chat != null) {
                        // Opening a chat hands its id to MainActivity and finishes this screen, so
                        // going back does not return to this list.
                        Intent intent = new Intent(ChatsActivity.this, MainActivity.class);
                        intent.putExtra(getResources().getString(R.string.key_chat_id), chat.getId());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
        listView.setAdapter(adapter);
        // The progress bar is only needed for the server path; the cache path fills the adapter
        // without showing or hiding it.
        if(chatIds == null) {
            adapter.showProgressBar(true);
        }

        // Registered before the account check so that a CURRENT event arriving later still
        // triggers loadChats; onDestroy removes the registration.
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        // When no account is current yet, loading waits for the CURRENT account event handled in
        // onEvent.
        Account account = controller.getCurrentAccount();
        if(account != null) {
            loadChats(account);
        }
    }

    @Override
    public void onDestroy(){
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        super.onDestroy();
    }

    @Override
    public void onEvent(final AccountStatusMessage message) {
        // Only the CURRENT event type leads to a load; other account events are ignored.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            final Account account = message.getAccount();
            loadChats(account);
        }
    }

    public void loadChats(Account account) {
        // Stored in the field because the background thread reads the account from there when it
        // queries chats.
        this.account = account;

        // This check runs before either path, so a missing user id closes the screen even when
        // chat ids were supplied.
        if(selectedUserId == -1) {
            finish();
            return;
        }

        adapter.accountId = account.getId();

        if(chatIds != null) {
            CacheStore cacheStore = CacheStore.getInstance();
            List<Chat> result;
            try {
                // Reads all requested chats by their ids in one call.
                result = cacheStore.getChatBox().get(chatIds);
            } catch (DbException e) {
                // Fall back when the database lookup fails
                result = StringUtils.onDatabaseError(cacheStore, e);
            }
            final List<Chat> chats = result;

            // Posting here keeps adapter changes on the UI thread, whichever thread called
            // loadChats.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addChats(chats);
                }
            });

        } else {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final UserInfo userInfo = CacheStore
                            .getInstance().getUserInfo(selectedUserId);

                    // An unknown user ends the load with an error dialog and the empty-list
                    // placeholder, and no query is made.
                    if(userInfo == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.hideProgressBar();
                                DialogUtils.showMessage(ChatsActivity.this,
                                        R.string.hash_359f16e0960adee8f22f91624a78961e);

                                showPlaceholder(ChatsActivity.this, R.string.hash_c46095639ecee0b793817e7fa39b924b);
                            }
                        });
                        return;
                    }

                    try {
                        final List<Chat> chats = controller.getChatsWithUser(ChatsActivity.this.account, userInfo.getJid(), 0, 0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.hideProgressBar();

                                // An empty result shows the placeholder. Otherwise the rows are
                                // added and the placeholder is hidden by passing -1.
                                if(chats.isEmpty()) {
                                    showPlaceholder(ChatsActivity.this, R.string.hash_c46095639ecee0b793817e7fa39b924b);
                                    return;
                                }
                                adapter.addChats(chats);

                                showPlaceholder(ChatsActivity.this, -1);
                            }
                        });
                    } catch(final MessageServerException exception) {
                        // A server failure shows an error dialog along with the same empty-list
                        // placeholder text.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.hideProgressBar();
                                DialogUtils.showMessage(ChatsActivity.this,
                                        R.string.hash_64e0b9bc128b489b66fa6489848ed474);

                                showPlaceholder(ChatsActivity.this, R.string.hash_c46095639ecee0b793817e7fa39b924b);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(getResources().getString(R.string.key_selected_users), selectedUserId);

        // Ids that were passed in are saved unchanged. Otherwise the ids of the rows now shown are
        // collected, so chats 7 and 9 become [7, 9], and recreation reads them from the cache
        // store instead of querying the server again.
        if(chatIds != null) {
            outState.putLongArray(getResources().getString(R.string.key_chat_ids), chatIds);
        } else {
            List<Chat> chats = adapter.getAllChats();
            // With no rows nothing is saved, so a recreated screen queries the server again.
            if(!chats.isEmpty()) {
                chatIds = new long[chats.size()];
                int i = 0;
                for(Chat chat : chats) {
                    chatIds[i] = chat.getId();
                    i++;
                }
                outState.putLongArray(getResources().getString(R.string.key_chat_ids), chatIds);
            }
        }
    }

    /**
     * Called from the UI-thread callbacks in loadChats. Any string id shows the placeholder with
     * that text, while -1 hides it.
     */
    public static void showPlaceholder(ChatsActivity activity, int stringId) {
        if(stringId != -1) {
            activity.placeholder.setText(stringId);
            activity.placeholder.setVisibility(View.VISIBLE);
        } else {
            activity.placeholder.setVisibility(View.GONE);
        }
    }
}
