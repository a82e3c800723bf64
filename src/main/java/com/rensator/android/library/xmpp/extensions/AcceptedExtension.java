/*
 * Carries the id of an accepted message. buildXml writes the id as an XML-escaped attribute, so
 * toXML returns either one self-closing accepted element or, while id is null, an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Marks the message with this id as accepted, in the urn:xmpp:rensator namespace.
 */
public class AcceptedExtension implements ExtensionElement
{
    /**
     * Null after the no-argument constructor; AcceptedExtensionProvider fills it from the id
     * attribute.
     */
    public String id;

    public AcceptedExtension() { }

    public AcceptedExtension(String id)
    {
        this.id = id;
    }

    public String buildXml()
    {
        if(id == null) return "";

        return "<accepted xmlns='urn:xmpp:rensator' id='" + StringUtils.escapeForXml(id) + "'/>";
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "accepted";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }

}
