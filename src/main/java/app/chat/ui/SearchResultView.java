package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.enums.ChatParticipantType;
import app.enums.ChatType;
import app.error.MissingModelException;
import app.invite.model.ThemeResources;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

/**
 * One row in the search result list for a Chat, or for a MessageData whose sender and chat are
 * looked up here. Other data types leave message, chat and user null.
 */
public class SearchResultView extends RelativeLayout {

    public static final String TAG = SearchResultView.class.getSimpleName();

    public Context context;
    public Object data;
    public RelativeLayout contentLayout;
    public Account account;
    public CustomTextView titleView;
    public CustomTextView descriptionView;
    public Avatar avatar;
    public ImageView lockIcon;

    public MessageData message;
    public Chat chat;
    public UserInfo user;

    public boolean highlighted;
    public String latestSearchString;

    public SearchResultView(Context context, Object data, Account account) {
        super(context);

        this.context = context;
        this.data = data;
        this.account = account;

        // An empty search string means the first updateContent call highlights nothing.
        latestSearchString = "";
        highlighted = false;

        if(data instanceof Chat)
            chat = (Chat) data;
        else if(data instanceof MessageData) {
            message = (MessageData) data;

            // Either lookup may throw MissingModelException; the field then stays null and the
            // layout and texts use whatever was resolved.
            try { user = message.getUser(); }
            catch (MissingModelException e) { }

            try { chat = message.getChat(); }
            catch (MissingModelException e) {}
        }

        Resources resources = context.getResources();

        // The same colour goes to avatar.setStrokeWidth below, and updateContent passes both the
        // same colour again. Keep the two paired so the avatar stroke matches the row background.
        int standardBackgroundColor = MessageTextFormatter.getColorCompat(resources, R.color.result_button_background);
        setClickable(true);
        setLongClickable(true);
        setBackgroundColor(standardBackgroundColor);

        float labelTextSize = context.getResources().getDimension(R.dimen.label_text_size);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);

        contentLayout = new RelativeLayout(context);
        contentLayout.setPadding(padding, padding, padding, padding);
        contentLayout.setId(View.generateViewId());
        addView(contentLayout);

        // Params are edited after addView. This works because getLayoutParams returns the object
        // the parent keeps.
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        contentLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        avatar = new Avatar(context);
        avatar.setShowStatus(true);
        if(chat != null) {
            avatar.setChat(chat);
        } else if(user != null) {
            avatar.setUser(user);
        }
        avatar.setStrokeWidth(standardBackgroundColor);
        avatar.setId(View.generateViewId());
        contentLayout.addView(avatar);

