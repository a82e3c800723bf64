/*
 * Maps names to int identifiers for images: one avatar id, 2827 emoji ids whose names spell
 * code-point sequences, then icon, notification, placeholder and toast ids. The class holds only
 * static final ints and one static initializer, with no methods and no state that changes once the
 * class is initialized. Most fields get their value inline as compile-time constants. A smaller
 * set are blank finals that the static block at the end fills in. Values rise in declaration
 * order, and the emoji run is declared in string order of its names, so where an entry sits fixes
 * how its value compares with its neighbours.
 */
package app.emoji;

// Resource IDs for the avatar and emoji images.
public final class EmojiIds {
  /**
   * Blank final: the static block gives it 2131099648, so it is not a compile-time constant. A
   * class that reads it loads this class and reads the field at run time, and the field cannot be
   * used as a case label in a switch. It holds the lowest value in the class, 25 below emoji_0023.
   */
  public static final int avatar_anonymous;
  /**
   * The emoji run starts here at 2131099673 and steps up by one per declaration to emoji_3299 at
   * 2131102499, 2827 entries in all. A name is "emoji_" plus lowercase hex code points, each at
   * least four digits, joined by underscores. No name contains 200d (zero width joiner) or fe0f
   * (variation selector 16), so a name built from a full emoji string matches only after those are
   * stripped out.
   */
  public static final int emoji_0023 = 2131099673;
  /**
   * Keycap form: the base character followed by 20e3, the combining enclosing keycap, gets the
   * next value, 2131099674. Because "0023" is a prefix of "0023_20e3" and sorts first, each plain
   * character comes right before its keycap form, and the pairs interleave through the digits.
   */
  public static final int emoji_0023_20e3 = 2131099674;
  public static final int emoji_002a = 2131099675;
  public static final int emoji_002a_20e3 = 2131099676;
  /**
   * Digits 0030 to 0039 each have a plain and a keycap entry, twenty ids from 2131099677 to
   * 2131099696. Inside this block the keycap id of digit d is emoji_0030 + 2d + 1; for d = 3 that
   * is 2131099677 + 7 = 2131099684, the value of emoji_0033_20e3. The formula holds only while
   * this block keeps its present layout.
   */
  public static final int emoji_0030 = 2131099677;
  public static final int emoji_0030_20e3 = 2131099678;
  public static final int emoji_0031 = 2131099679;
  public static final int emoji_0031_20e3 = 2131099680;
  public static final int emoji_0032 = 2131099681;
  public static final int emoji_0032_20e3 = 2131099682;
  public static final int emoji_0033 = 2131099683;
  public static final int emoji_0033_20e3 = 2131099684;
  public static final int emoji_0034 = 2131099685;
  public static final int emoji_0034_20e3 = 2131099686;
  public static final int emoji_0035 = 2131099687;
  public static final int emoji_0035_20e3 = 2131099688;
  public static final int emoji_0036 = 2131099689;
  public static final int emoji_0036_20e3 = 2131099690;
  public static final int emoji_0037 = 2131099691;
  public static final int emoji_0037_20e3 = 2131099692;
  public static final int emoji_0038 = 2131099693;
  public static final int emoji_0038_20e3 = 2131099694;
  public static final int emoji_0039 = 2131099695;
  public static final int emoji_0039_20e3 = 2131099696;
  /**
   * The signs 00a9 and 00ae follow the last keycap at 2131099697 and 2131099698. Neither has a
   * keycap form here, so each takes a single id.
   */
  public static final int emoji_00a9 = 2131099697;
  public static final int emoji_00ae = 2131099698;
  /**
   * Order is by name string, not by numeric code point. "1f004" sorts after "00ae" because '1' is
   * greater than '0'. 203c, numerically far below 1f004, is declared near the end after 1f9ff
   * because '2' is greater than '1'. An entry placed by numeric value instead of by string would
   * break the ascending pattern that the values follow here.
   */
  public static final int emoji_1f004 = 2131099699;
  public static final int emoji_1f0cf = 2131099700;
  /**
   * Code points 1f170 to 1f19a take fifteen ids in a row, 2131099701 to 2131099715, although the
   * code points jump from 1f171 to 1f17e and from 1f18e to 1f191. Ids follow declaration order,
   * not the distance between code points, so subtracting code points gives no id offset.
   */
  public static final int emoji_1f170 = 2131099701;
  public static final int emoji_1f171 = 2131099702;
  public static final int emoji_1f17e = 2131099703;
  public static final int emoji_1f17f = 2131099704;
  public static final int emoji_1f18e = 2131099705;
  public static final int emoji_1f191 = 2131099706;
  public static final int emoji_1f192 = 2131099707;
  public static final int emoji_1f193 = 2131099708;
  public static final int emoji_1f194 = 2131099709;
  public static final int emoji_1f195 = 2131099710;
  public static final int emoji_1f196 = 2131099711;
  public static final int emoji_1f197 = 2131099712;
  public static final int emoji_1f198 = 2131099713;
  public static final int emoji_1f199 = 2131099714;
  public static final int emoji_1f19a = 2131099715;
  /**
   * A lone regional indicator, 1f1e6 to 1f1ff, heads each letter group; 1f1e6 here is 2131099716.
   * Regional indicators stand for the letters A to Z, so a letter's index is its code point minus
   * 1f1e6; 1f1e6 is index 0.
   */
  public static final int emoji_1f1e6 = 2131099716;
  /**
   * Two regional indicators make a flag. Pairs sort after their lone first letter because "1f1e6"
   * is a prefix of "1f1e6_1f1e8". The seventeen pairs that begin with 1f1e6 take 2131099717 to
   * 2131099733, and the next lone letter, 1f1e7, follows at 2131099734.
   */
  public static final int emoji_1f1e6_1f1e8 = 2131099717;
  public static final int emoji_1f1e6_1f1e9 = 2131099718;
  public static final int emoji_1f1e6_1f1ea = 2131099719;
  public static final int emoji_1f1e6_1f1eb = 2131099720;
  public static final int emoji_1f1e6_1f1ec = 2131099721;
  public static final int emoji_1f1e6_1f1ee = 2131099722;
  public static final int emoji_1f1e6_1f1f1 = 2131099723;
  public static final int emoji_1f1e6_1f1f2 = 2131099724;
  public static final int emoji_1f1e6_1f1f4 = 2131099725;
  public static final int emoji_1f1e6_1f1f6 = 2131099726;
  public static final int emoji_1f1e6_1f1f7 = 2131099727;
  public static final int emoji_1f1e6_1f1f8 = 2131099728;
  public static final int emoji_1f1e6_1f1f9 = 2131099729;
  public static final int emoji_1f1e6_1f1fa = 2131099730;
  public static final int emoji_1f1e6_1f1fc = 2131099731;
  public static final int emoji_1f1e6_1f1fd = 2131099732;
  public static final int emoji_1f1e6_1f1ff = 2131099733;
  /**
   * Group for first letter 1f1e7, index 1: the lone indicator at 2131099734, then 21 pairs up to
   * 1f1e7_1f1ff at 2131099755. Second letters run upward from 1f1e6, so 1f1e7_1f1e6 pairs index 1
   * with index 0 and comes first.
   */
  public static final int emoji_1f1e7 = 2131099734;
  public static final int emoji_1f1e7_1f1e6 = 2131099735;
  public static final int emoji_1f1e7_1f1e7 = 2131099736;
  public static final int emoji_1f1e7_1f1e9 = 2131099737;
  public static final int emoji_1f1e7_1f1ea = 2131099738;
  public static final int emoji_1f1e7_1f1eb = 2131099739;
  public static final int emoji_1f1e7_1f1ec = 2131099740;
  public static final int emoji_1f1e7_1f1ed = 2131099741;
  public static final int emoji_1f1e7_1f1ee = 2131099742;
  public static final int emoji_1f1e7_1f1ef = 2131099743;
  public static final int emoji_1f1e7_1f1f1 = 2131099744;
  public static final int emoji_1f1e7_1f1f2 = 2131099745;
  public static final int emoji_1f1e7_1f1f3 = 2131099746;
  public static final int emoji_1f1e7_1f1f4 = 2131099747;
  public static final int emoji_1f1e7_1f1f6 = 2131099748;
  public static final int emoji_1f1e7_1f1f7 = 2131099749;
  public static final int emoji_1f1e7_1f1f8 = 2131099750;
  public static final int emoji_1f1e7_1f1f9 = 2131099751;
  public static final int emoji_1f1e7_1f1fb = 2131099752;
  public static final int emoji_1f1e7_1f1fc = 2131099753;
  public static final int emoji_1f1e7_1f1fe = 2131099754;
  public static final int emoji_1f1e7_1f1ff = 2131099755;
  /**
   * Group 1f1e8 starts at 2131099756 with twenty pairs. Its pair 1f1e8_1f1f3 joins index 2 with
   * index 13 (0x1f3 − 0x1e6) and holds 2131099767, eleven above the lone indicator, because ten
   * pairs sort before it.
   */
  public static final int emoji_1f1e8 = 2131099756;
  public static final int emoji_1f1e8_1f1e6 = 2131099757;
  public static final int emoji_1f1e8_1f1e8 = 2131099758;
  public static final int emoji_1f1e8_1f1e9 = 2131099759;
  public static final int emoji_1f1e8_1f1eb = 2131099760;
  public static final int emoji_1f1e8_1f1ec = 2131099761;
  public static final int emoji_1f1e8_1f1ed = 2131099762;
  public static final int emoji_1f1e8_1f1ee = 2131099763;
  public static final int emoji_1f1e8_1f1f0 = 2131099764;
  public static final int emoji_1f1e8_1f1f1 = 2131099765;
  public static final int emoji_1f1e8_1f1f2 = 2131099766;
  public static final int emoji_1f1e8_1f1f3 = 2131099767;
  public static final int emoji_1f1e8_1f1f4 = 2131099768;
  public static final int emoji_1f1e8_1f1f5 = 2131099769;
  public static final int emoji_1f1e8_1f1f7 = 2131099770;
  public static final int emoji_1f1e8_1f1fa = 2131099771;
  public static final int emoji_1f1e8_1f1fb = 2131099772;
  public static final int emoji_1f1e8_1f1fc = 2131099773;
  public static final int emoji_1f1e8_1f1fd = 2131099774;
  public static final int emoji_1f1e8_1f1fe = 2131099775;
  public static final int emoji_1f1e8_1f1ff = 2131099776;
  /**
   * 1f1e9 starts at 2131099777 and has seven pairs; the last, 1f1e9_1f1ff, is 2131099784, just
   * before the next lone letter.
   */
  public static final int emoji_1f1e9 = 2131099777;
  public static final int emoji_1f1e9_1f1ea = 2131099778;
  public static final int emoji_1f1e9_1f1ec = 2131099779;
  public static final int emoji_1f1e9_1f1ef = 2131099780;
  public static final int emoji_1f1e9_1f1f0 = 2131099781;
  public static final int emoji_1f1e9_1f1f2 = 2131099782;
  public static final int emoji_1f1e9_1f1f4 = 2131099783;
  public static final int emoji_1f1e9_1f1ff = 2131099784;
  /**
   * 1f1ea group: the lone indicator at 2131099785 and nine pairs from 2131099786 to 2131099794.
   */
  public static final int emoji_1f1ea = 2131099785;
  public static final int emoji_1f1ea_1f1e6 = 2131099786;
  public static final int emoji_1f1ea_1f1e8 = 2131099787;
  public static final int emoji_1f1ea_1f1ea = 2131099788;
  public static final int emoji_1f1ea_1f1ec = 2131099789;
  public static final int emoji_1f1ea_1f1ed = 2131099790;
  public static final int emoji_1f1ea_1f1f7 = 2131099791;
  public static final int emoji_1f1ea_1f1f8 = 2131099792;
  public static final int emoji_1f1ea_1f1f9 = 2131099793;
  public static final int emoji_1f1ea_1f1fa = 2131099794;
  /**
   * Six pairs follow 1f1eb (index 5), 2131099796 to 2131099801; the group takes seven ids in all.
   */
  public static final int emoji_1f1eb = 2131099795;
  public static final int emoji_1f1eb_1f1ee = 2131099796;
  public static final int emoji_1f1eb_1f1ef = 2131099797;
  public static final int emoji_1f1eb_1f1f0 = 2131099798;
  public static final int emoji_1f1eb_1f1f2 = 2131099799;
  public static final int emoji_1f1eb_1f1f4 = 2131099800;
  public static final int emoji_1f1eb_1f1f7 = 2131099801;
  /**
   * 1f1ec at 2131099802 is followed by 19 pairs, ending with 1f1ec_1f1fe at 2131099821. A group's
   * size is one more than its number of pairs, and that size is the gap to the next lone letter.
   */
  public static final int emoji_1f1ec = 2131099802;
  public static final int emoji_1f1ec_1f1e6 = 2131099803;
  public static final int emoji_1f1ec_1f1e7 = 2131099804;
  public static final int emoji_1f1ec_1f1e9 = 2131099805;
  public static final int emoji_1f1ec_1f1ea = 2131099806;
  public static final int emoji_1f1ec_1f1eb = 2131099807;
  public static final int emoji_1f1ec_1f1ec = 2131099808;
  public static final int emoji_1f1ec_1f1ed = 2131099809;
  public static final int emoji_1f1ec_1f1ee = 2131099810;
  public static final int emoji_1f1ec_1f1f1 = 2131099811;
  public static final int emoji_1f1ec_1f1f2 = 2131099812;
  public static final int emoji_1f1ec_1f1f3 = 2131099813;
  public static final int emoji_1f1ec_1f1f5 = 2131099814;
  public static final int emoji_1f1ec_1f1f6 = 2131099815;
  public static final int emoji_1f1ec_1f1f7 = 2131099816;
  public static final int emoji_1f1ec_1f1f8 = 2131099817;
  public static final int emoji_1f1ec_1f1f9 = 2131099818;
  public static final int emoji_1f1ec_1f1fa = 2131099819;
  public static final int emoji_1f1ec_1f1fc = 2131099820;
  public static final int emoji_1f1ec_1f1fe = 2131099821;
  public static final int emoji_1f1ed = 2131099822;
  public static final int emoji_1f1ed_1f1f0 = 2131099823;
  public static final int emoji_1f1ed_1f1f2 = 2131099824;
  public static final int emoji_1f1ed_1f1f3 = 2131099825;
  public static final int emoji_1f1ed_1f1f7 = 2131099826;
  public static final int emoji_1f1ed_1f1f9 = 2131099827;
  public static final int emoji_1f1ed_1f1fa = 2131099828;
  /**
   * 1f1ee (index 8) and its eleven pairs span 2131099829 to 2131099840; 1f1ef takes the next
   * value.
   */
  public static final int emoji_1f1ee = 2131099829;
  public static final int emoji_1f1ee_1f1e8 = 2131099830;
  public static final int emoji_1f1ee_1f1e9 = 2131099831;
  public static final int emoji_1f1ee_1f1ea = 2131099832;
  public static final int emoji_1f1ee_1f1f1 = 2131099833;
  public static final int emoji_1f1ee_1f1f2 = 2131099834;
  public static final int emoji_1f1ee_1f1f3 = 2131099835;
  public static final int emoji_1f1ee_1f1f4 = 2131099836;
  public static final int emoji_1f1ee_1f1f6 = 2131099837;
  public static final int emoji_1f1ee_1f1f7 = 2131099838;
  public static final int emoji_1f1ee_1f1f8 = 2131099839;
  public static final int emoji_1f1ee_1f1f9 = 2131099840;
  /**
   * 1f1ef group: the lone entry at 2131099841 and four pairs, 2131099842 to 2131099845.
   */
  public static final int emoji_1f1ef = 2131099841;
  public static final int emoji_1f1ef_1f1ea = 2131099842;
  public static final int emoji_1f1ef_1f1f2 = 2131099843;
  public static final int emoji_1f1ef_1f1f4 = 2131099844;
  public static final int emoji_1f1ef_1f1f5 = 2131099845;
  public static final int emoji_1f1f0 = 2131099846;
  public static final int emoji_1f1f0_1f1ea = 2131099847;
  public static final int emoji_1f1f0_1f1ec = 2131099848;
  public static final int emoji_1f1f0_1f1ed = 2131099849;
  public static final int emoji_1f1f0_1f1ee = 2131099850;
  public static final int emoji_1f1f0_1f1f2 = 2131099851;
  public static final int emoji_1f1f0_1f1f3 = 2131099852;
  public static final int emoji_1f1f0_1f1f5 = 2131099853;
  public static final int emoji_1f1f0_1f1f7 = 2131099854;
  public static final int emoji_1f1f0_1f1fc = 2131099855;
  public static final int emoji_1f1f0_1f1fe = 2131099856;
  public static final int emoji_1f1f0_1f1ff = 2131099857;
  /**
   * 1f1f1 at 2131099858 with eleven pairs through 2131099869.
   */
  public static final int emoji_1f1f1 = 2131099858;
  public static final int emoji_1f1f1_1f1e6 = 2131099859;
  public static final int emoji_1f1f1_1f1e7 = 2131099860;
  public static final int emoji_1f1f1_1f1e8 = 2131099861;
  public static final int emoji_1f1f1_1f1ee = 2131099862;
  public static final int emoji_1f1f1_1f1f0 = 2131099863;
  public static final int emoji_1f1f1_1f1f7 = 2131099864;
  public static final int emoji_1f1f1_1f1f8 = 2131099865;
  public static final int emoji_1f1f1_1f1f9 = 2131099866;
  public static final int emoji_1f1f1_1f1fa = 2131099867;
  public static final int emoji_1f1f1_1f1fb = 2131099868;
  public static final int emoji_1f1f1_1f1fe = 2131099869;
  /**
   * 1f1f2 has the most pairs in the flag run, 23, spanning 2131099871 to 2131099893 after the lone
   * indicator at 2131099870.
   */
  public static final int emoji_1f1f2 = 2131099870;
  public static final int emoji_1f1f2_1f1e6 = 2131099871;
  public static final int emoji_1f1f2_1f1e8 = 2131099872;
  public static final int emoji_1f1f2_1f1e9 = 2131099873;
  public static final int emoji_1f1f2_1f1ea = 2131099874;
  public static final int emoji_1f1f2_1f1eb = 2131099875;
  public static final int emoji_1f1f2_1f1ec = 2131099876;
  public static final int emoji_1f1f2_1f1ed = 2131099877;
  public static final int emoji_1f1f2_1f1f0 = 2131099878;
  public static final int emoji_1f1f2_1f1f1 = 2131099879;
  public static final int emoji_1f1f2_1f1f2 = 2131099880;
  public static final int emoji_1f1f2_1f1f3 = 2131099881;
  public static final int emoji_1f1f2_1f1f4 = 2131099882;
  public static final int emoji_1f1f2_1f1f5 = 2131099883;
  public static final int emoji_1f1f2_1f1f6 = 2131099884;
  public static final int emoji_1f1f2_1f1f7 = 2131099885;
  public static final int emoji_1f1f2_1f1f8 = 2131099886;
  public static final int emoji_1f1f2_1f1f9 = 2131099887;
  public static final int emoji_1f1f2_1f1fa = 2131099888;
  public static final int emoji_1f1f2_1f1fb = 2131099889;
  public static final int emoji_1f1f2_1f1fc = 2131099890;
  public static final int emoji_1f1f2_1f1fd = 2131099891;
  public static final int emoji_1f1f2_1f1fe = 2131099892;
  public static final int emoji_1f1f2_1f1ff = 2131099893;
  /**
   * 1f1f3 group starts at 2131099894 with twelve pairs, one of them the blank final declared a few
   * entries below.
   */
  public static final int emoji_1f1f3 = 2131099894;
  public static final int emoji_1f1f3_1f1e6 = 2131099895;
  public static final int emoji_1f1f3_1f1e8 = 2131099896;
  public static final int emoji_1f1f3_1f1ea = 2131099897;
  public static final int emoji_1f1f3_1f1eb = 2131099898;
  public static final int emoji_1f1f3_1f1ec = 2131099899;
  public static final int emoji_1f1f3_1f1ee = 2131099900;
  /**
   * Blank final inside the pair run. The static block gives it 2131099901, which fits between
   * 1f1f3_1f1ee (2131099900) and 1f1f3_1f1f4 (2131099902) and keeps the run unbroken. Unlike its
   * neighbours, it is read at run time and is not folded into code that refers to it.
   */
  public static final int emoji_1f1f3_1f1f1;
  public static final int emoji_1f1f3_1f1f4 = 2131099902;
  public static final int emoji_1f1f3_1f1f5 = 2131099903;
  public static final int emoji_1f1f3_1f1f7 = 2131099904;
  public static final int emoji_1f1f3_1f1fa = 2131099905;
  public static final int emoji_1f1f3_1f1ff = 2131099906;
  /**
   * 1f1f4 has a single pair, so the group takes two ids, 2131099907 and 2131099908.
   */
  public static final int emoji_1f1f4 = 2131099907;
  public static final int emoji_1f1f4_1f1f2 = 2131099908;
  /**
   * 1f1f5 group: 2131099909 for the lone letter, then fourteen pairs through 2131099923.
   */
  public static final int emoji_1f1f5 = 2131099909;
  public static final int emoji_1f1f5_1f1e6 = 2131099910;
  public static final int emoji_1f1f5_1f1ea = 2131099911;
  public static final int emoji_1f1f5_1f1eb = 2131099912;
  public static final int emoji_1f1f5_1f1ec = 2131099913;
  public static final int emoji_1f1f5_1f1ed = 2131099914;
  public static final int emoji_1f1f5_1f1f0 = 2131099915;
  public static final int emoji_1f1f5_1f1f1 = 2131099916;
  public static final int emoji_1f1f5_1f1f2 = 2131099917;
  public static final int emoji_1f1f5_1f1f3 = 2131099918;
  public static final int emoji_1f1f5_1f1f7 = 2131099919;
  public static final int emoji_1f1f5_1f1f8 = 2131099920;
  public static final int emoji_1f1f5_1f1f9 = 2131099921;
  public static final int emoji_1f1f5_1f1fc = 2131099922;
  public static final int emoji_1f1f5_1f1fe = 2131099923;
  /**
   * 1f1f6 also has just one pair: 2131099924 and 2131099925.
   */
  public static final int emoji_1f1f6 = 2131099924;
  public static final int emoji_1f1f6_1f1e6 = 2131099925;
  /**
   * 1f1f7 at 2131099926 with five pairs, 2131099927 to 2131099931.
   */
  public static final int emoji_1f1f7 = 2131099926;
  public static final int emoji_1f1f7_1f1ea = 2131099927;
  public static final int emoji_1f1f7_1f1f4 = 2131099928;
  public static final int emoji_1f1f7_1f1f8 = 2131099929;
  public static final int emoji_1f1f7_1f1fa = 2131099930;
  public static final int emoji_1f1f7_1f1fc = 2131099931;
  /**
   * 1f1f8 group of 22 ids, 2131099932 to 2131099953: the lone indicator plus 21 pairs.
   */
  public static final int emoji_1f1f8 = 2131099932;
  public static final int emoji_1f1f8_1f1e6 = 2131099933;
  public static final int emoji_1f1f8_1f1e7 = 2131099934;
  public static final int emoji_1f1f8_1f1e8 = 2131099935;
  public static final int emoji_1f1f8_1f1e9 = 2131099936;
  public static final int emoji_1f1f8_1f1ea = 2131099937;
  public static final int emoji_1f1f8_1f1ec = 2131099938;
  public static final int emoji_1f1f8_1f1ed = 2131099939;
  public static final int emoji_1f1f8_1f1ee = 2131099940;
  public static final int emoji_1f1f8_1f1ef = 2131099941;
  public static final int emoji_1f1f8_1f1f0 = 2131099942;
  public static final int emoji_1f1f8_1f1f1 = 2131099943;
  public static final int emoji_1f1f8_1f1f2 = 2131099944;
  public static final int emoji_1f1f8_1f1f3 = 2131099945;
  public static final int emoji_1f1f8_1f1f4 = 2131099946;
  public static final int emoji_1f1f8_1f1f7 = 2131099947;
  public static final int emoji_1f1f8_1f1f8 = 2131099948;
  public static final int emoji_1f1f8_1f1f9 = 2131099949;
  public static final int emoji_1f1f8_1f1fb = 2131099950;
  public static final int emoji_1f1f8_1f1fd = 2131099951;
  public static final int emoji_1f1f8_1f1fe = 2131099952;
  public static final int emoji_1f1f8_1f1ff = 2131099953;
  /**
   * 1f1f9 at 2131099954; its seventeen pairs end at 1f1f9_1f1ff, 2131099971.
   */
  public static final int emoji_1f1f9 = 2131099954;
  public static final int emoji_1f1f9_1f1e6 = 2131099955;
  public static final int emoji_1f1f9_1f1e8 = 2131099956;
  public static final int emoji_1f1f9_1f1e9 = 2131099957;
  public static final int emoji_1f1f9_1f1eb = 2131099958;
  public static final int emoji_1f1f9_1f1ec = 2131099959;
  public static final int emoji_1f1f9_1f1ed = 2131099960;
  public static final int emoji_1f1f9_1f1ef = 2131099961;
  public static final int emoji_1f1f9_1f1f0 = 2131099962;
  public static final int emoji_1f1f9_1f1f1 = 2131099963;
  public static final int emoji_1f1f9_1f1f2 = 2131099964;
  public static final int emoji_1f1f9_1f1f3 = 2131099965;
  public static final int emoji_1f1f9_1f1f4 = 2131099966;
  public static final int emoji_1f1f9_1f1f7 = 2131099967;
  public static final int emoji_1f1f9_1f1f9 = 2131099968;
  public static final int emoji_1f1f9_1f1fb = 2131099969;
  public static final int emoji_1f1f9_1f1fc = 2131099970;
  public static final int emoji_1f1f9_1f1ff = 2131099971;
  /**
   * 1f1fa group covers 2131099972 to 2131099979: the lone indicator and seven pairs.
   */
  public static final int emoji_1f1fa = 2131099972;
  public static final int emoji_1f1fa_1f1e6 = 2131099973;
  public static final int emoji_1f1fa_1f1ec = 2131099974;
  public static final int emoji_1f1fa_1f1f2 = 2131099975;
  public static final int emoji_1f1fa_1f1f3 = 2131099976;
  public static final int emoji_1f1fa_1f1f8 = 2131099977;
  public static final int emoji_1f1fa_1f1fe = 2131099978;
  public static final int emoji_1f1fa_1f1ff = 2131099979;
  /**
   * 1f1fb group, 2131099980 to 2131099987, the same size as 1f1fa.
   */
  public static final int emoji_1f1fb = 2131099980;
  public static final int emoji_1f1fb_1f1e6 = 2131099981;
  public static final int emoji_1f1fb_1f1e8 = 2131099982;
  public static final int emoji_1f1fb_1f1ea = 2131099983;
  public static final int emoji_1f1fb_1f1ec = 2131099984;
  public static final int emoji_1f1fb_1f1ee = 2131099985;
  public static final int emoji_1f1fb_1f1f3 = 2131099986;
  public static final int emoji_1f1fb_1f1fa = 2131099987;
  /**
   * 1f1fc, 1f1fd and 1f1fe form small groups with two, one and two pairs, 2131099988 to
   * 2131099995.
   */
  public static final int emoji_1f1fc = 2131099988;
  public static final int emoji_1f1fc_1f1eb = 2131099989;
  public static final int emoji_1f1fc_1f1f8 = 2131099990;
  public static final int emoji_1f1fd = 2131099991;
  public static final int emoji_1f1fd_1f1f0 = 2131099992;
  public static final int emoji_1f1fe = 2131099993;
  public static final int emoji_1f1fe_1f1ea = 2131099994;
  public static final int emoji_1f1fe_1f1f9 = 2131099995;
  /**
   * Last letter 1f1ff, index 25, at 2131099996. Its third pair, 1f1ff_1f1fc at 2131099999, closes
   * the flag run, and the next entry takes 2131100000.
   */
  public static final int emoji_1f1ff = 2131099996;
  public static final int emoji_1f1ff_1f1e6 = 2131099997;
  public static final int emoji_1f1ff_1f1f2 = 2131099998;
  public static final int emoji_1f1ff_1f1fc = 2131099999;
  /**
   * Code points 1f201 to 1f251 take 2131100000 to 2131100014, fifteen ids in a row, although the
   * code points jump from 1f202 to 1f21a and from 1f23a to 1f250.
   */
  public static final int emoji_1f201 = 2131100000;
  public static final int emoji_1f202 = 2131100001;
  public static final int emoji_1f21a = 2131100002;
  public static final int emoji_1f22f = 2131100003;
  public static final int emoji_1f232 = 2131100004;
  public static final int emoji_1f233 = 2131100005;
  public static final int emoji_1f234 = 2131100006;
  public static final int emoji_1f235 = 2131100007;
  public static final int emoji_1f236 = 2131100008;
  public static final int emoji_1f237 = 2131100009;
  public static final int emoji_1f238 = 2131100010;
  public static final int emoji_1f239 = 2131100011;
  public static final int emoji_1f23a = 2131100012;
  public static final int emoji_1f250 = 2131100013;
  public static final int emoji_1f251 = 2131100014;
  /**
   * Single code points from 1f300 on run in hex order. 1f300 is 2131100015, so inside an unbroken
   * stretch an id is 2131100015 plus the number of declarations in between; 1f303 is three further
   * on, at 2131100018.
   */
  public static final int emoji_1f300 = 2131100015;
  public static final int emoji_1f301 = 2131100016;
  public static final int emoji_1f302 = 2131100017;
  /**
   * The next declaration, 1f304 after the comment, continues at 2131100019, so the comment and
   * blank lines do not break the sequence.
   */
  public static final int emoji_1f303 = 2131100018;

