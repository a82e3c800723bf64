/*
 * Reads the text of a client element into a ClientExtension. When the parser is not on a client
 * element, the value keeps its empty default.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClientExtensionProvider extends ExtensionElementProvider
{
    public ClientExtensionProvider() { }

    @Override
    public Element parse(XmlPullParser parser, int initialDepth) throws IOException, XmlPullParserException
    {
        final ClientExtension clientExtension = new ClientExtension();
        if("client".equals(parser.getName()))
        {
            // nextText reads the text content and moves the parser to the client end tag, so the
            // element is fully consumed.
            final String clientValue = parser.nextText();
            clientExtension.clientValue = clientValue;
        }
        return clientExtension;
    }
}
