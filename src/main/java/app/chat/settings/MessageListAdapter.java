package app.chat.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.chat.sorting.MessageComparator;
import app.chat.ui.ChatMessageView;
import app.chat.ui.ChatMessageView.MessageStyle;
import app.chat.ui.DisclaimerView;
import app.chat.ui.SpecialMarkerView;
import app.chat.ui.SpecialMarkerView.SpecialMarkerType;
import app.chat.ui.StatusMessageView;
import app.enums.ChatMessageType;
import app.enums.SortOrder;
import app.error.MissingModelException;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

public class MessageListAdapter extends BaseAdapter {
	
	public static final String TAG = MessageListAdapter.class.getSimpleName();

	public enum SpecialItem {
		PROGRESS_BAR, PLACEHOLDER;
	}

	public enum ItemType {
		MESSAGE, SPECIAL, MARKER, DISCLAIMER;
	}
	
	public final Activity activity;

    public final LinkedList<Object> items;
    public final LinkedList<DisclaimerData> disclaimers;
	public final LinkedList<MessageData> messages;
	
	public View.OnClickListener avatarClickListener;
	
	public boolean showBeginning;
    public boolean showNoResults;
	public boolean showProgressBar;
	public boolean showPlaceholder;
	
	public String searchString;
	public long chatId;
	public long highlightedMessageId;
	public int emptyListHeight;

	public MessageListAdapter(final Activity activity) {
		this.activity = activity;

        items = new LinkedList<Object>();
        disclaimers = new LinkedList<DisclaimerData>();
		messages = new LinkedList<MessageData>();

		showBeginning = false;
        showNoResults = false;
		showProgressBar = false;
		showPlaceholder = false;

		searchString = null;
		// -1 means no chat, no highlight and no measured empty height.
		chatId = -1;
		highlightedMessageId = -1;

		emptyListHeight = -1;
	}

	// Returns the number of marker items added besides the message itself
	public final int addItems(final MessageData message, final MessageData previousMessage,
			final boolean addToTop) {

		Date previousDate = null;
		
		boolean addMarker = false;
		if(previousMessage != null) {
			previousDate = previousMessage.getCreated();
			
			if(message.isHasSeen() != previousMessage.isHasSeen()) {
				addMarker = true;
			}
		}
		
		final Date date = message.getCreated();
		final TimeZone timeZone = TimeZone.getDefault();
		final long offset = timeZone.getRawOffset();
		
		// Dates are compared as whole days in the default time zone
		boolean showDate = false;
		if(previousDate != null) {
			// The raw offset shifts UTC into local standard time before dividing into whole days.
			// With a one-hour offset, 22:30 and 23:30 UTC become 84,600,000 and 88,200,000 ms,
			// which are days 0 and 1, so a date marker separates them.
			final long dateMillis = date.getTime() + offset;
			
			final long previousDateMillis = previousDate.getTime() + offset;
			
			final long dateDays = dateMillis / 86400000;
			final long prevDateDays = previousDateMillis / 86400000;
			
			if(dateDays != prevDateDays) {
				showDate = true;
			}
		}
		
		int added = 0;
		// Each row is inserted at index 0, so the message ends up above the marker and the date
		// marker, and the date shown is the previous (newer) message's day, directly above it.
		if(addToTop) {
			
			if(showDate) {
				items.add(0, previousDate);
				added++;
			}
			
			// Only one unread marker may exist in the list; it goes where the seen state flips
			// between neighbours.
			if(addMarker && !items.contains(SpecialMarkerType.UNREAD)) {
				items.add(0, SpecialMarkerType.UNREAD);
				added++;
			}
			
			items.add(0, message);
		} else {
			
			if(showDate) {
				items.add(date);
				added++;
			}
			
			if(addMarker && !items.contains(SpecialMarkerType.UNREAD)) {
				items.add(SpecialMarkerType.UNREAD);
				added++;
			}
			
			items.add(message);
		}
		
		return added;
	}
	