    // Emoji resource ids, named by their code point sequences.

    public static final int emoji_1f304 = 2131100019;

    /**
     * Blank lines separate these declarations, but values still step by one: 1f305 is 2131100020,
     * one above 1f304.
     */
    public static final int emoji_1f305 = 2131100020;

    public static final int emoji_1f306 = 2131100021;

    public static final int emoji_1f307 = 2131100022;

    public static final int emoji_1f308 = 2131100023;

    public static final int emoji_1f309 = 2131100024;

    public static final int emoji_1f30a = 2131100025;

    public static final int emoji_1f30b = 2131100026;

    public static final int emoji_1f30c = 2131100027;

    public static final int emoji_1f30d = 2131100028;

    public static final int emoji_1f30e = 2131100029;

    public static final int emoji_1f30f = 2131100030;

    public static final int emoji_1f310 = 2131100031;

    public static final int emoji_1f311 = 2131100032;

    public static final int emoji_1f312 = 2131100033;

    public static final int emoji_1f313 = 2131100034;

    public static final int emoji_1f314 = 2131100035;

    public static final int emoji_1f315 = 2131100036;

    public static final int emoji_1f316 = 2131100037;

    public static final int emoji_1f317 = 2131100038;

    public static final int emoji_1f318 = 2131100039;

    public static final int emoji_1f319 = 2131100040;

    public static final int emoji_1f31a = 2131100041;

    public static final int emoji_1f31b = 2131100042;

    public static final int emoji_1f31c = 2131100043;

    public static final int emoji_1f31d = 2131100044;

    public static final int emoji_1f31e = 2131100045;

    public static final int emoji_1f31f = 2131100046;

    public static final int emoji_1f320 = 2131100047;

    /**
     * 1f321 at 2131100048 is followed by 1f324 at 2131100049; 1f322 and 1f323 have no field in
     * this class, another case where the id gap and the code-point gap differ.
     */
    public static final int emoji_1f321 = 2131100048;

    public static final int emoji_1f324 = 2131100049;

    public static final int emoji_1f325 = 2131100050;

    public static final int emoji_1f326 = 2131100051;

    public static final int emoji_1f327 = 2131100052;

    public static final int emoji_1f328 = 2131100053;

    public static final int emoji_1f329 = 2131100054;

    public static final int emoji_1f32a = 2131100055;

    public static final int emoji_1f32b = 2131100056;

    public static final int emoji_1f32c = 2131100057;

    public static final int emoji_1f32d = 2131100058;

    public static final int emoji_1f32e = 2131100059;

    public static final int emoji_1f32f = 2131100060;

    public static final int emoji_1f330 = 2131100061;

    public static final int emoji_1f331 = 2131100062;

    public static final int emoji_1f332 = 2131100063;

    public static final int emoji_1f333 = 2131100064;

    public static final int emoji_1f334 = 2131100065;

    public static final int emoji_1f335 = 2131100066;

    public static final int emoji_1f336 = 2131100067;

    public static final int emoji_1f337 = 2131100068;

    /**
     * Blank final set to 2131100069 in the static block; 1f337 above has 2131100068 and 1f339
     * below has 2131100070. Readers get the same int either way, but this field is read at run
     * time and cannot be a switch case label.
     */
    public static final int emoji_1f338;

    public static final int emoji_1f339 = 2131100070;

    public static final int emoji_1f33a = 2131100071;

    public static final int emoji_1f33b = 2131100072;

    public static final int emoji_1f33c = 2131100073;

    public static final int emoji_1f33d = 2131100074;

    public static final int emoji_1f33e = 2131100075;

    public static final int emoji_1f33f = 2131100076;

    public static final int emoji_1f340 = 2131100077;

    public static final int emoji_1f341 = 2131100078;

    public static final int emoji_1f342 = 2131100079;

    public static final int emoji_1f343 = 2131100080;

    public static final int emoji_1f344 = 2131100081;

    public static final int emoji_1f345 = 2131100082;

    public static final int emoji_1f346 = 2131100083;

    public static final int emoji_1f347 = 2131100084;

    public static final int emoji_1f348 = 2131100085;

    public static final int emoji_1f349 = 2131100086;

    public static final int emoji_1f34a = 2131100087;

    public static final int emoji_1f34b = 2131100088;

    public static final int emoji_1f34c = 2131100089;

    public static final int emoji_1f34d = 2131100090;

    /**
     * Blank final that the static block fills with 2131100091, between 1f34d (2131100090) and
     * 1f34f (2131100092). Also giving it an initializer here would not compile, since a final
     * field can be assigned only once.
     */
    public static final int emoji_1f34e;

    public static final int emoji_1f34f = 2131100092;

    public static final int emoji_1f350 = 2131100093;

    public static final int emoji_1f351 = 2131100094;

    public static final int emoji_1f352 = 2131100095;

    public static final int emoji_1f353 = 2131100096;

    public static final int emoji_1f354 = 2131100097;

    public static final int emoji_1f355 = 2131100098;

    public static final int emoji_1f356 = 2131100099;

    public static final int emoji_1f357 = 2131100100;

    public static final int emoji_1f358 = 2131100101;

    public static final int emoji_1f359 = 2131100102;

    public static final int emoji_1f35a = 2131100103;

    public static final int emoji_1f35b = 2131100104;

    public static final int emoji_1f35c = 2131100105;

    public static final int emoji_1f35d = 2131100106;

    public static final int emoji_1f35e = 2131100107;

    public static final int emoji_1f35f = 2131100108;

    public static final int emoji_1f360 = 2131100109;

    public static final int emoji_1f361 = 2131100110;

    public static final int emoji_1f362 = 2131100111;

    public static final int emoji_1f363 = 2131100112;

    public static final int emoji_1f364 = 2131100113;

    public static final int emoji_1f365 = 2131100114;

    public static final int emoji_1f366 = 2131100115;

    public static final int emoji_1f367 = 2131100116;

    public static final int emoji_1f368 = 2131100117;

    public static final int emoji_1f369 = 2131100118;

    public static final int emoji_1f36a = 2131100119;

    public static final int emoji_1f36b = 2131100120;

    public static final int emoji_1f36c = 2131100121;

    public static final int emoji_1f36d = 2131100122;

    public static final int emoji_1f36e = 2131100123;

    public static final int emoji_1f36f = 2131100124;

    public static final int emoji_1f370 = 2131100125;

    public static final int emoji_1f371 = 2131100126;

    public static final int emoji_1f372 = 2131100127;

    public static final int emoji_1f373 = 2131100128;

    public static final int emoji_1f374 = 2131100129;

    public static final int emoji_1f375 = 2131100130;

    public static final int emoji_1f376 = 2131100131;

    public static final int emoji_1f377 = 2131100132;

    public static final int emoji_1f378 = 2131100133;

    public static final int emoji_1f379 = 2131100134;

    public static final int emoji_1f37a = 2131100135;

    public static final int emoji_1f37b = 2131100136;

    public static final int emoji_1f37c = 2131100137;

    public static final int emoji_1f37d = 2131100138;

    public static final int emoji_1f37e = 2131100139;

    public static final int emoji_1f37f = 2131100140;

    public static final int emoji_1f380 = 2131100141;

    public static final int emoji_1f381 = 2131100142;

    public static final int emoji_1f382 = 2131100143;

    public static final int emoji_1f383 = 2131100144;

    public static final int emoji_1f384 = 2131100145;

    /**
     * First skin-tone block: the base 1f385 at 2131100146, then one entry for each modifier 1f3fb
     * to 1f3ff, six ids ending at 2131100151. Inside such a block, modifier n (0 for 1f3fb, 4 for
     * 1f3ff) sits at base + 1 + n.
     */
    public static final int emoji_1f385 = 2131100146;

    public static final int emoji_1f385_1f3fb = 2131100147;

    public static final int emoji_1f385_1f3fc = 2131100148;

    public static final int emoji_1f385_1f3fd = 2131100149;

    public static final int emoji_1f385_1f3fe = 2131100150;

    public static final int emoji_1f385_1f3ff = 2131100151;

    public static final int emoji_1f386 = 2131100152;

    public static final int emoji_1f387 = 2131100153;

    public static final int emoji_1f388 = 2131100154;

    public static final int emoji_1f389 = 2131100155;

    public static final int emoji_1f38a = 2131100156;

    public static final int emoji_1f38b = 2131100157;

    public static final int emoji_1f38c = 2131100158;

    public static final int emoji_1f38d = 2131100159;

    public static final int emoji_1f38e = 2131100160;

    public static final int emoji_1f38f = 2131100161;

    public static final int emoji_1f390 = 2131100162;

    public static final int emoji_1f391 = 2131100163;

    public static final int emoji_1f392 = 2131100164;

    public static final int emoji_1f393 = 2131100165;

    /**
     * 1f393 at 2131100165 and 1f396 at 2131100166 have adjacent ids though their code points are
     * three apart; the same happens at 1f397 to 1f399 and at 1f39b to 1f39e.
     */
    public static final int emoji_1f396 = 2131100166;

    public static final int emoji_1f397 = 2131100167;

    public static final int emoji_1f399 = 2131100168;

    public static final int emoji_1f39a = 2131100169;

    public static final int emoji_1f39b = 2131100170;

    public static final int emoji_1f39e = 2131100171;

    public static final int emoji_1f39f = 2131100172;

    public static final int emoji_1f3a0 = 2131100173;

    public static final int emoji_1f3a1 = 2131100174;

    public static final int emoji_1f3a2 = 2131100175;

    public static final int emoji_1f3a3 = 2131100176;

    public static final int emoji_1f3a4 = 2131100177;

    public static final int emoji_1f3a5 = 2131100178;

    public static final int emoji_1f3a6 = 2131100179;

    public static final int emoji_1f3a7 = 2131100180;

    public static final int emoji_1f3a8 = 2131100181;

    public static final int emoji_1f3a9 = 2131100182;

    public static final int emoji_1f3aa = 2131100183;

    public static final int emoji_1f3ab = 2131100184;

    public static final int emoji_1f3ac = 2131100185;

    public static final int emoji_1f3ad = 2131100186;

    public static final int emoji_1f3ae = 2131100187;

    public static final int emoji_1f3af = 2131100188;

    public static final int emoji_1f3b0 = 2131100189;

    public static final int emoji_1f3b1 = 2131100190;

    public static final int emoji_1f3b2 = 2131100191;

    public static final int emoji_1f3b3 = 2131100192;

    public static final int emoji_1f3b4 = 2131100193;

    public static final int emoji_1f3b5 = 2131100194;

    public static final int emoji_1f3b6 = 2131100195;

    public static final int emoji_1f3b7 = 2131100196;

    public static final int emoji_1f3b8 = 2131100197;

    public static final int emoji_1f3b9 = 2131100198;

    public static final int emoji_1f3ba = 2131100199;

    public static final int emoji_1f3bb = 2131100200;

    public static final int emoji_1f3bc = 2131100201;

    public static final int emoji_1f3bd = 2131100202;

    public static final int emoji_1f3be = 2131100203;

    public static final int emoji_1f3bf = 2131100204;

    /**
     * Blank final that the static block sets to 2131100205, between 1f3bf (2131100204) and 1f3c1
     * (2131100206).
     */
    public static final int emoji_1f3c0;

    public static final int emoji_1f3c1 = 2131100206;

    /**
     * 1f3c2 is a tone-only block of six, 2131100207 to 2131100212; its five toned names carry no
     * 2640 or 2642 forms.
     */
    public static final int emoji_1f3c2 = 2131100207;

    public static final int emoji_1f3c2_1f3fb = 2131100208;

    public static final int emoji_1f3c2_1f3fc = 2131100209;

    public static final int emoji_1f3c2_1f3fd = 2131100210;

    public static final int emoji_1f3c2_1f3fe = 2131100211;

    public static final int emoji_1f3c2_1f3ff = 2131100212;

    /**
     * Full tone-and-gender block of 18 ids. The base 1f3c3 is at 2131100213. For each modifier
     * come the toned entry and then its 2640 and 2642 forms, three ids per tone. The untoned 2640
     * and 2642 forms come last because "1f3fb" to "1f3ff" sort before "2640". Tone n with 2640 is
     * base + 3n + 2: for 1f3fd, n = 2, that gives 2131100221.
     */
    public static final int emoji_1f3c3 = 2131100213;

    public static final int emoji_1f3c3_1f3fb = 2131100214;

    public static final int emoji_1f3c3_1f3fb_2640 = 2131100215;

    public static final int emoji_1f3c3_1f3fb_2642 = 2131100216;

    public static final int emoji_1f3c3_1f3fc = 2131100217;

    public static final int emoji_1f3c3_1f3fc_2640 = 2131100218;

    public static final int emoji_1f3c3_1f3fc_2642 = 2131100219;

    public static final int emoji_1f3c3_1f3fd = 2131100220;

    public static final int emoji_1f3c3_1f3fd_2640 = 2131100221;

    public static final int emoji_1f3c3_1f3fd_2642 = 2131100222;

    public static final int emoji_1f3c3_1f3fe = 2131100223;

    public static final int emoji_1f3c3_1f3fe_2640 = 2131100224;

    public static final int emoji_1f3c3_1f3fe_2642 = 2131100225;

    public static final int emoji_1f3c3_1f3ff = 2131100226;

    public static final int emoji_1f3c3_1f3ff_2640 = 2131100227;

    public static final int emoji_1f3c3_1f3ff_2642 = 2131100228;

    /**
     * Untoned 2640 form after all toned entries: 2131100229, base + 16; the untoned 2642 form ends
     * the block at base + 17, 2131100230.
     */
    public static final int emoji_1f3c3_2640 = 2131100229;

    public static final int emoji_1f3c3_2642 = 2131100230;

    /**
     * 1f3c4 repeats the 18-id layout from 2131100231 to 2131100248. By the same rule its 1f3fe
     * 2642 form is base + 3·3 + 3 = 2131100243.
     */
    public static final int emoji_1f3c4 = 2131100231;

    public static final int emoji_1f3c4_1f3fb = 2131100232;

