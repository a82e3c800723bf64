/*
 * Turns the items of a pubsub event into one PubSubExtension by pulling events until the closing
 * items tag. Simple children such as threadJid, referenceId, userJid and time are read from the
 * text event right after their start tag. Crypto and answer blocks are walked with inner loops,
 * and a start tag named after an event kind sets the type. When several items appear, later values
 * overwrite earlier scalar fields, while bundles and answers accumulate.
 */
package com.rensator.android.library.xmpp.extensions;

import app.invite.model.CryptoBundle;
import app.enums.PushEventType;
import app.util.MediaUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PubSubExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int depth) throws IOException, XmlPullParserException {

        PubSubExtension pubSubExtension = new PubSubExtension();

        boolean end_items = false;

        while (!end_items) {
            // The items end check below is a separate if, so it runs after whichever branch
            // matched and tests the event that branch last read.
            int xmppEvent = parser.next();
            if (xmppEvent == XmlPullParser.START_TAG &&
                "threadJid".equals(parser.getName())) {
                // Advances to the text event and takes its text; the parser stops before the
                // closing tag, which the next outer pass reads and ignores.
                xmppEvent = parser.next();
                pubSubExtension.threadJid = parser.getText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "subject".equals(parser.getName())) {
                // The subject and name branches only move past their text and keep nothing.
                xmppEvent = parser.next();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "referenceId".equals(parser.getName())) {
                xmppEvent = parser.next();
                pubSubExtension.referenceId = parser.getText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "message".equals(parser.getName())) {
                // The message and deviceId text is fetched but not kept in the extension.
                xmppEvent = parser.next();
                parser.getText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "userJid".equals(parser.getName())) {
                xmppEvent = parser.next();
                pubSubExtension.userJid = parser.getText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "deviceId".equals(parser.getName())) {
                xmppEvent = parser.next();
                parser.getText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "name".equals(parser.getName())) {
                xmppEvent = parser.next();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "time".equals(parser.getName())) {
                xmppEvent = parser.next();
                // Date parsing is delegated to MediaUtils.parseDate, so its handling of malformed
                // text decides what time holds.
                pubSubExtension.time = MediaUtils.parseDate(parser.getText());
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "status".equals(parser.getName())) {
                xmppEvent = parser.next();
                String status = parser.getText();
                if(status != null) {
                    if (status.equals("started") ||
                        status.equals("ended") ||
                        status.equals("join") ||
                        status.equals("leave")) {
                        // Not supported
                    } else if(status.equals("rejected")) {
                        // Not supported
                    }
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "crypto".equals(parser.getName())) {

                // A fresh bundle collects body, userJid and deviceId, plus the nested bundle keys,
                // until the closing crypto tag.
                CryptoBundle bundle = new CryptoBundle();

                xmppEvent = parser.next();
                // Each pass inspects one event and the call at the bottom advances; nextText has
                // already consumed a matched child's end tag.
                while (!(xmppEvent == XmlPullParser.END_TAG && "crypto".equals(parser.getName()))) {
                    if (xmppEvent == XmlPullParser.START_TAG &&
                        "body".equals(parser.getName())) {
                        bundle.encryptedBody = parser.nextText();
                    }
                    else if (xmppEvent == XmlPullParser.START_TAG &&
                        "userJid".equals(parser.getName())) {
                        // Inside crypto, userJid and deviceId belong to the bundle and do not
                        // touch the extension's own userJid.
                        bundle.userJid = parser.nextText();
                    }
                    else if (xmppEvent == XmlPullParser.START_TAG &&
                        "deviceId".equals(parser.getName())) {
                        bundle.deviceId = parser.nextText();
                    }
                    else if(xmppEvent == XmlPullParser.START_TAG &&
                        "bundle".equals(parser.getName())) {

                        xmppEvent = parser.next();
                        // The nested bundle element holds the key strings; unknown children are
                        // skipped and the loop stops on the bundle end tag.
                        while (!(xmppEvent == XmlPullParser.END_TAG && "bundle".equals(parser.getName()))) {
                            if (xmppEvent == XmlPullParser.START_TAG) {
                                if ("identitykey".equals(parser.getName())) {
                                    bundle.identityKey = parser.nextText();
                                } else if ("ratchetkey".equals(parser.getName())) {
                                    bundle.ratchetKey = parser.nextText();
                                } else if ("onetimeprekey".equals(parser.getName())) {
                                    bundle.oneTimePreKey = parser.nextText();
                                }
                            }
                            xmppEvent = parser.next();
                        }
                    }
                    // After the nested loop finishes, this call also moves past the bundle end
                    // tag.
                    xmppEvent = parser.next();
                }

                // Add the bundle if it is a real one
                if(bundle.deviceId != null) {
                    // The list is created lazily, so cryptoBundles stays null when no bundle had a
                    // deviceId.
                    if (pubSubExtension.cryptoBundles == null) {
                        pubSubExtension.cryptoBundles = new ArrayList<>();
                    }
                    pubSubExtension.cryptoBundles.add(bundle);
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "answer".equals(parser.getName())) {

                xmppEvent = parser.next();
                // Collects the text of each option element in order; answers stays null unless at
                // least one option is found.
                while (!(xmppEvent == XmlPullParser.END_TAG && "answer".equals(parser.getName()))) {
                    if ("option".equals(parser.getName())) {
                        String text = parser.nextText();
                        if (pubSubExtension.answers == null) {
                            pubSubExtension.answers = new ArrayList<>();
                        }
                        pubSubExtension.answers.add(text);
                    }
                    xmppEvent = parser.next();
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "newmessage".equals(parser.getName())) {
                // The event kind comes from which marker tag appears, not from its content; if
                // several appear, the last one wins.
                pubSubExtension.type = PushEventType.NEW_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "likedmessage".equals(parser.getName())) {
                pubSubExtension.type = PushEventType.LIKED_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "deletedmessage".equals(parser.getName())) {
                pubSubExtension.type = PushEventType.DELETED_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "acceptedmessage".equals(parser.getName())) {
                pubSubExtension.type = PushEventType.ACCEPTED_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "rejectedmessage".equals(parser.getName())) {
                pubSubExtension.type = PushEventType.REJECTED_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "answermessage".equals(parser.getName())) {
                pubSubExtension.type = PushEventType.ANSWER_MESSAGE;

            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "newcryptomessage".equals(parser.getName())) {
                // newcryptomessage maps to END_TO_END rather than to a constant with a matching
                // name.
                pubSubExtension.type = PushEventType.END_TO_END;

            }
            if (XmlPullParser.END_TAG == xmppEvent &&
                "items".equals(parser.getName())) {
                // Only the items end tag stops parsing, so the parser is left on that tag when the
                // extension is returned.
                end_items = true;
            }
        }

        return pubSubExtension;
    }
}