	public int addMessages(final List<MessageData> messages) {
		if(messages.isEmpty()) return 0;

		// This sorts the caller's list in place, newest first, so get(0) is the newest incoming
		// message.
		Collections.sort(messages, new MessageComparator(SortOrder.DATE_DESCENDING));

		MessageData previousMessage = null;
		// The last stored message is the oldest one so far, because the incremental path below
		// stores messages newest first.
		if(!this.messages.isEmpty()) {
			previousMessage = this.messages.getLast();
		}
		
		if(previousMessage != null){
			final Date previousDate = previousMessage.getCreated();
			final Date newDate = messages.get(0).getCreated();
			// If any incoming message is newer than the oldest stored one, the batch cannot simply
			// go on top. The whole list is rebuilt and 0 is returned because every position
			// changes.
			if(previousDate != null && newDate != null && previousDate.getTime() < newDate.getTime()) {
				for(final MessageData message : messages) {
					
					if(this.messages.contains(message)) continue;
					
					if(!isInChat(message)) continue;
					
					this.messages.add(message);
				}
				
				rebuildItems();
				notifyDataSetChanged();
				return 0;
			}
		}
		
		// The incremental path only prepends older messages and returns how many marker rows it
		// added besides the messages.
		int added = 0;
		
		for(final MessageData message : messages) {
			
			if(this.messages.contains(message)) continue;
			
			if(!isInChat(message)) continue;
			
			added += addItems(message, previousMessage, true);

			this.messages.add(message);
			previousMessage = message;
		}
		
		if(!messages.isEmpty()) {
			notifyDataSetChanged();
		}
		
		return added;
	}
	
	/**
	 * chatId and emptyListHeight survive a clear.
	 */
	public void clear() {
        items.clear();
        disclaimers.clear();
		messages.clear();
		
		showBeginning = false;
        showNoResults = false;
		showProgressBar = false;
		showPlaceholder = false;
		
		searchString = null;
		highlightedMessageId = -1;
		
		notifyDataSetChanged();
	}
	
	public final boolean isSameSender(final MessageData message1, final MessageData message2) {
		if(!message1.getUserJid().equals(message2.getUserJid())) return false;
		
		// Deleted and status messages never group with neighbours, even from the same sender.
		if(isSpecialMessage(message1) || isSpecialMessage(message2)) return false;
			
		return true;
	}
	
	/**
	 * Special rows are placed above all messages, at most one kind, in the order progress bar,
	 * placeholder, no results, beginning.
	 */
	public final void rebuildItems() {
		items.clear();

		Collections.sort(messages, new MessageComparator(SortOrder.DATE_DESCENDING));
		
		MessageData previousMessage = null;
		for(final MessageData message : messages) {

			addItems(message, previousMessage, true);

			previousMessage = message;
		}
		
		if(showProgressBar) {
			items.add(0, SpecialItem.PROGRESS_BAR);
		} else if(showPlaceholder) {
			items.add(0, SpecialItem.PLACEHOLDER);
		} else if(showNoResults)  {
            items.add(0, SpecialMarkerType.NO_RESULTS);
        } else if(showBeginning) {
			// Each disclaimer is inserted at index 0, so disclaimers appear in reverse list order,
			// with the beginning marker above them all.
			for(final DisclaimerData disclaimer : disclaimers) {
				items.add(0, disclaimer);
			}
			items.add(0, SpecialMarkerType.BEGINNING);
		}
	}

	public int getMessageCount() {
		return messages.size();
	}
	
