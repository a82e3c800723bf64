/*
 * Signals a decline in the urn:xmpp:rensator:conference namespace. While the declined flag is set,
 * toXML emits an empty decline element; otherwise it emits an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class DeclineExtension implements ExtensionElement
{
    /**
     * Set by DeclineExtensionProvider when a decline element arrives.
     */
    public boolean declined = false;

    public DeclineExtension() { }

    public String buildXml()
    {
        if(declined)
            return "<decline xmlns='urn:xmpp:rensator:conference' />";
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
        return "decline";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:conference";
    }

}
