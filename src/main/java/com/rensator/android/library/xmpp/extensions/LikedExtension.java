/*
 * Carries a message id and serializes it as a self-closing liked element whose id attribute is
 * XML-escaped by Smack's StringUtils. The no-argument constructor starts with an empty id, which
 * makes toXML return an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class LikedExtension implements ExtensionElement {

    public String id;
    static final String NAMESPACE = "urn:xmpp:rensator";

    public LikedExtension() {
        id = "";
    }

    public LikedExtension(String id) {
        this.id = id;
    }

    /**
     * For id m1 the output is <liked id='m1' xmlns='urn:xmpp:rensator' />.
     */
    public String buildXml() {
        if(id.isEmpty())
            return "";

        StringBuilder builder = new StringBuilder();
        // Escaping keeps the single-quoted attribute intact; for example, an id such as a'b is
        // written as a&apos;b.
        builder.append("<").append(getElementName()).append(" id='").append(StringUtils.escapeForXml(id)).append("' ").append("xmlns='").append(getNamespace()).append("' />");
        return builder.toString();
    }

    @Override
    public CharSequence toXML(String s) {
        return this.buildXml();
    }

    @Override
    public String getElementName() {
        return "liked";
    }

    @Override
    public String getNamespace() {
        return LikedExtension.NAMESPACE;
    }
}
