/*
 * Builds a DeletedExtension from the element the parser is currently on, copying its id attribute
 * once that element is named deleted.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class DeletedExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) {

        DeletedExtension deletedExtension = new DeletedExtension();

        boolean done = false;
        while (!done) {
            final String tagName = parser.getName();
            if ("deleted".equals(tagName)) {
                // Reads the attribute with no namespace; when it is absent, id is left as the
                // constructor set it.
                final String id = parser.getAttributeValue(null, "id");
                if (id != null) {
                    deletedExtension.id = id;
                }
                done = true;
            }
        }
        return deletedExtension;
    }
}
