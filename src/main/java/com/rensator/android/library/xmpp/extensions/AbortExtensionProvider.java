/*
 * Turns an incoming abort element into an AbortExtension with aborted set to true.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AbortExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final AbortExtension abortExtension = new AbortExtension();

        boolean done = false;
        // The loop reads only the parser's current name and does not advance it. Smack calls parse
        // with the parser on the element's start tag, so for an abort element the first pass sets
        // the flag and exits.
        while (!done)
        {
            String eltName = parser.getName();

            if("abort".equals(eltName))
            {
                abortExtension.aborted = true;
                done = true;
            }
        }
        return abortExtension;
    }
}