    public static final int emoji_1f3c4_1f3fb_2640 = 2131100233;

    public static final int emoji_1f3c4_1f3fb_2642 = 2131100234;

    public static final int emoji_1f3c4_1f3fc = 2131100235;

    public static final int emoji_1f3c4_1f3fc_2640 = 2131100236;

    public static final int emoji_1f3c4_1f3fc_2642 = 2131100237;

    public static final int emoji_1f3c4_1f3fd = 2131100238;

    public static final int emoji_1f3c4_1f3fd_2640 = 2131100239;

    public static final int emoji_1f3c4_1f3fd_2642 = 2131100240;

    public static final int emoji_1f3c4_1f3fe = 2131100241;

    public static final int emoji_1f3c4_1f3fe_2640 = 2131100242;

    public static final int emoji_1f3c4_1f3fe_2642 = 2131100243;

    public static final int emoji_1f3c4_1f3ff = 2131100244;

    public static final int emoji_1f3c4_1f3ff_2640 = 2131100245;

    public static final int emoji_1f3c4_1f3ff_2642 = 2131100246;

    public static final int emoji_1f3c4_2640 = 2131100247;

    public static final int emoji_1f3c4_2642 = 2131100248;

    /**
     * 1f3c5 and 1f3c6 take single ids, 2131100249 and 2131100250, with no tone or gender forms.
     */
    public static final int emoji_1f3c5 = 2131100249;

    public static final int emoji_1f3c6 = 2131100250;

    /**
     * 1f3c7 has tones but no gender forms: six ids, 2131100251 to 2131100256, so base + 1 + n
     * applies instead of the 18-id rule.
     */
    public static final int emoji_1f3c7 = 2131100251;

    public static final int emoji_1f3c7_1f3fb = 2131100252;

    public static final int emoji_1f3c7_1f3fc = 2131100253;

    public static final int emoji_1f3c7_1f3fd = 2131100254;

    public static final int emoji_1f3c7_1f3fe = 2131100255;

    public static final int emoji_1f3c7_1f3ff = 2131100256;

    public static final int emoji_1f3c8 = 2131100257;

    public static final int emoji_1f3c9 = 2131100258;

    /**
     * 1f3ca is another 18-id block, 2131100259 to 2131100276; the untoned 2640 form is 2131100275,
     * base + 16.
     */
    public static final int emoji_1f3ca = 2131100259;

    public static final int emoji_1f3ca_1f3fb = 2131100260;

    public static final int emoji_1f3ca_1f3fb_2640 = 2131100261;

    public static final int emoji_1f3ca_1f3fb_2642 = 2131100262;

    public static final int emoji_1f3ca_1f3fc = 2131100263;

    public static final int emoji_1f3ca_1f3fc_2640 = 2131100264;

    public static final int emoji_1f3ca_1f3fc_2642 = 2131100265;

    public static final int emoji_1f3ca_1f3fd = 2131100266;

    public static final int emoji_1f3ca_1f3fd_2640 = 2131100267;

    public static final int emoji_1f3ca_1f3fd_2642 = 2131100268;

    public static final int emoji_1f3ca_1f3fe = 2131100269;

    public static final int emoji_1f3ca_1f3fe_2640 = 2131100270;

    public static final int emoji_1f3ca_1f3fe_2642 = 2131100271;

    public static final int emoji_1f3ca_1f3ff = 2131100272;

    public static final int emoji_1f3ca_1f3ff_2640 = 2131100273;

    public static final int emoji_1f3ca_1f3ff_2642 = 2131100274;

    public static final int emoji_1f3ca_2640 = 2131100275;

    public static final int emoji_1f3ca_2642 = 2131100276;

    /**
     * 1f3cb 18-id block: base at 2131100277, last entry 1f3cb_2642 at 2131100294.
     */
    public static final int emoji_1f3cb = 2131100277;

    public static final int emoji_1f3cb_1f3fb = 2131100278;

    public static final int emoji_1f3cb_1f3fb_2640 = 2131100279;

    public static final int emoji_1f3cb_1f3fb_2642 = 2131100280;

    public static final int emoji_1f3cb_1f3fc = 2131100281;

    public static final int emoji_1f3cb_1f3fc_2640 = 2131100282;

    public static final int emoji_1f3cb_1f3fc_2642 = 2131100283;

    public static final int emoji_1f3cb_1f3fd = 2131100284;

    public static final int emoji_1f3cb_1f3fd_2640 = 2131100285;

    public static final int emoji_1f3cb_1f3fd_2642 = 2131100286;

    public static final int emoji_1f3cb_1f3fe = 2131100287;

    public static final int emoji_1f3cb_1f3fe_2640 = 2131100288;

    public static final int emoji_1f3cb_1f3fe_2642 = 2131100289;

    public static final int emoji_1f3cb_1f3ff = 2131100290;

    public static final int emoji_1f3cb_1f3ff_2640 = 2131100291;

    public static final int emoji_1f3cb_1f3ff_2642 = 2131100292;

    public static final int emoji_1f3cb_2640 = 2131100293;

    public static final int emoji_1f3cb_2642 = 2131100294;

    /**
     * The 1f3cc block of 18 ends at 2131100312, and 1f3cd follows at 2131100313 with no variants.
     */
    public static final int emoji_1f3cc = 2131100295;

    public static final int emoji_1f3cc_1f3fb = 2131100296;

    public static final int emoji_1f3cc_1f3fb_2640 = 2131100297;

    public static final int emoji_1f3cc_1f3fb_2642 = 2131100298;

    public static final int emoji_1f3cc_1f3fc = 2131100299;

    public static final int emoji_1f3cc_1f3fc_2640 = 2131100300;

    public static final int emoji_1f3cc_1f3fc_2642 = 2131100301;

    public static final int emoji_1f3cc_1f3fd = 2131100302;

    public static final int emoji_1f3cc_1f3fd_2640 = 2131100303;

    public static final int emoji_1f3cc_1f3fd_2642 = 2131100304;

    public static final int emoji_1f3cc_1f3fe = 2131100305;

    public static final int emoji_1f3cc_1f3fe_2640 = 2131100306;

    public static final int emoji_1f3cc_1f3fe_2642 = 2131100307;

    public static final int emoji_1f3cc_1f3ff = 2131100308;

    public static final int emoji_1f3cc_1f3ff_2640 = 2131100309;

    public static final int emoji_1f3cc_1f3ff_2642 = 2131100310;

    public static final int emoji_1f3cc_2640 = 2131100311;

    public static final int emoji_1f3cc_2642 = 2131100312;

    public static final int emoji_1f3cd = 2131100313;

    public static final int emoji_1f3ce = 2131100314;

    public static final int emoji_1f3cf = 2131100315;

    public static final int emoji_1f3d0 = 2131100316;

    public static final int emoji_1f3d1 = 2131100317;

    public static final int emoji_1f3d2 = 2131100318;

    public static final int emoji_1f3d3 = 2131100319;

    public static final int emoji_1f3d4 = 2131100320;

    public static final int emoji_1f3d5 = 2131100321;

    public static final int emoji_1f3d6 = 2131100322;

    public static final int emoji_1f3d7 = 2131100323;

    public static final int emoji_1f3d8 = 2131100324;

    public static final int emoji_1f3d9 = 2131100325;

    public static final int emoji_1f3da = 2131100326;

    public static final int emoji_1f3db = 2131100327;

    public static final int emoji_1f3dc = 2131100328;

    public static final int emoji_1f3dd = 2131100329;

    public static final int emoji_1f3de = 2131100330;

    public static final int emoji_1f3df = 2131100331;

    public static final int emoji_1f3e0 = 2131100332;

    public static final int emoji_1f3e1 = 2131100333;

    public static final int emoji_1f3e2 = 2131100334;

    public static final int emoji_1f3e3 = 2131100335;

    public static final int emoji_1f3e4 = 2131100336;

    public static final int emoji_1f3e5 = 2131100337;

    public static final int emoji_1f3e6 = 2131100338;

    public static final int emoji_1f3e7 = 2131100339;

    public static final int emoji_1f3e8 = 2131100340;

    public static final int emoji_1f3e9 = 2131100341;

    public static final int emoji_1f3ea = 2131100342;

    public static final int emoji_1f3eb = 2131100343;

    public static final int emoji_1f3ec = 2131100344;

    public static final int emoji_1f3ed = 2131100345;

    public static final int emoji_1f3ee = 2131100346;

    public static final int emoji_1f3ef = 2131100347;

    public static final int emoji_1f3f0 = 2131100348;

    /**
     * 1f3f3 (2131100349) comes before its sequence 1f3f3_1f308 (2131100350), the usual
     * prefix-first order.
     */
    public static final int emoji_1f3f3 = 2131100349;

    public static final int emoji_1f3f3_1f308 = 2131100350;

    public static final int emoji_1f3f4 = 2131100351;

    /**
     * 1f3f4_2620 at 2131100352 sorts before the three tag sequences because "2620" is less than
     * "e0067" as a string.
     */
    public static final int emoji_1f3f4_2620 = 2131100352;

    /**
     * Tag sequences: 1f3f4 followed by tag characters from the e0020–e007f block and ended by the
     * cancel tag e007f. The three take 2131100353 to 2131100355 and sort by the hex of their tag
     * characters.
     */
    public static final int emoji_1f3f4_e0067_e0062_e0065_e006e_e0067_e007f = 2131100353;

    public static final int emoji_1f3f4_e0067_e0062_e0073_e0063_e0074_e007f = 2131100354;

    public static final int emoji_1f3f4_e0067_e0062_e0077_e006c_e0073_e007f = 2131100355;

    public static final int emoji_1f3f5 = 2131100356;

    public static final int emoji_1f3f7 = 2131100357;

    public static final int emoji_1f3f8 = 2131100358;

    public static final int emoji_1f3f9 = 2131100359;

    public static final int emoji_1f3fa = 2131100360;

    /**
     * The five skin-tone modifiers are also entries in their own right, 2131100361 to 2131100365,
     * separate from the toned sequences that end in them.
     */
    public static final int emoji_1f3fb = 2131100361;

    public static final int emoji_1f3fc = 2131100362;

    public static final int emoji_1f3fd = 2131100363;

    public static final int emoji_1f3fe = 2131100364;

    public static final int emoji_1f3ff = 2131100365;

    /**
     * 1f400 at 2131100366 starts a run of single code points that continues unbroken past the
     * comment below.
     */
    public static final int emoji_1f400 = 2131100366;

    public static final int emoji_1f401 = 2131100367;

    public static final int emoji_1f402 = 2131100368;

    public static final int emoji_1f403 = 2131100369;

    public static final int emoji_1f404 = 2131100370;

    public static final int emoji_1f405 = 2131100371;

    public static final int emoji_1f406 = 2131100372;

    public static final int emoji_1f407 = 2131100373;

    public static final int emoji_1f408 = 2131100374;

    public static final int emoji_1f409 = 2131100375;

    public static final int emoji_1f40a = 2131100376;

    public static final int emoji_1f40b = 2131100377;

    public static final int emoji_1f40c = 2131100378;

    public static final int emoji_1f40d = 2131100379;

    public static final int emoji_1f40e = 2131100380;

    public static final int emoji_1f40f = 2131100381;

    public static final int emoji_1f410 = 2131100382;

    public static final int emoji_1f411 = 2131100383;

    public static final int emoji_1f412 = 2131100384;

    public static final int emoji_1f413 = 2131100385;

    public static final int emoji_1f414 = 2131100386;

    public static final int emoji_1f415 = 2131100387;

    public static final int emoji_1f416 = 2131100388;

    public static final int emoji_1f417 = 2131100389;

    public static final int emoji_1f418 = 2131100390;

    public static final int emoji_1f419 = 2131100391;

    public static final int emoji_1f41a = 2131100392;

    public static final int emoji_1f41b = 2131100393;

    public static final int emoji_1f41c = 2131100394;

    public static final int emoji_1f41d = 2131100395;

    public static final int emoji_1f41e = 2131100396;

    public static final int emoji_1f41f = 2131100397;

    public static final int emoji_1f420 = 2131100398;

    public static final int emoji_1f421 = 2131100399;

    public static final int emoji_1f422 = 2131100400;

    public static final int emoji_1f423 = 2131100401;

    public static final int emoji_1f424 = 2131100402;

    public static final int emoji_1f425 = 2131100403;

    public static final int emoji_1f426 = 2131100404;

    public static final int emoji_1f427 = 2131100405;

    public static final int emoji_1f428 = 2131100406;

    public static final int emoji_1f429 = 2131100407;

    public static final int emoji_1f42a = 2131100408;

    /**
     * 1f42b holds 2131100409; 1f42c, declared right after the comment, takes 2131100410.
     */
    public static final int emoji_1f42b = 2131100409;

