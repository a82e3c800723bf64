/*
 * Shows a full-screen shaded popup with a checkbox list of search result categories and keeps the
 * chosen result types in a static list. The constructor first runs the static builder, which
 * stores the context and root container in static fields, then copies the caller's selection and
 * publishes itself as instance. Each row's checkbox and label get listeners bound to the row's
 * label text, and toggleCategory maps that text back to result types through categoriesFor to add
 * or remove them. All instances share one selection list and one container, so a second popup
 * replaces the first one's state.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;

import app.enums.SearchResultType;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.invite.model.ThemeResources;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

public class FilterPopupWindow extends PopupWindow {

	public static Context appContext;
	public static FilterPopupWindow instance;
	public static boolean visible;

	public static LinearLayout container;
	/**
	 * A separate list filled from the constructor argument, so toggling rows does not change the
	 * caller's list.
	 */
	public static List<SearchResultType> selectedCategories;

	public FilterPopupWindow(Context context, final List<SearchResultType> selected) {
		// createContentView is static so it can run inside the super call, before this object
		// exists; the popup fills the screen and is not focusable.
		super(createContentView(context, selected), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

		selectedCategories = new LinkedList<>();
		selectedCategories.addAll(selected);

		instance = this;
	}

	// Builds the new container before it is handed to the PopupWindow constructor
	private static LinearLayout createContentView(Context context, final List<SearchResultType> selected) {
		appContext = context;

		// Full-screen shaded root; taps on it outside the panel go to DismissClickListener.
		container = new LinearLayout(appContext);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(MessageTextFormatter
                .getColorCompat(appContext.getResources(), R.color.panel_shade));
		container.setOnClickListener(new DismissClickListener());

		final int dividerSize = appContext.getResources()
                .getDimensionPixelSize(R.dimen.divider_size);
		final int listItemSize =  appContext.getResources()
                .getDimensionPixelSize(R.dimen.search_filter_panel_item_height);
		final int defaultPadding =  appContext.getResources()
                .getDimensionPixelSize(R.dimen.default_padding);
        final int checkBoxSize = appContext.getResources().
                getDimensionPixelSize(R.dimen.custom_check_box_size);
        final int maxHeight = (int) (appContext.getResources().getDisplayMetrics().heightPixels
                * 0.75);

		final ThemeResources themeResources = ThemeResources.getInstance();
		final Resources res = appContext.getResources();

		// Row labels in display order; each string is also the key that categoriesFor matches, so
		// both places must use the same resources.
		final String[] categoryStrings = new String[]{
				res.getString(R.string.hash_51488387c3826f809108bc1d4ad831c5),
                res.getString(themeResources.privateSubtitle),
				res.getString(themeResources.groupTitle),
                res.getString(themeResources.groupSubtitle),
				res.getString(themeResources.roomTitle),
                res.getString(R.string.hash_38ff024268b93a5e7dccc3016a3f6110)
		};

		// Room for eight rows, capped by the screen height
		final int popupHeight = Math.min(dividerSize + (8 * (listItemSize + dividerSize)), maxHeight);
        // Height example: 1 px dividers and 48 px rows give 1 + 8 × 49 = 393 px unless three
        // quarters of the screen is less; the width is the max-width dimension cut to the display
        // width.
        final int maxWidth = appContext.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width);
        final int displayWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        final int popupWidth = Math.min(maxWidth, displayWidth);

        final LinearLayout background = new LinearLayout(appContext);
        background.setOrientation(LinearLayout.VERTICAL);
        background.setGravity(Gravity.CENTER);
        background.setBackgroundColor(MessageTextFormatter
                .getColorCompat(context.getResources(), R.color.panel_background));
        // Being clickable, the panel consumes taps on itself so they do not reach the container's
        // dismiss listener.
        background.setClickable(true);
        background.setId(View.generateViewId());
        container.addView(background);

        // The cast works only after addView, because LinearLayout generates
        // LinearLayout.LayoutParams for a child added without params; the object is changed in
        // place before the first layout.
        LinearLayout.LayoutParams backgroundParams = (LinearLayout.LayoutParams) background.getLayoutParams();
        backgroundParams.width = popupWidth;
        backgroundParams.height = popupHeight;

        final ActionButton doneButton = new ActionButton(appContext);
        doneButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        doneButton.setText(appContext.getResources().getString(R.string.hash_611734c2bc42b2716cc325fe2285a840));
        doneButton.setOnClickListener(new PopupDismissClickListener());
		doneButton.setId(View.generateViewId());
		container.addView(doneButton);

        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) doneButton.getLayoutParams();
        buttonParams.width = popupWidth;
        buttonParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		final LinearLayout list = new LinearLayout(appContext);
		list.setOrientation(LinearLayout.VERTICAL);

		final ScrollView scrollView = new ScrollView(appContext);
		scrollView.addView(list);
		scrollView.setId(View.generateViewId());
		background.addView(scrollView);

        LinearLayout.LayoutParams scrollParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        scrollParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The scroll area leaves two row heights of the panel free; with the example above that is
        // 393 − 96 = 297 px.
        scrollParams.height = popupHeight - (listItemSize * 2);

		float textSize = appContext.getResources().getDimension(R.dimen.notice_text_size);

		for(int i = 0; i < categoryStrings.length; i++) {
			final String category = categoryStrings[i];
			final LinearLayout optionsLayout = new LinearLayout(appContext);
			optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
            optionsLayout.setPadding(defaultPadding, 0, 0, 0);
			optionsLayout.setId(View.generateViewId());

			// A row starts checked when any of its result types is in the passed selection, so the
			// two-type message row is checked if either type is there.
			boolean checked = false;
			for(SearchResultType type : categoriesFor(category)) {
				if (selected.contains(type)) {
					checked = true;
					break;
				}
			}
			final CustomCheckBox checkBox = new CustomCheckBox(appContext, checked);
			// The checkbox and label listeners both get the same checkbox and label text, so a tap
			// on either acts on the same row.
			checkBox.setOnClickListener(new SelectionClickListener(checkBox, category));
			checkBox.setId(View.generateViewId());
			optionsLayout.addView(checkBox);

            LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) checkBox.getLayoutParams();
            checkParams.width = checkBoxSize;
            checkParams.height = checkBoxSize;

			final TextView textView = new CustomTextView(appContext);
			textView.setBackgroundResource(R.drawable.white_button);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			textView.setTextColor(MessageTextFormatter
                    .getColorCompat(context.getResources(), R.color.label_title));
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setText(category);
			textView.setOnClickListener(new TagClickListener(checkBox, category));
            textView.setPadding(defaultPadding, 0, 0, 0);
			textView.setId(View.generateViewId());
			optionsLayout.addView(textView);

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.height = listItemSize;

			list.addView(optionsLayout);

            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) optionsLayout.getLayoutParams();
            itemParams.height = listItemSize;
		}

		return container;
	}

	/**
	 * Syncs selectedCategories with the checkbox's current checked flag: when checked, each of the
	 * row's types is added unless already present; otherwise each is removed. An unknown label
	 * yields no types and changes nothing.
	 */
	public static void toggleCategory(final CustomCheckBox checkBox, final String category){

		final boolean checked = checkBox.checked;

		List<SearchResultType> categories = categoriesFor(category);

		if(checked) {
			for(SearchResultType type : categories) {
				if(!selectedCategories.contains(type)) {
					selectedCategories.add(type);
				}
			}
		}else{
			for(SearchResultType type : categories) {
				selectedCategories.remove(type);
			}
		}
	}

	/**
	 * Maps a row label back to result types by comparing it with the resource strings the rows
	 * were built from. Checks run in order, the first equal string wins, and an unmatched label
	 * gives an empty list. It needs appContext set.
	 */
	public static List<SearchResultType> categoriesFor(String category) {
		List<SearchResultType> categories = new LinkedList<>();

		if(category.equals(appContext.getResources().getString(ThemeResources.getInstance().roomTitle))) {
			categories.add(SearchResultType.PRIVATE);
		} else if(category.equals(appContext.getResources().getString(ThemeResources.getInstance().groupSubtitle))) {
			categories.add(SearchResultType.CONTACT);
		} else if(category.equals(appContext.getResources().getString(ThemeResources.getInstance().groupTitle))) {
			categories.add(SearchResultType.COWORKER);
		} else if(category.equals(appContext.getResources().getString(ThemeResources.getInstance().privateSubtitle))) {
			categories.add(SearchResultType.THREAD);
		} else if(category.equals(appContext.getResources().getString(R.string.hash_51488387c3826f809108bc1d4ad831c5))) {
			categories.add(SearchResultType.MESSAGE);
			categories.add(SearchResultType.CHATMESSAGE);
		} else if(category.equals(appContext.getResources().getString(R.string.hash_38ff024268b93a5e7dccc3016a3f6110))) {
			categories.add(SearchResultType.ATTACHMENT);
		}
		return categories;
	}

	@Override
	public void dismiss() {
		// The container is recycled while the context is still stored, then the static context
		// reference is dropped before the window closes.
		MediaUtils.recycleView(container);
		appContext = null;
		super.dismiss();
	}

	@Override
	public void showAtLocation(View anchor, int gravity, int x, int y) {
		super.showAtLocation(anchor, gravity, x, y);
		visible = false;
	}
}
