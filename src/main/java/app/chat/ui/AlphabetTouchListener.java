/*
 * Maps the vertical position of a touch on an alphabet chooser to one of 27 slots, '#' followed by
 * A to Z, and shows that character in an indicator panel. It also passes the character to the
 * chooser's callback when one is set. The panel is kept in the chooser's selectionListener field,
 * created on the first move and cleared on release.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

import com.rensator.messenger.components.AlphabetChooser;

import app.panel.AlphabetIndicatorPanel;

public class AlphabetTouchListener implements View.OnTouchListener {

    public final AlphabetChooser chooser;

    public AlphabetTouchListener(AlphabetChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // Lifting the finger or cancelling the gesture closes the indicator panel and drops it, so the next touch creates a
        // new one. All other actions count as a selection.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            chooser.selectionListener.window.dismiss();
            chooser.selectionListener = null;
        }
        else {
            // Uses the Y of the last pointer divided by the height of one slot; with viewHeight
            // 540 each slot is 20 px, so y = 45 gives slot 2.
            int i = (int) (motionEvent.getY(motionEvent.getPointerCount() - 1) / (chooser.viewHeight / 27));
            boolean flag = chooser.reversed;
            char c;
            if(flag) {
                // A reversed chooser counts slots from the bottom, so slot 0 at the top becomes
                // 26.
                i = 26 - i;
            }

            // Clamping keeps touches dragged above or below the view on the first or last slot.
            if(i < 0) {
                i = 0;
            }
            else if(i > 26) {
                i = 26;
            }

            // Slots 1 to 26 map to 'A' to 'Z' (slot 2 gives 66, 'B'), and slot 0 is '#'.
            if(i > 0) {
                c = (char)((i + 65) - 1);
            }
            else {
                c = '#';
            }

            String text = String.valueOf(c);
            if(chooser.selectionListener == null) {
                chooser.selectionListener = new AlphabetIndicatorPanel(chooser.context, chooser);
            }
            chooser.selectionListener.indicatorText.setText(text);

            if(!chooser.selectionListener.isShowing()) {
                chooser.selectionListener.showPanel();
            }

            if(chooser.callback != null) {
                chooser.callback.onCharacter(c);
            }
        }

        // Consuming every event keeps the move and up events of the gesture coming to this
        // listener.
        return true;
    }

}