    // Resource id constants for emoji sequences, named by their code points.
   public static final int emoji_1f42c = 2131100410;
   /**
    * The indentation changes but the sequence does not: 1f42d is 2131100411.
    */
   public static final int emoji_1f42d = 2131100411;
   public static final int emoji_1f42e = 2131100412;
   public static final int emoji_1f42f = 2131100413;
   public static final int emoji_1f430 = 2131100414;
   public static final int emoji_1f431 = 2131100415;
   public static final int emoji_1f432 = 2131100416;
   public static final int emoji_1f433 = 2131100417;
   public static final int emoji_1f434 = 2131100418;
   public static final int emoji_1f435 = 2131100419;
   public static final int emoji_1f436 = 2131100420;
   public static final int emoji_1f437 = 2131100421;
   public static final int emoji_1f438 = 2131100422;
   public static final int emoji_1f439 = 2131100423;
   public static final int emoji_1f43a = 2131100424;
   public static final int emoji_1f43b = 2131100425;
   public static final int emoji_1f43c = 2131100426;
   public static final int emoji_1f43d = 2131100427;
   public static final int emoji_1f43e = 2131100428;
   public static final int emoji_1f43f = 2131100429;
   public static final int emoji_1f440 = 2131100430;
   public static final int emoji_1f441 = 2131100431;
   /**
    * The sequence 1f441_1f5e8 directly follows its first element: 2131100431, then 2131100432.
    */
   public static final int emoji_1f441_1f5e8 = 2131100432;
   /**
    * Start of a run of tone-only blocks of six: 1f442 covers 2131100433 to 2131100438, and 1f443
    * covers 2131100439 to 2131100444.
    */
   public static final int emoji_1f442 = 2131100433;
   public static final int emoji_1f442_1f3fb = 2131100434;
   public static final int emoji_1f442_1f3fc = 2131100435;
   public static final int emoji_1f442_1f3fd = 2131100436;
   public static final int emoji_1f442_1f3fe = 2131100437;
   public static final int emoji_1f442_1f3ff = 2131100438;
   public static final int emoji_1f443 = 2131100439;
   public static final int emoji_1f443_1f3fb = 2131100440;
   public static final int emoji_1f443_1f3fc = 2131100441;
   public static final int emoji_1f443_1f3fd = 2131100442;
   public static final int emoji_1f443_1f3fe = 2131100443;
   public static final int emoji_1f443_1f3ff = 2131100444;
   /**
    * 1f444 and 1f445 have no tone forms and take single ids, 2131100445 and 2131100446; tone
    * blocks resume with 1f446 at 2131100447.
    */
   public static final int emoji_1f444 = 2131100445;
   public static final int emoji_1f445 = 2131100446;
   public static final int emoji_1f446 = 2131100447;
   public static final int emoji_1f446_1f3fb = 2131100448;
   public static final int emoji_1f446_1f3fc = 2131100449;
   public static final int emoji_1f446_1f3fd = 2131100450;
   public static final int emoji_1f446_1f3fe = 2131100451;
   public static final int emoji_1f446_1f3ff = 2131100452;
   public static final int emoji_1f447 = 2131100453;
   public static final int emoji_1f447_1f3fb = 2131100454;
   public static final int emoji_1f447_1f3fc = 2131100455;
   public static final int emoji_1f447_1f3fd = 2131100456;
   public static final int emoji_1f447_1f3fe = 2131100457;
   public static final int emoji_1f447_1f3ff = 2131100458;
   public static final int emoji_1f448 = 2131100459;
   public static final int emoji_1f448_1f3fb = 2131100460;
   public static final int emoji_1f448_1f3fc = 2131100461;
   public static final int emoji_1f448_1f3fd = 2131100462;
   public static final int emoji_1f448_1f3fe = 2131100463;
   public static final int emoji_1f448_1f3ff = 2131100464;
   public static final int emoji_1f449 = 2131100465;
   public static final int emoji_1f449_1f3fb = 2131100466;
   public static final int emoji_1f449_1f3fc = 2131100467;
   public static final int emoji_1f449_1f3fd = 2131100468;
   public static final int emoji_1f449_1f3fe = 2131100469;
   public static final int emoji_1f449_1f3ff = 2131100470;
   public static final int emoji_1f44a = 2131100471;
   public static final int emoji_1f44a_1f3fb = 2131100472;
   public static final int emoji_1f44a_1f3fc = 2131100473;
   public static final int emoji_1f44a_1f3fd = 2131100474;
   public static final int emoji_1f44a_1f3fe = 2131100475;
   public static final int emoji_1f44a_1f3ff = 2131100476;
   public static final int emoji_1f44b = 2131100477;
   public static final int emoji_1f44b_1f3fb = 2131100478;
   public static final int emoji_1f44b_1f3fc = 2131100479;
   public static final int emoji_1f44b_1f3fd = 2131100480;
   public static final int emoji_1f44b_1f3fe = 2131100481;
   public static final int emoji_1f44b_1f3ff = 2131100482;
   public static final int emoji_1f44c = 2131100483;
   public static final int emoji_1f44c_1f3fb = 2131100484;
   public static final int emoji_1f44c_1f3fc = 2131100485;
   public static final int emoji_1f44c_1f3fd = 2131100486;
   public static final int emoji_1f44c_1f3fe = 2131100487;
   public static final int emoji_1f44c_1f3ff = 2131100488;
   /**
    * 1f44d block, 2131100489 to 2131100494. Tone n is at base + 1 + n, so 1f3fe (n = 3) gives
    * 2131100493.
    */
   public static final int emoji_1f44d = 2131100489;
   public static final int emoji_1f44d_1f3fb = 2131100490;
   public static final int emoji_1f44d_1f3fc = 2131100491;
   public static final int emoji_1f44d_1f3fd = 2131100492;
   public static final int emoji_1f44d_1f3fe = 2131100493;
   public static final int emoji_1f44d_1f3ff = 2131100494;
   public static final int emoji_1f44e = 2131100495;
   public static final int emoji_1f44e_1f3fb = 2131100496;
   public static final int emoji_1f44e_1f3fc = 2131100497;
   public static final int emoji_1f44e_1f3fd = 2131100498;
   public static final int emoji_1f44e_1f3fe = 2131100499;
   public static final int emoji_1f44e_1f3ff = 2131100500;
   public static final int emoji_1f44f = 2131100501;
   public static final int emoji_1f44f_1f3fb = 2131100502;
   public static final int emoji_1f44f_1f3fc = 2131100503;
   public static final int emoji_1f44f_1f3fd = 2131100504;
   public static final int emoji_1f44f_1f3fe = 2131100505;
   public static final int emoji_1f44f_1f3ff = 2131100506;
   public static final int emoji_1f450 = 2131100507;
   public static final int emoji_1f450_1f3fb = 2131100508;
   public static final int emoji_1f450_1f3fc = 2131100509;
   public static final int emoji_1f450_1f3fd = 2131100510;
   public static final int emoji_1f450_1f3fe = 2131100511;
   public static final int emoji_1f450_1f3ff = 2131100512;
   /**
    * 1f451 to 1f465 take single ids, 2131100513 to 2131100533, 21 in all.
    */
   public static final int emoji_1f451 = 2131100513;
   public static final int emoji_1f452 = 2131100514;
   public static final int emoji_1f453 = 2131100515;
   public static final int emoji_1f454 = 2131100516;
   public static final int emoji_1f455 = 2131100517;
   public static final int emoji_1f456 = 2131100518;
   public static final int emoji_1f457 = 2131100519;
   public static final int emoji_1f458 = 2131100520;
   public static final int emoji_1f459 = 2131100521;
   public static final int emoji_1f45a = 2131100522;
   public static final int emoji_1f45b = 2131100523;
   public static final int emoji_1f45c = 2131100524;
   public static final int emoji_1f45d = 2131100525;
   public static final int emoji_1f45e = 2131100526;
   public static final int emoji_1f45f = 2131100527;
   public static final int emoji_1f460 = 2131100528;
   public static final int emoji_1f461 = 2131100529;
   public static final int emoji_1f462 = 2131100530;
   public static final int emoji_1f463 = 2131100531;
   public static final int emoji_1f464 = 2131100532;
   public static final int emoji_1f465 = 2131100533;
   /**
    * 1f466 and 1f467 are tone blocks of six, 2131100534 to 2131100539 and 2131100540 to
    * 2131100545.
    */
   public static final int emoji_1f466 = 2131100534;
   public static final int emoji_1f466_1f3fb = 2131100535;
   public static final int emoji_1f466_1f3fc = 2131100536;
   public static final int emoji_1f466_1f3fd = 2131100537;
   public static final int emoji_1f466_1f3fe = 2131100538;
   public static final int emoji_1f466_1f3ff = 2131100539;
   public static final int emoji_1f467 = 2131100540;
   public static final int emoji_1f467_1f3fb = 2131100541;
   public static final int emoji_1f467_1f3fc = 2131100542;
   public static final int emoji_1f467_1f3fd = 2131100543;
   public static final int emoji_1f467_1f3fe = 2131100544;
   public static final int emoji_1f467_1f3ff = 2131100545;
   /**
    * 1f468 opens the largest block, 143 ids from 2131100546 to 2131100688. Its names sort as
    * strings: first the seven untoned suffixes below "1f3fb" (1f33e to 1f3ed), then five toned
    * sub-blocks, then families, the other untoned suffixes and the couple sequences.
    */
   public static final int emoji_1f468 = 2131100546;
   /**
    * 1f468_1f33e at 2131100547 is untoned yet comes before the toned entries because "1f33e" is
    * less than "1f3fb". The untoned 1f4bb form sorts above "1f3ff" and comes much later, at
    * 2131100674.
    */
   public static final int emoji_1f468_1f33e = 2131100547;
   public static final int emoji_1f468_1f373 = 2131100548;
   public static final int emoji_1f468_1f393 = 2131100549;
   public static final int emoji_1f468_1f3a4 = 2131100550;
   public static final int emoji_1f468_1f3a8 = 2131100551;
   public static final int emoji_1f468_1f3eb = 2131100552;
   public static final int emoji_1f468_1f3ed = 2131100553;
   /**
    * Toned sub-block of 21 ids: 1f468_1f3fb at 2131100554, then twenty suffixes in string order,
    * 1f33e first and 2708 last (2131100574). The sub-block for tone n starts at 2131100554 + 21n,
    * so 1f3fd starts at 2131100596.
    */
   public static final int emoji_1f468_1f3fb = 2131100554;
   public static final int emoji_1f468_1f3fb_1f33e = 2131100555;
   public static final int emoji_1f468_1f3fb_1f373 = 2131100556;
   public static final int emoji_1f468_1f3fb_1f393 = 2131100557;
   public static final int emoji_1f468_1f3fb_1f3a4 = 2131100558;
   public static final int emoji_1f468_1f3fb_1f3a8 = 2131100559;
   public static final int emoji_1f468_1f3fb_1f3eb = 2131100560;
   public static final int emoji_1f468_1f3fb_1f3ed = 2131100561;
   /**
    * Within a toned sub-block a suffix's index fixes its place: 1f4bb is the eighth suffix (index
    * 7), so 1f468_1f3fb_1f4bb is 2131100554 + 1 + 7 = 2131100562.
    */
   public static final int emoji_1f468_1f3fb_1f4bb = 2131100562;
   public static final int emoji_1f468_1f3fb_1f4bc = 2131100563;
   public static final int emoji_1f468_1f3fb_1f527 = 2131100564;
   public static final int emoji_1f468_1f3fb_1f52c = 2131100565;
   public static final int emoji_1f468_1f3fb_1f680 = 2131100566;
   public static final int emoji_1f468_1f3fb_1f692 = 2131100567;
   /**
    * 1f9b0 to 1f9b3 sort after 1f692 and before 2695, giving 2131100568 to 2131100571 in this
    * sub-block.
    */
   public static final int emoji_1f468_1f3fb_1f9b0 = 2131100568;
   public static final int emoji_1f468_1f3fb_1f9b1 = 2131100569;
   public static final int emoji_1f468_1f3fb_1f9b2 = 2131100570;
   public static final int emoji_1f468_1f3fb_1f9b3 = 2131100571;
   public static final int emoji_1f468_1f3fb_2695 = 2131100572;
   public static final int emoji_1f468_1f3fb_2696 = 2131100573;
   public static final int emoji_1f468_1f3fb_2708 = 2131100574;
   /**
    * Second toned sub-block starts at 2131100575, which is 2131100554 + 21.
    */
   public static final int emoji_1f468_1f3fc = 2131100575;
   public static final int emoji_1f468_1f3fc_1f33e = 2131100576;
   public static final int emoji_1f468_1f3fc_1f373 = 2131100577;
   public static final int emoji_1f468_1f3fc_1f393 = 2131100578;
   public static final int emoji_1f468_1f3fc_1f3a4 = 2131100579;
   public static final int emoji_1f468_1f3fc_1f3a8 = 2131100580;
   public static final int emoji_1f468_1f3fc_1f3eb = 2131100581;
   public static final int emoji_1f468_1f3fc_1f3ed = 2131100582;
   public static final int emoji_1f468_1f3fc_1f4bb = 2131100583;
   public static final int emoji_1f468_1f3fc_1f4bc = 2131100584;
   public static final int emoji_1f468_1f3fc_1f527 = 2131100585;
   public static final int emoji_1f468_1f3fc_1f52c = 2131100586;
   public static final int emoji_1f468_1f3fc_1f680 = 2131100587;
   public static final int emoji_1f468_1f3fc_1f692 = 2131100588;
   public static final int emoji_1f468_1f3fc_1f9b0 = 2131100589;
   public static final int emoji_1f468_1f3fc_1f9b1 = 2131100590;
   public static final int emoji_1f468_1f3fc_1f9b2 = 2131100591;
   public static final int emoji_1f468_1f3fc_1f9b3 = 2131100592;
   public static final int emoji_1f468_1f3fc_2695 = 2131100593;
   public static final int emoji_1f468_1f3fc_2696 = 2131100594;
   public static final int emoji_1f468_1f3fc_2708 = 2131100595;
   /**
    * The 1f3fd sub-block covers 2131100596 to 2131100616.
    */
   public static final int emoji_1f468_1f3fd = 2131100596;
   public static final int emoji_1f468_1f3fd_1f33e = 2131100597;
   public static final int emoji_1f468_1f3fd_1f373 = 2131100598;
   public static final int emoji_1f468_1f3fd_1f393 = 2131100599;
   public static final int emoji_1f468_1f3fd_1f3a4 = 2131100600;
   public static final int emoji_1f468_1f3fd_1f3a8 = 2131100601;
   public static final int emoji_1f468_1f3fd_1f3eb = 2131100602;
   public static final int emoji_1f468_1f3fd_1f3ed = 2131100603;
   public static final int emoji_1f468_1f3fd_1f4bb = 2131100604;
   public static final int emoji_1f468_1f3fd_1f4bc = 2131100605;
   public static final int emoji_1f468_1f3fd_1f527 = 2131100606;
   public static final int emoji_1f468_1f3fd_1f52c = 2131100607;
   public static final int emoji_1f468_1f3fd_1f680 = 2131100608;
   public static final int emoji_1f468_1f3fd_1f692 = 2131100609;
   public static final int emoji_1f468_1f3fd_1f9b0 = 2131100610;
   public static final int emoji_1f468_1f3fd_1f9b1 = 2131100611;
   public static final int emoji_1f468_1f3fd_1f9b2 = 2131100612;
   public static final int emoji_1f468_1f3fd_1f9b3 = 2131100613;
   public static final int emoji_1f468_1f3fd_2695 = 2131100614;
   public static final int emoji_1f468_1f3fd_2696 = 2131100615;
   public static final int emoji_1f468_1f3fd_2708 = 2131100616;
   /**
    * The 1f3fe sub-block covers 2131100617 to 2131100637, keeping the 21-id spacing.
    */
   public static final int emoji_1f468_1f3fe = 2131100617;
   public static final int emoji_1f468_1f3fe_1f33e = 2131100618;
   public static final int emoji_1f468_1f3fe_1f373 = 2131100619;
   public static final int emoji_1f468_1f3fe_1f393 = 2131100620;
   public static final int emoji_1f468_1f3fe_1f3a4 = 2131100621;
   public static final int emoji_1f468_1f3fe_1f3a8 = 2131100622;
   public static final int emoji_1f468_1f3fe_1f3eb = 2131100623;
   public static final int emoji_1f468_1f3fe_1f3ed = 2131100624;
   public static final int emoji_1f468_1f3fe_1f4bb = 2131100625;
   public static final int emoji_1f468_1f3fe_1f4bc = 2131100626;
   public static final int emoji_1f468_1f3fe_1f527 = 2131100627;
   public static final int emoji_1f468_1f3fe_1f52c = 2131100628;
   public static final int emoji_1f468_1f3fe_1f680 = 2131100629;
   public static final int emoji_1f468_1f3fe_1f692 = 2131100630;
   public static final int emoji_1f468_1f3fe_1f9b0 = 2131100631;
   public static final int emoji_1f468_1f3fe_1f9b1 = 2131100632;
   public static final int emoji_1f468_1f3fe_1f9b2 = 2131100633;
   public static final int emoji_1f468_1f3fe_1f9b3 = 2131100634;
   public static final int emoji_1f468_1f3fe_2695 = 2131100635;
   public static final int emoji_1f468_1f3fe_2696 = 2131100636;
   public static final int emoji_1f468_1f3fe_2708 = 2131100637;
   /**
    * 1f3ff is the last toned sub-block, 2131100638 to 2131100658; the family sequences start at
    * 2131100659.
    */
   public static final int emoji_1f468_1f3ff = 2131100638;
   public static final int emoji_1f468_1f3ff_1f33e = 2131100639;
   public static final int emoji_1f468_1f3ff_1f373 = 2131100640;
   public static final int emoji_1f468_1f3ff_1f393 = 2131100641;
   public static final int emoji_1f468_1f3ff_1f3a4 = 2131100642;
   public static final int emoji_1f468_1f3ff_1f3a8 = 2131100643;
   public static final int emoji_1f468_1f3ff_1f3eb = 2131100644;
   public static final int emoji_1f468_1f3ff_1f3ed = 2131100645;
   public static final int emoji_1f468_1f3ff_1f4bb = 2131100646;
   public static final int emoji_1f468_1f3ff_1f4bc = 2131100647;
   public static final int emoji_1f468_1f3ff_1f527 = 2131100648;
   public static final int emoji_1f468_1f3ff_1f52c = 2131100649;
   public static final int emoji_1f468_1f3ff_1f680 = 2131100650;
   public static final int emoji_1f468_1f3ff_1f692 = 2131100651;
   public static final int emoji_1f468_1f3ff_1f9b0 = 2131100652;
   public static final int emoji_1f468_1f3ff_1f9b1 = 2131100653;
   public static final int emoji_1f468_1f3ff_1f9b2 = 2131100654;
   public static final int emoji_1f468_1f3ff_1f9b3 = 2131100655;
   public static final int emoji_1f468_1f3ff_2695 = 2131100656;
   public static final int emoji_1f468_1f3ff_2696 = 2131100657;
   public static final int emoji_1f468_1f3ff_2708 = 2131100658;
   /**
    * Fifteen family sequences, 2131100659 to 2131100673: five with one 1f468 parent, five under
    * 1f468_1f468 and five under 1f468_1f469, ordered by name since "1f466" < "1f467" < "1f468" <
    * "1f469".
    */
   public static final int emoji_1f468_1f466 = 2131100659;
   public static final int emoji_1f468_1f466_1f466 = 2131100660;
   public static final int emoji_1f468_1f467 = 2131100661;
   public static final int emoji_1f468_1f467_1f466 = 2131100662;
   public static final int emoji_1f468_1f467_1f467 = 2131100663;
   /**
    * A name with one child, 1f468_1f468_1f466 (2131100664), comes before its two-child extension
    * (2131100665), again prefix first.
    */
   public static final int emoji_1f468_1f468_1f466 = 2131100664;
   public static final int emoji_1f468_1f468_1f466_1f466 = 2131100665;
   public static final int emoji_1f468_1f468_1f467 = 2131100666;
   public static final int emoji_1f468_1f468_1f467_1f466 = 2131100667;
   public static final int emoji_1f468_1f468_1f467_1f467 = 2131100668;
   public static final int emoji_1f468_1f469_1f466 = 2131100669;
   public static final int emoji_1f468_1f469_1f466_1f466 = 2131100670;
   public static final int emoji_1f468_1f469_1f467 = 2131100671;
   public static final int emoji_1f468_1f469_1f467_1f466 = 2131100672;
   public static final int emoji_1f468_1f469_1f467_1f467 = 2131100673;
   /**
    * Untoned suffixes that sort above "1f3ff" land here after the families: 1f4bb at 2131100674
    * through 2708 at 2131100686, thirteen ids. The untoned and toned forms of one suffix are
    * therefore far apart.
    */
   public static final int emoji_1f468_1f4bb = 2131100674;
   public static final int emoji_1f468_1f4bc = 2131100675;
   public static final int emoji_1f468_1f527 = 2131100676;
   public static final int emoji_1f468_1f52c = 2131100677;
   public static final int emoji_1f468_1f680 = 2131100678;
   public static final int emoji_1f468_1f692 = 2131100679;
   public static final int emoji_1f468_1f9b0 = 2131100680;
   public static final int emoji_1f468_1f9b1 = 2131100681;
   public static final int emoji_1f468_1f9b2 = 2131100682;
   public static final int emoji_1f468_1f9b3 = 2131100683;
   public static final int emoji_1f468_2695 = 2131100684;
   public static final int emoji_1f468_2696 = 2131100685;
   public static final int emoji_1f468_2708 = 2131100686;
   /**
    * Couple sequences carry 2764 with joiners and fe0f left out of the name. 1f468_2764_1f468 at
    * 2131100687 and 1f468_2764_1f48b_1f468 at 2131100688 close the 1f468 block.
    */
   public static final int emoji_1f468_2764_1f468 = 2131100687;
   public static final int emoji_1f468_2764_1f48b_1f468 = 2131100688;
   /**
    * 1f469 repeats the 1f468 layout from 2131100689: seven early untoned suffixes (2131100690 to
    * 2131100696), then toned sub-blocks of 21 from 2131100697.
    */
   public static final int emoji_1f469 = 2131100689;
   public static final int emoji_1f469_1f33e = 2131100690;
   public static final int emoji_1f469_1f373 = 2131100691;
   public static final int emoji_1f469_1f393 = 2131100692;
   public static final int emoji_1f469_1f3a4 = 2131100693;
   public static final int emoji_1f469_1f3a8 = 2131100694;
   public static final int emoji_1f469_1f3eb = 2131100695;
   public static final int emoji_1f469_1f3ed = 2131100696;
   /**
    * 1f469_1f3fb at 2131100697 runs through its 2708 form at 2131100717; the next tone starts at
    * 2131100718.
    */
   public static final int emoji_1f469_1f3fb = 2131100697;
   public static final int emoji_1f469_1f3fb_1f33e = 2131100698;
   public static final int emoji_1f469_1f3fb_1f373 = 2131100699;
   public static final int emoji_1f469_1f3fb_1f393 = 2131100700;
   public static final int emoji_1f469_1f3fb_1f3a4 = 2131100701;
   public static final int emoji_1f469_1f3fb_1f3a8 = 2131100702;
   public static final int emoji_1f469_1f3fb_1f3eb = 2131100703;
   public static final int emoji_1f469_1f3fb_1f3ed = 2131100704;
   public static final int emoji_1f469_1f3fb_1f4bb = 2131100705;
   public static final int emoji_1f469_1f3fb_1f4bc = 2131100706;
   public static final int emoji_1f469_1f3fb_1f527 = 2131100707;
   public static final int emoji_1f469_1f3fb_1f52c = 2131100708;
   public static final int emoji_1f469_1f3fb_1f680 = 2131100709;
   public static final int emoji_1f469_1f3fb_1f692 = 2131100710;
   public static final int emoji_1f469_1f3fb_1f9b0 = 2131100711;
   public static final int emoji_1f469_1f3fb_1f9b1 = 2131100712;
   public static final int emoji_1f469_1f3fb_1f9b2 = 2131100713;
   public static final int emoji_1f469_1f3fb_1f9b3 = 2131100714;
   public static final int emoji_1f469_1f3fb_2695 = 2131100715;
   public static final int emoji_1f469_1f3fb_2696 = 2131100716;
   public static final int emoji_1f469_1f3fb_2708 = 2131100717;
   /**
    * 1f469_1f3fc is 2131100718, which is 2131100697 + 21.
    */
   public static final int emoji_1f469_1f3fc = 2131100718;
   public static final int emoji_1f469_1f3fc_1f33e = 2131100719;
   public static final int emoji_1f469_1f3fc_1f373 = 2131100720;
   public static final int emoji_1f469_1f3fc_1f393 = 2131100721;
   public static final int emoji_1f469_1f3fc_1f3a4 = 2131100722;
   public static final int emoji_1f469_1f3fc_1f3a8 = 2131100723;
   public static final int emoji_1f469_1f3fc_1f3eb = 2131100724;
   public static final int emoji_1f469_1f3fc_1f3ed = 2131100725;
   public static final int emoji_1f469_1f3fc_1f4bb = 2131100726;
   public static final int emoji_1f469_1f3fc_1f4bc = 2131100727;
   public static final int emoji_1f469_1f3fc_1f527 = 2131100728;
   public static final int emoji_1f469_1f3fc_1f52c = 2131100729;
   public static final int emoji_1f469_1f3fc_1f680 = 2131100730;
   public static final int emoji_1f469_1f3fc_1f692 = 2131100731;
   public static final int emoji_1f469_1f3fc_1f9b0 = 2131100732;
   public static final int emoji_1f469_1f3fc_1f9b1 = 2131100733;
   public static final int emoji_1f469_1f3fc_1f9b2 = 2131100734;
   public static final int emoji_1f469_1f3fc_1f9b3 = 2131100735;
   public static final int emoji_1f469_1f3fc_2695 = 2131100736;
   public static final int emoji_1f469_1f3fc_2696 = 2131100737;
   public static final int emoji_1f469_1f3fc_2708 = 2131100738;
   /**
    * 1f469_1f3fd is 2131100739; its suffixes continue past the comment in hex notation.
    */
   public static final int emoji_1f469_1f3fd = 2131100739;
   public static final int emoji_1f469_1f3fd_1f33e = 2131100740;
   public static final int emoji_1f469_1f3fd_1f373 = 2131100741;
   public static final int emoji_1f469_1f3fd_1f393 = 2131100742;
   /**
    * Last decimal value in this stretch, 2131100743. The next declaration, 1f469_1f3fd_1f3a8, is
    * written 0x7f060448, which equals 2131100744.
    */
   public static final int emoji_1f469_1f3fd_1f3a4 = 2131100743;

