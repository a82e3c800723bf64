/*
 * Click handler that toggles a call layout. Clicking the stream that is already active calls
 * setMode(0); any other stream switches the layout to mode 2 and becomes the active stream.
 */
package app.call.view;

import android.view.View;

import com.rensator.android.library.components.CallWindowLayout;

public class CallModeClickListener implements View.OnClickListener {

    public final CallWindowLayout layout;
    public final String modeName;

    public CallModeClickListener(CallWindowLayout layout, String modeName) {
        this.layout = layout;
        this.modeName = modeName;
    }

    @Override
    public void onClick(View v) {
        if(modeName.equals(layout.activeStreamId)) {
            layout.setMode(0);
        } else  {
            layout.setMode(2);
            layout.setActiveStream(modeName);
        }
    }
}
