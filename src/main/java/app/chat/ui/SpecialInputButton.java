/*
 * A themed button in the composer's special-input area that shows an icon and a label for one
 * ComposerAction. The constructor inflates its layout, tints the icon with the theme's main color
 * and registers with the message bus for theme updates; onEvent reapplies that color.
 * setSpecialInputType must be called after construction to pick the icon and text, and it looks up
 * the label view at that point. The bus registration is dropped on detach only when the owning
 * activity is finishing.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.MaskedImageView;
import com.kpn.zorgmessenger.R;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.ComposerAction;

public class SpecialInputButton extends LinearLayout implements ThemeUpdateMessage.ThemeUpdateListener {
	
	public Context context;
	public ComposerAction inputType;

	public CustomTextView label;
	public MaskedImageView icon;
	
	public SpecialInputButton(Context context) {
		super(context);
		
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// If no inflater is available, the children are never created and icon and label stay
		// null.
		if(inflater != null) {
			inflater.inflate(R.layout.special_input_button, this);

			icon = findViewById(R.id.special_input_image);
			icon.setMaskColor(ThemeManager.getColor(ThemeColorKey.MAIN));

			setClickable(true);
			MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
		}
	}

	public ComposerAction getSpecialInputType() {
		return inputType;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// A detach while the activity keeps running leaves the registration in place, so theme
		// updates still reach this view.
		if((context instanceof Activity) && ((Activity)context).isFinishing()) {
			MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
		}
	}

	@Override
	public void onEvent(final ThemeUpdateMessage message) {
		// The recolor is posted to this view so it runs on the UI thread, whichever thread
		// delivered the message.
		this.post(new Runnable() {
			@Override
			public void run() {
				if(icon != null) {
					icon.setMaskColor(ThemeManager.getColor(ThemeColorKey.MAIN));
				}
			}
		});
	}

	public void setSpecialInputType(ComposerAction inputType) {
		this.inputType = inputType;
								
		this.label = findViewById(R.id.special_input_label);
		
		// Each listed action sets a matching mask icon and label text; any other action, including
		// null, leaves both unchanged.
		if(this.inputType == ComposerAction.ATTACH_FILE) {
			this.icon.setImageResource(R.drawable.icon_document_mask);
			this.label.setText(context.getResources().getString(R.string.hash_3cbba5dd2040e6e1ec37b449dfd77d86));
		} else if(this.inputType == ComposerAction.ATTACH_LOCATION) {
			this.icon.setImageResource(R.drawable.icon_pin_mask);
			this.label.setText(context.getResources().getString(R.string.hash_8ddab036d457ebd2675777133ddd61d9));
		} else if(this.inputType == ComposerAction.ATTACH_PHOTO) {
			this.icon.setImageResource(R.drawable.icon_camera_mask);
			this.label.setText(context.getResources().getString(R.string.hash_9f972f13b718d885bd9df309bbbd8a2f));
		} else if(this.inputType == ComposerAction.ATTACH_VOICE) {
			this.icon.setImageResource(R.drawable.icon_microphone_mask);
			this.label.setText(context.getResources().getString(R.string.hash_532079a6f2ddc97c3027149685516b5c));
		} else if(this.inputType == ComposerAction.ATTACH_VIDEO) {
			this.icon.setImageResource(R.drawable.icon_video_record_mask);
			this.label.setText(context.getResources().getString(R.string.hash_ee0f84812c054a2fa2e31282aeac4743));
		} else if(this.inputType == ComposerAction.ATTACH_GALLERY) {
			this.icon.setImageResource(R.drawable.icon_gallery_mask);
			this.label.setText(context.getResources().getString(R.string.hash_abf635cf112517c58fd03316b4e67923));
        } else if(this.inputType == ComposerAction.CONFIGURE_LIFESPAN) {
            this.icon.setImageResource(R.drawable.icon_hourglass_mask);
            this.label.setText(context.getResources().getString(R.string.hash_ebb0afb44e1af6416af79eba485471c2));
		}
	}

}
