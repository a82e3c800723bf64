/*
 * Compact identity-provider view that takes its children from the identity_provider_small_view
 * layout instead of the parent's default layout. initViews inflates that layout into this view,
 * binds the image, name and emblem fields that the parent class declares, and sets the emblem's
 * circle colour and cross icon.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.chat.ui.IdentityProviderView;
import app.util.MessageTextFormatter;

import com.rensator.android.library.components.WebImageView;
import com.kpn.zorgmessenger.R;

public class IdentityProviderSmallView extends IdentityProviderView
{
	
	@SuppressWarnings("unused")
	public IdentityProviderSmallView(Context context)
	{
		super(context);
	}

	@SuppressWarnings("unused")
	public IdentityProviderSmallView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void initViews(final Context context)
	{
		// A bound nameView means initViews has already inflated, so repeat calls do not inflate
		// again.
		if (this.nameView != null)
		{
			return;
		}

		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null)
		{
			return;
		}

		inflater.inflate(R.layout.identity_provider_small_view, this);
		this.imageView = (WebImageView) findViewById(R.id.identity_provider_view_image);
		this.nameView = (CustomTextView) findViewById(R.id.identity_provider_view_text);
		this.emblemView = (EmblemView) findViewById(R.id.identity_provider_view_emblem);
		// The colour goes on before the bitmap, so both are in place for the first draw.
		this.emblemView.setEmblemColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.gray_button_background));
		this.emblemView.setEmblemResId(R.drawable.icon_cross_small_white);
	}
}
