/*
 * Marks an accept in the urn:xmpp:rensator:conference namespace. The element carries no fields,
 * and buildXml returns an empty string, so toXML contributes no markup.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class AcceptExtension implements ExtensionElement
{
    public AcceptExtension() { }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    public String buildXml()
    {
        return "";
    }

    @Override
    public String getElementName()
    {
        return "accept";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:conference";
    }

}