    // Resource ids for emoji, from emoji_1f469_1f3fd_1f3a8 through emoji_1f4af.
    public static final int emoji_1f469_1f3fd_1f3a8 = 0x7f060448;
    /**
     * The hex literals continue the decimal sequence: 0x7f060449 is 2131100745. Since 0x7f060000
     * equals 2131099648, the avatar value, a hex value minus 0x7f060000 is the offset from
     * avatar_anonymous; here 0x449 is 1097.
     */
    public static final int emoji_1f469_1f3fd_1f3eb = 0x7f060449;
    public static final int emoji_1f469_1f3fd_1f3ed = 0x7f06044a;
    public static final int emoji_1f469_1f3fd_1f4bb = 0x7f06044b;
    public static final int emoji_1f469_1f3fd_1f4bc = 0x7f06044c;
    public static final int emoji_1f469_1f3fd_1f527 = 0x7f06044d;
    public static final int emoji_1f469_1f3fd_1f52c = 0x7f06044e;
    public static final int emoji_1f469_1f3fd_1f680 = 0x7f06044f;
    public static final int emoji_1f469_1f3fd_1f692 = 0x7f060450;
    public static final int emoji_1f469_1f3fd_1f9b0 = 0x7f060451;
    public static final int emoji_1f469_1f3fd_1f9b1 = 0x7f060452;
    public static final int emoji_1f469_1f3fd_1f9b2 = 0x7f060453;
    public static final int emoji_1f469_1f3fd_1f9b3 = 0x7f060454;
    public static final int emoji_1f469_1f3fd_2695 = 0x7f060455;
    public static final int emoji_1f469_1f3fd_2696 = 0x7f060456;
    public static final int emoji_1f469_1f3fd_2708 = 0x7f060457;
    /**
     * 1f469_1f3fe sub-block runs from 0x7f060458 (2131100760) to 0x7f06046c; 0x458 − 0x443 = 21,
     * the same spacing as the decimal sub-blocks.
     */
    public static final int emoji_1f469_1f3fe = 0x7f060458;
    public static final int emoji_1f469_1f3fe_1f33e = 0x7f060459;
    public static final int emoji_1f469_1f3fe_1f373 = 0x7f06045a;
    public static final int emoji_1f469_1f3fe_1f393 = 0x7f06045b;
    public static final int emoji_1f469_1f3fe_1f3a4 = 0x7f06045c;
    public static final int emoji_1f469_1f3fe_1f3a8 = 0x7f06045d;
    public static final int emoji_1f469_1f3fe_1f3eb = 0x7f06045e;
    public static final int emoji_1f469_1f3fe_1f3ed = 0x7f06045f;
    public static final int emoji_1f469_1f3fe_1f4bb = 0x7f060460;
    public static final int emoji_1f469_1f3fe_1f4bc = 0x7f060461;
    public static final int emoji_1f469_1f3fe_1f527 = 0x7f060462;
    public static final int emoji_1f469_1f3fe_1f52c = 0x7f060463;
    public static final int emoji_1f469_1f3fe_1f680 = 0x7f060464;
    public static final int emoji_1f469_1f3fe_1f692 = 0x7f060465;
    public static final int emoji_1f469_1f3fe_1f9b0 = 0x7f060466;
    public static final int emoji_1f469_1f3fe_1f9b1 = 0x7f060467;
    public static final int emoji_1f469_1f3fe_1f9b2 = 0x7f060468;
    public static final int emoji_1f469_1f3fe_1f9b3 = 0x7f060469;
    public static final int emoji_1f469_1f3fe_2695 = 0x7f06046a;
    public static final int emoji_1f469_1f3fe_2696 = 0x7f06046b;
    public static final int emoji_1f469_1f3fe_2708 = 0x7f06046c;
    /**
     * 1f469_1f3ff is at 0x7f06046d, 21 above 0x458, and ends at 0x7f060481.
     */
    public static final int emoji_1f469_1f3ff = 0x7f06046d;
    public static final int emoji_1f469_1f3ff_1f33e = 0x7f06046e;
    public static final int emoji_1f469_1f3ff_1f373 = 0x7f06046f;
    public static final int emoji_1f469_1f3ff_1f393 = 0x7f060470;
    public static final int emoji_1f469_1f3ff_1f3a4 = 0x7f060471;
    public static final int emoji_1f469_1f3ff_1f3a8 = 0x7f060472;
    public static final int emoji_1f469_1f3ff_1f3eb = 0x7f060473;
    public static final int emoji_1f469_1f3ff_1f3ed = 0x7f060474;
    public static final int emoji_1f469_1f3ff_1f4bb = 0x7f060475;
    public static final int emoji_1f469_1f3ff_1f4bc = 0x7f060476;
    public static final int emoji_1f469_1f3ff_1f527 = 0x7f060477;
    public static final int emoji_1f469_1f3ff_1f52c = 0x7f060478;
    public static final int emoji_1f469_1f3ff_1f680 = 0x7f060479;
    public static final int emoji_1f469_1f3ff_1f692 = 0x7f06047a;
    public static final int emoji_1f469_1f3ff_1f9b0 = 0x7f06047b;
    public static final int emoji_1f469_1f3ff_1f9b1 = 0x7f06047c;
    public static final int emoji_1f469_1f3ff_1f9b2 = 0x7f06047d;
    public static final int emoji_1f469_1f3ff_1f9b3 = 0x7f06047e;
    public static final int emoji_1f469_1f3ff_2695 = 0x7f06047f;
    public static final int emoji_1f469_1f3ff_2696 = 0x7f060480;
    public static final int emoji_1f469_1f3ff_2708 = 0x7f060481;
    /**
     * Ten families led by 1f469, offsets 0x482 to 0x48b: five with one parent, five under
     * 1f469_1f469.
     */
    public static final int emoji_1f469_1f466 = 0x7f060482;
    public static final int emoji_1f469_1f466_1f466 = 0x7f060483;
    public static final int emoji_1f469_1f467 = 0x7f060484;
    public static final int emoji_1f469_1f467_1f466 = 0x7f060485;
    public static final int emoji_1f469_1f467_1f467 = 0x7f060486;
    public static final int emoji_1f469_1f469_1f466 = 0x7f060487;
    public static final int emoji_1f469_1f469_1f466_1f466 = 0x7f060488;
    public static final int emoji_1f469_1f469_1f467 = 0x7f060489;
    public static final int emoji_1f469_1f469_1f467_1f466 = 0x7f06048a;
    public static final int emoji_1f469_1f469_1f467_1f467 = 0x7f06048b;
    /**
     * Thirteen untoned suffixes follow the families, 0x48c to 0x498, the same count as for 1f468.
     */
    public static final int emoji_1f469_1f4bb = 0x7f06048c;
    public static final int emoji_1f469_1f4bc = 0x7f06048d;
    public static final int emoji_1f469_1f527 = 0x7f06048e;
    public static final int emoji_1f469_1f52c = 0x7f06048f;
    public static final int emoji_1f469_1f680 = 0x7f060490;
    public static final int emoji_1f469_1f692 = 0x7f060491;
    public static final int emoji_1f469_1f9b0 = 0x7f060492;
    public static final int emoji_1f469_1f9b1 = 0x7f060493;
    public static final int emoji_1f469_1f9b2 = 0x7f060494;
    public static final int emoji_1f469_1f9b3 = 0x7f060495;
    public static final int emoji_1f469_2695 = 0x7f060496;
    public static final int emoji_1f469_2696 = 0x7f060497;
    public static final int emoji_1f469_2708 = 0x7f060498;
    /**
     * Four couple sequences begin with 1f469, offsets 0x499 to 0x49c, in string order: 2764_1f468,
     * 2764_1f469, then the 1f48b forms, since "1f469" sorts before "1f48b".
     */
    public static final int emoji_1f469_2764_1f468 = 0x7f060499;
    public static final int emoji_1f469_2764_1f469 = 0x7f06049a;
    public static final int emoji_1f469_2764_1f48b_1f468 = 0x7f06049b;
    public static final int emoji_1f469_2764_1f48b_1f469 = 0x7f06049c;
    /**
     * 1f46a to 1f46d take single ids, 0x49d to 0x4a0.
     */
    public static final int emoji_1f46a = 0x7f06049d;
    public static final int emoji_1f46b = 0x7f06049e;
    public static final int emoji_1f46c = 0x7f06049f;
    public static final int emoji_1f46d = 0x7f0604a0;
    /**
     * 1f46e is an 18-id tone-and-gender block, 0x4a1 to 0x4b2; the untoned 2640 form, 0x4b1, is
     * base + 16.
     */
    public static final int emoji_1f46e = 0x7f0604a1;
    public static final int emoji_1f46e_1f3fb = 0x7f0604a2;
    public static final int emoji_1f46e_1f3fb_2640 = 0x7f0604a3;
    public static final int emoji_1f46e_1f3fb_2642 = 0x7f0604a4;
    public static final int emoji_1f46e_1f3fc = 0x7f0604a5;
    public static final int emoji_1f46e_1f3fc_2640 = 0x7f0604a6;
    public static final int emoji_1f46e_1f3fc_2642 = 0x7f0604a7;
    public static final int emoji_1f46e_1f3fd = 0x7f0604a8;
    public static final int emoji_1f46e_1f3fd_2640 = 0x7f0604a9;
    public static final int emoji_1f46e_1f3fd_2642 = 0x7f0604aa;
    public static final int emoji_1f46e_1f3fe = 0x7f0604ab;
    public static final int emoji_1f46e_1f3fe_2640 = 0x7f0604ac;
    public static final int emoji_1f46e_1f3fe_2642 = 0x7f0604ad;
    public static final int emoji_1f46e_1f3ff = 0x7f0604ae;
    public static final int emoji_1f46e_1f3ff_2640 = 0x7f0604af;
    public static final int emoji_1f46e_1f3ff_2642 = 0x7f0604b0;
    public static final int emoji_1f46e_2640 = 0x7f0604b1;
    public static final int emoji_1f46e_2642 = 0x7f0604b2;
    /**
     * 1f46f has gender forms without tones: three ids, 0x4b3 to 0x4b5.
     */
    public static final int emoji_1f46f = 0x7f0604b3;
    public static final int emoji_1f46f_2640 = 0x7f0604b4;
    public static final int emoji_1f46f_2642 = 0x7f0604b5;
    /**
     * 1f470 is a tone-only block of six, 0x4b6 to 0x4bb.
     */
    public static final int emoji_1f470 = 0x7f0604b6;
    public static final int emoji_1f470_1f3fb = 0x7f0604b7;
    public static final int emoji_1f470_1f3fc = 0x7f0604b8;
    public static final int emoji_1f470_1f3fd = 0x7f0604b9;
    public static final int emoji_1f470_1f3fe = 0x7f0604ba;
    public static final int emoji_1f470_1f3ff = 0x7f0604bb;
    /**
     * 1f471 is an 18-id block, 0x4bc to 0x4cd; its 1f3fd 2640 form is 0x4bc + 3·2 + 2 = 0x4c4.
     */
    public static final int emoji_1f471 = 0x7f0604bc;
    public static final int emoji_1f471_1f3fb = 0x7f0604bd;
    public static final int emoji_1f471_1f3fb_2640 = 0x7f0604be;
    public static final int emoji_1f471_1f3fb_2642 = 0x7f0604bf;
    public static final int emoji_1f471_1f3fc = 0x7f0604c0;
    public static final int emoji_1f471_1f3fc_2640 = 0x7f0604c1;
    public static final int emoji_1f471_1f3fc_2642 = 0x7f0604c2;
    public static final int emoji_1f471_1f3fd = 0x7f0604c3;
    public static final int emoji_1f471_1f3fd_2640 = 0x7f0604c4;
    public static final int emoji_1f471_1f3fd_2642 = 0x7f0604c5;
    public static final int emoji_1f471_1f3fe = 0x7f0604c6;
    public static final int emoji_1f471_1f3fe_2640 = 0x7f0604c7;
    public static final int emoji_1f471_1f3fe_2642 = 0x7f0604c8;
    public static final int emoji_1f471_1f3ff = 0x7f0604c9;
    public static final int emoji_1f471_1f3ff_2640 = 0x7f0604ca;
    public static final int emoji_1f471_1f3ff_2642 = 0x7f0604cb;
    public static final int emoji_1f471_2640 = 0x7f0604cc;
    public static final int emoji_1f471_2642 = 0x7f0604cd;
    /**
     * 1f472 is a tone-only block, 0x4ce to 0x4d3.
     */
    public static final int emoji_1f472 = 0x7f0604ce;
    public static final int emoji_1f472_1f3fb = 0x7f0604cf;
    public static final int emoji_1f472_1f3fc = 0x7f0604d0;
    public static final int emoji_1f472_1f3fd = 0x7f0604d1;
    public static final int emoji_1f472_1f3fe = 0x7f0604d2;
    public static final int emoji_1f472_1f3ff = 0x7f0604d3;
    /**
     * 1f473 is an 18-id block, 0x4d4 to 0x4e5.
     */
    public static final int emoji_1f473 = 0x7f0604d4;
    public static final int emoji_1f473_1f3fb = 0x7f0604d5;
    public static final int emoji_1f473_1f3fb_2640 = 0x7f0604d6;
    public static final int emoji_1f473_1f3fb_2642 = 0x7f0604d7;
    public static final int emoji_1f473_1f3fc = 0x7f0604d8;
    public static final int emoji_1f473_1f3fc_2640 = 0x7f0604d9;
    public static final int emoji_1f473_1f3fc_2642 = 0x7f0604da;
    public static final int emoji_1f473_1f3fd = 0x7f0604db;
    public static final int emoji_1f473_1f3fd_2640 = 0x7f0604dc;
    public static final int emoji_1f473_1f3fd_2642 = 0x7f0604dd;
    public static final int emoji_1f473_1f3fe = 0x7f0604de;
    public static final int emoji_1f473_1f3fe_2640 = 0x7f0604df;
    public static final int emoji_1f473_1f3fe_2642 = 0x7f0604e0;
    public static final int emoji_1f473_1f3ff = 0x7f0604e1;
    public static final int emoji_1f473_1f3ff_2640 = 0x7f0604e2;
    public static final int emoji_1f473_1f3ff_2642 = 0x7f0604e3;
    public static final int emoji_1f473_2640 = 0x7f0604e4;
    public static final int emoji_1f473_2642 = 0x7f0604e5;
    /**
     * 1f474, 1f475 and 1f476 are tone-only blocks of six, 0x4e6 to 0x4f7.
     */
    public static final int emoji_1f474 = 0x7f0604e6;
    public static final int emoji_1f474_1f3fb = 0x7f0604e7;
    public static final int emoji_1f474_1f3fc = 0x7f0604e8;
    public static final int emoji_1f474_1f3fd = 0x7f0604e9;
    public static final int emoji_1f474_1f3fe = 0x7f0604ea;
    public static final int emoji_1f474_1f3ff = 0x7f0604eb;
    public static final int emoji_1f475 = 0x7f0604ec;
    public static final int emoji_1f475_1f3fb = 0x7f0604ed;
    public static final int emoji_1f475_1f3fc = 0x7f0604ee;
    public static final int emoji_1f475_1f3fd = 0x7f0604ef;
    public static final int emoji_1f475_1f3fe = 0x7f0604f0;
    public static final int emoji_1f475_1f3ff = 0x7f0604f1;
    public static final int emoji_1f476 = 0x7f0604f2;
    public static final int emoji_1f476_1f3fb = 0x7f0604f3;
    public static final int emoji_1f476_1f3fc = 0x7f0604f4;
    public static final int emoji_1f476_1f3fd = 0x7f0604f5;
    public static final int emoji_1f476_1f3fe = 0x7f0604f6;
    public static final int emoji_1f476_1f3ff = 0x7f0604f7;
    /**
     * 1f477 is an 18-id block from 0x4f8. The values cross from 0x4ff (1f477_1f3fd) to 0x500 (its
     * 2640 form) with no break in the sequence.
     */
    public static final int emoji_1f477 = 0x7f0604f8;
    public static final int emoji_1f477_1f3fb = 0x7f0604f9;
    public static final int emoji_1f477_1f3fb_2640 = 0x7f0604fa;
    public static final int emoji_1f477_1f3fb_2642 = 0x7f0604fb;
    public static final int emoji_1f477_1f3fc = 0x7f0604fc;
    public static final int emoji_1f477_1f3fc_2640 = 0x7f0604fd;
    public static final int emoji_1f477_1f3fc_2642 = 0x7f0604fe;
    public static final int emoji_1f477_1f3fd = 0x7f0604ff;
    public static final int emoji_1f477_1f3fd_2640 = 0x7f060500;
    public static final int emoji_1f477_1f3fd_2642 = 0x7f060501;
    public static final int emoji_1f477_1f3fe = 0x7f060502;
    public static final int emoji_1f477_1f3fe_2640 = 0x7f060503;
    public static final int emoji_1f477_1f3fe_2642 = 0x7f060504;
    public static final int emoji_1f477_1f3ff = 0x7f060505;
    public static final int emoji_1f477_1f3ff_2640 = 0x7f060506;
    public static final int emoji_1f477_1f3ff_2642 = 0x7f060507;
    public static final int emoji_1f477_2640 = 0x7f060508;
    public static final int emoji_1f477_2642 = 0x7f060509;
    /**
     * 1f478 is a tone-only block, 0x50a to 0x50f.
     */
    public static final int emoji_1f478 = 0x7f06050a;
    public static final int emoji_1f478_1f3fb = 0x7f06050b;
    public static final int emoji_1f478_1f3fc = 0x7f06050c;
    public static final int emoji_1f478_1f3fd = 0x7f06050d;
    public static final int emoji_1f478_1f3fe = 0x7f06050e;
    public static final int emoji_1f478_1f3ff = 0x7f06050f;
    /**
     * 1f479 to 1f47b take single ids; 1f47c is a tone block, 0x513 to 0x518.
     */
    public static final int emoji_1f479 = 0x7f060510;
    public static final int emoji_1f47a = 0x7f060511;
    public static final int emoji_1f47b = 0x7f060512;
    public static final int emoji_1f47c = 0x7f060513;
    public static final int emoji_1f47c_1f3fb = 0x7f060514;
    public static final int emoji_1f47c_1f3fc = 0x7f060515;
    public static final int emoji_1f47c_1f3fd = 0x7f060516;
    public static final int emoji_1f47c_1f3fe = 0x7f060517;
    public static final int emoji_1f47c_1f3ff = 0x7f060518;
    public static final int emoji_1f47d = 0x7f060519;
    public static final int emoji_1f47e = 0x7f06051a;
    public static final int emoji_1f47f = 0x7f06051b;
    public static final int emoji_1f480 = 0x7f06051c;
    /**
     * 1f481 is an 18-id block, 0x51d to 0x52e.
     */
    public static final int emoji_1f481 = 0x7f06051d;
    public static final int emoji_1f481_1f3fb = 0x7f06051e;
    public static final int emoji_1f481_1f3fb_2640 = 0x7f06051f;
    public static final int emoji_1f481_1f3fb_2642 = 0x7f060520;
    public static final int emoji_1f481_1f3fc = 0x7f060521;
    public static final int emoji_1f481_1f3fc_2640 = 0x7f060522;
    public static final int emoji_1f481_1f3fc_2642 = 0x7f060523;
    public static final int emoji_1f481_1f3fd = 0x7f060524;
    public static final int emoji_1f481_1f3fd_2640 = 0x7f060525;
    public static final int emoji_1f481_1f3fd_2642 = 0x7f060526;
    public static final int emoji_1f481_1f3fe = 0x7f060527;
    public static final int emoji_1f481_1f3fe_2640 = 0x7f060528;
    public static final int emoji_1f481_1f3fe_2642 = 0x7f060529;
    public static final int emoji_1f481_1f3ff = 0x7f06052a;
    public static final int emoji_1f481_1f3ff_2640 = 0x7f06052b;
    public static final int emoji_1f481_1f3ff_2642 = 0x7f06052c;
    public static final int emoji_1f481_2640 = 0x7f06052d;
    public static final int emoji_1f481_2642 = 0x7f06052e;
    /**
     * 1f482 is an 18-id block, 0x52f to 0x540.
     */
    public static final int emoji_1f482 = 0x7f06052f;
    public static final int emoji_1f482_1f3fb = 0x7f060530;
    public static final int emoji_1f482_1f3fb_2640 = 0x7f060531;
    public static final int emoji_1f482_1f3fb_2642 = 0x7f060532;
    public static final int emoji_1f482_1f3fc = 0x7f060533;
    public static final int emoji_1f482_1f3fc_2640 = 0x7f060534;
    public static final int emoji_1f482_1f3fc_2642 = 0x7f060535;
    public static final int emoji_1f482_1f3fd = 0x7f060536;
    public static final int emoji_1f482_1f3fd_2640 = 0x7f060537;
    public static final int emoji_1f482_1f3fd_2642 = 0x7f060538;
    public static final int emoji_1f482_1f3fe = 0x7f060539;
    public static final int emoji_1f482_1f3fe_2640 = 0x7f06053a;
    public static final int emoji_1f482_1f3fe_2642 = 0x7f06053b;
    public static final int emoji_1f482_1f3ff = 0x7f06053c;
    public static final int emoji_1f482_1f3ff_2640 = 0x7f06053d;
    public static final int emoji_1f482_1f3ff_2642 = 0x7f06053e;
    public static final int emoji_1f482_2640 = 0x7f06053f;
    public static final int emoji_1f482_2642 = 0x7f060540;
    /**
     * 1f483 is a tone block, 1f484 a single id, and 1f485 another tone block, 0x541 to 0x54d.
     */
    public static final int emoji_1f483 = 0x7f060541;
    public static final int emoji_1f483_1f3fb = 0x7f060542;
    public static final int emoji_1f483_1f3fc = 0x7f060543;
    public static final int emoji_1f483_1f3fd = 0x7f060544;
    public static final int emoji_1f483_1f3fe = 0x7f060545;
    public static final int emoji_1f483_1f3ff = 0x7f060546;
    public static final int emoji_1f484 = 0x7f060547;
    public static final int emoji_1f485 = 0x7f060548;
    public static final int emoji_1f485_1f3fb = 0x7f060549;
    public static final int emoji_1f485_1f3fc = 0x7f06054a;
    public static final int emoji_1f485_1f3fd = 0x7f06054b;
    public static final int emoji_1f485_1f3fe = 0x7f06054c;
    public static final int emoji_1f485_1f3ff = 0x7f06054d;
    /**
     * 1f486 is an 18-id block, 0x54e to 0x55f; 1f487 follows with 0x560 to 0x571.
     */
    public static final int emoji_1f486 = 0x7f06054e;
    public static final int emoji_1f486_1f3fb = 0x7f06054f;
    public static final int emoji_1f486_1f3fb_2640 = 0x7f060550;
    public static final int emoji_1f486_1f3fb_2642 = 0x7f060551;
    public static final int emoji_1f486_1f3fc = 0x7f060552;
    public static final int emoji_1f486_1f3fc_2640 = 0x7f060553;
    public static final int emoji_1f486_1f3fc_2642 = 0x7f060554;
    public static final int emoji_1f486_1f3fd = 0x7f060555;
    public static final int emoji_1f486_1f3fd_2640 = 0x7f060556;
    public static final int emoji_1f486_1f3fd_2642 = 0x7f060557;
    public static final int emoji_1f486_1f3fe = 0x7f060558;
    public static final int emoji_1f486_1f3fe_2640 = 0x7f060559;
    public static final int emoji_1f486_1f3fe_2642 = 0x7f06055a;
    public static final int emoji_1f486_1f3ff = 0x7f06055b;
    public static final int emoji_1f486_1f3ff_2640 = 0x7f06055c;
    public static final int emoji_1f486_1f3ff_2642 = 0x7f06055d;
    public static final int emoji_1f486_2640 = 0x7f06055e;
    public static final int emoji_1f486_2642 = 0x7f06055f;
    public static final int emoji_1f487 = 0x7f060560;
    public static final int emoji_1f487_1f3fb = 0x7f060561;
    public static final int emoji_1f487_1f3fb_2640 = 0x7f060562;
    public static final int emoji_1f487_1f3fb_2642 = 0x7f060563;
    public static final int emoji_1f487_1f3fc = 0x7f060564;
    public static final int emoji_1f487_1f3fc_2640 = 0x7f060565;
    public static final int emoji_1f487_1f3fc_2642 = 0x7f060566;
    public static final int emoji_1f487_1f3fd = 0x7f060567;
    public static final int emoji_1f487_1f3fd_2640 = 0x7f060568;
    public static final int emoji_1f487_1f3fd_2642 = 0x7f060569;
    public static final int emoji_1f487_1f3fe = 0x7f06056a;
    public static final int emoji_1f487_1f3fe_2640 = 0x7f06056b;
    public static final int emoji_1f487_1f3fe_2642 = 0x7f06056c;
    public static final int emoji_1f487_1f3ff = 0x7f06056d;
    public static final int emoji_1f487_1f3ff_2640 = 0x7f06056e;
    public static final int emoji_1f487_1f3ff_2642 = 0x7f06056f;
    public static final int emoji_1f487_2640 = 0x7f060570;
    public static final int emoji_1f487_2642 = 0x7f060571;
    /**
     * 1f488 to 1f4a9 take single ids, 0x572 to 0x593, 34 in all.
     */
    public static final int emoji_1f488 = 0x7f060572;
    public static final int emoji_1f489 = 0x7f060573;
    public static final int emoji_1f48a = 0x7f060574;
    public static final int emoji_1f48b = 0x7f060575;
    public static final int emoji_1f48c = 0x7f060576;
    public static final int emoji_1f48d = 0x7f060577;
    public static final int emoji_1f48e = 0x7f060578;
    public static final int emoji_1f48f = 0x7f060579;
    public static final int emoji_1f490 = 0x7f06057a;
    public static final int emoji_1f491 = 0x7f06057b;
    public static final int emoji_1f492 = 0x7f06057c;
    public static final int emoji_1f493 = 0x7f06057d;
    public static final int emoji_1f494 = 0x7f06057e;
    public static final int emoji_1f495 = 0x7f06057f;
    public static final int emoji_1f496 = 0x7f060580;
    public static final int emoji_1f497 = 0x7f060581;
    public static final int emoji_1f498 = 0x7f060582;
    public static final int emoji_1f499 = 0x7f060583;
    public static final int emoji_1f49a = 0x7f060584;
    public static final int emoji_1f49b = 0x7f060585;
    public static final int emoji_1f49c = 0x7f060586;
    public static final int emoji_1f49d = 0x7f060587;
    public static final int emoji_1f49e = 0x7f060588;
    public static final int emoji_1f49f = 0x7f060589;
    public static final int emoji_1f4a0 = 0x7f06058a;
    public static final int emoji_1f4a1 = 0x7f06058b;
    public static final int emoji_1f4a2 = 0x7f06058c;
    public static final int emoji_1f4a3 = 0x7f06058d;
    public static final int emoji_1f4a4 = 0x7f06058e;
    public static final int emoji_1f4a5 = 0x7f06058f;
    public static final int emoji_1f4a6 = 0x7f060590;
    public static final int emoji_1f4a7 = 0x7f060591;
    public static final int emoji_1f4a8 = 0x7f060592;
    public static final int emoji_1f4a9 = 0x7f060593;
    /**
     * 1f4aa is a tone block, 0x594 to 0x599.
     */
    public static final int emoji_1f4aa = 0x7f060594;
    public static final int emoji_1f4aa_1f3fb = 0x7f060595;
    public static final int emoji_1f4aa_1f3fc = 0x7f060596;
    public static final int emoji_1f4aa_1f3fd = 0x7f060597;
    public static final int emoji_1f4aa_1f3fe = 0x7f060598;
    public static final int emoji_1f4aa_1f3ff = 0x7f060599;
    public static final int emoji_1f4ab = 0x7f06059a;
    public static final int emoji_1f4ac = 0x7f06059b;
    public static final int emoji_1f4ad = 0x7f06059c;
    public static final int emoji_1f4ae = 0x7f06059d;
    /**
     * Last hex literal: 0x7f06059e equals 2131101086.
     */
    public static final int emoji_1f4af = 0x7f06059e;

