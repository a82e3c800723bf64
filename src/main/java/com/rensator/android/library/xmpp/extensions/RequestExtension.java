/*
 * Holds a request payload as parsed by RequestExtensionProvider: who sent it, its type, title,
 * question style, recipients, per-recipient states and answer options. The muc flag is fixed at
 * construction and picks between a group-chat and a one-to-one namespace for the same payload
 * element name.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.ChatMessageType;

import com.rensator.android.library.model.MessagePayloadOption;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;

public class RequestExtension implements ExtensionElement {

    public String idpId, title, by;
    public boolean multiAnswer, muc;
    public ChatMessageType requestType;
    public String questionStyle;
    public List<String> recipients;
    public Map<String, String> states;
    public List<MessagePayloadOption> options;

    public RequestExtension(boolean muc) {
        this.muc = muc;
    }

    @Override
    public String getNamespace() {
        return muc ? "msrv:muc:message:request" : "msrv:message:request";
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        return buildXml();
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    public String buildXml() {
        return null;
    }
}
