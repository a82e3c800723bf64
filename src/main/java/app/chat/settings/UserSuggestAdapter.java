/*
 * Supplies rows for a user suggestion list whose entries are UserItem objects, each wrapping a
 * UserInfo or standing as a placeholder with no user. add and addUsers record every accepted item
 * in a private list and skip any item equal to one already there, so a user appears once and at
 * most one user-less item exists; clear empties that list and the adapter's own together. getView
 * and getDropDownView build the same rows: a plain TextView with emptyText for the user-less item,
 * or a name and details layout for a user. UserItem.toString gives the text ArrayAdapter's filter
 * matches against, a "@" name or allLabel.
 */
package app.chat.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

import app.enums.ChatParticipantType;
import app.invite.model.ThemeResources;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;
import app.common.StringUtils;

public class UserSuggestAdapter extends ArrayAdapter<UserSuggestAdapter.UserItem>
{
    /**
     * Kept for resource lookups, the typeface, display names and the blank View returned when no
     * inflater is available.
     */
    public final Context context;

    /**
     * allLabel is what the placeholder's toString returns; emptyText is drawn in the user-less row
     * itself.
     */
    public String allLabel;
    public String emptyText;

    public LayoutInflater inflater;

    public UserItem selectedItem;

    /**
     * The resource id goes only to ArrayAdapter; rows come from the overridden view methods below,
     * which use their own layouts.
     */
    public UserSuggestAdapter(Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
        this.context = context;

        if(inflater == null)
        {
            // Both strings are read here once, so a later change of locale is not reflected until
            // a new adapter is built.
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.allLabel = context.getResources().getString(R.string.hash_31451767653424148986e1634fe1fb53);
            // Non-breaking spaces keep the label on a single line
            this.allLabel = allLabel.replace(" ", "\u00a0");
            this.emptyText = context.getResources().getString(R.string.hash_7cfb8c961a934c2c0e028f043024de1f);
        }
    }

    /** All items since the last clear: after a drop-down has filtered, getPosition sees only its results. */
    private final LinkedList<UserItem> items = new LinkedList<>();

    /**
     * Both lists must be cleared together: if only the adapter were cleared, add would still find
     * the old items in the private list and refuse them.
     */
    @Override
    public void clear()
    {
        items.clear();
        super.clear();
    }

    @Override
    public void add(UserItem item)
    {
        // contains compares with UserItem.equals, so an item for a user already present is
        // dropped, and so is a second placeholder.
        if(!items.contains(item) && items.add(item))
            super.add(item);
    }

