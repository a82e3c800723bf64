/*
 * Builds one chat message row: the constructor inflates a left or right bubble layout, with or
 * without an avatar, then fills in the text, like count, send-status icon, client icon, timestamp,
 * lifespan countdown, location thumbnail and attachment views. Public fields hold the message data
 * and the child views, and updateMessageText, updateStatusIndicator, addAttachmentViews and
 * refreshView all read and rewrite them. At its end the constructor registers the view on the
 * message bus for theme and message-status events. Those events are re-posted to the view's own
 * thread, may swap in a cached copy of the message data, and move the send status forward only
 * through applyStatus. An early return in the constructor leaves the child views null, so the
 * later methods null-check them before use.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.AudioAttachment;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.BorderLayout;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ElapsingTimeView;
import com.rensator.messenger.components.MessageArrow;
import com.rensator.messenger.components.MessageLayout;
import com.kpn.zorgmessenger.R;

import app.emoji.ResourceIds;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.AttachmentType;
import app.enums.ChatMessageType;
import app.enums.MessageSendState;
import app.enums.SortOrder;
import app.crypto.store.CacheStore;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.sort.AttachmentComparator;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ReceiptType;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Listens for theme and message-status events. It is registered at the end of the constructor and
 * unregistered in onDetachedFromWindow only when the hosting activity is finishing.
 */
