/*
 * Scans the children of a payload element up to its end tag and stores the by child's text as
 * byJid in a ClosedExtension.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ClosedExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i) throws IOException, XmlPullParserException
    {
        final ClosedExtension closedExtension = new ClosedExtension();

        boolean done = false;
        while (!done)
        {
            int eventType = parser.next();

            if ("by".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
            {
                closedExtension.byJid = parser.nextText();
            }
            else
            {
                if("byname".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
                {
                    // The byname text is read and discarded; nextText moves the parser onto the
                    // byname end tag, so that text is not visited again.
                    parser.nextText();
                }
                else
                {
                    // Any other child is passed over event by event, and only the payload end tag
                    // ends the loop.
                    if("payload".equals(parser.getName()) && eventType == XmlPullParser.END_TAG)
                    {
                        done = true;
                    }
                }
            }
        }
        return closedExtension;
    }
}
