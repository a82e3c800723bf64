/*
 * Holds the by, oldSubject and newSubject strings that SubjectExtensionProvider reads from a
 * payload element.
 */
package com.rensator.android.library.xmpp.extensions;

import org.jivesoftware.smack.packet.ExtensionElement;

public class SubjectExtension implements ExtensionElement
{
	public String by;
	public String oldSubject;
	public String newSubject;

	@Override
	public String getNamespace() { return "msrv:muc:message:subjects"; }
	
	@Override
	public String getElementName() { return "payload"; }
	
	/**
	 * Serialises to whatever getContent returns, which is null.
	 */
	@Override
	public CharSequence toXML(String enclosingNamespace)
	{
		return getContent();
	}

	public String getContent()
	{
		return null;
	}
}