    /**
     * Decimal notation resumes at 2131101087, one above 0x7f06059e. The notation has no effect on
     * the type or the value.
     */
    public static final int emoji_1f4b0 = 2131101087;
    public static final int emoji_1f4b1 = 2131101088;
    public static final int emoji_1f4b2 = 2131101089;
    public static final int emoji_1f4b3 = 2131101090;
    public static final int emoji_1f4b4 = 2131101091;
    public static final int emoji_1f4b5 = 2131101092;
    public static final int emoji_1f4b6 = 2131101093;
    public static final int emoji_1f4b7 = 2131101094;
    public static final int emoji_1f4b8 = 2131101095;
    public static final int emoji_1f4b9 = 2131101096;
    public static final int emoji_1f4ba = 2131101097;
    public static final int emoji_1f4bb = 2131101098;
    public static final int emoji_1f4bc = 2131101099;
    public static final int emoji_1f4bd = 2131101100;
    public static final int emoji_1f4be = 2131101101;
    public static final int emoji_1f4bf = 2131101102;
    public static final int emoji_1f4c0 = 2131101103;
    public static final int emoji_1f4c1 = 2131101104;
    public static final int emoji_1f4c2 = 2131101105;
    public static final int emoji_1f4c3 = 2131101106;
    public static final int emoji_1f4c4 = 2131101107;
    public static final int emoji_1f4c5 = 2131101108;
    public static final int emoji_1f4c6 = 2131101109;
    public static final int emoji_1f4c7 = 2131101110;
    public static final int emoji_1f4c8 = 2131101111;
    public static final int emoji_1f4c9 = 2131101112;
    public static final int emoji_1f4ca = 2131101113;
    public static final int emoji_1f4cb = 2131101114;
    public static final int emoji_1f4cc = 2131101115;
    public static final int emoji_1f4cd = 2131101116;
    public static final int emoji_1f4ce = 2131101117;
    public static final int emoji_1f4cf = 2131101118;
    public static final int emoji_1f4d0 = 2131101119;
    public static final int emoji_1f4d1 = 2131101120;
    public static final int emoji_1f4d2 = 2131101121;
    public static final int emoji_1f4d3 = 2131101122;
    public static final int emoji_1f4d4 = 2131101123;
    public static final int emoji_1f4d5 = 2131101124;
    public static final int emoji_1f4d6 = 2131101125;
    public static final int emoji_1f4d7 = 2131101126;
    public static final int emoji_1f4d8 = 2131101127;
    public static final int emoji_1f4d9 = 2131101128;
    public static final int emoji_1f4da = 2131101129;
    public static final int emoji_1f4db = 2131101130;
    public static final int emoji_1f4dc = 2131101131;
    public static final int emoji_1f4dd = 2131101132;
    public static final int emoji_1f4de = 2131101133;
    public static final int emoji_1f4df = 2131101134;
    public static final int emoji_1f4e0 = 2131101135;
    public static final int emoji_1f4e1 = 2131101136;
    public static final int emoji_1f4e2 = 2131101137;
    public static final int emoji_1f4e3 = 2131101138;
    public static final int emoji_1f4e4 = 2131101139;
    public static final int emoji_1f4e5 = 2131101140;
    public static final int emoji_1f4e6 = 2131101141;
    public static final int emoji_1f4e7 = 2131101142;
    public static final int emoji_1f4e8 = 2131101143;
    public static final int emoji_1f4e9 = 2131101144;
    public static final int emoji_1f4ea = 2131101145;
    public static final int emoji_1f4eb = 2131101146;
    public static final int emoji_1f4ec = 2131101147;
    public static final int emoji_1f4ed = 2131101148;
    public static final int emoji_1f4ee = 2131101149;
    public static final int emoji_1f4ef = 2131101150;
    public static final int emoji_1f4f0 = 2131101151;
    public static final int emoji_1f4f1 = 2131101152;
    public static final int emoji_1f4f2 = 2131101153;
    public static final int emoji_1f4f3 = 2131101154;
    public static final int emoji_1f4f4 = 2131101155;
    public static final int emoji_1f4f5 = 2131101156;
    public static final int emoji_1f4f6 = 2131101157;
    public static final int emoji_1f4f7 = 2131101158;
    public static final int emoji_1f4f8 = 2131101159;
    public static final int emoji_1f4f9 = 2131101160;
    public static final int emoji_1f4fa = 2131101161;
    public static final int emoji_1f4fb = 2131101162;
    public static final int emoji_1f4fc = 2131101163;
    public static final int emoji_1f4fd = 2131101164;
    /**
     * 1f4fd (2131101164) is followed by 1f4ff (2131101165), adjacent ids across a two-step
     * code-point gap.
     */
    public static final int emoji_1f4ff = 2131101165;
    public static final int emoji_1f500 = 2131101166;
    public static final int emoji_1f501 = 2131101167;
    public static final int emoji_1f502 = 2131101168;
    public static final int emoji_1f503 = 2131101169;
    public static final int emoji_1f504 = 2131101170;
    public static final int emoji_1f505 = 2131101171;
    public static final int emoji_1f506 = 2131101172;
    public static final int emoji_1f507 = 2131101173;
    public static final int emoji_1f508 = 2131101174;
    public static final int emoji_1f509 = 2131101175;
    public static final int emoji_1f50a = 2131101176;
    public static final int emoji_1f50b = 2131101177;
    public static final int emoji_1f50c = 2131101178;
    public static final int emoji_1f50d = 2131101179;
    public static final int emoji_1f50e = 2131101180;
    public static final int emoji_1f50f = 2131101181;
    public static final int emoji_1f510 = 2131101182;
    public static final int emoji_1f511 = 2131101183;
    public static final int emoji_1f512 = 2131101184;
    public static final int emoji_1f513 = 2131101185;
    /**
     * Blank final set to 2131101186 by the static block, between 1f513 (2131101185) and 1f515
     * (2131101187).
     */
    public static final int emoji_1f514;
    public static final int emoji_1f515 = 2131101187;
    public static final int emoji_1f516 = 2131101188;
    public static final int emoji_1f517 = 2131101189;
    public static final int emoji_1f518 = 2131101190;
    public static final int emoji_1f519 = 2131101191;
    public static final int emoji_1f51a = 2131101192;
    public static final int emoji_1f51b = 2131101193;
    public static final int emoji_1f51c = 2131101194;
    public static final int emoji_1f51d = 2131101195;
    public static final int emoji_1f51e = 2131101196;
    public static final int emoji_1f51f = 2131101197;
    public static final int emoji_1f520 = 2131101198;
    public static final int emoji_1f521 = 2131101199;
    public static final int emoji_1f522 = 2131101200;
    /**
     * Blank final given 2131101201 in the static block, between 1f522 and 1f524.
     */
    public static final int emoji_1f523;
    public static final int emoji_1f524 = 2131101202;
    public static final int emoji_1f525 = 2131101203;
    public static final int emoji_1f526 = 2131101204;
    public static final int emoji_1f527 = 2131101205;
    public static final int emoji_1f528 = 2131101206;
    public static final int emoji_1f529 = 2131101207;
    public static final int emoji_1f52a = 2131101208;
    public static final int emoji_1f52b = 2131101209;
    public static final int emoji_1f52c = 2131101210;
    public static final int emoji_1f52d = 2131101211;
    public static final int emoji_1f52e = 2131101212;
    public static final int emoji_1f52f = 2131101213;
    public static final int emoji_1f530 = 2131101214;
    public static final int emoji_1f531 = 2131101215;
    public static final int emoji_1f532 = 2131101216;
    public static final int emoji_1f533 = 2131101217;
    public static final int emoji_1f534 = 2131101218;
    public static final int emoji_1f535 = 2131101219;
    public static final int emoji_1f536 = 2131101220;
    public static final int emoji_1f537 = 2131101221;
    public static final int emoji_1f538 = 2131101222;
    public static final int emoji_1f539 = 2131101223;
    public static final int emoji_1f53a = 2131101224;
    public static final int emoji_1f53b = 2131101225;
    public static final int emoji_1f53c = 2131101226;
    public static final int emoji_1f53d = 2131101227;
    /**
     * 1f53d (2131101227) and 1f549 (2131101228) are twelve code points apart but take adjacent
     * ids.
     */
    public static final int emoji_1f549 = 2131101228;
    public static final int emoji_1f54a = 2131101229;
    public static final int emoji_1f54b = 2131101230;
    public static final int emoji_1f54c = 2131101231;
    public static final int emoji_1f54d = 2131101232;
    public static final int emoji_1f54e = 2131101233;
    /**
     * 1f550 to 1f567 take 24 single ids, 2131101234 to 2131101257.
     */
    public static final int emoji_1f550 = 2131101234;
    public static final int emoji_1f551 = 2131101235;
    public static final int emoji_1f552 = 2131101236;
    public static final int emoji_1f553 = 2131101237;
    public static final int emoji_1f554 = 2131101238;
    public static final int emoji_1f555 = 2131101239;
    public static final int emoji_1f556 = 2131101240;
    public static final int emoji_1f557 = 2131101241;
    public static final int emoji_1f558 = 2131101242;
    public static final int emoji_1f559 = 2131101243;
    public static final int emoji_1f55a = 2131101244;
    public static final int emoji_1f55b = 2131101245;
    public static final int emoji_1f55c = 2131101246;
    public static final int emoji_1f55d = 2131101247;
    public static final int emoji_1f55e = 2131101248;
    public static final int emoji_1f55f = 2131101249;
    public static final int emoji_1f560 = 2131101250;
    public static final int emoji_1f561 = 2131101251;
    public static final int emoji_1f562 = 2131101252;
    public static final int emoji_1f563 = 2131101253;
    public static final int emoji_1f564 = 2131101254;
    public static final int emoji_1f565 = 2131101255;
    public static final int emoji_1f566 = 2131101256;
    public static final int emoji_1f567 = 2131101257;
    public static final int emoji_1f56f = 2131101258;
    public static final int emoji_1f570 = 2131101259;
    public static final int emoji_1f573 = 2131101260;
    public static final int emoji_1f574 = 2131101261;
    /**
     * 1f574 is a tone block, 2131101261 to 2131101266.
     */
    public static final int emoji_1f574_1f3fb = 2131101262;
    public static final int emoji_1f574_1f3fc = 2131101263;
    public static final int emoji_1f574_1f3fd = 2131101264;
    public static final int emoji_1f574_1f3fe = 2131101265;
    public static final int emoji_1f574_1f3ff = 2131101266;
    /**
     * 1f575 is an 18-id block, 2131101267 to 2131101284.
     */
    public static final int emoji_1f575 = 2131101267;
    public static final int emoji_1f575_1f3fb = 2131101268;
    public static final int emoji_1f575_1f3fb_2640 = 2131101269;
    public static final int emoji_1f575_1f3fb_2642 = 2131101270;
    public static final int emoji_1f575_1f3fc = 2131101271;
    public static final int emoji_1f575_1f3fc_2640 = 2131101272;
    public static final int emoji_1f575_1f3fc_2642 = 2131101273;
    public static final int emoji_1f575_1f3fd = 2131101274;
    public static final int emoji_1f575_1f3fd_2640 = 2131101275;
    public static final int emoji_1f575_1f3fd_2642 = 2131101276;
    public static final int emoji_1f575_1f3fe = 2131101277;
    public static final int emoji_1f575_1f3fe_2640 = 2131101278;
    public static final int emoji_1f575_1f3fe_2642 = 2131101279;
    public static final int emoji_1f575_1f3ff = 2131101280;
    public static final int emoji_1f575_1f3ff_2640 = 2131101281;
    public static final int emoji_1f575_1f3ff_2642 = 2131101282;
    public static final int emoji_1f575_2640 = 2131101283;
    public static final int emoji_1f575_2642 = 2131101284;
    public static final int emoji_1f576 = 2131101285;
    public static final int emoji_1f577 = 2131101286;
    public static final int emoji_1f578 = 2131101287;
    public static final int emoji_1f579 = 2131101288;
    /**
     * 1f57a is a tone block, 2131101289 to 2131101294.
     */
    public static final int emoji_1f57a = 2131101289;
    public static final int emoji_1f57a_1f3fb = 2131101290;
    public static final int emoji_1f57a_1f3fc = 2131101291;
    public static final int emoji_1f57a_1f3fd = 2131101292;
    public static final int emoji_1f57a_1f3fe = 2131101293;
    public static final int emoji_1f57a_1f3ff = 2131101294;
    public static final int emoji_1f587 = 2131101295;
    public static final int emoji_1f58a = 2131101296;
    public static final int emoji_1f58b = 2131101297;
    public static final int emoji_1f58c = 2131101298;
    public static final int emoji_1f58d = 2131101299;
    /**
     * 1f590, 1f595 and 1f596 are tone blocks of six, 2131101300 to 2131101317.
     */
    public static final int emoji_1f590 = 2131101300;
    public static final int emoji_1f590_1f3fb = 2131101301;
    public static final int emoji_1f590_1f3fc = 2131101302;
    public static final int emoji_1f590_1f3fd = 2131101303;
    public static final int emoji_1f590_1f3fe = 2131101304;
    public static final int emoji_1f590_1f3ff = 2131101305;
    public static final int emoji_1f595 = 2131101306;
    public static final int emoji_1f595_1f3fb = 2131101307;
    public static final int emoji_1f595_1f3fc = 2131101308;
    public static final int emoji_1f595_1f3fd = 2131101309;
    public static final int emoji_1f595_1f3fe = 2131101310;
    public static final int emoji_1f595_1f3ff = 2131101311;
    public static final int emoji_1f596 = 2131101312;
    public static final int emoji_1f596_1f3fb = 2131101313;
    public static final int emoji_1f596_1f3fc = 2131101314;
    public static final int emoji_1f596_1f3fd = 2131101315;
    public static final int emoji_1f596_1f3fe = 2131101316;
    public static final int emoji_1f596_1f3ff = 2131101317;
    /**
     * Single code points 1f5a4 to 1f5ff take 26 ids, 2131101318 to 2131101343.
     */
    public static final int emoji_1f5a4 = 2131101318;
    public static final int emoji_1f5a5 = 2131101319;
    public static final int emoji_1f5a8 = 2131101320;
    public static final int emoji_1f5b1 = 2131101321;
    public static final int emoji_1f5b2 = 2131101322;
    public static final int emoji_1f5bc = 2131101323;
    public static final int emoji_1f5c2 = 2131101324;
    public static final int emoji_1f5c3 = 2131101325;
    public static final int emoji_1f5c4 = 2131101326;
    public static final int emoji_1f5d1 = 2131101327;
    public static final int emoji_1f5d2 = 2131101328;
    public static final int emoji_1f5d3 = 2131101329;
    public static final int emoji_1f5dc = 2131101330;
    public static final int emoji_1f5dd = 2131101331;
    public static final int emoji_1f5de = 2131101332;
    public static final int emoji_1f5e1 = 2131101333;
    public static final int emoji_1f5e3 = 2131101334;
    public static final int emoji_1f5e8 = 2131101335;
    public static final int emoji_1f5ef = 2131101336;
    public static final int emoji_1f5f3 = 2131101337;
    public static final int emoji_1f5fa = 2131101338;
    public static final int emoji_1f5fb = 2131101339;
    public static final int emoji_1f5fc = 2131101340;
    public static final int emoji_1f5fd = 2131101341;
    public static final int emoji_1f5fe = 2131101342;
    public static final int emoji_1f5ff = 2131101343;
    /**
     * 1f600 at 2131101344 starts 69 single ids through 1f644 at 2131101412; one of them is the
     * blank final a few entries below.
     */
    public static final int emoji_1f600 = 2131101344;
    public static final int emoji_1f601 = 2131101345;
    public static final int emoji_1f602 = 2131101346;
    public static final int emoji_1f603 = 2131101347;
    /**
     * Blank final given 2131101348 in the static block, 1f600 + 4, matching its place in the run.
     */
    public static final int emoji_1f604;
    public static final int emoji_1f605 = 2131101349;
    public static final int emoji_1f606 = 2131101350;
    public static final int emoji_1f607 = 2131101351;
    public static final int emoji_1f608 = 2131101352;
    public static final int emoji_1f609 = 2131101353;
    public static final int emoji_1f60a = 2131101354;
    public static final int emoji_1f60b = 2131101355;
    public static final int emoji_1f60c = 2131101356;
    public static final int emoji_1f60d = 2131101357;
    public static final int emoji_1f60e = 2131101358;
    public static final int emoji_1f60f = 2131101359;
    public static final int emoji_1f610 = 2131101360;
    public static final int emoji_1f611 = 2131101361;
    public static final int emoji_1f612 = 2131101362;
    public static final int emoji_1f613 = 2131101363;
    public static final int emoji_1f614 = 2131101364;
    public static final int emoji_1f615 = 2131101365;
    public static final int emoji_1f616 = 2131101366;
    public static final int emoji_1f617 = 2131101367;
    public static final int emoji_1f618 = 2131101368;
    public static final int emoji_1f619 = 2131101369;
    public static final int emoji_1f61a = 2131101370;
    public static final int emoji_1f61b = 2131101371;
    public static final int emoji_1f61c = 2131101372;
    public static final int emoji_1f61d = 2131101373;
    public static final int emoji_1f61e = 2131101374;
    public static final int emoji_1f61f = 2131101375;
    public static final int emoji_1f620 = 2131101376;
    public static final int emoji_1f621 = 2131101377;
    public static final int emoji_1f622 = 2131101378;
    public static final int emoji_1f623 = 2131101379;
    public static final int emoji_1f624 = 2131101380;
    public static final int emoji_1f625 = 2131101381;
    public static final int emoji_1f626 = 2131101382;
    public static final int emoji_1f627 = 2131101383;
    public static final int emoji_1f628 = 2131101384;
    public static final int emoji_1f629 = 2131101385;
    public static final int emoji_1f62a = 2131101386;
    public static final int emoji_1f62b = 2131101387;
    public static final int emoji_1f62c = 2131101388;
    public static final int emoji_1f62d = 2131101389;
    public static final int emoji_1f62e = 2131101390;
    public static final int emoji_1f62f = 2131101391;
    public static final int emoji_1f630 = 2131101392;
    public static final int emoji_1f631 = 2131101393;
    public static final int emoji_1f632 = 2131101394;
    public static final int emoji_1f633 = 2131101395;
    public static final int emoji_1f634 = 2131101396;
    public static final int emoji_1f635 = 2131101397;
    public static final int emoji_1f636 = 2131101398;
    public static final int emoji_1f637 = 2131101399;
    public static final int emoji_1f638 = 2131101400;
    public static final int emoji_1f639 = 2131101401;
    public static final int emoji_1f63a = 2131101402;
    public static final int emoji_1f63b = 2131101403;
    public static final int emoji_1f63c = 2131101404;
    public static final int emoji_1f63d = 2131101405;
    public static final int emoji_1f63e = 2131101406;
    public static final int emoji_1f63f = 2131101407;
    public static final int emoji_1f640 = 2131101408;
    public static final int emoji_1f641 = 2131101409;
    public static final int emoji_1f642 = 2131101410;
    public static final int emoji_1f643 = 2131101411;
    public static final int emoji_1f644 = 2131101412;
    /**
     * 1f645 is an 18-id block, 2131101413 to 2131101430.
     */
    public static final int emoji_1f645 = 2131101413;
    public static final int emoji_1f645_1f3fb = 2131101414;
    public static final int emoji_1f645_1f3fb_2640 = 2131101415;
    public static final int emoji_1f645_1f3fb_2642 = 2131101416;
    public static final int emoji_1f645_1f3fc = 2131101417;
    public static final int emoji_1f645_1f3fc_2640 = 2131101418;
    public static final int emoji_1f645_1f3fc_2642 = 2131101419;
    public static final int emoji_1f645_1f3fd = 2131101420;
    public static final int emoji_1f645_1f3fd_2640 = 2131101421;
    public static final int emoji_1f645_1f3fd_2642 = 2131101422;
    public static final int emoji_1f645_1f3fe = 2131101423;
    public static final int emoji_1f645_1f3fe_2640 = 2131101424;
    public static final int emoji_1f645_1f3fe_2642 = 2131101425;
    public static final int emoji_1f645_1f3ff = 2131101426;
    public static final int emoji_1f645_1f3ff_2640 = 2131101427;
    public static final int emoji_1f645_1f3ff_2642 = 2131101428;
    public static final int emoji_1f645_2640 = 2131101429;
    public static final int emoji_1f645_2642 = 2131101430;
    /**
     * 1f646 is an 18-id block, 2131101431 to 2131101448.
     */
    public static final int emoji_1f646 = 2131101431;
    public static final int emoji_1f646_1f3fb = 2131101432;
    public static final int emoji_1f646_1f3fb_2640 = 2131101433;
    public static final int emoji_1f646_1f3fb_2642 = 2131101434;
    public static final int emoji_1f646_1f3fc = 2131101435;
    public static final int emoji_1f646_1f3fc_2640 = 2131101436;
    public static final int emoji_1f646_1f3fc_2642 = 2131101437;
    public static final int emoji_1f646_1f3fd = 2131101438;
    public static final int emoji_1f646_1f3fd_2640 = 2131101439;
    public static final int emoji_1f646_1f3fd_2642 = 2131101440;
    public static final int emoji_1f646_1f3fe = 2131101441;
    public static final int emoji_1f646_1f3fe_2640 = 2131101442;
    public static final int emoji_1f646_1f3fe_2642 = 2131101443;
    public static final int emoji_1f646_1f3ff = 2131101444;
    public static final int emoji_1f646_1f3ff_2640 = 2131101445;
    public static final int emoji_1f646_1f3ff_2642 = 2131101446;
    public static final int emoji_1f646_2640 = 2131101447;
    public static final int emoji_1f646_2642 = 2131101448;
    /**
     * 1f647 is an 18-id block, 2131101449 to 2131101466.
     */
    public static final int emoji_1f647 = 2131101449;
    public static final int emoji_1f647_1f3fb = 2131101450;
    public static final int emoji_1f647_1f3fb_2640 = 2131101451;
    public static final int emoji_1f647_1f3fb_2642 = 2131101452;
    public static final int emoji_1f647_1f3fc = 2131101453;
    public static final int emoji_1f647_1f3fc_2640 = 2131101454;
    public static final int emoji_1f647_1f3fc_2642 = 2131101455;
    public static final int emoji_1f647_1f3fd = 2131101456;
    public static final int emoji_1f647_1f3fd_2640 = 2131101457;
    public static final int emoji_1f647_1f3fd_2642 = 2131101458;
    public static final int emoji_1f647_1f3fe = 2131101459;
    public static final int emoji_1f647_1f3fe_2640 = 2131101460;
    public static final int emoji_1f647_1f3fe_2642 = 2131101461;
    public static final int emoji_1f647_1f3ff = 2131101462;
    public static final int emoji_1f647_1f3ff_2640 = 2131101463;
    public static final int emoji_1f647_1f3ff_2642 = 2131101464;
    public static final int emoji_1f647_2640 = 2131101465;
    public static final int emoji_1f647_2642 = 2131101466;
    /**
     * 1f648 to 1f64a take single ids, 2131101467 to 2131101469.
     */
    public static final int emoji_1f648 = 2131101467;
    public static final int emoji_1f649 = 2131101468;
    public static final int emoji_1f64a = 2131101469;
    /**
     * 1f64b is an 18-id block, 2131101470 to 2131101487. Its last id, the 2642 form, is declared
     * after the doc comment; that comment documents only the field right after it.
     */
    public static final int emoji_1f64b = 2131101470;
    public static final int emoji_1f64b_1f3fb = 2131101471;
    public static final int emoji_1f64b_1f3fb_2640 = 2131101472;
    public static final int emoji_1f64b_1f3fb_2642 = 2131101473;
    public static final int emoji_1f64b_1f3fc = 2131101474;
    public static final int emoji_1f64b_1f3fc_2640 = 2131101475;
    public static final int emoji_1f64b_1f3fc_2642 = 2131101476;
    public static final int emoji_1f64b_1f3fd = 2131101477;
    public static final int emoji_1f64b_1f3fd_2640 = 2131101478;
    public static final int emoji_1f64b_1f3fd_2642 = 2131101479;
    public static final int emoji_1f64b_1f3fe = 2131101480;
    public static final int emoji_1f64b_1f3fe_2640 = 2131101481;
    public static final int emoji_1f64b_1f3fe_2642 = 2131101482;
    public static final int emoji_1f64b_1f3ff = 2131101483;
    public static final int emoji_1f64b_1f3ff_2640 = 2131101484;
    public static final int emoji_1f64b_1f3ff_2642 = 2131101485;
    /**
     * 1f64b_2640 is 2131101486, base + 16.
     */
    public static final int emoji_1f64b_2640 = 2131101486;


/**
 * Resource identifiers for emoji, named by their code points.
 */
    public static final int emoji_1f64b_2642 = 2131101487;
    /**
     * 1f64c is a tone block, 2131101488 to 2131101493.
     */
    public static final int emoji_1f64c = 2131101488;
    public static final int emoji_1f64c_1f3fb = 2131101489;
    public static final int emoji_1f64c_1f3fc = 2131101490;
    public static final int emoji_1f64c_1f3fd = 2131101491;
    public static final int emoji_1f64c_1f3fe = 2131101492;
    public static final int emoji_1f64c_1f3ff = 2131101493;
    /**
     * 1f64d is an 18-id block, 2131101494 to 2131101511.
     */
    public static final int emoji_1f64d = 2131101494;
    public static final int emoji_1f64d_1f3fb = 2131101495;
    public static final int emoji_1f64d_1f3fb_2640 = 2131101496;
    public static final int emoji_1f64d_1f3fb_2642 = 2131101497;
    public static final int emoji_1f64d_1f3fc = 2131101498;
    public static final int emoji_1f64d_1f3fc_2640 = 2131101499;
    public static final int emoji_1f64d_1f3fc_2642 = 2131101500;
    public static final int emoji_1f64d_1f3fd = 2131101501;
    public static final int emoji_1f64d_1f3fd_2640 = 2131101502;
    public static final int emoji_1f64d_1f3fd_2642 = 2131101503;
    public static final int emoji_1f64d_1f3fe = 2131101504;
    public static final int emoji_1f64d_1f3fe_2640 = 2131101505;
    public static final int emoji_1f64d_1f3fe_2642 = 2131101506;
    public static final int emoji_1f64d_1f3ff = 2131101507;
    public static final int emoji_1f64d_1f3ff_2640 = 2131101508;
    public static final int emoji_1f64d_1f3ff_2642 = 2131101509;
    public static final int emoji_1f64d_2640 = 2131101510;
    public static final int emoji_1f64d_2642 = 2131101511;
    /**
     * 1f64e is an 18-id block, 2131101512 to 2131101529.
     */
    public static final int emoji_1f64e = 2131101512;
    public static final int emoji_1f64e_1f3fb = 2131101513;
    public static final int emoji_1f64e_1f3fb_2640 = 2131101514;
    public static final int emoji_1f64e_1f3fb_2642 = 2131101515;
    public static final int emoji_1f64e_1f3fc = 2131101516;
    public static final int emoji_1f64e_1f3fc_2640 = 2131101517;
    public static final int emoji_1f64e_1f3fc_2642 = 2131101518;
    public static final int emoji_1f64e_1f3fd = 2131101519;
    public static final int emoji_1f64e_1f3fd_2640 = 2131101520;
    public static final int emoji_1f64e_1f3fd_2642 = 2131101521;
    public static final int emoji_1f64e_1f3fe = 2131101522;
    public static final int emoji_1f64e_1f3fe_2640 = 2131101523;
    public static final int emoji_1f64e_1f3fe_2642 = 2131101524;
    public static final int emoji_1f64e_1f3ff = 2131101525;
    public static final int emoji_1f64e_1f3ff_2640 = 2131101526;
    public static final int emoji_1f64e_1f3ff_2642 = 2131101527;
    public static final int emoji_1f64e_2640 = 2131101528;
    public static final int emoji_1f64e_2642 = 2131101529;
    /**
     * 1f64f is a tone block, 2131101530 to 2131101535.
     */
    public static final int emoji_1f64f = 2131101530;
    public static final int emoji_1f64f_1f3fb = 2131101531;
    public static final int emoji_1f64f_1f3fc = 2131101532;
    public static final int emoji_1f64f_1f3fd = 2131101533;
    public static final int emoji_1f64f_1f3fe = 2131101534;
    public static final int emoji_1f64f_1f3ff = 2131101535;
    /**
     * 1f680 to 1f6a2 take 35 single ids, 2131101536 to 2131101570.
     */
    public static final int emoji_1f680 = 2131101536;
    public static final int emoji_1f681 = 2131101537;
    public static final int emoji_1f682 = 2131101538;
    public static final int emoji_1f683 = 2131101539;
    public static final int emoji_1f684 = 2131101540;
    public static final int emoji_1f685 = 2131101541;
    public static final int emoji_1f686 = 2131101542;
    public static final int emoji_1f687 = 2131101543;
    public static final int emoji_1f688 = 2131101544;
    public static final int emoji_1f689 = 2131101545;
    public static final int emoji_1f68a = 2131101546;
    public static final int emoji_1f68b = 2131101547;
    public static final int emoji_1f68c = 2131101548;
    public static final int emoji_1f68d = 2131101549;
    public static final int emoji_1f68e = 2131101550;
    public static final int emoji_1f68f = 2131101551;
    public static final int emoji_1f690 = 2131101552;
    public static final int emoji_1f691 = 2131101553;
    public static final int emoji_1f692 = 2131101554;
    public static final int emoji_1f693 = 2131101555;
    public static final int emoji_1f694 = 2131101556;
    public static final int emoji_1f695 = 2131101557;
    public static final int emoji_1f696 = 2131101558;
    public static final int emoji_1f697 = 2131101559;
    public static final int emoji_1f698 = 2131101560;
    public static final int emoji_1f699 = 2131101561;
    public static final int emoji_1f69a = 2131101562;
    public static final int emoji_1f69b = 2131101563;
    public static final int emoji_1f69c = 2131101564;
    public static final int emoji_1f69d = 2131101565;
    public static final int emoji_1f69e = 2131101566;
    public static final int emoji_1f69f = 2131101567;
    public static final int emoji_1f6a0 = 2131101568;
    public static final int emoji_1f6a1 = 2131101569;
    public static final int emoji_1f6a2 = 2131101570;
    /**
     * 1f6a3 is an 18-id block, 2131101571 to 2131101588.
     */
    public static final int emoji_1f6a3 = 2131101571;
    public static final int emoji_1f6a3_1f3fb = 2131101572;
    public static final int emoji_1f6a3_1f3fb_2640 = 2131101573;
    public static final int emoji_1f6a3_1f3fb_2642 = 2131101574;
    public static final int emoji_1f6a3_1f3fc = 2131101575;
    public static final int emoji_1f6a3_1f3fc_2640 = 2131101576;
    public static final int emoji_1f6a3_1f3fc_2642 = 2131101577;
    public static final int emoji_1f6a3_1f3fd = 2131101578;
    public static final int emoji_1f6a3_1f3fd_2640 = 2131101579;
    public static final int emoji_1f6a3_1f3fd_2642 = 2131101580;
    public static final int emoji_1f6a3_1f3fe = 2131101581;
    public static final int emoji_1f6a3_1f3fe_2640 = 2131101582;
    public static final int emoji_1f6a3_1f3fe_2642 = 2131101583;
    public static final int emoji_1f6a3_1f3ff = 2131101584;
    public static final int emoji_1f6a3_1f3ff_2640 = 2131101585;
    public static final int emoji_1f6a3_1f3ff_2642 = 2131101586;
    public static final int emoji_1f6a3_2640 = 2131101587;
    public static final int emoji_1f6a3_2642 = 2131101588;
    /**
     * 1f6a4 to 1f6b3 take 16 single ids, 2131101589 to 2131101604.
     */
    public static final int emoji_1f6a4 = 2131101589;
    public static final int emoji_1f6a5 = 2131101590;
    public static final int emoji_1f6a6 = 2131101591;
    public static final int emoji_1f6a7 = 2131101592;
    public static final int emoji_1f6a8 = 2131101593;
    public static final int emoji_1f6a9 = 2131101594;
    public static final int emoji_1f6aa = 2131101595;
    public static final int emoji_1f6ab = 2131101596;
    public static final int emoji_1f6ac = 2131101597;
    public static final int emoji_1f6ad = 2131101598;
    public static final int emoji_1f6ae = 2131101599;
    public static final int emoji_1f6af = 2131101600;
    public static final int emoji_1f6b0 = 2131101601;
    public static final int emoji_1f6b1 = 2131101602;
    public static final int emoji_1f6b2 = 2131101603;
    public static final int emoji_1f6b3 = 2131101604;
    /**
     * 1f6b4, 1f6b5 and 1f6b6 are 18-id blocks, 2131101605 to 2131101658.
     */
    public static final int emoji_1f6b4 = 2131101605;
    public static final int emoji_1f6b4_1f3fb = 2131101606;
    public static final int emoji_1f6b4_1f3fb_2640 = 2131101607;
    public static final int emoji_1f6b4_1f3fb_2642 = 2131101608;
    public static final int emoji_1f6b4_1f3fc = 2131101609;
    public static final int emoji_1f6b4_1f3fc_2640 = 2131101610;
    public static final int emoji_1f6b4_1f3fc_2642 = 2131101611;
    public static final int emoji_1f6b4_1f3fd = 2131101612;
    public static final int emoji_1f6b4_1f3fd_2640 = 2131101613;
    public static final int emoji_1f6b4_1f3fd_2642 = 2131101614;
    public static final int emoji_1f6b4_1f3fe = 2131101615;
    public static final int emoji_1f6b4_1f3fe_2640 = 2131101616;
    public static final int emoji_1f6b4_1f3fe_2642 = 2131101617;
    public static final int emoji_1f6b4_1f3ff = 2131101618;
    public static final int emoji_1f6b4_1f3ff_2640 = 2131101619;
    public static final int emoji_1f6b4_1f3ff_2642 = 2131101620;
    public static final int emoji_1f6b4_2640 = 2131101621;
    public static final int emoji_1f6b4_2642 = 2131101622;
    public static final int emoji_1f6b5 = 2131101623;
    public static final int emoji_1f6b5_1f3fb = 2131101624;
    public static final int emoji_1f6b5_1f3fb_2640 = 2131101625;
    public static final int emoji_1f6b5_1f3fb_2642 = 2131101626;
    public static final int emoji_1f6b5_1f3fc = 2131101627;
    public static final int emoji_1f6b5_1f3fc_2640 = 2131101628;
    public static final int emoji_1f6b5_1f3fc_2642 = 2131101629;
    public static final int emoji_1f6b5_1f3fd = 2131101630;
    public static final int emoji_1f6b5_1f3fd_2640 = 2131101631;
    public static final int emoji_1f6b5_1f3fd_2642 = 2131101632;
    public static final int emoji_1f6b5_1f3fe = 2131101633;
    public static final int emoji_1f6b5_1f3fe_2640 = 2131101634;
    public static final int emoji_1f6b5_1f3fe_2642 = 2131101635;
    public static final int emoji_1f6b5_1f3ff = 2131101636;
    public static final int emoji_1f6b5_1f3ff_2640 = 2131101637;
    public static final int emoji_1f6b5_1f3ff_2642 = 2131101638;
    public static final int emoji_1f6b5_2640 = 2131101639;
    public static final int emoji_1f6b5_2642 = 2131101640;
    public static final int emoji_1f6b6 = 2131101641;
    public static final int emoji_1f6b6_1f3fb = 2131101642;
    public static final int emoji_1f6b6_1f3fb_2640 = 2131101643;
    public static final int emoji_1f6b6_1f3fb_2642 = 2131101644;
    public static final int emoji_1f6b6_1f3fc = 2131101645;
    public static final int emoji_1f6b6_1f3fc_2640 = 2131101646;
    public static final int emoji_1f6b6_1f3fc_2642 = 2131101647;
    public static final int emoji_1f6b6_1f3fd = 2131101648;
    public static final int emoji_1f6b6_1f3fd_2640 = 2131101649;
    public static final int emoji_1f6b6_1f3fd_2642 = 2131101650;
    public static final int emoji_1f6b6_1f3fe = 2131101651;
    public static final int emoji_1f6b6_1f3fe_2640 = 2131101652;
    public static final int emoji_1f6b6_1f3fe_2642 = 2131101653;
    public static final int emoji_1f6b6_1f3ff = 2131101654;
    public static final int emoji_1f6b6_1f3ff_2640 = 2131101655;
    public static final int emoji_1f6b6_1f3ff_2642 = 2131101656;
    public static final int emoji_1f6b6_2640 = 2131101657;
    public static final int emoji_1f6b6_2642 = 2131101658;
    /**
     * 1f6b7 to 1f6bf take single ids, 2131101659 to 2131101667.
     */
    public static final int emoji_1f6b7 = 2131101659;
    public static final int emoji_1f6b8 = 2131101660;
    public static final int emoji_1f6b9 = 2131101661;
    public static final int emoji_1f6ba = 2131101662;
    public static final int emoji_1f6bb = 2131101663;
    public static final int emoji_1f6bc = 2131101664;
    public static final int emoji_1f6bd = 2131101665;
    public static final int emoji_1f6be = 2131101666;
    public static final int emoji_1f6bf = 2131101667;
    /**
     * 1f6c0 is a tone block, 2131101668 to 2131101673.
     */
    public static final int emoji_1f6c0 = 2131101668;
    public static final int emoji_1f6c0_1f3fb = 2131101669;
    public static final int emoji_1f6c0_1f3fc = 2131101670;
    public static final int emoji_1f6c0_1f3fd = 2131101671;
    public static final int emoji_1f6c0_1f3fe = 2131101672;
    public static final int emoji_1f6c0_1f3ff = 2131101673;
    public static final int emoji_1f6c1 = 2131101674;
    public static final int emoji_1f6c2 = 2131101675;
    public static final int emoji_1f6c3 = 2131101676;
    public static final int emoji_1f6c4 = 2131101677;
    public static final int emoji_1f6c5 = 2131101678;
    /**
     * 1f6c5 (2131101678) is followed by 1f6cb (2131101679); 1f6cc after it is a tone block,
     * 2131101680 to 2131101685.
     */
    public static final int emoji_1f6cb = 2131101679;
    public static final int emoji_1f6cc = 2131101680;
    public static final int emoji_1f6cc_1f3fb = 2131101681;
    public static final int emoji_1f6cc_1f3fc = 2131101682;
    public static final int emoji_1f6cc_1f3fd = 2131101683;
    public static final int emoji_1f6cc_1f3fe = 2131101684;
    public static final int emoji_1f6cc_1f3ff = 2131101685;
    public static final int emoji_1f6cd = 2131101686;
    public static final int emoji_1f6ce = 2131101687;
    public static final int emoji_1f6cf = 2131101688;
    public static final int emoji_1f6d0 = 2131101689;
    public static final int emoji_1f6d1 = 2131101690;
    public static final int emoji_1f6d2 = 2131101691;
    /**
     * 1f6e0 is 2131101692, right after 1f6d2 at 2131101691.
     */
    public static final int emoji_1f6e0 = 2131101692;
    public static final int emoji_1f6e1 = 2131101693;
    public static final int emoji_1f6e2 = 2131101694;
    public static final int emoji_1f6e3 = 2131101695;
    public static final int emoji_1f6e4 = 2131101696;
    public static final int emoji_1f6e5 = 2131101697;
    public static final int emoji_1f6e9 = 2131101698;
    public static final int emoji_1f6eb = 2131101699;
    public static final int emoji_1f6ec = 2131101700;
    public static final int emoji_1f6f0 = 2131101701;
    public static final int emoji_1f6f3 = 2131101702;
    public static final int emoji_1f6f4 = 2131101703;
    public static final int emoji_1f6f5 = 2131101704;
    public static final int emoji_1f6f6 = 2131101705;
    public static final int emoji_1f6f7 = 2131101706;
    public static final int emoji_1f6f8 = 2131101707;
    public static final int emoji_1f6f9 = 2131101708;
    /**
     * After 1f6f9 (2131101708) comes 1f910 at 2131101709, because "1f6" sorts before "1f9".
     */
    public static final int emoji_1f910 = 2131101709;
    public static final int emoji_1f911 = 2131101710;
    public static final int emoji_1f912 = 2131101711;
    public static final int emoji_1f913 = 2131101712;
    public static final int emoji_1f914 = 2131101713;
    public static final int emoji_1f915 = 2131101714;
    public static final int emoji_1f916 = 2131101715;
    public static final int emoji_1f917 = 2131101716;
    /**
     * 1f918 is a tone block, 2131101717 to 2131101722; 1f919 to 1f91c follow with the same six-id
     * layout.
     */
    public static final int emoji_1f918 = 2131101717;
    public static final int emoji_1f918_1f3fb = 2131101718;
    public static final int emoji_1f918_1f3fc = 2131101719;
    public static final int emoji_1f918_1f3fd = 2131101720;
    public static final int emoji_1f918_1f3fe = 2131101721;
    public static final int emoji_1f918_1f3ff = 2131101722;
    public static final int emoji_1f919 = 2131101723;
    public static final int emoji_1f919_1f3fb = 2131101724;
    public static final int emoji_1f919_1f3fc = 2131101725;
    public static final int emoji_1f919_1f3fd = 2131101726;
    public static final int emoji_1f919_1f3fe = 2131101727;
    public static final int emoji_1f919_1f3ff = 2131101728;
    public static final int emoji_1f91a = 2131101729;
    public static final int emoji_1f91a_1f3fb = 2131101730;
    public static final int emoji_1f91a_1f3fc = 2131101731;
    public static final int emoji_1f91a_1f3fd = 2131101732;
    public static final int emoji_1f91a_1f3fe = 2131101733;
    public static final int emoji_1f91a_1f3ff = 2131101734;
    public static final int emoji_1f91b = 2131101735;
    public static final int emoji_1f91b_1f3fb = 2131101736;
    public static final int emoji_1f91b_1f3fc = 2131101737;
    public static final int emoji_1f91b_1f3fd = 2131101738;
    public static final int emoji_1f91b_1f3fe = 2131101739;
    public static final int emoji_1f91b_1f3ff = 2131101740;
    public static final int emoji_1f91c = 2131101741;
    public static final int emoji_1f91c_1f3fb = 2131101742;
    public static final int emoji_1f91c_1f3fc = 2131101743;
    public static final int emoji_1f91c_1f3fd = 2131101744;
    public static final int emoji_1f91c_1f3fe = 2131101745;
    public static final int emoji_1f91c_1f3ff = 2131101746;
    /**
     * 1f91d takes a single id, 2131101747; 1f91e is a tone block, 2131101748 to 2131101753.
     */
    public static final int emoji_1f91d = 2131101747;
    public static final int emoji_1f91e = 2131101748;
    public static final int emoji_1f91e_1f3fb = 2131101749;
    public static final int emoji_1f91e_1f3fc = 2131101750;
    public static final int emoji_1f91e_1f3fd = 2131101751;
    public static final int emoji_1f91e_1f3fe = 2131101752;
    public static final int emoji_1f91e_1f3ff = 2131101753;
    public static final int emoji_1f91f = 2131101754;
    public static final int emoji_1f91f_1f3fb = 2131101755;
    public static final int emoji_1f91f_1f3fc = 2131101756;
    public static final int emoji_1f91f_1f3fd = 2131101757;
    public static final int emoji_1f91f_1f3fe = 2131101758;
    public static final int emoji_1f91f_1f3ff = 2131101759;
    public static final int emoji_1f920 = 2131101760;
    public static final int emoji_1f921 = 2131101761;
    public static final int emoji_1f922 = 2131101762;
    public static final int emoji_1f923 = 2131101763;
    public static final int emoji_1f924 = 2131101764;
    public static final int emoji_1f925 = 2131101765;
    /**
     * 1f926 is an 18-id block, 2131101766 to 2131101783.
     */
    public static final int emoji_1f926 = 2131101766;
    public static final int emoji_1f926_1f3fb = 2131101767;
    public static final int emoji_1f926_1f3fb_2640 = 2131101768;
    public static final int emoji_1f926_1f3fb_2642 = 2131101769;
    public static final int emoji_1f926_1f3fc = 2131101770;
    public static final int emoji_1f926_1f3fc_2640 = 2131101771;
    public static final int emoji_1f926_1f3fc_2642 = 2131101772;
    public static final int emoji_1f926_1f3fd = 2131101773;
    public static final int emoji_1f926_1f3fd_2640 = 2131101774;
    public static final int emoji_1f926_1f3fd_2642 = 2131101775;
    public static final int emoji_1f926_1f3fe = 2131101776;
    public static final int emoji_1f926_1f3fe_2640 = 2131101777;
    public static final int emoji_1f926_1f3fe_2642 = 2131101778;
    public static final int emoji_1f926_1f3ff = 2131101779;
    public static final int emoji_1f926_1f3ff_2640 = 2131101780;
    public static final int emoji_1f926_1f3ff_2642 = 2131101781;
    public static final int emoji_1f926_2640 = 2131101782;
    public static final int emoji_1f926_2642 = 2131101783;
    /**
     * 1f927 to 1f92f take single ids, 2131101784 to 2131101792.
     */
    public static final int emoji_1f927 = 2131101784;
    public static final int emoji_1f928 = 2131101785;
    public static final int emoji_1f929 = 2131101786;
    public static final int emoji_1f92a = 2131101787;
    public static final int emoji_1f92b = 2131101788;
    public static final int emoji_1f92c = 2131101789;
    public static final int emoji_1f92d = 2131101790;
    public static final int emoji_1f92e = 2131101791;
    public static final int emoji_1f92f = 2131101792;
    /**
     * 1f930 to 1f936 are seven tone blocks of six, 2131101793 to 2131101834.
     */
    public static final int emoji_1f930 = 2131101793;
    public static final int emoji_1f930_1f3fb = 2131101794;
    public static final int emoji_1f930_1f3fc = 2131101795;
    public static final int emoji_1f930_1f3fd = 2131101796;
    public static final int emoji_1f930_1f3fe = 2131101797;
    public static final int emoji_1f930_1f3ff = 2131101798;
    public static final int emoji_1f931 = 2131101799;
    public static final int emoji_1f931_1f3fb = 2131101800;
    public static final int emoji_1f931_1f3fc = 2131101801;
    public static final int emoji_1f931_1f3fd = 2131101802;
    public static final int emoji_1f931_1f3fe = 2131101803;
    public static final int emoji_1f931_1f3ff = 2131101804;
    public static final int emoji_1f932 = 2131101805;
    public static final int emoji_1f932_1f3fb = 2131101806;
    public static final int emoji_1f932_1f3fc = 2131101807;
    public static final int emoji_1f932_1f3fd = 2131101808;
    public static final int emoji_1f932_1f3fe = 2131101809;
    public static final int emoji_1f932_1f3ff = 2131101810;
    public static final int emoji_1f933 = 2131101811;
    public static final int emoji_1f933_1f3fb = 2131101812;
    public static final int emoji_1f933_1f3fc = 2131101813;
    public static final int emoji_1f933_1f3fd = 2131101814;
    public static final int emoji_1f933_1f3fe = 2131101815;
    public static final int emoji_1f933_1f3ff = 2131101816;
    public static final int emoji_1f934 = 2131101817;
    public static final int emoji_1f934_1f3fb = 2131101818;
    public static final int emoji_1f934_1f3fc = 2131101819;
    public static final int emoji_1f934_1f3fd = 2131101820;
    public static final int emoji_1f934_1f3fe = 2131101821;
    public static final int emoji_1f934_1f3ff = 2131101822;
    public static final int emoji_1f935 = 2131101823;
    public static final int emoji_1f935_1f3fb = 2131101824;
    public static final int emoji_1f935_1f3fc = 2131101825;
    public static final int emoji_1f935_1f3fd = 2131101826;
    public static final int emoji_1f935_1f3fe = 2131101827;
    public static final int emoji_1f935_1f3ff = 2131101828;
    public static final int emoji_1f936 = 2131101829;
    public static final int emoji_1f936_1f3fb = 2131101830;
    public static final int emoji_1f936_1f3fc = 2131101831;
    public static final int emoji_1f936_1f3fd = 2131101832;
    public static final int emoji_1f936_1f3fe = 2131101833;
    public static final int emoji_1f936_1f3ff = 2131101834;
    /**
     * 1f937 is an 18-id block, 2131101835 to 2131101852, split by the doc comment that follows.
     */
    public static final int emoji_1f937 = 2131101835;
    public static final int emoji_1f937_1f3fb = 2131101836;
    public static final int emoji_1f937_1f3fb_2640 = 2131101837;
    public static final int emoji_1f937_1f3fb_2642 = 2131101838;
    public static final int emoji_1f937_1f3fc = 2131101839;
    public static final int emoji_1f937_1f3fc_2640 = 2131101840;
    public static final int emoji_1f937_1f3fc_2642 = 2131101841;
    public static final int emoji_1f937_1f3fd = 2131101842;
    public static final int emoji_1f937_1f3fd_2640 = 2131101843;
    public static final int emoji_1f937_1f3fd_2642 = 2131101844;
    public static final int emoji_1f937_1f3fe = 2131101845;
    /**
     * 1f937_1f3fe_2640 is 2131101846, base + 3·3 + 2; the 2642 form after the comment is
     * 2131101847.
     */
    public static final int emoji_1f937_1f3fe_2640 = 2131101846;

/**
 * Holds integer resource identifiers for emoji drawables, here the constants for the emoji
 * from U+1F937 through U+1F9DA.
 */
	public static final int 		emoji_1f937_1f3fe_2642		= 2131101847;
	/**
	 * Tab alignment changes nothing: 1f937_1f3ff is 2131101848, base + 1 + 3·4.
	 */
	public static final int			emoji_1f937_1f3ff			= 2131101848;
	public static final int			emoji_1f937_1f3ff_2640		= 2131101849;
	public static final int			emoji_1f937_1f3ff_2642		= 2131101850;
	public static final int			emoji_1f937_2640			= 2131101851;
	public static final int			emoji_1f937_2642			= 2131101852;
	/**
	 * 1f938 is an 18-id block, 2131101853 to 2131101870.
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
	public static final int			emoji_1f938_2640			= 2131101869;
	public static final int			emoji_1f938_2642			= 2131101870;
	/**
	 * 1f939 is an 18-id block, 2131101871 to 2131101888.
	 */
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
	 * 1f93a takes a single id, 2131101889; 1f93c after it has gender forms only, 2131101890 to
	 * 2131101892.
	 */
	public static final int			emoji_1f93a					= 2131101889;
	public static final int			emoji_1f93c					= 2131101890;
	public static final int			emoji_1f93c_2640			= 2131101891;
	public static final int			emoji_1f93c_2642			= 2131101892;
	/**
	 * 1f93d and 1f93e are 18-id blocks, 2131101893 to 2131101928.
	 */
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
	 * 1f940 to 1f945 take 2131101929 to 2131101934, and 1f947 follows at 2131101935.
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
	/**
	 * 1f970 (2131101976) is followed by 1f973 (2131101977), and 1f976 (2131101980) by 1f97a
	 * (2131101981).
	 */
	public static final int			emoji_1f970					= 2131101976;
	public static final int			emoji_1f973					= 2131101977;
	public static final int			emoji_1f974					= 2131101978;
	public static final int			emoji_1f975					= 2131101979;
	public static final int			emoji_1f976					= 2131101980;
	public static final int			emoji_1f97a					= 2131101981;
	public static final int			emoji_1f97c					= 2131101982;
	public static final int			emoji_1f97d					= 2131101983;
	public static final int			emoji_1f97e					= 2131101984;
	public static final int			emoji_1f97f					= 2131101985;
	/**
	 * 1f980 to 1f9a2 take 35 single ids, 2131101986 to 2131102020.
	 */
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
	 * 1f9b0 to 1f9b3 stand alone at 2131102021 to 2131102024; the same code points also end the
	 * profession names under 1f468 and 1f469.
	 */
	public static final int			emoji_1f9b0					= 2131102021;
	public static final int			emoji_1f9b1					= 2131102022;
	public static final int			emoji_1f9b2					= 2131102023;
	public static final int			emoji_1f9b3					= 2131102024;
	public static final int			emoji_1f9b4					= 2131102025;
	public static final int			emoji_1f9b5					= 2131102026;
	/**
	 * 1f9b5 and 1f9b6 are tone blocks, 2131102026 to 2131102037; 1f9b7 takes 2131102038.
	 */
	public static final int			emoji_1f9b5_1f3fb			= 2131102027;
	public static final int			emoji_1f9b5_1f3fc			= 2131102028;
	public static final int			emoji_1f9b5_1f3fd			= 2131102029;
	public static final int			emoji_1f9b5_1f3fe			= 2131102030;
	public static final int			emoji_1f9b5_1f3ff			= 2131102031;
	public static final int			emoji_1f9b6					= 2131102032;
	public static final int			emoji_1f9b6_1f3fb			= 2131102033;
	public static final int			emoji_1f9b6_1f3fc			= 2131102034;
	public static final int			emoji_1f9b6_1f3fd			= 2131102035;
	public static final int			emoji_1f9b6_1f3fe			= 2131102036;
	public static final int			emoji_1f9b6_1f3ff			= 2131102037;
	public static final int			emoji_1f9b7					= 2131102038;
	/**
	 * 1f9b8 and 1f9b9 are 18-id blocks, 2131102039 to 2131102074.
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
	 * 1f9c0 to 1f9c2 take 2131102075 to 2131102077, then 1f9d0 takes 2131102078.
	 */
	public static final int			emoji_1f9c0					= 2131102075;
	public static final int			emoji_1f9c1					= 2131102076;
	public static final int			emoji_1f9c2					= 2131102077;
	public static final int			emoji_1f9d0					= 2131102078;
	/**
	 * 1f9d1 to 1f9d5 are five tone blocks of six, 2131102079 to 2131102108.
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
	 * 1f9d6 to 1f9da are five 18-id blocks, starting at 2131102109, 2131102127, 2131102145,
	 * 2131102163 and 2131102181.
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
	/**
	 * 1f9da_2640 is 2131102197; its 2642 form, declared after the comment, is 2131102198.
	 */
	public static final int			emoji_1f9da_2640			= 2131102197;

