/*
 * Parses a payload element into a MembersExtension by stepping through pull events until the
 * closing payload tag. A by child sets the by field, byname is consumed and discarded, and the
 * children of the added and removed blocks go into the matching jid and name lists in document
 * order.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MembersExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int depth) throws IOException, XmlPullParserException {

        MembersExtension membersExtension = new MembersExtension();

        boolean end_members = false;

        while (!end_members) {
            int xmppEvent = parser.next();

            if (xmppEvent == XmlPullParser.START_TAG &&
                "by".equals(parser.getName())) {
                membersExtension.by = parser.nextText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "byname".equals(parser.getName())) {
                // The name is read past but not kept
                parser.nextText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "added".equals(parser.getName())) {

                // Steps into the added block, where each child start tag is read with nextText and
                // sorted by its name into addedJids or addedNames; other names are skipped.
                xmppEvent = parser.next();
                // The loop stops at the first end tag it sees; because nextText has already
                // consumed each child's end tag, that is normally the closing added tag.
                while (xmppEvent != XmlPullParser.END_TAG && !"added".equals(parser.getName())) {
                    if(xmppEvent == XmlPullParser.START_TAG) {
                        String text = parser.nextText();
                        // getName is read after nextText, which leaves the parser on the child's
                        // end tag, so the name still refers to that child.
                        if ("jid".equals(parser.getName())) {
                            membersExtension.addedJids.add(text);
                        }
                        else if ("name".equals(parser.getName())) {
                            membersExtension.addedNames.add(text);
                        }
                    }
                    xmppEvent = parser.next();
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "removed".equals(parser.getName())) {

                // The removed block is walked the same way, filling removedJids and removedNames.
                xmppEvent = parser.next();
                while (xmppEvent != XmlPullParser.END_TAG && !"removed".equals(parser.getName())) {
                    if(xmppEvent == XmlPullParser.START_TAG) {
                        String text = parser.nextText();
                        if ("jid".equals(parser.getName())) {
                            membersExtension.removedJids.add(text);
                        }
                        else if ("name".equals(parser.getName())) {
                            membersExtension.removedNames.add(text);
                        }
                    }
                    xmppEvent = parser.next();
                }
            }
            else if (XmlPullParser.END_TAG == xmppEvent &&
                "payload".equals(parser.getName())) {
                end_members = true;
            }
        }

        return membersExtension;
    }
}
