/*
 * Parses a geoloc element into a GeolocExtension by pulling events until the closing geoloc tag,
 * taking the text of lat and lon children and ignoring any others.
 */
package com.rensator.android.library.xmpp.extensions;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GeolocExtensionProvider extends ExtensionElementProvider {

    static final String NAMESPACE = "http://jabber.org/protocol/geoloc";

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) throws IOException, XmlPullParserException {

        GeolocExtension geolocExtension = new GeolocExtension();

        boolean done = false;
        while (!done) {
            // Each pass advances one event, and nextText consumes the child's text and end tag, so
            // a lat or lon element is read once; a repeated child overwrites the earlier value.
            int tag = parser.next();
            if (XmlPullParser.START_TAG == tag &&
                    "lon".equals(parser.getName())) {
                geolocExtension.setLongitude(parser.nextText());
            }
            else if (XmlPullParser.START_TAG == tag &&
                    "lat".equals(parser.getName())) {
                geolocExtension.setLatitude(parser.nextText());
            }
            else if (XmlPullParser.END_TAG == tag &&
                    "geoloc".equals(parser.getName())) {
                done = true;
            }
        }
        return geolocExtension;
    }
}
