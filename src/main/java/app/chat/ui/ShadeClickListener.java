package app.chat.ui;

import android.view.View;

public final class ShadeClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A tap on the shade closes the status popup without a choice. The flag is cleared
        // before dismissing, so the dismiss listener saves nothing.
        StatusPopupWindow.selectionPending = false;
        StatusPopupWindow.instance.dismiss();
    }
}
