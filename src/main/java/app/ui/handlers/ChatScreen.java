/*
 * Hosts the shared behaviour of the app's chat activities, each of which shows a list pane
 * (mainView), a chat pane (chatView), or both, so nearly every step first checks which pane
 * exists. Lifecycle callbacks drive presence: onResume sets keepOnline and schedules a connection
 * check, and onPause clears it and may send OFFLINE, with background threads rereading keepOnline
 * when they run. Attachment flows go in two steps: a menu choice requests a permission, the
 * PermissionMessage handler launches a picker or capture app, and onActivityResult hands the
 * resulting paths to chatView. A camera file path is kept in pendingAttachmentPath between those
 * steps and across recreation.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupMenu;
import android.widget.PopupWindow;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.AddParticipantsActivity;
import com.rensator.messenger.AttachmentActivity;
import com.rensator.messenger.CallActivity;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.ChatSettingsActivity;
import com.rensator.messenger.InviteActivity;
import com.rensator.messenger.NewActivity;
import com.rensator.messenger.NewChatActivity;
import com.rensator.messenger.PinActivity;
import com.rensator.messenger.ReportingConsentActivity;
import com.rensator.messenger.VoiceRecordActivity;
import com.rensator.messenger.WhiteboardActivity;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.CustomActionBar;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.panel.GuestAccessPanel;
import app.chat.settings.ChatListAdapter;
import app.chat.settings.ChatScreen.ChatSettingsTab;
import app.callbacks.LocationRequestListener;
import app.crypto.store.CacheStore;
import app.device.location.LocationFailureCallback;
import app.device.location.LocationResultCallback;
import app.device.location.LocationTracker;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import app.emoji.LeaveRoomTask;
import app.emoji.ApiClient;
import app.emoji.store.AccountFeatures;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.enums.CallType;
import app.enums.PresenceStatus;
import app.enums.ThreadMemberType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.AppConfig;
import app.dialogs.DialogUtils;
import app.util.AttachmentUris;
import app.util.CameraCounter;
import app.util.MediaUtils;
import app.util.TrackedThread;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Base activity that reacts to PermissionMessage and CallStatusMessage events from MessageBus;
 * onCreate registers it for both and onDestroy unregisters it. Subclasses supply the panel and
 * action bar and decide which of mainView and chatView they create.
 */
