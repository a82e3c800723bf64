package app.emoji;

// Resource ids for emoji glyphs, icons, placeholder images, notification backgrounds
// and the toast background.
public final class EmojiIds {
    /**
     * Fields declared without a value are blank finals set in the static block, so they are not
     * compile-time constants. They cannot be switch case labels or annotation values, and callers
     * read them from this class at run time. Fields given a value on their own line are constants
     * that javac copies into every class that reads them. Changing such a value only reaches
     * callers that are recompiled.
     */
    public static final int avatar_anonymous;
    /**
     * The emoji ahead of the consecutive run have widely spaced values, from 2131099901 to
     * 2131101348. avatar_anonymous, at 2131099648, is the smallest id in the class. Across all
     * fields, the values ascend in declaration order.
     */
    public static final int emoji_1f1f3_1f1f1;
    public static final int emoji_1f338;
    public static final int emoji_1f34e;
    public static final int emoji_1f3c0;
    public static final int emoji_1f514;
    public static final int emoji_1f523;
    public static final int emoji_1f604;
    /**
     * From here to emoji_3299, the values rise by exactly one per line, from 2131102198 up to
     * 2131102499. That is 302 ids for 302 fields. A field added inside this run needs a value of
     * its own, because reusing a neighbour's number makes two names refer to one resource.
     */
    public static final int emoji_1f9da_2642 = 2131102198;
    public static final int emoji_1f9db = 2131102199;
    public static final int emoji_1f9db_1f3fb = 2131102200;
    public static final int emoji_1f9db_1f3fb_2640 = 2131102201;
    public static final int emoji_1f9db_1f3fb_2642 = 2131102202;
    public static final int emoji_1f9db_1f3fc = 2131102203;
    public static final int emoji_1f9db_1f3fc_2640 = 2131102204;
    public static final int emoji_1f9db_1f3fc_2642 = 2131102205;
    public static final int emoji_1f9db_1f3fd = 2131102206;
    public static final int emoji_1f9db_1f3fd_2640 = 2131102207;
    public static final int emoji_1f9db_1f3fd_2642 = 2131102208;
    public static final int emoji_1f9db_1f3fe = 2131102209;
    public static final int emoji_1f9db_1f3fe_2640 = 2131102210;
    public static final int emoji_1f9db_1f3fe_2642 = 2131102211;
    public static final int emoji_1f9db_1f3ff = 2131102212;
    public static final int emoji_1f9db_1f3ff_2640 = 2131102213;
    public static final int emoji_1f9db_1f3ff_2642 = 2131102214;
    public static final int emoji_1f9db_2640 = 2131102215;
    public static final int emoji_1f9db_2642 = 2131102216;
    public static final int emoji_1f9dc = 2131102217;
    public static final int emoji_1f9dc_1f3fb = 2131102218;
    public static final int emoji_1f9dc_1f3fb_2640 = 2131102219;
    public static final int emoji_1f9dc_1f3fb_2642 = 2131102220;
    public static final int emoji_1f9dc_1f3fc = 2131102221;
    public static final int emoji_1f9dc_1f3fc_2640 = 2131102222;
    public static final int emoji_1f9dc_1f3fc_2642 = 2131102223;
    public static final int emoji_1f9dc_1f3fd = 2131102224;
    public static final int emoji_1f9dc_1f3fd_2640 = 2131102225;
    public static final int emoji_1f9dc_1f3fd_2642 = 2131102226;
    public static final int emoji_1f9dc_1f3fe = 2131102227;
    public static final int emoji_1f9dc_1f3fe_2640 = 2131102228;
    public static final int emoji_1f9dc_1f3fe_2642 = 2131102229;
    public static final int emoji_1f9dc_1f3ff = 2131102230;
    public static final int emoji_1f9dc_1f3ff_2640 = 2131102231;
    public static final int emoji_1f9dc_1f3ff_2642 = 2131102232;
    public static final int emoji_1f9dc_2640 = 2131102233;
    public static final int emoji_1f9dc_2642 = 2131102234;
    public static final int emoji_1f9dd = 2131102235;
    public static final int emoji_1f9dd_1f3fb = 2131102236;
    public static final int emoji_1f9dd_1f3fb_2640 = 2131102237;
    public static final int emoji_1f9dd_1f3fb_2642 = 2131102238;
    public static final int emoji_1f9dd_1f3fc = 2131102239;
    public static final int emoji_1f9dd_1f3fc_2640 = 2131102240;
    public static final int emoji_1f9dd_1f3fc_2642 = 2131102241;
    public static final int emoji_1f9dd_1f3fd = 2131102242;
    public static final int emoji_1f9dd_1f3fd_2640 = 2131102243;
    public static final int emoji_1f9dd_1f3fd_2642 = 2131102244;
    public static final int emoji_1f9dd_1f3fe = 2131102245;
    public static final int emoji_1f9dd_1f3fe_2640 = 2131102246;
    public static final int emoji_1f9dd_1f3fe_2642 = 2131102247;
    public static final int emoji_1f9dd_1f3ff = 2131102248;
    public static final int emoji_1f9dd_1f3ff_2640 = 2131102249;
    public static final int emoji_1f9dd_1f3ff_2642 = 2131102250;
    public static final int emoji_1f9dd_2640 = 2131102251;
    public static final int emoji_1f9dd_2642 = 2131102252;
    public static final int emoji_1f9de = 2131102253;
    public static final int emoji_1f9de_2640 = 2131102254;
    public static final int emoji_1f9de_2642 = 2131102255;
    public static final int emoji_1f9df = 2131102256;
    public static final int emoji_1f9df_2640 = 2131102257;
    public static final int emoji_1f9df_2642 = 2131102258;
    public static final int emoji_1f9e0 = 2131102259;
    public static final int emoji_1f9e1 = 2131102260;
    public static final int emoji_1f9e2 = 2131102261;
    public static final int emoji_1f9e3 = 2131102262;
    public static final int emoji_1f9e4 = 2131102263;
    public static final int emoji_1f9e5 = 2131102264;
    public static final int emoji_1f9e6 = 2131102265;
    public static final int emoji_1f9e7 = 2131102266;
    public static final int emoji_1f9e8 = 2131102267;
    public static final int emoji_1f9e9 = 2131102268;
    public static final int emoji_1f9ea = 2131102269;
    public static final int emoji_1f9eb = 2131102270;
    public static final int emoji_1f9ec = 2131102271;
    public static final int emoji_1f9ed = 2131102272;
    public static final int emoji_1f9ee = 2131102273;
    public static final int emoji_1f9ef = 2131102274;
    public static final int emoji_1f9f0 = 2131102275;
    public static final int emoji_1f9f1 = 2131102276;
    public static final int emoji_1f9f2 = 2131102277;
    public static final int emoji_1f9f3 = 2131102278;
    public static final int emoji_1f9f4 = 2131102279;
    public static final int emoji_1f9f5 = 2131102280;
    public static final int emoji_1f9f6 = 2131102281;
    public static final int emoji_1f9f7 = 2131102282;
    public static final int emoji_1f9f8 = 2131102283;
    public static final int emoji_1f9f9 = 2131102284;
    public static final int emoji_1f9fa = 2131102285;
    public static final int emoji_1f9fb = 2131102286;
    public static final int emoji_1f9fc = 2131102287;
    public static final int emoji_1f9fd = 2131102288;
    public static final int emoji_1f9fe = 2131102289;
    public static final int emoji_1f9ff = 2131102290;
    public static final int emoji_203c = 2131102291;
    public static final int emoji_2049 = 2131102292;
    public static final int emoji_2122 = 2131102293;
    public static final int emoji_2139 = 2131102294;
    public static final int emoji_2194 = 2131102295;
    public static final int emoji_2195 = 2131102296;
    public static final int emoji_2196 = 2131102297;
    public static final int emoji_2197 = 2131102298;
    public static final int emoji_2198 = 2131102299;
    public static final int emoji_2199 = 2131102300;
    public static final int emoji_21a9 = 2131102301;
    public static final int emoji_21aa = 2131102302;
    public static final int emoji_231a = 2131102303;
    public static final int emoji_231b = 2131102304;
    public static final int emoji_2328 = 2131102305;
    public static final int emoji_23cf = 2131102306;
    public static final int emoji_23e9 = 2131102307;
    public static final int emoji_23ea = 2131102308;
    public static final int emoji_23eb = 2131102309;
    public static final int emoji_23ec = 2131102310;
    public static final int emoji_23ed = 2131102311;
    public static final int emoji_23ee = 2131102312;
    public static final int emoji_23ef = 2131102313;
    public static final int emoji_23f0 = 2131102314;
    public static final int emoji_23f1 = 2131102315;
    public static final int emoji_23f2 = 2131102316;
    public static final int emoji_23f3 = 2131102317;
    public static final int emoji_23f8 = 2131102318;
    public static final int emoji_23f9 = 2131102319;
    public static final int emoji_23fa = 2131102320;
    public static final int emoji_24c2 = 2131102321;
    public static final int emoji_25aa = 2131102322;
    public static final int emoji_25ab = 2131102323;
    public static final int emoji_25b6 = 2131102324;
    public static final int emoji_25c0 = 2131102325;
    public static final int emoji_25fb = 2131102326;
    public static final int emoji_25fc = 2131102327;
    public static final int emoji_25fd = 2131102328;
    public static final int emoji_25fe = 2131102329;
    public static final int emoji_2600 = 2131102330;
    public static final int emoji_2601 = 2131102331;
    public static final int emoji_2602 = 2131102332;
    public static final int emoji_2603 = 2131102333;
    public static final int emoji_2604 = 2131102334;
    public static final int emoji_260e = 2131102335;
    public static final int emoji_2611 = 2131102336;
    public static final int emoji_2614 = 2131102337;
    public static final int emoji_2615 = 2131102338;
    public static final int emoji_2618 = 2131102339;
    public static final int emoji_261d = 2131102340;
    /**
     * The suffixed forms directly follow their base glyph. emoji_261d is 2131102340, and its five
     * suffixed forms take 2131102341 to 2131102345. The same pattern holds for emoji_270a through
     * emoji_270d.
     */
    public static final int emoji_261d_1f3fb = 2131102341;
    public static final int emoji_261d_1f3fc = 2131102342;
    public static final int emoji_261d_1f3fd = 2131102343;
    public static final int emoji_261d_1f3fe = 2131102344;
    public static final int emoji_261d_1f3ff = 2131102345;
    public static final int emoji_2620 = 2131102346;
    public static final int emoji_2622 = 2131102347;
    public static final int emoji_2623 = 2131102348;
    public static final int emoji_2626 = 2131102349;
    public static final int emoji_262a = 2131102350;
    public static final int emoji_262e = 2131102351;
    public static final int emoji_262f = 2131102352;
    public static final int emoji_2638 = 2131102353;
    public static final int emoji_2639 = 2131102354;
    public static final int emoji_263a = 2131102355;
    public static final int emoji_2640 = 2131102356;
    public static final int emoji_2642 = 2131102357;
    public static final int emoji_2648 = 2131102358;
    public static final int emoji_2649 = 2131102359;
    public static final int emoji_264a = 2131102360;
    public static final int emoji_264b = 2131102361;
    public static final int emoji_264c = 2131102362;
    public static final int emoji_264d = 2131102363;
    public static final int emoji_264e = 2131102364;
    public static final int emoji_264f = 2131102365;
    public static final int emoji_2650 = 2131102366;
    public static final int emoji_2651 = 2131102367;
    public static final int emoji_2652 = 2131102368;
    public static final int emoji_2653 = 2131102369;
    public static final int emoji_265f = 2131102370;
    public static final int emoji_2660 = 2131102371;
    public static final int emoji_2663 = 2131102372;
    public static final int emoji_2665 = 2131102373;
    public static final int emoji_2666 = 2131102374;
    public static final int emoji_2668 = 2131102375;
    public static final int emoji_267b = 2131102376;
    public static final int emoji_267e = 2131102377;
    public static final int emoji_267f = 2131102378;
    public static final int emoji_2692 = 2131102379;
    public static final int emoji_2693 = 2131102380;
    public static final int emoji_2694 = 2131102381;
    public static final int emoji_2695 = 2131102382;
    public static final int emoji_2696 = 2131102383;
    public static final int emoji_2697 = 2131102384;
    public static final int emoji_2699 = 2131102385;
    public static final int emoji_269b = 2131102386;
    public static final int emoji_269c = 2131102387;
    /**
     * This field is set in the static block to 2131102388. That value sits between emoji_269c at
     * 2131102387 and emoji_26a1 at 2131102389, so the run stays consecutive. Unlike its
     * neighbours, it cannot be used as a switch case label.
     */
    public static final int emoji_26a0;
    public static final int emoji_26a1 = 2131102389;
    public static final int emoji_26aa = 2131102390;
    public static final int emoji_26ab = 2131102391;
    public static final int emoji_26b0 = 2131102392;
    public static final int emoji_26b1 = 2131102393;
    public static final int emoji_26bd = 2131102394;
    public static final int emoji_26be = 2131102395;
    public static final int emoji_26c4 = 2131102396;
    public static final int emoji_26c5 = 2131102397;
    public static final int emoji_26c8 = 2131102398;
    public static final int emoji_26ce = 2131102399;
    public static final int emoji_26cf = 2131102400;
    public static final int emoji_26d1 = 2131102401;
    public static final int emoji_26d3 = 2131102402;
    public static final int emoji_26d4 = 2131102403;
    public static final int emoji_26e9 = 2131102404;
    public static final int emoji_26ea = 2131102405;
    public static final int emoji_26f0 = 2131102406;
    public static final int emoji_26f1 = 2131102407;
    public static final int emoji_26f2 = 2131102408;
    public static final int emoji_26f3 = 2131102409;
    public static final int emoji_26f4 = 2131102410;
    public static final int emoji_26f5 = 2131102411;
    public static final int emoji_26f7 = 2131102412;
    public static final int emoji_26f8 = 2131102413;
    public static final int emoji_26f9 = 2131102414;
    public static final int emoji_26f9_1f3fb = 2131102415;
    public static final int emoji_26f9_1f3fb_2640 = 2131102416;
    public static final int emoji_26f9_1f3fb_2642 = 2131102417;
    public static final int emoji_26f9_1f3fc = 2131102418;
    public static final int emoji_26f9_1f3fc_2640 = 2131102419;
    public static final int emoji_26f9_1f3fc_2642 = 2131102420;
    public static final int emoji_26f9_1f3fd = 2131102421;
    public static final int emoji_26f9_1f3fd_2640 = 2131102422;
    public static final int emoji_26f9_1f3fd_2642 = 2131102423;
    public static final int emoji_26f9_1f3fe = 2131102424;
    public static final int emoji_26f9_1f3fe_2640 = 2131102425;
    public static final int emoji_26f9_1f3fe_2642 = 2131102426;
    public static final int emoji_26f9_1f3ff = 2131102427;
    public static final int emoji_26f9_1f3ff_2640 = 2131102428;
    public static final int emoji_26f9_1f3ff_2642 = 2131102429;
    public static final int emoji_26f9_2640 = 2131102430;
    public static final int emoji_26f9_2642 = 2131102431;
    public static final int emoji_26fa = 2131102432;
    public static final int emoji_26fd = 2131102433;
    public static final int emoji_2702 = 2131102434;
    public static final int emoji_2705 = 2131102435;
    /**
     * This field is set in the static block to 2131102436, between emoji_2705 at 2131102435 and
     * emoji_2709 at 2131102437. Like emoji_26a0, it is read at run time rather than copied into
     * callers.
     */
    public static final int emoji_2708;
    public static final int emoji_2709 = 2131102437;
    public static final int emoji_270a = 2131102438;
    public static final int emoji_270a_1f3fb = 2131102439;
    public static final int emoji_270a_1f3fc = 2131102440;
    public static final int emoji_270a_1f3fd = 2131102441;
    public static final int emoji_270a_1f3fe = 2131102442;
    public static final int emoji_270a_1f3ff = 2131102443;
    public static final int emoji_270b = 2131102444;
    public static final int emoji_270b_1f3fb = 2131102445;
    public static final int emoji_270b_1f3fc = 2131102446;
    public static final int emoji_270b_1f3fd = 2131102447;
    public static final int emoji_270b_1f3fe = 2131102448;
    public static final int emoji_270b_1f3ff = 2131102449;
    public static final int emoji_270c = 2131102450;
    public static final int emoji_270c_1f3fb = 2131102451;
    public static final int emoji_270c_1f3fc = 2131102452;
    public static final int emoji_270c_1f3fd = 2131102453;
    public static final int emoji_270c_1f3fe = 2131102454;
    public static final int emoji_270c_1f3ff = 2131102455;
    public static final int emoji_270d = 2131102456;
    public static final int emoji_270d_1f3fb = 2131102457;
    public static final int emoji_270d_1f3fc = 2131102458;
    public static final int emoji_270d_1f3fd = 2131102459;
    public static final int emoji_270d_1f3fe = 2131102460;
    public static final int emoji_270d_1f3ff = 2131102461;
    public static final int emoji_270f = 2131102462;
    public static final int emoji_2712 = 2131102463;
    public static final int emoji_2714 = 2131102464;
    public static final int emoji_2716 = 2131102465;
    public static final int emoji_271d = 2131102466;
    public static final int emoji_2721 = 2131102467;
    public static final int emoji_2728 = 2131102468;
    public static final int emoji_2733 = 2131102469;
    public static final int emoji_2734 = 2131102470;
    public static final int emoji_2744 = 2131102471;
    public static final int emoji_2747 = 2131102472;
    public static final int emoji_274c = 2131102473;
    public static final int emoji_274e = 2131102474;
    public static final int emoji_2753 = 2131102475;
    public static final int emoji_2754 = 2131102476;
    public static final int emoji_2755 = 2131102477;
    public static final int emoji_2757 = 2131102478;
    public static final int emoji_2763 = 2131102479;
    public static final int emoji_2764 = 2131102480;
    public static final int emoji_2795 = 2131102481;
    public static final int emoji_2796 = 2131102482;
    public static final int emoji_2797 = 2131102483;
    public static final int emoji_27a1 = 2131102484;
    public static final int emoji_27b0 = 2131102485;
    public static final int emoji_27bf = 2131102486;
    public static final int emoji_2934 = 2131102487;
    public static final int emoji_2935 = 2131102488;
    public static final int emoji_2b05 = 2131102489;
    public static final int emoji_2b06 = 2131102490;
    public static final int emoji_2b07 = 2131102491;
    public static final int emoji_2b1b = 2131102492;
    public static final int emoji_2b1c = 2131102493;
    public static final int emoji_2b50 = 2131102494;
    public static final int emoji_2b55 = 2131102495;
    public static final int emoji_3030 = 2131102496;
    public static final int emoji_303d = 2131102497;
    public static final int emoji_3297 = 2131102498;
    public static final int emoji_3299 = 2131102499;
    /**
     * Outside the file-type run, the icon values are not contiguous. For example, icon_api is
     * 2131102506 but icon_blackberry is 2131102515. Look up each id by its name and never derive
     * one from another by adding an offset.
     */
    public static final int icon_android;
    public static final int icon_api;
    public static final int icon_blackberry;
    public static final int icon_carerecipient_dark;
    public static final int icon_carerecipient_white;
    public static final int icon_contact;
    public static final int icon_coworker;
    public static final int icon_coworker_dark;
    /**
     * The file-type icons form one consecutive run, from icon_file_csv at 2131102542 to
     * icon_file_zip at 2131102568, which is 27 ids. Some are assigned inline and others in the
     * static block. The value order follows the alphabetical order of the extensions, so eml and
     * html take 2131102545 and 2131102546 between docx and log.
     */
    public static final int icon_file_csv;
    public static final int icon_file_doc;
    public static final int icon_file_docx;
    public static final int icon_file_eml = 2131102545;
    public static final int icon_file_html = 2131102546;
    public static final int icon_file_log;
    public static final int icon_file_m4a;
    public static final int icon_file_mov;
    public static final int icon_file_mp3;
    public static final int icon_file_mp4;
    public static final int icon_file_pdf;
    public static final int icon_file_pps = 2131102553;
    public static final int icon_file_ppt;
    public static final int icon_file_pptx;
    public static final int icon_file_psd;
    public static final int icon_file_rar = 2131102557;
    public static final int icon_file_rtf = 2131102558;
    public static final int icon_file_tar = 2131102559;
    public static final int icon_file_txt;
    public static final int icon_file_unknown;
    public static final int icon_file_vsd = 2131102562;
    public static final int icon_file_vsdx = 2131102563;
    public static final int icon_file_wav;
    public static final int icon_file_xls;
    public static final int icon_file_xlsx;
    public static final int icon_file_xml;
    public static final int icon_file_zip;
    public static final int icon_group_small_white;
    public static final int icon_group_white;
    public static final int icon_healthcareprofessional_dark;
    public static final int icon_healthcareprovider;
    public static final int icon_ios;
    public static final int icon_linux;
    public static final int icon_mac;
    public static final int icon_mail;
    /**
     * These two inline values, 2131102590 and 2131102598, fall between icon_mail at 2131102586 and
     * icon_private_dark at 2131102609. The values therefore stay ascending even where the two
     * styles of assignment alternate.
     */
    public static final int icon_microphone_mute_grey = 2131102590;
    public static final int icon_performance_indicator_white = 2131102598;
    public static final int icon_private_dark;
    public static final int icon_privateperson;
    public static final int icon_room_small_white;
    public static final int icon_room_white;
    public static final int icon_user_dark;
    public static final int icon_user_group_dark;
    public static final int icon_user_room_dark;
    public static final int icon_web;
    public static final int icon_windows;
    public static final int icon_windowsphone;
    /**
     * The notification backgrounds are twelve consecutive ids, from 2131102659 to 2131102670, and
     * all are inline constants. Any class that switches on them must be recompiled when one of
     * these values changes.
     */
    public static final int notification_action_background = 2131102659;
    public static final int notification_bg = 2131102660;
    public static final int notification_bg_low = 2131102661;
    public static final int notification_bg_low_normal = 2131102662;
    public static final int notification_bg_low_pressed = 2131102663;
    public static final int notification_bg_normal = 2131102664;
    public static final int notification_bg_normal_pressed = 2131102665;
    public static final int notification_icon_background = 2131102666;
    public static final int notification_template_icon_bg = 2131102667;
    public static final int notification_template_icon_low_bg = 2131102668;
    public static final int notification_tile_bg = 2131102669;
    public static final int notify_panel_notification_icon_bg = 2131102670;
    /**
     * The placeholder values skip 2131102673 and 2131102675, so this group is not a dense range
     * either. All six placeholders are assigned in the static block, so none of them can serve as
     * a case label.
     */
    public static final int placeholder_carerecipient;
    public static final int placeholder_contact;
    public static final int placeholder_coworker;
    public static final int placeholder_healthcareprovider;
    public static final int placeholder_people;
    public static final int placeholder_privateperson;
    /**
     * This is the largest id in the class, at 2131102687. It is an inline constant, so it is
     * copied into callers at compile time.
     */
    public static final int toast_background = 2131102687;

