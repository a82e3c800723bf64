/*
 * Builds the styled text shown for chat messages, plus a few small display helpers. The central
 * path is getMessageText: it picks a template by message type, fills in sender and other names,
 * records where each inserted name sits, and bolds or italicizes those ranges. replaceRange,
 * replaceAllTracked and replaceMentions keep the recorded ranges correct as the string changes
 * length. Every span is placed through setSpanSafe, which clamps indices instead of failing.
 * Because toSpannable returns a Spannable argument as is, the style helpers add spans to the
 * caller's object rather than to a copy. The other static methods encode QR bitmaps, mix and
 * darken colours, map MIME types and platforms to types or icons, convert lists to arrays, pick
 * display names and highlight search words.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import app.emoji.ApiClient;
import app.emoji.AttrRes;
import app.emoji.EmojiIds;
import com.kpn.zorgmessenger.R;
import app.emoji.store.AppPreferences;
import app.emoji.store.EmojiDatabase;
import app.enums.AttachmentType;
import app.enums.ChatMessageType;
import app.enums.EndToEndDeviceEvent;
import app.enums.NotificationType;
import app.error.MissingModelException;
import app.invite.model.Invitee;
import app.invite.model.ThemeResources;
import app.invite.model.Triplet;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.UserInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageTextFormatter {

	/**
	 * Typeface.NORMAL under this class's name; used as a StyleSpan style, it adds no emphasis.
	 */
	public static final int NONE = Typeface.NORMAL;

	/**
	 * Applies each Triplet as a StyleSpan, reading first as the typeface style and second and
	 * third as start and end, which is how getMessageText builds them. Ranges are added in list
	 * order to the same Spannable, because styleSpan reuses it. Out-of-range entries are clamped
	 * or skipped by setSpanSafe rather than thrown.
	 */
	public static Spannable applyRanges(CharSequence string, List<Triplet> list) {
		Spannable styled = MessageTextFormatter.toSpannable(string);
		Triplet range;

		Iterator<Triplet> it = list.iterator();
		while (it.hasNext()) {
			range = it.next();
			styled = styleSpan(styled, range.first, range.second, range.third);
		}

		return styled;
	}

	/**
	 * Wraps the String in a new Spannable first, so the ranges land on a fresh object.
	 */
	public static Spannable applyRangesToString(String string, List<Triplet> list) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(string);
		return applyRanges(spannable, list);
	}

	/**
	 * Encodes the text as a QR code of size by size pixels and returns it as a black-on-white
	 * bitmap. It returns null for null or empty text, or when ZXing rejects the input.
	 */
	public static Bitmap createQrBitmap(String str, int size) {
		if (str == null) return null;
		if (str.isEmpty()) return null;

		EnumMap<EncodeHintType,Object> hints = new EnumMap<EncodeHintType,Object>(EncodeHintType.class);
		// A zero quiet zone lets the modules reach the bitmap edges.
		hints.put(EncodeHintType.MARGIN, 0);

		// A character set is forced only when some character is above 0xFF, that is, outside
		// Latin-1. Example: text containing only é (0xE9) keeps ZXing's default encoding, while
		// text containing € (0x20AC) switches to UTF8.
		String charset = null;
		for (int i = 0; i < str.length(); ++i) {
			if (str.charAt(i) > 0xff) {
				charset = "UTF8";
				break;
			}
		}

		if (charset != null) {
			hints.put(EncodeHintType.CHARACTER_SET, charset);
		}

		final BitMatrix matrix;
		// The writer throws WriterException for content it cannot encode and
		// IllegalArgumentException for arguments it refuses. Both yield null, so callers need only
		// a null check.
		try {
			matrix = new MultiFormatWriter().encode(str,
					BarcodeFormat.QR_CODE,
					size, size, hints);
		} catch (IllegalArgumentException | WriterException iae) {
			return null;
		}
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Row-major ARGB buffer: pixel (x, y) sits at y * width + x. It is black for a set module
		// and white otherwise, which is the layout setPixels expects with stride width.
		final int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			final int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}

		// Bitmap.createBitmap refuses zero dimensions, hence the lower bound of 1.
		if (width < 1) width = 1;
		if (height < 1) height = 1;
		// RGB_565 has no alpha channel and uses two bytes per pixel; opaque black and white
		// convert exactly.
		final Bitmap bitmap = Bitmap.createBitmap(
				width,
				height,
				Bitmap.Config.RGB_565);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	public static String replaceRange(String string, int start, int end, String rep, List<int[]> ranges) {
		// Requires 0 <= start <= end <= length, otherwise substring throws.
		String str1 = string.substring(0, start);
		String str2 = string.substring(end);
		int initialLength = string.length();
		String result = str1 + rep + str2;
		int offset = initialLength - result.length();
		if (ranges != null) {
			if (offset != 0) {
				int[] range;
				Iterator<int[]> it = ranges.iterator();
				while (it.hasNext()) {
					range = it.next();
					if (range[0] >= start) {
						range[0] -= offset;
						range[1] -= offset;
					}
				}
			}

			ranges.add(new int[] {start, start + rep.length()});
		}

		return result;
	}

	/**
	 * Replaces every regex match of pattern with rep and records each inserted range in
	 * highlightRanges through replaceRange. The matcher runs over the unchanged original string,
	 * so each match is shifted by the length change accumulated so far. Example: with
	 * "%%username%%" (12 chars) replaced by "Ann" (3), shift drops by 9 per match. A second match
	 * at original index 20 is therefore replaced at 11. rep is inserted literally, not read as a
	 * replacement template.
	 */
	public static String replaceAllTracked(String originalString, String pattern, String rep, List<int[]> highlightRanges) {
		String string = originalString;
		String found;
		int start;
		int end;

		Matcher m = Pattern.compile(pattern).matcher(string);
		// Matches refer to the original string, so move them by the length change so far
		int shift = 0;
		while (m.find()) {
			start = m.start() + shift;
			end = m.end() + shift;
			found = string.substring(start, end);
			string = replaceRange(string, start, end, rep, highlightRanges);
			shift += rep.length() - (end - start);
		}

		return string;
	}

	/**
	 * Rewrites mention markup into readable names in two passes, tracking each inserted name in
	 * highlightRanges so formatMessageText can bold it. First, every match of the all-mentions
	 * pattern becomes the localized everybody text. Then each user tag is looked up through
	 * ApiClient for the given account, and a null account or unknown tag gives the
	 * tagged_user_not_found text instead of an empty name.
	 */
	public static String replaceMentions(Context context, String string, Account account, List<int[]> highlightRanges) {
		String string1 = string;
		String found;
		int start;
		int end;

		// Replace user tags
		String by;
		Pattern pe = MediaUtils.TAG_EMAIL_PATTERN;

		// Replace all mentions
		Pattern pattern = MediaUtils.TAG_ALL_PATTERN;
		Matcher m = pattern.matcher(string1);
		by = context.getResources().getString(R.string.everybody);
		// Matches refer to the original string, so move them by the length change so far
		int shift = 0;
		while (m.find()) {
			start = m.start() + shift;
			end = m.end() + shift;
			found = string1.substring(start, end);
			string1 = replaceRange(string1, start, end, by, highlightRanges);
			shift += by.length() - (end - start);
		}

		// The user-tag matcher is rebuilt after every replacement, so each search starts just
		// after the previous replacement in the current string and m.start() needs no shift. The
		// loop ends when no tag is left after that point.
		m = pe.matcher(string1);
		int next = 0;
		while (m.find(next)) {
			by = "";
			start = m.start();
			end = m.end();
			found = string1.substring(start, end);
			// The tag value is what remains after removing the "[tag=" prefix and every "]"; it is
			// the key passed to getUserByTag.
			found = found.replace("[tag=", "").replace("]", "");
			ApiClient apiClient = ApiClient.getInstance(context);
			if (account != null) {
				// The lookup needs an account; without one the name stays empty and falls through
				// to the not-found text.
				UserInfo user = apiClient.getUserByTag(found, account);
				if (user != null) {
					by = "@" + getUserDisplayName(context, user);
				}
			}
			if (by.isEmpty()) by = context.getResources().getString(R.string.tagged_user_not_found);
			string1 = replaceRange(string1, start, end, by, highlightRanges);

			m = pe.matcher(string1);
			// Resuming after the inserted text keeps a name that itself looks like a tag from
			// being matched again.
			next = start + by.length();
		}

		return string1;
	}

	/**
	 * Runs replaceMentions on the text and bolds every range it reports, so each substituted name
	 * or everybody label is bold in the new Spannable. The ranges come from replaceRange on a
	 * fresh list, so each has two entries.
	 */
	public static Spannable formatMessageText(Context context, String string, Account account) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(string);
		Spannable styledAndReplaced;

		List<int[]> highlightRanges = new LinkedList<>();
		String replacementString = replaceMentions(context, spannable.toString(), account, highlightRanges);
		styledAndReplaced = Spannable.Factory.getInstance().newSpannable(replacementString);
		int[] spanIndices;
		for (int i = 0; i < highlightRanges.size(); ++i) {
			spanIndices = highlightRanges.get(i);
			if (spanIndices.length == 2) {
				styledAndReplaced = MessageTextFormatter.styleSpan(styledAndReplaced, Typeface.BOLD, spanIndices[0], spanIndices[1]);
			}
		}

		return styledAndReplaced;
	}

	/**
	 * Builds a new Spannable from the string and colours [start, end) with the given ARGB colour,
	 * with indices clamped by setSpanSafe.
	 */
	public static Spannable foregroundSpan(String string, int color, int start, int end) {
		Spannable styled = MessageTextFormatter.toSpannable(Spannable.Factory.getInstance().newSpannable(string));
		return setSpanSafe(styled, new ForegroundColorSpan(color), start, end);
	}

	/**
	 * Places the drawable resource over [start, end) as an ImageSpan drawn at width by height,
	 * because those become its bounds. A null drawable returns the input unchanged; otherwise the
	 * input itself receives the span.
	 */
	public static Spannable imageSpan(Resources resources, Spannable string, int id, int start, int end, int width, int height) {
		Drawable bg = resources.getDrawable(id, null);
		if (bg == null) return string;

		bg.setBounds(0, 0, width, height);
		return setSpanSafe(string, new ImageSpan(bg), start, end);
	}

	/**
	 * Clamps the range into the text before calling setSpan. end is cut to the length, a start
	 * past end moves to end - 1, and a negative start becomes 0. Example: on length 10, the range
	 * 12..15 becomes 9..10, so the last character is still styled; 3..3 returns untouched. A range
	 * still invalid after clamping, such as a negative end, makes setSpan throw
	 * IndexOutOfBoundsException. That exception is swallowed and the spannable returned as is.
	 */
	public static Spannable setSpanSafe(Spannable spannable, Object span, int start, int end) {
		if (end > spannable.length()) end = spannable.length();
		if (start > end) start = end - 1;
		if (start < 0) start = 0;
		if (start == end) return spannable;

		try {
			// EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later inserted at either
			// edge.
			spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (IndexOutOfBoundsException e) {
			// Ignore
		}

		return spannable;
	}

	/**
	 * Adds a StyleSpan with the Typeface style to [start, end). A Spannable argument is changed in
	 * place and returned; any other CharSequence is first copied as plain text.
	 */
	public static Spannable styleSpan(CharSequence string, int style, int start, int end) {
		Spannable spannable = MessageTextFormatter.toSpannable(string);
		return setSpanSafe(spannable, new StyleSpan(style), start, end);
	}

	/**
	 * Same as styleSpan, but always on a new Spannable built from the string.
	 */
	public static Spannable styleSpanFromString(String string, int style, int start, int end) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(string);
		return styleSpan(spannable, style, start, end);
	}

	/**
	 * Mixes two colours channel by channel, alpha included: ratio 0 gives color1 and ratio 1 gives
	 * color2. Each channel is a weighted sum truncated to int. Example: black and white at 0.5
	 * give 127.5, stored as 127 in each colour channel.
	 */
	public static int blendColors(int color1, int color2, float ratio) {
		final float inverseRatio = 1F - ratio;
		final float r = Color.red(color2) * ratio + Color.red(color1) * inverseRatio;
		final float g = Color.green(color2) * ratio + Color.green(color1) * inverseRatio;
		final float b = Color.blue(color2) * ratio + Color.blue(color1) * inverseRatio;
		final float a = Color.alpha(color2) * ratio + Color.alpha(color1) * inverseRatio;
		return Color.argb((int) a, (int) r, (int) g, (int) b);
	}

	// Helper methods

	public static Spannable toSpannable(CharSequence input) {
		// Returns the same object when it is already Spannable, so spans added afterwards appear
		// on the caller's text. A Spanned that is not Spannable loses its spans, because only
		// toString() is copied.
		if (input instanceof Spannable) return (Spannable) input;
		else return Spannable.Factory.getInstance().newSpannable(input.toString());
	}

	/**
	 * Removes every emoji known to EmojiDatabase and every newline, then cuts the result to 1024
	 * characters; null gives an empty string. The emoji index is built on first use while
	 * emojiDrawables is still null, because the loop below reads its keys.
	 */
	public static String stripSmileys(Context context, String string) {
		if (string == null) return "";

		EmojiDatabase emojiDb = EmojiDatabase.getInstance(context);
		if (emojiDb.emojiDrawables == null) {
			emojiDb.populateIndices();
		}

		String result = string;
		for (String shortCode : emojiDb.emojiDrawables.keySet()) {
			// Each key is a short code; decodeCodePoints turns it into the character sequence that
			// is removed.
			result = result.replace(emojiDb.decodeCodePoints(shortCode), "");
		}

		result = result.replace("\n", "");

		// Example: a 1500-character result keeps characters 0 to 1023.
		int maxLength = 1024;
		if (result.length() > maxLength) result = result.substring(0, maxLength);
		return result;
	}

	/**
	 * Produces the text shown for a chat message, choosing a template by message type and bolding
	 * the names placed into it. replaceCodes prefixes an ordinary message with "sender: ".
	 * includeDetails adds a camera mark for started calls and, for ordinary messages, extra lines
	 * for timers, location and attachments. Emoji image spans are added, in the request and
	 * ordinary branches, only when includeDetails is false. Branches that build nothing leave
	 * spannable null, and the raw message text is returned at the end.
	 */
	public static CharSequence getMessageText(Context context, MessageData message, boolean replaceCodes, boolean includeDetails) {
		final UserInfo user;
		// Without the sender no template can be filled, so the raw text comes back unstyled.
		try {
			user = message.getUser();
		} catch (MissingModelException e) {
			// User not available
			return Spannable.Factory.getInstance().newSpannable(message.getMessage());
		}

		CharSequence spannable = null;
		final List<Triplet> styleRanges;
		String messagePrefix;
		final List<int[]> highlightRanges;

		// Set user display name
		String senderUserName = MessageTextFormatter.getUserDisplayName(context, user);

		// Deleted messages ignore the message type. The text is the deleted label plus the sender,
		// and the bold range is counted back from the end so the label's length does not matter.
		if (message.isDeleted()) {
			messagePrefix = context.getResources().getString(R.string.message_chat_deleted)
					+ " " + senderUserName;
			spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
			return MessageTextFormatter.styleSpan(spannable, Typeface.BOLD,
					spannable.length() - senderUserName.length(), spannable.length());
		}

		// Member changes list the added users, then the removed users, then the sender, each part
		// closed by a theme string. index always equals the current length of usersString, which
		// is what makes each Triplet line up with its name.
		if (message.getType() == ChatMessageType.CHANGED_MEMBERS) {
			MessagePayload addedPayload = message.getMessagePayload(NotificationType.USERS_ADDED_TO_CHAT);
			MessagePayload removedPayload = message.getMessagePayload(NotificationType.USERS_REMOVED_FROM_CHAT);
			LinkedList<MessagePayloadUser> addedMessagePayloadUsers = new LinkedList<>();
			if (addedPayload != null) {
				addedMessagePayloadUsers.addAll(addedPayload.getMessagePayloadUsers());
			}
			LinkedList<MessagePayloadUser> removedMessagePayloadUsers = new LinkedList<>();
			if (removedPayload != null) {
				removedMessagePayloadUsers.addAll(removedPayload.getMessagePayloadUsers());
			}

			Triplet addedStyle;
			Triplet removedStyle;

			// Check if user only left the conversation
			boolean userLeft = false;
			// Only a single removed user equal to the sender counts as leaving. A failed user
			// lookup leaves userLeft false, and the general list is shown instead.
			if (removedMessagePayloadUsers.size() == 1) {
				try {
					userLeft = removedMessagePayloadUsers.get(0).getUser().getId() == user.getId();
				} catch (MissingModelException e) {
					// Ignore
				}
			}

			// A self-removal reads as the sender plus one theme string, with only the sender bold.
			if (userLeft) {
				messagePrefix = senderUserName + " "
						+ context.getResources().getString(ThemeResources.getInstance().contactMessage);
				spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
				// Apply sender bold
				return MessageTextFormatter.styleSpan(spannable,
						Typeface.BOLD, 0, senderUserName.length());

			} else if (addedMessagePayloadUsers.size() > 0 || removedMessagePayloadUsers.size() > 0) {
				// Formatted list of users
				String usersString = "";
				// Reached only when at least one user was added or removed. With both lists empty,
				// the raw message text is returned at the end.
				int index = 0;
				styleRanges = new LinkedList<>();

				if (!addedMessagePayloadUsers.isEmpty()) {
					boolean firstItem = true;
					for (MessagePayloadUser mpu : addedMessagePayloadUsers) {
						UserInfo addedUser = null;
						try {
							addedUser = mpu.getUser();
						} catch (MissingModelException e) {
							// Ignore
						}

						// A missing user gives an empty name, whose zero-length range setSpanSafe
						// skips.
						String username = MessageTextFormatter.getUserDisplayName(context, addedUser);
						final int usernameLength = username.length();

						if (firstItem) {
							// Apply bold usernames
							addedStyle = new Triplet(Typeface.BOLD, index, index + usernameLength);
							styleRanges.add(addedStyle);

							usersString = usersString + username;
							firstItem = false;
							index += usernameLength;
						} else {
							// Apply bold usernames
							addedStyle = new Triplet(Typeface.BOLD, index + 2, index + 2 + usernameLength);
							styleRanges.add(addedStyle);

							usersString = usersString + ", " + username;
							index += (2 + usernameLength);
						}
					}

					// Add correct ending to string, with spaces around the added text (yeah, the text has to contain the spaces)
					StringBuilder sb = new StringBuilder(" ");
					sb.append(context.getResources().getString(ThemeResources.getInstance().contactSubtitle));
					sb.append(" ");
					String addedUsersStringEnding = sb.toString();
					usersString = usersString + addedUsersStringEnding;
					index += addedUsersStringEnding.length();
				}

				if (!removedMessagePayloadUsers.isEmpty()) {
					boolean firstItem = true;
					for (MessagePayloadUser mpu : removedMessagePayloadUsers) {
						UserInfo removedUser = null;
						try {
							removedUser = mpu.getUser();
						} catch (MissingModelException e) {
							// Ignore
						}

						String username = MessageTextFormatter.getUserDisplayName(context, removedUser);
						final int usernameLength = username.length();

						if (firstItem) {
							// Apply bold usernames
							removedStyle = new Triplet(Typeface.BOLD, index, index + usernameLength);
							styleRanges.add(removedStyle);

							usersString = usersString + username;
							firstItem = false;
							index += usernameLength;
						} else {
							// Apply bold usernames
							removedStyle = new Triplet(Typeface.BOLD, index + 2, index + 2 + usernameLength);
							styleRanges.add(removedStyle);

							usersString = usersString + ", " + username;
							index += (2 + usernameLength);
						}
					}

					// Add removed string to complete message
					// Add correct ending to string, with spaces around the removed text (yeah, the text has to contain the spaces)
					StringBuilder sb = new StringBuilder(" ");
					sb.append(context.getResources().getString(ThemeResources.getInstance().coworkerLabel));
					sb.append(" ");
					String removedUsersStringEnding =  sb.toString();
					usersString = usersString + removedUsersStringEnding;
					index += removedUsersStringEnding.length();
				}

				// Create sender bold range
				addedStyle = new Triplet(Typeface.BOLD, index, index + senderUserName.length());
				styleRanges.add(addedStyle);

				// applyRangesToString builds a fresh Spannable and applies all the bold ranges in
				// list order.
				return MessageTextFormatter.applyRangesToString(usersString + senderUserName, styleRanges);
			}

		} else if (message.getType() == ChatMessageType.CHANGED_SUBJECT) {
			// strings
			String changedSubject = context.getResources().getString(ThemeResources.getInstance().groupEmpty);
			String changed = context.getResources().getString(R.string.text_message_body_subject_changed_changed);
			String to = context.getResources().getString(R.string.text_message_body_subject_changed_to);
			String oldSubject = "";
			String newSubject = "";

			// construct text
			MessagePayload payload = message.getMessagePayload(NotificationType.THREAD_SUBJECT_CHANGED);
			if (payload != null) {
				oldSubject = payload.getOldSubject();
				newSubject = payload.getNewSubject();
			}

			// Layout: sender, space, changedSubject, space, changed, space-quote, old subject,
			// quote-space, to, space-quote, new subject, quote.
			messagePrefix = senderUserName + " " + changedSubject + " " + changed +  " '" + oldSubject + "' " + to + " '" + newSubject + "'";
			spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
			final int part1, part2, part3, part4;

			// bold ranges of the sender, the old subject and the new subject
			part1 = senderUserName.length() + changedSubject.length();
			// Example: sender "Ann" (3), changedSubject 5 and changed 7 chars give part1 8 and
			// part2 19. The +4 skips the two single spaces and the space-quote before the old
			// subject. part4 likewise adds the quote-space and space-quote around the to text.
			part2 = part1 + changed.length() + 4;
			part3 = part2 + oldSubject.length();
			part4 = part3 + to.length() + 4;

			spannable = styleSpan(spannable, Typeface.BOLD, 0,              senderUserName.length());
			spannable = styleSpan(spannable, Typeface.BOLD, part2,          part3);
			spannable = styleSpan(spannable, Typeface.BOLD, part4,          part4 + newSubject.length());

			return spannable;

		} else if (message.getType() == ChatMessageType.CLOSED_CHAT) {
			// Closing a chat shows a theme string followed by the bold sender, counted back from
			// the end.
			messagePrefix = context.getResources().getString(ThemeResources.getInstance().privateMessage)
					+ " " + senderUserName;
			spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
			return MessageTextFormatter.styleSpan(spannable, Typeface.BOLD,
					spannable.length() - senderUserName.length(), spannable.length());

		} else if (message.getType() == ChatMessageType.CHANGED_SETTINGS) {
			// A settings change shows the bold sender at the start, followed by a fixed string.
			messagePrefix = senderUserName + " "
					+ context.getResources().getString(R.string.message_chat_changed_settings);
			spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
			return MessageTextFormatter.styleSpan(spannable, Typeface.BOLD,
					0, senderUserName.length());

		} else if (message.getType() == ChatMessageType.CONFERENCE_STARTED) {
			// The call text depends on the device: a supported device gets the audio text, an x86
			// ARC device its own text, and others the video text.
			final String starting_audio_call;
			if (MediaUtils.isDeviceSupported(context)) {
				starting_audio_call = context.getResources().getString(R.string.starting_audio_call);
			} else if (MediaUtils.isX86ArcDevice(context)) {
				starting_audio_call = context.getResources().getString(R.string.chromebox_audio_call);
			} else {
				starting_audio_call = context.getResources().getString(R.string.starting_video_call);
			}
			// Ranges are computed on the string after the camera emoji is added, so they need no
			// shift.
			messagePrefix = includeDetails ? "📹 " + starting_audio_call : starting_audio_call;
			highlightRanges = new LinkedList<>();
			// Every %%username%% becomes the sender name and is bolded; a template without the
			// placeholder comes out unstyled.
			String finalString = replaceAllTracked(messagePrefix, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_ENDED) {
			// The remaining call and recording events share this pattern: load one string, replace
			// %%username%% with the sender and bold each replacement.
			String video_call_ended = context.getResources().getString(R.string.video_call_ended);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(video_call_ended, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_JOINED) {
			String user_joined_call = context.getResources().getString(R.string.user_joined_call);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(user_joined_call, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_LEFT) {
			String user_left_call = context.getResources().getString(R.string.user_left_call);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(user_left_call, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_REJECTED) {
			String rejected_call = context.getResources().getString(R.string.user_rejected_call);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(rejected_call, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_RECORDING_STARTED) {
			String started_recording = context.getResources().getString(R.string.user_started_recording);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(started_recording, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.CONFERENCE_RECORDING_STOPPED) {
			String stopped_recording = context.getResources().getString(R.string.user_stopped_recording);
			highlightRanges = new LinkedList<>();
			String finalString = replaceAllTracked(stopped_recording, "%%username%%", senderUserName, highlightRanges);
			spannable = Spannable.Factory.getInstance().newSpannable(finalString);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) {
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}
			return spannable;

		} else if (message.getType() == ChatMessageType.END_TO_END
				// Check if end-to-end supported, otherwise the message text is shown
				&& !ApiClient.getInstance(context).cryptoManager.nativeLoaded) {
			// With native crypto loaded, END_TO_END fails this check, matches no other type, and
			// is handled by the final branch.
			messagePrefix = senderUserName + " " + context.getResources().getString(
					R.string.device_without_end_to_end);
			spannable = Spannable.Factory.getInstance().newSpannable(messagePrefix);
			return MessageTextFormatter.styleSpan(spannable, Typeface.BOLD,
					0, senderUserName.length());

		} else if (message.getType() == ChatMessageType.END_TO_END_UNABLE_TO_DECRYPT) {
			// Collects every DEVICE payload. The event used is the last one's, and it decides
			// between listing devices and the generic text.
			LinkedList<MessagePayload> payloads = new LinkedList<>();
			EndToEndDeviceEvent endToEndDeviceEvent = null;
			for (MessagePayload payload : message.getMessagePayloads()) {
				if (payload.getPayloadType() == NotificationType.DEVICE) {
					payloads.add(payload);
					endToEndDeviceEvent = payload.getDevicePayloadType();
				}
			}

			if (endToEndDeviceEvent == EndToEndDeviceEvent.DECRYPT_WITH_END_TO_END_DEVICE) {
				messagePrefix = context.getResources().getString(R.string.unable_to_decrypt_message_from_devices);
				// Placeholder shown for a device whose name is null.
				String unknystr = "<EMPTY_NAME>";

				Device device;
				for (MessagePayload payload : payloads) {
					device = null;
					try {
						device = payload.getDevice();
					} catch (MissingModelException e) {
						// Ignore
					}
					if (device != null) {
						String deviceName = device.getDeviceName();
						if (deviceName == null) deviceName = unknystr;

						// Each device goes on its own "- " line after the heading. A payload whose
						// device cannot be loaded is listed with the other_device text.
						messagePrefix = messagePrefix + "\n- " + deviceName;
					} else {
						messagePrefix = messagePrefix + "\n- "
								+ context.getResources().getString(
										R.string.other_device);
					}
				}

				return Spannable.Factory.getInstance().newSpannable(messagePrefix);
			}

			messagePrefix = context.getResources().getString(R.string.unable_to_decrypt_message);
			return Spannable.Factory.getInstance().newSpannable(messagePrefix);

		} else if (message.getType() == ChatMessageType.END_TO_END_DEVICE) {
			// For device additions, changes and removals the sender is substituted and bolded. Any
			// other event, or no DEVICE payload, leaves spannable null, so the raw text is
			// returned.
			MessagePayload messagePayload = message.getMessagePayload(NotificationType.DEVICE);
			EndToEndDeviceEvent endToEndDeviceEvent = null;
			if (messagePayload != null) {
				endToEndDeviceEvent = messagePayload.getDevicePayloadType();
			}
			if (endToEndDeviceEvent == EndToEndDeviceEvent.ADDED_END_TO_END_DEVICE
					|| endToEndDeviceEvent == EndToEndDeviceEvent.CHANGED_END_TO_END_DEVICE
					|| endToEndDeviceEvent == EndToEndDeviceEvent.REMOVED_END_TO_END_DEVICE) {
				messagePrefix = context.getResources().getString(R.string.new_or_changed_e2e_device);
				highlightRanges = new LinkedList<>();
				String finalString = replaceAllTracked(messagePrefix, "%%username%%", senderUserName, highlightRanges);
				spannable = Spannable.Factory.getInstance().newSpannable(finalString);
				int[] spanIndices;
				for (int i = 0; i < highlightRanges.size(); ++i) {
					spanIndices = highlightRanges.get(i);
					if (spanIndices.length == 2) {
						spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, spanIndices[0], spanIndices[1]);
					}
				}
				return spannable;
			}

		} else if (message.getType() == ChatMessageType.REQUEST_VERIFICATION
				|| message.getType() == ChatMessageType.REQUEST_QUESTION) {
			// Requests need the chat's account to tell whether this user is a target. A missing
			// chat, account or REQUEST payload falls back to the raw text.
			final Chat chat;
			try {
				chat = message.getChat();
			} catch (MissingModelException e) {
				// Chat is not available!
				return Spannable.Factory.getInstance().newSpannable(message.getMessage());
			}

			final Account account;
			try {
				account = chat.getAccount();
			} catch (MissingModelException e) {
				// Account is not available!
				return Spannable.Factory.getInstance().newSpannable(message.getMessage());
			}

			// Get 'request' payload and from the payload we can get all the information we need
			final MessagePayload payload = message.getMessagePayload(NotificationType.REQUEST);
			if (payload == null) {
				// Unable to format message
				return Spannable.Factory.getInstance().newSpannable(message.getMessage());
			}
			// strings
			String prefix;
			String username;
			final String idpTitle;

			// get information
			List<MessagePayloadUser> payloadUsers = payload.getMessagePayloadUsers();
			// Picks the second-person wording below. It is checked after isOwner, so an owner
			// never gets it.
			boolean receivedRequest = payload.isTargetedByRequest(account.getJid());

			// Verification wording depends on the viewer (owner, target or bystander) and on the
			// first answer. No answer means pending, "accepted" means accepted, and any other
			// value is treated as rejected.
			if (message.getType() == ChatMessageType.REQUEST_VERIFICATION) {
				List<MessagePayloadAnswer> payloadAnswers = payload.getMessagePayloadAnswers();
				MessagePayloadAnswer mpa = null;
				if (!payloadAnswers.isEmpty()) mpa = payloadAnswers.get(0);

				// construct text
				if (message.isOwner()) {
					if (mpa == null) {
						prefix = context.getResources().getString(R.string.you_asked_that_your_e2e_device_is_verified);
					} else if (mpa.getAnswer().equals("accepted")) {
						prefix = context.getResources().getString(R.string.user_accepted_the_request_to_verify_his_e2e_device);
					} else {
						prefix = context.getResources().getString(R.string.user_rejected_the_request_to_verify_his_e2e_device);
					}
				} else if (receivedRequest) {
					if (mpa == null) {
						prefix = context.getResources().getString(R.string.user_requested_to_verify_your_e2e_device);
					} else if (mpa.getAnswer().equals("accepted")) {
						prefix = context.getResources().getString(R.string.you_accepted_the_request_to_verify_the_e2e_device);
					} else {
						prefix = context.getResources().getString(R.string.you_rejected_the_request_to_verify_the_e2e_device);
					}
				} else {
					if (mpa == null) {
						prefix = context.getResources().getString(R.string.user_asked_that_his_e2e_device_is_verified);
					} else if (mpa.getAnswer().equals("accepted")) {
						prefix = context.getResources().getString(R.string.user_has_accepted_the_request_to_verify_the_e2e_device);
					} else {
						prefix = context.getResources().getString(R.string.user_has_rejected_the_request_to_verify_the_e2e_device);
					}
				}
			} else {
				// Questions use a heading ending in a colon and a blank line. The exception is a
				// target who is the only recipient, who sees just "sender: " before the question.
				if (message.isOwner()) {
					prefix = context.getResources().getString(R.string.you_asked_the_question);
					prefix += ":\n\n";
				} else if (receivedRequest && payloadUsers.size() == 1) {
					prefix = "%%fromUsername%%: ";
				} else {
					prefix = context.getResources().getString(R.string.user_asked_the_question);
					prefix += ":\n\n";
				}
			}

			// replace username patterns with actual username and style span
			highlightRanges = new LinkedList<>();
			// Placeholders are replaced in a fixed order (from, to, idp) into one range list.
			// replaceRange moves any earlier range lying after each new replacement, so all ranges
			// stay valid.
			if (prefix.contains("%%fromUsername%%")) {
				// request is coming from system or another user
				UserInfo fromUser = null;
				try {
					fromUser = message.getUser();
				} catch (MissingModelException e) {
					// Ignore
				}
				username = MessageTextFormatter.getUserDisplayName(context, fromUser);
				prefix = replaceAllTracked(prefix, "%%fromUsername%%", username, highlightRanges);
			}
			if (prefix.contains("%%toUsername%%")) {
				// request is addressed to another user
				// Formatted list of users
				LinkedList<String> usernames = new LinkedList<>();

				for (MessagePayloadUser mpu : payloadUsers) {
					UserInfo addedUser = null;
					try {
						addedUser = mpu.getUser();
					} catch (MissingModelException e) {
						// Ignore
					}

					usernames.add(MessageTextFormatter.getUserDisplayName(context, addedUser));
				}

				// An empty recipient list means all users for a question and the a_user text for
				// verification. Several names are joined with ", "; for example Ann, Bo and Cy
				// give "Ann, Bo, Cy", bolded as one range.
				if (usernames.isEmpty()) {
					if (message.getType() == ChatMessageType.REQUEST_QUESTION) {
						username = context.getResources().getString(R.string.all_users);
					} else {
						username = null;
					}
				} else if (usernames.size() == 1) {
					username = usernames.get(0);
				} else {
					username = "";
					for (String str : usernames) {
						if (!username.isEmpty()) username = username + ", ";
						username = username + str;
					}
				}

				if (username == null || username.isEmpty()) username = context.getResources().getString(R.string.a_user);
				prefix = replaceAllTracked(prefix, "%%toUsername%%", username, highlightRanges);
			}
			if (prefix.contains("%%idpTitle%%")) {
				// idp title (request from a service)
				IdentityProvider idp = null;
				try {
					idp = payload.getIdentityProvider();
				} catch (MissingModelException e) {
					// Ignore
				}
				// The linked identity provider's title wins, otherwise the title stored in the
				// payload; with neither, the a_service text is used.
				if (idp != null) {
					idpTitle = idp.getTitle();
				} else {
					idpTitle = payload.getIdpTitle();
				}

				username = idpTitle;
				if (username == null || username.isEmpty()) username = context.getResources().getString(R.string.a_service);
				prefix = replaceAllTracked(prefix, "%%idpTitle%%", username, highlightRanges);
			}

			spannable = Spannable.Factory.getInstance().newSpannable(prefix);
			int[] spanIndices;
			for (int i = 0; i < highlightRanges.size(); ++i) {
				spanIndices = highlightRanges.get(i);
				if (spanIndices.length == 2) { // Ignore faulty entries
					spannable = MessageTextFormatter.styleSpan(spannable,
							Typeface.BOLD, spanIndices[0], spanIndices[1]);
				}
			}

			// The question body follows the heading and goes through formatMessageText, so its
			// mentions are resolved with the chat's account and bolded.
			String messageAsQuestion = message.getMessage();
			if (!messageAsQuestion.isEmpty()) {
				spannable = TextUtils.concat(
						spannable, formatMessageText(context, messageAsQuestion, account));
			}

			// Emoji image spans are left out when details are requested.
			if (!includeDetails) {
				EmojiDatabase emojiDb = EmojiDatabase.getInstance(context);
				spannable = emojiDb.addEmojiSpans(spannable);
			}

		} else {
			// Ordinary messages use the same chat and account fallback as requests, because
			// mention lookup needs the account.
			final Chat chat;
			try {
				chat = message.getChat();
			} catch (MissingModelException e) {
				// Chat is not available!
				return Spannable.Factory.getInstance().newSpannable(message.getMessage());
			}

			final Account account;
			try {
				account = chat.getAccount();
			} catch (MissingModelException e) {
				// Account is not available!
				return Spannable.Factory.getInstance().newSpannable(message.getMessage());
			}

			// Check type
			final String messageText = message.getMessage();
			// replaceCodes forces the text path even for an empty message, so the sender prefix is
			// still shown.
			final boolean hasText = messageText.length() > 0 || replaceCodes;

			if (hasText) {
				// Carriage returns become newlines, so "\r\n" yields two line breaks.
				String text = messageText.replace('\r', '\n');
				if (replaceCodes) {
					text = senderUserName + ": " + text;
					spannable = MessageTextFormatter.formatMessageText(context, text, account);
					// The prefix sits at index 0, before any replaced mention, so 0 to name length
					// + 2 still covers the name and ": " after replacement.
					spannable = MessageTextFormatter.styleSpan(spannable, Typeface.BOLD, 0, senderUserName.length() + 2);
				} else {
					spannable = MessageTextFormatter.formatMessageText(context, text, account);
				}

				if (!includeDetails) {
					EmojiDatabase emojiDb = EmojiDatabase.getInstance(context);
					spannable = emojiDb.addEmojiSpans(spannable);
				}
			} else {
				spannable = Spannable.Factory.getInstance().newSpannable("");
			}

			if (includeDetails) {
				// Add extra information to string
				// Concatenate the extra text information
				String historyText = "";
				String additionalText;
				List<Triplet> styles = new LinkedList<>();

				// Each detail line is a newline, an emoji, a space and a label, and only the label
				// is italic, counted back from the end of historyText. Example: a 5-character
				// label after a one-char emoji gives 8 chars, italic 3..8.
				if (message.hasLifespan()) {
					additionalText = context.getResources().getString(R.string.setting_lifespan);
					historyText = historyText + "\n\u23F3 " + additionalText;
					Triplet style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
					styles.add(style);
				}

				// NEGATIVE_INFINITY in either coordinate means no location, so no line is added.
				if (message.getLatitude() != Double.NEGATIVE_INFINITY && message.getLongitude() != Double.NEGATIVE_INFINITY) {
					// Location
					additionalText = context.getResources().getString(R.string.text_message_location);
					// This emoji is a surrogate pair of two chars. The range is still correct
					// because it is counted back from the end.
					historyText = historyText + "\n\uD83C\uDF0D " + additionalText;
					Triplet style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
					styles.add(style);
				}

				Triplet style;
				{
					// One line per attachment, chosen by MIME type. PDFs, documents, text and
					// anything else that is not image, video or audio share the generic file
					// label.
					for (Attachment attachment : message.getAttachments()) {
						AttachmentType aType = MessageTextFormatter.getAttachmentType(attachment.getMime());
						if (aType == AttachmentType.IMAGE) {
							additionalText = context.getResources().getString(R.string.text_message_image);
							historyText = historyText + "\n\uD83D\uDCF7 " + additionalText;
							style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
							styles.add(style);
						} else if (aType == AttachmentType.VIDEO) {
							additionalText = context.getResources().getString(R.string.text_message_video);
							historyText = historyText + "\n🎥 " + additionalText;
							style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
							styles.add(style);
						} else if (aType == AttachmentType.AUDIO) {
							additionalText = context.getResources().getString(R.string.text_message_audio);
							historyText = historyText + "\n🎵 " + additionalText;
							style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
							styles.add(style);
						} else {
							// Text message, PDF, document, etc...
							additionalText = context.getResources().getString(R.string.text_message_file);
							historyText = historyText + "\n📄 " + additionalText;
							style = new Triplet(Typeface.ITALIC, historyText.length() - additionalText.length(), historyText.length());
							styles.add(style);
						}
					}
				}

				// Insert styled history text
				spannable = TextUtils.concat(spannable, MessageTextFormatter.applyRangesToString(historyText, styles));
			}
		}

		// Null here means a branch produced nothing, such as a member change without users or an
		// unhandled device event; the message text is then shown unstyled.
		if (spannable != null) return spannable;
		return Spannable.Factory.getInstance().newSpannable(message.getMessage());
	}

	/**
	 * Prefers the company name and otherwise uses getAccountFallbackName; a null account gives an
	 * empty string.
	 */
	public static String getAccountDisplayName(Account account) {
		if (account == null) return "";
		String string = account.getCompanyName();
		if (string != null && !string.isEmpty()) return string;
		string = getAccountFallbackName(account);
		return string;
	}

	/**
	 * Falls back from the email to the user's toString. It returns an empty string when neither
	 * exists or the user cannot be loaded.
	 */
	public static String getAccountFallbackName(Account account) {
		if (account == null) return "";
		String fallback;

		fallback = account.getEmail();
		if (fallback != null && !fallback.isEmpty()) return fallback;

		UserInfo user = null;
		try {
			user = account.getUser();
		} catch (MissingModelException e) {
			// Ignore
		}

		if (user != null) fallback = user.toString();
		else fallback = "";

		return fallback;
	}

	/**
	 * Copies ids in list order. Null or empty input gives null, not an empty array, so callers
	 * must check for null.
	 */
	public static long[] getAttachmentIds(List<Attachment> attachments) {
		if (attachments == null || attachments.isEmpty()) return null;

		long[] ids = new long[attachments.size()];
		int index = 0;
		for (Attachment attachment : attachments) {
			ids[index] = attachment.getId();
			++index;
		}
		return ids;
	}

	/**
	 * Same contract as getAttachmentIds, for chats.
	 */
	public static long[] getChatIds(List<Chat> chats) {
		if (chats == null || chats.isEmpty()) return null;

		long[] ids = new long[chats.size()];
		int index = 0;
		for (Chat chat : chats) {
			ids[index] = chat.getId();
			++index;
		}
		return ids;
	}

	/**
	 * Chats with a deleted user show the deleted_user text instead of their subject.
	 */
	public static String getChatTitle(Context context, Chat chat) {
		if (chat.isDeletedUser()) {
			return context.getResources().getString(R.string.deleted_user);
		} else {
			return chat.getSubject();
		}
	}

	/**
	 * Maps a platform key, compared exactly and case-sensitively, to an icon id. win7, win8 and
	 * win10 share the Windows icon. An unknown, null or empty key yields -1.
	 */
	public static int getPlatformIcon(String platform) {
		if (platform != null && !platform.isEmpty()) {
			if (platform.equals("web")) {
				return EmojiIds.icon_web;
			} else if (platform.equals("android")) {
				return EmojiIds.icon_android;
			} else if (platform.equals("ios")) {
				return EmojiIds.icon_ios;
			} else if (platform.equals("osx")) {
				return EmojiIds.icon_mac;
			} else if (platform.equals("linux")) {
				return EmojiIds.icon_linux;
			} else if (platform.equals("win7")) {
				return EmojiIds.icon_windows;
			} else if (platform.equals("win8")) {
				return EmojiIds.icon_windows;
			} else if (platform.equals("win10")) {
				return EmojiIds.icon_windows;
			} else if (platform.equals("windowsphone")) {
				return EmojiIds.icon_windowsphone;
			} else if (platform.equals("api")) {
				return EmojiIds.icon_api;
			} else if (platform.equals("mail")) {
				return EmojiIds.icon_mail;
			} else if (platform.equals("blackberry")) {
				return EmojiIds.icon_blackberry;
			}
		}

		return -1;
	}

	/**
	 * Unlike getAccountDisplayName, this skips the email step: company name, then the user's
	 * toString, then an empty string.
	 */
	public static String getAccountName(Account account) {
		if (account == null) return "";
		String string = account.getCompanyName();
		if (string != null && !string.isEmpty()) return string;
		UserInfo user = null;
		try {
			user = account.getUser();
		} catch (MissingModelException e) {
			// Ignore
		}
		if (user != null) return user.toString();
		return "" ;
	}

	/**
	 * Checks run in order and the first hit wins, so specific types come before broad prefixes.
	 * For example, "image/vnd.adobe.photoshop" is a FILE, not an IMAGE, and "text/vcard" is a
	 * V_CARD, not TEXT. matches() must cover the whole string and is case-sensitive;
	 * "application/vnd.ms-excel" is a SPREADSHEET.
	 */
	public static AttachmentType getAttachmentType(String fileType) {
		if (fileType == null) return AttachmentType.FILE;
		if (fileType.isEmpty() || fileType.equals("application/octet-stream") || fileType.equals("application/vnd.android.package-archive"))
			return AttachmentType.FILE;
		else if (fileType.matches("image/.*photoshop.*"))
			return AttachmentType.FILE;
		else if (fileType.startsWith("image/"))
			return AttachmentType.IMAGE;
		else if (fileType.startsWith("video/"))
			return AttachmentType.VIDEO;
		else if (fileType.startsWith("audio/"))
			return AttachmentType.AUDIO;
		else if (fileType.startsWith("application/pdf"))
			return AttachmentType.PDF;
		else if (fileType.matches("application/.*word.*"))
			return AttachmentType.DOCUMENT;
		else if (fileType.matches("application/.*excel.*|application/.*spreadsheet.*"))
			return AttachmentType.SPREADSHEET;
		else if (fileType.equals("text/x-vcard") || fileType.equals("text/vcard"))
			return AttachmentType.V_CARD;
		else if (fileType.startsWith("text/"))
			return AttachmentType.TEXT;
		else
			return AttachmentType.FILE;
	}

	/**
	 * Multiplies the HSV value by factor and clamps it to 0..1, keeping hue and saturation.
	 * Example: factor 0.8 turns value 0.5 into 0.4. A factor above 1 brightens until the value
	 * reaches 1.
	 */
	public static int darkenColor(int color, float factor) {
		final float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		hsv[2] *= factor;
		float newValue = hsv[2];
		if (newValue < 0.0f) {
			newValue = 0.0f;
		} else if (newValue > 1.0f) {
			newValue = 1.0f;
		}
		hsv[2] = newValue;
		return Color.HSVToColor(hsv);
	}

	// Parse/Wrapping functions

	/**
	 * Returns a long[] with the longs in given List<Long>.
	 */
	public static long[] toLongArray(List<Long> longList) {
		// Null for null or empty input; elements are unboxed in order.
		if (longList == null || longList.isEmpty()) return null;
		long[] array = new long[longList.size()];
		int index = 0;
		for (long item : longList) {
			array[index] = item;
			++index;
		}
		return array;
	}

	/**
	 * Returns a List<Long> with the longs in given long[].
	 */
	public static List<Long> toLongList(long[] longArray) {
		// Both null and empty arrays give null instead of an empty list.
		if (longArray == null) return null;
		if (longArray.length == 0) return null;
		List<Long> list = new LinkedList<>();
		for (long item : longArray) {
			list.add(item);
		}
		return list;
	}

	/**
	 * Returns a Parcelable[] with the parcelables in given List<Invitee>.
	 */
	public static Parcelable[] toParcelableArray(List<Invitee> input) {
		// Each Invitee is stored as is, which the array type allows because Invitee is Parcelable.
		if (input == null || input.isEmpty()) return null;

		Parcelable[] output = new Parcelable[input.size()];
		int index = 0;
		for (Invitee item : input) {
			output[index] = item;
			++index;
		}

		return output;
	}

	/**
	 * API 23 and later use the theme-aware overload with no theme; older versions use the
	 * single-argument call.
	 */
	public static int getColorCompat(Resources resources, int id) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return resources.getColor(id, null);
		} else {
			return resources.getColor(id);
		}
	}

	/**
	 * Returns the localized version of the string of the given key.
	 * If the translated version does not exist, it will use the english string.
	 * Else, it will return an empty String.
	 */
	public static String getLocalizedString(Context context, String key) {
		// Preference keys are the key plus the language code. For example, "welcome" becomes
		// "welcomenl" for Dutch, with "welcomeen" as the fallback.
		AppPreferences appPreferences = AppPreferences.getInstance(context);
		String string = appPreferences.getString(
				key + Locale.getDefault().getLanguage(), null);
		if (string == null || string.isEmpty()) {
			string = appPreferences.getString(key + "en", null);
		}

		return string == null ? "" : string;
	}

	/**
	 * Same contract as getAttachmentIds, for users.
	 */
	public static long[] getUserIds(List<UserInfo> users) {
		if (users == null || users.isEmpty()) return null;

		long[] ids = new long[users.size()];
		int index = 0;
		for (UserInfo user : users) {
			ids[index] = user.getId();
			++index;
		}
		return ids;
	}

	/**
	 * Null gives an empty string, a deleted user the deleted_user text, and anyone else the user's
	 * toString.
	 */
	public static String getUserDisplayName(Context context, UserInfo user) {
		if (user == null) return "";
		if (user.isDeleted()) {
			return context.getResources().getString(R.string.deleted_user);
		} else {
			return user.toString();
		}
	}

	/**
	 * Gives each space-separated search word a background colour, cycling through five highlight
	 * colours by word position, so words 0 and 5 share one. Text and terms are lowercased with the
	 * same locale, so the search ignores case. Only matches starting in [offsetStart, offsetEnd)
	 * are marked, and one starting just before offsetEnd may extend past it. The subject itself
	 * receives the spans when it is already Spannable.
	 */
	public static Spannable highlightSearchTerms(Context context, CharSequence subject, String searchTerm, int offsetStart, int offsetEnd) {
		Spannable spannable = toSpannable(subject);

		if (searchTerm == null) return spannable;
		if (searchTerm.isEmpty()) return spannable;

		final String string = spannable.toString().toLowerCase(Locale.FRENCH);
		final String[] keywords = searchTerm.toLowerCase(Locale.FRENCH).split(" ");
		for (int i = 0; i < keywords.length; ++i) {
			String keyword = keywords[i];
			if (string.contains(keyword)) {
				final int color;
				if (i % 5 == 0) color = getColorCompat(context.getResources(), AttrRes.text_highlight_1);
				else if (i % 5 == 1) color = getColorCompat(context.getResources(), AttrRes.text_highlight_2);
				else if (i % 5 == 2) color = getColorCompat(context.getResources(), AttrRes.text_highlight_3);
				else if (i % 5 == 3) color = getColorCompat(context.getResources(), AttrRes.text_highlight_4);
				else color = getColorCompat(context.getResources(), AttrRes.text_highlight_5);
				// Searching again from one past each hit also finds overlapping matches: "aa" in
				// "aaa" is marked at 0 and at 1.
				int indexStart = string.indexOf(keyword, offsetStart);
				while (indexStart != -1 && indexStart < offsetEnd) {
					spannable = setSpanSafe(spannable, new BackgroundColorSpan(color), indexStart, indexStart + keyword.length());
					indexStart = string.indexOf(keyword, indexStart + 1);
				}
			}
		}

		return spannable;
	}

}
