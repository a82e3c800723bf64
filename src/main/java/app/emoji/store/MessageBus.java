/*
 * Routes app events through one greenrobot EventBus per EventMessageType, each created on first
 * use. Listeners are never registered directly: register2 wraps each one in a type-specific
 * reference object, keeps it in a per-type list and registers the wrapper with that type's bus. A
 * wrapper whose get() returns null counts as dead. post2 prunes dead wrappers of the message's
 * type before posting, and purgeDeadListeners does the same for every type that has a bus. Two
 * monitors guard the maps; code holding listenersByType may take busByType through getBus, but
 * nothing takes them in the reverse order.
 */
package app.emoji.store;

import com.rensator.android.library.messages.AccountStatusListenerReference;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.AttachmentListenerReference;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.AudioListenerReference;
import com.rensator.android.library.messages.AudioMessage;
import com.rensator.android.library.messages.BaseListenerReference;
import com.rensator.android.library.messages.BaseMessage;
import com.rensator.android.library.messages.BluetoothListenerReference;
import com.rensator.android.library.messages.BluetoothMessage;
import com.rensator.android.library.messages.CallStatusListenerReference;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.ChatStatusListenerReference;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingListenerReference;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionListenerReference;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateListenerReference;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.EventMessageType;
import com.rensator.android.library.messages.ExceptionListenerReference;
import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.messages.ImageMessageListenerReference;
import com.rensator.android.library.messages.MessageStatusListenerReference;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.PermissionListenerReference;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.PresenceListenerReference;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.ThemeUpdateListenerReference;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.messages.UserStatusListenerReference;
import com.rensator.android.library.messages.UserStatusMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Singleton
 */
public class MessageBus {

    /**
     * Created lazily by getInstance, which is synchronized on the class so concurrent first calls
     * build only one instance.
     */
    public static MessageBus instance;

    /**
     * getBus adds entries here and nothing removes them, so a type keeps its bus for the life of
     * the singleton.
     */
    public final Map<EventMessageType, EventBus> busByType = new HashMap<>();
    /**
     * Holds the wrappers registered for each type. These lists drive the duplicate check in
     * register2 and the lookup in unregister2.
     */
    public final Map<EventMessageType, List<BaseListenerReference>> listenersByType = new HashMap<>();

    public static synchronized MessageBus getInstance() {
        if (instance == null) {
            instance = new MessageBus();
        }
        return instance;
    }

    /**
     * Copies the keys under busByType and releases that lock before pruning, so this method never
     * holds busByType while removeDeadListeners takes listenersByType. Types that have a listener
     * list but no bus yet are not visited.
     */
    public void purgeDeadListeners() {
        List<EventMessageType> types;
        synchronized (busByType) {
            types = new LinkedList<>(busByType.keySet());
        }
        for(EventMessageType type : types) {
            removeDeadListeners(type);
        }
    }

    /**
     * Collects wrappers whose get() returns null and removes them from both the list and the bus.
     * For example, with three wrappers of which one has been cleared, the list shrinks to two and
     * one unregister call is made.
     */
    public final void removeDeadListeners(EventMessageType eventMessageType) {
        synchronized (listenersByType) {
            List<BaseListenerReference> listeners = listenersByType.get(eventMessageType);
            if (listeners != null) {
                List<BaseListenerReference> deadListeners = new LinkedList<>();
                for (BaseListenerReference listener : listeners) {
                    if (listener.get() == null) {
                        deadListeners.add(listener);
                    }
                }
                if (!deadListeners.isEmpty()) {
                    listeners.removeAll(deadListeners);
                    EventBus bus = getBus(eventMessageType);
                    for(BaseListenerReference deadListener : deadListeners) {
                        bus.unregister(deadListener);
                    }
                }
            }
        }
    }

    /**
     * Get-or-create under busByType, so concurrent callers for the same type receive the same
     * EventBus.
     */
    public final EventBus getBus(EventMessageType eventMessageType) {
        EventBus bus;
        synchronized (busByType) {
            bus = busByType.get(eventMessageType);
            if (bus == null) {
                bus = new EventBus();
                busByType.put(eventMessageType, bus);
            }
        }
        return bus;
    }

