/*
 * Wraps a client value as the XML-escaped text of a client element in the urn:xmpp:rensator:client
 * namespace. ClientExtensionProvider fills it from incoming elements.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class ClientExtension implements ExtensionElement
{
    /**
     * Empty by default, which still serialises to an empty client element. Only null suppresses
     * the element, making buildXml return an empty string.
     */
    public String clientValue = "";

    public ClientExtension() { }

    public ClientExtension(String clientValue)
    {
        this.clientValue = clientValue;
    }

    public String buildXml()
    {
        if(clientValue == null) return "";

        StringBuilder builder = new StringBuilder();
        builder.append("<client xmlns='urn:xmpp:rensator:client'>");
        builder.append(StringUtils.escapeForXml(clientValue));
        builder.append("</").append("client").append(">");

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
        return "client";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:client";
    }

}
