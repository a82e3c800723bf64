/*
 * Produces a KickedExtension whose flag is set once the parser's current element is named kicked;
 * the element's attributes and content are not read.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class KickedExtensionProvider extends ExtensionElementProvider {

    /**
     * Shared with KickedExtension, so parsing and serialization use one namespace string.
     */
    static final String NAMESPACE = "http://jabber.org/protocol/muc#user";

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) {

        KickedExtension kickedExtension = new KickedExtension();

        boolean done = false;
        while (!done) {
            final String tagName = parser.getName();
            if ("kicked".equals(tagName)) {
                kickedExtension.kicked = true;
                done = true;
            }
        }
        return kickedExtension;
    }
}
