/*
 * Shows a full-screen, swipeable pager of image and video attachments: a saved list of ids, one
 * chat's attachments, or all of the current account's. onCreate builds the pager, a top label and
 * a zero-sized SurfaceView in code, reads chat, attachment, position and sort from saved state or
 * the launching intent, registers on the message bus and calls loadAttachments, which a CURRENT
 * account event calls again until an adapter exists. Selecting a page updates the label, restarts
 * its one-second hide timer and may ask an encrypted attachment's view to decrypt. Message events
 * add to or remove from the adapter's list on the UI thread, and onSaveInstanceState stores the
 * adapter's ids so a recreated activity rebuilds the same list.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.chat.settings.AttachmentPagerAdapter;
import app.chat.ui.AttachmentView;
import app.crypto.store.CacheStore;
import app.emoji.store.MessageBus;
import app.enums.AttachmentType;
import app.enums.ChatMessageType;
import app.enums.SortOrder;
import app.sort.AttachmentComparator;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ViewMediaClickListener;
import app.ui.handlers.ViewMediaFadeRunnable;
import app.util.MessageTextFormatter;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Activity to view the attachments
 *
 */
public class ViewMediaActivity extends BaseActivity
        implements AccountStatusMessage.AccountListener, MessageStatusMessage.MessageStatusListener, ViewPager.OnPageChangeListener {

    public static final String TAG = ViewMediaActivity.class.getSimpleName();

    public ViewPager viewPager;
    public CustomTextView label;
    public AttachmentPagerAdapter adapter;
    /**
     * Id of the attachment to open first, read only from the intent; values of 0 or below leave
     * the choice to selectedPosition.
     */
    public long attachmentId;
    /**
     * -1 means no single chat: attachments come from the whole account, and received attachments
     * from any chat are accepted.
     */
    public long chatId = -1;
    /**
     * When non-null, loadAttachments shows exactly these cached ids instead of querying the
     * controller; set from saved state and refreshed in onSaveInstanceState.
     */
    public long[] attachmentIds;
    /**
     * -1 means nothing selected yet, so onPageSelected never treats the first real page as a
     * repeat.
     */
    public int selectedPosition = 0;

    public SortOrder sortOrder;

    /**
     * Restored in onCreate from saved state, defaulting to false and -1.
     */
    public boolean playing = false;
    public int playbackPosition = -1;

    public Handler handler;
    /**
     * Created on the first scheduleLabelHide and reused afterwards, so removeCallbacks always
     * targets the one pending instance; onResume treats a non-null value as a label having been
     * shown.
     */
    public Runnable hideLabelRunnable;

    /**
     * Need to call this for every modification of the labels text
     */
    public final void scheduleLabelHide() {

        // Drops any running animation and restores full opacity so the label is visible again
        // before the new countdown starts.
        label.setAnimation(null);
        label.setAlpha(1.0f);

        // Removing the pending post first makes repeated calls restart the countdown instead of
        // queuing several hides.
        if (hideLabelRunnable != null) {
            handler.removeCallbacks(hideLabelRunnable);
        }

        // schedule the next hide
        if (hideLabelRunnable == null) {
            hideLabelRunnable = new ViewMediaFadeRunnable(this);
        }

        // The hide runs one second after the most recent call, e.g. swiping twice 600 ms apart
        // hides the label 1600 ms after the first swipe.
        handler.postDelayed(hideLabelRunnable, 1000L);
    }

    /**
     * Set the selected attachment and sort order. Retrieve the attachments.
     */
    public void loadAttachments(final Account account) {
        // Once an adapter exists the message event handlers keep its list current, so a later
        // CURRENT account event does not rebuild it.
        if(adapter != null) {
            return;
        }

        // With no account yet nothing loads; onEvent calls this again when the account becomes
        // current.
        if(account == null) {
            return;
        }

        // Filled on the calling thread and read by the UI runnable below, which is why it is
        // final.
        final List<Attachment> attachments = new LinkedList<>();

        // Restored path: keeps the saved order and skips ids the cache no longer holds.
        if(attachmentIds != null) {
            for (long attachmentId : attachmentIds) {

                Attachment attachment = CacheStore.getInstance().getAttachment(attachmentId);
                if (attachment == null) {
                    continue;
                }

                AttachmentType type = MessageTextFormatter.getAttachmentType(attachment.getMime());

                // Only images and videos get a page; every other type is dropped here and in the
                // controller path below.
                if(type == AttachmentType.IMAGE || type == AttachmentType.VIDEO) {
                    attachments.add(attachment);
                } else {
                    String name = attachment.getName();
                }
            }
        } else {
            List<Attachment> allAttachments;

            // A chat id narrows the query to that chat; -1 falls back to every attachment of the
            // account.
            if (chatId != -1) {
                Chat chat = CacheStore.getInstance().getChat(chatId);
                allAttachments = controller.getChatAttachments(chat);
            } else {
                allAttachments = controller.getAccountAttachments(account);
            }

            for(Attachment attachment : allAttachments) {

                AttachmentType type = MessageTextFormatter.getAttachmentType(attachment.getMime());

                if(type == AttachmentType.IMAGE || type == AttachmentType.VIDEO) {
                    attachments.add(attachment);
                }
            }
        }

        // Sorting here makes the position search below match the order the adapter will show.
        if(sortOrder != null) {
            Collections.sort(attachments, new AttachmentComparator(sortOrder));
        }

        // set the selected attachment
        if(attachmentId > 0) {
            int pos = 0;
            for (Attachment attachment : attachments) {
                if (attachment.getId() == attachmentId) {
                    selectedPosition = pos;
                    break;
                }
                pos++;
            }
        }

        // A fresh launch whose id was not found lands on the first page.
        if(selectedPosition == -1) {
            selectedPosition = 0;
        }

        // retrieved?
        if(!attachments.isEmpty()) {
            // yes -> make a new adapter and add them to it
            runOnUiThread(new Runnable() {
                // runOnUiThread runs this at once on the UI thread or posts it there otherwise,
                // since views and the adapter are touched.
                @Override
                public void run() {
                    // Without a pager nothing is shown and adapter stays null, so a later call may
                    // try again.
                    if(viewPager == null) {
                        return;
                    }

                    // The sort order is set before adding so every sortAttachments call uses it.
                    adapter = new AttachmentPagerAdapter(ViewMediaActivity.this);
                    if(sortOrder != null) {
                        adapter.sortOrder = sortOrder;
                        adapter.sortAttachments();
                    }

                    // The contains check skips duplicates, and one sort after the loop replaces a
                    // sort per item.
                    boolean changed = false;
                    for (Attachment attachment : attachments) {
                        if (!adapter.attachments.contains(attachment)) {
                            adapter.attachments.add(attachment);
                            changed = true;
                        }
                    }
                    if (changed) {
                        adapter.sortAttachments();
                    }

                    // The listener is attached before setAdapter and setCurrentItem so the pager's
                    // own selection callbacks reach this activity.
                    viewPager.addOnPageChangeListener(ViewMediaActivity.this);
                    viewPager.setAdapter(adapter);

                    viewPager.setCurrentItem(selectedPosition);

                    // Resetting to -1 defeats onPageSelected's already-selected check, so the
                    // label and decrypt logic run for the initial page even if the pager's
                    // callback already stored this position.
                    int afterPos = selectedPosition;
                    selectedPosition = -1;

                    // handle the selection just like a replacement
                    onPageSelected(afterPos);
                }
            });
        }
    }

    /**
     * Do some trickery to have the main ui as full screen
     */
    public final void hideSystemUi() {
        final Window window = this.getWindow();

        // If the window or its decor view is missing the call does nothing; onResume repeats it so
        // the flags are reapplied whenever the activity returns.
        if (window != null) {
            final View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.setSystemUiVisibility(0x05);
            }
        }
    }

    /**
     * Called on creation
     * @param savedInstanceState the saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_media);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.view_media_layout);
        layout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.black));

        // The pager and label are built in code and stacked in the layout in add order, so the
        // label draws above the pager.
        viewPager = new ViewPager(this);

        viewPager.setId(View.generateViewId());

        layout.addView(viewPager);
        // RelativeLayout.addView supplied these parameters; they are changed in place and take
        // effect at the first layout pass, which has not yet run in onCreate.
        RelativeLayout.LayoutParams parameters = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        parameters.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        parameters.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // getDimension returns pixels, which is why the text size is applied with COMPLEX_UNIT_PX.
        final float labelTextSize = getResources().getDimension(R.dimen.description_text_size);
        final int labelTextPadding = getResources().getDimensionPixelSize(R.dimen.view_media_label_label_padding);
        final int labelTextColor = MessageTextFormatter.getColorCompat(getResources(), R.color.label_white);

        label = new CustomTextView(this);

        label.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.panel_shade));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        label.setTextColor(labelTextColor);
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(new ViewMediaClickListener(this));
        label.setPadding(labelTextPadding, labelTextPadding, labelTextPadding, labelTextPadding);
        label.setId(View.generateViewId());

        layout.addView(label);
        parameters = (RelativeLayout.LayoutParams) label.getLayoutParams();
        // Pins the label to the top edge across the full width, over the pager.
        parameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parameters.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        parameters.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // Added with zero width and height, so it takes no visible space.
        SurfaceView surface = new SurfaceView(this);
        surface.setId(View.generateViewId());

        layout.addView(surface);
        parameters = (RelativeLayout.LayoutParams) surface.getLayoutParams();
        parameters.width = 0;
        parameters.height = 0;

        // get the attachment information
        selectedPosition = -1;

        // Recreation path: restores ids, position, sort and playback values; attachmentId stays 0,
        // so loadAttachments keeps the restored position.
        if(savedInstanceState != null) {
            chatId = savedInstanceState.getLong(getResources().getString(R.string.key_chat_id), -1);
            attachmentIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_attachment_ids));
            selectedPosition = savedInstanceState.getInt(getResources().getString(R.string.key_selected_view), -1);

            // The sort is stored as an ordinal; -1 means absent, and an ordinal beyond the enum is
            // caught and leaves sortOrder null for the default below.
            int sort = savedInstanceState.getInt(getResources().getString(R.string.key_selected_sort), -1);
            if(sort != -1) {
                try {
                    sortOrder = SortOrder.values()[sort];
                } catch (IndexOutOfBoundsException e) {

                }
            }

            playing = savedInstanceState.getBoolean(getResources().getString(R.string.key_is_playing), false);
            playbackPosition = savedInstanceState.getInt(getResources().getString(R.string.key_milliseconds), -1);
        } else {
            // First launch: attachmentIds stays null, so loadAttachments queries the controller
            // for the chat or account.
            Intent intent = getIntent();
            if (intent != null) {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle != null) {
                    chatId = intentBundle.getInt(getResources().getString(R.string.key_chat_id), -1);
                    attachmentId = intentBundle.getInt(getResources().getString(R.string.key_attachment_id), -1);
                    int sort = intentBundle.getInt(getResources().getString(R.string.key_selected_sort), -1);
                    if(sort != -1) {
                       try {
                           sortOrder = SortOrder.values()[sort];
                       } catch (IndexOutOfBoundsException e) {

                       }
                    }
                }
            }
        }

        // default
        if(sortOrder == null) {
            // Guarantees a non-null order, so the sort steps in loadAttachments always run.
            sortOrder = SortOrder.DATE_DESCENDING;
        }

        // Created on the main thread, so the hide runnable runs there too.
        handler = new Handler();

        // enable full screen
        hideSystemUi();

        // Volume keys adjust the media stream while this activity is open; onDestroy restores the
        // default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // register for account and message updates
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
        // Both registrations are undone in onDestroy.
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());

        // load the attachments if the account is already there
        Account account = controller.getCurrentAccount();
        // May be null here; the CURRENT account event then triggers the load.
        loadAttachments(account);
    }

    /**
     * Called just before finishing
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister for account and message updates
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());

        // Cancels a pending hide so it cannot run after the activity is destroyed.
        if (handler != null && hideLabelRunnable != null) {
            handler.removeCallbacks(hideLabelRunnable);
        }

        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

        if(adapter != null) {
            // Releases the per-attachment views the adapter keeps.
            adapter.viewsByAttachment.clear();
        }
    }

    /**
     * Called when a media page is selected
     *  @param newPos the new position
     */
    @Override
    public void onPageSelected(int newPos) {

        // Guards against repeated callbacks for the same page and is bypassed on purpose by
        // loadAttachments' -1 reset.
        if(selectedPosition == newPos) {
            // already selected
            return;
        }

        // save the new position
        selectedPosition = newPos;

        // The position is stored before this check so it is kept even before an adapter exists.
        if(adapter == null) {
            return;
        }

        // get the new attachment
        Attachment newAttachment;
        // Out-of-range positions, including -1, yield no attachment and leave the label unchanged.
        if (newPos > -1 && newPos < adapter.attachments.size()) {
            newAttachment = adapter.attachments.get(newPos);
        } else {
            newAttachment = null;
        }

        // is it there?
        if(newAttachment != null) {

            // set the label text
            label.setText(newAttachment.getName());

            // schedule an automatic fade
            scheduleLabelHide();

            // explicit decrypt
            if(AttachmentController.isEncrypted(this, newAttachment)) {
                // A non-null output stream is taken as decryption already under way, so no second
                // request is made.
                boolean decrypting = AttachmentController.getOutputStream(this, newAttachment) != null;

                if (!decrypting) {
                    // The view can be null when the pager has not built this page; then no decrypt
                    // is requested here.
                    final AttachmentView view = adapter.viewsByAttachment.get(newAttachment);

                    if(view != null) {
                        view.requestDecrypt(false);
                    }
                }
            }
        }
    }

    /**
     * Save the state of the activity
     * @param outState the save
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read back in onCreate's recreation path along with the position and sort ordinal.
        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
        outState.putInt(getResources().getString(R.string.key_selected_view), selectedPosition);

        if(sortOrder != null) {
            outState.putInt(getResources().getString(R.string.key_selected_sort), sortOrder.ordinal());
        }

        // Ids come from the adapter's current list, so additions and removals since loading
        // survive recreation.
        if(adapter != null) {

            final long[] attachmentArray;

            // An empty list writes no ids; on restore the key is missing, attachmentIds is null
            // and the controller is queried again.
            if(adapter.attachments.isEmpty()) {
                attachmentArray = null;
            } else {
                attachmentArray = new long[adapter.attachments.size()];
                int i = 0;

                for(Attachment attachment : adapter.attachments) {
                    attachmentArray[i] = attachment.getId();
                    i++;
                }
            }

            attachmentIds = attachmentArray;

            if (attachmentIds != null) {
                outState.putLongArray(getResources().getString(R.string.key_attachment_ids), attachmentIds);
            }
        }
    }

    /**
     * Not needed
     */
    @Override
    public void onPageScrolled(int i0, float v, int i1) {}

    /**
     * Not needed
     */
    @Override
    public void onPageScrollStateChanged(int i0) {}

    /**
     * On account update
     * @param accountStatus the status
     */
    @Override
    public void onEvent(AccountStatusMessage accountStatus) {
        AccountStatusMessage.EventType type = accountStatus.getEventType();

        // Only a CURRENT event loads; other account events are ignored.
        if(type == AccountStatusMessage.EventType.CURRENT) {
            loadAttachments(accountStatus.getAccount());
        }
    }

    /**
     * On message received, refresh adapter
     * @param messageStatus the status
     */
    @Override
    public void onEvent(final MessageStatusMessage messageStatus) {
        final MessageData messageData = messageStatus.getMessageData();
        // Events without message data are ignored for both kinds.
        if(messageData == null) {
            return;
        }

        MessageStatusMessage.EventType type = messageStatus.getEventType();

        // a new message was received
        if(type == MessageStatusMessage.EventType.RECEIVED) {

            // The adapter's list is changed only on the UI thread, matching how loadAttachments
            // builds it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(messageData.getType() == ChatMessageType.ATTACHMENT) {
                        // chatId -1 accepts attachments from any chat; otherwise the message's
                        // target must equal this chat.
                        if(adapter != null && (chatId == -1 || messageData.getChatData().getTargetId() == chatId)) {

                            for(Attachment attachment : messageData.getAttachments()) {
                                AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());
                                // Skips types without a page and attachments already listed,
                                // resorting after each addition.
                                if ((attachmentType == AttachmentType.IMAGE || attachmentType == AttachmentType.VIDEO) && !adapter.attachments.contains(attachment)) {
                                    adapter.attachments.add(attachment);
                                    adapter.sortAttachments();
                                }
                            }
                        }
                    }
                }
            });

            // the message was removed
        } else if((type == MessageStatusMessage.EventType.UPDATED && messageData.isDeleted())
                || (type == MessageStatusMessage.EventType.EXPIRED)
                || (type == MessageStatusMessage.EventType.REJECTED)) {

            // Deleted, expired and rejected messages remove their attachments from the pager.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if(adapter != null) {
                        final String messageTextReferenceId = messageData.getReferenceId();

                        // Matches are collected first and removed afterwards, so the list is not
                        // changed while it is being iterated.
                        List<Attachment> removed = new LinkedList<>();
                        for (Attachment attachment : adapter.attachments) {
                            if (messageTextReferenceId.equals(attachment.getMessageReferenceId()) && !removed.contains(attachment)) {
                                removed.add(attachment);
                            }
                        }

                        for (Attachment attachment : removed) {
                            adapter.attachments.remove(attachment);
                        }

                        // Resorts only when something was removed.
                        if (!removed.isEmpty()) {
                            adapter.sortAttachments();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();

        // Restarts the label countdown only if a label was shown before.
        if (hideLabelRunnable != null) {
            scheduleLabelHide();
        }
    }

    @Override
    public int getThemeColor() {
        // Black, matching the background set in onCreate.
        return MessageTextFormatter.getColorCompat(getResources(), R.color.black);
    }
}
