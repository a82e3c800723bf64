/*
 * Builds an AnswerExtension from an incoming answer element. It accepts both the form with a
 * single option attribute and the form with option child elements, and it passes on the provider's
 * inMuc choice.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AnswerExtensionProvider extends ExtensionElementProvider
{
    /**
     * Passed to each AnswerExtension this provider creates, which fixes that extension's
     * namespace.
     */
    public boolean inMuc;

    public AnswerExtensionProvider(boolean inMuc)
    {
        this.inMuc = inMuc;
    }

    @Override
    public Element parse(XmlPullParser parser, int i) throws IOException, XmlPullParserException
    {
        final AnswerExtension answerExtension = new AnswerExtension(inMuc);

        boolean done = false;
        // A single answer may be given as an attribute of the answer element itself
        if("answer".equals(parser.getName()))
        {
            String id = parser.getAttributeValue(null, "id");
            if(id != null)
                answerExtension.id = id;
            String option = parser.getAttributeValue(null, "option");
            if(option != null)
            {
                if(answerExtension.option == null)
                    answerExtension.option = new ArrayList<String>();
                answerExtension.option.add(option);
                // Once an option attribute is found, the child loop is skipped and the result
                // holds just that one option.
                done = true;
            }
        }

        // Without an option attribute, a self-closing answer reaches its end tag on the first
        // next, so option stays null and buildXml returns an empty string.
        while (!done)
        {
            // nextText on an option start tag leaves the parser on that option's end tag, so the
            // following next moves to the next sibling. For example,
            // <option>a</option><option>b</option> yields [a, b].
            int eventType = parser.next();

            if ("option".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
            {
                String option = parser.nextText();
                if(answerExtension.option == null)
                    answerExtension.option = new ArrayList<String>();
                answerExtension.option.add(option);
            }
            else
            {
                if("answer".equals(parser.getName()) && eventType == XmlPullParser.END_TAG)
                {
                    done = true;
                }
            }
        }
        return answerExtension;
    }
}
