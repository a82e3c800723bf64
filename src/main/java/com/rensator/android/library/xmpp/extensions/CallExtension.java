/*
 * Describes a call in the urn:xmpp:rensator:conference namespace through an active flag and a
 * CallType. toXML writes a call element whose type is video or voice.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.CallType;

import org.jivesoftware.smack.packet.ExtensionElement;

public class CallExtension implements ExtensionElement
{
    public boolean active = false;
    public CallType type = null;

    public CallExtension() { }

    public String buildXml()
    {
        // Markup needs both active and a VIDEO or VOICE type. An inactive extension, or an active
        // one with a null type, yields an empty string.
        if(active)
        {
            final String type;
            if(this.type == CallType.VIDEO)
                type = "video";
            else if(this.type == CallType.VOICE)
                type = "voice";
            else
                return "";
            return "<call xmlns='urn:xmpp:rensator:conference' type='" + type + "' />";
        }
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
        return "call";
    }

    @Override
    public String getNamespace()
    {
        return "urn:xmpp:rensator:conference";
    }

}
