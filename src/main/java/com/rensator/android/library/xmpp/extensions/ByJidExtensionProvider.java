/*
 * Reads the text content of a by element into a ByJidExtension. When the parser is not on a by
 * element, the jid keeps its empty default.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ByJidExtensionProvider extends ExtensionElementProvider
{
    public ByJidExtensionProvider() { }

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException
    {
        final ByJidExtension byJidExtension = new ByJidExtension();
        if("by".equals(parser.getName()))
        {
            // nextText returns the element's text and leaves the parser on its end tag.
            final String jid = parser.nextText();
            byJidExtension.jid = jid;
        }
        return byJidExtension;
    }
}