    /**
     * Applies the same duplicate check as add to each user in order; a null entry becomes an item
     * with no user, which equals the placeholder and is refused if one is already present.
     */
    public void addUsers(LinkedList<UserInfo> users)
    {
        UserItem userItem;
        for(UserInfo user : users)
        {
            userItem = new UserItem(user);
            if(!items.contains(userItem) && items.add(userItem))
                super.add(userItem);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Without an inflater no row can be built, so an empty View stands in.
        if(inflater == null) return new View(context);
        UserItem item = getItem(position);
        if(item == null) return convertView;
        final UserInfo user = item.user;
        if(user == null)
        {
            // A recycled TextView is handed back unchanged, on the basis that it already shows
            // emptyText.
            if(!(convertView instanceof TextView))
            {
                TextView view = (TextView)inflater.inflate(R.layout.user_drop_down_style, parent, false);
                if(view == null) return new View(context);
                view.setTypeface(DialogUtils.getTypeface(context));
                view.setText(emptyText);

                return view;
            }
            else
            {
                return convertView;
            }
        }
        else
        {
            // A recycled user row is kept only when its two texts already match this user, which
            // avoids inflating again while scrolling over the same entries.
            if(convertView != null)
            {
                CustomTextView nameView = (CustomTextView)convertView.findViewById(R.id.user_suggestion_drop_down_name);
                CustomTextView detailsView = (CustomTextView)convertView.findViewById(R.id.user_suggestion_drop_down_details);
                if(nameView != null && detailsView != null)
                {
                    // For example a row showing "Ann" and "Acme" is reused for a user whose
                    // toString is "Ann" and whose company is "Acme"; any other pair falls through
                    // to a fresh layout.
                    if(user.toString().equals(nameView.getStringText()) && user.getCompanyName().equals(detailsView.getStringText()))
                    {
                        return convertView;
                    }
                }
            }

            View view = inflater.inflate(R.layout.user_suggestion_drop_down_style, parent, false);

            CustomTextView nameView = (CustomTextView)view.findViewById(R.id.user_suggestion_drop_down_name);
            if(nameView != null)
                nameView.setText(user.toString());
            CustomTextView detailsView = (CustomTextView)view.findViewById(R.id.user_suggestion_drop_down_details);
            if(detailsView != null)
            {
                // Users of type PRIVATE show the theme's coworker subtitle in place of a company
                // name.
                if ( user.getType() == ChatParticipantType.PRIVATE )
                    detailsView.setText(ThemeResources.getInstance().coworkerSubtitle);
                else
                    detailsView.setText(user.getCompanyName());
            }

            return view;
        }
    }

    /**
     * Same steps as getView for the open list; the difference is that a null inflation result for
     * the user-less row is returned as it is.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if(inflater == null) return new View(context);
        UserItem item = getItem(position);
        if(item == null) return convertView;
        final UserInfo user = item.user;
        if(user == null)
        {
            if(!(convertView instanceof TextView))
            {
                TextView view = (TextView)inflater.inflate(R.layout.user_drop_down_style, parent, false);
                if(view != null)
                {
                    view.setTypeface(DialogUtils.getTypeface(context));
                    view.setText(emptyText);
                }

                return view;
            }
            else
            {
                return convertView;
            }
        }
        else
        {
            if(convertView != null)
            {
                CustomTextView nameView = (CustomTextView)convertView.findViewById(R.id.user_suggestion_drop_down_name);
                CustomTextView detailsView = (CustomTextView)convertView.findViewById(R.id.user_suggestion_drop_down_details);
                if(nameView != null && detailsView != null)
                {
                    if(user.toString().equals(nameView.getStringText()) && user.getCompanyName().equals(detailsView.getStringText()))
                    {
                        return convertView;
                    }
                }
            }

            View view = inflater.inflate(R.layout.user_suggestion_drop_down_style, parent, false);

            CustomTextView nameView = (CustomTextView)view.findViewById(R.id.user_suggestion_drop_down_name);
            if(nameView != null)
                nameView.setText(user.toString());
            CustomTextView detailsView = (CustomTextView)view.findViewById(R.id.user_suggestion_drop_down_details);
            if(detailsView != null)
            {
                if ( user.getType() == ChatParticipantType.PRIVATE )
                    detailsView.setText(ThemeResources.getInstance().coworkerSubtitle);
                else
                    detailsView.setText(user.getCompanyName());
            }
            return view;
        }
    }

    /**
     * An inner class, not static, so toString can read the adapter's allLabel and context.
     */
    public class UserItem
    {
        public final UserInfo user;
        /**
         * True only for items made with the no-argument constructor.
         */
        public final boolean placeholder;

        public UserItem(UserInfo user)
        {
            this.user = user;
            this.placeholder = false;
        }
        public UserItem()
        {
            this.user = null;
            this.placeholder = true;
        }

        /**
         * Equality looks only at the wrapped user, so the placeholder flag is ignored and any two
         * items with no user count as equal; this is what the duplicate checks in add and addUsers
         * rely on.
         */
        @Override
        public boolean equals(Object o)
        {
            if(o instanceof UserItem)
            {
                UserInfo other = ((UserItem)o).user;
                UserInfo me = this.user;
                if(me == null && other == null) return true;
                if(me != null && other != null)
                {
                    return me.equals(other);
                }
                else
                {
                    return false;
                }
            }
            else
            {
                return false;
            }
        }

        @Override
        public String toString()
        {
            if(placeholder)
            {
                return allLabel;
            }
            else
            {
                if(user != null)
                {
                    String text = StringUtils.newBuilder("@").append(MessageTextFormatter.getUserDisplayName(context, user)).toString();
                    return text.replace(" ", "\u00a0");
                }
                else
                {
                    // Reached only by an item built with a null user through the one-argument
                    // constructor.
                    return "";
                }
            }
        }
    }
}
