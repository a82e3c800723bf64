/*
 * Single-method callback that hands one string to its listener.
 */
package app.call.listeners;

public interface StringCallback {

    void onString(String string);
}
