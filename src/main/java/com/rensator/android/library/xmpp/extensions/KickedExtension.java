/*
 * Represents a kicked element that carries only a flag, in the namespace kept by
 * KickedExtensionProvider; it serializes to a self-closing element only while kicked is true.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class KickedExtension implements ExtensionElement {

    public boolean kicked;

    public KickedExtension() {
        kicked = false;
    }

    public String buildXml() {
        StringBuilder builder = new StringBuilder();
        // An unset flag yields an empty string, so toXML adds nothing to the stanza.
        if(!kicked)
            return "";

        builder.append("<").append(getElementName()).append(" xmlns='").append(getNamespace()).append("' />");
        return builder.toString();
    }

    @Override
    public CharSequence toXML(String s) {
        return this.buildXml();
    }

    @Override
    public String getElementName() {
        return "kicked";
    }

    @Override
    public String getNamespace() {
        return KickedExtensionProvider.NAMESPACE;
    }
}