    // Resource ids for emoji glyphs, icons, placeholder images, notification backgrounds
    // and the toast background.
    public static final int emoji_1f9da_2642 = 2131102198;
    /**
     * 1f9db, 1f9dc and 1f9dd are 18-id blocks, 2131102199 to 2131102252.
     */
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
    /**
     * 1f9de and 1f9df have gender forms only, three ids each, 2131102253 to 2131102258.
     */
    public static final int emoji_1f9de = 2131102253;
    public static final int emoji_1f9de_2640 = 2131102254;
    public static final int emoji_1f9de_2642 = 2131102255;
    public static final int emoji_1f9df = 2131102256;
    public static final int emoji_1f9df_2640 = 2131102257;
    public static final int emoji_1f9df_2642 = 2131102258;
    /**
     * 1f9e0 to 1f9ff take 32 single ids, 2131102259 to 2131102290.
     */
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
    /**
     * 203c at 2131102291 comes after 1f9ff even though its code point is smaller, because names
     * are compared as strings.
     */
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
    /**
     * 24c2 takes 2131102321; only one code point from the 24xx range is declared.
     */
    public static final int emoji_24c2 = 2131102321;
    public static final int emoji_25aa = 2131102322;
    public static final int emoji_25ab = 2131102323;
    public static final int emoji_25b6 = 2131102324;
    public static final int emoji_25c0 = 2131102325;
    public static final int emoji_25fb = 2131102326;
    public static final int emoji_25fc = 2131102327;
    public static final int emoji_25fd = 2131102328;
    public static final int emoji_25fe = 2131102329;
    /**
     * 2600 at 2131102330 starts the 26xx names, still in string order.
     */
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
    /**
     * 261d is a tone block, 2131102340 to 2131102345; a four-digit base takes the same five-digit
     * modifiers.
     */
    public static final int emoji_261d = 2131102340;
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
    /**
     * 2640 and 2642 stand alone at 2131102356 and 2131102357; the same code points end every
     * gendered name above.
     */
    public static final int emoji_2640 = 2131102356;
    public static final int emoji_2642 = 2131102357;
    /**
     * 2648 to 2653 take twelve consecutive ids, 2131102358 to 2131102369.
     */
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
     * Blank final set to 2131102388 by the static block, between 269c and 26a1.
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
    /**
     * 26f9 is an 18-id block, 2131102414 to 2131102431.
     */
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
     * Blank final given 2131102436 in the static block; 2708 is also the last suffix in the
     * profession names.
     */
    public static final int emoji_2708;
    public static final int emoji_2709 = 2131102437;
    /**
     * 270a to 270d are four tone blocks of six, 2131102438 to 2131102461.
     */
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
    /**
     * 2764 is 2131102480; it is also the middle element of the couple names.
     */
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
    /**
     * 3030 and 303d take 2131102496 and 2131102497.
     */
    public static final int emoji_3030 = 2131102496;
    public static final int emoji_303d = 2131102497;
    public static final int emoji_3297 = 2131102498;
    /**
     * Last emoji, 2131102499; from emoji_0023 that is 2827 ids with a step of one.
     */
    public static final int emoji_3299 = 2131102499;
    /**
     * Icons begin. icon_android is a blank final that gets 2131102505, six above emoji_3299. Icon
     * values rise in declaration order but skip numbers, so they cannot be worked out by counting
     * declarations the way emoji ids can.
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
     * icon_file_* names sort by extension and hold 27 contiguous values, 2131102542 to 2131102568,
     * some inline and some set in the static block.
     */
    public static final int icon_file_csv;
    public static final int icon_file_doc;
    public static final int icon_file_docx;
    /**
     * Inline constant among blank-final neighbours. Both forms give the same int at run time, but
     * only the inline ones are compile-time constants that other classes fold into their own code.
     */
    public static final int icon_file_eml = 2131102545;
    public static final int icon_file_html = 2131102546;
    public static final int icon_file_log;
    public static final int icon_file_m4a;
    public static final int icon_file_mov;
    public static final int icon_file_mp3;
    public static final int icon_file_mp4;
    public static final int icon_file_pdf;
    /**
     * Inline 2131102553, between pdf (2131102552) and ppt (2131102554), both set in the static
     * block.
     */
    public static final int icon_file_pps = 2131102553;
    public static final int icon_file_ppt;
    public static final int icon_file_pptx;
    public static final int icon_file_psd;
    /**
     * rar, rtf and tar are inline, 2131102557 to 2131102559.
     */
    public static final int icon_file_rar = 2131102557;
    public static final int icon_file_rtf = 2131102558;
    public static final int icon_file_tar = 2131102559;
    /**
     * txt and unknown are blank finals, 2131102560 and 2131102561.
     */
    public static final int icon_file_txt;
    public static final int icon_file_unknown;
    /**
     * vsd and vsdx are inline, 2131102562 and 2131102563.
     */
    public static final int icon_file_vsd = 2131102562;
    public static final int icon_file_vsdx = 2131102563;
    public static final int icon_file_wav;
    public static final int icon_file_xls;
    public static final int icon_file_xlsx;
    public static final int icon_file_xml;
    public static final int icon_file_zip;
    /**
     * group icons take 2131102576 and 2131102577, eight above icon_file_zip.
     */
    public static final int icon_group_small_white;
    public static final int icon_group_white;
    public static final int icon_healthcareprofessional_dark;
    public static final int icon_healthcareprovider;
    /**
     * ios 2131102582, linux 2131102583 and mac 2131102585 are all blank finals.
     */
    public static final int icon_ios;
    public static final int icon_linux;
    public static final int icon_mac;
    public static final int icon_mail;
    /**
     * Inline 2131102590, placed among blank finals whose values skip numbers on both sides.
     */
    public static final int icon_microphone_mute_grey = 2131102590;
    /**
     * Inline 2131102598, eight above the previous icon.
     */
    public static final int icon_performance_indicator_white = 2131102598;
    /**
     * Blank finals 2131102609 and 2131102610.
     */
    public static final int icon_private_dark;
    public static final int icon_privateperson;
    public static final int icon_room_small_white;
    public static final int icon_room_white;
    /**
     * user icons take 2131102620 to 2131102622.
     */
    public static final int icon_user_dark;
    public static final int icon_user_group_dark;
    public static final int icon_user_room_dark;
    /**
     * web 2131102647, windows 2131102650 and windowsphone 2131102651 are blank finals.
     */
    public static final int icon_web;
    public static final int icon_windows;
    public static final int icon_windowsphone;
    /**
     * Twelve inline notification ids run 2131102659 to 2131102670 with no skips.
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
     * Placeholders are blank finals, 2131102671 to 2131102678; the values skip 2131102673 and
     * 2131102675.
     */
    public static final int placeholder_carerecipient;
    public static final int placeholder_contact;
    public static final int placeholder_coworker;
    public static final int placeholder_healthcareprovider;
    public static final int placeholder_people;
    public static final int placeholder_privateperson;
    /**
     * Inline 2131102687, the highest value in the class.
     */
    public static final int toast_background = 2131102687;

