/*
 * Holds the jid from the by child of a payload element in the msrv:muc:message:closed namespace,
 * as filled in by ClosedExtensionProvider.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ClosedExtension implements ExtensionElement
{
    public String byJid;

    public ClosedExtension() { }

    public String buildXml()
    {
        return null;
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "payload";
    }

    @Override
    public String getNamespace()
    {
        return "msrv:muc:message:closed";
    }

}
