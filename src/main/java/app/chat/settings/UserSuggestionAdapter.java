/*
 * Backs an autocomplete drop-down. The ArrayAdapter's own items are the full candidate pool, while
 * suggestions holds the filtered rows that are shown. getFilter keeps users with a name word that
 * starts with the typed text and always appends an ADD_MEMBER action row; the public
 * filterSuggestions does the same match synchronously without that row. getView and
 * getDropDownView show user rows as a name plus a company name or theme subtitle, and any other
 * row as a fixed action label.
 */
package app.chat.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.dialogs.DialogUtils;
import app.enums.ChatParticipantType;
import app.invite.model.ThemeResources;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.Locale;

public class UserSuggestionAdapter extends ArrayAdapter<Object> implements Filterable {

    public static enum SuggestionAction {
        ADD_MEMBER
    }

    public final Context context;
    /**
     * getCount and getItem read this list rather than the ArrayAdapter's items, which serve only
     * as the pool that filtering searches.
     */
    public ArrayList<Object> suggestions;
    public LayoutInflater inflater;
    public String filterText;

    public UserSuggestionAdapter(final Context context, final int resource) {
        super(context, resource);
        this.context = context;
        // inflater is still unassigned here, so this block always runs and sets the inflater, an
        // empty suggestions list and empty filter text.
        if (inflater == null) {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            suggestions = new ArrayList<>();
            filterText = "";
        }
    }

    /**
     * Replaces suggestions in place without adding ADD_MEMBER and without notifying the adapter;
     * null text leaves the list empty.
     */
    public void filterSuggestions(final CharSequence text) {
        suggestions.clear();
        filterSuggestions(text, suggestions);
    }

    /**
     * Each name is split on spaces and matched by prefix, so "fox" finds "Red Fox" but "ox" does
     * not; empty text matches every user.
     */
    private void filterSuggestions(final CharSequence text, final ArrayList<Object> target) {
        if (text == null) return;
        filterText = text.toString().toLowerCase(Locale.FRENCH);

        // Reads the pool through super, because this class's getCount and getItem return the
        // filtered suggestions.
        for (int i = 0 ; i < super.getCount() ; i++) {
            final Object row = super.getItem(i);
            // Pool items that are not UserInfo are never suggested.
            if (row instanceof UserInfo) {
                final UserInfo userInfo = (UserInfo) row;
                final String userName = userInfo.toString().toLowerCase(Locale.FRENCH);
                for(final String name : userName.split(" ")){
                    if (name.startsWith(filterText)) {
                        target.add(userInfo);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return (suggestions != null) ? suggestions.size() : 0;
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        final Object row = (suggestions != null) ? suggestions.get(position) : null;

        if (row instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) row;

            // A recycled view is kept only when its two texts already equal this user's name and
            // company name. A PRIVATE user shows the theme subtitle instead of the company, so
            // that user's view is reused only if the two texts happen to be equal.
            if (view != null) {
                CustomTextView nameView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_name);
                CustomTextView detailView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_details);

                if (nameView != null && detailView != null) {
                    String nameText = nameView.getStringText();
                    String detailText = detailView.getStringText();

                    if (userInfo.toString().equals(nameText) && userInfo.getCompanyName().equals(detailText)) {
                        return view;
                    }
                }
            }

            // Inflated with attachToRoot false, so parent supplies layout params and the list
            // attaches the returned view itself.
            view = inflater.inflate(R.layout.user_suggestion_drop_down_style, parent, false);

            TextView nameView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_name);
            if (nameView != null) nameView.setText(userInfo.toString());
            TextView detailView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_details);
            if (detailView != null) {
                if (userInfo.getType() == ChatParticipantType.PRIVATE)
                    detailView.setText(ThemeResources.getInstance().coworkerSubtitle);
                else
                    detailView.setText(userInfo.getCompanyName());
            }
            return view;
        }

        // The only non-user row the filter produces is ADD_MEMBER, which is shown as a fixed label
        // in the app typeface.
        final TextView textView;
        textView = (TextView) inflater.inflate(R.layout.user_drop_down_style, parent, false);
        textView.setTypeface(DialogUtils.getTypeface(context));
        textView.setText(R.string.hash_4fa4aeb72519f75c03cd48861199eb4a);
        return textView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                // Runs on the Filter's worker thread and fills a new list, so the shown
                // suggestions do not change until publishResults.
                final FilterResults filterResults = new FilterResults();
                final ArrayList<Object> matches = new ArrayList<>();
                filterSuggestions(constraint, matches);
                // Appended after the matches, so the action is always the last row and count is at
                // least 1.
                matches.add(SuggestionAction.ADD_MEMBER);
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null) {
                    // Results from performFiltering always have count of at least 1, so
                    // notifyDataSetChanged runs; invalidation covers a missing or empty result.
                    if (results.values != null) suggestions = (ArrayList<Object>) results.values;
                    if (results.count > 0) notifyDataSetChanged();
                    else notifyDataSetInvalidated();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public Object getItem(final int position) {
        return suggestions != null ? suggestions.get(position) : null;
    }


    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Returns an empty view when there is no inflater; otherwise it builds rows the same way
        // as getDropDownView.
        if (inflater == null) { return new View(context); }
        final Object row = (suggestions != null) ? suggestions.get(position) : null;

        if (row instanceof UserInfo) {
            final UserInfo userInfo = (UserInfo) row;

            if (view != null) {
                final CustomTextView nameView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_name);
                final CustomTextView detailView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_details);

                if (nameView != null && detailView != null) {
                    final String nameText = nameView.getStringText();
                    final String detailText = detailView.getStringText();

                    if (userInfo.toString().equals(nameText) && userInfo.getCompanyName().equals(detailText)) {
                        return view;
                    }
                }
            }

            view = inflater.inflate(R.layout.user_suggestion_drop_down_style, parent, false);

            TextView nameView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_name);
            if (nameView != null) nameView.setText(userInfo.toString());
            TextView detailView = (CustomTextView) view.findViewById(R.id.user_suggestion_drop_down_details);
            if (detailView != null) {
                if (userInfo.getType() == ChatParticipantType.PRIVATE)
                    detailView.setText(ThemeResources.getInstance().coworkerSubtitle);
                else
                    detailView.setText(userInfo.getCompanyName());
            }
            return view;
        }

        final TextView textView;
        textView = (TextView) inflater.inflate(R.layout.user_drop_down_style, parent, false);
        textView.setTypeface(DialogUtils.getTypeface(context));
        textView.setText(R.string.hash_4fa4aeb72519f75c03cd48861199eb4a);

        return textView;
    }

}
