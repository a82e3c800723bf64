/*
 * A checked exception with a fixed message, used when a referenced model is missing.
 */
package app.error;

public class MissingModelException  extends Exception {

    public MissingModelException() {
        super("Missing Referenced Model.");
    }
}