    static {
        // Runs once during class initialization; inline constants are already set before it runs.
        // Java requires each blank final to be assigned exactly once in this block, so removing an
        // assignment or adding a second one fails to compile.
        avatar_anonymous = 2131099648;
        // Emoji blank finals are assigned in declaration order, 2131099901 up to 2131102436, each
        // matching the slot between its neighbours.
        emoji_1f1f3_1f1f1 = 2131099901;
        emoji_1f338 = 2131100069;
        emoji_1f34e = 2131100091;
        emoji_1f3c0 = 2131100205;
        emoji_1f514 = 2131101186;
        emoji_1f523 = 2131101201;
        emoji_1f604 = 2131101348;
        emoji_26a0 = 2131102388;
        emoji_2708 = 2131102436;
        // Icon assignments follow, in declaration order with ascending values.
        icon_android = 2131102505;
        icon_api = 2131102506;
        icon_blackberry = 2131102515;
        icon_carerecipient_dark = 2131102521;
        icon_carerecipient_white = 2131102522;
        icon_contact = 2131102531;
        icon_coworker = 2131102532;
        icon_coworker_dark = 2131102533;
        // File icon assignments fill the gaps between the inline ones: 2131102542 to 2131102544,
        // then 2131102547 onward.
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
        // Group and healthcare icons, 2131102576 to 2131102580.
        icon_group_small_white = 2131102576;
        icon_group_white = 2131102577;
        icon_healthcareprofessional_dark = 2131102579;
        icon_healthcareprovider = 2131102580;
        icon_ios = 2131102582;
        icon_linux = 2131102583;
        icon_mac = 2131102585;
        icon_mail = 2131102586;
        // Private, room and user icons, 2131102609 to 2131102622.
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
        // Placeholder assignments, 2131102671 to 2131102678; 2131102673 and 2131102675 go to no
        // field.
        placeholder_carerecipient = 2131102671;
        placeholder_contact = 2131102672;
        placeholder_coworker = 2131102674;
        placeholder_healthcareprovider = 2131102676;
        placeholder_people = 2131102677;
        // The last blank final assigned; once this block finishes, every field in the class holds
        // its value.
        placeholder_privateperson = 2131102678;
    }
}
