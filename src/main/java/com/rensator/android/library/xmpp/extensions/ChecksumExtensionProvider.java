/*
 * Copies the hash attribute of an incoming checksum element into a ChecksumExtension. When the
 * parser is on another element or the attribute is missing, hash stays null and nothing is
 * serialised.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class ChecksumExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final ChecksumExtension checksumExtension = new ChecksumExtension();

        if("checksum".equals(parser.getName()))
        {
            String hash = parser.getAttributeValue(null, "hash");
            if(hash != null)
                checksumExtension.hash = hash;
        }
        return checksumExtension;
    }
}
