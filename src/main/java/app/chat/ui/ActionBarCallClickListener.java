/*
 * Click handler that asks for a call to begin by posting a TRY_START_CALL call status message on
 * the shared MessageBus, with no checks of its own.
 */
package app.chat.ui;

import android.view.View;

import app.emoji.store.MessageBus;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.messenger.components.CustomActionBar;

public class ActionBarCallClickListener implements View.OnClickListener
{
    public ActionBarCallClickListener(CustomActionBar actionBar)
    {

    }

    @Override
    public void onClick(View view)
    {
        MessageBus.getInstance().post2(new CallStatusMessage(CallStatusMessage.EventType.TRY_START_CALL));
    }
}
