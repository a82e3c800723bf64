/*
 * Inflates an empty-list placeholder with an image, a text and a themed action button, whose
 * content is filled in afterwards through resource ids. The value -1 hides the image or the
 * button.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.invite.model.ThemeColors;

import com.kpn.zorgmessenger.R;

/**
 * List placeholder view
 *
 */
public class ListPlaceholder extends RelativeLayout {

    public ImageView image;
	public CustomTextView text;
    public ActionButton button;

	public ListPlaceholder(Context context) {
		super(context);
		this.initialize(context);
	}

	public ListPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize(context);
	}

	/**
	 * Both constructors run this; when no inflater is available it returns before the child fields
	 * are looked up, leaving them null.
	 */
	public final void initialize(final Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater == null) {
			return;
		}

		inflater.inflate(R.layout.list_placeholder, this);

        this.image = findViewById(R.id.list_placeholder_image);
        this.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        this.text = findViewById(R.id.list_placeholder_text);

        this.button = findViewById(R.id.list_placeholder_button);
        this.button.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
    }

    /**
     * -1 hides the button; any other value shows it and sets that value as its text resource, so a
     * hidden button can be shown again.
     */
    public void setButton(int textRes) {
        if(textRes == -1) {
            button.setVisibility(GONE);
        } else {
            button.setVisibility(VISIBLE);
            button.setText(textRes);
        }
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        this.button.setOnClickListener(listener);
    }

	/**
	 * Applies the same -1 rule as setButton, here to the image drawable.
	 */
	public void setImage(int drawableRes) {
        if(drawableRes == -1) {
            image.setVisibility(GONE);
        } else {
            image.setVisibility(VISIBLE);
            image.setImageResource(drawableRes);
        }
    }

    public void setText(int textRes) {
        text.setText(textRes);
    }
}
