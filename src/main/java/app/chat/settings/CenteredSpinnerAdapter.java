/*
 * Spinner adapter over strings that sets the dialog typeface on every row and aligns the closed
 * spinner's text by gravity. The gravity is right and vertically centred unless a caller changes
 * the public field. Drop-down rows get only the typeface, not the gravity.
 */
package app.chat.settings;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.dialogs.DialogUtils;

public class CenteredSpinnerAdapter extends ArrayAdapter<String> {

    public Context context;
    public int gravity;

    public CenteredSpinnerAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        this.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
        if(tv != null) {
            tv.setTypeface(DialogUtils.getTypeface(context));
        }
        return tv;
    };

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        final TextView tv = (TextView) super.getView(pos, cnvtView, prnt);
        tv.setTypeface(DialogUtils.getTypeface(context));
        // Gravity is read at bind time, so changing the field affects views bound afterwards.
        tv.setGravity(gravity);
        return tv;
    }
}
