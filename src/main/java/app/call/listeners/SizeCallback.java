/*
 * Callback that receives a new width and height; CallWindow implements it to track renderer frame
 * sizes.
 */
package app.call.listeners;

public interface SizeCallback {

    void onSizeChanged(int width, int height);


}
