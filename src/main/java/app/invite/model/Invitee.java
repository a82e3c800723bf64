/*
 * Holds one invite target: a member type, optional e-mail, number and names, and a random uuid as
 * its local identity. The getters turn null fields into empty strings, and getDisplayName, equals
 * and getInviteParams rely on that. getInviteParams turns the fields into a request parameter map.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 */
package app.invite.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.enums.ThreadMemberType;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A person to be invited, identified by uuid, e-mail or number.
 */
public class Invitee implements Parcelable {

    public static final String TAG = Invitee.class.getSimpleName();
    public String uuid;
    public ThreadMemberType type;
    public String email, number, firstName, lastName;

    public Invitee(ThreadMemberType type, String email, String number, String firstName, String lastName) {
        // Each construction draws a new random uuid, so two invitees built from the same details
        // still differ by uuid; equals then falls back to e-mail and number.
        this.uuid = UUID.randomUUID().toString();
        this.type = type;
        this.email = email;
        this.number = number;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getEmail() {
        return this.email == null ? "" : this.email;
    }

    public String getFirstName() {
        return this.firstName == null ? "" : this.firstName;
    }

    public String getLastName() {
        return this.lastName == null ? "" : this.lastName;
    }

    public String getDisplayName() {

        String displayName;
        String firstName = getFirstName();
        String lastName = getLastName();
        // Both names are joined with a space only when both are non-empty. For example, "Ana" with
        // a null last name gives "Ana", and with neither name the result is an empty string.
        if (!firstName.isEmpty() && !lastName.isEmpty()) {
            displayName = firstName + " " + lastName;
        }
        else if (!firstName.isEmpty()) {
            displayName = firstName;
        }
        else {
            displayName = lastName;
        }
        return displayName;
    }

    public String getNumber() {
        return this.number == null ? "" : this.number;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Invitee)) {
            return false;
        }
        else {
            Invitee that = (Invitee) other;
            // The types must match and be non-null before any identifier is checked. After that,
            // one equal non-empty uuid, e-mail or number is enough, tested in that order.
            if (that.type != null && that.type == this.type) {

                String uuid = that.getUuid();
                if (!uuid.isEmpty() && uuid.equals(this.getUuid())) {
                    return true;
                }

                String email = that.getEmail();
                if (!email.isEmpty() && email.equals(this.getEmail())) {
                    return true;
                }

                String number = that.getNumber();
                if (!number.isEmpty() && number.equals(this.getNumber())) {
                    return true;
                }
            }
            return false;
        }
    }

    public String getUuid() {
        return this.uuid == null ? "" : this.uuid;
    }

    public Map<String,Object> getInviteParams() {

        Map<String,Object> parameters = new HashMap<>();

        // Any other type, including null, adds no invitetype entry.
        if (this.type == ThreadMemberType.COWORKER) {
            parameters.put("invitetype", "coworker");
        }
        else if (this.type == ThreadMemberType.CONTACT) {
            parameters.put("invitetype", "contact");
        }
        else if (this.type == ThreadMemberType.PRIVATE) {
            parameters.put("invitetype", "private");
        }

        parameters.put("firstname", getFirstName());
        parameters.put("lastname", getLastName());
        parameters.put("createConversation", false);

        // E-mail and number are added only when non-empty, while first and last name are always
        // present, as empty strings if unset.
        if (this.email != null && !this.email.isEmpty()) {
            parameters.put("email", this.email);
        }
        if (this.number != null && !this.number.isEmpty()) {
            parameters.put("number", this.number);
        }

        return parameters;
    }

    // Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.uuid);
        if (this.type != null) {
            out.writeInt(this.type.ordinal());
        }
        else {
            // -1 stands for a null type, and the Parcel constructor checks for the same value.
            out.writeInt(-1);
        }
        // Null strings are written as empty ones, so after a round trip these four fields are
        // empty strings rather than null. The uuid is written as it is.
        out.writeString(getEmail());
        out.writeString(getNumber());
        out.writeString(getFirstName());
        out.writeString(getLastName());
    }

    /**
     * Required by Parcelable; createFromParcel hands the parcel to the Parcel constructor below.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new Invitee(parcel);
        }

        @Override
        public Object[] newArray(int length) {
            return new Invitee[length];
        }
    };

    public Invitee(Parcel in) {

        // Reads in exactly the order writeToParcel wrote. Changing one side without the other
        // shifts every later field.
        this.uuid = in.readString();
        int type = in.readInt();
        if (type != -1) {
            // An ordinal outside ThreadMemberType's current values leaves type null instead of
            // failing.
            try {
                this.type = ThreadMemberType.values()[type];
            }
            catch (IndexOutOfBoundsException ignored) {
                //ignored
            }
        }
        this.email = in.readString();
        this.number = in.readString();
        this.firstName = in.readString();
        this.lastName = in.readString();
    }


}
