package app.emoji.store;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rensator.android.library.messages.PermissionMessage;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import app.enums.ActionType;
import app.enums.PermissionType;
import app.invite.model.ActionPermissions;
import app.ui.handlers.BaseActivity;

/**
 * Asks for the runtime permissions an action needs and answers with one PermissionMessage on the
 * MessageBus: granted once all of them are held, or denied with the first permission refused.
 * The request code is the action's ordinal; BaseActivity.onRequestPermissionsResult hands each
 * result back to onPermissionResult.
 */
public class PermissionManager {

    /**
     * Permissions still waiting for the user's answer, per action.
     */
    public static final Map<ActionType, Set<String>> pendingPermissions = new HashMap<>();

    public static void requestPermission(Activity activity, ActionType actionType) {
        final Set<String> missing = new LinkedHashSet<>();
        // Before Android 6 every permission is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (PermissionType permissionType : new ActionPermissions(actionType).permissions) {
                final String permission = "android.permission." + permissionType.name();
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }

        if (missing.isEmpty()) {
            MessageBus.getInstance().post2(new PermissionMessage(actionType));
            return;
        }

        synchronized (pendingPermissions) {
            pendingPermissions.put(actionType, missing);
        }
        activity.requestPermissions(missing.toArray(new String[0]), actionType.ordinal());
    }

    /**
     * Called once per permission of a result. The first refusal answers the request; results for
     * an action that is no longer waiting are ignored.
     */
    public static void onPermissionResult(BaseActivity activity, String permission, ActionType actionType, boolean granted) {
        final PermissionMessage message;
        synchronized (pendingPermissions) {
            final Set<String> remaining = pendingPermissions.get(actionType);
            if (remaining == null) {
                return;
            }
            if (!granted) {
                pendingPermissions.remove(actionType);
                message = new PermissionMessage(actionType, permission);
            } else {
                remaining.remove(permission);
                if (!remaining.isEmpty()) {
                    return;
                }
                pendingPermissions.remove(actionType);
                message = new PermissionMessage(actionType);
            }
        }
        MessageBus.getInstance().post2(message);
    }
}
