/*
 * Holds a membership change read from a payload element: the jids and names that were added and
 * removed, plus the by value, all filled in by MembersExtensionProvider.
 */
package com.rensator.android.library.xmpp.extensions;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.ExtensionElement;

public class MembersExtension implements ExtensionElement {

    private static final String NAMESPACE = "msrv:muc:message:members";

    public List<String> removedJids, addedJids, removedNames, addedNames;
    public String by;

    public MembersExtension() {
        super();

        // All four lists start empty rather than null, so the parser can append to them directly
        // and readers need no null check.
        removedJids = new ArrayList<>();
        addedJids = new ArrayList<>();
        removedNames = new ArrayList<>();
        addedNames = new ArrayList<>();
    }

    @Override
    public String getNamespace() {
        return NAMESPACE;
    }

    @Override
    public CharSequence toXML(String enclosingNamespace) {
        return buildXml();
    }

    @Override
    public String getElementName() {
        return "payload";
    }

    public String buildXml() {
        return null;
    }
}
