/*
 * Serializes an expiry rule as a rule element with condition expire-at and action drop, carrying
 * expireAt as a UTC timestamp; with no date, toXML gives an empty string.
 */
package com.rensator.android.library.xmpp.extensions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.jivesoftware.smack.packet.ExtensionElement;

public class RuleExtension implements ExtensionElement {

    public Date expireAt;

    public RuleExtension() {
    }

    public RuleExtension(Date expireAt) {
        this.expireAt = expireAt;
    }

    public String buildXml() {
        if(expireAt != null) {
            // Formatting in UTC, then swapping the space for T and appending Z, gives the form
            // yyyy-MM-ddTHH:mm:ssZ with milliseconds dropped; a new formatter is created on each
            // call.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return "<rule xmlns='urn:xmpp:rensator' condition='expire-at' action='drop' value='" + format.format(expireAt).replace(' ', 'T') + "Z" + "' />";
        }
        return "";
    }

    @Override
    public CharSequence toXML(String s) {
        return this.buildXml();
    }

    @Override
    public String getElementName() {
        return "rule";
    }

    @Override
    public String getNamespace() {
        return "urn:xmpp:rensator";
    }
}
