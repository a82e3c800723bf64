/*
 * Builds a RejectedExtension from the parser's current element, copying its id attribute once that
 * element is named rejected.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class RejectedExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) {

        RejectedExtension rejectedExtension = new RejectedExtension();

        boolean done = false;
        while (!done) {
            final String tagName = parser.getName();
            if ("rejected".equals(tagName)) {
                // Without an id attribute the field stays null, so the parsed extension serializes
                // to an empty string.
                final String id = parser.getAttributeValue(null, "id");
                if (id != null) {
                    rejectedExtension.id = id;
                }
                done = true;
            }
        }
        return rejectedExtension;
    }
}
