/*
 * Hides the soft keyboard when Enter is released, using the search input's window token, and
 * consumes that key-up event.
 */
package app.chat.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rensator.messenger.components.MainView;

public class KeyboardHideOnEnterListener implements View.OnKeyListener {
    public final MainView view;

    public KeyboardHideOnEnterListener(MainView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-down events and every other key return false, so they keep their default handling;
        // only the release of Enter is acted on.
        if (event.getAction() != KeyEvent.ACTION_UP) return false;

        if (keyCode == 66) {
            // 66 = KeyEvent.KEYCODE_ENTER
            InputMethodManager imm = (InputMethodManager) this.view.activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            // getSystemService can return null; the Enter release is then still consumed, but
            // nothing is hidden.
            if (imm != null) {
                imm.hideSoftInputFromWindow(this.view.searchInput.getWindowToken(), 0);
            }
            return true;
        }

        return false;
    }
}