	public boolean containsMessage(final MessageData message) {
		return messages.contains(message);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		if(position < 0 || position >= items.size()) {
			View emptyView = new View(activity);
			emptyView.setId(View.generateViewId());
			return emptyView;
		}
		
		final Object item = items.get(position);
		if(item instanceof SpecialItem) {
			final SpecialItem specialItem = (SpecialItem) item;
			
			if(specialItem == SpecialItem.PROGRESS_BAR) {
				final int height = activity.getResources().getDimensionPixelSize(R.dimen.chat_loading_indicator_height);
				
				final ProgressCircle progressBar;
				if(convertView instanceof ProgressCircle) {
					progressBar = (ProgressCircle) convertView;
				} else {
					progressBar = new ProgressCircle(activity);
					progressBar.setIndeterminate(true);
		        	progressBar.setDrawOffColor(false);
		        	progressBar.setMaximumSize(height);
		        	progressBar.setId(View.generateViewId());
				}

				// With no messages, the indicator stretches to fill the empty list, but only when
				// that height exceeds its normal size.
				if(messages.isEmpty() && emptyListHeight > height) {
					progressBar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyListHeight));
				} else {
					progressBar.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
				}
	        	return progressBar;
			} else if(specialItem == SpecialItem.PLACEHOLDER) {
				final ListPlaceholder placeholder;
				if(convertView instanceof ListPlaceholder) {
					placeholder = (ListPlaceholder) convertView;
				} else {
					placeholder = new ListPlaceholder(activity);
					placeholder.setId(View.generateViewId());
				}
				placeholder.setImage(R.drawable.placeholder_conversation);
				placeholder.setText(R.string.hash_ddce0761ba5a0d92551577fa89963cfd);
				placeholder.setButton(-1);

				if(emptyListHeight > 0) {
					placeholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyListHeight));
				} else {
					placeholder.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				}

				return placeholder;
			} else {
				View emptyView = new View(activity);
				emptyView.setId(View.generateViewId());
				return emptyView;
			}
		} else if(item instanceof Date) {
			final Date date = (Date) item;
			if(convertView instanceof SpecialMarkerView) {
				SpecialMarkerView markerView = (SpecialMarkerView) convertView;
				// This compares by reference, so a recycled marker only matches the exact Date
				// object held in items.
				if(markerView.getDate() == date) {
					return markerView;
				}
			}

			SpecialMarkerView markerView = new SpecialMarkerView(activity, date);
			markerView.setId(View.generateViewId());
			return markerView;
		} else if(item instanceof SpecialMarkerType) {
			final SpecialMarkerType markerType = (SpecialMarkerType) item;

			if(convertView instanceof SpecialMarkerView) {
				SpecialMarkerView markerView = (SpecialMarkerView) convertView;
				if(markerView.getSpecialType() == markerType) {
					return markerView;
				}
			}

			SpecialMarkerView markerView = new SpecialMarkerView(activity, markerType);
			markerView.setId(View.generateViewId());
            return markerView;
		} else if(item instanceof DisclaimerData) {
			final DisclaimerData disclaimerData = (DisclaimerData) item;
			
			if(convertView instanceof DisclaimerView) {
				DisclaimerView disclaimerView = (DisclaimerView) convertView;
				if(disclaimerData.equals(disclaimerView.getDisclaimerData())) {
					return disclaimerView;
				}
			}

			DisclaimerView disclaimerView = new DisclaimerView(activity, disclaimerData);
			disclaimerView.setId(View.generateViewId());
			return disclaimerView;
		} else {
			MessageData message = null;
			if(item instanceof MessageData) {
				message = (MessageData) item;
			}
			
			if(message == null) {
				View emptyView = new View(activity);
				emptyView.setId(View.generateViewId());
				return emptyView;
			}

			float alpha = 1.0f;
			// While a message is highlighted, every other message is drawn at half opacity.
			if(highlightedMessageId != -1 && highlightedMessageId != message.getId()) {
				alpha = 0.5f;
			}

			if(isSpecialMessage(message)) {
				if(convertView instanceof StatusMessageView) {
					StatusMessageView messageView = (StatusMessageView) convertView;
					MessageData messageData = messageView.getMessageData();
					if(messageData != null && messageData.getId() == message.getId()) {
						messageView.setLatestSearchString(searchString);
						messageView.setAlpha(alpha);
						return messageView;
					}
				}

				StatusMessageView messageView = new StatusMessageView(activity);
				messageView.setMessageData(message);
				messageView.setLatestSearchString(searchString);
				messageView.setAlpha(alpha);
				messageView.setId(View.generateViewId());
	            return messageView;
			} else {
				boolean topGrouped = false;
				if(position > 0) {
					final Object topItem = items.get(position - 1);
					if(topItem instanceof MessageData) {
						topGrouped = isSameSender(message, (MessageData) topItem);
					}
				}

				boolean bottomGrouped = false;
				if(position + 1 < items.size()) {
					final Object bottomItem = items.get(position + 1);
					if(bottomItem instanceof MessageData) {
						bottomGrouped = isSameSender(message, (MessageData) bottomItem);
					}
				}
				
				MessageStyle style = MessageStyle.NORMAL;

				// A message that continues a group from above but not below is drawn as the
				// group's BOTTOM, and the reverse is TOP.
				if(topGrouped && bottomGrouped) {
					style = MessageStyle.MIDDLE;
				} else if(topGrouped) {
					style = MessageStyle.BOTTOM;
				} else if(bottomGrouped) {
					style = MessageStyle.TOP;
				}
				
				// The style is fixed at construction, so a recycled view is reused only for the
				// same message id and the same style.
				if(convertView instanceof ChatMessageView) {
					ChatMessageView messageView = (ChatMessageView) convertView;
					MessageData messageData = messageView.getMessageData();
					if(messageData != null && messageData.getId() == message.getId()) {
						if(style == messageView.getStyle()) {
							messageView.refreshView();
							messageView.setLatestSearchString(searchString);
							messageView.setAlpha(alpha);
							return messageView;
						}
					}
				}

				ChatMessageView messageView = new ChatMessageView(activity, message, style);
				messageView.setOnMessageClickListener(new ContextMenuClickListener(this, messageView));
				messageView.setLatestSearchString(searchString);
				messageView.setAlpha(alpha);
				messageView.setOnAvatarClickListener(avatarClickListener);
				messageView.setId(View.generateViewId());
				
				// Only newly created views are registered; recycled ones were registered when they
				// were made.
				activity.registerForContextMenu(messageView);
				
	            return messageView;
			}
		}
	}
	
	@Override
	public int getViewTypeCount() {
		// This must equal the number of ItemType values because getItemViewType returns their
		// ordinals.
		return ItemType.values().length;
	}
	
	@Override
	public int getItemViewType(final int position) {
		if(position >= items.size() || position <= -1) return super.getItemViewType(position);
		
		ItemType itemType = null;
		
		final Object item = items.get(position);
		if(item instanceof MessageData) {
			itemType = ItemType.MESSAGE;
		} else if(item instanceof SpecialItem) {
			itemType = ItemType.SPECIAL;
		} else if(item instanceof SpecialMarkerType || item instanceof Date) {
			itemType = ItemType.MARKER;
		} else if(item instanceof DisclaimerData) {
			itemType = ItemType.DISCLAIMER;
		}
		
		if(itemType != null) {
			return itemType.ordinal();
		} else {
			return super.getItemViewType(position);
		}
	}

	public final boolean isInChat(final MessageData message) {
		Chat chat = null;
		try {
			chat = message.getChat();
		} catch (MissingModelException ignore){}
		if(chat == null) return false;
		return chat.getId() == this.chatId;
	}

    /**
     * Deleted messages and any type outside the four regular kinds are rendered as status rows.
     */
    public final boolean isSpecialMessage(final MessageData message) {
    	if(message.isDeleted()) return true;
    	
    	ChatMessageType type = message.getType();
        return !(type == ChatMessageType.STANDARD
                || type == ChatMessageType.ATTACHMENT
                || type == ChatMessageType.END_TO_END
                || type == ChatMessageType.END_TO_END_UNABLE_TO_DECRYPT);
    }

	public void setHighlightedMessageId(final long messageId) {
		if(highlightedMessageId == messageId) return;
		
		highlightedMessageId = messageId;

		notifyDataSetChanged();
	}

	public void setSearchString(final String string) {
		// When the current string is null, this always notifies, even when the new value is also
		// null.
		if(this.searchString != null && this.searchString.equals(string)) return;

		this.searchString = string;
		notifyDataSetChanged();
	}

	public void setPlaceholderVisible(final boolean visible) {
		final LinkedList<Object> itemsList = items;
		final SpecialItem placeholder = SpecialItem.PLACEHOLDER;
		
		// Checking the flag first keeps at most one placeholder row in items.
		if(showPlaceholder == visible) return;
		showPlaceholder = visible;
		
		if(visible) {
			itemsList.add(0, placeholder);
		} else {
			itemsList.remove(placeholder);
		}
		notifyDataSetChanged();
	}

	public void setProgressBarVisible(final boolean visible) {
		final LinkedList<Object> itemsList = items;
		final SpecialItem progressBar = SpecialItem.PROGRESS_BAR;
		
		// Checking the flag first keeps at most one progress row in items.
		if(showProgressBar == visible) return;
		showProgressBar = visible;
		
		if(visible) {
			itemsList.add(0, progressBar);
		} else {
			itemsList.remove(progressBar);
		}
		notifyDataSetChanged();
	}
}