public class ChatMessageView extends RelativeLayout
        implements ThemeUpdateMessage.ThemeUpdateListener, MessageStatusMessage.MessageStatusListener
{
    /**
     * Prefix used by toString.
     */
    public static final String TAG = ChatMessageView.class.getSimpleName();

    /**
     * Controls layout choice and spacing. NORMAL and TOP inflate the avatar layout with an arrow,
     * while MIDDLE and BOTTOM inflate a plain bubble. NORMAL and BOTTOM add extra bottom padding.
     * Only NORMAL and TOP prefix the sender name in multi-user chats.
     */
    public enum MessageStyle
    {
        NORMAL,
        TOP,
        MIDDLE,
        BOTTOM
    }

    /**
     * Used for resources and inflation, and cast to BaseActivity or Activity to open details, open
     * attachments and register context menus.
     */
    public final Context context;
    /**
     * Can be replaced after construction by a cached copy, both in the constructor and when an
     * UPDATED status event arrives.
     */
    public MessageData messageData;
    public MessageStyle style;

    public MessageLayout messageLayout;
    public LinearLayout attachmentLayout;
    public CustomTextView messageText;
    public CustomTextView likeText;
    public ElapsingTimeView timestampView;
    public ElapsingTimeView lifespanView;
    public ImageView statusImage;
    public ProgressCircle statusProgress;
    public Avatar avatar;

    /**
     * Formatted message text without search highlighting, kept so setLatestSearchString can
     * re-highlight from it. refreshView sets it to null for deleted messages, which turns search
     * highlighting off.
     */
    public CharSequence text;
    /**
     * Created lazily and reused, so removeCallbacks can cancel the earlier pending post before a
     * new delay is scheduled.
     */
    public Runnable lifespanRunnable;
    /**
     * Set only when neither coordinate is infinite. When non-null it forces the attachment area to
     * be built and shows a location thumbnail.
     */
    public Location location;

    /**
     * Flipped by a tap on the mail warning box. addAttachmentViews includes hidden attachments
     * only while this is true.
     */
    public boolean showHiddenAttachments;
    /**
     * Stays null until addAttachmentViews gets past its deleted check. refreshView skips its
     * attachment rebuild while this is null. It lists only attachment views, never the location
     * thumbnail.
     */
    public LinkedList<AttachmentView> attachmentViews;
    public String latestSearchString;
    /**
     * Character length of the "name: " prefix in front of the message text, passed to
     * highlightSearchTerms. It keeps its last value if a later update drops the prefix.
     */
    public int senderPrefixLength = 0;

    /**
     * Builds the whole row in one pass. Layout inflation must come before every findViewById
     * below, and the message-content layout must be inflated into messageLayout before the text,
     * like, status and timestamp views can be found.
     */
    public ChatMessageView(final Context context, MessageData data, final MessageStyle style)
    {
        super(context);

        this.context = context;
        this.messageData = data;
        // For own messages not yet SENT_CONFIRMED, a CacheStore entry with the same id replaces
        // the passed data, so the row starts from the cached copy. A null lookup keeps the passed
        // data.
        if(this.messageData.isOwner() && this.messageData.getStatus() != MessageSendState.SENT_CONFIRMED)
        {
            MessageData cachedMessageData = CacheStore.getInstance().getMessageData(this.messageData.getId());
            if(cachedMessageData != null)
                this.messageData = cachedMessageData;
        }
        this.style = style;

        UserInfo user;
        Account account;
        try
        {
            user = this.messageData.getUser();
            account = this.messageData.getChat().getAccount();
        }
        catch (MissingModelException e)
        {
            // A missing user, chat or account ends construction before anything is inflated. All
            // view fields then stay null and the view never registers on the bus.
            return;
        }

        boolean owner = this.messageData.isOwner();
        final Resources resources = context.getResources();
        final int messageColor = MessageTextFormatter.getColorCompat(resources, R.color.white_button_background);
        final int dividerColor = MessageTextFormatter.getColorCompat(resources, R.color.divider);

        this.showHiddenAttachments = false;

        // Setup the right layout for the message
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the view also stays empty and unregistered.
        if(inflater == null) return;
        // Ownership picks the side (right for own messages, left for others). Style picks whether
        // an avatar and arrow are shown: only NORMAL and TOP look them up, so avatar stays null
        // for MIDDLE and BOTTOM.
        if (this.style != MessageStyle.NORMAL && this.style != MessageStyle.TOP)
        {
            if (owner)
                inflater.inflate(R.layout.chat_message_right, this);
            else
                inflater.inflate(R.layout.chat_message_left, this);
        }
        else
        {
            if (owner)
                inflater.inflate(R.layout.chat_message_avatar_right, this);
            else
                inflater.inflate(R.layout.chat_message_avatar_left, this);

            avatar = findViewById(R.id.chat_message_avatar);
            avatar.setShowStatus(true);
            avatar.setUser(user);
            MessageArrow arrow = findViewById(R.id.chat_message_arrow);
            arrow.setColor(messageColor);
            arrow.setOwner(owner);
        }

        messageLayout = findViewById(R.id.chat_message_message_layout);
        // Apply style to message layout
        messageLayout.setStyle(this.style);
        messageLayout.setMessageColor(messageColor);
        messageLayout.setDividerColor(dividerColor);
        // Extra bottom spacing comes after NORMAL and BOTTOM bubbles, since in this scheme those
        // styles are the ones that close a bubble.
        if(this.style == MessageStyle.NORMAL || this.style == MessageStyle.BOTTOM)
        {
            int theight = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);
            messageLayout.setPadding(0, 0, 0, theight);
        }

        // Inflate the content layout of the message into the message layout
        inflater.inflate(R.layout.chat_message_content, messageLayout);
        
        String client = this.messageData.getClient();
        // Only messages whose client is "mail" and that are not deleted get the warning box.
        // Tapping the box toggles the display of hidden attachments.
        if(client.equals("mail") && !this.messageData.isDeleted())
        {
            int topPadding = context.getResources().getDimensionPixelSize(R.dimen.quarter_default_padding);
            int bottomPadding = context.getResources().getDimensionPixelSize(R.dimen.chat_message_inner_padding);
            RelativeLayout mailWarningLayout = findViewById(R.id.chat_message_warning_layout);
            mailWarningLayout.setPadding(0, topPadding, 0, bottomPadding);
            inflater.inflate(R.layout.mail_warning_layout, mailWarningLayout);

            // Setup the mail warning layout content
            BorderLayout borderLayout = findViewById(R.id.mail_warning_border_layout);
            // Each tap flips showHiddenAttachments and refreshes the row. When the flag turns on,
            // the loop acts on the first hidden attachment view it finds. With no path or a
            // missing file, it requests a download. With an encrypted file and no decrypted copy,
            // it requests decryption. Otherwise it opens the attachment through BaseActivity. Each
            // of these paths returns without showing the dialog.
            borderLayout.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Stops the tap when messageData is null, before the flag is flipped or the
                    // row refreshed.
                    if(messageData == null)
                        return;

                    // refreshView must run before the scan. Any hidden attachment makes
                    // refreshView call addAttachmentViews, and with the flag now true the rebuilt
                    // attachmentViews list contains the hidden views the loop is looking for.
                    showHiddenAttachments = !showHiddenAttachments;
                    refreshView();

                    // Turning the flag off only hides the attachments again and shows no dialog.
                    if(!showHiddenAttachments)
                        return;

                    if(attachmentViews != null)
                    {
                        for (AttachmentView attachmentView : attachmentViews)
                        {
                            Attachment attachment = attachmentView.getAttachment();
                            if (attachment == null)
                                continue;

                            if (attachment.isHidden())
                            {
                                String path = attachment.getPath();
                                if (path == null || path.isEmpty())
                                {
                                    attachmentView.requestDownload(true);
                                    return;
                                } else
                                {
                                    File file = new File(path);
                                    if (!file.exists())
                                    {
                                        attachmentView.requestDownload(true);
                                        return;
                                    } else
                                    {
                                        // The controller is initialized before encryptionSuffix
                                        // and findExistingDecryptedPath are used.
                                        AttachmentController.initialize(context);
                                        if (path.endsWith(AttachmentController.encryptionSuffix))
                                        {
                                            String filePath = AttachmentController.findExistingDecryptedPath(context, attachment);
                                            // An empty result means no decrypted copy exists yet,
                                            // so decryption is requested instead of opening the
                                            // attachment.
                                            if(filePath.isEmpty())
                                            {
                                                attachmentView.requestDecrypt(true);
                                                return;
                                            }
                                        }
                                        if(context instanceof BaseActivity)
                                        {
                                            ((BaseActivity) context).openAttachment(attachment);
                                            return;
                                        }
                                    }
                                }
                                // Reached only when the file is present but the context is not a
                                // BaseActivity. The loop stops and the dialog below is shown.
                                break;
                            }
                        }
                    }

                    // Shown when the flag turns on but nothing was downloaded, decrypted or
                    // opened: no hidden attachment view, attachmentViews still null, or a context
                    // that cannot open attachments.
                    DialogUtils.showMessage(context, R.string.hash_3a8ae818b911ff4d56b8431c1e655d1d);
                }
            });
            borderLayout.setOnLongClickListener(new NoOpLongClickListener(this));
            borderLayout.setInnerColor(MessageTextFormatter.getColorCompat(resources, R.color.chat_message_mail_warning));
            borderLayout.setBorderColor(MessageTextFormatter.getColorCompat(resources, R.color.chat_message_mail_warning_edge));
        }

        // Setup the text of the message
        messageText = findViewById(R.id.chat_message_text);
        // LinkMovementMethod makes the spans added later by Linkify respond to taps.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        // Retrieve the reference to the layout where the attachments will be attached
        attachmentLayout = findViewById(R.id.chat_message_attachment_layout);

        // Setup the initial view of the like text
        likeText = findViewById(R.id.chat_message_like_text);
        // Likes are shown only when the account can like and the like feature is on. Otherwise the
        // label is INVISIBLE, so it still takes up space. For example, numLikes 1 shows "1 " plus
        // the singular string, 3 shows "3 " plus the plural string, and 0 or a deleted message
        // shows an empty label.
        if (account.getCanLike() && account.getFeatureLike())
        {
            long numLikes = this.messageData.getNumLikes();
            String likesText = "";
            if (numLikes != 0 && !this.messageData.isDeleted())
            {
                if (numLikes == 1)
                {
                    likesText = numLikes +
                            " " + context.getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283);
                }
                else
                {
                    likesText = numLikes +
                            " " + context.getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5);
                }
            }
            likeText.setText(likesText);
            OnClickListener likeTextClickListener = new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reads the live like count at tap time. With at least one like in a
                    // BaseActivity, it opens the LIKES details. Every other case passes the tap on
                    // to this row's own click listener through performClick.
                    if(messageData.getNumLikes() > 0)
                    {
                        if(context instanceof BaseActivity)
                        {
                            ((BaseActivity) context).openMessageDetails(messageData, ReceiptType.LIKES);
                            return;
                        }
                    }
                    performClick();
                }
            };
            likeText.setOnClickListener(likeTextClickListener);
            likeText.setOnLongClickListener(new NoOpLongClickListener(this));
        }
        else // Show no like string
            likeText.setVisibility(View.INVISIBLE);

        statusProgress = findViewById(R.id.chat_message_status_progress);
        // The indeterminate spinner stands in for the status icon while a message is queueing or
        // queued, as set in updateStatusIndicator.
        statusProgress.setIndeterminate(true);
        statusProgress.setDrawOffColor(false);
        statusImage = findViewById(R.id.chat_message_status_image);

        // Only own messages get a tappable status icon.
        if (owner)
        {
            OnClickListener statusClickListener = new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    MessageSendState status = messageData.getStatus();
                    // Queued state, a missing chat or account, the seen-by feature being off, or a
                    // context that is not a BaseActivity all fall back to the row's own click.
                    // Only the remaining case opens the SEEN_BY details.
                    if(status == MessageSendState.QUEUEING || status == MessageSendState.QUEUED)
                    {
                        performClick();
                        return;
                    }

                    Chat chat;
                    try
                    {
                        chat = messageData.getChat();
                    }
                    catch (MissingModelException e)
                    {
                        performClick();
                        return;
                    }

                    Account account;
                    try
                    {
                        account = chat.getAccount();
                    }
                    catch (MissingModelException e)
                    {
                        performClick();
                        return;
                    }

                    if(account.getFeatureSeenBy())
                    {
                        if(context instanceof BaseActivity)
                        {
                            ((BaseActivity) context).openMessageDetails(messageData, ReceiptType.SEEN_BY);
                            return;
                        }
                    }
                    performClick();
                }
            };
            statusImage.setOnClickListener(statusClickListener);
            statusImage.setOnLongClickListener(new NoOpLongClickListener(this));
        }

        ImageView clientImage = findViewById(R.id.chat_message_client_image);
        // The icon is set only for a non-empty client that getPlatformIcon maps to something other
        // than -1. Otherwise the image keeps its layout default and has no listener.
        if(!client.isEmpty())
        {
            int iconId = MessageTextFormatter.getPlatformIcon(client);
            if(iconId != -1)
            {
                clientImage.setImageResource(iconId);
                OnClickListener clientImageClickListener = new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Maps the client string to a platform-name string resource. An unknown
                        // client leaves res at -1, and then the tap does nothing, not even passing
                        // the click on to the row.
                        String client = messageData.getClient();
                        int res = -1;
                        if(client != null && !client.isEmpty())
                        {
                            if(client.equals("web"))
                                res = ResourceIds.client_web;
                            else if(client.equals("android"))
                                res = ResourceIds.client_android;
                            else if(client.equals("ios"))
                                res = ResourceIds.client_ios;
                            else if(client.equals("osx"))
                                res = ResourceIds.client_osx;
                            else if(client.equals("linux"))
                                res = ResourceIds.client_linux;
                            else if(client.equals("win7"))
                                res = ResourceIds.client_windows_7;
                            else if(client.equals("win8"))
                                res = ResourceIds.client_windows_8;
                            else if(client.equals("win10"))
                                res = ResourceIds.client_windows_10;
                            else if(client.equals("windowsphone"))
                                res = ResourceIds.client_windows_phone;
                            else if(client.equals("api"))
                                res = ResourceIds.client_api;
                            else if(client.equals("mail"))
                                res = ResourceIds.client_mail;
                            else if(client.equals("blackberry"))
                                res = ResourceIds.client_blackberry;
                        }
                        if(res != -1)
                        {
                            String platform = context.getString(res);
                            String alert = context.getResources().getString(R.string.hash_41e3f4b5bec038d0df33f3737c729eef) + " " + platform;
                            DialogUtils.showMessage(context, alert, false, true);
                        }
                    }
                };
                clientImage.setOnClickListener(clientImageClickListener);
                clientImage.setOnLongClickListener(new NoOpLongClickListener(this));
            }
        }

        // Setup the initial view of the timestamp text
        timestampView = findViewById(R.id.chat_message_timestamp);
        // Counts up from the creation time. refreshView restarts it with the current creation
        // date.
        timestampView.start(this.messageData.getCreated(), ElapsingTimeView.CountMode.COUNT_UP);
        timestampView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Date date = messageData.getCreated();
                // A creation time of 0 or less is treated as unknown, so the tap goes to the row
                // instead of showing a date dialog.
                if(date.getTime() > 0)
                {
                    String dateStr = context.getResources().getString(R.string.hash_1451920754800cb7e656b63fcacc5ead) + " " +
                            DialogUtils.formatDate(context.getResources(), date);
                    DialogUtils.showMessage(context, dateStr, false, true);
                }
                else
                    performClick();
            }
        });
        timestampView.setOnLongClickListener(new NoOpLongClickListener(this));

        lifespanView = findViewById(R.id.chat_message_lifespan);
        // For a message with a lifespan, the countdown runs to the lifespan date, and expiry is
        // signalled on the bus either at once or after a delay.
        if (data.hasLifespan())
        {
            Date date = this.messageData.getLifespan();
            lifespanView.start(date, ElapsingTimeView.CountMode.COUNT_DOWN);
            lifespanView.setSuffix(" \u2022 ");
            lifespanView.setStyle(Typeface.ITALIC);
            lifespanView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Date date = messageData.getLifespan();
                    if(date.getTime() > 0)
                    {
                        String dateStr = context.getResources().getString(R.string.hash_b08f2aff139ff32c5b6a58b3e6e8c989) + " " +
                                DialogUtils.formatDate(context.getResources(), date);
                        DialogUtils.showMessage(context, dateStr, false, true);
                    }
                    else
                        performClick();
                }
            });
            lifespanView.setOnLongClickListener(new NoOpLongClickListener(this));

            // If the lifespan date is 30 seconds ahead, diff is 30000 and the runnable runs after
            // 30000 ms. If diff is 0 or less, EXPIRED is posted right away. removeCallbacks first
            // keeps at most one pending expiry check.
            long diff = date.getTime() - System.currentTimeMillis();
            if (diff <= 0)
                MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
            else
            {
                Runnable runnable = getLifespanRunnable();
                removeCallbacks(runnable);
                postDelayed(runnable, diff);
            }
        }
        else
        {
            // INVISIBLE rather than GONE keeps the lifespan slot's space in the layout.
            lifespanView.setVisibility(View.INVISIBLE);
        }

        double latitude = this.messageData.getLatitude();
        double longitude = this.messageData.getLongitude();
        // Only infinity is rejected here. A location object is created for any other pair of
        // coordinate values.
        if (!(Double.isInfinite(latitude) || Double.isInfinite(longitude)))
        {
            location = new Location("LatLong");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
        }

        // Update the message text
        updateMessageText();

        // Update the status indicator
        updateStatusIndicator();

        // Without the ATTACHMENT type or a location, no attachment views are built and
        // attachmentViews stays null.
        if (this.messageData.getType() == ChatMessageType.ATTACHMENT || location != null)
            addAttachmentViews();

        // Registration comes last, so only a fully built view receives bus events.
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
    }

    /**
     * Returns the one shared expiry runnable. When it runs, it posts EXPIRED only if isExpired is
     * true at that moment, so a lifespan that has been pushed later does not expire early.
     */
    private Runnable getLifespanRunnable()
    {
        if (lifespanRunnable == null)
        {
            lifespanRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (messageData.isExpired())
                        MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
                }
            };
        }
        return lifespanRunnable;
    }

    /**
     * Rebuilds the attachment area from scratch in this order: a divider when there is message
     * text, then the location thumbnail, then the visible attachments sorted by ascending date.
     * Spacers go between items. Padding is set to zero whenever nothing ends up shown.
     */
    public final void addAttachmentViews()
    {
        if (messageData == null) return;

        // Old children are removed even for deleted messages, so a message deleted after display
        // loses its attachments here.
        attachmentLayout.removeAllViews();

        if (messageData.isDeleted())
        {
            // Remove padding
            attachmentLayout.setPadding(0, 0, 0, 0);
            return;
        }

        // Prepare a new list of views
        attachmentViews = new LinkedList<>();

        List<Attachment> attachments = messageData.getAttachments();
        // attachmentViews has already been reset to an empty list, so refreshView's rebuild check
        // still works for messages with nothing to show.
        if (location == null && attachments.isEmpty())
        {
            // Remove padding
            attachmentLayout.setPadding(0, 0, 0, 0);
            return;
        }

        int innerPadding = context.getResources().getDimensionPixelSize(R.dimen.chat_message_inner_padding);

        // With no text above, the attachments get a small top padding. With text, a divider
        // separates them from the text instead.
        if (messageData.getMessage().isEmpty())
        {
            int topMarging = context.getResources().getDimensionPixelSize(R.dimen.quarter_default_padding);
            // Set padding around attachment_layout (and remove left and right padding if applicable)
            attachmentLayout.setPadding(0, topMarging, 0, innerPadding);
        }
        else
        {
            // Remove left and right padding around attachment_layout
            attachmentLayout.setPadding(0, 0, 0, innerPadding);

            // Insert divider
            View divider = new View(context);
            divider.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));
            divider.setId(View.generateViewId());
            attachmentLayout.addView(divider);
            // LinearLayout gives a child default LinearLayout.LayoutParams on addView, so the cast
            // works only after the child has been added. The same pattern is used for each child
            // below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) divider.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
            layoutParams.width = LayoutParams.MATCH_PARENT;
        }

        // Add location if available
        if(location != null)
        {
            // The spacer goes only under message text. Without text, the location is the first
            // child and needs no gap.
            if (!messageData.getMessage().isEmpty())
            {
                // Insert a spacer above the location
                View spacer = new View(context);
                spacer.setId(View.generateViewId());
                attachmentLayout.addView(spacer);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                layoutParams.width = LayoutParams.MATCH_PARENT;
                layoutParams.height = innerPadding;
            }

            LocationThumbnailView locationThumbnailView = new LocationThumbnailView(context);
            locationThumbnailView.setLocation(location);
            locationThumbnailView.setId(View.generateViewId());

            attachmentLayout.addView(locationThumbnailView);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) locationThumbnailView.getLayoutParams();
            layoutParams.width = LayoutParams.MATCH_PARENT;
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.chat_message_media_attachment_height);
        }

        // Add new views
        if(!attachments.isEmpty())
        {
            // Sort the attachments by date
            Collections.sort(attachments, new AttachmentComparator(SortOrder.DATE_ASCENDING));
            // Collections.sort has already reordered the list returned by getAttachments in place,
            // so iteration follows ascending date.
            for (Attachment attachment : attachments)
            {
                // Hidden attachments are skipped unless showHiddenAttachments is true, so
                // attachmentViews can hold fewer entries than the message has attachments.
                if(!attachment.isHidden() || showHiddenAttachments)
                {
                    // There is a gap above every attachment except the very first child of a
                    // message without text. For example, with no text, no location and two
                    // attachments, only the second one gets a spacer.
                    if (attachmentLayout.getChildCount() > 0 || !messageData.getMessage().isEmpty())
                    {
                        // Insert a spacer above the attachment
                        View spacer = new View(context);
                        spacer.setId(View.generateViewId());
                        attachmentLayout.addView(spacer);

                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                        layoutParams.width = LayoutParams.MATCH_PARENT;
                        layoutParams.height = innerPadding;
                    }

                    // The attachment view class is chosen from the MIME type: IMAGE, VIDEO and
                    // AUDIO get their own view classes, and every other type gets a generic
                    // attachment view.
                    AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());
                    AttachmentView attachmentView;
                    if (attachmentType == AttachmentType.IMAGE)
                    {
                        attachmentView = new AttachmentImageView(context);
                    } else if (attachmentType == AttachmentType.VIDEO)
                    {
                        attachmentView = new AttachmentVideoView(context);
                    } else
                    {
                        if (attachmentType == AttachmentType.AUDIO)
                        {
                            attachmentView = new AudioAttachment(context);
                        } else
                        {
                            attachmentView = new AttachmentMessageView(context);
                        }
                    }
                    attachmentView.setAttachment(attachment);
                    attachmentView.setOnClickListener(new AttachmentClickListener(this, attachmentView));
                    attachmentView.setId(View.generateViewId());

                    attachmentViews.add(attachmentView);
                    // Each attachment gets a context menu when the context is an Activity.
                    if(context instanceof Activity)
                        ((Activity) context).registerForContextMenu(attachmentView);

                    attachmentLayout.addView(attachmentView);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) attachmentView.getLayoutParams();
                    layoutParams.width = LayoutParams.MATCH_PARENT;
                    // Images and videos use the taller media height. Audio and other attachments
                    // use the standard attachment height.
                    if (attachmentType == AttachmentType.IMAGE || attachmentType == AttachmentType.VIDEO)
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.chat_message_media_attachment_height);
                    else
                        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.chat_message_attachment_height);
                }
            }
        }

        // This happens when every attachment was hidden and there is no location. The empty layout
        // then drops its bottom padding as well.
        if(attachmentLayout.getChildCount() == 0)
            attachmentLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Sets the send-status area. Other people's messages show neither spinner nor icon. Queued own
     * messages show the spinner. Otherwise, with message status enabled, the icon shows two checks
     * for SENT_CONFIRMED, one check for SENT, and a plain red square for any other state.
     */
    public final void updateStatusIndicator()
    {
        // Returns early when the constructor stopped before finding these views.
        if(statusImage == null || statusProgress == null) return;

        if (!messageData.isOwner())
        {
            statusProgress.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
        }
        else // messageData.isOwner()
        {
            MessageSendState status = messageData.getStatus();

            if (status == MessageSendState.QUEUEING || status == MessageSendState.QUEUED)
            {
                // INVISIBLE keeps the icon's space, so the row does not shift when the spinner is
                // swapped for the icon.
                statusImage.setVisibility(View.INVISIBLE);
                statusProgress.setVisibility(View.VISIBLE);
            }
            else // Not queued
            {
                boolean messageStatusEnabled = false;
                // The feature flag comes from the AccountFeatures singleton, not from this
                // message's chat account. A null account counts as disabled.
                Account account = AccountFeatures.getInstance(context).account;
                if(account != null)
                    messageStatusEnabled = account.getFeatureMessageStatus();
                if(!messageStatusEnabled)
                {
                    statusProgress.setVisibility(View.GONE);
                    statusImage.setVisibility(View.GONE);
                }
                else
                {
                    statusProgress.setVisibility(View.INVISIBLE);
                    statusImage.setVisibility(View.VISIBLE);
                    statusImage.setBackgroundColor(Color.TRANSPARENT);
                    if (status == MessageSendState.SENT_CONFIRMED)
                    {
                        statusImage.setImageResource(R.drawable.icon_checks_green);
                    } else if (status == MessageSendState.SENT)
                    {
                        statusImage.setImageResource(R.drawable.icon_check_green);
                    } else
                    {
                        statusImage.setImageBitmap(null);
                        statusImage.setBackgroundColor(Color.RED);
                    }
                }
            }
        }
    }

    /**
     * Re-renders the message text and re-adds link spans. It returns without changes if the user
     * or chat cannot be loaded.
     */
    public final void updateMessageText()
    {
        if(messageData == null) return;
        if(messageText == null) return;

        UserInfo user;
        Chat chat;
        try
        {
            user = messageData.getUser();
            chat = messageData.getChat();
        }
        catch (MissingModelException e)
        {
            return;
        }

        String message = messageData.getMessage();
        // The sender name is prefixed only in multi-user chats, on other people's messages, and in
        // NORMAL or TOP style.
        boolean addSenderName = chat.isMultiUserChat() && !messageData.isOwner() &&
                (style == MessageStyle.NORMAL || style == MessageStyle.TOP);

        // The text view is hidden only when there is no text, no sender prefix, and an attachment
        // or location will take its place. A text-less message of another type still shows an
        // empty text view.
        if ((message.isEmpty() && !addSenderName) &&
                (messageData.getType() == ChatMessageType.ATTACHMENT || location != null))
        {
            // Only an attachment is shown, hide the message text view
            messageText.setVisibility(View.GONE);
        }
        else
        {
            messageText.setVisibility(View.VISIBLE);
            text = MessageTextFormatter.getMessageText(context, messageData, addSenderName, false);
            messageText.setText(text);
            if(addSenderName)
                senderPrefixLength = (user.toString() + ": ").length();
            // Detect all links again
            try
            {
                // Any exception from Linkify is swallowed, leaving the text shown without link
                // spans.
                Linkify.addLinks(messageText, Linkify.ALL);
            }
            catch(Exception ignored) {}
        }
    }

    /**
     * Marks the message as seen the first time the row is drawn and writes it to CacheStore. Later
     * draws see the flag already set and skip the cache write.
     */
    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        if(messageData == null) return;
        if(!messageData.isHasSeen())
        {
            messageData.setHasSeen(true);
            CacheStore.getInstance().putMessageData(messageData);
        }
    }

    /**
     * Brings an existing row up to date with messageData. It updates status, likes, timestamp and
     * lifespan in place. Attachment views are rebuilt only when the visible set may have changed,
     * and are otherwise updated one by one.
     */
    public void refreshView()
    {
        updateStatusIndicator();

        if (likeText != null)
        {
            long numLikes = messageData.getNumLikes();
            // Uses the same singular and plural strings as the constructor, and an empty label for
            // zero likes or a deleted message.
            if(numLikes == 0 || messageData.isDeleted())
                likeText.setText("");
            else
            {
                if(numLikes == 1L)
                {
                    likeText.setText(numLikes +
                            " " + context.getResources().getString(R.string.hash_09fba1602f8adae9800b4412114a3283));
                }
                else
                {
                    likeText.setText(numLikes +
                            " " + context.getResources().getString(R.string.hash_6063684c4ecd8e5c803414da4dad3dc5));
                }
            }
        }

        if (timestampView != null)
        {
            Date date = messageData.getCreated();
            timestampView.start(date, ElapsingTimeView.CountMode.COUNT_UP);
        }

        if (lifespanView != null)
        {
            if (messageData.hasLifespan())
            {
                Date lifespanDate = messageData.getLifespan();
                lifespanView.setVisibility(View.VISIBLE);

                long diff = lifespanDate.getTime() - System.currentTimeMillis();
                // The same expiry scheduling as in the constructor. Reusing the single runnable
                // with removeCallbacks replaces any earlier pending check.
                if (diff <= 0L)
                    MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
                else
                {
                    // Start the countdown
                    lifespanView.start(lifespanDate, ElapsingTimeView.CountMode.COUNT_DOWN);
                    Runnable runnable = getLifespanRunnable();
                    removeCallbacks(runnable);
                    postDelayed(runnable, diff);
                }
            }
            else
                lifespanView.setVisibility(View.INVISIBLE);
        }

        // Rebuild the attachment views when they are out of date
        if (!messageData.isDeleted())
        {
            // With no attachment views ever built (a text-only message without location), nothing
            // is rebuilt here even if attachments arrive later.
            if (attachmentViews == null)
                return;

            boolean showHiddenChange = false;
            boolean missingAttachmentId = false;

            List<Attachment> messageAttachments = messageData.getAttachments();
            for(Attachment attachment : messageAttachments)
            {
                // Any hidden attachment forces a rebuild, because which views appear depends on
                // showHiddenAttachments.
                if(attachment.isHidden())
                {
                    showHiddenChange = true;
                    break;
                }
            }

            for(AttachmentView view : attachmentViews)
            {
                Attachment attachment = view.getAttachment();
                // A view whose attachment has a null or empty id also forces a rebuild, so new
                // views are created from the current attachment list.
                if(attachment != null && (attachment.getAttachmentId() == null || attachment.getAttachmentId().isEmpty()))
                {
                    missingAttachmentId = true;
                    break;
                }
            }

            // && binds tighter than ||, so this reads as (counts differ and the list is non-empty)
            // or a hidden attachment or a missing id. For example, 2 views against 3 attachments
            // triggers a rebuild, while 2 views against an empty list does not.
            if(attachmentViews.size() != messageAttachments.size() && !messageAttachments.isEmpty() ||
                    showHiddenChange || missingAttachmentId)
                showHiddenChange = true;

            if(showHiddenChange)
                addAttachmentViews();
            else
            {
                // When nothing structural changed, each existing view refreshes its own display.
                for(AttachmentView view : attachmentViews)
                    view.updateViews();
            }
        }
        else
        {
            // Remove text and all attachments from deleted messages...
            text = null;
            // Deleted messages lose their attachment children. attachmentViews keeps its old
            // entries.
            attachmentLayout.removeAllViews();
        }
    }

    public MessageData getMessageData()
    {
        return messageData;
    }

    public MessageStyle getStyle()
    {
        return style;
    }

    /**
     * Bus listeners are removed only when the hosting Activity is finishing. A detach while the
     * activity keeps running leaves this view registered.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if((context instanceof Activity) && ((Activity) context).isFinishing())
        {
            MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
            MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
        }
    }
    
    /**
     * Re-applies the current theme's highlight and link colours on the view's own thread and
     * redraws the text.
     */
    @Override
    public void onEvent(final ThemeUpdateMessage themeUpdateMessage)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if(messageText != null)
                {
                    messageText.setHighlightColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN_ACTIVE));
                    messageText.setLinkTextColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.LINK));
                    messageText.invalidate();
                }
            }
        });
    }

    /**
     * Re-renders the text with search terms highlighted. Passing the same non-null string as
     * before does nothing. A null or empty string restores the plain saved text.
     */
    public void setLatestSearchString(String latestSearchString)
    {
        if(this.latestSearchString != null && this.latestSearchString.equals(latestSearchString))
            return;

        this.latestSearchString = latestSearchString;
        // Needs the saved text from updateMessageText. Once refreshView has cleared it for a
        // deleted message, the search string is still stored but nothing is redrawn.
        if(messageText != null && text != null && !messageData.isDeleted())
        {
            if((latestSearchString != null && !latestSearchString.isEmpty()))
                messageText.setText(MessageTextFormatter.highlightSearchTerms(context, text, latestSearchString, senderPrefixLength, Integer.MAX_VALUE));
            else
                messageText.setText(text);

            // Detect all links again
            try
            {
                Linkify.addLinks(messageText, Linkify.ALL);
            }
            catch(Exception ignored) {}
        }
    }

    /**
     * Only NORMAL and TOP rows have an avatar, so for other styles the listener is dropped.
     */
    public void setOnAvatarClickListener(OnClickListener onClickListener)
    {
        if(avatar != null)
            avatar.setOnClickListener(onClickListener);
    }

    /**
     * The same listener goes on the row, the bubble and the text, so a tap anywhere in the message
     * reaches it. The child listeners above also call performClick on this row, which sends their
     * fallback taps here too.
     */
    public void setOnMessageClickListener(OnClickListener onClickListener)
    {
        setOnClickListener(onClickListener);
        if(messageLayout != null)
            messageLayout.setOnClickListener(onClickListener);
        if(messageText != null)
            messageText.setOnClickListener(onClickListener);
    }

    @Override
    public String toString()
    {
        String message = "";
        if(messageData != null)
            message = messageData.getMessage();
        return TAG + ": " + message;
    }

    /**
     * Handles only events whose message data equals this row's. UPDATED reloads the message from
     * the cache and refreshes. STATUS_UPDATED moves the send status forward. DECRYPTED fills in
     * decrypted text. Each handler runs through post so the view is touched on its own thread.
     */
    @Override
    public void onEvent(MessageStatusMessage message)
    {
        final MessageData statusData = message.getMessageData();
        if(statusData == null)
            return;

        if (!statusData.equals(messageData))
        {
            return;
        }

        MessageStatusMessage.EventType eventType = message.getEventType();
        if (eventType == MessageStatusMessage.EventType.UPDATED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    MessageData newMessageData = CacheStore.getInstance().getMessageData(statusData.getId());
                    // With no cached copy, the row keeps its current data and is not refreshed.
                    if(newMessageData == null)
                        return;
                    ChatMessageView.this.messageData = newMessageData;

                    applyStatus(ChatMessageView.this, messageData.getStatus());
                    // A message that is now deleted has its text re-rendered before refreshView
                    // clears the attachments.
                    if(ChatMessageView.this.messageData.isDeleted())
                        updateMessageText();
                    
                    refreshView();
                }
            });
        }
        else if (eventType == MessageStatusMessage.EventType.STATUS_UPDATED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    applyStatus(ChatMessageView.this, statusData.getStatus());
                }
            });
        }
        else if (eventType == MessageStatusMessage.EventType.DECRYPTED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Decrypted text is copied in only while the current text is empty, and the
                    // type is then switched to END_TO_END, so text that was already there is never
                    // overwritten.
                    if(messageData.getMessage().isEmpty())
                    {
                        messageData.setMessage(statusData.getMessage());
                        messageData.setType(ChatMessageType.END_TO_END);
                    }
                    updateMessageText();
                }
            });
        }
    }

    /**
     * Sets a new send status on the view's data and redraws the indicator, but only when the new
     * status has a higher enum ordinal than the current one. For example, if the current status
     * has ordinal 3, an update with ordinal 2 or 3 is ignored and one with ordinal 4 is applied. A
     * null current status accepts any value, and a null new status is ignored.
     */
    public static void applyStatus(ChatMessageView view, MessageSendState status)
    {

        if(status == null)
            return;

        // Only move the status forward
        MessageSendState currentStatus = view.messageData.getStatus();
        if(currentStatus != null)
        {
            if (currentStatus == status || currentStatus.ordinal() > status.ordinal())
                return;
        }

        view.messageData.setStatus(status);
        view.updateStatusIndicator();
    }
}
