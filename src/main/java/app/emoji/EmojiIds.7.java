package app.emoji;

/**
 * Holds integer resource identifiers for emoji drawables, here the constants for the emoji
 * from U+1F937 through U+1F9DA.
 */
public final class EmojiIds {
	/**
	 * Every value here is exactly one more than the one above it, in declaration order. This entry
	 * is 2131101847 and the last, 350 lines below, is 2131102197, so there are 351 constants and
	 * 351 distinct values. A new constant needs a value no other constant uses. If two names
	 * shared a value, any lookup keyed by the integer could not tell them apart.
	 */
	public static final int 		emoji_1f937_1f3fe_2642		= 2131101847;
	/**
	 * All fields are static final ints with constant initializers, so Java inlines them into every
	 * class that reads them. A class compiled against an older value keeps that old number until
	 * it is recompiled, even if the value here has changed.
	 */
	public static final int			emoji_1f937_1f3ff			= 2131101848;
	public static final int			emoji_1f937_1f3ff_2640		= 2131101849;
	public static final int			emoji_1f937_1f3ff_2642		= 2131101850;
	public static final int			emoji_1f937_2640			= 2131101851;
	public static final int			emoji_1f937_2642			= 2131101852;
	/**
	 * Names are hexadecimal code points joined by underscores, and the declarations follow the
	 * string order of those names. A sequence that takes both kinds of suffix has 18 entries: the
	 * bare form; then for each of 1f3fb to 1f3ff, that form alone, with _2640 and with _2642; and
	 * last the bare _2640 and _2642 forms. For example, 1f938 runs from 2131101853 to 2131101870,
	 * which is 18 values.
	 */
	public static final int			emoji_1f938					= 2131101853;
	public static final int			emoji_1f938_1f3fb			= 2131101854;
	public static final int			emoji_1f938_1f3fb_2640		= 2131101855;
	public static final int			emoji_1f938_1f3fb_2642		= 2131101856;
	public static final int			emoji_1f938_1f3fc			= 2131101857;
	public static final int			emoji_1f938_1f3fc_2640		= 2131101858;
	public static final int			emoji_1f938_1f3fc_2642		= 2131101859;
	public static final int			emoji_1f938_1f3fd			= 2131101860;
	public static final int			emoji_1f938_1f3fd_2640		= 2131101861;
	public static final int			emoji_1f938_1f3fd_2642		= 2131101862;
	public static final int			emoji_1f938_1f3fe			= 2131101863;
	public static final int			emoji_1f938_1f3fe_2640		= 2131101864;
	public static final int			emoji_1f938_1f3fe_2642		= 2131101865;
	public static final int			emoji_1f938_1f3ff			= 2131101866;
	public static final int			emoji_1f938_1f3ff_2640		= 2131101867;
	public static final int			emoji_1f938_1f3ff_2642		= 2131101868;
	/**
	 * The bare _2640 and _2642 forms come after all the 1f3fx forms because "1f3" sorts before
	 * "2640" as a string. Keep that order so the run of values still follows the names.
	 */
	public static final int			emoji_1f938_2640			= 2131101869;
	public static final int			emoji_1f938_2642			= 2131101870;
	public static final int			emoji_1f939					= 2131101871;
	public static final int			emoji_1f939_1f3fb			= 2131101872;
	public static final int			emoji_1f939_1f3fb_2640		= 2131101873;
	public static final int			emoji_1f939_1f3fb_2642		= 2131101874;
	public static final int			emoji_1f939_1f3fc			= 2131101875;
	public static final int			emoji_1f939_1f3fc_2640		= 2131101876;
	public static final int			emoji_1f939_1f3fc_2642		= 2131101877;
	public static final int			emoji_1f939_1f3fd			= 2131101878;
	public static final int			emoji_1f939_1f3fd_2640		= 2131101879;
	public static final int			emoji_1f939_1f3fd_2642		= 2131101880;
	public static final int			emoji_1f939_1f3fe			= 2131101881;
	public static final int			emoji_1f939_1f3fe_2640		= 2131101882;
	public static final int			emoji_1f939_1f3fe_2642		= 2131101883;
	public static final int			emoji_1f939_1f3ff			= 2131101884;
	public static final int			emoji_1f939_1f3ff_2640		= 2131101885;
	public static final int			emoji_1f939_1f3ff_2642		= 2131101886;
	public static final int			emoji_1f939_2640			= 2131101887;
	public static final int			emoji_1f939_2642			= 2131101888;
	/**
	 * This sequence has a single entry. The next name skips a code point but still takes the next
	 * value, 2131101889 then 2131101890, so a jump in code points never leaves a hole in the
	 * numbers.
	 */
	public static final int			emoji_1f93a					= 2131101889;
	/**
	 * Only three entries here: the bare form and its _2640 and _2642 forms, with none of the 1f3fx
	 * forms. The next sequence goes back to the 18-entry layout at 2131101893.
	 */
	public static final int			emoji_1f93c					= 2131101890;
	public static final int			emoji_1f93c_2640			= 2131101891;
	public static final int			emoji_1f93c_2642			= 2131101892;
	public static final int			emoji_1f93d					= 2131101893;
	public static final int			emoji_1f93d_1f3fb			= 2131101894;
	public static final int			emoji_1f93d_1f3fb_2640		= 2131101895;
	public static final int			emoji_1f93d_1f3fb_2642		= 2131101896;
	public static final int			emoji_1f93d_1f3fc			= 2131101897;
	public static final int			emoji_1f93d_1f3fc_2640		= 2131101898;
	public static final int			emoji_1f93d_1f3fc_2642		= 2131101899;
	public static final int			emoji_1f93d_1f3fd			= 2131101900;
	public static final int			emoji_1f93d_1f3fd_2640		= 2131101901;
	public static final int			emoji_1f93d_1f3fd_2642		= 2131101902;
	public static final int			emoji_1f93d_1f3fe			= 2131101903;
	public static final int			emoji_1f93d_1f3fe_2640		= 2131101904;
	public static final int			emoji_1f93d_1f3fe_2642		= 2131101905;
	public static final int			emoji_1f93d_1f3ff			= 2131101906;
	public static final int			emoji_1f93d_1f3ff_2640		= 2131101907;
	public static final int			emoji_1f93d_1f3ff_2642		= 2131101908;
	public static final int			emoji_1f93d_2640			= 2131101909;
	public static final int			emoji_1f93d_2642			= 2131101910;
	public static final int			emoji_1f93e					= 2131101911;
	public static final int			emoji_1f93e_1f3fb			= 2131101912;
	public static final int			emoji_1f93e_1f3fb_2640		= 2131101913;
	public static final int			emoji_1f93e_1f3fb_2642		= 2131101914;
	public static final int			emoji_1f93e_1f3fc			= 2131101915;
	public static final int			emoji_1f93e_1f3fc_2640		= 2131101916;
	public static final int			emoji_1f93e_1f3fc_2642		= 2131101917;
	public static final int			emoji_1f93e_1f3fd			= 2131101918;
	public static final int			emoji_1f93e_1f3fd_2640		= 2131101919;
	public static final int			emoji_1f93e_1f3fd_2642		= 2131101920;
	public static final int			emoji_1f93e_1f3fe			= 2131101921;
	public static final int			emoji_1f93e_1f3fe_2640		= 2131101922;
	public static final int			emoji_1f93e_1f3fe_2642		= 2131101923;
	public static final int			emoji_1f93e_1f3ff			= 2131101924;
	public static final int			emoji_1f93e_1f3ff_2640		= 2131101925;
	public static final int			emoji_1f93e_1f3ff_2642		= 2131101926;
	public static final int			emoji_1f93e_2640			= 2131101927;
	public static final int			emoji_1f93e_2642			= 2131101928;
	/**
	 * From here through 1f9b4, each code point has one constant and no suffixed forms. The values
	 * keep rising by one across skipped code points, for example 1f945 at 2131101934 and 1f947 at
	 * 2131101935.
	 */
	public static final int			emoji_1f940					= 2131101929;
	public static final int			emoji_1f941					= 2131101930;
	public static final int			emoji_1f942					= 2131101931;
	public static final int			emoji_1f943					= 2131101932;
	public static final int			emoji_1f944					= 2131101933;
	public static final int			emoji_1f945					= 2131101934;
	public static final int			emoji_1f947					= 2131101935;
	public static final int			emoji_1f948					= 2131101936;
	public static final int			emoji_1f949					= 2131101937;
	public static final int			emoji_1f94a					= 2131101938;
	public static final int			emoji_1f94b					= 2131101939;
	public static final int			emoji_1f94c					= 2131101940;
	public static final int			emoji_1f94d					= 2131101941;
	public static final int			emoji_1f94e					= 2131101942;
	public static final int			emoji_1f94f					= 2131101943;
	public static final int			emoji_1f950					= 2131101944;
	public static final int			emoji_1f951					= 2131101945;
	public static final int			emoji_1f952					= 2131101946;
	public static final int			emoji_1f953					= 2131101947;
	public static final int			emoji_1f954					= 2131101948;
	public static final int			emoji_1f955					= 2131101949;
	public static final int			emoji_1f956					= 2131101950;
	public static final int			emoji_1f957					= 2131101951;
	public static final int			emoji_1f958					= 2131101952;
	public static final int			emoji_1f959					= 2131101953;
	public static final int			emoji_1f95a					= 2131101954;
	public static final int			emoji_1f95b					= 2131101955;
	public static final int			emoji_1f95c					= 2131101956;
	public static final int			emoji_1f95d					= 2131101957;
	public static final int			emoji_1f95e					= 2131101958;
	public static final int			emoji_1f95f					= 2131101959;
	public static final int			emoji_1f960					= 2131101960;
	public static final int			emoji_1f961					= 2131101961;
	public static final int			emoji_1f962					= 2131101962;
	public static final int			emoji_1f963					= 2131101963;
	public static final int			emoji_1f964					= 2131101964;
	public static final int			emoji_1f965					= 2131101965;
	public static final int			emoji_1f966					= 2131101966;
	public static final int			emoji_1f967					= 2131101967;
	public static final int			emoji_1f968					= 2131101968;
	public static final int			emoji_1f969					= 2131101969;
	public static final int			emoji_1f96a					= 2131101970;
	public static final int			emoji_1f96b					= 2131101971;
	public static final int			emoji_1f96c					= 2131101972;
	public static final int			emoji_1f96d					= 2131101973;
	public static final int			emoji_1f96e					= 2131101974;
	public static final int			emoji_1f96f					= 2131101975;
	public static final int			emoji_1f970					= 2131101976;
	/**
	 * Three code points are skipped between the previous name and this one, but the values still
	 * differ by one: 2131101976 and 2131101977.
	 */
	public static final int			emoji_1f973					= 2131101977;
	public static final int			emoji_1f974					= 2131101978;
	public static final int			emoji_1f975					= 2131101979;
	public static final int			emoji_1f976					= 2131101980;
	/**
	 * This jump is also only one value apart, 2131101980 then 2131101981. A constant's value says
	 * nothing about how far its code point is from its neighbour's.
	 */
	public static final int			emoji_1f97a					= 2131101981;
	public static final int			emoji_1f97c					= 2131101982;
	public static final int			emoji_1f97d					= 2131101983;
	public static final int			emoji_1f97e					= 2131101984;
	public static final int			emoji_1f97f					= 2131101985;
	public static final int			emoji_1f980					= 2131101986;
	public static final int			emoji_1f981					= 2131101987;
	public static final int			emoji_1f982					= 2131101988;
	public static final int			emoji_1f983					= 2131101989;
	public static final int			emoji_1f984					= 2131101990;
	public static final int			emoji_1f985					= 2131101991;
	public static final int			emoji_1f986					= 2131101992;
	public static final int			emoji_1f987					= 2131101993;
	public static final int			emoji_1f988					= 2131101994;
	public static final int			emoji_1f989					= 2131101995;
	public static final int			emoji_1f98a					= 2131101996;
	public static final int			emoji_1f98b					= 2131101997;
	public static final int			emoji_1f98c					= 2131101998;
	public static final int			emoji_1f98d					= 2131101999;
	public static final int			emoji_1f98e					= 2131102000;
	public static final int			emoji_1f98f					= 2131102001;
	public static final int			emoji_1f990					= 2131102002;
	public static final int			emoji_1f991					= 2131102003;
	public static final int			emoji_1f992					= 2131102004;
	public static final int			emoji_1f993					= 2131102005;
	public static final int			emoji_1f994					= 2131102006;
	public static final int			emoji_1f995					= 2131102007;
	public static final int			emoji_1f996					= 2131102008;
	public static final int			emoji_1f997					= 2131102009;
	public static final int			emoji_1f998					= 2131102010;
	public static final int			emoji_1f999					= 2131102011;
	public static final int			emoji_1f99a					= 2131102012;
	public static final int			emoji_1f99b					= 2131102013;
	public static final int			emoji_1f99c					= 2131102014;
	public static final int			emoji_1f99d					= 2131102015;
	public static final int			emoji_1f99e					= 2131102016;
	public static final int			emoji_1f99f					= 2131102017;
	public static final int			emoji_1f9a0					= 2131102018;
	public static final int			emoji_1f9a1					= 2131102019;
	public static final int			emoji_1f9a2					= 2131102020;
	/**
	 * The code point jumps from 1f9a2 to 1f9b0 here, but the value moves on by one, from
	 * 2131102020 to 2131102021.
	 */
	public static final int			emoji_1f9b0					= 2131102021;
	public static final int			emoji_1f9b1					= 2131102022;
	public static final int			emoji_1f9b2					= 2131102023;
	public static final int			emoji_1f9b3					= 2131102024;
	public static final int			emoji_1f9b4					= 2131102025;
	/**
	 * This is a six-entry layout: the bare form followed by the five 1f3fx forms, with no _2640 or
	 * _2642 forms. It covers 2131102026 to 2131102031.
	 */
	public static final int			emoji_1f9b5					= 2131102026;
	public static final int			emoji_1f9b5_1f3fb			= 2131102027;
	public static final int			emoji_1f9b5_1f3fc			= 2131102028;
	public static final int			emoji_1f9b5_1f3fd			= 2131102029;
	public static final int			emoji_1f9b5_1f3fe			= 2131102030;
	public static final int			emoji_1f9b5_1f3ff			= 2131102031;
	/**
	 * Same six-entry layout as the sequence above, from 2131102032 to 2131102037.
	 */
	public static final int			emoji_1f9b6					= 2131102032;
	public static final int			emoji_1f9b6_1f3fb			= 2131102033;
	public static final int			emoji_1f9b6_1f3fc			= 2131102034;
	public static final int			emoji_1f9b6_1f3fd			= 2131102035;
	public static final int			emoji_1f9b6_1f3fe			= 2131102036;
	public static final int			emoji_1f9b6_1f3ff			= 2131102037;
	public static final int			emoji_1f9b7					= 2131102038;
	/**
	 * The 18-entry layout starts again, from 2131102039 to 2131102056. The single entry just above
	 * sits between two sequences that take suffixes.
	 */
	public static final int			emoji_1f9b8					= 2131102039;
	public static final int			emoji_1f9b8_1f3fb			= 2131102040;
	public static final int			emoji_1f9b8_1f3fb_2640		= 2131102041;
	public static final int			emoji_1f9b8_1f3fb_2642		= 2131102042;
	public static final int			emoji_1f9b8_1f3fc			= 2131102043;
	public static final int			emoji_1f9b8_1f3fc_2640		= 2131102044;
	public static final int			emoji_1f9b8_1f3fc_2642		= 2131102045;
	public static final int			emoji_1f9b8_1f3fd			= 2131102046;
	public static final int			emoji_1f9b8_1f3fd_2640		= 2131102047;
	public static final int			emoji_1f9b8_1f3fd_2642		= 2131102048;
	public static final int			emoji_1f9b8_1f3fe			= 2131102049;
	public static final int			emoji_1f9b8_1f3fe_2640		= 2131102050;
	public static final int			emoji_1f9b8_1f3fe_2642		= 2131102051;
	public static final int			emoji_1f9b8_1f3ff			= 2131102052;
	public static final int			emoji_1f9b8_1f3ff_2640		= 2131102053;
	public static final int			emoji_1f9b8_1f3ff_2642		= 2131102054;
	public static final int			emoji_1f9b8_2640			= 2131102055;
	public static final int			emoji_1f9b8_2642			= 2131102056;
	public static final int			emoji_1f9b9					= 2131102057;
	public static final int			emoji_1f9b9_1f3fb			= 2131102058;
	public static final int			emoji_1f9b9_1f3fb_2640		= 2131102059;
	public static final int			emoji_1f9b9_1f3fb_2642		= 2131102060;
	public static final int			emoji_1f9b9_1f3fc			= 2131102061;
	public static final int			emoji_1f9b9_1f3fc_2640		= 2131102062;
	public static final int			emoji_1f9b9_1f3fc_2642		= 2131102063;
	public static final int			emoji_1f9b9_1f3fd			= 2131102064;
	public static final int			emoji_1f9b9_1f3fd_2640		= 2131102065;
	public static final int			emoji_1f9b9_1f3fd_2642		= 2131102066;
	public static final int			emoji_1f9b9_1f3fe			= 2131102067;
	public static final int			emoji_1f9b9_1f3fe_2640		= 2131102068;
	public static final int			emoji_1f9b9_1f3fe_2642		= 2131102069;
	public static final int			emoji_1f9b9_1f3ff			= 2131102070;
	public static final int			emoji_1f9b9_1f3ff_2640		= 2131102071;
	public static final int			emoji_1f9b9_1f3ff_2642		= 2131102072;
	public static final int			emoji_1f9b9_2640			= 2131102073;
	public static final int			emoji_1f9b9_2642			= 2131102074;
	/**
	 * Three single entries come next, followed by a jump in code points to 1f9d0 with no gap in
	 * values: 2131102077 then 2131102078.
	 */
	public static final int			emoji_1f9c0					= 2131102075;
	public static final int			emoji_1f9c1					= 2131102076;
	public static final int			emoji_1f9c2					= 2131102077;
	public static final int			emoji_1f9d0					= 2131102078;
	/**
	 * From 1f9d1 through 1f9d5, each code point uses the six-entry layout. That gives 5 × 6 = 30
	 * values, from 2131102079 to 2131102108.
	 */
	public static final int			emoji_1f9d1					= 2131102079;
	public static final int			emoji_1f9d1_1f3fb			= 2131102080;
	public static final int			emoji_1f9d1_1f3fc			= 2131102081;
	public static final int			emoji_1f9d1_1f3fd			= 2131102082;
	public static final int			emoji_1f9d1_1f3fe			= 2131102083;
	public static final int			emoji_1f9d1_1f3ff			= 2131102084;
	public static final int			emoji_1f9d2					= 2131102085;
	public static final int			emoji_1f9d2_1f3fb			= 2131102086;
	public static final int			emoji_1f9d2_1f3fc			= 2131102087;
	public static final int			emoji_1f9d2_1f3fd			= 2131102088;
	public static final int			emoji_1f9d2_1f3fe			= 2131102089;
	public static final int			emoji_1f9d2_1f3ff			= 2131102090;
	public static final int			emoji_1f9d3					= 2131102091;
	public static final int			emoji_1f9d3_1f3fb			= 2131102092;
	public static final int			emoji_1f9d3_1f3fc			= 2131102093;
	public static final int			emoji_1f9d3_1f3fd			= 2131102094;
	public static final int			emoji_1f9d3_1f3fe			= 2131102095;
	public static final int			emoji_1f9d3_1f3ff			= 2131102096;
	public static final int			emoji_1f9d4					= 2131102097;
	public static final int			emoji_1f9d4_1f3fb			= 2131102098;
	public static final int			emoji_1f9d4_1f3fc			= 2131102099;
	public static final int			emoji_1f9d4_1f3fd			= 2131102100;
	public static final int			emoji_1f9d4_1f3fe			= 2131102101;
	public static final int			emoji_1f9d4_1f3ff			= 2131102102;
	public static final int			emoji_1f9d5					= 2131102103;
	public static final int			emoji_1f9d5_1f3fb			= 2131102104;
	public static final int			emoji_1f9d5_1f3fc			= 2131102105;
	public static final int			emoji_1f9d5_1f3fd			= 2131102106;
	public static final int			emoji_1f9d5_1f3fe			= 2131102107;
	public static final int			emoji_1f9d5_1f3ff			= 2131102108;
	/**
	 * From 1f9d6 onward, sequences use the 18-entry layout again. 1f9d6 covers 2131102109 to
	 * 2131102126.
	 */
	public static final int			emoji_1f9d6					= 2131102109;
	public static final int			emoji_1f9d6_1f3fb			= 2131102110;
	public static final int			emoji_1f9d6_1f3fb_2640		= 2131102111;
	public static final int			emoji_1f9d6_1f3fb_2642		= 2131102112;
	public static final int			emoji_1f9d6_1f3fc			= 2131102113;
	public static final int			emoji_1f9d6_1f3fc_2640		= 2131102114;
	public static final int			emoji_1f9d6_1f3fc_2642		= 2131102115;
	public static final int			emoji_1f9d6_1f3fd			= 2131102116;
	public static final int			emoji_1f9d6_1f3fd_2640		= 2131102117;
	public static final int			emoji_1f9d6_1f3fd_2642		= 2131102118;
	public static final int			emoji_1f9d6_1f3fe			= 2131102119;
	public static final int			emoji_1f9d6_1f3fe_2640		= 2131102120;
	public static final int			emoji_1f9d6_1f3fe_2642		= 2131102121;
	public static final int			emoji_1f9d6_1f3ff			= 2131102122;
	public static final int			emoji_1f9d6_1f3ff_2640		= 2131102123;
	public static final int			emoji_1f9d6_1f3ff_2642		= 2131102124;
	public static final int			emoji_1f9d6_2640			= 2131102125;
	public static final int			emoji_1f9d6_2642			= 2131102126;
	public static final int			emoji_1f9d7					= 2131102127;
	public static final int			emoji_1f9d7_1f3fb			= 2131102128;
	public static final int			emoji_1f9d7_1f3fb_2640		= 2131102129;
	public static final int			emoji_1f9d7_1f3fb_2642		= 2131102130;
	public static final int			emoji_1f9d7_1f3fc			= 2131102131;
	public static final int			emoji_1f9d7_1f3fc_2640		= 2131102132;
	public static final int			emoji_1f9d7_1f3fc_2642		= 2131102133;
	public static final int			emoji_1f9d7_1f3fd			= 2131102134;
	public static final int			emoji_1f9d7_1f3fd_2640		= 2131102135;
	public static final int			emoji_1f9d7_1f3fd_2642		= 2131102136;
	public static final int			emoji_1f9d7_1f3fe			= 2131102137;
	public static final int			emoji_1f9d7_1f3fe_2640		= 2131102138;
	public static final int			emoji_1f9d7_1f3fe_2642		= 2131102139;
	public static final int			emoji_1f9d7_1f3ff			= 2131102140;
	public static final int			emoji_1f9d7_1f3ff_2640		= 2131102141;
	public static final int			emoji_1f9d7_1f3ff_2642		= 2131102142;
	public static final int			emoji_1f9d7_2640			= 2131102143;
	public static final int			emoji_1f9d7_2642			= 2131102144;
	public static final int			emoji_1f9d8					= 2131102145;
	public static final int			emoji_1f9d8_1f3fb			= 2131102146;
	public static final int			emoji_1f9d8_1f3fb_2640		= 2131102147;
	public static final int			emoji_1f9d8_1f3fb_2642		= 2131102148;
	public static final int			emoji_1f9d8_1f3fc			= 2131102149;
	public static final int			emoji_1f9d8_1f3fc_2640		= 2131102150;
	public static final int			emoji_1f9d8_1f3fc_2642		= 2131102151;
	public static final int			emoji_1f9d8_1f3fd			= 2131102152;
	public static final int			emoji_1f9d8_1f3fd_2640		= 2131102153;
	public static final int			emoji_1f9d8_1f3fd_2642		= 2131102154;
	public static final int			emoji_1f9d8_1f3fe			= 2131102155;
	public static final int			emoji_1f9d8_1f3fe_2640		= 2131102156;
	public static final int			emoji_1f9d8_1f3fe_2642		= 2131102157;
	public static final int			emoji_1f9d8_1f3ff			= 2131102158;
	public static final int			emoji_1f9d8_1f3ff_2640		= 2131102159;
	public static final int			emoji_1f9d8_1f3ff_2642		= 2131102160;
	public static final int			emoji_1f9d8_2640			= 2131102161;
	public static final int			emoji_1f9d8_2642			= 2131102162;
	public static final int			emoji_1f9d9					= 2131102163;
	public static final int			emoji_1f9d9_1f3fb			= 2131102164;
	public static final int			emoji_1f9d9_1f3fb_2640		= 2131102165;
	public static final int			emoji_1f9d9_1f3fb_2642		= 2131102166;
	public static final int			emoji_1f9d9_1f3fc			= 2131102167;
	public static final int			emoji_1f9d9_1f3fc_2640		= 2131102168;
	public static final int			emoji_1f9d9_1f3fc_2642		= 2131102169;
	public static final int			emoji_1f9d9_1f3fd			= 2131102170;
	public static final int			emoji_1f9d9_1f3fd_2640		= 2131102171;
	public static final int			emoji_1f9d9_1f3fd_2642		= 2131102172;
	public static final int			emoji_1f9d9_1f3fe			= 2131102173;
	public static final int			emoji_1f9d9_1f3fe_2640		= 2131102174;
	public static final int			emoji_1f9d9_1f3fe_2642		= 2131102175;
	public static final int			emoji_1f9d9_1f3ff			= 2131102176;
	public static final int			emoji_1f9d9_1f3ff_2640		= 2131102177;
	public static final int			emoji_1f9d9_1f3ff_2642		= 2131102178;
	public static final int			emoji_1f9d9_2640			= 2131102179;
	public static final int			emoji_1f9d9_2642			= 2131102180;
	/**
	 * The last sequence begins at 2131102181. Like the others, its entries follow the same suffix
	 * order and continue the run of values by one.
	 */
	public static final int			emoji_1f9da					= 2131102181;
	public static final int			emoji_1f9da_1f3fb			= 2131102182;
	public static final int			emoji_1f9da_1f3fb_2640		= 2131102183;
	public static final int			emoji_1f9da_1f3fb_2642		= 2131102184;
	public static final int			emoji_1f9da_1f3fc			= 2131102185;
	public static final int			emoji_1f9da_1f3fc_2640		= 2131102186;
	public static final int			emoji_1f9da_1f3fc_2642		= 2131102187;
	public static final int			emoji_1f9da_1f3fd			= 2131102188;
	public static final int			emoji_1f9da_1f3fd_2640		= 2131102189;
	public static final int			emoji_1f9da_1f3fd_2642		= 2131102190;
	public static final int			emoji_1f9da_1f3fe			= 2131102191;
	public static final int			emoji_1f9da_1f3fe_2640		= 2131102192;
	public static final int			emoji_1f9da_1f3fe_2642		= 2131102193;
	public static final int			emoji_1f9da_1f3ff			= 2131102194;
	public static final int			emoji_1f9da_1f3ff_2640		= 2131102195;
	public static final int			emoji_1f9da_1f3ff_2642		= 2131102196;
	public static final int			emoji_1f9da_2640			= 2131102197;
}
