/*
 * Abstract chat row that shows one attachment's icon, name, type label, size or duration, and an
 * overlay for download, decryption and upload progress. setAttachment stores the attachment,
 * subscribes the view to attachment events on the message bus and calls updateViews. updateViews
 * picks the fallback icon from the mime type and chooses the overlay mode from
 * AttachmentController's pending keys, open output streams or file tasks. An overlay tap goes
 * through a permission request, and for large downloads without Wi-Fi a confirmation dialog,
 * before startDownload or startDecrypt shows progress and starts a worker thread. Progress comes
 * in through onVolumeChanged and onEvent, and both post UI changes to the view's thread.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.call.listeners.VolumeCallback;
import app.chat.dialogs.DialogUtils;
import app.emoji.EmojiIds;
import app.emoji.ResourceIds;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.enums.AttachmentType;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.util.ProgressFileInputStream;
import app.util.ProgressFileOutputStream;

import com.rensator.android.library.components.WebImageView;
import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.AttachmentMessage;
import com.rensator.android.library.messages.AttachmentMessage.AttachmentListener;
import com.rensator.android.library.messages.AttachmentMessage.EventType;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.PermissionMessage.PermissionListener;
import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.AttachmentOverlay;
import com.rensator.messenger.components.AttachmentOverlay.OverlayMode;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ToggleCheck;
import com.kpn.zorgmessenger.R;

/**
 * Acts as the VolumeCallback that receives progress values and as the AttachmentListener that
 * receives bus events about any attachment; onEvent filters out events that are not for this view.
 */
public abstract class AttachmentView extends RelativeLayout implements VolumeCallback, AttachmentListener {

	public static final String TAG = AttachmentView.class.getSimpleName();

	/**
	 * Both constructors keep the context and also store it in activity only when it is an
	 * Activity; permission requests and the start methods do nothing useful while activity is
	 * null.
	 */
	public Context context;
	public Activity activity;

	/**
	 * Set by setAttachment; updateViews, showOverlay and requestDownload read it without a null
	 * check, so they must only run after setAttachment.
	 */
	public Attachment attachment;

	public WebImageView thumbnailView;
    public CustomTextView nameView;
	public CustomTextView typeView;
    public CustomTextView sizeView;
    public ImageView imageView;
	public CustomTextView fileSizeView;
	public ToggleCheck checkBox;

	public AttachmentOverlay overlay;

	/**
	 * Last term passed to setLatestSearchString, kept so an identical term does not re-highlight
	 * the name.
	 */
	public String latestSearchString = null;

	// If the file size has already been found
	public boolean pathResolved = false;

	/**
	 * Latest value from onVolumeChanged, read later on the UI thread by progressUpdater.
	 */
	public float progress;
	/**
	 * Built once and reused for every post, so it always reads the newest progress rather than a
	 * value captured when it was created.
	 */
	public Runnable progressUpdater;

	/**
	 * When true and checkBox exists, showOverlay does nothing and a click toggles the checkbox.
	 */
	public boolean checkable = false;

	public AttachmentView(final Context context) {
		super(context);

		this.context = context;
		if (this.context instanceof Activity) this.activity = (Activity) this.context;
	}

	public AttachmentView(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);

		this.context = context;
		if (this.context instanceof Activity) this.activity = (Activity) this.context;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	@Override
	public void onVolumeChanged(float volume) {
		// Progress that arrives before an attachment is set is dropped.
		if(attachment == null) return;
		progress = volume;

		if(progressUpdater == null)
			progressUpdater = new Runnable() {
				@Override
				public void run() {
					if(attachment == null) return;
					if(overlay == null) return;
					overlay.setProgress(progress);
				}
			};

		// Post runnable to update the UI thread
		post(progressUpdater);
	}

	/**
	 * The listener is registered before the permission request so the answer cannot arrive
	 * unheard; it unregisters after the first DECRYPT_ATTACHMENT answer, granted or not, while
	 * other permission types leave it registered, and a denial does nothing.
	 */
	public void requestDecrypt(final boolean autoOpen) {
		if(activity == null) return;
		MessageBus.getInstance().register2(new PermissionListener() {
            @Override
            public void onEvent(PermissionMessage message) {
				if(message.getPermissionRequestType() == ActionType.DECRYPT_ATTACHMENT) {
                    if(message.isGranted()) startDecrypt(AttachmentView.this, autoOpen);
					MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
                }
            }
        }, PermissionMessage.getType());
		PermissionManager.requestPermission(activity, ActionType.DECRYPT_ATTACHMENT);
	}

