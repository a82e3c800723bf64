/*
 * Parses a payload element into a ConferencePayloadExtension by walking its children until the
 * payload end tag. The by child gives the jid and roomId gives the room. The text of each status
 * child is mapped onto a ChatMessageType. The inMuc value given at construction decides the
 * namespace of each result.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.ChatMessageType;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ConferencePayloadExtensionProvider extends ExtensionElementProvider
{
    public boolean inMuc;

    public ConferencePayloadExtensionProvider(boolean inMuc)
    {
        this.inMuc = inMuc;
    }

    @Override
    public Element parse(XmlPullParser parser, int i) throws IOException, XmlPullParserException
    {
        final ConferencePayloadExtension conferencePayloadExtension = new ConferencePayloadExtension(inMuc);

        // Keeps the last recognised status across status elements
        ChatMessageType type = null;
        boolean done = false;
        while (!done)
        {
            // Each matched child is read with nextText, which leaves the parser on that child's
            // end tag, so this call moves on to the following sibling.
            int eventType = parser.next();

            if ("by".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
            {
                conferencePayloadExtension.byJid = parser.nextText();
            }
            else
            {
                if("status".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
                {
                    final String status = parser.nextText();
                    // The seven accepted words are compared case-sensitively; recordingstarted and
                    // recordingstopped are single lowercase words.
                    if (status != null)
                    {
                        if (status.equals("started"))
                            type = ChatMessageType.CONFERENCE_STARTED;
                        else if (status.equals("ended"))
                            type = ChatMessageType.CONFERENCE_ENDED;
                        else if (status.equals("joined"))
                            type = ChatMessageType.CONFERENCE_JOINED;
                        else if (status.equals("left"))
                            type = ChatMessageType.CONFERENCE_LEFT;
                        else if (status.equals("rejected"))
                            type = ChatMessageType.CONFERENCE_REJECTED;
                        else if(status.equals("recordingstarted"))
                            type = ChatMessageType.CONFERENCE_RECORDING_STARTED;
                        else if(status.equals("recordingstopped"))
                            type = ChatMessageType.CONFERENCE_RECORDING_STOPPED;
                    }
                    // The field is written after every status child, whether recognised or not. A
                    // recognised started followed by an unknown word leaves CONFERENCE_STARTED,
                    // while an unknown status alone leaves null.
                    conferencePayloadExtension.status = type;
                }
                else
                {
                    if("roomId".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
                    {
                        conferencePayloadExtension.roomId = parser.nextText();
                    }
                    else
                    {
                        // Children other than by, status and roomId are passed over, and only the
                        // payload end tag ends the loop.
                        if ("payload".equals(parser.getName()) && eventType == XmlPullParser.END_TAG)
                        {
                            done = true;
                        }
                    }
                }
            }
        }
        return conferencePayloadExtension;
    }
}
