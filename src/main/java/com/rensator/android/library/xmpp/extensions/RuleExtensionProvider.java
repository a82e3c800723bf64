/*
 * Reads an expiry rule from the parser's current element: only a rule element with condition
 * expire-at and action drop sets expireAt, from its value attribute parsed as a UTC timestamp. Any
 * other condition or action, a missing value or unparsable text yields a RuleExtension whose
 * expireAt is null.
 */
package com.rensator.android.library.xmpp.extensions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;

public class RuleExtensionProvider extends ExtensionElementProvider {

    @Override
    public Element parse(XmlPullParser parser, int alreadyReadDepth) {

        RuleExtension ruleExtension = new RuleExtension();

        boolean done = false;
        while (!done) {
            final String tagName = parser.getName();
            if ("rule".equals(tagName)) {

                final String condition = parser.getAttributeValue(null, "condition");
                if(condition != null && condition.equals("expire-at")) {
                    final String action = parser.getAttributeValue(null, "action");
                    if(action != null && action.equals("drop")) {
                        final String value = parser.getAttributeValue(null, "value");
                        if(value != null) {
                            // Undoes RuleExtension's formatting: T becomes a space and every Z is
                            // removed, turning yyyy-MM-ddTHH:mm:ssZ into yyyy-MM-dd HH:mm:ss for
                            // the formatter.
                            String cleaned = value.replace('T', ' ');
                            cleaned = cleaned.replace("Z", "");

                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // The formatter must also use UTC to match the trailing Z; the default
                            // zone would shift the instant.
                            format.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date valueDate;
                            try {
                                // A parse failure is absorbed and leaves expireAt unset rather
                                // than raising an exception.
                                valueDate = format.parse(cleaned);
                            } catch (ParseException e) {
                                valueDate = null;
                            }

                            if(valueDate != null) {
                                ruleExtension.expireAt = valueDate;
                            }

                        }
                    }
                }
                done = true;
            }
        }
        return ruleExtension;
    }
}