	public void clearFileSize() {
		if (fileSizeView != null) fileSizeView.setText("");
	}

	public void requestDownload(final boolean autoOpen) {
		// Wi-Fi state is read once, at request time.
		final boolean wifiConnected = MediaUtils.isWifiConnected(context);

		// Show a warning with the file size if the file is larger than 50 MB and there is no Wi-Fi connection
		if (attachment.getSize() > 52428800 && !wifiConnected) {
			// The dialog text is the resource string followed by the formatted size in
			// parentheses.
			String message = context.getResources().getString(R.string.hash_e6d6abfad2ecd4c274547336332b66a8) + " " + "(" + MediaUtils.formatFileSize(attachment.getSize()) + ")";
			String positive = context.getResources().getString(R.string.hash_0809740c3dae22fd94fb5a4ce192d088);
			String negative = context.getResources().getString(R.string.hash_0238864729430361a6877dd0edfb2df2);

			DownloadConfirmListener confirmListener = new DownloadConfirmListener(this, autoOpen);
			// Only the positive button gets a listener, so cancelling closes the dialog without
			// requesting permission.
			DialogUtils.buildAndShowDialog(context, null, null, message, positive, confirmListener, negative, null, true);
		} else {
			if(activity == null) return;
			// One-shot listener like the one in requestDecrypt, except that a denied download
			// shows a message.
			MessageBus.getInstance().register2(new PermissionListener() {
				@Override
				public void onEvent(PermissionMessage message) {
					if(message.getPermissionRequestType() == ActionType.DOWNLOAD_ATTACHMENT) {
						if(message.isGranted()) {
                        	startDownload(AttachmentView.this, autoOpen);
                    	} else {
							app.dialogs.DialogUtils.showMessage(context, R.string.hash_b296ad8bb422f48a4e69c5ba4d6d3720, false, true);
                    	}
						MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
                	}
            	}
        	}, PermissionMessage.getType());
        	PermissionManager.requestPermission(activity, ActionType.DOWNLOAD_ATTACHMENT);
        }
	}

	/**
	 * Static so DownloadPermissionListener can call it with a stored view; without an activity it
	 * only shows a message.
	 */
	public static void startDownload(final AttachmentView attachmentView, final boolean autoOpen) {
		if(attachmentView.activity == null) {
			app.dialogs.DialogUtils.showMessage(attachmentView.context, R.string.hash_abf28ba18178f5850badb2e4a45e2d9e);
			return;
		}

		OverlayMode mode = OverlayMode.DOWNLOADING_PROGRESS;
		// A second request while the overlay already shows download progress returns here, so no
		// second download thread starts.
		if(attachmentView.overlay != null && attachmentView.overlay.isProgressVisible()
				&& attachmentView.overlay.getMode() == mode) return;

		// Update overlay
		attachmentView.showOverlay(mode);

		// AttachmentDownloadCheck runs on its own thread, so the UI thread is not blocked.
		Thread thread = new Thread(new AttachmentDownloadCheck(attachmentView, autoOpen));
		thread.start();
	}

	/**
	 * Same guard as startDownload, but keyed on DECRYPTING_PROGRESS and running
	 * AttachmentLoadRunnable.
	 */
	public static void startDecrypt(final AttachmentView attachmentView, final boolean autoOpen) {
		if(attachmentView.activity == null) {
			app.dialogs.DialogUtils.showMessage(attachmentView.context, R.string.hash_927de03552204b1e22dd47cc687a3dc7);
			return;
		}

		OverlayMode mode = OverlayMode.DECRYPTING_PROGRESS;
		if(attachmentView.overlay != null && attachmentView.overlay.isProgressVisible()
				&& attachmentView.overlay.getMode() == mode) return;

		// Update overlay
		attachmentView.showOverlay(mode);

		Thread thread = new Thread(new AttachmentLoadRunnable(attachmentView, autoOpen));
		thread.start();
	}

