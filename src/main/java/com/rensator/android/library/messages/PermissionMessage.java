/*
 * Reports the outcome of a permission request for one ActionType, with granted fixed by which
 * constructor built it. The one-argument constructor records success, the two-argument one records
 * failure together with the denied permission, and no setter changes either afterwards. Listeners
 * receive it through PermissionListener.onEvent.
 */
package com.rensator.android.library.messages;

import app.enums.ActionType;
import app.common.StringUtils;

public class PermissionMessage extends BaseMessage {
    private static final EventMessageType eventMessageType = new EventMessageType(PermissionMessage.class.getSimpleName());

    private ActionType permissionRequestType;
    private String deniedPermission;
    private boolean granted;

    public PermissionMessage(ActionType permissionRequestType) {
        this.permissionRequestType = permissionRequestType;
        // Without a denied permission the request counts as granted, and deniedPermission stays
        // null.
        granted = true;
    }

    public PermissionMessage(ActionType permissionRequestType, String deniedPermission) {
        this.permissionRequestType = permissionRequestType;
        this.deniedPermission = deniedPermission;
        // Naming a denied permission always marks the request as refused, even if that name is
        // null.
        granted = false;
    }

    public static EventMessageType getType() {
        return eventMessageType;
    }

    public String getDeniedPermission() {
        return deniedPermission;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public ActionType getPermissionRequestType() {
        return permissionRequestType;
    }

    public boolean isGranted() {
        return granted;
    }

    @Override
    public String toString() {
        if (permissionRequestType != null) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendClassName(PermissionMessage.class, builder, ": ");
            // The denied permission is left out of this text; only the action and the granted flag
            // appear.
            return builder.toString()
                    + permissionRequestType + " Granted: " + granted;
        }
        return super.toString();
    }

    public interface PermissionListener extends MessageListener {
        void onEvent(PermissionMessage event);
    }
}
