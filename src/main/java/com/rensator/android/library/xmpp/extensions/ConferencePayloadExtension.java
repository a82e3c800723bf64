/*
 * Holds a conference event read from a payload element: who triggered it, the room id, and the
 * event as a ChatMessageType. The inMuc flag picks msrv:muc:message:conference or
 * msrv:message:conference as the namespace.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.ChatMessageType;

import org.jivesoftware.smack.packet.ExtensionElement;

public class ConferencePayloadExtension implements ExtensionElement
{
    public String byJid;
    public String roomId;
    public ChatMessageType status;
    public boolean inMuc;

    public ConferencePayloadExtension(boolean inMuc)
    {
        this.inMuc = inMuc;
    }

    @Override
    public String getElementName()
    {
        return "payload";
    }

    @Override
    public String getNamespace()
    {
        if(inMuc)
            return "msrv:muc:message:conference";
        return "msrv:message:conference";
    }

    @Override
    public CharSequence toXML(String s)
    {
        return buildXml();
    }

    public String buildXml()
    {
        return null;
    }
}