        RelativeLayout.LayoutParams avatarLayoutParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        avatarLayoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.avatar_width);
        avatarLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.avatar_height);

        titleView = new CustomTextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        titleView.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_title));
        titleView.setPadding(padding, 0, padding, padding);
        titleView.setId(View.generateViewId());
        contentLayout.addView(titleView);

        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());

        descriptionView = new CustomTextView(context);
        // A fixed two lines keeps every row the same height, whatever the description length.
        descriptionView.setLines(2);
        descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.description_text_size));
        descriptionView.setPadding(padding, 0, padding, 0);
        descriptionView.setId(View.generateViewId());
        contentLayout.addView(descriptionView);

        RelativeLayout.LayoutParams descriptionLayoutParams = (RelativeLayout.LayoutParams) descriptionView.getLayoutParams();
        descriptionLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
        descriptionLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
        descriptionLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        descriptionLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        View divider = new View(context);
        divider.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.divider));
        divider.setId(View.generateViewId());
        addView(divider);

        RelativeLayout.LayoutParams dividerLayoutParams = (RelativeLayout.LayoutParams) divider.getLayoutParams();
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dividerLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        dividerLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        // This rule is added only here because the divider's id exists only after the divider is
        // created.
        contentLayoutParams.addRule(RelativeLayout.ABOVE, divider.getId());

        if(message != null)
            descriptionView.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.result_button_description_message));
        else if(chat != null) {
            descriptionView.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_description));
        } else if(user != null) {
            descriptionView.setStyle(Typeface.ITALIC);
            descriptionView.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_description));
        }

        // Sets the initial texts and background; the setters below do not refresh the view
        // themselves.
        updateContent();
    }

    /**
     * Rebuilds the title, description, lock icon and background from the current fields. Call it
     * after setLatestSearchString or setHighlighted. A null or empty search string turns off title
     * and description highlighting.
     */
    public void updateContent() {

        CharSequence titleText = null;
        CharSequence descriptionText = null;

        Spannable.Factory factory = Spannable.Factory.getInstance();

        boolean highlight = false;
        if(latestSearchString != null)
            highlight = !latestSearchString.isEmpty();

        boolean highlightTitle = false;
        boolean highlightDescription = false;

        int descriptionHighlightStart = -1;
        int descriptionHighlightEnd = -1;

        // For message hits the title is the chat title and is never highlighted. The description
        // is "sender: text" with a bold sender. Search terms in the message text are marked
        // outside the highlight check below.
        if(message != null) {
            if(chat != null)
                titleText = factory.newSpannable(MessageTextFormatter.getChatTitle(context, chat));

            String prefix = "";
            if(user != null) {
                // Messages sent by the own account get a fixed string resource as the sender label
                // instead of the user's name.
                if(user.getJid().equals(account.getJid())) {
                    prefix = context.getResources().getString(R.string.hash_afac2fe8f5a25283199ddd0051b06606) + ": ";
                } else {
                    prefix = user.toString() + ": ";
                }
            }

            // The bold span covers the whole prefix, including ": ". An empty prefix gives a
            // zero-length span.
            Spannable prefixSpanned = MessageTextFormatter.styleSpanFromString(prefix, Typeface.BOLD, 0, prefix.length());

            CharSequence messageText = MessageTextFormatter.getMessageText(context, message, false, false);
            CharSequence highlightedMessageText = MessageTextFormatter.highlightSearchTerms(context, messageText, latestSearchString, 0, Integer.MAX_VALUE);

            descriptionText = TextUtils.concat(prefixSpanned, highlightedMessageText);

        } else if(chat != null) {
            highlightTitle = true;
            titleText = factory.newSpannable(MessageTextFormatter.getChatTitle(context, chat));

            if(chat.getType() == ChatType.PRIVATE) {
                descriptionText = factory.newSpannable(context.getResources().getString(ThemeResources.getInstance().coworkerSubtitle));
            } else {
                descriptionText = factory.newSpannable(chat.getCompanyName());
            }

            // The lock icon is created once and reused. The getParent check keeps it from being
            // added twice, because addView throws for a child that already has a parent.
            if(chat.isClosed() && chat.isMultiUserChat()) {
                if(lockIcon == null) {
                    int padding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);

                    lockIcon = new ImageView(context);
                    lockIcon.setImageResource(R.drawable.icon_lock_enabled);
                    lockIcon.setPadding(0, padding, 0, padding);
                    lockIcon.setId(View.generateViewId());
                }
                if(lockIcon.getParent() != contentLayout) {
                    contentLayout.addView(lockIcon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lockIcon.getLayoutParams();
                    layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.result_button_lock_width);
                    layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.result_button_lock_height);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
            } else {
                if(lockIcon != null) {
                    if(lockIcon.getParent() == contentLayout) {
                        contentLayout.removeView(lockIcon);
                    }
                }
            }

        } else if(user != null) {
            // For user hits, only the job title part of the description is highlighted. For
            // example, job "Nurse" gives the range 0 to 5. PRIVATE users get no title or
            // description highlighting.
            highlightTitle = true;
            descriptionHighlightStart = 0;

            titleText = factory.newSpannable(user.toString());

            String description = "";

            if(user.getType() == ChatParticipantType.PRIVATE) {
                highlightTitle = false;
                description = context.getResources().getString(ThemeResources.getInstance().coworkerSubtitle);
            } else {
                String jobTitle = user.getJobTitle();
                String companyName = user.getCompanyName();

                // getJobTitle and getCompanyName must not return null, since isEmpty on null
                // throws NullPointerException.
                if(!jobTitle.isEmpty() && !companyName.isEmpty()) {
                    description = jobTitle + " " + context.getResources().getString(R.string.hash_2f201da6cb2f3a81188cb738ef9b7130) + " ";
                    description = description + companyName;
                } else if(!jobTitle.isEmpty()) {
                    description = jobTitle;
                } else if(!companyName.equals("")) {
                    description = companyName;
                }

                if(!jobTitle.isEmpty()) {
                    descriptionHighlightStart = 0;
                    descriptionHighlightEnd = jobTitle.length();
                    highlightDescription = true;
                }
            }
            descriptionText = factory.newSpannable(description);
        }

        // Chat descriptions are never highlighted because highlightDescription stays false for
        // them.
        if(highlight) {
            if(titleText != null && highlightTitle) {
                titleText = MessageTextFormatter.highlightSearchTerms(context, titleText, latestSearchString, 0, Integer.MAX_VALUE);
            }
            if(descriptionText != null && highlightDescription) {
                descriptionText = MessageTextFormatter.highlightSearchTerms(context, descriptionText, latestSearchString, descriptionHighlightStart, descriptionHighlightEnd);
            }
        }

        // A null text leaves the previous text in place. For example, a message whose chat could
        // not be resolved keeps the old title.
        if(titleText != null) {
            titleView.setText(titleText);
        }
        if(descriptionText != null) {
            descriptionView.setText(descriptionText);
        }

        int backgroundColor;
        if(highlighted) {
            backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.result_button_highlighted_background);
        } else {
            backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.result_button_background);
        }

        setBackgroundColor(backgroundColor);
        avatar.setStrokeWidth(backgroundColor);
    }

    public Object getData() {
        return data;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    /**
     * Takes effect only at the next updateContent call.
     */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Takes effect only at the next updateContent call.
     */
    public void setLatestSearchString(String latestSearchString) {
        this.latestSearchString = latestSearchString;
    }
}
