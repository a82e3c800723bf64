/*
 * Parses a request payload into a RequestExtension by pulling events until the closing payload
 * tag, passing the provider's muc flag on so the extension reports the matching namespace. Scalar
 * children set fields directly, and to and toUsers build the recipient list. Options become
 * MessagePayloadOption objects, and custom items set idpId, title and questionStyle by key. After
 * the loop, a single state value is attached to the last to recipient.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.ChatMessageType;

import com.rensator.android.library.model.MessagePayloadOption;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RequestExtensionProvider extends ExtensionElementProvider {

    /**
     * The flag is fixed per provider instance, so each instance yields extensions for only one of
     * the two namespaces.
     */
    public boolean muc;

    public RequestExtensionProvider(boolean muc) {
        this.muc = muc;
    }

    @Override
    public Element parse(XmlPullParser parser, int depth) throws IOException, XmlPullParserException {

        RequestExtension requestExtension = new RequestExtension(muc);

        boolean end_request = false;

        // state and to live outside the loop because they are combined only after parsing
        // finishes.
        String state = null;
        String to = null;

        while (!end_request) {

            int xmppEvent = parser.next();

            if (xmppEvent == XmlPullParser.START_TAG &&
                "by".equals(parser.getName())) {
                requestExtension.by = parser.nextText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "type".equals(parser.getName())) {
                // Only verification and question set requestType; any other value leaves it null.
                String type = parser.nextText();
                if ("verification".equals(type)) {
                    requestExtension.requestType = ChatMessageType.REQUEST_VERIFICATION;
                    continue;
                }
                if ("question".equals(type)) {
                    requestExtension.requestType = ChatMessageType.REQUEST_QUESTION;
                    continue;
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "state".equals(parser.getName())) {
                // A later state element replaces an earlier one, so only the last value is kept.
                state = parser.nextText();
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "multianswer".equals(parser.getName())) {
                // Boolean.parseBoolean yields true only for the text true in any letter case, so a
                // missing or unexpected value gives false.
                requestExtension.multiAnswer = Boolean.parseBoolean(parser.nextText());
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "to".equals(parser.getName())) {
                // Each to element adds a recipient and also becomes the last seen recipient, which
                // the state is bound to.
                to = parser.nextText();
                if (requestExtension.recipients == null) {
                    requestExtension.recipients = new ArrayList<>();
                }
                requestExtension.recipients.add(to);
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "toUsers".equals(parser.getName())) {
                xmppEvent = parser.next();
                // Recipients are gathered while the current event's name is jid; the first event
                // with another name, or with no name, stops the loop.
                while("jid".equals(parser.getName())) {
                    if(xmppEvent == XmlPullParser.START_TAG) {
                        String jid = parser.nextText();
                        if (requestExtension.recipients == null) {
                            requestExtension.recipients = new ArrayList<>();
                        }
                        requestExtension.recipients.add(jid);
                    }
                    xmppEvent = parser.next();
                }
            }
            else if (xmppEvent == XmlPullParser.START_TAG &&
                "options".equals(parser.getName())) {
                xmppEvent = parser.next();
                // Walks the options block, treating each start tag found here as the start of one
                // option whose children are read by the inner loop.
                while (!"options".equals(parser.getName()) && xmppEvent != XmlPullParser.END_TAG) {
                    if (xmppEvent == XmlPullParser.START_TAG) {
                        xmppEvent = parser.next();
                        // These values reset for every option, so nothing carries over from one
                        // option to the next; answers defaults to 0.
                        String name = null;
                        String label = null;
                        String style = null;
                        int answers = 0;
                        // The inner loop stops on an event named option or on any end tag, since
                        // nextText has already consumed each child's own end tag.
                        while (!"option".equals(parser.getName()) && xmppEvent != XmlPullParser.END_TAG) {
                            if (xmppEvent == XmlPullParser.START_TAG &&
                                "name".equals(parser.getName())) {
                                name = parser.nextText();
                            } else if (xmppEvent == XmlPullParser.START_TAG &&
                                "label".equals(parser.getName())) {
                                label = parser.nextText();
                            } else if (xmppEvent == XmlPullParser.START_TAG &&
                                "style".equals(parser.getName())) {
                                style = parser.nextText();
                            }
                            else if (xmppEvent == XmlPullParser.START_TAG &&
                                "answers".equals(parser.getName())) {
                                try {
                                    // Text that is not an integer, for example abc, is ignored and
                                    // answers stays 0.
                                    answers = Integer.parseInt(parser.nextText());
                                }
                                catch (NumberFormatException e) {}
                            }
                            xmppEvent = parser.next();
                        }
                        // An option lacking a name or label is dropped; style may be null.
                        if (name != null && label != null) {
                            MessagePayloadOption option = new MessagePayloadOption();
                            option.setName(name);
                            option.setLabel(label);
                            option.setStyle(style);
                            option.setAnswers(answers);
                            if (requestExtension.options == null)
                                requestExtension.options = new ArrayList<>();
                            requestExtension.options.add(option);
                        }
                    }
                    xmppEvent = parser.next();
                }
            } else if (xmppEvent == XmlPullParser.START_TAG &&
                "custom".equals(parser.getName())) {

                xmppEvent = parser.next();
                // Unlike the other blocks, items carry their data in key and value attributes;
                // keys other than idpId, title and questionStyle are ignored.
                while ("item".equals(parser.getName())) {
                    if (xmppEvent == XmlPullParser.START_TAG &&
                        "item".equals(parser.getName())) {
                        String key = parser.getAttributeValue(null, "key");
                        String value = parser.getAttributeValue(null, "value");
                        if ("idpId".equals(key)) {
                            requestExtension.idpId = value;
                        } else if ("title".equals(key)) {
                            requestExtension.title = value;
                        } else if ("questionStyle".equals(key)) {
                            requestExtension.questionStyle = value;
                        }
                    }
                    xmppEvent = parser.next();
                }
            }
            else if (XmlPullParser.END_TAG == xmppEvent &&
                "payload".equals(parser.getName())) {
                end_request = true;
            }
        }

        // For example, a to of a, then a to of b, with state accepted gives states {b: accepted};
        // an empty or missing state, or no to element, leaves states null.
        if(state != null && !state.isEmpty() && to != null) {
            if (requestExtension.states == null) {
                requestExtension.states = new HashMap<>();
            }
            requestExtension.states.put(to, state);
        }

        return requestExtension;
    }
}
