// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

/**
 * Answer of an asynchronous SDK call.
 */
public interface ActionCallback<T> {

    void onSuccess(T result);

    void onFailure(OwtError error);
}
