/*
 * Serialises a hash as the XML-escaped hash attribute of a self-closing checksum element;
 * ChecksumExtensionProvider builds it back from that attribute.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Carries a hash in the hash attribute, in the urn:xmpp:rensator namespace.
 */
public class ChecksumExtension implements ExtensionElement
{
    public String hash;

    public ChecksumExtension() { }

    public ChecksumExtension(String hash)
    {
        this.hash = hash;
    }

    public String buildXml()
    {
        // A null hash, which is the default of the no-argument constructor, gives an empty string
        // instead of an element.
        if(hash == null) return "";

        return "<checksum xmlns='urn:xmpp:rensator' hash='" + StringUtils.escapeForXml(hash) + "'/>";
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "checksum";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator";
    }

}
