/*
 * Converts photo and video attachments down to a chosen quality before sending, and estimates the
 * resulting file sizes. convertAttachments builds a queue of ConversionJobs on a new thread and
 * runs them one at a time. processAttachment converts one job, and on completion (directly for
 * photos, through ConvertListener for videos) the job's Callback either takes the next job or,
 * once the queue is empty, posts a DismissPanelTask. A failed job hands its unconverted attachment
 * to the receiver and then advances the queue the same way. createVideoFormat derives encoder
 * settings from source metadata, and canSendWithoutConversion checks container and track MIME
 * types against the two lists.
 */
package app.chat.dialogs;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import app.call.listeners.VolumeCallback;
import app.callbacks.AttachmentReceiver;
import app.panel.PanelProgressUpdater;
import app.panel.ProgressPanel;
import app.chat.ui.AttachmentShareTask;
import app.chat.ui.DismissPanelTask;
import app.enums.ImageQuality;
import app.util.MediaUtils;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.ChatAttachmentReceiver;

import org.m4m.MediaComposer;
import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.android.graphics.EglUtil;
import org.m4m.android.graphics.VideoEffect;
import org.m4m.domain.graphics.TextureRenderer;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MediaCompressor {

	/**
	 * The receiver must be a ChatAttachmentReceiver, since every path casts it. Photo jobs are
	 * queued before video jobs, each in list order, and the call returns at once. Conversion
	 * continues on the new thread and later on whichever thread reports a video's completion.
	 */
	public static void convertAttachments(final Context context, final List<Attachment> photoAttachments,
										  final List<Attachment> videoAttachments, final ImageQuality photoQuality,
										  final ImageQuality videoQuality, final AttachmentReceiver messageAttachmentReceiver) {

		final String externalFileDir = MediaUtils.getExternalFilesPath(context);

		// This flag stays false for an empty path, for a path that exists but is not a directory,
		// or when mkdirs fails.
		boolean externalDirExists = false;
		if (!externalFileDir.isEmpty()) {
			final File externalFileDirectory = new File(externalFileDir);
			if (!externalFileDirectory.exists() || externalFileDirectory.isDirectory()) {
				if (externalFileDirectory.exists())
					externalDirExists = true;
				else if (externalFileDirectory.mkdirs())
					externalDirExists = true;
			}
		}

		// Without that directory nothing is converted. Only the first photo, or the first video
		// when there are no photos, is handed to the receiver unchanged.
		if (!externalDirExists) {
			if (photoAttachments != null && !photoAttachments.isEmpty()) {
				final Attachment attachment = photoAttachments.get(0);
				((ChatAttachmentReceiver) messageAttachmentReceiver).onAttachmentReady(attachment);
			} else if (videoAttachments != null && !videoAttachments.isEmpty()) {
				final Attachment attachment = videoAttachments.get(0);
				((ChatAttachmentReceiver) messageAttachmentReceiver).onAttachmentReady(attachment);
			}
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Enqueue the photos and videos that need to be converted individually
				List<ConversionJob> queue = new LinkedList<>();
				// One callback instance is shared by all jobs. After the first job is taken below,
				// onConverted is where each further job is pulled, so every finished job starts
				// the next, and the last one dismisses the panel.
				Callback callback = new Callback() {
					@Override
					public void onConverted(final ConversionJob job) {
						if (queue.isEmpty()) {
							final ChatAttachmentReceiver chatReceiver = (ChatAttachmentReceiver) messageAttachmentReceiver;
							chatReceiver.chatView.post(new DismissPanelTask(chatReceiver));
						} else {
							final ConversionJob nextJob = queue.remove(0);
							processAttachment(context, nextJob);
						}
					}

					@Override
					public void onFailed(final ConversionJob job) {
						final Attachment attachment = job.attachment;
						final ChatAttachmentReceiver chatReceiver = (ChatAttachmentReceiver) messageAttachmentReceiver;
						chatReceiver.onAttachmentReady(attachment);
						onConverted(job);
					}

					@Override
					public AttachmentReceiver getReceiver() {
						return messageAttachmentReceiver;
					}
				};
				// A null, ORIGINAL or ASK quality means these photos are not queued at all.
				if (photoAttachments != null && photoQuality != null &&
						photoQuality != ImageQuality.ORIGINAL && photoQuality != ImageQuality.ASK) {
					for (final Attachment attachment : photoAttachments) {
						final String outPath = MediaUtils.uniqueFilePath(externalFileDir + "/" +
								MediaUtils.sanitizeFileName(attachment.getName(), true));
						// Only sources already inside the external files directory are deleted
						// after conversion; files elsewhere are left in place.
						final boolean deleteOriginal = attachment.getPath().startsWith(externalFileDir);
						queue.add(new ConversionJob(MediaKind.PHOTO, attachment, outPath, deleteOriginal, photoQuality, callback));
					}
				}

				if (videoAttachments != null && videoQuality != null &&
						videoQuality != ImageQuality.ORIGINAL && videoQuality != ImageQuality.ASK) {
					for (final Attachment attachment : videoAttachments) {
						final String ext = MediaUtils.getSafeExtension(attachment.getName());
						final String sourceName = attachment.getName();
						final int dot = sourceName.lastIndexOf('.');
						// This replaces the last extension with .mp4: clip.mov becomes clip.mp4,
						// while .hidden (dot at index 0) becomes .hidden.mp4.
						final String name = (dot > 0 ? sourceName.substring(0, dot) : sourceName) + ".mp4";
						final String outPath = MediaUtils.uniqueFilePath(externalFileDir + "/" + MediaUtils.sanitizeFileName(name, true));
						final boolean deleteOriginal = attachment.getPath().startsWith(externalFileDir);
						queue.add(new ConversionJob(MediaKind.VIDEO, attachment, outPath, deleteOriginal, videoQuality, callback));
					}
				}

				// With nothing to convert, the panel is dismissed right away.
				if (queue.isEmpty()) {
					final ChatAttachmentReceiver chatReceiver = (ChatAttachmentReceiver) messageAttachmentReceiver;
					chatReceiver.chatView.post(new DismissPanelTask(chatReceiver));
				} else {
					final ConversionJob job = queue.remove(0);
					processAttachment(context, job);
				}
			}
		}).start();
	}

	/**
	 * Assumes the file size scales with pixel count, and decodes only the image bounds. Example: a
	 * 4000x3000, 5,000,000-byte photo at MEDIUM gets a long side of 1280 and a height of 1280 /
	 * 1.333 = 960. That keeps 1,228,800 / 12,000,000 = 0.1024 of the pixels, for an estimate of
	 * 512,000 bytes.
	 */
	public static long estimatePhotoSize(final String sourcePath, final long fileSize, final ImageQuality quality) {
		if (quality == ImageQuality.ORIGINAL || quality == ImageQuality.ASK)
			return fileSize;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(sourcePath, options);
		int sourceWidth = options.outWidth;
		int sourceHeight = options.outHeight;
		long sourcePixels = sourceWidth * sourceHeight;

		boolean isLandscapeSource = sourceWidth > sourceHeight;

		float sourceAspectRatio = (float) sourceWidth / (float) sourceHeight;
		int longSide;

		if (isLandscapeSource)
			longSide = sourceWidth;
		else
			longSide = sourceHeight;

		// Math.min never enlarges. Every quality other than HIGH and MEDIUM uses 1024.
		if (quality == ImageQuality.HIGH)
			longSide = Math.min(longSide, 1920);
		else if (quality == ImageQuality.MEDIUM)
			longSide = Math.min(longSide, 1280);
		else
			longSide = Math.min(longSide, 1024);

		int destWidth, destHeight;
		if (isLandscapeSource) {
			destWidth = longSide;
			destHeight = (int) (destWidth / sourceAspectRatio);
		} else {
			destHeight = longSide;
			destWidth = (int) (destHeight * sourceAspectRatio);
		}

		long destPixels = destWidth * destHeight;

		float ratio = (float) destPixels / (float) sourcePixels;

		return (long) (fileSize * ratio);
	}

	/**
	 * Returns 0 when the path is null, cannot be opened, or has no duration. The estimate is the
	 * duration in whole seconds times the quality's video bit rate in bytes, scaled by how the
	 * real file size compares with the size implied by the source bit rate.
	 */
	@TargetApi(18)
	public static long estimateVideoSize(final String sourcePath, final long fileSize, final ImageQuality quality) {
		if (quality == ImageQuality.ORIGINAL || quality == ImageQuality.ASK)
			return fileSize;

		if (sourcePath == null)
			return 0;

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(sourcePath);
		} catch (IllegalArgumentException ignored) {
			MediaUtils.releaseQuietly(retriever);
			return 0;
		}

		int sourceDuration = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION, -1);
		if (sourceDuration < 0) {
			MediaUtils.releaseQuietly(retriever);
			return 0;
		}

		int sourceBitrate = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE, -1);

		// The ratio stays 1 when the bit rate or file size is unknown. Example: 8,000,000 bit/s
		// over 10,000 ms implies 10,000,000 bytes, so an 11,000,000-byte file gives a ratio of
		// 1.1.
		float ratio = 1f;
		if (sourceBitrate > 0 && fileSize > 0) {
			long sourceSize = (long) ((float) (sourceBitrate / 8) * sourceDuration / 1000f);
			ratio = (float) fileSize / (float) sourceSize;
		}

		int videoBitRate;
		if (quality == ImageQuality.HIGH)
			videoBitRate = 1024 * 4096; // 4 Mbit/s
		else if (quality == ImageQuality.MEDIUM)
			videoBitRate = 1024 * 2560; // 2.5 Mbit/s
		else
			videoBitRate = 1024 * 1024; // 1 Mbit/s

		double frameRate = 30.0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final String captureFramerate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
			if (captureFramerate != null) {
				try {
					frameRate = Double.parseDouble(captureFramerate);
				} catch (final NumberFormatException ignore) {
				}
			}
		}
		MediaUtils.releaseQuietly(retriever);
		// The frame rate stays 30 below API 23, or when the capture rate is missing or unparsable,
		// so the boost applies only to known rates above 30; 1,048,576 becomes 1,572,864.
		if (frameRate > 30.0) {
			videoBitRate *= 1.5; // 1.5x the video bit rate for fps over 30
		}

		// Integer division drops partial seconds, so 10,500 ms counts as 10. At MEDIUM that is 10
		// * 327,680 = 3,276,800 bytes, and 3,604,480 with the 1.1 ratio above.
		long size = (long) (sourceDuration / 1000) * (videoBitRate / 8);

		return (long) (size * ratio);
	}

	/**
	 * Photos are converted synchronously on the calling thread and reported through the job's
	 * callback. For videos this starts the transcoder, and ConvertListener reports completion or
	 * failure later.
	 */
	public static void processAttachment(final Context context, final ConversionJob job) {

		if (job.kind == MediaKind.PHOTO) {

			final Attachment attachment = job.attachment;
			final String outPath = job.outputPath;
			final ImageQuality quality = job.quality;
			final Callback callback = job.callback;

			final ChatAttachmentReceiver chatAttachmentReceiver = (ChatAttachmentReceiver) callback.getReceiver();
			chatAttachmentReceiver.chatView.post(new AttachmentShareTask(chatAttachmentReceiver, attachment));

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(attachment.getPath(), options);
			int sourceWidth = options.outWidth;
			int sourceHeight = options.outHeight;

			int maxSourceSize = Math.max(sourceWidth, sourceHeight);
			int maxDestSize = maxSourceSize;

			// The cap applies to the long side and never exceeds the source. A quality other than
			// HIGH, MEDIUM or LOW hands the attachment over unconverted and returns.
			if (quality == ImageQuality.HIGH)
				maxDestSize = Math.min(maxDestSize, 1920);
			else if (quality == ImageQuality.MEDIUM)
				maxDestSize = Math.min(maxDestSize, 1280);
			else if (quality == ImageQuality.LOW)
				maxDestSize = Math.min(maxDestSize, 1024);
			else {
				chatAttachmentReceiver.onAttachmentReady(attachment);
				return;
			}

			final String sourceFilePath = attachment.getPath();

			boolean compressSuccessful = false;

			// Sampled decoding can still leave the bitmap above the cap, so it is scaled once
			// more, keeping the aspect ratio: a 1500x1000 result with a 1280 cap becomes 1280x853.
			Bitmap imageBitmap = MediaUtils.decodeSampledBitmap(sourceFilePath, maxDestSize, maxDestSize);
			if (imageBitmap != null) {

				int w = imageBitmap.getWidth();
				int h = imageBitmap.getHeight();
				if (w > maxDestSize || h > maxDestSize) {

					float aspectRatio = (float) imageBitmap.getWidth() / (float) imageBitmap.getHeight();

					int destWidth, destHeight;
					if (w > h) {
						destHeight = (int) ((float) maxDestSize / aspectRatio);
						destWidth = maxDestSize;
					} else {
						destWidth = (int) ((float) maxDestSize * aspectRatio);
						destHeight = maxDestSize;
					}

					imageBitmap = Bitmap.createScaledBitmap(imageBitmap, destWidth, destHeight, true);
				}

				// The rotation from the source's EXIF tag is applied to the pixels themselves
				// before saving.
				final int imageRotation = MediaUtils.getExifRotation(sourceFilePath);

				if (imageRotation != 0)
					imageBitmap = MediaUtils.rotateBitmap(imageBitmap, imageRotation);

				// The output is always JPEG at quality 95, whatever the source format, which is
				// why the MIME type is then set to image/jpg.
				compressSuccessful = MediaUtils.saveBitmap(imageBitmap, outPath,
						Bitmap.CompressFormat.JPEG, 95);
			}

			if (compressSuccessful) {
				if (job.deleteOriginal) {
					final String originalPath = attachment.getPath();
					File file = new File(originalPath);
					file.delete();
				}

				// The display name is kept even though the path now points to the converted file.
				final String attachmentName = attachment.getName();

				attachment.setSize(new File(outPath).length());
				attachment.setPath(outPath);
				attachment.setName(attachmentName);
				attachment.setMime("image/jpg");
				attachment.setHasPreview(true);

				final String md5sum = MediaUtils.computeFileMd5(outPath);
				if (md5sum != null)
					attachment.setMd5sum(md5sum);

				callback.onConverted(job);
			} else {
				// Hands over the original through the callback, which also advances the queue.
				callback.onFailed(job);
			}
		} else if (job.kind == MediaKind.VIDEO) {

			final Attachment attachment = job.attachment;
			final String outPath = job.outputPath;
			final ImageQuality quality = job.quality;
			final Callback callback = job.callback;
			final ChatAttachmentReceiver chatAttachmentReceiver = (ChatAttachmentReceiver) callback.getReceiver();
			final ChatView chatView = chatAttachmentReceiver.chatView;

			// The progress listener is shared through the static ProgressPanel.progressListener
			// and created only once. Without a progress panel it stays null, and ConvertListener
			// skips progress updates.
			ProgressPanel progressPanel = chatView.progressPanel;
			VolumeCallback progressListener = null;
			if (progressPanel != null) {
				progressListener = ProgressPanel.progressListener;
				if (progressListener == null) {
					progressListener = new PanelProgressUpdater(progressPanel);
					ProgressPanel.progressListener = progressListener;
				}
			}
			ConvertListener convertListener = new ConvertListener(progressListener, attachment, outPath, callback, job);

			chatView.post(new AttachmentShareTask(chatAttachmentReceiver, attachment));

			final String sourceFilePath = attachment.getPath();

			MediaMetadataRetriever retriever = new MediaMetadataRetriever();
			try {
				AndroidMediaObjectFactory transcoder = new AndroidMediaObjectFactory(context);
				try {
					retriever.setDataSource(sourceFilePath);
				} catch (IllegalArgumentException e) {
					// An unreadable source fails the job before any transcoding, and the finally
					// block still releases the retriever.
					callback.onFailed(job);
					return;
				}

				MediaComposer builder = new MediaComposer(transcoder, convertListener);
				builder.addSourceFile(sourceFilePath);

				builder.setTargetFile(outPath);

				// A rotated source gets a VideoEffect that turns the frames, cropping to keep the
				// aspect ratio. createVideoFormat sets rotation-degrees to 0, so the output
				// carries no rotation tag.
				int imageRotation = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
				if (imageRotation != 0) {
					EglUtil rotate = EglUtil.getInstance();
					VideoEffect rotateEffect = new VideoEffect(imageRotation, rotate);
					rotateEffect.setFillMode(TextureRenderer.FillMode.PreserveAspectCrop);
					builder.addVideoEffect(rotateEffect);
				}

				VideoFormatAndroid mediaFormat = createVideoFormat(quality, retriever);
				builder.setTargetVideoFormat(mediaFormat);

				// Audio is always re-encoded as AAC LC, 48 kHz stereo, at 98,304 bit/s.
				final AudioFormatAndroid audioFormat = new AudioFormatAndroid("audio/mp4a-latm", 48000, 2);
				audioFormat.setInteger("bitrate", 96 * 1024);
				audioFormat.setInteger("aac-profile", MediaCodecInfo.CodecProfileLevel.AACObjectLC);
				builder.setTargetAudioFormat(audioFormat);

				// The job's callback is called later from ConvertListener's onMediaDone or
				// onError.
				builder.start();
			} catch (IOException e) {
				callback.onFailed(job);
				return;
			} finally {
				MediaUtils.releaseQuietly(retriever);
			}
		}
	}


	/**
	 * Missing metadata falls back to 1280x720, no rotation and 2.5 Mbit/s. The long side is capped
	 * by quality (1280, 1024 or 640), the short side follows the aspect ratio, and bit rate and
	 * frame rate are capped too. Example: a 1080x1920 portrait clip at HIGH gets a 1280 long side
	 * and becomes 720x1280.
	 */
	public static VideoFormatAndroid createVideoFormat(final ImageQuality quality, MediaMetadataRetriever retriever) {
		final int originalWidth = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, 1280);
		final int originalHeight = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, 720);
		final int originalRotation = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, 0);
		final boolean landscape = originalWidth > originalHeight;
		final int width = landscape ? originalWidth : originalHeight;
		final float aspectRatio = (float) originalWidth / (float) originalHeight;
		final int originalBitrate = MediaUtils.extractIntMetadata(retriever, MediaMetadataRetriever.METADATA_KEY_BITRATE, 2560 * 1024);
		double frameRate = 30.0;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final String captureFramerate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
			if (captureFramerate != null) {
				try {
					frameRate = Double.parseDouble(captureFramerate);
				} catch (final NumberFormatException ignore) {
				}
			}
		}
		int videoWidth;
		int videoHeight;
		int videoBitRate;
		int videoFrameRate;
		if (quality == ImageQuality.HIGH) {
			videoWidth = Math.min(width, 1280);
			videoBitRate = Math.min(originalBitrate, 1024 * 4096); // 4 Mbit/s
			videoFrameRate = Math.min((int) frameRate, 30);
		} else if (quality == ImageQuality.MEDIUM) {
			videoWidth = Math.min(width, 1024);
			videoBitRate = Math.min(originalBitrate, 1024 * 2560); // 2.5 Mbit/s
			videoFrameRate = Math.min((int) frameRate, 24);
		} else {
			videoWidth = Math.min(width, 640);
			videoBitRate = Math.min(originalBitrate, 1024 * 1024); // 1 Mbit/s
			videoFrameRate = Math.min((int) frameRate, 24);
		}
		// Rates between 24 and 30 are lowered to 24, so a 25 fps source at HIGH is encoded at 24
		// fps, while exactly 30 stays.
		if (videoFrameRate > 30) {
			videoBitRate *= 1.5; // 1.5x the video bit rate for fps over 30
		} else if (videoFrameRate > 24 && videoFrameRate < 30) {
			videoFrameRate = 24;
		}
		if (landscape) {
			videoHeight = (int) ((float) videoWidth / aspectRatio);
		} else {
			videoHeight = videoWidth;
			videoWidth = (int) ((float) videoHeight * aspectRatio);
		}

		final VideoFormatAndroid format;
		// For 90 or 270 degrees the width and height are swapped, because the rotation effect
		// turns the frames upright and the format records a rotation of 0.
		if (originalRotation != 0 && originalRotation != 180) {
			format = new VideoFormatAndroid("video/avc", videoHeight, videoWidth);
		} else {
			format = new VideoFormatAndroid("video/avc", videoWidth, videoHeight);
		}

		int videoBitRateInKBytes = videoBitRate / 1024;
		// Bitrate is capped at width * height * 60 * 0.00007 kbit. Example: a product of
		// 921,600 gives 3870, times 1024 = 3,962,880 bit/s, under the HIGH 4096 kbit cap.
		int ratio = format.getVideoFrameSize().width() * format.getVideoFrameSize().height() * 30 * 2;
		double coefficient = 0.00007;
		double averageBitRate = ratio * coefficient;

		// This takes the smaller of the estimate and the quality cap in kbit, then converts back
		// to bit/s. Example: 640x360 at LOW gives 230,400 * 60 * 0.00007 = 967.68, truncated to
		// 967, which is below 1024, giving 990,208 bit/s.
		int expectedBitRate = (averageBitRate < videoBitRateInKBytes ? (int) averageBitRate : videoBitRateInKBytes) * 1024;
		format.getNativeFormat().setInteger("bitrate", expectedBitRate);
		format.getNativeFormat().setInteger("frame-rate", videoFrameRate);
		// Requests a key frame every second.
		format.getNativeFormat().setInteger("i-frame-interval", 1);
		format.getNativeFormat().setInteger("rotation-degrees", 0);
		return format;
	}

	/**
	 * Any image/ MIME passes without the file being inspected. A video passes only if its declared
	 * MIME is in VIDEO_MIME_TYPES and it has at least one track, each a listed video or audio
	 * type. A track of any other kind, or one with no MIME, rejects the file. path must be
	 * non-null.
	 */
	@TargetApi(18)
	public static boolean canSendWithoutConversion(final String path, final String mime) {
		if (path.isEmpty() || mime == null || mime.isEmpty()) {
			return false;
		} else if (mime.startsWith("image/")) {
			return true;
		} else if (mime.startsWith("video")) {
			if (isVideoMime(mime)) {
				final MediaExtractor extractor = new MediaExtractor();
				// The extractor is released on every path: here on a failed open, otherwise in the
				// finally block below.
				try {
					extractor.setDataSource(path);
				} catch (final IOException e) {
					extractor.release();
					return false;
				}
				try {
					final int count = extractor.getTrackCount();
					for (int i=0;i<count;i++) {
						final MediaFormat format = extractor.getTrackFormat(i);
						final String formatMime = format.getString(MediaFormat.KEY_MIME);
						if (formatMime == null) {
							return false;
						} else if (formatMime.startsWith("video/")) {
							if (!isVideoMime(formatMime))
								return false;
						} else if (formatMime.startsWith("audio/")) {
							boolean acceptedAudioMime = false;
							for (final String audioMime : AUDIO_MIME_TYPES) {
								if (formatMime.equals(audioMime)) {
									acceptedAudioMime = true;
									break;
								}
							}
							if (!acceptedAudioMime)
								return false;
						} else {
							return false;
						}
					}
					// A file with no tracks is not sent as is.
					return count > 0;
				} finally {
					extractor.release();
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Both the declared MIME and each video track's MIME must appear here, matched exactly by
	 * isVideoMime.
	 */
	public static final String[] VIDEO_MIME_TYPES = new String[] {
			"video/mpeg",
			"video/mp4",
			"video/avc",
			"video/3gpp",
			"video/3gpp2",
			"video/x-matroska",
			"video/mp2ts",
			"video/webm"
	};

	/**
	 * These are the allowed audio track MIME types; they are compared with equals, so case and any
	 * parameters must match exactly.
	 */
	public static final String[] AUDIO_MIME_TYPES = new String[] {
			"audio/mp4a-latm",
			"audio/mpeg",
			"audio/mp4",
			"audio/x-wav",
			"audio/amr",
			"audio/amr-wb",
			"audio/ogg",
			"application/ogg",
			"audio/aac",
			"audio/aac-adts",
			"audio/x-matroska"
	};

	/**
	 * mime must be non-null. The comparison is exact and case-sensitive, so video/MP4 does not
	 * match.
	 */
	public static boolean isVideoMime(final String mime) {
		for (final String videoMime : VIDEO_MIME_TYPES) {
			if (mime.equals(videoMime))
				return true;
		}
		return false;
	}

	/**
	 * Reports the outcome of a single ConversionJob; convertAttachments implements it to drive its
	 * queue.
	 */
	public interface Callback {
		void onConverted(final ConversionJob job);
		void onFailed(final ConversionJob job);

		// Receiver that the attachments are handed to
		AttachmentReceiver getReceiver();
	}

	/**
	 * Selects which branch of processAttachment handles a job.
	 */
	public enum MediaKind {PHOTO, VIDEO}

	/**
	 * Holds everything processAttachment needs for one attachment, including where to write the
	 * result and whether to delete the source afterwards. The attachment is updated in place on
	 * success.
	 */
	public static class ConversionJob {
		public MediaKind kind;
		public Attachment attachment;
		public String outputPath;
		public boolean deleteOriginal;
		public ImageQuality quality;
		public Callback callback;

		public ConversionJob(final MediaKind kind, final Attachment attachment, final String outputPath,
							 final boolean deleteOriginal, final ImageQuality quality, final Callback callback) {
			this.kind = kind;
			this.attachment = attachment;
			this.outputPath = outputPath;
			this.deleteOriginal = deleteOriginal;
			this.quality = quality;
			this.callback = callback;
		}
	}

}
