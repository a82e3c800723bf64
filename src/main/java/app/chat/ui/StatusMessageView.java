/*
 * Renders one chat status message: its text, a creation-time label, an optional lifespan countdown
 * and, depending on the message type, a row of clickable outlined buttons built as spans in a text
 * view, plus a list of who has and hasn't answered a question. setMessageData is the entry point.
 * It clears cached span text when a different message arrives, starts the timers, schedules an
 * expiry check and subscribes the view to call or message status events, then calls updateButtons
 * to pick the join-call, verification or question layout. Event callbacks post back to the view
 * and re-run setMessageData or updateButtons. Button taps never change data directly; they post
 * request events on the message bus.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadAnswer_;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ElapsingTimeView;
import com.rensator.messenger.components.MessageLayout;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import app.dialogs.DialogUtils;
import app.call.view.OutlineSpan;
import app.emoji.ApiClient;
import app.emoji.store.AccountFeatures;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.ChatMessageType;
import app.enums.NotificationType;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.invite.model.ThemeColors;
import app.invite.model.Triplet;
import app.common.StringUtils;

public class StatusMessageView extends RelativeLayout implements CallStatusMessage.CallStatusListener, MessageStatusMessage.MessageStatusListener {

    public static final String TAG = StatusMessageView.class.getSimpleName();

    /**
     * Used for resources, dialogs and bus helpers; onDetachedFromWindow only drops its
     * subscriptions when this is an Activity.
     */
    public Context context;

    /**
     * The message currently shown. Click handlers, the lifespan runnable and setLatestSearchString
     * read it without a null check, so setMessageData must run before any of them can fire.
     */
    public MessageData messageData;

    /**
     * All view fields are filled by the constructor and stay null if no layout inflater was
     * available.
     */
    public CustomTextView messageTextView;
    public CustomTextView buttonsView;
    public CustomTextView answersView;
    public ElapsingTimeView timeView;
    public ElapsingTimeView lifespanView;

    /**
     * Formatted text without search highlighting, kept so highlighting can be reapplied or removed
     * for each new search string.
     */
    public CharSequence messageText;
    /**
     * Lazily built button text. A null value means "rebuild on next use". Join, cancel and
     * verification text are built once per view and reused. optionsText and answersText are reset
     * to null when a different message is set or an ANSWERED event arrives.
     */
    public CharSequence joinCallText;
    public CharSequence cancelText;
    public CharSequence verificationText;
    public CharSequence optionsText;
    public CharSequence answersText;

    /**
     * Option names toggled in multi-answer mode before submitting. They survive a refresh of the
     * same message and are cleared only when a different message is set.
     */
    public List<String> selectedAnswers;

    /**
     * Last search string applied, so repeated calls with the same string do nothing.
     */
    public String searchString;

    /**
     * A single reused instance, so removeCallbacks can cancel an expiry check posted by an earlier
     * setMessageData call before a new one is posted.
     */
    public Runnable lifespanRunnable;

    public StatusMessageView(final Context context) {
        super(context);
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the view stays empty, and every later method that touches the child
        // views would fail, since they are never assigned.
        if (layoutInflater == null) return;
        layoutInflater.inflate(R.layout.status_message, this);

        final MessageLayout layout = findViewById(R.id.status_message_message_layout);
        layout.setMessageColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.chat_status_message_background));
        layout.setStyle(ChatMessageView.MessageStyle.NORMAL);

        messageTextView = findViewById(R.id.status_message_text);

        buttonsView = findViewById(R.id.status_message_buttons_text);
        // The ClickableSpans that appendButton puts in this text view only get taps when a
        // LinkMovementMethod is set.
        buttonsView.setMovementMethod(LinkMovementMethod.getInstance());

        answersView = findViewById(R.id.status_message_answers_text);

        timeView = findViewById(R.id.status_message_time);
        // Tapping the time label shows the full creation date in a dialog; nothing happens when
        // the creation date is missing.
        timeView.setOnClickListener(new OnClickListener() {
            public void onClick(View view){
                Date created = messageData.getCreated();
                if(created != null){
                    DialogUtils.showMessage (context, DialogUtils.formatDate(context.getResources(), created), false, true);
                }
            }
        });

        lifespanView = findViewById(R.id.status_message_lifespan);
        lifespanView.setSuffix(" " + '\u2022' + " ");
        lifespanView.setStyle(2);
        // A lifespan at or before the epoch (time not above zero) has no date worth showing, so
        // the tap is passed on as a click on the whole row instead.
        lifespanView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Date lifespanDate = messageData.getLifespan();
                if(lifespanDate.getTime() > 0) {
                    String lifespanAt = context.getResources().getString(R.string.hash_b08f2aff139ff32c5b6a58b3e6e8c989);
                    lifespanAt += " " + DialogUtils.formatDate (context.getResources(), lifespanDate);
                    DialogUtils.showMessage(context, lifespanAt, false, true);
                } else {
                    StatusMessageView.this.performClick();
                }
            }
        });
    }

    /**
     * Re-entry point used by the multi-answer option spans. setQuestionOptions returns at once
     * while optionsText is cached, so callers must null optionsText first, as the click handler
     * does.
     */
    public static void updateQuestionOptions(StatusMessageView view, MessagePayload messagePayload) {
        view.setQuestionOptions(messagePayload);
    }

    public MessageData getMessageData() {
        return this.messageData;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped when the activity is finishing or being recreated. A row detached
        // while the activity lives keeps its registrations and still gets events after being
        // reattached.
        if(context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isChangingConfigurations()) {
                // Both subscriptions are dropped whichever one setMessageData actually registered
                // for this row.
                MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());
                MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
            }
        }
    }

    @Override
    public void onEvent(CallStatusMessage callStatusMessage) {
        // Any of these three call states can change ConferenceCallManager.isInCall, which decides
        // whether the join button shows. Posting runs updateButtons on the view's UI queue
        // whatever thread delivered the event.
        if (callStatusMessage.getEventType() == CallStatusMessage.EventType.SETTING_UP_CALL ||
                callStatusMessage.getEventType() == CallStatusMessage.EventType.CALL_STARTED ||
                callStatusMessage.getEventType() == CallStatusMessage.EventType.CALL_ENDED) {
                StatusMessageView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        updateButtons();
                    }
                });
        }
    }

    @Override
    public void onEvent(final MessageStatusMessage messageStatusMessage) {
        final MessageData eventData = messageStatusMessage.getMessageData();
        if(eventData == null) return;
        // Every subscribed row gets every message status event, so each row ignores events whose
        // message is not equal to its own.
        if(!eventData.equals(messageData)) return;

        MessageStatusMessage.EventType eventType = messageStatusMessage.getEventType();
        if (eventType == MessageStatusMessage.EventType.UPDATED) {
            StatusMessageView.this.post(new Runnable() {
                @Override
                public void run() {
                    // The event's copy may be stale, so the latest version is reloaded from the
                    // cache by id. If the cache no longer has it, the row keeps showing what it
                    // has.
                    final MessageData updatedData = CacheStore.getInstance().getMessageData(eventData.getId());
                    if(updatedData == null) return;
                    setMessageData(updatedData);
                }
            });
        } else if (eventType == MessageStatusMessage.EventType.ANSWERED) {
            StatusMessageView.this.post(new Runnable() {
                @Override
                public void run() {
                    // The answered message is equal to the current one, so setMessageData would
                    // keep the cached options and answers text. Nulling them here forces both to
                    // be rebuilt with the new answer.
                    optionsText = null;
                    answersText = null;
                    setMessageData(eventData);
                }
            });
        }
    }

    public void setLatestSearchString(String searchString) {
        if(this.searchString != null && this.searchString.equals(searchString)) return;
        this.searchString = searchString;
        // Deleted messages keep their formatted text and are never highlighted.
        if(messageTextView != null && messageText != null && !messageData.isDeleted()) {
            CharSequence text = messageText;
            // True only for a non-null, non-empty string. A null or empty string restores the
            // plain messageText and so clears earlier highlights.
            if(searchString != null ? !searchString.isEmpty() : false) {
                text = MessageTextFormatter.highlightSearchTerms(context, messageText, searchString, 0, Integer.MAX_VALUE);
            }
            messageTextView.setText(text);
            try {
                // setText replaces the text, which drops earlier link spans, so links are detected
                // again each time. Any failure during detection is ignored and the text stays
                // without links.
                Linkify.addLinks(messageTextView, Linkify.ALL);
            } catch (Exception ignored) {}
        }
    }

    public void setMessageData(final MessageData messageData) {
        // Cached span text, selections and visible buttons belong to one message. They are cleared
        // only when the message differs by equals, so a refresh of the same message keeps the
        // user's pending multi-answer selections.
        if (this.messageData == null || !this.messageData.equals(messageData)) {
            optionsText = null;
            answersText = null;
            selectedAnswers = null;
            buttonsView.setText("");
            answersView.setText("");
        }
        this.messageData = messageData;

        messageText = MessageTextFormatter.getMessageText(context, messageData, false, false);
        messageTextView.setText(messageText);

        // The time label counts up from the creation date.
        timeView.start(messageData.getCreated(), ElapsingTimeView.CountMode.COUNT_UP);

        if (messageData.hasLifespan()) {
            Date lifespan = messageData.getLifespan();
            lifespanView.setVisibility(View.VISIBLE);
            lifespanView.start(lifespan, ElapsingTimeView.CountMode.COUNT_DOWN);

            //Calculate delay until expired
            long now = System.currentTimeMillis();
            // Example: lifespan ends at 10:00:30 and now is 10:00:00, so delay is 30000 ms and the
            // expiry check runs in 30 seconds. Ending at 09:59:59 gives a negative delay, and
            // EXPIRED is posted right away instead.
            long delay = lifespan.getTime() - now;
            if (delay <= 0) {
                MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
            } else {
                lifespanView.start(lifespan, ElapsingTimeView.CountMode.COUNT_DOWN);
                Runnable runnable = getLifespanRunnable();
                // Rebinding the row must not leave an earlier check pending for an old delay, so
                // the shared runnable is removed before it is posted again.
                removeCallbacks(runnable);
                postDelayed(runnable, delay);
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            lifespanView.setVisibility(View.INVISIBLE);
        }

        ChatMessageType chatMessageType = messageData.getType();
        // Conference rows listen for call events to toggle the join button. Verification and
        // question rows that are not deleted listen for answer and update events on their message.
        if(chatMessageType == ChatMessageType.CONFERENCE_STARTED) {
            MessageBus.getInstance().register2(StatusMessageView.this, CallStatusMessage.getType());
        } else if((chatMessageType == ChatMessageType.REQUEST_VERIFICATION ||
                chatMessageType == ChatMessageType.REQUEST_QUESTION) &&
                !messageData.isDeleted()){
            MessageBus.getInstance().register2(StatusMessageView.this, MessageStatusMessage.getType());
        }

        updateButtons();
    }

    /**
     * Builds the answer summary once per message. If the chat or account can't be loaded, it
     * returns before answersText is set, so a later call tries again.
     */
    private void setQuestionAnswers(MessagePayload messagePayload) {
        if(answersText != null) return;

        Chat chat = null;
        try { chat = messageData.getChat(); } catch (MissingModelException ignored) {}
        if(chat == null) return;

        Account account = null;
        try { account = chat.getAccount(); } catch (MissingModelException ignored) {}
        if(account == null) return;

        // An empty, non-null value marks the summary as built, so the method returns early next
        // time even if nothing is shown.
        answersText = "";

        ApiClient apiClient = ApiClient.getInstance(context);

        List<String> unanswered = new LinkedList<>();
        List<String> answered = new LinkedList<>();

        // A payload with no listed users addresses the whole chat, so every current chat member is
        // sorted into answered or unanswered.
        List<MessagePayloadUser> messagePayloadUsers = messagePayload.getMessagePayloadUsers();
        if(messagePayloadUsers.isEmpty()) {
            //Check chat users for answers
            List<UserInfo> userInfoList = apiClient.getChatMembers(chat);
            for(UserInfo userInfo : userInfoList) {
                String jid = userInfo.getJid();
                if(messagePayload.hasAnswerForJid(jid)) {
                    answered.add(jid);
                } else {
                    unanswered.add(jid);
                }
            }
        } else {
            //Check payload users for answers
            for(MessagePayloadUser messagePayloadUser : messagePayloadUsers) {
                String userJid = messagePayloadUser.getUserJid();
                if(messagePayload.hasAnswerForJid(userJid)) {
                    answered.add(userJid);
                } else {
                    unanswered.add(userJid);
                }
            }
        }

        int unansweredCount = unanswered.size();
        int answeredCount = answered.size();
        // The total is used only to hide the account's own entry when that user is the sole
        // participant.
        int userCount = unansweredCount + answeredCount;

        int unansweredIndex = 0;

        List<Triplet> ranges = new LinkedList<>();

        // Builds a "prefix name, name, …" line. Example: after the prefix the text is "X " (2
        // chars), and "Ann" is recorded with range 2 to 5. Then ", " is added and "Bob" gets 7 to
        // 10. Each range's offsets are taken before the name is appended.
        for(String jid : unanswered) {
            //Skip yourself if you're the only user
            if(account.getJid().equals(jid) && userCount == 1) {
                continue;
            }

            if(unansweredIndex == 0) {
                String prefix = context.getResources().getString(R.string.hash_6ae19be3136ce4c65bc94dddaa6f3d1d);
                answersText = TextUtils.concat(answersText, prefix, " ");
            } else {
                answersText = TextUtils.concat(answersText, ", ");
            }
            UserInfo userInfo = apiClient.getUserInfo(jid, account);
            String displayName = MessageTextFormatter.getUserDisplayName(context, userInfo);

            Triplet triplet = new Triplet(1, answersText.length(), answersText.length() + displayName.length());
            ranges.add(triplet);

            answersText = TextUtils.concat(answersText, displayName);
            unansweredIndex++;
        }

        int answeredIndex = 0;

        for(String jid : answered) {
            //Skip yourself if you're the only user
            if(account.getJid().equals(jid) && userCount == 1) {
                continue;
            }

            List<MessagePayloadAnswer> payloadAnswers = messagePayload.getAnswersForJid(jid);
            // Users counted as answered but with no stored answers are left out of the listing.
            if(payloadAnswers == null || payloadAnswers.isEmpty()) continue;

            // A blank line separates the unanswered line from the first answered line. Later
            // answered lines, or a first line with no unanswered block above it, start on a new
            // line only if text already exists.
            if(answeredIndex == 0 && unansweredIndex > 0) {
                answersText = TextUtils.concat(answersText, "\n\n");
            } else if (answersText.length() > 0) {
                answersText = TextUtils.concat(answersText, "\n");
            }

            UserInfo userInfo = apiClient.getUserInfo(jid, account);
            // The recorded range covers the name together with its ": " suffix.
            String displayName = StringUtils.concat(MessageTextFormatter.getUserDisplayName(context, userInfo), ": ");

            Triplet triplet = new Triplet(1, answersText.length(), answersText.length() + displayName.length());
            ranges.add(triplet);

            answersText = TextUtils.concat(answersText, displayName);

            int answerIndex = 0;
            for(MessagePayloadAnswer payloadAnswer : payloadAnswers) {
                if(answerIndex > 0) {
                    answersText = TextUtils.concat(answersText, ", ");
                }

                // Each answer is shown by its option's label, falling back to the raw answer value
                // when no option matches or the label is empty.
                MessagePayloadOption payloadOption = messagePayload.getOptionForAnswer(payloadAnswer.getAnswer());

                String label = null;
                if(payloadOption != null) {
                    label = payloadOption.getLabel();
                }

                if(label == null || label.isEmpty()) {
                    label = payloadAnswer.getAnswer();
                }
                answersText = TextUtils.concat(answersText, label);
                answerIndex++;
            }

            answeredIndex++;
        }

        // Empty text, for example when the only user is the account itself, hides the answers
        // view.
        if(answersText.length() > 0) {
            // The name ranges are applied to the finished text in a single pass.
            answersText = MessageTextFormatter.applyRanges(answersText, ranges);
            answersView.setVisibility(View.VISIBLE);
            answersView.setText(answersText);
        } else {
            answersView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the option buttons once per message. If the chat or account is missing, it returns
     * before optionsText is set, so a later call retries.
     */
    private void setQuestionOptions(final MessagePayload messagePayload) {
        if(optionsText != null) return;

        Chat chat = null;
        try { chat = messageData.getChat(); } catch (MissingModelException ignored) {}
        if(chat == null) return;

        Account account = null;
        try { account = chat.getAccount(); } catch (MissingModelException ignored) {}
        if(account == null) return;

        // Set before the options check, so a payload without options leaves optionsText empty but
        // non-null, and later calls return at once with the buttons hidden.
        optionsText = "";

        List<MessagePayloadOption> messagePayloadOptions = messagePayload.getMessagePayloadOptions();
        if(messagePayloadOptions == null || messagePayloadOptions.isEmpty()) {
            buttonsView.setVisibility(View.GONE);
            return;
        }

        //Get the answers attached to the payload
        List<MessagePayloadAnswer> payloadAnswers = messagePayload.getMessagePayloadAnswers();
        if(payloadAnswers.isEmpty()) {
            //Otherwise, get payload answers from cache
            CacheStore cacheStore = CacheStore.getInstance();
            long payloadId = messagePayload.getId();
            try {
                QueryBuilder<MessagePayloadAnswer> builder = cacheStore.getMessagePayloadAnswerBox().query();
                builder.equal(MessagePayloadAnswer_.payloadDataId, payloadId);
                payloadAnswers = builder.build().find();
            } catch (DbException e) {
                payloadAnswers = StringUtils.onDatabaseError(cacheStore, e);
            }
        }

        // Users the request doesn't target get a plain bulleted list of labels with no click
        // spans. The owner also gets a cancel button while nobody has answered.
        final boolean user_is_target = messagePayload.isTargetedByRequest(account.getJid());
        if(!user_is_target) {
            for (MessagePayloadOption payloadOption : messagePayloadOptions) {
                if(optionsText.length() > 0) {
                    optionsText = TextUtils.concat(optionsText, "\n");
                }
                optionsText = TextUtils.concat(optionsText,
                        StringUtils.newBuilder("\u2022 ").append(payloadOption.getLabel()).toString());
            }

            if (messageData.isOwner() && payloadAnswers.isEmpty()) {
                optionsText = TextUtils.concat(optionsText, "\n\n", getCancelSequence());
            }

            buttonsView.setVisibility(View.VISIBLE);
            buttonsView.setText(optionsText);
            return;
        }

        final boolean multi_answer = messagePayload.isMultiAnswer();
        // Any style other than exactly "vertical" lays the buttons out side by side, and the
        // minimum button width follows that choice.
        final boolean horizontal = !messagePayload.getQuestionStyle().equals("vertical");

        final int minWidth = horizontal ?
                context.getResources().getDimensionPixelSize (R.dimen.chat_message_button_min_width) :
                context.getResources().getDimensionPixelSize (R.dimen.chat_message_button_min_vertical_width);

        // Not reset per option. It is set before the match test, so it becomes true during the
        // first option whenever this account has any answer at all, and it stays true for every
        // later option.
        boolean answered = false;
        for(final MessagePayloadOption payloadOption : messagePayloadOptions) {
            boolean foundAnswer = false;
            for(MessagePayloadAnswer payloadAnswer : payloadAnswers) {
                if(!payloadAnswer.getUserJid().equals(account.getJid())) continue;
                answered = true;
                if(payloadOption.getName().equals(payloadAnswer.getAnswer())) {
                    foundAnswer = true;
                    break;
                }
            }

            final int buttonColor;
            // Once answered, options the user didn't pick turn gray. A lone option turns gray even
            // if it was picked. Example: options yes/no with answer "yes" leaves yes in its style
            // color and grays no.
            if(answered && (!foundAnswer || messagePayloadOptions.size() == 1)) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_gray);
            } else if(payloadOption.getStyle().equals("green")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_green);
            } else if(payloadOption.getStyle().equals("red")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_red);
            } else if(payloadOption.getStyle().equals("orange")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_orange);
            } else if(payloadOption.getStyle().equals("yellow")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_yellow);
            } else if(payloadOption.getStyle().equals("purple")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_purple);
            } else if(payloadOption.getStyle().equals("blue")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_blue);
            } else if(payloadOption.getStyle().equals("black")) {
                buttonColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_black);
            } else {
                buttonColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
            }

            final String optionName = payloadOption.getName();
            // Captured as a final copy for the click span. Once the user has answered, every tap
            // only shows a dialog.
            final boolean fAnswered = answered;
            ClickableSpan buttonClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(fAnswered) {
                        DialogUtils.showMessage(context, R.string.hash_88f029abcd2057926ebf51d13399207b, false, true);
                        return;
                    }

                    // Multi-answer taps only toggle the local selection and rebuild the buttons so
                    // the selected ones render filled. Nothing is sent until the submit button is
                    // tapped.
                    if(multi_answer) {
                        if(selectedAnswers == null) {
                            selectedAnswers = new LinkedList<>();
                        }
                        if(selectedAnswers.contains(optionName)) {
                            selectedAnswers.remove(optionName);
                        } else {
                            selectedAnswers.add(optionName);
                        }
                        optionsText = null;
                        updateQuestionOptions(StatusMessageView.this, messagePayload);
                        return;
                    }

                    // Single-answer taps send the option's name at once as an answer request on
                    // the bus.
                    MessageBus.getInstance().post2(new MessageStatusMessage(messageData,
                            MessageStatusMessage.EventType.ANSWER_REQUEST, optionName));
                }
            };
            String optionLabel = payloadOption.getLabel() ;
            boolean selected = false;
            // A button is drawn filled only while the multi-answer choice is still open and the
            // option is in the current selection.
            if(!answered && messagePayload.isMultiAnswer() && selectedAnswers != null) {
                if(selectedAnswers.contains(payloadOption.getName())) {
                    selected = true;
                }
            }

            // Vertical buttons each go on a new line. Horizontal ones stay on one line, separated
            // only by the hair spaces that appendButton adds.
            if(optionsText.length() > 0 && !horizontal) {
                optionsText = TextUtils.concat(optionsText, "\n");
            }

            optionsText = appendButton(optionsText, optionLabel, buttonColor, minWidth, selected, buttonClick);
        }

        // Multi-answer questions get a submit button below the options while unanswered. It posts
        // the whole selection list and does nothing if the selection is empty.
        if(!answered && multi_answer) {
            optionsText = TextUtils.concat(optionsText, "\n\n");

            ClickableSpan buttonClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if(selectedAnswers == null || selectedAnswers.isEmpty()) return;

                    MessageBus.getInstance().post2(new MessageStatusMessage(messageData,
                            MessageStatusMessage.EventType.ANSWER_REQUEST, selectedAnswers));
                }
            };
            String optionLabel = context.getResources().getString(R.string.hash_1bb248fbed34dacd39864b15c4cd87f9);
            final int buttonColor = ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON);
            optionsText = appendButton(optionsText,  optionLabel, buttonColor, -1, false, buttonClick);
        }

        // The owner can cancel the question only while no answers exist.
        if(messageData.isOwner() && payloadAnswers.isEmpty()) {
            optionsText = TextUtils.concat(optionsText, "\n\n", getCancelSequence());
        }

        buttonsView.setVisibility(View.VISIBLE);
        buttonsView.setText(optionsText);
    }

    /**
     * Wraps label in an OutlineSpan that draws the button and a click span over the same range.
     * The result is padded with a hair space (U+200A) on each side and appended to text. An empty
     * label gets only a zero-length click span.
     */
    public final CharSequence appendButton(CharSequence text, String label, final int buttonColor, final int minWidth,
                                        final boolean filling, final ClickableSpan buttonClick) {
        int start = label.length();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(label);
        spannable = MessageTextFormatter.toSpannable(spannable);

        if(!label.isEmpty()) {
            MessageTextFormatter.setSpanSafe(spannable, new OutlineSpan(context, label, buttonColor, minWidth, filling), 0, start);
        }
        MessageTextFormatter.setSpanSafe(spannable, buttonClick, 0, label.length());

        return TextUtils.concat(text, "\u200A", spannable, "\u200A");
    }

    /**
     * Built once per view. The click handler reads the messageData field at tap time, so the
     * cached button cancels whichever message is currently bound.
     */
    private CharSequence getCancelSequence() {
        if(cancelText == null) {
            cancelText = "";
            String cancel = context.getResources().getString(R.string.hash_ea4788705e6873b424c65e91c2846b19);
            final int cancelColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_orange);
            ClickableSpan cancelClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.CANCEL_REQUEST));
                }
            };
            cancelText = appendButton(cancelText, cancel, cancelColor, -1, false, cancelClick);
        }
        return cancelText;
    }

    /**
     * Built once per view. Tapping posts a request to start the call and leaves the call handling
     * to the bus listeners.
     */
    private CharSequence getJoinCallSequence() {
        if(joinCallText == null) {
            joinCallText = "";
            String join_call = context.getResources().getString(R.string.hash_7e7efc3406b4e867cbc1d135cc54def0);
            final int joinCallColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_green);
            ClickableSpan joinCallClick = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.TRY_START_CALL));
                }
            };
            joinCallText = appendButton(joinCallText, join_call, joinCallColor, -1, false, joinCallClick);
        }
        return joinCallText;
    }

    /**
     * Expiry is checked again when the runnable runs, because the message may have been updated
     * since the delay was scheduled.
     */
    private Runnable getLifespanRunnable() {
        if(lifespanRunnable == null) {
            lifespanRunnable = new Runnable() {
                @Override
                public void run() {
                    if (messageData.isExpired()) {
                        MessageBus.getInstance().post2(new MessageStatusMessage(messageData, MessageStatusMessage.EventType.EXPIRED));
                    }
                }
            };
        }
        return lifespanRunnable;
    }

    public final void updateButtons() {
        final MessageData eventData = this.messageData;
        // Deleted or unbound messages show no buttons or answers.
        if(eventData == null || eventData.isDeleted()) {
            buttonsView.setVisibility(View.GONE);
            answersView.setVisibility(View.GONE);
            return;
        }

        ChatMessageType chatMessageType = eventData.getType();
        if(chatMessageType == ChatMessageType.CONFERENCE_STARTED) {
            answersView.setVisibility(View.GONE);
            // The join button shows only for non-owners, with conferencing enabled for the
            // account, on a supported device, and while not already in a call.
            if (!messageData.isOwner() && AccountFeatures.getInstance(context).isConferencingEnabled() &&
                    MediaUtils.isDeviceSupported(context) && !ConferenceCallManager.isInCall()) {
                buttonsView.setVisibility(View.VISIBLE);
                buttonsView.setText(getJoinCallSequence());
                return;
            } else {
                buttonsView.setVisibility(View.GONE);
            }
        } else if(chatMessageType == ChatMessageType.REQUEST_VERIFICATION) {
            answersView.setVisibility(View.GONE);
            final MessagePayload messagePayload = eventData.getMessagePayload(NotificationType.REQUEST);
            // Verification buttons show only while the request has no answers yet. After any
            // answer the row shows no buttons.
            if (messagePayload != null && messagePayload.getMessagePayloadAnswers().isEmpty()) {

                // The sender sees only a cancel button.
                if (eventData.isOwner()) {
                    buttonsView.setVisibility(View.VISIBLE);
                    buttonsView.setText(getCancelSequence());
                    return;
                }

                Chat chat = null;
                try { chat = eventData.getChat(); } catch (MissingModelException ignored) {}
                Account account = null;
                if(chat != null) {
                    try { account = chat.getAccount(); } catch (MissingModelException ignored) {}
                }

                // If the chat or account can't be loaded, the user is treated as not targeted and
                // no buttons are shown.
                boolean user_is_target = false;
                if(account != null) {
                    user_is_target = messagePayload.isTargetedByRequest(account.getJid());
                }
                if(user_is_target) {
                    // Accept and reject are built once per view as two adjacent buttons, each span
                    // being given this view.
                    if (verificationText == null) {
                        verificationText = "";
                        String accept = context.getResources().getString(R.string.hash_c4408d335012a56ff58937d78050efad);
                        String reject = context.getResources().getString(R.string.hash_d98ac12774fca5c3cbaffe276840c55f);
                        int acceptColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_green);
                        int rejectColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.outline_button_foreground_red);
                        AcceptSpan acceptClick = new AcceptSpan(StatusMessageView.this);
                        RejectSpan rejectClick = new RejectSpan(StatusMessageView.this);
                        verificationText = appendButton(verificationText, accept, acceptColor, -1, false, acceptClick);
                        verificationText = appendButton(verificationText, reject, rejectColor, -1, false, rejectClick);
                    }
                    buttonsView.setVisibility(View.VISIBLE);
                    buttonsView.setText(verificationText);
                    return;
                }

                buttonsView.setVisibility(View.GONE);
            } else {
                buttonsView.setVisibility(View.GONE);
            }
        } else if(chatMessageType == ChatMessageType.REQUEST_QUESTION) {
            final MessagePayload messagePayload = eventData.getMessagePayload(NotificationType.REQUEST);
            if(messagePayload != null) {
                // Answers are built before options. Both methods keep their own caches and return
                // early once built.
                setQuestionAnswers(messagePayload);
                setQuestionOptions(messagePayload);
                return;
            }
            buttonsView.setVisibility(View.GONE);
            answersView.setVisibility(View.GONE);
        } else {
            buttonsView.setVisibility(View.GONE);
            answersView.setVisibility(View.GONE);
        }
    }
}
