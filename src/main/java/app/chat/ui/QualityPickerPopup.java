/*
 * A full-screen popup lets the user pick a compression quality for photos and, separately, for
 * videos about to be sent, showing each quality's estimated total size. The constructor builds a
 * shaded overlay and, for each media kind that has items and an ASK default, a centered panel from
 * createPanel. When both panels exist, the video panel stays hidden until the photo panel is
 * confirmed. Views, preselected radios and qualities, the confirmed flag and the current instance
 * live in static fields shared by every instance.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomRadioButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.enums.ImageQuality;
import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.chat.dialogs.MediaCompressor;

public class QualityPickerPopup extends PopupWindow
{
	/**
	 * Set at the end of the constructor and cleared in dismiss; the final confirm button dismisses
	 * through it.
	 */
	public static QualityPickerPopup instance;

	/**
	 * Assigned inside the super call, before the constructor body runs, so createPanel can add
	 * panels to it during construction.
	 */
	public static RelativeLayout overlay;

	/**
	 * Null when that kind has no items, its default is not ASK, or no quality fits the limit.
	 */
	public static RelativeLayout primaryPanel;
	public static RelativeLayout secondaryPanel;

	/**
	 * Written by createPanel for the preselected row: the photo panel fills the primary pair, the
	 * video panel the secondary pair.
	 */
	public static CustomRadioButton primaryRadio;
	public static CustomRadioButton secondaryRadio;

	public static ImageQuality primaryQuality;
	public static ImageQuality secondaryQuality;

	/**
	 * Reset to false on every show and set true only in the confirm handler, right before
	 * dismissing.
	 */
	public static boolean confirmed;

	public QualityPickerPopup(final Context context,
			final List<Attachment> photos, final ImageQuality photoDefault,
			final List<Attachment> videos, final ImageQuality videoDefault,
			final long limit)
	{
		// The window covers the whole screen and is created non-focusable.
		super(overlay = new RelativeLayout(context), RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT, false);

		overlay.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_shade));
		overlay.setOnClickListener(new QualityPickerDismissClickListener());

		// For example, a 2000 px tall screen gives a 1500 px cap, and a 600 px max width on a 1080
		// px wide screen gives 600 px.
		int panelMaxHeight = (int)(0.75d * context.getResources().getDisplayMetrics().heightPixels);
		int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width);
		int panelWidth = Math.min(maxWidth, context.getResources().getDisplayMetrics().widthPixels);

		// Photos to compress?
		if(photos != null && !photos.isEmpty())
		{
			// Ask the user to select a compression preference?
			if(photoDefault == ImageQuality.ASK)
				primaryPanel = createPanel(context, photos, limit, panelMaxHeight, panelWidth, true);
		}

		// Videos to compress?
		if(videos != null && !videos.isEmpty())
		{
			// Ask the user to select a compression preference?
			if(videoDefault == ImageQuality.ASK)
				secondaryPanel = createPanel(context, videos, limit, panelMaxHeight, panelWidth, false);
		}

		// Only the photo panel shows first; its confirm button later swaps in the video panel.
		if(primaryPanel != null && secondaryPanel != null)
			secondaryPanel.setVisibility(View.GONE);

		instance = this;
	}

	/**
	 * Adding to the parent gives the view default layout params first, which are then resized to
	 * divider_size high and full parent width.
	 */
	public static View addDivider(Context context, ViewGroup parent)
	{
		final View view = new View(context);
		view.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));

		parent.addView(view);

		ViewGroup.LayoutParams viewLayoutParams = view.getLayoutParams();
		if(viewLayoutParams != null)
		{
			viewLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
			viewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}

		return view;
	}

	/**
	 * Attaches the new panel to overlay, so overlay must already be set. A quality qualifies only
	 * if no single item's estimate exceeds limit and none exceeds that item's own size; its listed
	 * size is the sum over all items. Returns null when nothing qualifies. Otherwise ORIGINAL, or
	 * the first qualifying quality, is preselected.
	 */
	public static RelativeLayout createPanel(final Context context, final List<Attachment> items,
			final long limit, final int panelMaxHeight, final int panelWidth, final boolean photos)
	{
		// Make a list of available qualities
		final List<ImageQuality> qualities = new ArrayList<>(ImageQuality.values().length);
		for(ImageQuality quality : ImageQuality.values())
			qualities.add(quality);

		// Put the qualities in a map along with the combined estimated compressed size
		Map<ImageQuality, Long> sizeMap = new HashMap<>(qualities.size());
		for(ImageQuality quality : qualities)
		{
			if(quality == ImageQuality.ASK)
				continue;

			boolean hitSizeLimit = false;
			boolean outsideEstimate = false;

			long totalSize = 0;
			// Example: limit 10 MB, photos of 8 MB and 12 MB. ORIGINAL fails on the second photo.
			// If MEDIUM estimates 3 MB and 5 MB, it is kept with total 8 MB.
			for(Attachment attachment : items)
			{
				long estimatedSize;

				// ORIGINAL uses the file's own size, so it never fails the own-size check but can
				// still exceed the limit.
				if(quality == ImageQuality.ORIGINAL)
					estimatedSize = attachment.getSize();
				else
				{
					if(photos)
					{
						estimatedSize = MediaCompressor.estimatePhotoSize(
								attachment.getPath(), attachment.getSize(), quality);
					}
					else
					{
						estimatedSize = MediaCompressor.estimateVideoSize(
								attachment.getPath(), attachment.getSize(), quality);
					}
				}

				// If one of the compressed medias exceeds the size limit,
				// off the quality as an option
				if(estimatedSize > limit)
				{
					hitSizeLimit = true;
					break;
				}

				// If the estimation is past the original file size significantly,
				// assume it to be inaccurate
				if(estimatedSize <= attachment.getSize())
					totalSize += estimatedSize;
				else
				{
					// Any estimate above the item's own size, by any amount, drops this quality.
					outsideEstimate = true;
					break;
				}
			}

			// A dropped quality gets no map entry, and ASK never gets one.
			if(!hitSizeLimit && !outsideEstimate)
				sizeMap.put(quality, totalSize);
		}

		// If every option exceeds the limit, there is nothing to pick from
		if(sizeMap.isEmpty())
			return null;

		// Display the original option
		ImageQuality originalKey = ImageQuality.ORIGINAL;

		// But if the original isn't an option, display the first remaining one
		if(!sizeMap.containsKey(originalKey))
		{
			// The first remaining option in enum order is preselected.
			for(ImageQuality quality : ImageQuality.values())
			{
				if(sizeMap.containsKey(quality))
				{
					originalKey = quality;
					break;
				}
			}
		}

		// Create the main panel
		RelativeLayout panel = new RelativeLayout(context);
		// Generated ids let the BELOW, RIGHT_OF and LEFT_OF rules below refer to sibling views.
		panel.setId(View.generateViewId());
		overlay.addView(panel);

		// addView on a RelativeLayout gave default RelativeLayout params, which are edited in
		// place before the popup is laid out.
		RelativeLayout.LayoutParams panelLayoutParams = ((RelativeLayout.LayoutParams) panel.getLayoutParams());
		panelLayoutParams.width = panelWidth;
		panelLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		panelLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		panelLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

		final int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
		final int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.radio_picker_panel_item_height);
		final int textSidePadding = context.getResources().getDimensionPixelSize(R.dimen.radio_picker_panel_item_padding);
		final float textSize = context.getResources().getDimension(R.dimen.notice_text_size);
		final int textColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title);

		// Height of all option items plus one extra item row, capped to the maximum
		final int panelHeight = (sizeMap.size() + 1) * (dividerSize + itemHeight) + dividerSize;
		// Example: 3 qualities, divider 2 px, row 48 px gives (3+1)*50+2 = 202 px. The scroll view
		// then gets 202-48 = 154 px, enough for the leading divider plus three rows with dividers
		// (2+3*50 = 152).
		final int panelHeightCapped = Math.min(panelHeight, panelMaxHeight);

		// Add a title
		TextView titleView = new CustomTextView(context);

		// One of four titles, chosen by media kind and by single versus multiple items.
		if(photos)
		{
			if(items.size() == 1)
				titleView.setText(R.string.hash_207cd5bcfaf66d2e2bc5ea66f75f8f1d);
			else
				titleView.setText(R.string.hash_7164479903a412739320e7e592f4ab1e);
		}
		else
		{
			if(items.size() == 1)
				titleView.setText(R.string.hash_092e41f772a187eab207773324e0bb9d);
			else
				titleView.setText(R.string.hash_1f4a09ef46682301b672736097f8e9dd);
		}

		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		titleView.setTextColor(textColor);
		titleView.setBackgroundColor(MessageTextFormatter.getColorCompat(
				context.getResources(), R.color.panel_background));
		titleView.setGravity(Gravity.CENTER_VERTICAL);
		titleView.setPadding(textSidePadding, 0, 0, 0);
		titleView.setId(View.generateViewId());

		panel.addView(titleView);

		RelativeLayout.LayoutParams titleLayoutParams = ((RelativeLayout.LayoutParams) titleView.getLayoutParams());
		titleLayoutParams.width = panelWidth;
		titleLayoutParams.height = itemHeight;

		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		LinearLayout panelContent = new LinearLayout(context);
		panelContent.setOrientation(LinearLayout.VERTICAL);
		panelContent.setBackgroundColor(MessageTextFormatter.getColorCompat(
				context.getResources(), R.color.panel_background));

		// Consume clicks so they don't reach the overlay's click listener
		panelContent.setClickable(true);
		panelContent.setId(View.generateViewId());

		panel.addView(panelContent);

		RelativeLayout.LayoutParams panelContentLayoutParams =
				((RelativeLayout.LayoutParams) panelContent.getLayoutParams());
		panelContentLayoutParams.width = panelWidth;
		panelContentLayoutParams.height = panelHeightCapped;

		// Stacking order: title at the top, option content below it, confirm button below the
		// content.
		panelContentLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());

		ActionButton confirmButton = new ActionButton(context);
		confirmButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
		confirmButton.setText(context.getResources().getString(R.string.hash_a745f119c728aba87f4039477c5ec619));
		confirmButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The photo panel, while a video panel is pending, only swaps panels. The video
				// panel, or a photo panel on its own, marks confirmed and closes the popup.
				if(photos && secondaryPanel != null)
				{
					if(primaryPanel != null)
						primaryPanel.setVisibility(View.GONE);
					secondaryPanel.setVisibility(View.VISIBLE);
				}
				else
				{
					confirmed = true;
					instance.dismiss();
				}
			}
		});

		confirmButton.setId(View.generateViewId());

		panel.addView(confirmButton);

		RelativeLayout.LayoutParams confirmButtonLayoutParams =
				((RelativeLayout.LayoutParams) confirmButton.getLayoutParams());
		confirmButtonLayoutParams.width = panelWidth;
		confirmButtonLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

		confirmButtonLayoutParams.addRule(RelativeLayout.BELOW, panelContent.getId());

		LinearLayout panelContentInner = new LinearLayout(context);
		panelContentInner.setOrientation(LinearLayout.VERTICAL);

		ScrollView panelScrollView = new ScrollView(context);
		panelScrollView.addView(panelContentInner);

		panelContent.addView(panelScrollView);

		LinearLayout.LayoutParams panelScrollViewLayoutParams =
				((LinearLayout.LayoutParams) panelScrollView.getLayoutParams());
		panelScrollViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		panelScrollViewLayoutParams.height = panelHeightCapped - itemHeight;

		// One leading divider, then a divider after each row, so n rows carry n+1 dividers.
		addDivider(context, panelContentInner);

		// Add the button items
		for(ImageQuality quality : ImageQuality.values())
		{
			// Rows follow enum declaration order and include only qualities that survived the size
			// checks.
			if(!sizeMap.containsKey(quality))
				continue;

			RelativeLayout itemLayout = new RelativeLayout(context);

			final boolean selected = quality == originalKey;

			CustomRadioButton radioButton = new CustomRadioButton(context);
			radioButton.setOn(selected);
			// The radio, size text and label each get a listener built from the same kind, radio
			// and quality, so a tap anywhere in the row is handled alike.
			radioButton.setOnClickListener(new RadioButtonClickListener(photos, radioButton, quality));
			radioButton.setId(View.generateViewId());

			itemLayout.addView(radioButton);

			RelativeLayout.LayoutParams radioButtonLayoutParams =
					((RelativeLayout.LayoutParams) radioButton.getLayoutParams());
			radioButtonLayoutParams.width = itemHeight;
			radioButtonLayoutParams.height = itemHeight;

			radioButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			// Only the preselected row writes the static radio and quality for its panel kind.
			if(selected)
			{
				if(photos)
				{
					primaryRadio = radioButton;
					primaryQuality = quality;
				}
				else
				{
					secondaryRadio = radioButton;
					secondaryQuality = quality;
				}
			}

			// Show estimated file size on right hand
			String sizeText = MediaUtils.formatFileSize(sizeMap.get(quality));

			TextView sizeView = new CustomTextView(context);
			sizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			sizeView.setTextColor(MessageTextFormatter.getColorCompat(
					context.getResources(), R.color.label_title));
			sizeView.setGravity(Gravity.CENTER_VERTICAL);
			sizeView.setText(sizeText);
			sizeView.setOnClickListener(new RadioButtonClickListener(photos, radioButton, quality));
			sizeView.setPadding(0, 0, textSidePadding, 0);
			sizeView.setId(View.generateViewId());

			itemLayout.addView(sizeView);

			RelativeLayout.LayoutParams sizeViewLayoutParams =
					((RelativeLayout.LayoutParams) sizeView.getLayoutParams());
			sizeViewLayoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			sizeViewLayoutParams.height = itemHeight;

			sizeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			// Add a text label for the item in the middle
			String itemLabel = "";
			// A localized name plus a fixed photo or video suffix; ORIGINAL gets no suffix, and a
			// quality matching none of these branches keeps an empty label.
			if(quality == ImageQuality.ORIGINAL)
			{
				itemLabel = context.getResources().getString(R.string.hash_fee1c92785b2798bf5663cc2f19a61f1);
			}
			else if(quality == ImageQuality.HIGH)
			{
				itemLabel = context.getResources().getString(R.string.hash_1c1d0845a44a600d5e12ebc3a2cb6eda);

				if(photos)
					itemLabel += " - 1.44MP";
				else
					itemLabel += " - 720p";
			}
			else if(quality == ImageQuality.MEDIUM)
			{
				itemLabel = context.getResources().getString(R.string.hash_496b20312f35d7d128f2e05c04d9025d);

				if(photos)
					itemLabel += " - 0.92MP";
				else
					itemLabel += " - 576p";
			}
			else if(quality == ImageQuality.LOW)
			{
				itemLabel = context.getResources().getString(R.string.hash_9be64f5cbde740574d2ea9cdf2dd8eb1);

				if(photos)
					itemLabel += " - 0.59MP";
				else
					itemLabel += " - 360p";
			}

			TextView textView = new CustomTextView(context);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textView.setTextColor(MessageTextFormatter.getColorCompat(
					context.getResources(), R.color.label_title));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(itemLabel);
			textView.setOnClickListener(new RadioButtonClickListener(photos, radioButton, quality));
			textView.setId(View.generateViewId());

			itemLayout.addView(textView);

			RelativeLayout.LayoutParams textViewLayoutParams =
					((RelativeLayout.LayoutParams) textView.getLayoutParams());
			textViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			textViewLayoutParams.height = itemHeight;

			textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, radioButton.getId());
			// The label fills the space between the left radio and the right-aligned size text.
			textViewLayoutParams.addRule(RelativeLayout.LEFT_OF, sizeView.getId());

			// Add the layout as an item
			panelContentInner.addView(itemLayout);

			LinearLayout.LayoutParams itemLayoutParams =
					((LinearLayout.LayoutParams) itemLayout.getLayoutParams());
			itemLayoutParams.height = itemHeight;

			// Add a divider
			addDivider(context, panelContentInner);
		}

		return panel;
	}

	@Override
	public void dismiss()
	{
		// Views and instance are cleared, but primaryQuality, secondaryQuality and confirmed keep
		// their values after dismissal.
		MediaUtils.recycleView(overlay);

		primaryPanel = null;
		secondaryPanel = null;
		primaryRadio = null;
		secondaryRadio = null;

		instance = null;

		super.dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y)
	{
		super.showAtLocation(parent, gravity, x, y);

		// Reset after showing, so each display starts unconfirmed.
		confirmed = false;
	}
}
