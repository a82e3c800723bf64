/*
 * Reads the id attribute of an incoming accepted element into an AcceptedExtension. When the
 * attribute is absent, id stays null and the result serialises to an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class AcceptedExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final AcceptedExtension acceptedExtension = new AcceptedExtension();

        boolean done = false;
        // Only the current position is inspected. Smack supplies the parser on the accepted start
        // tag, where getAttributeValue can read the id before the loop ends.
        while (!done)
        {
            String eltName = parser.getName();

            if("accepted".equals(eltName))
            {
                String id = parser.getAttributeValue(null, "id");
                if(id != null)
                    acceptedExtension.id = id;

                done = true;
            }
        }
        return acceptedExtension;
    }
}