    /**
     * Pruning first keeps wrappers that have already been cleared from being delivered this
     * message.
     */
    public void post2(BaseMessage message) {
        removeDeadListeners(message.getEventMessageType());
        getBus(message.getEventMessageType()).post(message);
    }

    /**
     * A null listener or type is ignored, and so is a listener equal to one already wrapped for
     * the type. Through this method, each listener therefore gets at most one wrapper per type.
     */
    public void register2(BaseMessage.MessageListener messageListener, EventMessageType type) {
        if (messageListener == null) {
            return;
        }
        if (type == null) {
            return;
        }
        BaseListenerReference ref = null;
        synchronized (listenersByType) {
            List<BaseListenerReference> refList = listenersByType.get(type);
            if (refList == null) {
                refList = new LinkedList<>();
                listenersByType.put(type, refList);
            }
            for (BaseListenerReference rr : refList) {
                if (messageListener.equals(rr.get())) {
                    return;
                }
            }
            // Types are compared by identity with each message class's getType(). A type with no
            // wrapper class listed here returns without adding anything.
            if (type == ThemeUpdateMessage.getType()) {
                ref = new ThemeUpdateListenerReference(messageListener);
            } else if (type == MessageStatusMessage.getType()) {
                ref = new MessageStatusListenerReference(messageListener);
            } else if (type == ChatStatusMessage.getType()) {
                ref = new ChatStatusListenerReference(messageListener);
            } else if (type == PresenceMessage.getType()) {
                ref = new PresenceListenerReference(messageListener);
            } else if (type == ComposingMessage.getType()) {
                ref = new ComposingListenerReference(messageListener);
            } else if (type == ExceptionMessage.getType()) {
                ref = new ExceptionListenerReference(messageListener);
            } else if (type == ConnectionMessage.getType()) {
                ref = new ConnectionListenerReference(messageListener);
            } else if (type == AttachmentMessage.getType()) {
                ref = new AttachmentListenerReference(messageListener);
            } else if (type == PermissionMessage.getType()) {
                ref = new PermissionListenerReference(messageListener);
            } else if (type == BluetoothMessage.getType()) {
                ref = new BluetoothListenerReference(messageListener);
            } else if (type == DisclaimerUpdateMessage.getType()) {
                ref = new DisclaimerUpdateListenerReference(messageListener);
            } else if (type == UserStatusMessage.getType()) {
                ref = new UserStatusListenerReference(messageListener);
            } else if (type == AccountStatusMessage.getType()) {
                ref = new AccountStatusListenerReference(messageListener);
            } else if (type == CallStatusMessage.getType()) {
                ref = new CallStatusListenerReference(messageListener);
            } else if (type == ImageMessage.getType()) {
                ref = new ImageMessageListenerReference(messageListener);
            } else if (type == AudioMessage.getType()) {
                ref = new AudioListenerReference(messageListener);
            }
            if (ref != null) {
                refList.add(ref);
            } else {
                return;
            }
        }
        // Bus registration happens outside the listenersByType lock. EventBus throws
        // EventBusException for a subscriber class without @Subscribe methods; here it is ignored,
        // and the wrapper stays in the list.
        try {
            getBus(type).register(ref);
        } catch (EventBusException ignored) {}
    }

    /**
     * Finds the wrapper whose listener equals the given one and removes it from the list, then
     * from the bus. Nothing happens when none matches, though a type never registered is left with
     * an empty list in listenersByType.
     */
    public void unregister2(BaseMessage.MessageListener messageListener, EventMessageType type) {
        if (messageListener == null) {
            return;
        }
        if (type == null) {
            return;
        }
        BaseListenerReference ref = null;
        synchronized (listenersByType) {
            List<BaseListenerReference> refList = listenersByType.get(type);
            if (refList == null) {
                refList = new LinkedList<>();
                listenersByType.put(type, refList);
            }
            for (BaseListenerReference rr : refList) {
                if (messageListener.equals(rr.get())) {
                    ref = rr;
                    break;
                }
            }
            if (ref != null) {
                refList.remove(ref);
            } else {
                return;
            }
        }
        try {
            getBus(type).unregister(ref);
        } catch (EventBusException ignored) {}
    }
}
