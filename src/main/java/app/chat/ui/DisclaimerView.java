/*
 * Shows a chat disclaimer as a message bubble. Its text is a bold heading, naming the company when
 * one is given, followed by the disclaimer body with clickable links. initView inflates the layout
 * once and registers the view with the MessageBus for disclaimer update messages. The registration
 * is dropped only when the view is detached while its Activity is finishing. An update message is
 * applied on the view's thread via post, and only when the received disclaimer equals the one
 * currently shown.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.MessageLayout;
import com.kpn.zorgmessenger.R;

import app.emoji.store.MessageBus;
import app.util.MessageTextFormatter;

/**
 * This view displays a chat disclaimer
 */
public class DisclaimerView extends RelativeLayout
        implements DisclaimerUpdateMessage.DisclaimerUpdateListener {
    public static final String DISCLAIMER_TAG = DisclaimerView.class.getSimpleName();

    public Context context;

    public DisclaimerData disclaimer;
    public CustomTextView disclaimerText;

    @Override
    public void onEvent(final DisclaimerUpdateMessage message) {
        final DisclaimerData updatedDisclaimer = message.getDisclaimer();
        if (updatedDisclaimer == null) return;
        // Only updates for the disclaimer already held get through; with none set yet,
        // equals(null) is false by the equals contract, so every update is dropped.
        if (!updatedDisclaimer.equals(this.disclaimer)) return;
        // Posting moves the text change onto the view's UI thread, whichever thread delivered the
        // message.
        this.post(new Runnable() {
            @Override
            public void run() {
                setDisclaimerData(updatedDisclaimer);
            }
        });
    }

    public DisclaimerView(Context context) {
        super(context);

        initView(context);
    }

    public DisclaimerView(Context context, DisclaimerData disclaimer) {
        super(context);

        initView(context);
        setDisclaimerData(disclaimer);
    }

    public final void initView(Context context) {
        // Once the text view is bound, repeated calls do nothing; if inflation was skipped
        // earlier, a later call tries again.
        if (disclaimerText != null) return;

        this.context = context;

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater disclaimerText stays null, so setDisclaimerData only stores data and
        // the view never registers for updates.
        if (inflater == null) return;

        inflater.inflate(R.layout.disclaimer_view, this);

        final MessageLayout messageLayout = findViewById(R.id.disclaimer_view_message_layout);
        messageLayout.setStyle(ChatMessageView.MessageStyle.NORMAL);
        messageLayout.setMessageColor(MessageTextFormatter.getColorCompat(
                context.getResources(), R.color.white_button_background));

        disclaimerText = findViewById(R.id.disclaimer_view_text);
        // LinkMovementMethod makes the link spans added later by Linkify respond to taps.
        disclaimerText.setMovementMethod(LinkMovementMethod.getInstance());

        // This registration lasts until onDetachedFromWindow sees a finishing Activity.
        MessageBus.getInstance().register2(this, DisclaimerUpdateMessage.getType());
    }

    public DisclaimerData getDisclaimerData() {
        return disclaimer;
    }

    public void setDisclaimerData(DisclaimerData disclaimer) {
        this.disclaimer = disclaimer;

        // The data is stored even when the layout was never inflated, so getDisclaimerData still
        // returns it.
        if (disclaimerText != null) {
            final String companyName = disclaimer.getCompanyName();
            final String title;
            // An empty company name selects the generic heading; otherwise the name follows the
            // heading after a space, and both forms end with a colon and a blank line.
            if (companyName.isEmpty()) {
                title = context.getResources().getString(R.string.hash_624a3ae801601c96e377be1ff9b7f7e8) + ":\n\n";
            } else {
                title = context.getResources().getString(R.string.hash_f1476ea65c4ad0eb4c3ab640fc4fa487) +
                        " " + companyName + ":\n\n";
            }
            final String text = new StringBuilder(title)
                    .append(disclaimer.getDisclaimer())
                    .toString();

            // The bold span covers exactly the title, heading plus ":\n\n", so the body stays
            // regular; for example, a 10-character heading with no company gives bold characters 0
            // to 13.
            final Spannable content = MessageTextFormatter.styleSpan(
                    Spannable.Factory.getInstance().newSpannable(text),
                    Typeface.BOLD, 0, title.length());
            disclaimerText.setText(content);

            // Any exception from link detection is swallowed, leaving the styled text already set
            // in place.
            try {
                Linkify.addLinks(disclaimerText, Linkify.ALL);
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregisters only when the hosting Activity is finishing; a detach for any other reason,
        // or a context that is not an Activity, keeps the registration.
        if (this.context instanceof Activity) {
            if (((Activity)this.context).isFinishing()) {
                MessageBus.getInstance().unregister2(this, DisclaimerUpdateMessage.getType());
            }
        }
    }
}
