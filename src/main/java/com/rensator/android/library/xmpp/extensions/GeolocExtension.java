/*
 * Holds a latitude and longitude as strings and serializes them as a geoloc element with lat and
 * lon children, in the namespace kept by GeolocExtensionProvider. Both start empty, so toXML
 * produces nothing until both are set.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class GeolocExtension implements ExtensionElement {

    public String latitude;
    public String longitude;

    public GeolocExtension() {
        latitude = "";
        longitude = "";
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String buildXml() {
        // If either coordinate is still empty, the element is dropped entirely: toXML yields an
        // empty string, not a partial element.
        if(latitude.isEmpty() || longitude.isEmpty())
            return "";

        StringBuilder builder = new StringBuilder();
        builder.append("<").append(getElementName()).append(" xmlns='").append(getNamespace()).append("'>");
        builder.append("<lat>").append(latitude).append("</lat>");
        builder.append("<lon>").append(longitude).append("</lon>");
        builder.append("</").append(getElementName()).append(">");
        return builder.toString();
    }

    @Override
    public CharSequence toXML(String s) {
        return this.buildXml();
    }

    @Override
    public String getElementName() {
        return "geoloc";
    }

    @Override
    public String getNamespace() {
        return GeolocExtensionProvider.NAMESPACE;
    }
}
