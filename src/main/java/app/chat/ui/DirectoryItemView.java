/*
 * Builds one row of a directory list: a padded area with a folder icon tinted in the theme's main
 * color and the directory name beside it, followed by a thin full-width divider. The constructor
 * subscribes the row to theme update messages, and onEvent re-tints the icon when one arrives.
 * onDetachedFromWindow removes the subscription only once the hosting activity is finishing.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.MaskedImageView;
import com.kpn.zorgmessenger.R;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;

import static app.util.MessageTextFormatter.getColorCompat;

public class DirectoryItemView extends LinearLayout implements ThemeUpdateMessage.ThemeUpdateListener
{
    /**
     * Kept so onDetachedFromWindow can check whether the hosting activity is finishing.
     */
    public Context context;
    /**
     * Shown as the label text and returned by getDirectory.
     */
    public String directory;
    /**
     * Held as a field so onEvent can re-apply the theme color after the row is built.
     */
    public MaskedImageView iconView;

    public DirectoryItemView(Context context, String directory, boolean more)
    {
        super(context);

        this.context = context;
        this.directory = directory;

        setOrientation(VERTICAL);
        setBackgroundColor(getColorCompat(context.getResources(), R.color.white_button_background));

        // The matching unregister2 call is in onDetachedFromWindow.
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());

        int paddingValue = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
        int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.directory_list_item_image_width);
        int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.directory_list_item_image_height);

        RelativeLayout textLayout = new RelativeLayout(context);
        textLayout.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        textLayout.setId(View.generateViewId());
        addView(textLayout);

        iconView = new MaskedImageView(context);
        iconView.setImageResource(R.drawable.icon_folder_mask);
        iconView.setMaskColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
        // The text view's RIGHT_OF rule below refers to this generated id.
        iconView.setId(View.generateViewId());
        textLayout.addView(iconView);

        // addView gave the icon default params of the RelativeLayout type, so this cast only works
        // after that call; the rules pin the icon to the top left at the fixed image size.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;

        final CustomTextView textView = new CustomTextView(context);
        textView.setText(directory);
        textView.setSingleLine();
        // Long names are cut in the middle, so both the start and the end of the name stay
        // visible.
        textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
        textView.setTextColor(getColorCompat(getResources(), R.color.label_title));
        textView.setStyle(Typeface.BOLD);
        textView.setPadding(paddingValue, 0, 0, 0);
        textView.setId(View.generateViewId());
        textLayout.addView(textView);

        layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Places the label to the right of the icon, top-aligned with it.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        //Divider
        View divider = new View(context);
        divider.setBackgroundColor(getColorCompat(getResources(), R.color.divider));
        divider.setId(View.generateViewId());
        addView(divider);

        //Divider layout parameters
        LinearLayout.LayoutParams linearLayoutParams;
        // As with the icon, this cast relies on addView having given the divider LinearLayout
        // params.
        linearLayoutParams =(LinearLayout.LayoutParams) divider.getLayoutParams();

        int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);

        // The divider has no content, so this explicit height is what gives it its thickness
        // across the row's full width.
        linearLayoutParams.height = dividerSize;
        linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
    }

    public String getDirectory()
    {
        return directory;
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // Unsubscribes only when the context is an Activity that is finishing; a detach for any
        // other reason, or a non-Activity context, leaves the row subscribed.
        if(context instanceof Activity)
        {
            Activity activity = (Activity) context;
            if(activity.isFinishing())
            {
                MessageBus.getInstance().unregister2(DirectoryItemView.this, ThemeUpdateMessage.getType());
            }
        }
    }

    @Override
    public void onEvent(ThemeUpdateMessage message)
    {
        // The update is posted to the view's message queue so the mask color is changed on the UI
        // thread.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if(iconView != null)
                    iconView.setMaskColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
            }
        });
    }
}