public abstract class ChatScreen
extends BaseActivity
implements PermissionMessage.PermissionListener, CallStatusMessage.CallStatusListener {

    public static final String TAG2 = ChatScreen.class.getSimpleName();

    public PopupMenu.OnMenuItemClickListener menuItemClickListener;

    /**
     * Created in onCreate. addPopup and removePopup ignore null, and openChat dismisses and clears
     * every window in it before it switches chats.
     */
    public LinkedList<PopupWindow> popupWindows;

    /**
     * Listener waiting for the location permission result. onEvent uses it once and sets it to
     * null whether the permission was granted or denied.
     */
    public LocationRequestListener pendingLocationListener;
    /**
     * Absolute path of the photo or video file made before a capture app starts. It is handed to
     * chatView and set to null by onActivityResult for codes 0 and 1, by onResume or by openChat.
     * A cancelled capture also clears it, and onSaveInstanceState and onCreate carry it across
     * recreation.
     */
    public String pendingAttachmentPath;
    /**
     * Set by onNewIntent and parsed in onResume. It is cleared only once a matching chat is found,
     * so a failed lookup is tried again on the next resume.
     */
    public String redirectSuffix;

    /**
     * Both helpers come from getInstance in onCreate. activityHelper lets onPause skip going
     * offline during a call, and locationHelper is released in onDestroy.
     */
    public ConferenceCallManager activityHelper;
    public LocationTracker locationHelper;

    /**
     * Either view may be null, depending on the subclass layout. openChat starts ChatActivity when
     * chatView is null, and scheduleConnectionCheck does nothing when both are null.
     */
    public MainView mainView;
    public ChatView chatView;

    /**
     * Dismissed by the back key in onKeyDown before the default back handling runs.
     */
    public GuestAccessPanel popupPanel;

    /**
     * Set to MAIN_VIEW by a chat-settings result with navigate value 1. The next onResume finishes
     * a ChatActivity when no redirect is pending, then resets this field to null.
     */
    public InviteStep navigateTarget;

    /**
     * True while the screen is resumed. Presence follows the account's status only then;
     * otherwise the connection check and goOffline set it to OFFLINE.
     */
    public boolean keepOnline;

    public abstract boolean isPanelVisible();
    public abstract CustomActionBar getCustomActionBar();

    /**
     * Null windows are skipped so callers can pass whatever they just created.
     */
    public void addPopup(final PopupWindow popupWindow) {
        if(popupWindow != null) popupWindows.add(popupWindow);
    }

    public void removePopup(final PopupWindow popupWindow) {
        if(popupWindow != null) popupWindows.remove(popupWindow);
    }

    /**
     * Created once on first use and then reused, so removeCallbacks can cancel an earlier post of
     * this same object.
     */
    public Runnable reconnectRunnable;

    /**
     * Debounces the connection check: each call cancels the pending post and posts again, so the
     * check runs once, 16 ms or 1000 ms after the last call. For example, touches at 0 ms, 400 ms
     * and 900 ms through onUserInteraction leave one run at about 1900 ms. The method is
     * synchronized on the activity so two callers can't create two runnables.
     */
    public final synchronized void scheduleConnectionCheck(final boolean instant) {
        // Posting needs a View handler; mainView is preferred, and with neither view present
        // nothing is scheduled.
        final View target;
        if(mainView != null) {
            target = mainView;
        } else if(chatView != null) {
            target = chatView;
        } else {
            return;
        }

        if(reconnectRunnable == null) {
            reconnectRunnable = new Runnable() {
                @Override
                public void run() {
                    // Without a controller or a network nothing can be checked, so the run stops
                    // quietly and waits for the next trigger.
                    if(controller == null) return;
                    if(!MediaUtils.isNetworkAvailable(ChatScreen.this)) return;

                    // No work is needed when the account is logged in and either the server
                    // presence already equals the account's status, or the account is OFFLINE and
                    // the screen is not resumed.
                    final Account account = controller.getCurrentAccount();
                    if(account != null && controller.isLoggedIn(account) &&
                            ((controller.getPresenceStatus(account.getJid()) == account.getStatus())
                                    || (account.getStatus() == PresenceStatus.OFFLINE && !keepOnline))) return;

                    // Reading managers and reconnecting run off the main thread, because the
                    // runnable itself runs on the view's handler.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // With a null account the manager scan is skipped and control goes
                            // straight to starting or restarting connections.
                            if(account != null) {
                                final List<XmppManager> managers;
                                // Copies the managers into a local list while holding
                                // XmppManager.LOCK, so the loop below never walks the shared map
                                // while another thread changes it.
                                synchronized (XmppManager.LOCK) {
                                    if (XmppManager.managers != null) {
                                        managers = new ArrayList<>(XmppManager.managers.values());
                                    } else {
                                        managers = new ArrayList<>();
                                    }
                                }
                                boolean connected = false;
                                for(final XmppManager xm : managers) {
                                    // A manager whose state equals 1 ends the scan; then only
                                    // presence is resent and no reconnect happens.
                                    if (xm.state == 1) {
                                        connected = true;
                                        break;
                                    }
                                }
                                if(connected) {
                                    // keepOnline is read again on the worker thread, so if onPause
                                    // ran in the meantime OFFLINE is sent instead of the account's
                                    // own status.
                                    final PresenceStatus status = keepOnline ? account.getStatus() : PresenceStatus.OFFLINE;
                                    controller.updatePresenceStatus(account, status, false);
                                    return;
                                }
                            }
                            // When the controller reports started and tracked threads are still
                            // alive, the existing connections are restarted; otherwise a fresh
                            // start is requested.
                            if(controller.started && TrackedThread.hasAliveThreads()) {
                                controller.restartConnections();
                            } else {
                                controller.startConnections(true, true);
                            }
                        }
                    }).start();
                }
            };
        } else {
            // Cancels the still-pending post so the delay starts again from this call.
            target.removeCallbacks(reconnectRunnable);
        }
        // onResume asks for the 16 ms delay and onUserInteraction for 1000 ms.
        if(instant) {
            target.postDelayed(reconnectRunnable, 16);
        } else {
            target.postDelayed(reconnectRunnable, 1000);
        }
    }

    public void refreshChatView() {
        if(chatView != null) chatView.refreshChat();
    }

    /**
     * Also called from onCreate with the launch intent, so a cold start and a reused activity take
     * the same path.
     */
    @Override
    public void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        final Bundle extras = intent.getExtras();
        if(extras == null) return;
        if(extras.containsKey(getResources().getString(R.string.key_redirect_url_suffix))) {
            redirectSuffix = extras.getString(getResources().getString(R.string.key_redirect_url_suffix));
        }
        // -1 is the default when no chat id is in the extras, meaning no chat should open.
        final long chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);
        if(chatId != -1) {
            openChat(chatId, false, true, null, -1);
        }
    }

    /**
     * Saves the pending camera path, the list pane's filters, search text and scroll position, and
     * lets chatView save its own part.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if(pendingAttachmentPath != null) {
            outState.putString(getResources().getString(R.string.key_attachment_path), pendingAttachmentPath);
        }
        if(mainView != null) {
            outState.putInt(mainView.getResources().getString(R.string.key_left_pane_id), mainView.selectedPane);
            // The list's chat id is stored only when this activity has no chat pane; a chat pane
            // keeps its chat through chatView.saveState below.
            if(mainView.activity.chatView == null) {
                outState.putLong(mainView.getResources().getString(R.string.key_chat_id), mainView.chatId);
            }
            outState.putLong(mainView.getResources().getString(R.string.key_account_id), mainView.accountId);
            // Enum values are stored by ordinal, so restoring depends on the enum order staying
            // the same.
            if(mainView.sortType != null) {
                outState.putInt(mainView.getResources().getString(R.string.key_selected_sort), mainView.sortType.ordinal());
            }
            if(mainView.chatFilterType != null) {
                outState.putInt(mainView.getResources().getString(R.string.key_selected_filter), mainView.chatFilterType.ordinal());
            }
            if(mainView.retentionFilterType != null) {
                outState.putInt(mainView.getResources().getString(R.string.key_selected_group), mainView.retentionFilterType.ordinal());
            }
            if(mainView.viewMode != null) {
                outState.putInt(mainView.getResources().getString(R.string.key_selected_view), mainView.viewMode.ordinal());
            }
            if(mainView.searchString != null) {
                outState.putString(mainView.getResources().getString(R.string.key_search_text), mainView.searchString);
            }
            // mode 1 is the chat list and mode 2 the attachment list; each stores its first
            // visible position and that row's top offset.
            if(mainView.list != null && mainView.mode == 1) {
                outState.putInt(mainView.getResources().getString(R.string.key_list_position), mainView.list.getFirstVisiblePosition());
                final View v = mainView.list.getChildAt(0);
                if(v != null) outState.putInt(mainView.getResources().getString(R.string.key_list_offset), v.getTop());
                // In panes 1, 2 and 3 the ids of the visible chats are saved in list order. For
                // example, visible chats with ids 7, 9 and 12 give [7, 9, 12]; with none visible,
                // null is stored under the key.
                if (mainView.chatAdapter != null && (mainView.selectedPane == 3 || mainView.selectedPane == 2 || mainView.selectedPane == 1)) {
                    long[] selectedIds = null;
                    final ChatListAdapter listIndexAdapter = mainView.chatAdapter;
                    if (!listIndexAdapter.visibleChats.isEmpty()) {
                        int index = 0;
                        selectedIds = new long[listIndexAdapter.visibleChats.size()];
                        for (Chat chat : listIndexAdapter.visibleChats) {
                            selectedIds[index] = chat.getId();
                            index++;
                        }
                    }

                    outState.putLongArray(mainView.getResources().getString(R.string.key_chat_ids), selectedIds);
                }
            } else if(mainView.attachmentList != null && mainView.mode == 2) {
                outState.putLongArray(mainView.getResources().getString(R.string.key_attachment_ids), mainView.attachmentList.getAttachmentIds());
                outState.putInt(mainView.getResources().getString(R.string.key_list_position), mainView.attachmentList.getFirstVisiblePosition());
                final View v = mainView.attachmentList.getListChildAt(0);
                if (v != null) {
                    outState.putInt(mainView.getResources().getString(R.string.key_list_offset), v.getTop());
                }
            }
        }

        if(chatView != null) {
            chatView.saveState(outState);
        }
    }

    /**
     * Tidies the chat pane when the screen is no longer visible: closes input UI, withdraws the
     * composing state, saves the draft, then leaves an open group room and marks the chat read.
     */
    @Override
    public void onStop() {
        super.onStop();
        final ChatView view = chatView;
        if(view != null) {
            if(view.inputText != null) {
                // The keyboard is hidden through the input field's window token, which needs
                // inputText to be attached.
                final InputMethodManager inputMethodManager = (InputMethodManager) view.activity.getSystemService("input_method");
                if(inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.inputText.getWindowToken(), 0);
                }
            }
            if(view.getSpecialInputPanelOpen()) {
                view.specialInputPanel.dismiss();
            }
            if(view.getEmojiPanelOpen()) {
                view.emojiPanel.dismiss();
            }
            view.setSoftInputReplacementVisible(false);
            // Composing is withdrawn only if it was sent and a chat is present; the flag is
            // cleared first so a later stop does not send it again.
            if(view.composingSent) {
                final Chat chat = view.chat;
                if(chat != null) {
                    view.composingSent = false;
                    final ApiClient chatController = view.chatRepository;
                    if(chatController != null) {
                        chatController.setComposingState(chat, false);
                    }
                }
            }
            // The draft is saved on every stop, whether or not a chat is open.
            view.saveDraft();

            final Chat chatData = chatView.getChatData();
            final ApiClient messenger = controller;
            if(messenger != null && chatData != null) {
                // Leaving and marking read are skipped while a thread named quitChat is alive.
                if(!TrackedThread.isAlive("quitChat")) {
                    Account account = null;
                    try {
                        // A chat whose account model can't be loaded leaves account null, which
                        // skips the leave and mark-read steps below.
                        account = chatData.getAccount();
                    } catch (MissingModelException e) {
                        // nothing to do
                    }
                    if(account != null) {
                        // Leave the group room shortly after the screen stops
                        if(chatData.isMultiUserChat() && !chatData.isClosed()) {
                            final String jid = chatData.getJid();
                            // Posted 16 ms later on the controller's handler, and only for group
                            // chats that are not closed; one-to-one chats are just marked read.
                            messenger.handler.postDelayed(new LeaveRoomTask(messenger, account, jid), 16L);
                        }
                        messenger.markChatRead(chatData);
                    }
                }
            }
        }
    }

    /**
     * Every touch or key press reschedules the delayed connection check, which then runs 1000 ms
     * after the last interaction.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        scheduleConnectionCheck(false);
    }

    /**
     * Checks, in this order, a pending logout, a required PIN and reporting consent, then
     * refreshes the chat pane, handles a redirect or a finish request, attaches a pending file and
     * schedules an immediate connection check.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set before anything else so connection-check and goOffline threads started from now on
        // see the screen as resumed.
        keepOnline = true;

        // A logout that was still in progress is completed here, and the rest of resume is
        // skipped.
        if(prefs.getBoolean(".logging_out", false)) {
            logout(true, true, false, null);
            return;
        }

        final AccountFeatures accountFeatures = AccountFeatures.getInstance(this);
        // When an account requires a PIN but none has been set up, the PIN screen opens with
        // request type 18 and this resume stops, so no connection check is scheduled.
        if(accountFeatures.isPinRequiredForAnyAccount() &&
                !prefs.getBoolean(".use_pin", false)) {
            final Intent intent = new Intent(ChatScreen.this, PinActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            final Bundle bundle = new Bundle();
            bundle.putInt(getResources().getString(R.string.key_request_type), 18);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }

        // The consent screen is started without returning, so the rest of resume still runs
        // underneath it.
        if(AppConfig.getInstance().askReportingConsent && !prefs.getBoolean(".report_asked_consent", false)) {
            final Intent intent = new Intent(ChatScreen.this, ReportingConsentActivity.class);
            startActivity(intent);
        }

        Chat chat = null;

        // Marks the pane resumed and clears notifications for its chat; the chat is marked read
        // only in mode 0.
        if(chatView != null) {
            chatView.resumed = true;
            chat = chatView.chat;
            if(chat != null) {
                chatView.chatStateManager.cancelChatNotifications(chat.getId());
                if(chatView.mode == 0) {
                    final ApiClient chatController = chatView.chatRepository;
                    if(chatController != null) chatController.markChatRead(chatView.chat);
                }
            }
        }

        // Example: "redirect/a/X/Y" splits into four parts; X (the second to last) is
        // Base64-decoded into the account JID and Y (the last) into the chat JID. Fewer than three
        // parts or a first part other than "redirect" opens nothing.
        if (redirectSuffix != null && !redirectSuffix.isEmpty()) {
            // Suffix format: redirect/.../<account jid>/<chat jid>
            chat = null;
            final String[] parts = redirectSuffix.split("/");
            if(parts.length >= 3 && parts[0].equals("redirect")) {
                // If decoding either part gives null, the parse stops and the suffix is kept.
                final String accountPart = MediaUtils.bytesToString(MediaUtils.decodeBase64(parts[parts.length - 2]));
                if(accountPart != null) {
                    final String chatPart = MediaUtils.bytesToString(MediaUtils.decodeBase64(parts[parts.length - 1]));
                    if(chatPart != null) {
                        // Double quotes are removed from both decoded values before the lookups.
                        final String accountJid = accountPart.replace("\"", "");
                        final String chatJid = chatPart.replace("\"", "");
                        final ApiClient messenger = ApiClient.getInstance(this);
                        // Only accounts already in the cache store are matched; an unknown JID
                        // leaves chat null.
                        final Account account = messenger.cacheStore.getAccountByJid(accountJid);
                        if(account != null) {
                            if(chatJid.contains("conference.")) {
                                chat = messenger.findChat(chatJid, account);
                            } else {
                                chat = messenger.findChat(chatJid, account);
                            }
                        }
                    }
                }
            }
            // Only a found chat clears the suffix; otherwise the suffix stays for the next resume.
            if(chat != null) {
                redirectSuffix = null;
                openChat(chat.getId(), false, true, null, -1L);
            }
        } else if(navigateTarget == InviteStep.MAIN_VIEW && this instanceof ChatActivity) {
            finish();
            return;
        }
        // The request is used once, whether or not it was acted on.
        navigateTarget = null;

        if (chatView != null) {
            // A capture result that arrived while the chat pane was not ready is attached now.
            if (pendingAttachmentPath != null) {
                chatView.addAttachmentPath(pendingAttachmentPath);
                pendingAttachmentPath = null;
            }
        }
        // The instant delay makes presence and connections catch up right after returning to the
        // screen.
        scheduleConnectionCheck(true);
    }

    /**
     * Back first closes a showing popup panel and consumes the key; any other case takes the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(popupPanel != null && popupPanel.isShowing()) {
                popupPanel.window.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * keepOnline is cleared before goOffline so its worker thread sees the screen as paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        keepOnline = false;

        if(chatView != null) {
            chatView.resumed = false;
        }

        // During an active call presence is left unchanged.
        if(!activityHelper.hasActiveCall()) {
            goOffline();
        }
    }

    /**
     * Location updates are released only when the activity is really finishing, so a recreation
     * for a configuration change keeps them; event unregistering happens in every case.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(isFinishing()) {
            final LocationTracker tracker = locationHelper;
            if(tracker != null) {
                final LocationManager locationManager = tracker.locationManager;
                if(locationManager != null) {
                    try {
                        // removeUpdates can throw SecurityException when location permission is
                        // missing; it is posted on the bus as an ExceptionMessage instead of
                        // crashing.
                        locationManager.removeUpdates(tracker);
                    } catch (SecurityException e) {
                        MessageBus.getInstance().post2(new ExceptionMessage(e));
                    }
                }
                // Each waiting location request is told to stop before the list is emptied, so
                // none of them waits forever.
                for(LocationRequestListener listener : tracker.pendingCallbacks) {
                    listener.onStop();
                }
                tracker.pendingCallbacks.clear();
            }
        }

        // Matches the two register2 calls in onCreate; without it the bus would keep sending
        // events to a destroyed activity.
        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
        MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());
    }

    /**
     * On recreation only the pending camera path is restored; on a fresh start the launch intent
     * is handled like a new one.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            pendingAttachmentPath = savedInstanceState.getString(getResources().getString(R.string.key_attachment_path));
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Runs before popupWindows and the helpers are set, which is why openChat checks
                // popupWindows for null.
                onNewIntent(intent);
            }
        }

        locationHelper = LocationTracker.getInstance(this);
        activityHelper = ConferenceCallManager.getInstance(this);
        popupWindows = new LinkedList<>();

        // Registered last, once the helpers that the event handlers use exist.
        MessageBus.getInstance().register2(this, PermissionMessage.getType());
        MessageBus.getInstance().register2(this, CallStatusMessage.getType());
    }

    /**
     * Routes results by request code: 36 switches account, 0 and 1 attach a captured file, 2 a
     * recorded path, 3 and 4 gallery items, 5 picked files, 12 chat-settings navigation, 10 new
     * members and 22 a new chat or user. Only RESULT_OK is handled, except that a cancelled
     * capture drops its path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK) {
            // Switches the list pane to the returned account, if that account id is in the cache
            // store.
            if(requestCode == 36) {
                if(data == null) return;
                final Bundle bundle = data.getExtras();
                if(bundle == null) return;
                final long accountId = bundle.getLong(getResources().getString(R.string.key_account_id), -1);
                if(accountId == -1) return;
                if(mainView == null) return;
                final Account account = CacheStore.getInstance().getAccount(accountId);
                if(account == null) return;
                mainView.switchAccount(account, -1);
            } else if(requestCode == 0 || requestCode == 1) {
                if(chatView != null && pendingAttachmentPath != null) {
                    chatView.addAttachmentPath(pendingAttachmentPath);
                    pendingAttachmentPath = null;
                }
            } else if(requestCode == 2) {
                if(data != null) {
                    final Bundle bundle = data.getExtras();
                    if(bundle != null) {
                        final String recordedPath = bundle.getString(getResources().getString(R.string.key_attachment_path));
                        if(recordedPath != null && chatView != null) {
                            chatView.addAttachmentPath(recordedPath);
                        }
                    }
                }
            } else if (requestCode == 3 || requestCode == 4) {

                final LinkedList<Uri> selectedUris = new LinkedList<>();

                if (requestCode == 3) {
                    if(data != null) {
                        final Uri selectedImageUri = data.getData();
                        if(selectedImageUri != null) {
                            selectedUris.add(selectedImageUri);
                        }
                    }
                } else {
                    if(data != null) {
                        final ClipData clipData = data.getClipData();
                        if(clipData != null) {
                            for(int i=0; i<clipData.getItemCount(); i++) {
                                final ClipData.Item item = clipData.getItemAt(i);
                                if(item != null) {
                                    final Uri selectedImageUri = item.getUri();
                                    if(selectedImageUri != null) {
                                        selectedUris.add(selectedImageUri);
                                    }
                                }
                            }
                        } else {
                            final Uri selectedImageUri = data.getData();
                            if(selectedImageUri != null) {
                                selectedUris.add(selectedImageUri);
                            }
                        }
                    }
                }

                // The whole batch is refused when chatView says the count is too many; the message
                // appends the account's file count limit and nothing is attached.
                if(chatView != null && !chatView.canAddAttachments(selectedUris.size())) {
                    final String message = getResources().getString(R.string.hash_050ef8a8b4bba602f030db4f122574e1)
                            + " " + AccountFeatures.getInstance(this).getFileCountLimit();
                    DialogUtils.showMessage(this, message, true, false);
                    return;
                }

                // Each item is resolved to a local path; items with no path or with a path
                // starting with http show a message and are skipped, and the rest continue.
                for (Uri selectedImageUri : selectedUris) {
                    final String selectedPath = MediaUtils.getPathFromUri(ChatScreen.this, selectedImageUri);
                    if (selectedPath == null) {
                        DialogUtils.showMessage(this, getResources().getString(R.string.hash_c4612299f9061946dd1df7bb1ed14ef1), false, false);
                        continue;
                    }

                    if (selectedPath.startsWith("http")) {
                        DialogUtils.showMessage(this, getResources().getString(R.string.hash_a741237ff75324da1b28960ad0def4c3), false, false);
                        continue;
                    }

                    if (chatView != null) {
                        final String mimeType = MediaUtils.getMimeType(selectedPath);

                        // Only image and video MIME types are attached; other resolved files are
                        // dropped silently.
                        if (mimeType != null && (mimeType.startsWith("image/") || mimeType.startsWith("video/"))) {
                            chatView.addAttachmentPath(selectedPath);
                        }
                    }
                }
            } else if (requestCode == 5) {
                if(data != null) {
                    final String[] selectedPaths = data.getStringArrayExtra(getResources().getString(R.string.key_selected_paths));
                    if(selectedPaths == null) return;
                    if(chatView == null) return;

                    for(String selectedPath : selectedPaths) {
                        chatView.addAttachmentPath(selectedPath);
                    }
                }
            } else if(requestCode == 12) {
                if(data == null) return;
                final Bundle bundle = data.getExtras();
                if(bundle == null) return;
                final long chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1);
                if(chatId == -1) return;

                final int navigateToInt = bundle.getInt(getResources().getString(R.string.key_navigate_to), 0);
                if(navigateToInt == 0) return;

                final InviteStep navigateTarget = InviteStep.MAIN_VIEW;
                if(navigateToInt == 1) {
                    this.navigateTarget = navigateTarget;
                }
            } else if(requestCode == 10) {
                if(data == null) return;
                final Bundle bundle = data.getExtras();
                if(bundle == null) return;

                final long chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1);
                if(chatId == -1) return;
                final long[] selectedUserIds = bundle.getLongArray(getResources().getString(R.string.key_selected_users));
                if(selectedUserIds == null) return;

                final Chat chat = CacheStore.getInstance().getChat(chatId);
                if(chat == null) return;

                final LinkedList<UserInfo> existingMembersList = new LinkedList<>();
                // Members whose user model can't be loaded are skipped, so they are not counted as
                // existing.
                for(ChatMember member : chat.getMembers()) {
                    try {
                        existingMembersList.add(member.getUser());
                    } catch (MissingModelException e) {
                        // Go to next
                    }
                }

                final List<UserInfo> selectedMembers = CacheStore.getInstance().getUsersByIds(selectedUserIds);
                final LinkedList<UserInfo> newMembers = new LinkedList<>();
                for(UserInfo user : selectedMembers) {
                    // contains relies on UserInfo.equals to match cached users against the
                    // existing members.
                    if(!existingMembersList.contains(user)) {
                        newMembers.add(user);
                    }
                }

                // Members are added on a new thread. A server failure shows a message.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty newMembers list is still passed on.
                            controller.inviteMembers(chat, newMembers);
                        } catch (MessageServerException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // One of two messages is chosen: one text for a single new
                                    // member, another for several.
                                    DialogUtils.showMessage(ChatScreen.this, newMembers.size() == 1
                                            ? R.string.hash_7d2857e4232374661164c9517e41e786
                                            : R.string.hash_5b925f42fc090bc037f2968d8fa7816b);
                                }
                            });
                        }
                    }
                }).start();
            } else if (requestCode == 22) {
                if(data == null) return;
                final Bundle bundle = data.getExtras();
                if(bundle == null) return;

                final long[] selectedChatIds = bundle.getLongArray(getResources().getString(R.string.key_selected_chats));
                if(selectedChatIds != null && selectedChatIds.length == 1) {
                    openChat(selectedChatIds[0], false, true, null, -1);
                    return;
                }
                final long[] selectedUserIds = bundle.getLongArray(getResources().getString(R.string.key_selected_users));
                if(selectedUserIds != null && selectedUserIds.length == 1) {
                    final UserInfo user = CacheStore.getInstance().getUserInfo(selectedUserIds[0]);
                    if(user != null) {

                        Account account = null;
                        try {
                            account = user.getAccount();
                        } catch (MissingModelException e) {
                            // nothing to do
                        }

                        if(account != null) {
                            final Chat newChat = controller.findChat(user.getJid(), account);
                            if(newChat != null) {
                                openChat(newChat.getId(), false, true, null, -1);
                                return;
                            }
                        }
                    }
                }
                if(mainView != null) {
                    if(mainView.list != null) {
                        mainView.list.scrollToPositionFromTop(0, 0);
                    }
                }
            }
        } else if(requestCode == 0 || requestCode == 1) {
            pendingAttachmentPath = null;
        }
    }

    /**
     * Second step of the attachment and location flows: when a permission result arrives, this
     * launches the matching app or screen, or shows a denial message. Nothing happens without a
     * chat pane.
     */
    @Override
    public void onEvent(final PermissionMessage message) {
        if(chatView == null) return;

        if(message.getPermissionRequestType() == ActionType.LOCATION) {
            if(message.isGranted()) {
                final LocationRequestListener listener = pendingLocationListener;
                if (listener != null) {
                    final LocationTracker tracker = locationHelper;
                    if (tracker != null) {
                        // A return of 0 is PackageManager.PERMISSION_GRANTED; with coarse location
                        // allowed, the last known location comes from the fused client, otherwise
                        // a GPS update is requested.
                        if (ContextCompat.checkSelfPermission(tracker.context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                            // The fused client is created on first use and stored on the tracker
                            // for later requests.
                            if (tracker.fusedLocationClient == null) {
                                tracker.fusedLocationClient = new FusedLocationProviderClient(tracker.context);
                            }
                            // Ask the location client for the last known location
                            final Task<Location> task = tracker.fusedLocationClient.getLastLocation();
                            final LocationResultCallback successListener = new LocationResultCallback(tracker, listener);
                            // Both callbacks run on the main thread, so they may touch the UI
                            // directly.
                            final Executor executor = TaskExecutors.MAIN_THREAD;
                            task.addOnCompleteListener(executor, successListener);
                            task.addOnFailureListener(executor, new LocationFailureCallback(tracker, listener));
                        } else {
                            tracker.requestGpsUpdate(listener);
                        }
                    }
                }
            } else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_de97a4b5a22aef713ad096f92b0a22d6), false, true);
            }
            // Cleared for both outcomes, so a later result can't reach an old listener.
            pendingLocationListener = null;
        } else if(message.getPermissionRequestType() == ActionType.TAKE_PHOTO_ATTACHMENT) {
            if(message.isGranted()) {
                final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Ensure that there's a camera activity to handle the intent
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = MediaUtils.createMediaFile(this, ".jpg");
                    Uri photoURI = null;

                    // The capture app receives a URI for the file rather than the raw path.
                    if(photoFile != null) photoURI = AttachmentUris.fileUri(this, photoFile);

                    if (photoFile != null && photoURI != null) {
                        // The path is stored before launching so result code 0, onResume or
                        // openChat can attach it, even after the activity is recreated.
                        pendingAttachmentPath = photoFile.getAbsolutePath();

                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        try {
                            // Request code 0 is matched in onActivityResult.
                            startActivityForResult(cameraIntent, 0);
                        } catch (ActivityNotFoundException e) {
                            DialogUtils.showMessage(this, getResources().getString(R.string.hash_220bea4d889252a56360116a74d84c04), false, false);
                        }
                    } else {
                        DialogUtils.showMessage(this, getResources().getString(R.string.hash_d64c84e93f194409c9225a04432d0916), false, false);
                    }
                }
            } else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705), false, true);
            }
        } else if(message.getPermissionRequestType() == ActionType.TAKE_VIDEO_ATTACHMENT) {
            // Same as the photo flow, with an .mp4 file and request code 1.
            if(message.isGranted()) {
                final Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Ensure that there's a video activity to handle the intent
                if (videoIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the video should go
                    File videoFile = MediaUtils.createMediaFile(this, ".mp4");
                    Uri videoURI = null;

                    if(videoFile != null) videoURI = AttachmentUris.fileUri(this, videoFile);

                    if (videoFile != null && videoURI != null) {
                        pendingAttachmentPath = videoFile.getAbsolutePath();

                        videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoURI);
                        try {
                            // Request code 1 is matched in onActivityResult together with 0.
                            startActivityForResult(videoIntent, 1);
                        } catch (ActivityNotFoundException e) {
                            DialogUtils.showMessage(this, getResources().getString(R.string.hash_220bea4d889252a56360116a74d84c04), false, false);
                        }
                    } else {
                        DialogUtils.showMessage(this, getResources().getString(R.string.hash_d64c84e93f194409c9225a04432d0916), false, false);
                    }
                }
            } else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705), false, true);
            }
        } else if(message.getPermissionRequestType() == ActionType.PICK_GALLERY_ATTACHMENT) {
            // Opens a chooser for images and videos with multiple selection allowed, under request
            // code 4.
            if(message.isGranted()) {
                Intent intent = new Intent();
                intent.setType("image/*,video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                final String selectPicture = getResources().getString(R.string.hash_73518020c310f36da6426f9b585e71b3);
                try {
                    startActivityForResult(Intent.createChooser(intent, selectPicture), 4);
                } catch (ActivityNotFoundException e) {
                    DialogUtils.showMessage(this, getResources().getString(R.string.hash_220bea4d889252a56360116a74d84c04), false, false);
                }
            } else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705), false, true);
            }
        } else if(message.getPermissionRequestType() == ActionType.PICK_FILE_ATTACHMENT) {
            // Opens the in-app file browser at the external storage root; the chosen paths come
            // back with request code 5.
            if(message.isGranted()) {
                final Intent intent = new Intent(ChatScreen.this, AttachmentActivity.class);
                final File rootFile = Environment.getExternalStorageDirectory();
                final String rootPath = rootFile.getAbsolutePath();
                final String[] directoryPaths = new String[] {rootPath};
                final Bundle bundle = new Bundle();
                bundle.putStringArray(getResources().getString(R.string.key_directory_paths), directoryPaths);
                bundle.putString(getResources().getString(R.string.key_current_path), rootPath);
                intent.putExtras(bundle);
                startActivityForResult(intent, 5);
            } else {
                DialogUtils.showMessage(this, getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705), false, true);
            }
        }
    }

    /**
     * Closes popups, marks and scrolls to the chat in the list pane, then shows it in the chat
     * pane or starts ChatActivity; a pending camera file is attached to the shown chat.
     */
    public void openChat(final long chatId, final boolean animate, boolean closeKeyboard,
                         String searchText, final long scrollToMessageId) {
        // Ids below 1 are ignored, which also covers the -1 default from missing extras.
        if(chatId < 1) return;

        if(popupWindows != null && !popupWindows.isEmpty()) {
            for(PopupWindow window : popupWindows) window.dismiss();
            popupWindows.clear();
        }

        // The list pane records the id even when the chat is not in its rows.
        if(mainView != null) {
            mainView.chatId = chatId;

            // Mark the opened chat as selected in the list
            if(mainView.chatAdapter != null) {
                boolean selected = false;
                // visibleChats is searched first and filteredChats only when there is no match;
                // the first match becomes the selected chat.
                for (Chat chat : mainView.chatAdapter.visibleChats) {
                    if (chat.getId() == chatId) {
                        mainView.chatAdapter.setSelectedChat(chat);
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    for (Chat chat : mainView.chatAdapter.filteredChats) {
                        if (chat.getId() == chatId) {
                            mainView.chatAdapter.setSelectedChat(chat);
                            break;
                        }
                    }
                }

                // Scrolling happens only when closeKeyboard is true.
                if(mainView.list != null && closeKeyboard) {
                    int pos = 0;
                    for(Object object : mainView.chatAdapter.rows) {
                        if(object instanceof Chat && ((Chat) object).getId() == chatId) break;
                        pos++;
                    }
                    // When the loop passes every row the chat is not listed, so pos becomes -1 and
                    // no scroll happens.
                    if(pos == mainView.chatAdapter.rows.size()) {
                        pos = -1;
                    }
                    if(pos != -1) {
                        // The first row is placed at the top; any other row sits a quarter item
                        // height below it. For example, a 96 px item height gives a 24 px offset.
                        final int padding = pos == 0 ? 0 :
                                mainView.activity.getResources().getDimensionPixelSize(R.dimen.main_view_item_height) / 4;
                        mainView.list.scrollToPositionFromTop(pos, padding);
                    }
                }
            }
        }

        if(chatView != null) {
            chatView.changeChat(chatId, searchText, scrollToMessageId);
        } else {
            // Without a chat pane, the chat id, search text and message id go as extras to a new
            // ChatActivity; animate chooses the slide transition.
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
            intent.putExtra(getResources().getString(R.string.key_search_text), searchText);
            intent.putExtra(getResources().getString(R.string.key_message_id), scrollToMessageId);
            startActivity(intent);
            if(animate) overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
        // Only possible with a chat pane, because otherwise the chat opens in another activity.
        if(chatView != null && pendingAttachmentPath != null) {
            chatView.addAttachmentPath(pendingAttachmentPath);
            pendingAttachmentPath = null;
        }
    }

    /**
     * A TRY_START_CALL event starts a video call in the chat currently shown; other event types
     * are ignored.
     */
    @Override
    public void onEvent(final CallStatusMessage message) {
        if(chatView == null) return;

        if(message.getEventType() == CallStatusMessage.EventType.TRY_START_CALL) {
            // The event may arrive off the main thread, and chatView is checked again because it
            // can change before the runnable runs.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(chatView != null) {
                        final Chat chat = chatView.getChatData();
                        if(chat != null) {
                            startCall(chat.getId(), CallType.VIDEO);
                        }
                    }
                }
            });
        }
    }

    /**
     * The call type is passed by ordinal, so CallActivity must read it with the same enum order.
     */
    public void startCall(final long chatId, final CallType callType) {
        final Intent intent = new Intent(ChatScreen.this, CallActivity.class);
        intent.putExtra(getResources().getString(R.string.key_chat_id), chatId);
        intent.putExtra(getResources().getString(R.string.key_call_type), callType.ordinal());
        // CLEAR_TOP with SINGLE_TOP brings an existing CallActivity forward instead of stacking a
        // second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void openChatSettings(final long chatId, final ChatSettingsTab selectedView) {
        final Intent intent = new Intent(ChatScreen.this, ChatSettingsActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putLong(getResources().getString(R.string.key_chat_id), chatId);
        bundle.putInt(getResources().getString(R.string.key_selected_view), selectedView.ordinal());
        intent.putExtras(bundle);
        // Request code 12 lets the settings screen ask for navigation back to the main view.
        startActivityForResult(intent, 12);
    }

    /**
     * First step of the attachment flows: camera, gallery and file choices request a permission,
     * and onEvent continues when the result arrives. Voice, add-users and new-chat choices open
     * their screens directly.
     */
    public void onAttachmentSelected(final ChatMenuAction menuAction) {
        if(menuAction == ChatMenuAction.TAKE_PHOTO_ATTACHMENT) {
            PermissionManager.requestPermission(this, ActionType.TAKE_PHOTO_ATTACHMENT);

            // The no-camera message is shown in addition to the permission request, which is sent
            // either way.
            if(CameraCounter.getCameraCount(ChatScreen.this) == 0) {
                final String message = getResources().getString(R.string.hash_d64eae8bb854833b34a4f42fcc70d3c2);
                DialogUtils.showMessage(this, message, false, false);
            }
        } else if(menuAction == ChatMenuAction.TAKE_VIDEO_ATTACHMENT) {
            PermissionManager.requestPermission(this, ActionType.TAKE_VIDEO_ATTACHMENT);

            if(CameraCounter.getCameraCount(ChatScreen.this) == 0) {
                final String message = getResources().getString(R.string.hash_d64eae8bb854833b34a4f42fcc70d3c2);
                DialogUtils.showMessage(this, message, false, false);
            }
        } else if(menuAction == ChatMenuAction.RECORD_VOICE_ATTACHMENT) {
            final Intent intent = new Intent(ChatScreen.this, VoiceRecordActivity.class);
            // The menu action's ordinal is used as the request code.
            startActivityForResult(intent, menuAction.ordinal());
        } else if (menuAction == ChatMenuAction.PICK_GALLERY_ATTACHMENT_SINGLE ||
                menuAction == ChatMenuAction.PICK_GALLERY_ATTACHMENT_MULTIPLE) {

            PermissionManager.requestPermission(this, ActionType.PICK_GALLERY_ATTACHMENT);
        } else if(menuAction == ChatMenuAction.PICK_FILE_ATTACHMENT) {
            PermissionManager.requestPermission(this, ActionType.PICK_FILE_ATTACHMENT);
        } else if(menuAction == ChatMenuAction.ADD_USERS_REQUEST) {
            // Nothing happens when the account may not invite users.
            if(!AccountFeatures.getInstance(this).canInviteUsers()) return;

            // The bundle is built on a background thread, including the member-limit lookup,
            // before AddParticipantsActivity starts with request code 10.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Intent intent = new Intent(ChatScreen.this, AddParticipantsActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putInt(getResources().getString(R.string.key_user_source_type), 0);

                    if(chatView != null) {
                        final Chat chat = chatView.getChatData();
                        if(chat != null) {
                            bundle.putLong(getResources().getString(R.string.key_chat_id), chat.getId());
                            // A selection cap is passed only when the limit is positive.
                            final int limit = controller.getMemberLimit(chat);
                            if(limit > 0) {
                                bundle.putInt(getResources().getString(R.string.key_selection_count_limit), limit);
                            }
                        }

                        // Current participants are passed as ids to hide so they can't be picked
                        // again.
                        final LinkedList<UserInfo> participants = chatView.getParticipants();
                        final long[] hideUsers = new long[participants.size()];
                        int index = 0;
                        for(UserInfo user : participants) {
                            hideUsers[index] = user.getId();
                            index++;
                        }
                        bundle.putLongArray(getResources().getString(R.string.key_hide_users), hideUsers);

                        bundle.putBoolean(getResources().getString(R.string.key_is_group_invite), true);

                        if(chat != null) {
                            bundle.putBoolean(getResources().getString(R.string.key_chat_end_to_end_encrypted),
                                    chat.isEndToEndEncrypted());
                        }
                    }

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 10);
                }
            }).start();
        } else if(menuAction == ChatMenuAction.NEW_CHAT) {
            // New chat is blocked when the current account can't create threads, is private, or
            // the app setting is off; a null account is not blocked.
            final Account account = controller.getCurrentAccount();
            if(account != null && (!account.getFeatureCreateThread() ||
                    account.isPrivateAccount() || !AppConfig.getInstance().newChatEnabled)) return;
            final Intent intent = new Intent(ChatScreen.this, NewChatActivity.class);
            startActivityForResult(intent, menuAction.ordinal());
        }
    }

    /**
     * Sends OFFLINE presence on a background thread if the screen is still paused when that thread
     * runs.
     */
    public void goOffline() {
        if (controller == null) return;
        if(!MediaUtils.isNetworkAvailable(this)) return;

        final Account account = controller.getCurrentAccount();
        // No thread is started when the account is logged in and its own status is already
        // OFFLINE.
        if (account != null && controller.isLoggedIn(account) &&
                account.getStatus() == PresenceStatus.OFFLINE) return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // keepOnline is read again on the thread, so a resume that happens first stops the
                // update.
                if (account != null && controller.isLoggedIn(account) && !keepOnline) {
                    controller.updatePresenceStatus(account, PresenceStatus.OFFLINE, false);
                }
            }
        }).start();
    }

    /** Empties the chat pane beside the list, where the layout has one, as for a new chat. */
    public void openNewScreen() {
        if(chatView != null) chatView.resetChat();
    }

    /**
     * Opens NewActivity under request code 22 when the account can invite users or create threads,
     * passing the request type by ordinal.
     */
    public void openNewScreen(final ChatMenuAction requestType) {
        final AccountFeatures accountFeatures = AccountFeatures.getInstance(this);
        if(!accountFeatures.canInviteUsers() && !accountFeatures.canCreateThread()) return;

        final Intent intent = new Intent(this, NewActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt(getResources().getString(R.string.key_request_type), requestType.ordinal());
        if(mainView != null) {
            final String searchText = mainView.getLatestSearchString();
            // A non-empty list search is carried over as the starting search text.
            if (!searchText.isEmpty()) {
                bundle.putString(getResources().getString(R.string.key_search_text), searchText);
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 22);
    }

    /**
     * Does nothing when the account may not invite users; the invite type is passed by ordinal.
     */
    public void openInvite(final ThreadMemberType invitationType) {
        if(!AccountFeatures.getInstance(this).canInviteUsers()) return;

        final Intent intent = new Intent(this, InviteActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt(getResources().getString(R.string.key_invite_type), invitationType.ordinal());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the whiteboard for the given chat without waiting for a result.
     */
    public void openWhiteboard(final long chatId) {
        final Intent intent = new Intent(ChatScreen.this, WhiteboardActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putLong(getResources().getString(R.string.key_chat_id), chatId);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
