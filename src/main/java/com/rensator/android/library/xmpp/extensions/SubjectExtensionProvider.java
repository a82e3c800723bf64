/*
 * Reads a SubjectExtension from a payload element, copying the text of the by, oldSubject and
 * newSubject children onto its public fields. byname is read and dropped, and any field whose
 * child is absent stays null.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubjectExtensionProvider extends ExtensionElementProvider
{
	@Override
	public Element parse(XmlPullParser parser, int arg1) throws IOException, XmlPullParserException
	{
		SubjectExtension extension = new SubjectExtension();

		boolean done = false;
		// Parsing ends at the first END_TAG named payload. nextText leaves the parser on each
		// child's end tag, so those end tags never reach this check.
		while (!done)
		{
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG && "by".equals(parser.getName()))
				extension.by = parser.nextText();
			else
			if (eventType == XmlPullParser.START_TAG && "byname".equals(parser.getName()))
				parser.nextText();
			else
			if (eventType == XmlPullParser.START_TAG && "oldSubject".equals(parser.getName()))
				extension.oldSubject = parser.nextText();
			else
			if (eventType == XmlPullParser.START_TAG && "newSubject".equals(parser.getName()))
				extension.newSubject = parser.nextText();
			else
			if (eventType == XmlPullParser.END_TAG && "payload".equals(parser.getName()))
				done = true;
		}

		return extension;
	}
}
