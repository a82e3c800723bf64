/*
 * Parses a payload element into an AttachmentsExtension by walking its children until the closing
 * payload tag. A by child sets the sender jid. Each attachment child is read field by field into
 * an Attachment that carries the provider's account jid, and it is kept only when it has an id.
 */
package com.rensator.android.library.xmpp.extensions;

import com.rensator.android.library.model.Attachment;

import java.io.IOException;

import org.jivesoftware.smack.packet.Element;
import org.jivesoftware.smack.provider.ExtensionElementProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttachmentsExtensionProvider extends ExtensionElementProvider
{
    public boolean inMuc;
    /**
     * Copied onto each parsed Attachment through setAccountJid.
     */
    public String accountJid;

    public AttachmentsExtensionProvider(boolean inMuc, String accountJid)
    {
        this.inMuc = inMuc;
        this.accountJid = accountJid;
    }

    @Override
    public Element parse(XmlPullParser parser, int i) throws IOException, XmlPullParserException
    {
        final AttachmentsExtension attachmentsExtension = new AttachmentsExtension(inMuc);

        boolean done = false;
        while (!done)
        {
            int eventType = parser.next();

            if ("by".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
            {
                attachmentsExtension.byJid = parser.nextText();
            }
            else
            {
                if("attachment".equals(parser.getName()) && eventType == XmlPullParser.START_TAG)
                {
                    // Moves past the attachment start tag, so the inner loop begins on the first
                    // child or the whitespace before it.
                    eventType = parser.next();

                    String id = null;
                    long size = 0;
                    String name = null;
                    String md5sum = null;
                    String mime = null;
                    boolean hasPreview = false;
                    boolean hidden = false;

                    // Each child is read with nextText, which leaves the parser on that child's
                    // end tag; the next call then moves beyond it. As a result, the first end tag
                    // the loop meets is the attachment's own.
                    while (eventType != XmlPullParser.END_TAG && !"attachment".equals(parser.getName()))
                    {
                        if (eventType == XmlPullParser.START_TAG)
                        {
                            final String text = parser.nextText();
                            // Names are matched after nextText, when getName reports the child's
                            // end tag, which has the same name. A size that is not a decimal long
                            // makes Long.parseLong throw NumberFormatException. A hidden value
                            // counts as true only for true in any letter case.
                            if ("id".equals(parser.getName()))
                                id = text;
                            else if ("size".equals(parser.getName()))
                                size = Long.parseLong(text);
                            else if ("name".equals(parser.getName()))
                                name = text;
                            else if ("mime".equals(parser.getName()))
                                mime = text;
                            else if ("md5sum".equals(parser.getName()))
                                md5sum = text;
                            else if ("preview".equals(parser.getName()))
                            {
                                // Only presence matters: any non-empty preview text sets the flag,
                                // and the text itself is dropped.
                                hasPreview = text != null && !text.isEmpty();
                            }
                            else if ("hidden".equals(parser.getName()))
                                hidden = Boolean.parseBoolean(text);
                        }
                        eventType = parser.next();
                    }
                    final Attachment attachment = new Attachment();
                    attachment.setAccountJid(accountJid);
                    attachment.setSize(size);
                    attachment.setAttachmentId(id);
                    attachment.setName(name);
                    attachment.setMime(mime);
                    attachment.setMd5sum(md5sum);
                    // setHasPreview is called only for true, so an attachment without a preview
                    // keeps Attachment's own default.
                    if (hasPreview)
                        attachment.setHasPreview(hasPreview);
                    attachment.setHidden(hidden);
                    // An attachment with only a name and a size, and no id child, never reaches
                    // the list.
                    if (attachment.getAttachmentId() != null)
                        attachmentsExtension.attachments.add(attachment);
                }
                else
                {
                    if("payload".equals(parser.getName()) && eventType == XmlPullParser.END_TAG)
                    {
                        done = true;
                    }
                }
            }
        }
        return attachmentsExtension;
    }
}
