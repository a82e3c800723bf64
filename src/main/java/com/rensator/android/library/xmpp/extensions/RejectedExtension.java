/*
 * Carries the id of a rejected message and writes it as a self-closing rejected element with an
 * XML-escaped id, using the same namespace string as LikedExtension.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.packet.ExtensionElement;

public class RejectedExtension implements ExtensionElement {

    public String id;
    static final String NAMESPACE = "urn:xmpp:rensator";

    public RejectedExtension() {
    }

    public RejectedExtension(String id) {
        this.id = id;
    }

    /**
     * For id m1 the output is <rejected xmlns='urn:xmpp:rensator' id='m1'/>.
     */
    public String buildXml() {
        // Unlike LikedExtension, null rather than empty marks a missing id; an empty id still
        // yields an element with an empty id attribute.
        if(id != null) {
            return "<rejected xmlns='urn:xmpp:rensator' id='" + StringUtils.escapeForXml(id) + "'/>";
        }
        return "";
    }

    @Override
    public CharSequence toXML(String s) {
        return this.buildXml();
    }

    @Override
    public String getElementName() {
        return "rejected";
    }

    @Override
    public String getNamespace() {
        return RejectedExtension.NAMESPACE;
    }
}
