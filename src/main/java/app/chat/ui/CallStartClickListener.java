/*
 * Turns a click into a TRY_START_CALL call-status message posted on the shared MessageBus; the
 * ChatView given to the constructor is not kept.
 */
package app.chat.ui;

import android.view.View;

import app.emoji.store.MessageBus;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.messenger.components.ChatView;

public class CallStartClickListener implements View.OnClickListener {
    public CallStartClickListener(ChatView chatView) {
    }

    @Override
    public void onClick(View v) {
        CallStatusMessage msg = new CallStatusMessage(CallStatusMessage.EventType.TRY_START_CALL);
        MessageBus.getInstance().post2(msg);
    }
}
