/*
 * Builds a SettingsExtension from a payload element by pulling XML events until the closing
 * payload tag. Known child elements are read one at a time. The text of by is stored on the
 * result. Every other recognised child is read and converted but not kept, which still moves the
 * parser past that child.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SettingsExtensionProvider extends ExtensionElementProvider
{
	@Override
	public Element parse(XmlPullParser parser, int arg1) throws IOException, XmlPullParserException
	{
		SettingsExtension extension = new SettingsExtension();

		boolean done = false;
		// The loop stops only on an END_TAG named payload, so a nested element with that name
		// would end parsing early, and unrelated tags are passed over without action.
		while (!done)
		{
			int eventType = parser.next();
			// nextText consumes the text and the matching end tag. closeAfter and expireAfter go
			// through Integer.parseInt and Long.parseLong, so non-numeric text, including an empty
			// element, throws NumberFormatException out of parse.
			if (eventType == XmlPullParser.START_TAG && "by".equals(parser.getName()))
				extension.value = parser.nextText();
			else
			if (eventType == XmlPullParser.START_TAG && "byname".equals(parser.getName()))
				parser.nextText();
			else
			if (eventType == XmlPullParser.START_TAG && "allowMemberInvite".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "autoClose".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "autoExpire".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "canShare".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "closeAfter".equals(parser.getName()))
				Integer.parseInt(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "coWorkerForwardAllMessages".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "expireAfter".equals(parser.getName()))
				Long.parseLong(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "mailConversation".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "memberForwardAllMessages".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "ownerForwardAllMessages".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.START_TAG && "private".equals(parser.getName()))
				Boolean.parseBoolean(parser.nextText());
			else
			if (eventType == XmlPullParser.END_TAG && "payload".equals(parser.getName()))
				done = true;
		}

		return extension;
	}
}
