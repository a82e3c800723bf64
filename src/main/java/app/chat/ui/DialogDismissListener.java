package app.chat.ui;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View view)
    {
        // Dismisses the open status popup, whichever view was clicked.
        StatusPopupWindow.instance.dismiss();
    }
}
