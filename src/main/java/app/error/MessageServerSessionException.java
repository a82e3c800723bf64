/*
 * Describes a session failure by a small numeric code. The code is either translated from a
 * MessageServerException's error code or given directly, with a fixed text for each code.
 */
package app.error;

import app.util.MediaUtils;

public class MessageServerSessionException extends Exception {

    public static final int ERROR_NONE = 0;

    /**
     * The value 0 (ERROR_NONE) means the server code had no session meaning; codes 1 to 11 are the
     * ones the int constructor describes.
     */
    public int code;

    public MessageServerSessionException(final MessageServerException exception) {
        super("MSRV Exception: "+ MediaUtils.buildErrorReport(exception), exception);
        // For example, -32115 and -32107 both become 2, and HTTP 403 and the -43201 network error
        // both become 11. Any other code, including 0, gives ERROR_NONE.
        switch (exception.errorCode) {
            case -32115:
            case -32107:
                code = 2;
                break;
            case -32151:
                code = 8;
                break;
            case -32160:
                code = 7;
                break;
            case -32180:
                code = 6;
                break;
            case -32182:
                code = 5;
                break;
            case -32498:
                code = 1;
                break;
            case 403:
            case -43201:
                code = 11;
                break;
            default:
                code = ERROR_NONE;
                break;
        }
    }

    public MessageServerSessionException(final int code) {
        // Codes 3, 4, 9 and 10 can only be produced through this constructor. Values outside 1 to
        // 11, including 0, give the message "Unknown".
        super(
            code == 1
                ? "Session is expired"
                : code == 3
                ? "OAuth tokens are missing"
                : code == 2
                ? "OAuth is invalid"
                : code == 4
                ? "Company settings were changed"
                : code == 5
                ? "Client is blocked"
                : code == 6
                ? "Client is deprecated"
                : code == 7
                ? "Account is deactivated"
                : code == 8
                ? "Company is deactivated"
                : code == 9
                ? "Cache checksum is invalid"
                : code == 10
                ? "Server certificate error"
                : code == 11
                ? "Network error"
                : "Unknown"
        );
        this.code = code;
    }
}
