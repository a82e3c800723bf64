/*
 * Represents an abort signal in the urn:xmpp:rensator:conference namespace as a Smack extension
 * element. While the aborted flag is set, toXML emits an empty abort element; otherwise it emits
 * an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class AbortExtension implements ExtensionElement
{
    public boolean aborted = false;

    public AbortExtension() { }

    public String buildXml()
    {
        if(aborted)
            return "<abort xmlns='urn:xmpp:rensator:conference' />";
        return "";
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "abort";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:conference";
    }

}
