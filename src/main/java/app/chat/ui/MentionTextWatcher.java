/*
 * Watches the chat input field. beforeTextChanged handles deletions: it removes a whole [..] tag
 * when its closing bracket or the space after it is deleted, and removes multi-code-point emoji in
 * one step. It also moves users whose tags were deleted back into the mention adapter.
 * onTextChanged reports the composing state with a 5-second timeout, cuts inserted mention text
 * that ends in a space, and reapplies mention spans. Edits are made by calling setText on
 * chatView.inputText from inside these callbacks.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.chat.settings.UserSuggestAdapter;
import app.util.MediaUtils;

import com.rensator.messenger.components.ChatView;

import java.util.regex.Matcher;

public class MentionTextWatcher
		implements
		TextWatcher
{
	public final ChatView chatView;
	
	public MentionTextWatcher(ChatView chatView)
	{
		this.chatView = chatView;
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after)
	{
		// count > after means a net deletion. count is reduced to the number of characters
		// removed, so a single backspace gives 1.
		if(count > after)
		{
			count = count - after;
			String dataText = text.toString();

			int totalLength = dataText.length();

			// The removed range is taken as the count characters before the cursor, clamped to the
			// text, instead of being taken from start.
			int cursor = chatView.inputText.getSelectionStart();

			if(cursor == -1)
				cursor = 0;

			int removeStart = cursor - count;
			if(removeStart < 0)
				removeStart = 0;

			int end = removeStart + count;
			if(end > totalLength)
				end = totalLength;

			String toRemove = dataText.substring(removeStart, end);

			boolean removingMention = false;
			// A ']' just before start marks that the deleted space directly follows a tag.
			if(start > 0)
			{
				if(dataText.charAt(start - 1) == ']')
					removingMention = true;
			}

			// Deleting the closing bracket of a tag removes the whole tag
			if((toRemove.endsWith("]") || toRemove.endsWith("] ") || (toRemove.equals(" ") && removingMention)) && !toRemove.contains("["))
			{
				int mentionStart = 0;
				// Finds the first ']' at or after start-1. If there is none, indexOf returns -1
				// and mentionEnd is 0, which skips the search.
				int mentionEnd = dataText.indexOf("]", start - 1) + 1;
				if(mentionEnd > 1)
				{
					// Jumps i forward to each '[' before mentionEnd, ending on the last one.
					// Example: in "[tag=a] [tag=b]" with the final ']' deleted, mentionStart is
					// the second '['.
					for(int i = 0; i < mentionEnd; i++)
					{
						int subStart = dataText.indexOf("[", i);

						if(subStart == -1 || subStart >= mentionEnd)
							break;

						if(subStart < mentionEnd && mentionStart != subStart)
						{
							mentionStart = subStart;
							i = mentionStart;
						}
					}
				}

				// When the deletion ended with "] ", the trailing space is removed together with
				// the tag.
				if(toRemove.endsWith("] "))
					toRemove = dataText.substring(mentionStart, mentionEnd + 1);
				else
					toRemove = dataText.substring(mentionStart, mentionEnd);
				// Without a '[' no tag was found, so the normal deletion is left to happen.
				if(!toRemove.contains("["))
				{
					return;
				}
				String newText = dataText.substring(0, mentionStart) + dataText.substring(mentionStart + toRemove.length());
				// A text left with only whitespace is cleared completely.
				if(newText.matches("\\s+"))
					newText = "";
				chatView.inputText.setText(newText);
				if(newText.length() > 0 && newText.length() > mentionStart)
					chatView.inputText.setSelection(mentionStart);
				else
					chatView.inputText.setSelection(newText.length());
			}

			else if(toRemove.codePointCount(0, toRemove.length()) == 1)
			{
				// Extends the removed text back to the previous space, or to the start of the
				// text, so a multi-code-point emoji before the cursor is covered.
				for(int i = removeStart - 1; i > -1; i--)
				{
					char c = dataText.charAt(i);
					if(c == ' ' || i == 0)
					{
						toRemove = dataText.substring(c == ' ' ? i + 1 : i, end);
						break;
					}
				}

				String emojiCodePoints = "";
				int index = 0;

				while(index < toRemove.length())
				{
					int codePoint = toRemove.codePointAt(index);

					int count2 = Character.charCount(codePoint);

					// Each code point becomes zero-padded lowercase hex, joined by '_'. Example:
					// with hexDigits 4, U+00A9 gives "00a9".
					String codeString = Integer.toHexString(codePoint);

					while(codeString.length() < chatView.emojiManager.hexDigits)
						codeString = "0" + codeString;

					if(emojiCodePoints.isEmpty())
						emojiCodePoints = emojiCodePoints + codeString;
					else
						emojiCodePoints = emojiCodePoints + "_" + codeString;
					index += count2;
				}

				// Keeps only the last maxUses characters of the key, so the part nearest the
				// cursor survives.
				if(emojiCodePoints.length() > chatView.emojiManager.maxUses)
				{
					emojiCodePoints = emojiCodePoints.substring(emojiCodePoints.length()
							- chatView.emojiManager.maxUses);
				}

				String emojiString = null;
				// Tries the key against emojiDrawables, then drops the leading code point and
				// tries again. The first hit is the longest known emoji ending at the cursor.
				while(!emojiCodePoints.isEmpty())
				{
					if(chatView.emojiManager.emojiDrawables == null)
						chatView.emojiManager.populateIndices();

					if(chatView.emojiManager.emojiDrawables.get(emojiCodePoints) != null)
					{
						emojiString = chatView.emojiManager.decodeCodePoints(emojiCodePoints);
						break;
					}
					int nextIndex = emojiCodePoints.indexOf("_");
					if(nextIndex == -1)
						break;
					emojiCodePoints = emojiCodePoints.substring(nextIndex + 1);
				}

				// Only emoji made of several code points are handled here. A single-code-point
				// emoji is left to the normal deletion.
				if(emojiString != null && emojiString.codePointCount(0, emojiString.length()) > 1)
				{
					// Remove the whole multi-code-point emoji at once
					int emojiStart = end - emojiString.length();
					// emojiStart counts UTF-16 units, matching end and substring.
					String newText = dataText.substring(0, emojiStart);
					newText += dataText.substring(end);

					chatView.inputText.setText(newText);

					if(emojiStart > 0)
						chatView.inputText.setSelection(emojiStart);

					else
						chatView.inputText.setSelection(newText.length());
				}
			}
			else if(toRemove.length() > 1)
			{
				// For a multi-character deletion, an "all" tag refreshes the suggestions.
				// Otherwise, each deleted email tag moves its user from mentionSuggestions into
				// mentionAdapter.
				Matcher allMatcher = MediaUtils.TAG_ALL_PATTERN.matcher(toRemove);
				if(allMatcher.find())
				{
					chatView.refreshMentionSuggestions();
				}
				else
				{
					Matcher emailMatcher = MediaUtils.TAG_EMAIL_PATTERN.matcher(toRemove);
					while(emailMatcher.find())
					{
						// Stripping "[tag=" and "]" leaves the JID that is compared with each
						// user.
						String tag = toRemove.substring(
								emailMatcher.start(),
								emailMatcher.end()
						).replace("[tag=", "").replace("]", "");

						for(UserSuggestAdapter.UserItem userItem : chatView.mentionSuggestions)
						{
							if(userItem != null && userItem.user != null && userItem.user.getJid().equals(tag))
							{
								chatView.mentionAdapter.add(userItem);
								// The break right after remove stops the for-each from continuing
								// over the collection it just modified.
								chatView.mentionSuggestions.remove(userItem);

								// Once no suggestions remain in a multi-user chat, selectedItem,
								// created on first need, is added to the adapter as well.
								if (chatView.mentionSuggestions.isEmpty() && chatView.chat.isMultiUserChat())
								{
									if (chatView.mentionAdapter.selectedItem == null)
										chatView.mentionAdapter.selectedItem = chatView.mentionAdapter.new UserItem();
									chatView.mentionAdapter.add(chatView.mentionAdapter.selectedItem);
								}
								break;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count)
	{
		// Composing=true is sent once per typing run, and the cancel runnable is pushed back 5 s
		// on each change. Emptying the text sends composing=false at once.
		if (chatView.chat != null)
		{
			if (text.length() > 0)
			{
				if (!chatView.composingSent)
				{
					chatView.composingSent = true;
					chatView.chatRepository.setComposingState(chatView.chat, true);
				}

				chatView.removeCallbacks(ChatView.composingCancelRunnableFor(chatView));
				chatView.postDelayed(ChatView.composingCancelRunnableFor(chatView), 5000L);
			}
			else if (chatView.composingSent && text.length() == 0)
			{
				chatView.composingSent = false;
				chatView.chatRepository.setComposingState(chatView.chat, false);
			}
		}

		if(count > before)
		{
			// Covers the inserted part beyond what was replaced. Example: start 3, before 0, count
			// 5 gives the substring 3..8.
			int from = before + start;
			int to = count + start;

			String fullText = text.toString();
			String string = text.toString().substring(from, to);
			if (string.length() > 1)
			{
				boolean isMention = string.startsWith("@");
				// An insertion counts as a mention if it starts with '@' or if an '@' appears
				// before it with no space in between.
				if(!isMention && from > 0)
				{
					for(int i = from - 1; i > -1; i--)
					{
						char b = fullText.charAt(i);
						if(b == ' ')
							break;
						if(b == '@')
						{
							isMention = true;
							break;
						}
					}
				}

				// A mention insertion ending in a space is cut out, from start to the end of the
				// insert.
				if (isMention && string.endsWith(" "))
				{
					String newText = fullText.substring(0, start);
					newText += fullText.substring(to);

					chatView.inputText.setText(newText);
					if (newText.length() > 0 && newText.length() > start)
						chatView.inputText.setSelection(start);
					else
						chatView.inputText.setSelection(newText.length());
				}

				ChatView.applyMentionSpans(chatView);
			}
			// User interaction is reported only for insertions, not for deletions.
			chatView.activity.onUserInteraction();
		}
		else if (before - count > 1)
			ChatView.applyMentionSpans(chatView);
	}

	@Override
	public void afterTextChanged(Editable s)
	{
	}
}
