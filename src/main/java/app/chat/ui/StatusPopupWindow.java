/*
 * Full-screen, non-focusable popup with a shaded backdrop and a centred panel of four presence
 * rows: online, busy, away and offline. Each row shows a StatusView and a label. A choice is
 * passed out through static fields: a StatusSelectListener sets selectedStatus and
 * selectionPending, then dismisses the window held in the static instance. showAtLocation clears
 * selectionPending, so after a showing it is true only if a status row was clicked. Because the
 * container and instance are static, the listeners and dismiss act on whichever popup was
 * constructed most recently.
 */
package app.chat.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.StatusView;
import com.kpn.zorgmessenger.R;

import app.enums.PresenceStatus;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

/**
 * PopupWindow containing a list of selectable presence states
 */
public class StatusPopupWindow extends PopupWindow {

    /**
     * Shared by all instances; each constructor overwrites it, and dismiss recycles whatever it
     * currently points at.
     */
    public static LinearLayout popupContainer;
    public static boolean selectionPending;

    public static PresenceStatus selectedStatus;
    /**
     * Assigned at the end of the constructor; StatusSelectListener dismisses through it, so a
     * popup must be built before any row can be clicked.
     */
    public static StatusPopupWindow instance = null;

    public StatusPopupWindow(Context context) {
        // The content view is a new LinearLayout filling the window; the final argument makes the
        // popup non-focusable.
        super(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        final Resources resources = context.getResources();
        popupContainer = (LinearLayout) getContentView();
        popupContainer.setOrientation(LinearLayout.VERTICAL);
        popupContainer.setGravity(Gravity.CENTER);
        popupContainer.setBackgroundColor(MessageTextFormatter.getColorCompat(
                resources, R.color.panel_shade));
        // Taps on the shaded backdrop go to DialogDismissListener.
        popupContainer.setOnClickListener(new DialogDismissListener());

        final int statusHeight = resources.getDimensionPixelSize(R.dimen.status_panel_label_item_height);
        // The panel takes the max-width dimension but never more than the screen width, e.g. a 400
        // px limit on a 360 px wide screen gives 360.
        final int maxWidth = Math.min(resources.getDimensionPixelSize(R.dimen.popup_window_max_width),
                resources.getDisplayMetrics().widthPixels);

        final LinearLayout statusPanel = new LinearLayout(context);
        statusPanel.setOrientation(LinearLayout.VERTICAL);
        statusPanel.setGravity(Gravity.CENTER_VERTICAL);
        statusPanel.setBackgroundColor(MessageTextFormatter.getColorCompat(
                resources, R.color.panel_background));
        // Being clickable, the panel consumes taps on itself, so they do not fall through to the
        // backdrop's listener.
        statusPanel.setClickable(true);

        popupContainer.addView(statusPanel);
        // LayoutParams exist only after addView, so the panel is added before its params are cast
        // and resized.
        final LinearLayout.LayoutParams statusPanelParams =
                (LinearLayout.LayoutParams) statusPanel.getLayoutParams();
        statusPanelParams.width = maxWidth;
        // The height is six row heights while four rows are added, e.g. 48 px rows give 288 px,
        // and CENTER_VERTICAL gravity centres the rows in that space.
        statusPanelParams.height = statusHeight * 6;

        // One divider goes at the top, and each row then adds its own divider at its bottom.
        addDivider(context, statusPanel);
        addStatusRow(context, statusPanel, PresenceStatus.ONLINE, statusHeight)
                .setOnClickListener(new StatusSelectListener(PresenceStatus.ONLINE));
        addStatusRow(context, statusPanel, PresenceStatus.BUSY, statusHeight)
                .setOnClickListener(new StatusSelectListener(PresenceStatus.BUSY));
        addStatusRow(context, statusPanel, PresenceStatus.AWAY, statusHeight)
                .setOnClickListener(new StatusSelectListener(PresenceStatus.AWAY));
        addStatusRow(context, statusPanel, PresenceStatus.OFFLINE, statusHeight)
                .setOnClickListener(new StatusSelectListener(PresenceStatus.OFFLINE));

        instance = this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Cleared after showing, so a choice made during an earlier showing is not reported again.
        selectionPending = false;
    }

    @Override
    public void dismiss() {
        // Recycle all views
        MediaUtils.recycleView(popupContainer);

        super.dismiss();
    }

    /**
     * Adds a divider with a generated id to parent, full width and as tall as the divider
     * dimension; the id lets RelativeLayout siblings position themselves against it.
     */
    public static View addDivider(Context context, ViewGroup parent) {
        final View divider = new View(context);
        divider.setBackgroundColor(MessageTextFormatter.getColorCompat(
                context.getResources(), R.color.divider));
        divider.setId(View.generateViewId());
        // The params read next come from parent's addView, so they match parent's type, for
        // example RelativeLayout params inside a status row.
        parent.addView(divider);
        final ViewGroup.LayoutParams dividerParams = divider.getLayoutParams();
        dividerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dividerParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);

        return divider;
    }

