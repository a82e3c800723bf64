/*
 * Builds the context menu items for a chat entry and for a single message, gating most items on
 * the chat's state and the owning account's permissions, and carries out three actions: leaving a
 * group, liking a message over XMPP, and copying message text. Every item is added with Menu.NONE
 * as its group, the caller's order argument as its item id and a chat or message id as its sort
 * position. Leaving and liking run on a new thread and post their result dialogs back through
 * runOnUiThread. When a chat or account model cannot be loaded, menu building falls back to
 * default flags instead of failing.
 */
package app.chat.dialogs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import app.emoji.ApiClient;
import app.enums.ChatMessageType;
import app.enums.ChatType;
import app.error.MissingModelException;
import app.invite.model.ThemeResources;
import app.dialogs.DialogUtils;
import app.ui.handlers.BaseActivity;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.android.library.xmpp.extensions.LikedExtension;
import com.kpn.zorgmessenger.R;

import org.jxmpp.jid.EntityFullJid;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class ChatMenus {

    public static View anchorView;

    /**
     * A null chat adds nothing. All items from one call share the same item id and the same
     * position, taken from the chat id, so they differ only by title.
     */
    public static void addChatItems(ContextMenu menu, BaseActivity activity, int order, Chat chat) {
        if (chat == null) {
            return;
        }

        String properties = activity.getResources().getString(R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756);
        String files = activity.getResources().getString(R.string.hash_8461171c27ff382645156023049ffa41);
        String important = activity.getResources().getString(R.string.hash_ef3cb36f5d22a37dc3469d3e7b821aee);
        String normal = activity.getResources().getString(R.string.hash_cb019ddc97c9df508c2162e66426ea2b);

        Long contactId = chat.getId();

        // Becomes false only when an account loads and reports itself private; a missing account
        // model leaves it true.
        boolean expiration = true;

        try {
            Account account = chat.getAccount();
            if (account != null) {
                expiration = !account.isPrivateAccount();
            }
        } catch (MissingModelException ignored) {
            ;
        }

        // The first two items appear for every non-null chat, and the third picks the important or
        // normal title from the chat's flag.
        menu.add(Menu.NONE, order, contactId.intValue(), properties);
        menu.add(Menu.NONE, order, contactId.intValue(), files);
        if (chat.isImportant()) {
            menu.add(Menu.NONE, order, contactId.intValue(), important);
        } else {
            menu.add(Menu.NONE, order, contactId.intValue(), normal);
        }

        // Contact and private chats on a non-private account get two more items and return here,
        // so they never reach the closed multi-user test. A CONTACT chat on a private account has
        // expiration false, so it falls through and gets nothing more unless it is also multi-user
        // and closed.
        if ((chat.getType() == ChatType.CONTACT || chat.getType() == ChatType.PRIVATE) && expiration) {
            menu.add(Menu.NONE, order, contactId.intValue(), activity.getResources().getString(R.string.hash_b354ff8d8051613669b290b5505edafc));
            menu.add(Menu.NONE, order, contactId.intValue(), activity.getResources().getString(R.string.hash_082395629c205fe203172db7de8af935));
            return;
        }

        // The title here comes from the theme's groupMessage string id, not from a fixed resource.
        if (chat.isMultiUserChat() && chat.isClosed()) {
            menu.add(Menu.NONE, order, contactId.intValue(),
                    activity.getResources().getString(ThemeResources.getInstance().groupMessage));
        }
    }

    /**
     * Nothing is added when the message is null or its chat cannot be loaded, because every gate
     * below reads the chat.
     */
    public static void addMessageItems(ContextMenu menu, BaseActivity activity, int order, MessageData messageData) {
        if (messageData == null) {
            return;
        }

        Long id = messageData.getId();
        Chat chat = null;

        try {
            chat = messageData.getChat();
        } catch (MissingModelException ignored) {
            ;
        }
        if (chat == null) {
            return;
        }

        Account account = null;

        try {
            account = chat.getAccount();
        } catch (MissingModelException ignored) {
            ;
        }

        // Each flag stays true unless the account loads, so a message whose account model is
        // missing is offered every account-gated item. Liking needs both the permission and the
        // feature flag.
        boolean featureLike = true;
        boolean canDelete = true;
        boolean canShare = true;
        boolean isShared = true;
        boolean featureSeenBy = true;

        if (account != null) {
            featureLike = account.getCanLike() && account.getFeatureLike();
            canDelete = account.getCanDelete();
            canShare = account.getCanShare();
            isShared = account.isShared();
            featureSeenBy = account.getFeatureSeenBy();
        }

        // For deleted messages no like items are added. The like action also needs an open chat
        // and no earlier like from this user, while the count items ignore the chat state.
        if (featureLike && !messageData.isDeleted()) {
            if (!chat.isClosed() && !messageData.getHasLiked()) {
                menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_e317a97798762988f978986fdaab441e));
            }
            // A count of exactly one uses its own string; larger counts use another, with the
            // number prefixed, so 3 likes gives "3 " followed by that string. Counts of zero or
            // less add nothing.
            if (messageData.getNumLikes() == 1) {
                menu.add(Menu.NONE, order, id.intValue(),
                        messageData.getNumLikes() + " " + activity.getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283));
            } else if (messageData.getNumLikes() > 0) {
                menu.add(Menu.NONE, order, id.intValue(),
                        messageData.getNumLikes() + " " + activity.getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5));
            }
        }
        // Needs a shared account and a non-empty byJid on the message.
        if (isShared && messageData.getByJid() != null && !messageData.getByJid().isEmpty()) {
            menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_50b54ddf4910dd66352d8ce73ca99cc7));
        }
        if (featureSeenBy) {
            menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0));
        }

        // End-to-end encrypted chats and deleted messages get none of these three items. The
        // middle one is added even when the text is null or empty, and the other two need text.
        if (canShare && !chat.isEndToEndEncrypted() && !messageData.isDeleted()) {
            boolean hasMessage = messageData.getMessage() != null && !messageData.getMessage().isEmpty();

            if (hasMessage) {
                menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59));
            }
            menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_5a9a0993c0d63da7c638a069e2498fea));
            if (hasMessage) {
                menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_e3172b3344a006cdc2ce58c860c743e3));
            }
        }

        // Only the owner of a STANDARD or ATTACHMENT message in an open chat, on an account that
        // allows deletion, gets this item.
        if (!chat.isClosed() && messageData.isOwner() &&
                (messageData.getType() == ChatMessageType.STANDARD ||
                        messageData.getType() == ChatMessageType.ATTACHMENT)) {
            if (canDelete) {
                menu.add(Menu.NONE, order, id.intValue(), activity.getResources().getString(R.string.hash_f0a56e00294cd939b5428eaa856da231));
            }
        }
    }

    /**
     * Only the positive button's listener does anything; it leaves the chat after the user
     * confirms.
     */
    public static void confirmLeaveGroup(final BaseActivity activity, final Chat chat) {
        DialogInterface.OnClickListener positivelistener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // leaveChat runs on a new thread, off the UI thread. Its boolean result picks the
                // success or the failure dialog, and each is posted back through runOnUiThread
                // with the chat subject in quotes.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (ApiClient.getInstance(activity).leaveChat(chat, true)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showMessage(activity,
                                            activity.getResources().getString(ThemeResources.getInstance().roomMessage) + ": \"" + chat.getSubject() + "\"", false, false);
                                }
                            });

                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtils.showMessage(activity,
                                            activity.getResources().getString(ThemeResources.getInstance().contactEmpty) + " \"" + chat.getSubject() + "\"", false, false);
                                }
                            });
                        }
                    }
                }).start();
            }
        };

        // The same-package DialogUtils is named in full because the import binds the simple name
        // to app.dialogs.DialogUtils, which the rest of the file uses.
        app.chat.dialogs.DialogUtils.showYesNoDialog(activity, ThemeResources.getInstance().coworkerError, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                positivelistener, R.string.hash_0238864729430361a6877dd0edfb2df2, null);
    }

    public static void likeMessage(final BaseActivity activity, final MessageData messageData) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This chat and account serve only the mention formatting of the result text; the
                // send path below resolves them again.
                Chat chat = null;
                try {
                    chat = messageData.getChat();
                } catch (MissingModelException ignored) {
                    ;
                }

                Account account = null;
                if (chat != null) {
                    try {
                        account = chat.getAccount();
                    } catch (MissingModelException ignored) {
                        ;
                    }
                }

                ApiClient apiClient = ApiClient.getInstance(activity);
                boolean successfull = false;

                if (messageData != null) {
                    Chat likedChat = null;
                    try {
                        likedChat = messageData.getChat();
                    } catch (MissingModelException ignored) {
                        ;
                    }
                    if (likedChat != null) {
                        Account likedAccount = null;
                        try {
                            likedAccount = likedChat.getAccount();
                        } catch (MissingModelException ignored) {
                            ;
                        }
                        // A send is tried only when the account loads, has both like flags and
                        // returns an XmppManager; any other case leaves successfull false and
                        // leads to the failure dialog.
                        if (likedAccount != null && likedAccount.getCanLike() && likedAccount.getFeatureLike()) {
                            XmppManager manager = apiClient.getXmppManager(likedAccount, true);
                            if (manager != null) {
                                if (likedChat.getType() == ChatType.GROUP) {
                                    // Group chats send the like through the joined room
                                    String jid = likedChat.getJid();
                                    String referenceId = messageData.getReferenceId();
                                    EntityFullJid from = manager.getUserJid();
                                    MultiUserChat multiUserChat;
                                    String stanzaId;
                                    // Both the user's full JID and a MultiUserChat for the chat
                                    // JID are required; if either is null, nothing is sent and
                                    // stanzaId stays null.
                                    if (from != null && (multiUserChat = manager.getMultiUserChat(jid)) != null) {
                                        Message message = multiUserChat.createMessage();
                                        // Each like gets a freshly generated stanza id, and the
                                        // LikedExtension carries the liked message's reference id,
                                        // not its local id.
                                        message.setStanzaId(XmppManager.generateStanzaId());
                                        message.setFrom(from);
                                        message.addExtension(new LikedExtension(referenceId));
                                        stanzaId = manager.sendGroupMessage(message, multiUserChat);
                                    } else {
                                        stanzaId = null;
                                    }
                                    if (stanzaId != null) {
                                        successfull = true;
                                    }
                                } else if (!apiClient.getChatRecipients(likedChat).isEmpty()) {
                                    String jid = likedChat.getJid();
                                    String referenceId = messageData.getReferenceId();
                                    EntityFullJid from = manager.getUserJid();
                                    String stanzaId;
                                    if (from == null) {
                                        stanzaId = null;
                                    } else {
                                        Message message = new Message();
                                        message.setStanzaId(XmppManager.generateStanzaId());
                                        message.setFrom(from);
                                        // This stanza is built from scratch rather than from a
                                        // room, so its type is set to chat explicitly and
                                        // sendMessage addresses it to the chat JID.
                                        message.setType(Message.Type.chat);
                                        message.addExtension(new LikedExtension(referenceId));
                                        stanzaId = manager.sendMessage(message, jid);
                                    }
                                    if (stanzaId != null) {
                                        successfull = true;
                                    }
                                }
                            }
                        }
                    }
                }

                if (successfull) {
                    // Mentions are replaced using the account, which may be null. An empty result
                    // shows the success string alone; otherwise the text follows it in quotes.
                    final String message = MessageTextFormatter.replaceMentions(activity, messageData.getMessage(), account, null);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(message.isEmpty()) {
                                DialogUtils.showMessage(activity, R.string.hash_ed7fd3cacf0e4b2ca4d7d6511d8a6778);
                            } else {
                                DialogUtils.showMessage(activity,
                                        activity.getResources().getString(R.string.hash_ed7fd3cacf0e4b2ca4d7d6511d8a6778) + " \"" + message + "\"", false, false);
                            }
                        }
                    });
                    return;
                }

                // The failure dialog follows the same pattern with its own string.
                final String message = MessageTextFormatter.replaceMentions(activity, messageData.getMessage(), account, null);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(message.isEmpty()) {
                            DialogUtils.showMessage(activity, R.string.hash_1839d2663900c91b5a3e13b9a74077e8);
                        } else {
                            DialogUtils.showMessage(activity,
                                    activity.getResources().getString(R.string.hash_1839d2663900c91b5a3e13b9a74077e8) + " \"" + message + "\"", false, false);
                        }
                    }
                });
            }
        }).start();
    }

    public static void copyMessageText(BaseActivity activity, String text, Account account) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable, the method returns without copying and
        // without a confirmation.
        if (clipboard == null) {
            return;
        }

        // The copied text has its mentions replaced first, so it differs from the raw message
        // text.
        ClipData clip = ClipData.newPlainText(activity.getResources().getString(R.string.key_clip_message_text), MessageTextFormatter.replaceMentions(activity, text, account, null));
        clipboard.setPrimaryClip(clip);

        DialogUtils.showMessage(activity, activity.getResources().getString(R.string.hash_d630c2ece45c8a0e1dc4cd77006bb123), false, false);
    }
}
