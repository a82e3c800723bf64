package com.kpn.zorgmessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import com.rensator.messenger.MainActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Inflates every layout and finds in it each view the code looks up, as the class the code casts it
 * to. The context is a MainActivity (MainView and ChatView need a chat screen), not yet created.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Layout, then "id:Class" for each lookup; ":Class" is the root an adapter reads. */
    private static final String[][] LOOKUPS = {
            {"account_view", "account_view_color_view:View account_view_company_detail:CustomTextView"
                    + " account_view_company_name:CustomTextView account_view_image:WebImageView"
                    + " account_view_layout:RelativeLayout account_view_unread:CustomTextView"
                    + " account_view_unread_layout:RoundedBackground"},
            {"activity_about", "about_activity_label:CustomTextView about_back_button:ImageView about_faq_button:RelativeLayout"
                    + " about_feature_button:RelativeLayout about_information_button:RelativeLayout"
                    + " about_licenses_button:RelativeLayout about_privacy_button:RelativeLayout"
                    + " about_report_button:RelativeLayout about_scroll_layout:LinearLayout about_scroll_view:ScrollView"
                    + " about_second_spacer:View about_terms_button:RelativeLayout about_third_spacer:View"
                    + " about_version_text:CustomTextView about_video_test_button:RelativeLayout"},
            {"activity_accounts", "accounts_activity_back_button:ImageView accounts_activity_business_label:CustomTextView"
                    + " accounts_activity_business_list:CustomListView accounts_activity_label:CustomTextView"
                    + " accounts_activity_private_label:CustomTextView accounts_activity_private_list:CustomListView"
                    + " accounts_activity_scroll:ScrollView accounts_activity_shared_label:CustomTextView"
                    + " accounts_activity_shared_list:CustomListView"},
            {"activity_add_participants", "add_participants_activity_label:CustomTextView add_participants_alphabet_chooser:AlphabetChooser"
                    + " add_participants_back_button:ImageView add_participants_bottom_layout:View"
                    + " add_participants_choose_button:LinearLayout add_participants_choose_button_text:CustomTextView"
                    + " add_participants_content_layout:RelativeLayout add_participants_invite_button:CustomTextView"
                    + " add_participants_layout:RelativeLayout add_participants_list_view:CustomListView"
                    + " add_participants_members_left_text:CustomTextView add_participants_search_field:CustomEditText"},
            {"activity_call", "call_activity_layout:RelativeLayout call_bottom_layout:LinearLayout"
                    + " call_chat_subject:CustomTextView call_cpu_load_progress:ProgressCircle"
                    + " call_mute_audio_button:ImageView call_mute_video_button:ImageView call_pip_button:ImageView"
                    + " call_switch_camera_button:ImageView call_whiteboard_button:ImageView"
                    + " call_whiteboard_view:WhiteboardView call_window_layout:CallWindowLayout"
                    + " end_call_button:ImageView"},
            {"activity_chat", "action_bar:CustomActionBar chat_view:ChatView"},
            {"activity_chat_settings", "chat_settings_activity_label:CustomTextView chat_settings_back_button:ImageView"
                    + " chat_settings_layout:RelativeLayout"},
            {"activity_chats", "chats_activity_back_button:ImageView chats_activity_label:CustomTextView"
                    + " chats_activity_list:CustomListView chats_activity_placeholder:ListPlaceholder"},
            {"activity_details", "details_activity_label:CustomTextView details_back_button:ImageView"
                    + " details_layout:RelativeLayout"},
            {"activity_edit_photo", "edit_photo_activity_label:CustomTextView edit_photo_back_button:ImageView"
                    + " edit_photo_layout:RelativeLayout"},
            {"activity_edit_profile", "edit_profile_back_button:ImageView edit_profile_basics_button:UnderlineButton"
                    + " edit_profile_devices_button:UnderlineButton edit_profile_filter_layout:RelativeLayout"
                    + " edit_profile_tab_scroll:HorizontalScrollView edit_profile_view_pager:ViewPager"},
            {"activity_forward", "forward_activity_label:CustomTextView forward_activity_placeholder:ListPlaceholder"
                    + " forward_alphabet_chooser:AlphabetChooser forward_attachments_layout:RelativeLayout"
                    + " forward_attachments_list:AttachmentList forward_attachments_next_button:ActionButton"
                    + " forward_back_button:ImageView forward_both_layout:RelativeLayout"
                    + " forward_chat_search_edit:CustomEditText forward_chat_sort_spinner:CustomSpinner"
                    + " forward_chats_layout:RelativeLayout forward_chats_list:CustomListView"
                    + " forward_chats_next_button:ActionButton forward_chats_search_icon:ImageView"
                    + " forward_content_layout:RelativeLayout forward_files_layout:RelativeLayout"
                    + " forward_layout:RelativeLayout forward_message_layout:RelativeLayout"
                    + " forward_mode_layout:LinearLayout forward_summary_attachments_button:RelativeLayout"
                    + " forward_summary_chats_button:RelativeLayout forward_summary_files_count:CustomTextView"
                    + " forward_summary_files_label:CustomTextView forward_summary_layout:RelativeLayout"
                    + " forward_summary_message_input:CustomEditText forward_summary_receivers_count:CustomTextView"
                    + " forward_summary_receivers_label:CustomTextView forward_summary_send_button:ActionButton"},
            {"activity_idp", "idp_progress_circle:ProgressCircle"},
            {"activity_invite", "invite_activity_address_book:ImageView invite_activity_email_input:EmailInputField"
                    + " invite_activity_first_name_input:InputFieldView invite_activity_label:CustomTextView"
                    + " invite_activity_last_name_input:InputFieldView invite_activity_scroll:ScrollView"
                    + " invite_activity_send_button:ActionButton invite_back_button:ImageView"
                    + " invite_layout:RelativeLayout"},
            {"activity_invite_success", "invite_success_activity_label:CustomTextView invite_success_another_button:CustomButton"
                    + " invite_success_back_button:ImageView invite_success_close_button:ActionButton"
                    + " invite_success_layout:RelativeLayout"},
            {"activity_login", "login_alternative_sign_in:CustomTextView login_back:CustomTextView"
                    + " login_container_layout:LinearLayout login_dont_have_account:CustomTextView"
                    + " login_email_edit:CustomEditText login_email_label:CustomTextView"
                    + " login_email_layout:RelativeLayout login_email_validator:EditTextValidator"
                    + " login_forgot_password_label:CustomTextView login_layout:RelativeLayout"
                    + " login_login_button:RoundedButton login_logo:ImageView login_password_edit:CustomEditText"
                    + " login_password_layout:RelativeLayout login_password_validator:EditTextValidator"
                    + " login_saml_divider:View login_saml_edit:RoundedInputField login_saml_grid:CustomListView"
                    + " login_saml_label:CustomTextView login_saml_layout:RelativeLayout"
                    + " login_saml_open_button:RoundedButton login_saml_validator:EditTextValidator"
                    + " login_version:CustomTextView login_warning_divider:View login_warning_layout:RelativeLayout"
                    + " login_warning_text:CustomTextView"},
            {"activity_main", "action_bar:CustomActionBar main_layout:RelativeLayout main_view:MainView"},
            {"activity_new", "new_activity_contact_divider:View new_activity_contact_icon:ImageView"
                    + " new_activity_contact_label:CustomTextView new_activity_contact_layout:RelativeLayout"
                    + " new_activity_coworker_divider:View new_activity_coworker_icon:ImageView"
                    + " new_activity_coworker_label:CustomTextView new_activity_coworker_layout:RelativeLayout"
                    + " new_activity_exchange_with:CustomTextView new_activity_group_divider:View"
                    + " new_activity_group_icon:ImageView new_activity_group_label:CustomTextView"
                    + " new_activity_group_layout:RelativeLayout new_activity_label:CustomTextView"
                    + " new_activity_private_divider:View new_activity_private_icon:ImageView"
                    + " new_activity_private_label:CustomTextView new_activity_private_layout:RelativeLayout"
                    + " new_activity_scroll:ScrollView new_back_button:ImageView new_layout:RelativeLayout"},
            {"activity_new_chat", "new_chat_activity_label:CustomTextView new_chat_advanced_settings_layout:LinearLayout"
                    + " new_chat_back_button:ImageView new_chat_coworkers_only:OptionToggle"
                    + " new_chat_create_button:ActionButton new_chat_end_to_end:OptionToggle"
                    + " new_chat_expire_divider:View new_chat_expire_time:OptionText"
                    + " new_chat_forward_all_contacts:OptionToggle new_chat_forward_all_coworkers:OptionToggle"
                    + " new_chat_forward_all_divider:View new_chat_forward_all_owner:OptionToggle"
                    + " new_chat_forward_mail_layout:LinearLayout new_chat_inactivity_time:OptionText"
                    + " new_chat_layout:RelativeLayout new_chat_mail_conversation_toggle:OptionToggle"
                    + " new_chat_members_add:EmblemView new_chat_members_add_members:OptionToggle"
                    + " new_chat_members_input:MultiInputFieldView new_chat_members_left:CustomTextView"
                    + " new_chat_scroll_view:ScrollView new_chat_subject:InputFieldView"},
            {"activity_notify", "notify_activity_avatar:Avatar notify_activity_call_answer_view:CallAnswerView"
                    + " notify_activity_label:CustomTextView notify_activity_layout:RelativeLayout"
                    + " notify_activity_name:CustomTextView"},
            {"activity_otp", "otp_add_token_button:RoundedButton otp_add_token_text:CustomTextView"
                    + " otp_cant_scan_barcode:CustomTextView otp_enter_manually:CustomTextView"
                    + " otp_enter_token_text:CustomTextView otp_qr_code:ImageView otp_scroll_container:RelativeLayout"
                    + " otp_secret:CustomTextView otp_token_edit:CustomEditText otp_token_validator:EditTextValidator"
                    + " otp_validate_button:RoundedButton"},
            {"activity_pin", "abc_pin:CustomTextView def_pin:CustomTextView erase_pin:CustomTextView ghi_pin:CustomTextView"
                    + " jkl_pin:CustomTextView mno_pin:CustomTextView number_eight_pin:CustomTextView"
                    + " number_eight_pin_ring:RingLayout number_five_pin:CustomTextView number_five_pin_ring:RingLayout"
                    + " number_four_pin:CustomTextView number_four_pin_ring:RingLayout number_nine_pin:CustomTextView"
                    + " number_nine_pin_ring:RingLayout number_one_pin:CustomTextView number_one_pin_ring:RingLayout"
                    + " number_seven_pin:CustomTextView number_seven_pin_ring:RingLayout number_six_pin:CustomTextView"
                    + " number_six_pin_ring:RingLayout number_three_pin:CustomTextView number_three_pin_ring:RingLayout"
                    + " number_two_pin:CustomTextView number_two_pin_ring:RingLayout number_zero_pin:CustomTextView"
                    + " number_zero_pin_ring:RingLayout pin_entry_view:PinEntryView pin_layout:RelativeLayout"
                    + " pin_logo_image:ImageView pin_message_text:CustomTextView pqrs_pin:CustomTextView"
                    + " tuv_pin:CustomTextView wxyz_pin:CustomTextView"},
            {"activity_profile", "profile_activity_label:CustomTextView profile_avatar:Avatar profile_back_button:ImageView"
                    + " profile_company_not_verified_border:BorderLayout"
                    + " profile_company_verifications_list:CustomListView profile_function_text:CustomTextView"
                    + " profile_layout:RelativeLayout profile_menu_button:ImageView profile_name_text:CustomTextView"
                    + " profile_status_text:CustomTextView profile_type_text:CustomTextView"
                    + " profile_user_not_verified_border:BorderLayout profile_user_verifications_list:CustomListView"
                    + " profile_verified_as_text:CustomTextView"},
            {"activity_qrcode", "qr_code_action_text:CustomTextView qr_code_activity_label:CustomTextView"
                    + " qr_code_back_button:ImageView qr_code_image:ImageView qr_code_progress:ProgressCircle"},
            {"activity_register", "register_activity_business_button:RoundedButton register_activity_description:CustomTextView"
                    + " register_activity_email:InputFieldView register_activity_have_an_account:CustomTextView"
                    + " register_activity_private_button:RoundedButton register_activity_register_button:RoundedButton"
                    + " register_activity_scroll_container:RelativeLayout register_activity_title:CustomTextView"
                    + " register_layout:RelativeLayout"},
            {"activity_reporting_consent", "reporting_consent_top_label:CustomTextView reporting_give_consent_button:ActionButton"
                    + " reporting_no_consent_button:CustomButton"},
            {"activity_root", "image_view_logo:ImageView root_activity_layout:RelativeLayout"},
            {"activity_settings", "setting_auto_download:OptionText setting_change_pin:CustomTextView"
                    + " setting_conference_ringtone:OptionText setting_conference_use_screen:OptionToggle"
                    + " setting_conference_vibrate:OptionToggle setting_conversation_ringtone:OptionText"
                    + " setting_group_ringtone:OptionText setting_mask_notifications:OptionToggle"
                    + " setting_message_notification_priority:OptionText setting_photo_upload_quality:OptionText"
                    + " setting_statistics_consent:OptionText setting_use_pin:OptionToggle"
                    + " setting_vibrate_message_notification:OptionToggle setting_video_upload_quality:OptionText"
                    + " settings_back_button:ImageView settings_category_general:CustomTextView"
                    + " settings_category_notifications:CustomTextView settings_category_profile:CustomTextView"
                    + " settings_category_statistics:CustomTextView settings_category_video_call:CustomTextView"
                    + " settings_change_pin_layout:LinearLayout settings_conference_screen_layout:LinearLayout"
                    + " settings_layout:RelativeLayout settings_notifications_layout:LinearLayout"
                    + " settings_notifications_settings:CustomTextView settings_profile_settings:CustomTextView"
                    + " settings_scroll_layout:LinearLayout settings_top_label:CustomTextView"
                    + " settings_use_pin_layout:LinearLayout"},
            {"activity_view_media", "view_media_layout:RelativeLayout"},
            {"activity_voice_playback", "voice_playback_attachment_item:AudioAttachment voice_playback_close_button:ActionButton"
                    + " voice_playback_label:CustomTextView voice_playback_layout:LinearLayout"},
            {"activity_voice_record", "voice_record_again_button:ActionButton voice_record_button:VoiceRecordButton"
                    + " voice_record_buttons_layout:LinearLayout voice_record_instruction_text:CustomTextView"
                    + " voice_record_layout:RelativeLayout voice_record_use_button:ActionButton"},
            {"activity_web", "web_progress_circle:ProgressCircle web_web_view:WebView"},
            {"activity_whiteboard", "whiteboard_activity_label:CustomTextView whiteboard_activity_layout:RelativeLayout"
                    + " whiteboard_back_button:ImageView whiteboard_whiteboard_view:WhiteboardView"},
            {"alphabet_indicator_layout", "alphabet_indicator_text:CustomTextView"},
            {"attachment_audio_view", "attachment_view_current_time:CustomTextView attachment_view_duration:CustomTextView"
                    + " attachment_view_overlay:AttachmentOverlay attachment_view_play_image:ImageView"
                    + " attachment_view_remaining_time:CustomTextView attachment_view_timeline:MediaTimeLine"},
            {"attachment_grid_view", "attachment_view_image:WebImageView attachment_view_name:CustomTextView"
                    + " attachment_view_overlay:AttachmentOverlay attachment_view_type:CustomTextView"},
            {"attachment_image_view", "attachment_view_image:WebImageView attachment_view_overlay:AttachmentOverlay"},
            {"attachment_list_view", "attachment_view_image:WebImageView attachment_view_name:CustomTextView"
                    + " attachment_view_overlay:AttachmentOverlay attachment_view_size:CustomTextView"
                    + " attachment_view_toggle:ToggleCheck attachment_view_type:CustomTextView"},
            {"attachment_message_view", "attachment_view_image:WebImageView attachment_view_name:CustomTextView"
                    + " attachment_view_overlay:AttachmentOverlay attachment_view_size:CustomTextView"
                    + " attachment_view_type:CustomTextView"},
            {"attachment_overlay_horizontal", "attachment_overlay_bubble:BubbleLayout attachment_overlay_bubble_image:ImageView"
                    + " attachment_overlay_bubble_text:CustomTextView attachment_overlay_progress_circle:ProgressCircle"
                    + " attachment_overlay_progress_text:CustomTextView"},
            {"attachment_video_view", "attachment_view_duration:CustomTextView attachment_view_image:WebImageView"
                    + " attachment_view_overlay:AttachmentOverlay attachment_view_play_image:ImageView"
                    + " attachment_view_video_shade:ShadeView"},
            {"avatar", "avatar_company_verified_image:ImageView avatar_composing_view:ComposingView"
                    + " avatar_image:AvatarImage avatar_user_verified_image:ImageView"},
            {"call_window_layout", "call_window_avatar_image:WebImageView call_window_bottom_layout:RelativeLayout"
                    + " call_window_mute_image:ImageView call_window_name:TextView"
                    + " call_window_surface_renderer:CallSurfaceRenderer call_window_video_layout:ForcedAspectLayout"
                    + " call_window_volume:CallVolume"},
            {"chat_message_avatar_left", "chat_message_arrow:MessageArrow chat_message_avatar:Avatar"
                    + " chat_message_message_layout:MessageLayout"},
            {"chat_message_avatar_right", "chat_message_arrow:MessageArrow chat_message_avatar:Avatar"
                    + " chat_message_message_layout:MessageLayout"},
            {"chat_message_content", "chat_message_attachment_layout:LinearLayout chat_message_client_image:ImageView"
                    + " chat_message_lifespan:ElapsingTimeView chat_message_like_text:CustomTextView"
                    + " chat_message_status_image:ImageView chat_message_status_progress:ProgressCircle"
                    + " chat_message_text:CustomTextView chat_message_timestamp:ElapsingTimeView"
                    + " chat_message_warning_layout:RelativeLayout"},
            {"chat_message_left", "chat_message_message_layout:MessageLayout"},
            {"chat_message_right", "chat_message_message_layout:MessageLayout"},
            {"chat_settings_attachments_layout", "chat_settings_attachments_list:AttachmentList"},
            {"chat_settings_disclaimers_layout", "chat_settings_disclaimers_list:CustomListView"
                    + " chat_settings_disclaimers_placeholder:CustomTextView"},
            {"chat_settings_general_layout", "chat_settings_advanced_layout:View chat_settings_allow_member_invite_option:OptionToggle"
                    + " chat_settings_auto_close_divider:View chat_settings_auto_close_option:OptionText"
                    + " chat_settings_auto_expire_divider:View chat_settings_auto_expire_option:OptionText"
                    + " chat_settings_avatar:Avatar chat_settings_block_contact_divider:View"
                    + " chat_settings_block_contact_layout:RelativeLayout chat_settings_close_divider:View"
                    + " chat_settings_close_layout:RelativeLayout chat_settings_close_subtitle:TextView"
                    + " chat_settings_close_title:TextView chat_settings_closed_chat_layout:BorderLayout"
                    + " chat_settings_closed_chat_text:TextView chat_settings_download_divider:View"
                    + " chat_settings_download_layout:RelativeLayout chat_settings_edit_photo_text:CustomTextView"
                    + " chat_settings_forward_all_contacts:OptionToggle chat_settings_forward_all_coworkers:OptionToggle"
                    + " chat_settings_forward_all_owner:OptionToggle chat_settings_forward_mail_layout:LinearLayout"
                    + " chat_settings_leave_divider:View chat_settings_leave_layout:RelativeLayout"
                    + " chat_settings_leave_subtitle:TextView chat_settings_leave_title:TextView"
                    + " chat_settings_mail_conversation_toggle:OptionToggle"
                    + " chat_settings_nothing_to_do_text:CustomTextView chat_settings_only_coworkers_divider:View"
                    + " chat_settings_only_coworkers_option:OptionToggle chat_settings_remove_contact_divider:View"
                    + " chat_settings_remove_contact_layout:RelativeLayout chat_settings_remove_thread_divider:View"
                    + " chat_settings_remove_thread_layout:RelativeLayout chat_settings_remove_thread_subtitle:TextView"
                    + " chat_settings_remove_thread_title:TextView chat_settings_save_button:ActionButton"
                    + " chat_settings_save_layout:View chat_settings_subject:InputFieldView"},
            {"chat_settings_members_layout", "chat_settings_add_members_button:ActionButton chat_settings_add_members_layout:RelativeLayout"
                    + " chat_settings_members_list:CustomListView"},
            {"chat_view", "attachment_bar_layout:LinearLayout chat_add_member_emblem:EmblemView"
                    + " chat_info_bar_cancel:CustomTextView chat_info_bar_text:CustomTextView chat_layout:RelativeLayout"
                    + " chat_participants_layout:RelativeLayout chat_participants_list:CustomListView"
                    + " chat_text_input:CustomMultiAutoCompleteTextView chat_title:CustomTextView"
                    + " chat_title_layout:RelativeLayout chat_title_search_icon:ImageView"
                    + " chat_title_search_text:CustomEditText chat_title_video_call:RelativeLayout"
                    + " chat_title_whiteboard:RelativeLayout communication_layout:RelativeLayout"
                    + " emoji_input_toggle:ImageView go_to_chat_layout:RelativeLayout messages_list_view:CustomListView"
                    + " send_button:ColorTransitionButton soft_input_replacement:View special_input_toggle:ImageView"},
            {"device_view", "device_view_image:ImageView device_view_text:CustomTextView"},
            {"disclaimer_view", "disclaimer_view_message_layout:MessageLayout disclaimer_view_text:CustomTextView"},
            {"email_drop_down_style", ":TextView"},
            {"email_spinner_style", ":TextView"},
            {"end_to_end_devices_layout", "end_to_end_devices_list:CustomListView"},
            {"fingerprint_panel", "fingerprint_panel_button:CustomTextView fingerprint_panel_image:MaskedImageView"
                    + " fingerprint_panel_inner_layout:RelativeLayout fingerprint_panel_text:CustomTextView"},
            {"guest_access_panel", "guest_access_copy_button:CustomTextView guest_access_ok_button:CustomTextView"
                    + " guest_access_panel_layout:RelativeLayout guest_access_text:CustomTextView"},
            {"identity_provider_big_view", "identity_provider_view_image:WebImageView identity_provider_view_text:CustomTextView"},
            {"identity_provider_panel", "identity_provider_panel_description:CustomTextView identity_provider_panel_grid:CustomGridView"
                    + " identity_provider_panel_layout:RelativeLayout identity_provider_panel_title:CustomTextView"},
            {"identity_provider_small_view", "identity_provider_view_emblem:EmblemView identity_provider_view_image:WebImageView"
                    + " identity_provider_view_text:CustomTextView"},
            {"left_pane_button", "left_pane_button_color:ColorTransitionView left_pane_button_image:ImageView"
                    + " left_pane_button_inner_layout:RelativeLayout"},
            {"list_placeholder", "list_placeholder_button:ActionButton list_placeholder_image:ImageView"
                    + " list_placeholder_text:CustomTextView"},
            {"location_thumbnail_view", "location_thumbnail_address_pin:ImageView location_thumbnail_address_text:CustomTextView"
                    + " location_thumbnail_map:WebView location_thumbnail_shade:ShadeView"
                    + " location_thumbnail_unavailable_text:CustomTextView"},
            {"mail_warning_layout", "mail_warning_border_layout:BorderLayout"},
            {"main_view", "add_buttons_color_transition_view:ColorTransitionView add_buttons_scroll:LockableScrollView"
                    + " attachment_filter_spinner:Spinner attachment_sort_spinner:Spinner chat_filter_spinner:Spinner"
                    + " chat_search_field:CustomEditText chat_sort_spinner:Spinner conversation_sort_spinner:Spinner"
                    + " current_view_text:CustomTextView group_spinner:Spinner"
                    + " left_pane_color_transition_view:ColorTransitionView main_all_chats_button:LeftPaneButton"
                    + " main_alphabet_chooser:AlphabetChooser main_attachments_button:LeftPaneButton"
                    + " main_attachments_list:AttachmentList main_contacts_button:LeftPaneButton"
                    + " main_coworkers_button:LeftPaneButton main_groups_button:LeftPaneButton"
                    + " main_list_placeholder:ListPlaceholder main_list_view:CustomListView"
                    + " main_privates_button:LeftPaneButton main_view_layout:RelativeLayout new_button:RelativeLayout"
                    + " new_button_indicator:CustomIndicator right_pane_layout:RelativeLayout"
                    + " search_filter_text:CustomTextView search_layout:RelativeLayout view_toggle_image:ImageView"
                    + " zoom_image:ImageView"},
            {"option_text", "option_text_chosen:CustomTextView option_text_text:CustomTextView"},
            {"option_toggle", "option_toggle_button:ToggleButton option_toggle_text:CustomTextView"},
            {"progress_panel", "progress_panel_layout:RelativeLayout progress_panel_progress:ProgressCircle"
                    + " progress_panel_text:CustomTextView"},
            {"rounded_button", "rounded_button_text:CustomTextView"},
            {"rounded_input_field", "rounded_input_field_edit:CustomEditText"},
            {"search_drop_down_style", ":TextView"},
            {"search_spinner_style", ":TextView"},
            {"small_rounded_button", "small_rounded_button_text:CustomTextView"},
            {"special_input_button", "special_input_image:MaskedImageView special_input_label:CustomTextView"},
            {"special_input_layout", "special_input_background:RoundedBackground special_input_label:CustomTextView"
                    + " special_input_remove_button:ImageView"},
            {"status_message", "status_message_answers_text:CustomTextView status_message_buttons_text:CustomTextView"
                    + " status_message_lifespan:ElapsingTimeView status_message_message_layout:MessageLayout"
                    + " status_message_text:CustomTextView status_message_time:ElapsingTimeView"},
            {"user_drop_down_style", ":TextView"},
            {"user_suggestion_drop_down_style", "user_suggestion_drop_down_details:CustomTextView user_suggestion_drop_down_name:CustomTextView"},
            {"user_thumbnail", "user_thumbnail_avatar:Avatar user_thumbnail_emblem:EmblemView"
                    + " user_thumbnail_function:CustomTextView user_thumbnail_name:CustomTextView"
                    + " user_thumbnail_toggle:ToggleCheck"},
            {"vcard_edit_layout", "edit_profile_account_actions_text:CustomTextView"
                    + " edit_profile_account_delete_button:CustomTextView"
                    + " edit_profile_account_forgot_button:CustomTextView"
                    + " edit_profile_add_user_verification:SmallRoundedButton edit_profile_avatar:Avatar"
                    + " edit_profile_edit_photo_text:CustomTextView edit_profile_first_name:InputFieldView"
                    + " edit_profile_job_title:InputFieldView edit_profile_last_name:InputFieldView"
                    + " edit_profile_not_verified_layout:BorderLayout edit_profile_not_verified_text:CustomTextView"
                    + " edit_profile_save_vcard_button:SmallRoundedButton"
                    + " edit_profile_user_has_no_verifications_text:CustomTextView"
                    + " edit_profile_user_verifications_layout:RelativeLayout"
                    + " edit_profile_user_verifications_list:CustomListView"
                    + " edit_profile_user_verifications_text:CustomTextView"},
            {"verification_view", "verification_identity_provider_view:IdentityProviderView verification_view_border:BorderLayout"
                    + " verification_view_text:CustomTextView"},
            {"whiteboard_view", "whiteboard_progress_circle:ProgressCircle whiteboard_web_view:WebView"},
    };

    private static final String[] PACKAGES = {"com.rensator.messenger.components.", "com.rensator.android.library.components.",
            "app.chat.ui.", "android.widget.", "android.view.", "android.webkit.", "androidx.viewpager.widget."};

    private static Class<?> viewClass(String name) {
        for (String p : PACKAGES) {
            try {
                return Class.forName(p + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        throw new AssertionError("no view class " + name);
    }

    private static View inflate(Activity activity, String layout) {
        Resources res = activity.getResources();
        int id = res.getIdentifier(layout, "layout", activity.getPackageName());
        assertNotEquals("layout " + layout, 0, id);
        RelativeLayout parent = new RelativeLayout(activity);
        LayoutInflater.from(activity).inflate(id, parent, true);
        return parent;
    }

    private static void check(Activity activity, String layout, String lookups) {
        View parent = inflate(activity, layout);
        for (String lookup : lookups.split(" ")) {
            String[] p = lookup.split(":");
            Class<?> type = viewClass(p[1]);
            View view;
            if (p[0].isEmpty()) {
                view = ((RelativeLayout) parent).getChildAt(0);
            } else {
                int id = activity.getResources().getIdentifier(p[0], "id", activity.getPackageName());
                assertNotEquals("id " + p[0], 0, id);
                view = parent.findViewById(id);
            }
            assertNotNull(layout + ": " + lookup, view);
            assertTrue(layout + ": " + lookup + " is " + view.getClass().getName(), type.isInstance(view));
        }
    }

    @Test
    public void everyLayoutHoldsTheViewsItsCodeLooksUp() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        // the app's own layouts (R.layout also holds the libraries')
        for (String file : new File(System.getProperty("basedir"), "src/main/res/layout").list()) {
            inflate(activity, file.substring(0, file.length() - 4));
        }
        for (String[] row : LOOKUPS) {
            check(activity, row[0], row[1]);
        }
    }

    /** RootActivity and MainActivity expect other views on large screens. */
    @Test
    @Config(qualifiers = "large")
    public void largeScreenVariants() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        check(activity, "activity_root", "root_activity_large_layout:RelativeLayout image_view_logo:ImageView");
        check(activity, "activity_main", "main_layout:RelativeLayout action_bar:CustomActionBar main_view:MainView chat_view:ChatView"
                + " chat_text_input:CustomMultiAutoCompleteTextView");
    }
}