    /**
     * Builds one row with a StatusView at the left and a single-line label to its right, both
     * above a bottom divider. The row is appended to parent at full width and the given height,
     * then returned so the caller can attach a click listener.
     */
    public static RelativeLayout addStatusRow(Context context, ViewGroup parent,
                                               PresenceStatus status, int height) {
        final RelativeLayout statusRow = new RelativeLayout(context);
        statusRow.setBackgroundResource(R.drawable.white_button);

        final View bottomDivider = addDivider(context, statusRow);
        final RelativeLayout.LayoutParams bottomDividerParams = (RelativeLayout.LayoutParams)
                bottomDivider.getLayoutParams();
        bottomDividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        final int statusWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.status_panel_status_view_width);
        final float statusRadius = context.getResources().getDimension(
                R.dimen.status_panel_status_view_radius);

        final StatusView statusView = new StatusView(context, statusRadius);
        statusView.setStatusType(status);
        statusView.setId(View.generateViewId());
        statusRow.addView(statusView);
        final RelativeLayout.LayoutParams statusViewParams = (RelativeLayout.LayoutParams)
                statusView.getLayoutParams();
        statusViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        statusViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Keeping the icon ABOVE the divider stops it from covering the row's bottom line.
        statusViewParams.addRule(RelativeLayout.ABOVE, bottomDivider.getId());
        statusViewParams.width = statusWidth;
        statusViewParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        final CustomTextView presenceStatus = new CustomTextView(context);
        presenceStatus.setSingleLine();
        // A label that is too long is cut with an ellipsis at the end instead of wrapping.
        presenceStatus.setEllipsize(TextUtils.TruncateAt.END);
        presenceStatus.setGravity(Gravity.CENTER_VERTICAL);
        presenceStatus.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimension(R.dimen.notice_text_size));
        presenceStatus.setTextColor(MessageTextFormatter.getColorCompat(
                context.getResources(), R.color.label_title));
        presenceStatus.setId(View.generateViewId());
        statusRow.addView(presenceStatus);
        final RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams)
                presenceStatus.getLayoutParams();
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        labelParams.addRule(RelativeLayout.RIGHT_OF, statusView.getId());
        labelParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        labelParams.addRule(RelativeLayout.ABOVE, bottomDivider.getId());
        labelParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        labelParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        // Only these four statuses get a label text; any other value leaves the label empty.
        if (status == PresenceStatus.ONLINE) {
            presenceStatus.setText(R.string.hash_838fcf6835080932b9fb4e238d4f40b4);
        } else if (status == PresenceStatus.BUSY) {
            presenceStatus.setText(R.string.hash_6ebaa110e8d59a264e167f0ac877920d);
        } else if (status == PresenceStatus.AWAY) {
            presenceStatus.setText(R.string.hash_20a7a3d616871de146071d8ee6ec6ab3);
        } else if (status == PresenceStatus.OFFLINE) {
            presenceStatus.setText(R.string.hash_8751e676a997565be151c165501c00ee);
        }

        // The row's params are set after this addView because they come from parent, at full width
        // and the requested height.
        parent.addView(statusRow);
        final ViewGroup.LayoutParams statusRowParams = statusRow.getLayoutParams();
        statusRowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        statusRowParams.height = height;

        return statusRow;
    }

}