    static {
        // Each blank final declared above must be assigned here exactly once. Leaving one out or
        // assigning it twice stops compilation. The block runs when the class is first
        // initialized, and reading any of these fields triggers that initialization. Fields with a
        // value on their own line do not trigger it.
        avatar_anonymous = 2131099648;
        emoji_1f1f3_1f1f1 = 2131099901;
        emoji_1f338 = 2131100069;
        emoji_1f34e = 2131100091;
        emoji_1f3c0 = 2131100205;
        emoji_1f514 = 2131101186;
        emoji_1f523 = 2131101201;
        emoji_1f604 = 2131101348;
        emoji_26a0 = 2131102388;
        emoji_2708 = 2131102436;
        icon_android = 2131102505;
        icon_api = 2131102506;
        icon_blackberry = 2131102515;
        icon_carerecipient_dark = 2131102521;
        icon_carerecipient_white = 2131102522;
        icon_contact = 2131102531;
        icon_coworker = 2131102532;
        icon_coworker_dark = 2131102533;
        icon_file_csv = 2131102542;
        icon_file_doc = 2131102543;
        icon_file_docx = 2131102544;
        icon_file_log = 2131102547;
        icon_file_m4a = 2131102548;
        icon_file_mov = 2131102549;
        icon_file_mp3 = 2131102550;
        icon_file_mp4 = 2131102551;
        icon_file_pdf = 2131102552;
        icon_file_ppt = 2131102554;
        icon_file_pptx = 2131102555;
        icon_file_psd = 2131102556;
        icon_file_txt = 2131102560;
        icon_file_unknown = 2131102561;
        icon_file_wav = 2131102564;
        icon_file_xls = 2131102565;
        icon_file_xlsx = 2131102566;
        icon_file_xml = 2131102567;
        icon_file_zip = 2131102568;
        icon_group_small_white = 2131102576;
        icon_group_white = 2131102577;
        icon_healthcareprofessional_dark = 2131102579;
        icon_healthcareprovider = 2131102580;
        icon_ios = 2131102582;
        icon_linux = 2131102583;
        icon_mac = 2131102585;
        icon_mail = 2131102586;
        icon_private_dark = 2131102609;
        icon_privateperson = 2131102610;
        icon_room_small_white = 2131102612;
        icon_room_white = 2131102613;
        icon_user_dark = 2131102620;
        icon_user_group_dark = 2131102621;
        icon_user_room_dark = 2131102622;
        icon_web = 2131102647;
        icon_windows = 2131102650;
        icon_windowsphone = 2131102651;
        placeholder_carerecipient = 2131102671;
        placeholder_contact = 2131102672;
        placeholder_coworker = 2131102674;
        placeholder_healthcareprovider = 2131102676;
        placeholder_people = 2131102677;
        placeholder_privateperson = 2131102678;
    }
}
