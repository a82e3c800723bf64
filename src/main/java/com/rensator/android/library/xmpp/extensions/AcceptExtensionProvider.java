/*
 * Produces an AcceptExtension for an incoming accept element; the result only records that the
 * element was present.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AcceptExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final AcceptExtension acceptExtension = new AcceptExtension();

        boolean done = false;
        // Checks the current name without advancing the parser. With the parser on the accept
        // start tag, as Smack passes it, the loop ends on its first pass.
        while (!done)
        {
            String eltName = parser.getName();

            if("accept".equals(eltName))
            {
                done = true;
            }
        }
        return acceptExtension;
    }
}
