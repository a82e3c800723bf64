/*
 * Shows a modal panel listing how to reach a chat: a dial-in code, SIP details and a guest link,
 * each present only when its data exists. The text is assembled once in the constructor from the
 * chat and AppPreferences and linkified for phone numbers. The copy button puts that text on the
 * clipboard, and the OK button dismisses the window.
 */
package app.panel;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.util.Linkify;
import android.view.View;
import android.widget.RelativeLayout;

import app.dialogs.DialogUtils;

import app.emoji.store.AppPreferences;
import app.invite.model.ThemeResources;

import app.common.StringUtils;

import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class GuestAccessPanel extends PopupPanel
{
	public CustomTextView guestAccessText;
	
	public GuestAccessPanel(Context context, View anchor, final Chat chat)
	{
		super(context, anchor, true, R.layout.guest_access_panel);
		
		final AppPreferences preferences = AppPreferences.getInstance(context);
		
		RelativeLayout layout = (RelativeLayout) content.findViewById(R.id.guest_access_panel_layout);
		// A clickable inner layout absorbs taps, so they never reach PopupPanel's shade listener,
		// which would dismiss the panel.
		layout.setClickable(true);
		layout.getLayoutParams().width = maxWidth;
		
		String sipPhoneNumber = chat.getSipId();
		boolean hasSipPhoneNumber = sipPhoneNumber != null && !sipPhoneNumber.isEmpty();
		String guestAccessCode = chat.getGuestAccessCode();
		String guestAccessUrlCode = chat.getGuestAccessUrlCode();
		// Guest access counts only when both the access code and the URL code are non-empty.
		boolean hasGuestAccess = guestAccessCode != null && !guestAccessCode.isEmpty() && guestAccessUrlCode != null && !guestAccessUrlCode.isEmpty();
		
		String guestAccessText = "";
		// Without a SIP ID the guest access code is shown in its place, and without either the
		// number is empty.
		if(!hasSipPhoneNumber) sipPhoneNumber = hasGuestAccess ? guestAccessCode : "";
		
		// Add sip phone number
		guestAccessText += content.getResources().getString(app.invite.model.ThemeResources.getInstance().privateEmpty);
		// Example: "123456789" is shown as "123 456 789" on the line after the label.
		if(sipPhoneNumber.length() == 9)
		{
			// Show a nine digit code in groups of three
			guestAccessText += ":" + '\n';
			guestAccessText += sipPhoneNumber.substring(0, 3);
			guestAccessText += " " + sipPhoneNumber.substring(3, 6);
			guestAccessText += " " + sipPhoneNumber.substring(6, 9);
		}
		else
		{
			// Any other length, including empty, is appended unchanged after ":" and a newline.
			guestAccessText =
					StringUtils.concat(guestAccessText, ":\n", sipPhoneNumber);
		}

		// Adds the dial-in number from preferences and a SIP address built as the chat's SIP ID,
		// "@" and the stored domain.
		if(hasSipPhoneNumber)
		{
			// Add sip phone number
			guestAccessText += "\n\n" + content.getResources().getString(R.string.hash_7933b0269394de3a40a8e8088a489638) + ":" + '\n' +
					preferences.getString(".sip_phone_number", "") + "\n\n" +
					content.getResources().getString(R.string.hash_289946ddcae107271d4b5449844e6590) + ":" + '\n' +
					chat.getSipId() + "@" + preferences.getString(".sip_domain", "");
		}

		// The stored URL template has its {code} placeholder replaced by the chat's URL code.
		if(hasGuestAccess)
		{
			// Add guest access text
			guestAccessText += "\n\n" + content.getResources().getString(R.string.hash_3ab06ac8daf268aa345b197b2da8779a) + ":" + '\n' +
					preferences.getString(".guest_access_url", "").replace("{code}", guestAccessUrlCode);
		}

		this.guestAccessText = (CustomTextView) content.findViewById(R.id.guest_access_text);
		this.guestAccessText.setText(guestAccessText);

		// Linkify runs after setText so the phone numbers in the final text become tappable.
		Linkify.addLinks(this.guestAccessText, Linkify.PHONE_NUMBERS);
		
		CustomTextView copyTextView = (CustomTextView) content.findViewById(R.id.guest_access_copy_button);
		copyTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The clipboard service can be null, in which case nothing is copied and no
				// confirmation is shown.
				ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				if(clipboard == null)
					return;
				ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.key_clip_message_text),
						GuestAccessPanel.this.guestAccessText.getStringText());
				clipboard.setPrimaryClip(clip);
				DialogUtils.showMessage(context, R.string.hash_d630c2ece45c8a0e1dc4cd77006bb123);
			}
		});
		
		CustomTextView okTextView = (CustomTextView) content.findViewById(R.id.guest_access_ok_button);
		okTextView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Closes the window without setting selected, so it stays false from showPanel.
				window.dismiss();
			}
		});
	}
}
