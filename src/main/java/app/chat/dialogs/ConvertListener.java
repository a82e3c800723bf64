package app.chat.dialogs;

import app.call.listeners.VolumeCallback;

import com.rensator.android.library.model.Attachment;

/**
 * Holds what the transcoder needs for one video job. transcodeListener is null when the chat view
 * has no progress panel.
 */
public final class ConvertListener implements g.d.c_2 {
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

}
