/*
 * Serialises a deleted message id as the XML-escaped id attribute of a self-closing deleted
 * element. An empty id, which is the default, yields an empty string instead.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Marks the message with this id as deleted, in the urn:xmpp:rensator namespace.
 */
public class DeletedExtension implements ExtensionElement
{
    public String id = "";

    public DeletedExtension() { }

    public DeletedExtension(String id)
    {
        this.id = id;
    }

    public String buildXml()
    {
        // Emptiness is tested with isEmpty, so a caller must pass a non-null id. For example, id
        // m7 gives <deleted id='m7' xmlns='urn:xmpp:rensator' />.
        return (id.isEmpty()) ? "" :
                "<deleted id='" + StringUtils.escapeForXml(id) + "' xmlns='urn:xmpp:rensator' />";
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "deleted";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }

}
