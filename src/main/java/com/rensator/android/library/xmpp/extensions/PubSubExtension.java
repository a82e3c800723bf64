/*
 * Holds the fields of a pubsub event notification as read by PubSubExtensionProvider: the user and
 * thread jids, a reference id, the event type, the time, crypto bundles and answer options. It is
 * filled only by parsing, and serialization yields an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import app.invite.model.CryptoBundle;
import app.enums.PushEventType;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

public class PubSubExtension implements ExtensionElement {

    public String userJid, threadJid, referenceId;
    public PushEventType type; // Type of notification in items
    public List<CryptoBundle> cryptoBundles;
    public List<String> answers;
    public Date time; // Time of notification in items

    public PubSubExtension() {
        super();
    }

    public PushEventType getType() {
        // An event with no recognized type tag is treated as a new message.
        return type != null ? type : PushEventType.NEW_MESSAGE;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        return buildXml();
    }

    @Override
    public String getElementName() {
        return "event";
    }

    @Override
    public String getNamespace() {
        return "http://jabber.org/protocol/pubsub#event";
    }

    public String buildXml() {
        return "";
    }
}
