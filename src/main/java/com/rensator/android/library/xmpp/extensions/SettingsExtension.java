/*
 * Holds a single value string from a group-chat settings payload element; it reports payload as
 * its element name in its own namespace, distinct from the members and request payloads.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class SettingsExtension implements ExtensionElement {

    private static final String NAMESPACE = "msrv:muc:message:settings";

    public String value;

    public SettingsExtension() {
        super();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        return buildXml();
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    public String buildXml() {
        return null;
    }
}
