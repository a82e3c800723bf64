/*
 * m4m progress listener for one video ConversionJob. It forwards progress values to a
 * VolumeCallback, and when transcoding ends it points the attachment at the converted file and
 * reports to the job's callback, which then starts the next queued job.
 */
package app.chat.dialogs;

import app.call.listeners.VolumeCallback;
import app.util.MediaUtils;

import com.rensator.android.library.model.Attachment;

import org.m4m.IProgressListener;

import java.io.File;

public final class ConvertListener implements IProgressListener {
	public final VolumeCallback transcodeListener;
	public final Attachment attachment;
	public final String outPath;
	public final MediaCompressor.Callback callback;
	public final MediaCompressor.ConversionJob job;

	public ConvertListener(final VolumeCallback transcodeListener, final Attachment attachment, final String outPath,
						   final MediaCompressor.Callback callback, final MediaCompressor.ConversionJob job) {
		this.transcodeListener = transcodeListener;
		this.attachment = attachment;
		this.outPath = outPath;
		this.callback = callback;
		this.job = job;
	}

	@Override
	public void onMediaStart() {
	}

	@Override
	public void onMediaProgress(final float progress) {
		// The listener is null when the chat view has no progress panel, so progress is then
		// dropped.
		if (transcodeListener != null)
			transcodeListener.onVolumeChanged(progress);
	}

	/**
	 * As for photos: the attachment now points at the converted file, and the original is deleted
	 * only if it lay in the app's files directory.
	 */
	@Override
	public void onMediaDone() {
		if (job.deleteOriginal)
			new File(attachment.getPath()).delete();
		// The size comes from the converted file at outPath, and the MIME becomes video/mp4 to
		// match the .mp4 output name chosen in convertAttachments.
		attachment.setSize(new File(outPath).length());
		attachment.setPath(outPath);
		attachment.setMime("video/mp4");
		final String md5sum = MediaUtils.computeFileMd5(outPath);
		if (md5sum != null)
			attachment.setMd5sum(md5sum);
		callback.onConverted(job);
	}

	@Override
	public void onMediaPause() {
	}

	@Override
	public void onMediaStop() {
	}

	@Override
	public void onError(final Exception exception) {
		// On error the attachment still points at its source, and onFailed hands that original to
		// the receiver.
		callback.onFailed(job);
	}
}
