/*
 * Turns an incoming call element into a CallExtension marked active and maps its type attribute
 * onto CallType.
 */
package com.rensator.android.library.xmpp.extensions;

import app.enums.CallType;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class CallExtensionProvider extends ExtensionElementProvider
{
    @Override
    public Element parse(XmlPullParser parser, int i)
    {
        final CallExtension callExtension = new CallExtension();

        boolean done = false;
        // Reads only the current name; Smack hands over the parser at the call start tag, so the
        // first pass finishes.
        while (!done)
        {
            String eltName = parser.getName();

            if("call".equals(eltName))
            {
                callExtension.active = true;
                String type = parser.getAttributeValue(null, "type");
                // Only video and voice are mapped. A missing or different type leaves type null,
                // and such an extension serialises to an empty string even though it is active.
                if(type != null)
                {
                    if (type.equals("video"))
                        callExtension.type = CallType.VIDEO;
                    else if (type.equals("voice"))
                        callExtension.type = CallType.VOICE;
                }
                done = true;
            }
        }
        return callExtension;
    }
}
