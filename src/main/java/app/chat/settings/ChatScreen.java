/*
 * Builds the four pages of a chat-settings pager (general options, members, attachments and
 * disclaimers) from a Chat, its Account and a mutable ChatSettings object. instantiateItem
 * inflates the layout for the requested position, then shows or hides each row based on the chat's
 * flags (multi-user, closed, owner, end-to-end encrypted) and the account's flags. Toggles and
 * option rows write straight into the shared settings object when clicked. destroyItem copies the
 * typed subject into savedSubject before the page goes, so a re-created general page shows the
 * edit rather than the chat's stored subject. Built page views are kept in pageViews by position.
 */
package app.chat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.handlers.ViewMode;
import app.sort.DisclaimerComparator;

import app.emoji.ApiClient;
import app.call.view.MaxSizeLayout;
import app.invite.model.ThemeResources;
import app.invite.model.ChatSettings;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.AccountFeatures;
import app.enums.ChatType;
import app.enums.ChatParticipantType;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.ChatSettingsActivity;
import com.rensator.messenger.EditPhotoActivity;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.AttachmentList;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.BorderLayout;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.InputFieldView;
import com.rensator.messenger.components.OptionText;
import com.rensator.messenger.components.OptionToggle;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatScreen extends PagerAdapter {

	public final ApiClient dataManager;

	public final Context context;

	public Activity activity;
	public ChatSettingsActivity chatSettingsActivity;
	
	public MemberListAdapter membersAdapter;

	/**
	 * One slot per ChatSettingsTab, filled at the end of instantiateItem and cleared in
	 * destroyItem. A slot stays null while its page is not built, and also when instantiateItem
	 * returned early because the chat or the inflater was null.
	 */
	public final View[] pageViews;
	
	public Chat chat;
	public Account account;

	public AccountFeatures features;

	/**
	 * The context must be a ChatSettingsActivity, because it is cast both to Activity and to
	 * ChatSettingsActivity here; any other context fails with a ClassCastException during
	 * construction.
	 */
	public ChatScreen(Context context, Chat chat, Account account, ChatSettings settings) {
		this.context = context;
		this.chat = chat;
		this.account = account;
		this.settings = settings;

		activity = (Activity)context;
		chatSettingsActivity = (ChatSettingsActivity)context;

		features = AccountFeatures.getInstance(context);

		dataManager = ApiClient.getInstance(context);
		
		// Sized from the enum, so adding a tab grows both this array and getCount together.
		pageViews = new View[ChatSettingsTab.values().length];
	}

	@Override
	public Object instantiateItem(ViewGroup coll, int position) {
		// The container is created for every position, including positions that inflate nothing,
		// so the pager always gets a view back.
		final RelativeLayout pageContainer = new MaxSizeLayout(context);
		pageContainer.setBackgroundResource(R.color.list_background);
		
		// Attached before the null checks, so that even an empty page is in the pager and can be
		// matched by isViewFromObject.
		coll.addView(pageContainer);

		if(chat == null) {
			return pageContainer;
		}
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(inflater == null) {
			return pageContainer;
		}

		boolean coworkersPresent = false;

		// Positions follow the ChatSettingsTab order; any position outside 0 to 3 gets an empty
		// container.
		if(position == 0) {
			inflater.inflate(R.layout.chat_settings_general_layout, pageContainer);

			BorderLayout closedChatLayout = pageContainer.findViewById(R.id.chat_settings_closed_chat_layout);
			// The warning banner is shown only for a closed group chat, with the warning colours
			// and the coworker message text.
			if(chat.isMultiUserChat() && chat.isClosed()) {
				closedChatLayout.setInnerColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.chat_message_mail_warning));
				closedChatLayout.setBorderColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.chat_message_mail_warning_edge));

				TextView coworkerText = pageContainer.findViewById(R.id.chat_settings_closed_chat_text);

				coworkerText.setText(ThemeResources.getInstance().coworkerMessage);
			} else {
				closedChatLayout.setVisibility(View.GONE);
			}

			final Avatar avatar = pageContainer.findViewById(R.id.chat_settings_avatar);

			CustomTextView editPhotoText = pageContainer.findViewById(R.id.chat_settings_edit_photo_text);

			if(chat.isMultiUserChat()) {
				avatar.setStrokeWidth(MessageTextFormatter.getColorCompat(context.getResources(), R.color.activity_background));
				avatar.setShowVerifications(false);
				avatar.setChat(chat);

				if(!chat.isClosed()) {
					// Request type and request code are both 8. The chat id is read from
					// chatSettingsActivity.chat when the click happens, not from this adapter's
					// chat field.
					View.OnClickListener editPhotoListener = new View.OnClickListener() {
						public void onClick(View view) {
							if(chatSettingsActivity != null && chatSettingsActivity.chat != null) {
								Intent intent = new Intent(chatSettingsActivity, EditPhotoActivity.class);
								intent.putExtra(chatSettingsActivity.getResources().getString(R.string.key_request_type), 8);
								intent.putExtra(chatSettingsActivity.getResources().getString(R.string.key_chat_id), chatSettingsActivity.chat.getId());
								chatSettingsActivity.startActivityForResult(intent, 8);
							}
						}
					};

					avatar.setOnClickListener(editPhotoListener);
					editPhotoText.setOnClickListener(editPhotoListener);
				} else {
					editPhotoText.setVisibility(View.GONE);
				}
			} else {
				avatar.setVisibility(View.GONE);
				editPhotoText.setVisibility(View.GONE);
			}

			subjectInput = pageContainer.findViewById(R.id.chat_settings_subject);
			subjectInput.setLabelRes(ThemeResources.getInstance().groupEmpty, false);
			subjectInput.setSingleLine(true);

			if(chat.isClosed()) {
				subjectInput.setEnabled(false);
			}

			// A subject saved by destroyItem takes precedence over the chat's own subject, so an
			// unsaved edit survives the page being destroyed and rebuilt.
			if(savedSubject != null) {
				subjectInput.setText(savedSubject);
			} else {
				subjectInput.setText(chat.getSubject());
			}

			// The field is still filled and wired up above, and only hidden here for one-to-one
			// chats or private accounts.
			if(!chat.isMultiUserChat() || account.isPrivateAccount()) {
				subjectInput.setVisibility(View.GONE);
			}

			// Each action row that stays visible sets this flag; if no row sets it, the "nothing
			// to do" text at the end of the page stays visible.
			boolean chatThreadActionPresent = false;

			RelativeLayout pdfDownloadLayout = pageContainer.findViewById(R.id.chat_settings_download_layout);
			// PDF export needs both an unencrypted chat and the export feature; otherwise the row
			// and its divider are hidden together.
			if(!chat.isEndToEndEncrypted() && features.canExportPdf()) {
				pdfDownloadLayout.setOnClickListener(new PdfExportClickListener(this));
				chatThreadActionPresent = true;
			} else {
				pdfDownloadLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_download_divider).setVisibility(View.GONE);
			}

			RelativeLayout leaveGroupLayout = pageContainer.findViewById(R.id.chat_settings_leave_layout);

			if(chat.isMultiUserChat() && !chat.isClosed()) {
				leaveGroupLayout.setOnClickListener(new LeaveGroupClickListener(this));

				final TextView leaveTitleText = pageContainer.findViewById(R.id.chat_settings_leave_title);
				leaveTitleText.setText(ThemeResources.getInstance().contactMessage);

				final TextView leaveSubtitleText = pageContainer.findViewById(R.id.chat_settings_leave_subtitle);
				leaveSubtitleText.setText(ThemeResources.getInstance().groupError);

				chatThreadActionPresent = true;
			} else {
				leaveGroupLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_leave_divider).setVisibility(View.GONE);
			}

			RelativeLayout closeThreadLayout = pageContainer.findViewById(R.id.chat_settings_close_layout);

			// Closing a thread is offered only to the owner of an open group chat on a non-private
			// account.
			if(chat.isOwner() && chat.isMultiUserChat() && !chat.isClosed() && !account.isPrivateAccount()) {
				closeThreadLayout.setOnClickListener(new CloseThreadClickListener(this));

				final TextView closeTitleText = pageContainer.findViewById(R.id.chat_settings_close_title);
				closeTitleText.setText(ThemeResources.getInstance().privateMessage);

				final TextView closeSubtitleText = pageContainer.findViewById(R.id.chat_settings_close_subtitle);
				closeSubtitleText.setText(ThemeResources.getInstance().roomError);

				chatThreadActionPresent = true;
			} else {
				closeThreadLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_close_divider).setVisibility(View.GONE);
			}

			RelativeLayout removeThreadLayout = pageContainer.findViewById(R.id.chat_settings_remove_thread_layout);

			// Closed group chats offer removal of the thread instead of leave or close. The two
			// branches never overlap because they depend on opposite values of isClosed.
			if(chat.isMultiUserChat() && chat.isClosed()) {
				removeThreadLayout.setOnClickListener(new LeaveChatClickListener(this));

				final TextView removeThreadTitleText = pageContainer.findViewById(R.id.chat_settings_remove_thread_title);
				removeThreadTitleText.setText(ThemeResources.getInstance().groupMessage);

				final TextView removeThreadSubtitleText = pageContainer.findViewById(R.id.chat_settings_remove_thread_subtitle);
				removeThreadSubtitleText.setText(ThemeResources.getInstance().coworkerEmpty);

				chatThreadActionPresent = true;
			} else {
				removeThreadLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_remove_thread_divider).setVisibility(View.GONE);
			}

			// This subtitle is set again whether or not the remove row is visible.
			TextView removeThreadSubtitleText = pageContainer.findViewById(R.id.chat_settings_remove_thread_subtitle);
			removeThreadSubtitleText.setText(ThemeResources.getInstance().coworkerEmpty);

			RelativeLayout leaveChatLayout = pageContainer.findViewById(R.id.chat_settings_remove_contact_layout);
			RelativeLayout deleteChatLayout = pageContainer.findViewById(R.id.chat_settings_block_contact_layout);

			// Contact chats on non-private accounts get both the remove-contact and the
			// block-contact rows; both are shown or hidden together, each with its divider.
			if(chat.getType() == ChatType.CONTACT && !account.isPrivateAccount()) {
				leaveChatLayout.setOnClickListener(new ChatLeaveListener(this));
				deleteChatLayout.setOnClickListener(new ChatDeleteListener(this));

				chatThreadActionPresent = true;
			} else {
				leaveChatLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_remove_contact_divider).setVisibility(View.GONE);
				deleteChatLayout.setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_block_contact_divider).setVisibility(View.GONE);
			}

			// The advanced block requires ownership, an open group chat and the account's
			// advanced-settings feature; otherwise the whole block and the auto-expire divider are
			// hidden.
			if(chat.isOwner() && !chat.isClosed() && chat.isMultiUserChat() && account.getFeatureAdvancedThreadSettings()) {
				// Advanced
				for(ChatMember chatMember : chat.getMembers()) {
					UserInfo userInfo = null;
					try {
						userInfo = chatMember.getUser();
					} catch(MissingModelException ignored) {}

					if(userInfo == null
							|| userInfo.getType() != ChatParticipantType.CONTACT
							|| account.getJid().equals(userInfo.getJid()))
						continue;

					coworkersPresent = true;
					break;
				}

				coworkersToggle = pageContainer.findViewById(R.id.chat_settings_only_coworkers_option);
				// When such a contact is already a member, the coworkers-only toggle and its
				// divider are hidden rather than shown.
				if(coworkersPresent) {
					coworkersToggle.setVisibility(View.GONE);
					pageContainer.findViewById(R.id.chat_settings_only_coworkers_divider).setVisibility(View.GONE);
				} else {
					coworkersToggle.setText(R.string.hash_41bb0676dac74730417336e83cde4c6a);
					coworkersToggle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Each toggle listener copies the toggle's checked state into settings
							// on every click; nothing is sent until the save button is used.
							ChatSettings chatSettings = settings;
							chatSettings.coworkersOnly = coworkersToggle.toggle.checked;
						}
					});
					coworkersToggle.setOn(settings.coworkersOnly);
				}

				memberInviteToggle = pageContainer.findViewById(R.id.chat_settings_allow_member_invite_option);
				memberInviteToggle.setText(R.string.hash_372792371e56761bb9486e7fb75e5449);
				memberInviteToggle.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ChatSettings chatSettings = settings;
						chatSettings.allowMemberInvite = memberInviteToggle.toggle.checked;
					}
				});
				memberInviteToggle.setOn(settings.allowMemberInvite);

				autoCloseOption = pageContainer.findViewById(R.id.chat_settings_auto_close_option);
				autoCloseOption.setText(R.string.hash_ca8c7ec2b341778e0448b0abbd546610);
				autoCloseOption.setOnClickListener(new OptionClickListener(this, autoCloseOption));
				// closeAfter is multiplied as a number of days; for example, 2 becomes 2 ×
				// 86,400,000 = 172,800,000 ms before formatting. Zero or a negative value shows
				// the fallback string.
				long closeAfterSeconds =  settings.closeAfter;
				if(closeAfterSeconds > 0L) {
					autoCloseOption.setChosen(DialogUtils.formatDuration(context.getResources(), (closeAfterSeconds*86400000L)));
				} else {
					autoCloseOption.setChosen(R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba);
				}

				autoExpireOption = pageContainer.findViewById(R.id.chat_settings_auto_expire_option);
				if(chat.isEndToEndEncrypted()) {
					autoExpireOption.setVisibility(View.GONE);
					pageContainer.findViewById(R.id.chat_settings_auto_close_divider).setVisibility(View.GONE);
				} else {
					autoExpireOption.setText(R.string.hash_586348707fce831f4ace1bf406c7ef84);
					autoExpireOption.setOnClickListener(new OptionClickListener(this, autoExpireOption));
					// expireAfter is multiplied as a number of seconds; for example, 3600 becomes
					// 3,600,000 ms. Zero or a negative value shows the fallback string.
					long expireAfterSeconds =  settings.expireAfter;
					if(expireAfterSeconds > 0L) {
						autoExpireOption.setChosen(DialogUtils.formatDuration(context.getResources(), (expireAfterSeconds*1000L)));
					} else {
						autoExpireOption.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
					}
				}

				mailConversationToggle = pageContainer.findViewById(R.id.chat_settings_mail_conversation_toggle);
				// The mail and forward toggles are given their stored states before the visibility
				// decision below, so the state is set even when the rows end up hidden.
				mailConversationToggle.setOn(settings.mailConversation);

				forwardMailLayout = pageContainer.findViewById(R.id.chat_settings_forward_mail_layout);

				forwardOwnerToggle = pageContainer.findViewById(R.id.chat_settings_forward_all_owner);
				forwardOwnerToggle.setOn(settings.ownerForwardAllMessages);

				forwardContactsToggle = pageContainer.findViewById(R.id.chat_settings_forward_all_contacts);
				forwardContactsToggle.setOn(settings.contactsForwardAllMessages);

				forwardCoworkersToggle = pageContainer.findViewById(R.id.chat_settings_forward_all_coworkers);
				forwardCoworkersToggle.setOn(settings.coworkerForwardAllMessages);

				// Mail rows are hidden for encrypted chats and for accounts without
				// mail-conversation sending; in that case no click listeners are attached.
				if(chat.isEndToEndEncrypted() || !account.getMailConversationSend()) {
					mailConversationToggle.setVisibility(View.GONE);
					forwardMailLayout.setVisibility(View.GONE);
				} else {
					mailConversationToggle.setText(R.string.hash_ef70dfce25f0fee178490ca3c1977b81);
					mailConversationToggle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// The forward options are shown only while mail conversation is on.
							// Turning it off hides them but leaves their stored forward flags
							// unchanged.
							if(mailConversationToggle.toggle.checked) {
								settings.mailConversation = true;
								forwardMailLayout.setVisibility(View.VISIBLE);
							} else {
								settings.mailConversation = false;

								forwardMailLayout.setVisibility(View.GONE);
							}
						}
					});

					if(!mailConversationToggle.toggle.checked) {
						forwardMailLayout.setVisibility(View.GONE);
					}

					forwardOwnerToggle.setText(R.string.hash_072b19847c991951ccfce14201247eca);
					forwardOwnerToggle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							settings.ownerForwardAllMessages = forwardOwnerToggle.toggle.checked;
						}
					});

					forwardContactsToggle.setText(R.string.hash_61598f2e2ebdc586b28cfdd69d4c11fb);
					forwardContactsToggle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							settings.contactsForwardAllMessages = forwardContactsToggle.toggle.checked;
						}
					});

					forwardCoworkersToggle.setText(R.string.hash_05b61a6c0c95600944ad7b0f1479aedd);
					forwardCoworkersToggle.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							settings.coworkerForwardAllMessages = forwardCoworkersToggle.toggle.checked;
						}
					});
				}

				chatThreadActionPresent = true;
			} else {
				pageContainer.findViewById(R.id.chat_settings_auto_expire_divider).setVisibility(View.GONE);
				pageContainer.findViewById(R.id.chat_settings_advanced_layout).setVisibility(View.GONE);
			}

			// The save button appears under the same conditions that make the subject editable: a
			// non-private account and an open group chat.
			if(account.isPrivateAccount() || chat.isClosed() || !chat.isMultiUserChat()) {
				View saveLayout = pageContainer.findViewById(R.id.chat_settings_save_layout);
				saveLayout.setVisibility(View.GONE);
			} else {
				ActionButton saveButton = pageContainer.findViewById(R.id.chat_settings_save_button);
				saveButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
				saveButton.setOnClickListener(new SaveChatSettingsListener(this));
			}

			if(chatThreadActionPresent) {
				CustomTextView nothingToDo = pageContainer.findViewById(R.id.chat_settings_nothing_to_do_text);
				nothingToDo.setVisibility(View.GONE);
			}
		} else if(position == 1) {
			// The members page builds a fresh MemberListAdapter each time it is created;
			// destroyItem clears the reference again.
			inflater.inflate(R.layout.chat_settings_members_layout, pageContainer);
			
			RelativeLayout addMembersLayout = pageContainer.findViewById(R.id.chat_settings_add_members_layout);
			if(features.canInviteUsers() && !chat.isClosed() && (chat.isAllowMemberInvite() || chat.isOwner()) && chat.getType() == ChatType.GROUP) {
				ActionButton addMembersButton = pageContainer.findViewById(R.id.chat_settings_add_members_button);
				addMembersButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
				addMembersButton.setOnClickListener(new ChatInfoClickListener(this));
			} else {
				addMembersLayout.setVisibility(View.GONE);
			}
			
			membersAdapter = new MemberListAdapter(activity);

			// Members can be removed only by the owner of an open GROUP chat on a non-private
			// account.
			boolean removable = chat.isOwner() && chat.getType() == ChatType.GROUP && !chat.isClosed() && !account.isPrivateAccount();

			membersAdapter.removable = removable;
			if(membersAdapter.selectable) {
				membersAdapter.selectable = false;
			}
			membersAdapter.notifyDataSetChanged();
			// The listeners are read from the public fields at the moment the page is built, so
			// they must be assigned before page 1 is created to take effect.
			if(removable) membersAdapter.removeClickListener = inviteClickListener;
			membersAdapter.rowClickListener = memberClickListener;
			membersAdapter.currentUserJid = account.getJid();
			membersAdapter.notifyDataSetChanged();
			membersAdapter.adminJid = chat.getOwnerJid();
			membersAdapter.notifyDataSetChanged();

			ListView list = (CustomListView) pageContainer.findViewById(R.id.chat_settings_members_list);
			
			list.setHorizontalFadingEdgeEnabled(false);
			list.setVerticalFadingEdgeEnabled(false);
			list.setOverScrollMode(View.OVER_SCROLL_NEVER);
			list.setCacheColorHint(MessageTextFormatter.getColorCompat(context.getResources(), R.color.list_background));

			list.setAdapter(membersAdapter);
			
			List<ChatMember> members = chat.getMembers();
			
			UserInfo userInfo;
			// Members whose user model is missing are skipped; only resolved users are added to
			// the adapter.
			for(ChatMember member : members) {
				userInfo = null;
				try {
					userInfo = member.getUser();
				} catch(MissingModelException ignored) {}

				if(userInfo != null) membersAdapter.addMember(userInfo);
			}
		} else if(position == 2) {
			inflater.inflate(R.layout.chat_settings_attachments_layout, pageContainer);

			AttachmentList attachmentList = pageContainer.findViewById(R.id.chat_settings_attachments_list);
			attachmentList.showChatAttachments(-1, chat, SortOrder.DATE_DESCENDING, ViewMode.LIST);
			attachmentList.reload();
		} else if(position == 3) {
			// The disclaimers page collects the chat's disclaimers, drops missing ones and
			// duplicates (by equals), sorts them, and hides the placeholder only when at least one
			// remains.
			inflater.inflate(R.layout.chat_settings_disclaimers_layout, pageContainer);

			disclaimersAdapter = new DisclaimerAdapter(context);

			ListView disclaimersList = (CustomListView) pageContainer.findViewById(R.id.chat_settings_disclaimers_list);

			disclaimersList.setHorizontalFadingEdgeEnabled(false);
			disclaimersList.setVerticalFadingEdgeEnabled(false);
			disclaimersList.setOverScrollMode(View.OVER_SCROLL_NEVER);
			disclaimersList.setCacheColorHint(MessageTextFormatter.getColorCompat(context.getResources(), R.color.list_background));

			disclaimersList.setDividerHeight(0);
			disclaimersList.setDivider(null);

			disclaimersList.setAdapter(disclaimersAdapter);

			List<DisclaimerData> disclaimers = new LinkedList<>();

			List<ChatDisclaimer> chatDisclaimers = chat.getDisclaimers();
			DisclaimerData disclaimerData;
			for(ChatDisclaimer chatDisclaimer : chatDisclaimers) {
				disclaimerData = null;
				try {
					disclaimerData = chatDisclaimer.getDisclaimer();
				} catch(MissingModelException ignored) {}
				// contains on a LinkedList is a linear scan, so de-duplication costs quadratic
				// time in the number of disclaimers.
				if(disclaimerData != null && !disclaimers.contains(disclaimerData)) {
					disclaimers.add(disclaimerData);
				}
			}

			if(!disclaimers.isEmpty()) {
				CustomTextView disclaimersPlaceholder = pageContainer.findViewById(R.id.chat_settings_disclaimers_placeholder);
				disclaimersPlaceholder.setVisibility(View.GONE);

				// The comparator is given the account's company id, so the order depends on which
				// account views the chat.
				Collections.sort(disclaimers, new DisclaimerComparator(account.getCompanyId()));

				disclaimersAdapter.addAllDisclaimers(disclaimers);
			}
		}
		
		pageViews[position] = pageContainer;

		return pageContainer;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The subject is captured before the view is removed, while subjectInput still holds the
		// page's text; saveSubject does nothing for other positions.
		saveSubject(position);

		if(position == 1) {
			membersAdapter = null;
		} else if(position == 3) {
			disclaimersAdapter = null;
		}

		ViewPager pager = (ViewPager)container;
        pager.removeView((View)object);

		// Clearing the slot keeps pageViews in step with the pages that currently exist in the
		// pager.
		pageViews[position] = null;
	}

	/**
	 * Saves only from page 0, only once subjectInput has been bound, and never for private
	 * accounts. Line breaks are stripped, so "Team\nA" is stored as "TeamA".
	 */
	public final void saveSubject(int position) {
		if(position == 0 && subjectInput != null && !account.isPrivateAccount()) {
			Editable subjectText = subjectInput.getText();
			if(subjectText != null) {
				savedSubject = subjectText.toString().replace("\n", "");
			}
		}
	}

	@Override
	public int getCount() {
		return ChatSettingsTab.values().length;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager destroy and rebuild every page on
		// notifyDataSetChanged, which runs destroyItem and therefore saveSubject first.
		return POSITION_NONE;
	}

	/**
	 * Declaration order equals page position: GENERAL 0, MEMBERS 1, ATTACHMENTS 2, DISCLAIMERS 3.
	 */
	public enum ChatSettingsTab {
		GENERAL,
		MEMBERS,
		ATTACHMENTS,
		DISCLAIMERS;
	}

	/**
	 * Shared, mutable settings: the page-0 listeners write into this object directly, and they
	 * capture the field rather than a copy.
	 */
	public ChatSettings settings;

	/**
	 * These widget fields are rebound every time page 0 is inflated. Rows hidden by the
	 * advanced-block check keep whatever value they had before.
	 */
	public InputFieldView subjectInput;

	public OptionToggle coworkersToggle;
	
	public OptionToggle memberInviteToggle;
	
	public OptionText autoCloseOption;
	
	public OptionText autoExpireOption;
	
	public OptionToggle mailConversationToggle;
	
	public LinearLayout forwardMailLayout;
	
	public OptionToggle forwardOwnerToggle;
	public OptionToggle forwardContactsToggle;
	public OptionToggle forwardCoworkersToggle;
	
	public View.OnClickListener inviteClickListener;
	
	public View.OnClickListener memberClickListener;

	/**
	 * Null until the general page is destroyed at least once; after that it overrides the chat's
	 * subject when the page is rebuilt.
	 */
	public String savedSubject;

	public DisclaimerAdapter disclaimersAdapter;

}
