/*
 * Wraps a jid as the XML-escaped text of a by element in the urn:xmpp:rensator:client namespace.
 * ByJidExtensionProvider builds it from incoming by elements.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class ByJidExtension implements ExtensionElement
{
    /**
     * Defaults to the empty string, so a new instance still serialises to an empty by element.
     * Only a null jid makes buildXml return an empty string.
     */
    public String jid = "";

    public ByJidExtension() { }

    public ByJidExtension(String jid)
    {
        this.jid = jid;
    }

    public String buildXml()
    {
        if(jid == null) return "";

        StringBuilder builder = new StringBuilder();
        builder.append("<by xmlns='urn:xmpp:rensator:client'>");
        builder.append(StringUtils.escapeForXml(jid));
        builder.append("</").append("by").append(">");

        return builder.toString();
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "by";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:client";
    }

}
