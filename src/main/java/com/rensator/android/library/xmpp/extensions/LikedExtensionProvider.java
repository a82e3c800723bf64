/*
 * Builds a LikedExtension from the element the parser currently sits on, taking its id attribute
 * once that element is named liked.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class LikedExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) {

        LikedExtension likedExtension = new LikedExtension();

        boolean done = false;
        while (!done) {
            final String tagName = parser.getName();
            if ("liked".equals(tagName)) {
                // A missing id keeps the empty default from LikedExtension's constructor, so the
                // result then serializes to nothing.
                final String id = parser.getAttributeValue(null, "id");
                if (id != null) {
                    likedExtension.id = id;
                }
                done = true;
            }
        }
        return likedExtension;
    }
}
