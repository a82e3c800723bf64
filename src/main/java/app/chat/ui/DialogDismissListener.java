package app.chat.ui;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View view)
    {
        // Dismisses whatever dialog DialogHolder currently holds, whichever view was clicked.
        DialogHolder.dialog.dismiss();
    }
}