	public final void hideOverlay() {
		if(overlay != null) overlay.setVisibility(View.GONE);
	}

	/**
	 * Does nothing in checkbox mode; otherwise it makes the overlay visible and re-installs both
	 * listeners on each call.
	 */
	public final void showOverlay(final OverlayMode mode) {
		boolean showCheckboxMode = checkable && checkBox != null;
		if(!showCheckboxMode && overlay != null) {
			overlay.setVisibility(View.VISIBLE);
			overlay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View view) {
					// Whether a tap decrypts or downloads is decided at tap time: an encrypted
					// attachment gets requestDecrypt(true), any other gets requestDownload(false).
					if(AttachmentController.isEncrypted(context, attachment))
						requestDecrypt(true);
					else
						requestDownload(false);
				}
			});

			overlay.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(final View view) {
					showContextMenu();
					return true;
				}
			});

			overlay.setMode(mode);
			final long attachmentSize = attachment.getSize();
			// A size of 0 is never passed to the overlay.
			if(attachmentSize != 0) overlay.setDownloadSize(attachmentSize);
		}
	}

	/**
	 * Clears per-attachment state before updateViews runs, so a reused view does not show the
	 * previous file's resolved size or progress.
	 */
	public void setAttachment(final Attachment attachment) {
		this.attachment = attachment;
		pathResolved = false;
		progress = 0;

		MessageBus.getInstance().register2(this, AttachmentMessage.getType());

		setClickable(true);
        setLongClickable(true);
		updateViews();
	}

	public void setCheckable(boolean checkable) {
		// Returns early when the state is unchanged, so repeated calls do not re-run updateViews.
		if(this.checkable == checkable) return;
		this.checkable = checkable;

		if (checkable) {
			hideOverlay();
			if(checkBox != null) checkBox.setVisibility(View.VISIBLE);
		} else {
			// Leaving checkbox mode calls updateViews to bring back the overlay that hideOverlay
			// removed.
			updateViews();
			if(checkBox != null) checkBox.setVisibility(View.GONE);
		}
	}

	public void setChecked(boolean checked) {
		// Ignored unless the view is checkable.
		if(!checkable) return;

		if(checkBox != null) checkBox.setChecked(checked);
	}

	@Override
	public boolean performClick() {
		// The checkbox is toggled before super.performClick, so click listeners run after the
		// toggle.
		if(checkable && checkBox != null) checkBox.toggle();

		return super.performClick();
	}

	/**
	 * Refresh the file size with the decrypted file that exists on the device
	 */
	public final void refreshFileSize() {
		// Checks pathResolved first, so the file is looked up at most once per attachment until a
		// deletion event resets the flag.
		if(pathResolved) return;

		if (!AttachmentController.isEncrypted(context, attachment)) {
			showFileSize(attachment.getPath());
			pathResolved = true;
		} else {
			// Attachment is encrypted
			String decryptedFilePath = AttachmentController.findExistingDecryptedPath(context, attachment);

			if (!decryptedFilePath.isEmpty()) {
				showFileSize(decryptedFilePath);
				pathResolved = true;
			} else {
				// An encrypted attachment with no decrypted copy has its overlay hidden, and
				// pathResolved stays false so the next call looks again.
				hideOverlay();
			}
		}
	}

	/**
	 * Despite the name, the label shows the media duration; a duration of 0 or less leaves the
	 * label unchanged.
	 */
	public void showFileSize(String path) {
		if (fileSizeView != null && path != null) {
			long duration = MediaUtils.getMediaDuration(path);
			if (duration > 0) fileSizeView.setText(MediaUtils.formatDuration(duration));
		}
	}

	public void updateViews() {
		// Update thumbnail
		if(thumbnailView != null) {
			// This variable holds the mime type, not a file path.
			String path = attachment.getMime();
			String filename = attachment.getName();

			// Every branch of the chain below assigns resource, so this NONE default is always
			// replaced.
			int resource = MessageTextFormatter.NONE;

			// Missing, generic and image mime types use the unknown file icon
			if (path == null) resource = EmojiIds.icon_file_unknown;
			else if(path.isEmpty() || path.equals("application/octet-stream")
					|| path.equals("application/vnd.android.package-archive")
					|| path.equals("image/jpg") || path.equals("image/jpeg")
					|| path.equals("image/png") || path.equals("image/gif")) resource = EmojiIds.icon_file_unknown;
			else if (path.equals("text/xml")) resource = EmojiIds.icon_file_xml;
			else if(path.equals("audio/wav")) resource = EmojiIds.icon_file_wav;
			else if(path.equals("audio/x-m4a") || path.equals("audio/mp4")) resource = EmojiIds.icon_file_m4a;
			else if(path.equals("video/mp4") || path.equals("video/avc")) resource = EmojiIds.icon_file_mp4;
			else if(path.contains("video/")) resource = EmojiIds.icon_file_mov;
			// Check if there is not a more specific resource by the mime type
			else if(path.equals("application/pdf")) resource = EmojiIds.icon_file_pdf;
			else if(path.equals("application/x-zip-compressed") || path.equals("application/zip")) resource = EmojiIds.icon_file_zip;
			else {
				// The file extension only decides between related icons for ambiguous mime types:
				// audio/mpeg with extension "m4a" gets the m4a icon, and any other audio/mpeg gets
				// the mp3 icon.
				String extension = MediaUtils.getSafeExtension(filename);

				if(path.equals("audio/mpeg")) {
					if(extension.contains("m4a")) resource = EmojiIds.icon_file_m4a;
					else resource = EmojiIds.icon_file_mp3;
				} else if(path.equals("text/plain")) {
					if(extension.contains("log")) resource = EmojiIds.icon_file_log;
					else resource = EmojiIds.icon_file_txt;
				} else if(path.equals("text/csv")) resource = EmojiIds.icon_file_csv;
				else if(path.matches("application/.*word.*")) {
					if(extension.contains("docx")) resource = EmojiIds.icon_file_docx;
					else resource = EmojiIds.icon_file_doc;
				}
				else if(path.matches("application/.*excel.*|application/.*spreadsheet.*")) {
					if(extension.contains("xlsx")) resource = EmojiIds.icon_file_xlsx;
					else resource = EmojiIds.icon_file_xls;
				}
				else if(path.matches("application/.*powerpoint.*|application/.*presentation.*")) {
					if(extension.contains("pptx")) resource = EmojiIds.icon_file_pptx;
					else resource = EmojiIds.icon_file_ppt;
				}
				else if(path.matches("image/.*photoshop.*")) resource = EmojiIds.icon_file_psd;
				else resource = EmojiIds.icon_file_unknown;
			}

			// The fallback id is set before the attachment is handed to the thumbnail.
			thumbnailView.setFallbackResId(resource);

			thumbnailView.setAttachment(attachment);
		}

		// Update name label
		if(nameView != null) nameView.setText(attachment.getName());

		// Update type label
		if(typeView != null) {
			int typeLabel;

			// The label follows MessageTextFormatter's category for the mime type, independent of
			// the icon chain above; any category not listed gets the last label.
			AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());
			if(attachmentType == AttachmentType.AUDIO) typeLabel = ResourceIds.hash_14d3b3a8d95b2b7c81cbe3fb0d613744;
			else if(attachmentType == AttachmentType.VIDEO) typeLabel = ResourceIds.hash_cbe4f350afa6e3dead29e70748ec1d0a;
			else if(attachmentType == AttachmentType.IMAGE) typeLabel = ResourceIds.hash_532146450441c9631eaf546cf1f2bcd1;
			else if(attachmentType == AttachmentType.PDF) typeLabel = ResourceIds.hash_091d004a4fb1009a7f3ab90a8d8f302e;
			else if(attachmentType == AttachmentType.DOCUMENT) typeLabel = ResourceIds.hash_23b7bdc91c91841c4671d4f4a220a663;
			else if(attachmentType == AttachmentType.SPREADSHEET) typeLabel = ResourceIds.hash_dcd00afb42578f88cf6e3ebb50c02db3;
			else if(attachmentType == AttachmentType.TEXT) typeLabel = ResourceIds.hash_9dffbf69ffba8bc38bc4e01abf4b1675;
			else if(attachmentType == AttachmentType.V_CARD) typeLabel = ResourceIds.hash_6e876ab1043c135446c83bd6cedf2288;
			else typeLabel = ResourceIds.hash_ff8428ba9fa07c12e6b387be19da5fe3;

			typeView.setText(typeLabel);
		}

		// Update size label
		if(sizeView != null) sizeView.setText(MediaUtils.formatFileSize(attachment.getSize()));

		// Set when any transfer is found below; only when it stays false does the final block show
		// the file or the download bubble.
		boolean downloading = false;

		// If file is already pending, show upload progress
		AttachmentController.initialize(context);
		String attachmentKey = AttachmentController.getAttachmentKey(attachment);
		boolean pending = false;
		// A null or empty key counts as not pending.
		if (attachmentKey != null && !attachmentKey.isEmpty()) {
			// pendingKeys is shared and read only under the TAG lock.
			synchronized (AttachmentController.TAG) {
				pending = AttachmentController.pendingKeys.contains(attachmentKey);
			}
		}
		// Order of precedence: a pending upload key, then an open output stream (download), then a
		// file task (upload); registering this view on the stream lets its progress reach the
		// view.
		if (pending) {
			downloading = true;
			if(!pathResolved) refreshFileSize();
			showOverlay(OverlayMode.UPLOADING_PROGRESS);
		} else {
			// Check if file is already downloading or waiting for download
			ProgressFileOutputStream outputStream = AttachmentController.getOutputStream(context, attachment);
			if (outputStream != null) {
				downloading = true;
				showOverlay(OverlayMode.DOWNLOADING_PROGRESS);
				outputStream.addListener(AttachmentView.this);
			} else {
				// Check if file is already progressing, to listen to the progress
				ProgressFileInputStream fileTask = AttachmentController.getFileTask(context, attachment);
				if (fileTask != null) {
					downloading = true;

					if(!pathResolved) refreshFileSize();
					showOverlay(OverlayMode.UPLOADING_PROGRESS);
					fileTask.addListener(AttachmentView.this);
				}
			}
		}

		// With no transfer running, an attachment with a local path has its size refreshed and its
		// overlay hidden once, and one without a path gets the download bubble.
		if (!downloading) {
			if(thumbnailView != null && attachment.getHasPreview()) thumbnailView.setAttachment(attachment);

			// An empty path counts as missing; FILE_DELETED sets the path to "" so the next
			// updateViews shows the download bubble.
			boolean pathExists = attachment.getPath() != null && !attachment.getPath().isEmpty();
			if (pathExists) {
				if(!pathResolved) {
					refreshFileSize();
					hideOverlay();
				}
			} else showOverlay(OverlayMode.DOWNLOAD_BUBBLE);
		}
	}

    public void setLatestSearchString(final String latestSearchString) {
        // Equal terms are skipped only when a term is already stored; with none stored, every call
        // highlights.
        if(this.latestSearchString != null && this.latestSearchString.equals(latestSearchString)) return;

        this.latestSearchString = latestSearchString;

        if(nameView != null) {
			String nameString = attachment.getName();

			// The name is highlighted from index 0 up to Integer.MAX_VALUE, so the whole name is
			// searched.
			nameView.setText(MessageTextFormatter.highlightSearchTerms(context, Spannable.Factory.getInstance().newSpannable(nameString), latestSearchString, 0, Integer.MAX_VALUE));
		}
    }

    @Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Bus registration is dropped only when the hosting activity is finishing; a detach while
		// the activity stays alive keeps the view subscribed.
		if(context instanceof Activity && ((Activity)context).isFinishing()) {
			MessageBus.getInstance().unregister2(this, AttachmentMessage.getType());
		}
	}

	@Override
	public void onEvent(AttachmentMessage message) {
		final Attachment otherAttachment = message.getAttachment();
		if (otherAttachment == null) return;
		if (attachment == null) return;

		boolean sameFileName = false;

		// Despite its name, sameFileName compares MD5 sums, and a null or empty sum on either side
		// counts as no match.
		if(attachment.getMd5sum() != null && otherAttachment.getMd5sum() != null
				&& !attachment.getMd5sum().isEmpty() && !otherAttachment.getMd5sum().isEmpty()
				&& attachment.getMd5sum().equals(otherAttachment.getMd5sum())) sameFileName = true;

		if(!sameFileName) return;

		boolean sameMessage = false;

		// The message reference must also match and be non-empty, so the same file shared in two
		// messages only updates its own row.
		if(attachment.getMessageReferenceId() != null && otherAttachment.getMessageReferenceId() != null
				&& !attachment.getMessageReferenceId().isEmpty() && !otherAttachment.getMessageReferenceId().isEmpty()
				&& attachment.getMessageReferenceId().equals(otherAttachment.getMessageReferenceId())) sameMessage = true;

		if(!sameMessage) return;

		// Started attachment download
		if (message.getEventType() == EventType.STARTED_ATTACHMENT_DOWNLOAD)
			post(new Runnable() {

				@Override
				public void run() {
					if (attachment == null) return;

					final ProgressFileOutputStream outputStream = AttachmentController.getOutputStream(context, attachment);
					if (outputStream != null) {
						showOverlay(OverlayMode.DOWNLOADING_PROGRESS);
						outputStream.addListener(AttachmentView.this);
					}
				}
			});

		// Attachment pending for upload
		else if (message.getEventType() == EventType.PENDING_ATTACHMENT_UPLOAD)
			post(new Runnable() {

				@Override
				public void run() {
					if (attachment == null) return;
					showOverlay(OverlayMode.UPLOADING_PROGRESS);
				}
			});

		// Started attachment upload
		else if (message.getEventType() == EventType.STARTED_ATTACHMENT_UPLOAD) {
			// Upload start also requires the two attachments to be equal, beyond the MD5 and
			// message checks.
			if(attachment.equals(otherAttachment)) {
				post(new Runnable() {

					@Override
					public void run() {
						if (attachment == null) return;

						final ProgressFileInputStream fileTask = AttachmentController.getFileTask(context, attachment);
						if (fileTask != null) {
							showOverlay(OverlayMode.UPLOADING_PROGRESS);
							fileTask.addListener(AttachmentView.this);
						}
					}
				});
			}
		}

		// Failed attachment download
		else if (message.getEventType() == EventType.FAILED_ATTACHMENT_DOWNLOAD)
			post(new Runnable() {

				@Override
				public void run() {
					hideOverlay();
				}
			});

		// Attachment download completed
		else if (message.getEventType() == EventType.COMPLETED_ATTACHMENT_DOWNLOAD) {
			// The path is copied right away, so the posted updateViews takes the branch for a file
			// that exists locally.
			attachment.setPath(otherAttachment.getPath());

			post(new Runnable() {

				@Override
				public void run() {
					hideOverlay();
					updateViews();
				}
			});
		}

		// Attachment upload completed
		else if (message.getEventType() == EventType.COMPLETED_ATTACHMENT_UPLOAD) {
			post(new Runnable() {

				@Override
				public void run() {
					hideOverlay();
				}
			});
		}

		// Failed attachment upload
		else if (message.getEventType() == EventType.FAILED_ATTACHMENT_UPLOAD)
			post(new Runnable() {

				@Override
				public void run() {
					hideOverlay();
				}
			});

		// Decrypted file has been deleted
		else if (message.getEventType() == EventType.DECRYPTED_FILE_DELETED) {
			// Clearing pathResolved makes the next refreshFileSize look for a decrypted copy
			// again.
			pathResolved = false;
			post(new Runnable() {

				@Override
				public void run() {
					clearFileSize();
				}
			});
		}

		// Deleted encrypted file
		else if (message.getEventType() == EventType.FILE_DELETED) {
			// An empty path makes the posted updateViews show the download bubble.
			attachment.setPath("");
			pathResolved = false;
			post(new Runnable() {

				@Override
				public void run() {
					updateViews();
				}
			});
		}

		// Started decrypting file
		else if (message.getEventType() == EventType.STARTED_DECRYPTING_FILE)
			post(new Runnable() {

				@Override
				public void run() {
					if (attachment == null) return;

					final ProgressFileOutputStream outputStream = AttachmentController.getOutputStream(context, attachment);
					if (outputStream != null) {
						showOverlay(OverlayMode.DECRYPTING_PROGRESS);
						outputStream.addListener(AttachmentView.this);
					}
				}
			});

		// Decrypted file
		else if (message.getEventType() == EventType.DECRYPTED_FILE)
			post(new Runnable() {

				@Override
				public void run() {
					hideOverlay();
					updateViews();
				}
			});
	}
}
