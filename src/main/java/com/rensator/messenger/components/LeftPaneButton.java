/*
 * Inflates a pane button whose inner layout takes the theme's active main colour, with an icon
 * chosen by setLeftPaneType and a colour strip plus a full-opacity icon shown only while selected.
 * Outside the layout editor it subscribes to theme update messages and re-applies the background
 * when one arrives. It unsubscribes on detach only if its hosting Activity is finishing.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

/**
 * Left pane button
 *
 */
public class LeftPaneButton extends RelativeLayout implements ThemeUpdateMessage.ThemeUpdateListener {

	public Context context;

	public int leftPaneType;

	public RelativeLayout innerLayout;

	public ColorTransitionView colorView;
	public ImageView imageView;
	
	public LeftPaneButton(final Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Without an inflater the constructor stops early and the child view fields stay null.
		if(inflater == null) {
			return;
		}
		inflater.inflate(R.layout.left_pane_button, this);

        this.innerLayout = findViewById(R.id.left_pane_button_inner_layout);
		ThemeManager.setBackgroundWithFlag(this.innerLayout, ThemeColors.ThemeColorKey.MAIN_ACTIVE, false);

		this.colorView = findViewById(R.id.left_pane_button_color);
		this.colorView.applyColorKey(ThemeColors.ThemeColorKey.MAIN_ACTIVE);
		this.colorView.setVisibility(View.GONE);

		this.imageView = findViewById(R.id.left_pane_button_image);
		this.imageView.setAlpha(0.5f);

		if (!isInEditMode()) {
            MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        }
    }
	
	public int getLeftPaneType() { return this.leftPaneType; }

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// A detach while the Activity stays alive keeps the subscription, so the button still
		// follows theme changes when reattached; with a non-Activity context this block never
		// unregisters.
		if(context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
			}
		}
	}

	@Override
	public void onEvent(ThemeUpdateMessage message) {
		// The update is posted to the view's message queue, so the background is changed on the UI
		// thread.
		this.post(new Runnable() {
			@Override
			public void run() {
				ThemeManager.setBackgroundWithFlag(innerLayout, ThemeColors.ThemeColorKey.MAIN_ACTIVE, false);
			}
		});
	}

	/**
	 * Types 0 to 5 each map to one icon, mostly taken from the current theme resources; any other
	 * value is stored but keeps the current image.
	 */
	public void setLeftPaneType(int leftPaneType) {
		this.leftPaneType = leftPaneType;
		if(leftPaneType == 0) {
			this.imageView.setImageResource(R.drawable.icon_balloon_white);
		} else if(leftPaneType == 3) {
			this.imageView.setImageResource(ThemeResources.getInstance().privateIcon);
		}else if(leftPaneType == 2) {
			this.imageView.setImageResource(ThemeResources.getInstance().contactIcon);
		} else if(leftPaneType == 1) {
			this.imageView.setImageResource(ThemeResources.getInstance().coworkerIcon);
		} else if(leftPaneType == 4) {
			this.imageView.setImageResource(ThemeResources.getInstance().groupWhiteIcon);
		} else if(leftPaneType == 5) {
			this.imageView.setImageResource(R.drawable.icon_document_white);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		// Unchanged states return early; selecting shows the strip and sets the icon alpha to 1,
		// and deselecting hides the strip and restores the 0.5 alpha set in the constructor.
		if(this.isSelected() == selected) {
			return;
		}
		super.setSelected(selected);
		
		if(selected) {
			this.imageView.setAlpha(1f);
			this.colorView.setVisibility(View.VISIBLE);
		
		} else {
			this.imageView.setAlpha(0.5f);
			this.colorView.setVisibility(View.GONE);
		}
	}
}
