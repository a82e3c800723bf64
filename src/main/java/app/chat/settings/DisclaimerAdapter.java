/*
 * List adapter that shows each DisclaimerData as a DisclaimerView. addAllDisclaimers appends the
 * given list and notifies the list view. getView reuses a recycled DisclaimerView only when it
 * already holds equal data, builds a new one otherwise, and returns an empty placeholder for
 * positions outside the list.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.ui.DisclaimerView;

import com.rensator.android.library.model.DisclaimerData;

import java.util.LinkedList;
import java.util.List;

public class DisclaimerAdapter extends BaseAdapter {
    public static final String TAG = DisclaimerAdapter.class.getSimpleName();

    public Context context;
    public LinkedList<DisclaimerData> disclaimers;

    public DisclaimerAdapter(final Context context) {
        this.context = context;
        this.disclaimers = new LinkedList<>();
    }

    /**
     * Appends without removing duplicates, so calling it twice with the same list shows each
     * disclaimer twice; a null list makes LinkedList.addAll throw before any notification.
     */
    public void addAllDisclaimers(final List<DisclaimerData> disclaimers) {
        this.disclaimers.addAll(disclaimers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return disclaimers.size();
    }

    @Override
    public Object getItem(int position) {
        return disclaimers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= disclaimers.size()) {
            final View view = new View(context);
            view.setId(View.generateViewId());
            return view;
        }

        final DisclaimerData disclaimerData = disclaimers.get(position);

        DisclaimerView disclaimerView;
        if (convertView instanceof DisclaimerView) {
            disclaimerView = (DisclaimerView) convertView;
            // A recycled view holding different data is not rebound; a fresh view is created
            // instead and the old one goes unused.
            if (disclaimerData.equals(disclaimerView.getDisclaimerData())) {
                return disclaimerView;
            }
        }

        disclaimerView = new DisclaimerView(context);
        disclaimerView.setDisclaimerData(disclaimerData);
        disclaimerView.setId(View.generateViewId());

        return disclaimerView;
    }
}
