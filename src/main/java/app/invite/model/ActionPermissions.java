/*
 * Maps each ActionType to the ordered list of PermissionType values that the action needs, fixed
 * once in the constructor. getFirstPermission reads the head of that list. equals and hashCode
 * compare only the action, so two instances for the same action are interchangeable as map keys or
 * set members.
 */
package app.invite.model;

import app.enums.ActionType;
import app.enums.PermissionType;

import java.util.LinkedList;

/**
 * The permissions an action needs, in the order they are requested.
 */
public class ActionPermissions {

    /**
     * The only field that equals and hashCode look at.
     */
    public ActionType action;
    /**
     * Filled only by the constructor. An action with no matching branch leaves it empty rather
     * than null. The list is public and mutable, so a caller that adds or removes entries changes
     * what getFirstPermission returns.
     */
    public LinkedList<PermissionType> permissions;

    /**
     * Branches compare the enum by reference, so a null action matches nothing and yields an empty
     * list. The order of the adds is the request order: VOICE_RECORDER gives RECORD_AUDIO,
     * READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, so its first permission is RECORD_AUDIO.
     */
    public ActionPermissions(ActionType action) {
        this.action = action;
        permissions = new LinkedList<>();

        // Location and Bluetooth device scanning share one pair, with coarse before fine.
        if (action == ActionType.LOCATION || action == ActionType.BLUETOOTH_SCAN_DEVICES) {
            permissions.add(PermissionType.ACCESS_COARSE_LOCATION);
            permissions.add(PermissionType.ACCESS_FINE_LOCATION);
        }
        else if (action == ActionType.VOICE_RECORDER) {
            permissions.add(PermissionType.RECORD_AUDIO);
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.TAKE_PHOTO_ATTACHMENT) {
            permissions.add(PermissionType.CAMERA);
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.TAKE_VIDEO_ATTACHMENT) {
            permissions.add(PermissionType.CAMERA);
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.DOWNLOAD_ATTACHMENT) {
            // From DOWNLOAD_ATTACHMENT through DOWNLOAD_CHAT, each branch adds only storage read,
            // then storage write.
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.DECRYPT_ATTACHMENT) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.PICK_GALLERY_ATTACHMENT) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.PICK_PROFILE_PHOTO) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.SHARE_ATTACHMENT) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.PICK_FILE_ATTACHMENT) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.DOWNLOAD_CHAT) {
            permissions.add(PermissionType.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionType.WRITE_EXTERNAL_STORAGE);
        }
        else if (action == ActionType.START_CALL) {
            permissions.add(PermissionType.CAMERA);
            permissions.add(PermissionType.RECORD_AUDIO);
            permissions.add(PermissionType.READ_PHONE_STATE);
        }
        else if (action == ActionType.READ_CONTACTS) {
            // Contacts, QR scanning and fingerprint each need a single permission, so for them the
            // first permission is the whole list.
            permissions.add(PermissionType.READ_CONTACTS);
        }
        else if (action == ActionType.SCAN_QR_CODE) {
            permissions.add(PermissionType.CAMERA);
        }
        else if (action == ActionType.FINGERPRINT) {
            permissions.add(PermissionType.USE_FINGERPRINT);
        }
    }

    /**
     * Returns the head of the list, or null when the list is empty, as it is for any action
     * without a branch above; callers must handle null.
     */
    public PermissionType getFirstPermission() {
        PermissionType result = null;
        if (!permissions.isEmpty()) {
            result = permissions.getFirst();
        }
        return result;
    }

    /**
     * The permission lists are ignored here, and two instances with a null action also count as
     * equal.
     */
    @Override
    public boolean equals(Object otherObject) {

        // Check if obj is an instance of ActionPermissions or not
        if (otherObject instanceof ActionPermissions) {

            // Cast object to class type ActionPermissions
            ActionPermissions otherRequest = (ActionPermissions) otherObject;

            // Compare the data members and return accordingly
            return this.action == otherRequest.action;
        }
        // Reached only for objects that are not ActionPermissions. Object.equals is identity, so
        // this returns false.
        return super.equals(otherObject);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, with 0 for a null action, so equal instances
        // always share a hash code.
        return action == null ? 0 : action.hashCode();
    }

}
