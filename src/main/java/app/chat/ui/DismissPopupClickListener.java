/*
 * Click handler that closes the open emoji variant popup, if any; with none open, nothing happens.
 */
package app.chat.ui;

import android.view.View;

public final class DismissPopupClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        EmojiVariantPopup current = EmojiVariantPopup.current;
        if (current != null) current.dismiss();
    }
}
