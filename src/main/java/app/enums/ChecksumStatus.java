/*
 * Checksum states, each with a snake_case string; invalid results are split into unreported and
 * reported.
 */
package app.enums;

public enum ChecksumStatus {

    NO_CHECKSUM("no_checksum"),
    CHECKSUM_VALID("checksum_valid"),
    UNREPORTED_INVALID("unreported_invalid"),
    REPORTED_INVALID("reported_invalid");

    public final String value;

    ChecksumStatus(final String value) {
        this.value = value;
    }
}
