/*
 * Carries a numeric server error code and turns it into text when asked. getMessage ignores any
 * text given to a constructor: it maps known codes to fixed descriptions, and for other codes it
 * falls back to the code plus the cause's message. isAuthError tests a separate group of codes.
 * MessageServerSessionException translates several of these codes into session codes.
 */
package app.error;

public class MessageServerException extends Exception {

    /**
     * This field is public and mutable, and it stays 0 when the exception is built without a code.
     * Most values are negative server codes, while 200, 403 and 500 also have cases in getMessage.
     */
    public int errorCode;

    public MessageServerException() {
        super("Message Server Exception.");
        errorCode = 0;
    }

    /**
     * Returns true for exactly eight codes. Four of them, -32498, -32160, -32182 and -32180, have
     * no text of their own in getMessage, so their message takes the unknown-error form.
     */
    public boolean isAuthError() {
        return errorCode == -32403
            || errorCode == -32107
            || errorCode == -32127
            || errorCode == -32498
            || errorCode == -32160
            || errorCode == -32151
            || errorCode == -32182
            || errorCode == -32180;
    }

    /**
     * cause may be null. Whatever message the superclass derives from it is replaced by the
     * getMessage override.
     */
    public MessageServerException(final int errorCode, final Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    /**
     * The message is worked out from errorCode on every call, so setting the public field changes
     * it. For example, -32107 gives "Invalid consumerKey".
     */
    @Override
    public String getMessage() {
        String result;
        switch (errorCode) {
            case -32100:
                result = "Invalid Jid";
                break;
            case -32101:
                result = "Domain blacklisted";
                break;
            case -32102:
                result = "Email is already in use";
                break;
            case -32103:
                result = "User already in company";
                break;
            case -32104:
                result = "Unknown user";
                break;
            case -32105:
                result = "User not found";
                break;
            case -32106:
                result = "Unknown XMPP host";
                break;
            case -32107:
                result = "Invalid consumerKey";
                break;
            case -32127:
                result = "Unknown consumer key";
                break;
            case -32109:
                result = "Number not found";
                break;
            case -32108:
                result = "Number not found or already validated";
                break;
            case -32110:
                result = "Thread not found";
                break;
            case -32111:
                result = "No members to be added";
                break;
            case -32112:
                result = "No members to be added or removed";
                break;
            case -32113:
                result = "No members to be removed";
                break;
            case -32114:
                result = "No Auth token";
                break;
            case -32115:
                result = "Invalid auth token";
                break;
            case -32116:
                result = "Invalid user";
                break;
            case -32117:
                result = "Invalid user email event";
                break;
            case -32118:
                result = "Validate email incorrect user";
                break;
            case -32119:
                result = "Incorrect code";
                break;
            case -32120:
                result = "Already validated email";
                break;
            case -32121:
                result = "Unknown email";
                break;
            case -32122:
                result = "Email not found";
                break;
            case -32123:
                result = "Number already in use";
                break;
            case -32124:
                result = "Validate incorrect number";
                break;
            case -32125:
                result = "Error resizing image";
                break;
            case -32126:
                result = "Chat user unavailable";
                break;
            case -32128:
                result = "No language configured";
                break;
            case -32129:
                result = "No event found";
                break;
            case -32130:
                result = "Invalid password";
                break;
            case -32131:
                result = "Thread closed";
                break;
            case -32154:
                result = "Conversation does not exist";
                break;
            case -32156:
                result = "Conversation does not match jid";
                break;
            case -32159:
                result = "Account temporarily blocked";
                break;
            case -32162:
                result = "Not allowed by subscription";
                break;
            case -32146:
                result = "Non Unique Reference ID";
                break;
            case -32151:
                result = "Company deactivated";
                break;
            case -32403:
                result = "Invalid OAuth token";
                break;
            case -32167:
                result = "Not allowed by company setting";
                break;
            case -32168:
                result = "Not allowed by owner company";
                break;
            case -32169:
                result = "User visibility is invisible";
                break;
            case -32170:
                result = "Limit thread members reached";
                break;
            case -32143:
                result = "User is not validated";
                break;
            // This is the only listed case that includes the cause. With a cause message of
            // "refused" the result is "Network Error (-43201): refused", and with no cause it ends
            // in "no message".
            case -43201:
                result = "Network Error (" + errorCode + "): " + (getCause() != null ? getCause().getMessage() : "no message");
                break;
            case -43200:
                result = "Invalid credentials";
                break;
            // These HTTP-style texts end in " - ", and nothing is added after it here.
            case 200:
                result = "OK - ";
                break;
            case 403:
                result = "Forbidden - ";
                break;
            case 500:
                result = "Internal Server Error - ";
                break;
            case -32601:
                result = "Method not found";
                break;
            // The no-argument constructor sets code 0 and no cause, so its message is "Unknown
            // error with code 0". For code 42 with a cause message of "timeout", the result is
            // "Unknown error with code 42: timeout".
            default:
                result = getCause() != null ? "Unknown error with code " + errorCode + ": " + getCause().getMessage() : "Unknown error with code " + errorCode;
                break;
        }
        return result;
    }
}
