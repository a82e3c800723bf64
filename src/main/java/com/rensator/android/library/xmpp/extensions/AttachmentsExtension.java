/*
 * Holds what AttachmentsExtensionProvider reads from a payload element: the jid in its by child
 * and the attachments it lists. The inMuc flag picks msrv:muc:message:attachments or
 * msrv:message:attachments as the namespace.
 */
package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.Attachment;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

public class AttachmentsExtension implements ExtensionElement
{
    public String byJid;
    /**
     * Starts empty so the provider can append without a null check.
     */
    public List<Attachment> attachments = new ArrayList<Attachment>();
    public boolean inMuc;

    public AttachmentsExtension(boolean inMuc)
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
            return "msrv:muc:message:attachments";
        return "msrv:message:attachments";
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
