/*
 * Shows users as Avatar views, one per entry in users, sized with padding and dimensions read once
 * at construction. composingUsers marks which avatars show the composing state, and showStatus,
 * showVerifications and backgroundColor are applied on every getView. A recycled Avatar is reused
 * only if it already holds the same user, matched by id or jid; otherwise a new Avatar is built
 * with the click listener and layout size.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.util.MessageTextFormatter;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

public class AvatarAdapter extends BaseAdapter {

    public static final String TAG = AvatarAdapter.class.getSimpleName();

    public final Context context;

    public final LinkedList<UserInfo> users;
    public final LinkedList<UserInfo> composingUsers;
    public final int padding;
    public int backgroundColor;
    public final int avatarWidth;
    public final int avatarHeight;

    public boolean showStatus;
    public boolean showVerifications;

    public View.OnClickListener itemClickListener;

    public AvatarAdapter(Context context) {
        this.context = context;

        this.showStatus = true;
        this.showVerifications = true;

        backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.list_background);

        padding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);

        avatarWidth = context.getResources().getDimensionPixelSize(R.dimen.avatar_width);
        avatarHeight = context.getResources().getDimensionPixelSize(R.dimen.avatar_height);

        users = new LinkedList<>();

        composingUsers = new LinkedList<>();
    }


    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions get an empty view.
        if(position < 0 || position >= users.size()) {
            View view = new View(context);
            view.setId(View.generateViewId());
            return view;
        }

        UserInfo user = users.get(position);

        if(convertView != null && convertView instanceof Avatar) {
            Avatar avatar = (Avatar) convertView;

            boolean recycle = false;
            // An avatar with no user is never reused; a match needs an equal id or an equal jid.
            if(avatar.user != null && (avatar.user.getId() == user.getId() || avatar.user.getJid().equals(user.getJid()))) {
                recycle = true;
            }

            // A reused avatar keeps its earlier click listener, padding and layout, and only its
            // display flags are refreshed.
            if(recycle) {
                avatar.setShowStatus(showStatus);
                avatar.setShowVerifications(showVerifications);
                avatar.setStrokeWidth(backgroundColor);
                avatar.setComposing(composingUsers.contains(user));
                return avatar;
            }
        }

        Avatar avatar = new Avatar(context);
        avatar.setUser(user);
        avatar.setShowStatus(showStatus);
        avatar.setShowVerifications(showVerifications);
        avatar.setStrokeWidth(backgroundColor);
        avatar.setComposing(composingUsers.contains(user));
        avatar.setOnClickListener(itemClickListener);
        avatar.setPadding(0, padding, 0, padding);
        // Adds top and bottom padding to the avatar height; for example, 48 + 2*8 gives 64 px.
        int height = avatarHeight + (padding*2);
        avatar.setLayoutParams(new AbsListView.LayoutParams(avatarWidth, height));

        avatar.setId(View.generateViewId());
        return avatar;
    }
}
