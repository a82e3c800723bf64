/*
 * An action with no arguments and no result, which callers pass around and run later.
 */
package app.callback;

public interface Callback {
    public void execute();
}
