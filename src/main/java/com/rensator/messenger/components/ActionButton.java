/*
 * A button whose label starts white and whose background follows the current theme. After
 * setThemes, it paints a gradient from two theme color keys and registers on the message bus for
 * theme update messages; each update repaints the background on the UI thread.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

public class ActionButton extends CustomButton implements ThemeUpdateMessage.ThemeUpdateListener {
	
	public ThemeColors.ThemeColorKey backgroundTheme;
	public ThemeColors.ThemeColorKey foregroundTheme;

	public ActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.applyTextColor(context);
	}

	public ActionButton(Context context) {
		super(context);
		this.applyTextColor(context);
	}
	
	private void applyTextColor(Context context) {
		// In the layout editor's preview, the color lookup is skipped and the default text color
		// stays.
		if (this.isInEditMode()) return;
        this.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_white));
	}
	
	public void setThemes(ThemeColors.ThemeColorKey backgroundTheme, ThemeColors.ThemeColorKey foregroundTheme) {
		this.backgroundTheme = backgroundTheme;
		this.foregroundTheme = foregroundTheme;
		ThemeManager.setGradientBackground(this, this.backgroundTheme, this.foregroundTheme);
		// Updates only reach this button once setThemes has been called, because that is the only
		// place it registers on the message bus.
		MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
	}

	@Override
	public void onEvent(ThemeUpdateMessage themeUpdateMessage) {
    	// post runs the repaint on the view's UI thread, whatever thread delivered the event.
    	post(new Runnable() {
            @Override
            public void run() {
            	
                // Without a background key, the button falls back to a single-key background built
                // from the foreground key alone.
                if(backgroundTheme != null)
                    ThemeManager.setGradientBackground(ActionButton.this, backgroundTheme, foregroundTheme);
                else
                    ThemeManager.setBackgroundWithFlag(ActionButton.this, foregroundTheme, false);
            }
        });
	}
}
