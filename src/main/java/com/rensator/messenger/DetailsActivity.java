/*
 * Lists the users tied to one message: those who liked it, those who have seen it, or its sender,
 * depending on the receipt mode passed in. onCreate reads the message id, the mode and a saved
 * scroll position, and ends the screen when the mode is missing or out of range. It then builds
 * the header and adds a list with a capped width to the layout in code. loadUsers gathers users
 * for the mode and hands them to showUsers on the UI thread. Likes come from the message payload
 * on the calling thread, while seen-by users and the sender come through the controller on a
 * background thread. showUsers refills the adapter, restores the scroll position once and updates
 * the header count; onEvent repeats the load when the shown message is updated.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.settings.MemberListAdapter;
import app.chat.ui.UserThumbnail;
import app.crypto.store.CacheStore;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.NotificationType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ReceiptType;
import app.ui.handlers.SearchSource;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;

public class DetailsActivity extends BaseActivity implements MessageStatusMessage.MessageStatusListener {
    public static final String TAG = DetailsActivity.class.getSimpleName();

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    public MemberListAdapter adapter;

    public CustomListView list;
    public CustomTextView label;

    /**
     * Chosen by ordinal from the extras. It stays null when the value is absent or out of range,
     * and onCreate then finishes.
     */
    public ReceiptType mode;

    /**
     * Scroll state to restore after the first fill; a position of -1 means nothing is pending.
     */
    public int listPosition;
    public int listOffset;

    /**
     * Holds -1 when no message id was passed, and loadUsers then returns without loading.
     */
    public long messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        final Bundle bundle = getExtrasBundle();

        messageId = bundle.getLong(getResources().getString(R.string.key_message_id), -1);
        listPosition = bundle.getInt(getResources().getString(R.string.key_list_position), -1);
        listOffset = bundle.getInt(getResources().getString(R.string.key_list_offset), 0);
        int modeInt = bundle.getInt(getResources().getString(R.string.key_mode), -1);
        // For example, a stored value of 99 with fewer constants throws IndexOutOfBoundsException.
        // The exception is swallowed, so mode stays null and the screen closes below; a missing
        // value (-1) skips the lookup and ends the same way.
        if(modeInt != -1) {
            try {
                mode = ReceiptType.values()[modeInt];
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        // Returning right after finish keeps the rest of setup from running without a mode.
        if(mode == null) {
            finish();
            return;
        }

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.details_layout);
        layout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background));

        ImageView backButton = (ImageView) findViewById(R.id.details_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN,
                ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        label = (CustomTextView) findViewById(R.id.details_activity_label);
        label.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
        // This is only the initial title. showUsers later rewrites it with a count for likes and
        // seen-by, while the sender title stays as set here.
        if(mode == ReceiptType.SEEN_BY) {
            label.setText(R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0);
        } else if (mode == ReceiptType.SEND_BY) {
            label.setText(R.string.hash_50b54ddf4910dd66352d8ce73ca99cc7);
        } else if(mode == ReceiptType.LIKES) {
            label.setText(R.string.hash_ed7fd3cacf0e4b2ca4d7d6511d8a6778);
        }

        // Replaces the background color set just after the layout was looked up, so
        // list_background is the color the layout shows.
        layout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int listMaxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        int listWidth = Math.min(listMaxWidth, screenWidth);

        adapter = new MemberListAdapter(this);
        adapter.searchMode = SearchSource.CACHE;
        if(adapter.loading) {
            adapter.notifyDataSetChanged();
        }

        // Only the two modes that load on a background thread show a loading state; likes are read
        // synchronously in loadUsers.
        if(mode == ReceiptType.SEEN_BY || mode == ReceiptType.SEND_BY) {
            adapter.showLoading(true);
        }

        adapter.rowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof UserThumbnail) {
                    UserThumbnail image = (UserThumbnail) view;
                    // Only taps on a user thumbnail open a profile; other row views are ignored.
                    openUserProfile(image.getUserInfo(), null);
                }
            }
        };

        // The list is built in code rather than taken from the layout, so it needs its own
        // generated id and its own layout rules.
        list = new CustomListView(this);
        list.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background));
        list.setHorizontalFadingEdgeEnabled(false);
        list.setVerticalFadingEdgeEnabled(false);
        list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        list.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
        list.setAdapter(adapter);

        list.setId(View.generateViewId());
        layout.addView(list);

        // Read after addView because RelativeLayout supplies default layout params when a view is
        // added. The rules center the list, place it under the label and stretch it to the bottom.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) list.getLayoutParams();
        layoutParams.width = listWidth;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.BELOW, label.getId());

        // Registered before the first load so that updates to the message are not missed;
        // onDestroy unregisters.
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
        loadUsers();
    }

    @Override
    public void onDestroy(){
        MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
        super.onDestroy();
    }

    @Override
    public void onEvent(final MessageStatusMessage message) {
        final MessageData messageData = message.getMessageData();

        if(messageData == null) {
            return;
        }

        final MessageStatusMessage.EventType eventType = message.getEventType();

        // Only an UPDATED event for the message on screen triggers a reload, and that reload is
        // posted to the UI thread.
        if(messageData.getId() == messageId) {
            if(eventType == MessageStatusMessage.EventType.UPDATED) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUsers();
                    }
                });
            }
        }
    }

    public final void loadUsers() {
        // With no id or no cached message the method returns, leaving any loading state set in
        // onCreate as it is.
        if(messageId == -1) {
            return;
        }
        final MessageData messageData = CacheStore.getInstance().getMessageData(messageId);
        if(messageData == null) {
            return;
        }

        if(mode == ReceiptType.LIKES) {
            List<UserInfo> userInfos = new LinkedList<>();
            MessagePayload payload = messageData.getMessagePayload(NotificationType.MESSAGE_LIKED);
            if(payload != null) {
                // Users whose model cannot be resolved are left out. If none remain and no rows are
                // shown yet, showUsers is not called and the label keeps its initial title.
                for (MessagePayloadUser payloadUser : payload.getMessagePayloadUsers()) {
                    try {
                        userInfos.add(payloadUser.getUser());
                    } catch (MissingModelException ignored) {}
                }
            }
            // When the adapter already has rows, showUsers is called even with an empty list, so
            // the earlier rows still go through the adapter's reload.
            if(!userInfos.isEmpty() || !adapter.isEmpty()) {
                showUsers(userInfos);
            }

        } else if(mode == ReceiptType.SEEN_BY) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Chat chat;
                    try {
                        // If resolving the chat throws MissingModelException, the load only ends
                        // the loading state and shows no message.
                        chat = messageData.getChat();
                    } catch (MissingModelException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                            }
                        });
                        return;
                    }

                    try {
                        // Asks the controller who has seen the message; a server error shows an
                        // error dialog instead of rows.
                        final List<UserInfo> userInfos = controller.getSeenByUsers(chat, messageData);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                                showUsers(userInfos);
                            }
                        });
                    } catch (final MessageServerException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                                DialogUtils.showMessage(DetailsActivity.this,
                                        R.string.hash_64e0b9bc128b489b66fa6489848ed474, false, true);
                            }
                        });
                    }
                }
            }).start();

        } else if(mode == ReceiptType.SEND_BY) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Account account;
                    try {
                        // The sender lookup needs the account of the message's chat. If the chat
                        // model is missing, the loading state simply ends.
                        account = messageData.getChat().getAccount();
                    } catch (MissingModelException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                            }
                        });
                        return;
                    }

                    try {
                        // Resolves the sender by the message's jid. The single user is then
                        // wrapped in a list so that showUsers handles it like the other modes.
                        final UserInfo userInfo = controller.getUserInfo(messageData.getByJid(), account, true);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                                List<UserInfo> userInfos = new LinkedList<>();
                                userInfos.add(userInfo);
                                showUsers(userInfos);
                            }
                        });
                    } catch (final MissingModelException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(adapter != null) {
                                    adapter.hideLoading();
                                }
                                DialogUtils.showMessage(DetailsActivity.this,
                                        R.string.hash_64e0b9bc128b489b66fa6489848ed474, false, true);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public void showUsers(List<UserInfo> userInfos) {
        if(adapter == null) {
            return;
        }
        // Existing rows are reloaded before the new users are added; an empty adapter skips this
        // step.
        if(!adapter.isEmpty()) {
            adapter.reload(true);
        }
        if(list != null) {
            for (UserInfo userInfo : userInfos) {
                // Null entries are skipped when rows are added, but they still count in
                // userInfos.size() for the header text.
                if(userInfo != null) {
                    adapter.addMember(userInfo);
                }
            }
            // The saved position is applied once and then reset, so later reloads from onEvent do
            // not jump back. For example, position 5 with offset -12 scrolls there, and the fields
            // then become -1 and 0.
            if(list != null && listPosition != -1) {
                list.scrollToPositionFromTop(listPosition, listOffset);
                listPosition = -1;
                listOffset = 0;
            }
        }
        if(label != null) {
            if(mode == ReceiptType.LIKES) {
                // Exactly one user takes the singular wording. Any other count, including zero,
                // uses the plural form with the number inserted.
                if(userInfos.size() == 1) {
                    label.setText(getResources().getString(R.string.hash_eb3d530bcc01fccfbf0a0a0dd3104933) +
                            " 1 " + getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283));
                } else {
                    label.setText(getResources().getString(R.string.hash_eb3d530bcc01fccfbf0a0a0dd3104933) +
                            " " + userInfos.size() + " " + getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5));
                }

            } else if(mode == ReceiptType.SEEN_BY) {
                if (userInfos.size() == 1) {
                    label.setText(getResources().getString(R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0) +
                            " 1 " + getResources().getString(R.string.hash_e42db0f9a183ac066bdec45b0c0cf2c7));
                } else {
                    label.setText(getResources().getString(R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0) +
                            " " + userInfos.size() + " " + getResources().getString(R.string.hash_5958a604ed3dce988ff600b265cd08c3));
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The mode is saved as its ordinal, which matches the lookup by index in onCreate.
        if(mode != null) {
            outState.putInt(getResources().getString(R.string.key_mode), mode.ordinal());
        }
        outState.putLong(getResources().getString(R.string.key_message_id), messageId);
        if(list != null) {
            // Saves the first visible row and its top pixel offset so that showUsers can restore
            // the exact scroll spot. When there is no child view the offset is left out, and
            // onCreate falls back to 0.
            outState.putInt(getResources().getString(R.string.key_list_position), list.getFirstVisiblePosition());
            View listChild = list.getChildAt(0);
            if(listChild != null) {
                outState.putInt(getResources().getString(R.string.key_list_offset), listChild.getTop());
            }
        }
    }
}
