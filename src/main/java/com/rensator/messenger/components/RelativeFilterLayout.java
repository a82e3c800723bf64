/*
 * Drops every touch that arrives while the window is flagged as obscured by another window, and
 * shows a titled dialog with a fixed message when such a gesture begins. Touches on an unobscured
 * window go through the normal filtering.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.chat.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class RelativeFilterLayout extends RelativeLayout {

    public Context context;

    public RelativeFilterLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    @Override
    public boolean onFilterTouchEventForSecurity(final MotionEvent event) {

        boolean obscured = (event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
        if (obscured) {
            // Only ACTION_DOWN opens the dialog, so one obscured gesture produces one dialog
            // rather than one per move event.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                DialogUtils.showTitledDialog(context, R.string.app_name, R.string.hash_80493c0fe3180d450bdfd8b8ba4eac5c, -1, null, -1, null, false);
            }
            return false;
        } else {
            return super.onFilterTouchEventForSecurity(event);
        }
    }
}
