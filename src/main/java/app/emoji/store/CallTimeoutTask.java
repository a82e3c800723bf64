/*
 * Handles the call timeout: when it runs on the manager's handler, it does nothing if the call is
 * already closing or has no chat. Otherwise it posts CALL_TIMED_OUT for the chat and hangs the
 * call up.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.Chat;

public class CallTimeoutTask implements Runnable {

    public final ConferenceCallManager callManager;

    public CallTimeoutTask(final ConferenceCallManager callManager) {
        this.callManager = callManager;
    }

    @Override
    public final void run() {
        final ConferenceCallManager callManager = this.callManager;
        final Chat chat = callManager.chat;
        if (callManager.isClosing) {
            return;
        }
        if (chat == null) {
            return;
        }
        MessageBus.getInstance().post2(new CallStatusMessage(chat, CallStatusMessage.EventType.CALL_TIMED_OUT));
        callManager.hangUp();
    }
}
