/*
 * Owner kinds, user or company, each with a lowercase string value.
 */
package app.enums;

public enum OwnerType {

    USER("user"),
    COMPANY("company");

    public final String value;

    OwnerType(final String value) {
        this.value = value;
    }

}
