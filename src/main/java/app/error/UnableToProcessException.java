/*
 * A checked exception whose message combines the failed action, the object concerned and the
 * offending string.
 */
package app.error;

public class UnableToProcessException extends Exception {

    public UnableToProcessException(final String action, final String object, final String string) {
        super("Unable to "+action+": \""+object+"\" String: "+string);
    }
}
