/*
 * Produces a DeclineExtension with declined set to true for an incoming decline element.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeclineExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final DeclineExtension declineExtension = new DeclineExtension();

        boolean done = false;
        // Reads the current name without advancing the parser. Smack hands over the parser on the
        // decline start tag, so the first pass sets the flag and exits.
        while (!done)
        {
            String eltName = parser.getName();

            if("decline".equals(eltName))
            {
                declineExtension.declined = true;
                done = true;
            }
        }
        return declineExtension;
    }
}
