/*
 * Serialises an answer to a request message: it names the request by id and lists one or more
 * chosen options. The namespace depends on whether the message is in a multi-user chat, in both
 * buildXml and getNamespace.
 */
package com.rensator.android.library.xmpp.extensions;

import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.util.StringUtils;

public class AnswerExtension implements ExtensionElement
{
    public String id;
    public List<String> option;
    /**
     * True selects msrv:muc:message:request; false selects msrv:message:request.
     */
    public boolean inMuc;

    /**
     * Leaves id and option null for the provider to fill while parsing; until then buildXml
     * returns an empty string.
     */
    public AnswerExtension(boolean inMuc)
    {
        this.inMuc = inMuc;
    }

    public AnswerExtension(String id, List<String> option, boolean inMuc)
    {
        this.id = id;
        this.option = option;
        this.inMuc = inMuc;
    }

    public String buildXml()
    {
        if (id == null || option == null || option.isEmpty()) return "";
        final String namespace;
        if(inMuc)
            namespace = "msrv:muc:message:request";
        else
            namespace = "msrv:message:request";
        // A single option goes into an attribute, and several become child elements. For id q1,
        // [a] gives <answer ... id='q1' option='a'/>, and [a, b] gives <answer ...
        // id='q1'><option>a</option><option>b</option></answer>.
        if(option.size() == 1)
        {
            final String option = this.option.get(0);
            return "<answer xmlns='" + namespace + "' id='" + StringUtils.escapeForXml(this.id) + "' option='" + StringUtils.escapeForXml(option) + "'/>";
        }
        else
        {
            String xml = "<answer xmlns='" + namespace + "' id='" + StringUtils.escapeForXml(this.id) + "'>";
            for(String option : this.option)
            {
                xml += "<option>" + StringUtils.escapeForXml(option) + "</option>";
            }
            xml += "</answer>";
            return xml;
        }
    }

    @Override
    public CharSequence toXML(String string)
    {
        return buildXml();
    }

    @Override
    public String getElementName()
    {
        return "answer";
    }

    @Override
    public String getNamespace()
    {
        if(inMuc)
            return "msrv:muc:message:request";
        else
            return "msrv:message:request";
    }

}
