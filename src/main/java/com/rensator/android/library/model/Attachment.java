/*
 * Holds the metadata of one stored attachment and its links to an owning Account and a MessageData
 * through two ObjectBox ToOne relations. Getters fill in defaults for unset values through the
 * BaseModel helpers, so readers never see a null name, path, preview or date. The preview and IV
 * are kept only in memory and are never written to the store. equals decides identity in three
 * steps: first the store id, then the attachment id, then the md5 sum together with the message
 * reference id.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToOne;

import java.util.Date;

import javax.crypto.spec.IvParameterSpec;

@Entity
public class Attachment extends BaseModel {

	private static final String TAG = "Attachment";

	/**
	 * AttachmentCursor.attachEntity sets this on every put, which lets the ToOne relations resolve
	 * their targets from the store later.
	 */
	public transient BoxStore __boxStore;

	@Id
	private long id;
	private String accountJid;
	private String attachmentId;
	private String name;
	private String mime;
	private String md5sum;
	private long size;
	private boolean hasPreview;
	private String path;
	private Date date;

	/**
	 * Not written to the store; clearTemporaryValues drops it again.
	 */
	@Transient
	private String previewBase64;

	/**
	 * Not written to the store, so it is lost whenever the entity is reloaded.
	 */
	@Transient
	private IvParameterSpec iv;

	private ToOne<Account> accountData;

	private ToOne<MessageData> message;

	/**
	 * These three start as empty strings rather than null, so AttachmentCursor writes them even
	 * when they are never set.
	 */
	private String messageReferenceId = "";
	private String conversation = "";
	private String threadJid = "";

	private boolean hidden = false;

	// Constructor
	public Attachment() {
		// Each ToOne is bound to this entity and to its RelationInfo from Attachment_ before any
		// setTarget call can work.
		accountData = new ToOne<>(this, Attachment_.accountData);
		message = new ToOne<>(this, Attachment_.message);
	}

	//
	// Getters & Setters
	//

	public Account getAccount() throws MissingModelException {
		// Throws MissingModelException through getModel when no Account target is set or can be
		// resolved.
		return getModel(accountData.getTarget());
	}

	public ToOne<Account> getAccountData() {
		return accountData;
	}

	public String getAccountJid() {
		return accountJid;
	}

	public String getAttachmentId() {
		return attachmentId;
	}

	public String getConversation() {
		return conversation;
	}

	public Date getDate() {
		// An unset date comes back as the epoch, Date(0), never null.
		return getSafeDate(date);
	}

	public boolean getHasPreview() {
		return hasPreview;
	}

	public long getId() {
		return id;
	}

	public IvParameterSpec getIv() {return iv;}

	public String getMd5sum() {
		return md5sum;
	}

	public ToOne<MessageData> getMessage() {
		return message;
	}

	public MessageData getMessageData() throws MissingModelException {
		return getModel(message.getTarget());
	}

	public String getMessageReferenceId() {
		return messageReferenceId;
	}

	public String getMime() {
		// A null or empty mime is reported as a generic binary type, so AttachmentCursor always
		// has a mime value to store.
		if(mime == null || mime.isEmpty()) {
			return "application/octet-stream";
		}
		return mime;
	}

	public String getName() {
		return getSafeString(name);
	}

	public String getPath() {
		return getSafeString(path);
	}

	public String getPreviewBase64() {
		return getSafeString(previewBase64);
	}

	public long getSize() {
		return size;
	}

	public String getThreadJid() {
		return threadJid;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setAccount(Account account) {
		accountData.setTarget(account);
	}

	public void setAccountData(ToOne<Account> accountData) {
		this.accountData = accountData;
	}

	public void setAccountJid(String accountJid) {
		this.accountJid = accountJid;
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public void setConversation(String conversation) {
		this.conversation = conversation;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public void setHasPreview(boolean hasPreview) {
		this.hasPreview = hasPreview;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIv(IvParameterSpec iv) {this.iv = iv;}

	public void setMd5sum(String md5sum) {
		this.md5sum = md5sum;
	}

	public void setMessage(ToOne<MessageData> message) {
		this.message = message;
	}

	public void setMessageData(MessageData message) {
		this.message.setTarget(message);
	}

	public void setMessageReferenceId(String messageReferenceId) {
		this.messageReferenceId = messageReferenceId;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPreviewBase64(String previewBase64) {
		this.previewBase64 = previewBase64;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setThreadJid(String threadJid) {
		this.threadJid = threadJid;
	}

	// Utility

	public void clearTemporaryValues() {
		previewBase64 = null;
	}

	@Override
	public boolean equals(Object object) {

		// This also returns false for null.
		if(!(object instanceof Attachment)) return false;

		Attachment other = (Attachment) object;

		long otherId = other.getId();
		// Ids are compared first. Stored ids 5 and 5 are equal, and 5 and 7 are not, even if the
		// attachment ids match. An id of 0 on either side means the object is not yet stored, so
		// the check falls through.
		if(id > 0 && otherId > 0) {
			// Ids are positive, so only compare ids
			return id == otherId;
		}

		String otherAttachmentId = other.getAttachmentId();
		// A mismatch here does not return false; it falls through to the md5 check.
		if(otherAttachmentId != null && attachmentId != null
				&& !otherAttachmentId.isEmpty() && !attachmentId.isEmpty()
				&& otherAttachmentId.equals(attachmentId)) {

			// Matching non-empty attachment ids are equal
			return true;
		}

		String otherMd5Sum = other.getMd5sum();
		String otherMessageReferenceId = other.getMessageReferenceId();
		// The two md5 sums must be non-empty, but the reference ids only need to be non-null. Two
		// attachments with the same md5 and both reference ids at the default "" therefore count
		// as equal.
		if(otherMd5Sum != null && md5sum != null
				&& otherMessageReferenceId != null && messageReferenceId != null
				&& !otherMd5Sum.isEmpty() && !md5sum.isEmpty()) {

			// Compare both md5 and messageReferenceId for uniqueness
			return otherMd5Sum.equals(md5sum)
					&& otherMessageReferenceId.equals(messageReferenceId);
		}
		return false;
	}

}
