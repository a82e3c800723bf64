package app.emoji;

// Resource IDs for the avatar and emoji images.
public final class EmojiIds {
  public static final int avatar_anonymous;
  /**
   * Each name is sorted as a plain string, and each value is one more than the entry before it:
   * emoji_0023 is 2131099673 and emoji_0023_20e3 is 2131099674. Adding or removing a name in the
   * middle shifts every later value by one.
   */
  public static final int emoji_0023 = 2131099673;
  /**
   * A name that extends another with an underscore group sorts directly after the shorter name.
   * Its value is only one higher, so it is a separate ID and does not add to the shorter one.
   */
  public static final int emoji_0023_20e3 = 2131099674;
  public static final int emoji_002a = 2131099675;
  public static final int emoji_002a_20e3 = 2131099676;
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
   * In string order, emoji_00a9 and emoji_00ae come after emoji_0039, because the letters a and e
   * sort after the digit 9. Their values continue the run as 2131099697 and 2131099698.
   */
  public static final int emoji_00a9 = 2131099697;
  public static final int emoji_00ae = 2131099698;
  /**
   * The jump in the names from 00ae to 1f004 leaves no gap in the values. emoji_00ae is 2131099698
   * and emoji_1f004 is 2131099699, so the size of a hex jump in the names says nothing about the
   * distance between IDs.
   */
  public static final int emoji_1f004 = 2131099699;
  public static final int emoji_1f0cf = 2131099700;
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
  /**
   * emoji_1f19a sorts before emoji_1f1e6 because the character 9 comes before e. The order follows
   * the characters in the names, not any width of the hex groups.
   */
  public static final int emoji_1f19a = 2131099715;
  /**
   * From here the pattern is a one-part name followed by its two-part names. emoji_1f1e6 is
   * 2131099716, and its first pair, emoji_1f1e6_1f1e8, is 2131099717.
   */
  public static final int emoji_1f1e6 = 2131099716;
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
   * The next one-part name picks up right after the last pair of the group before it.
   * emoji_1f1e6_1f1ff is 2131099733 and emoji_1f1e7 is 2131099734, so the groups share one run of
   * values with no gaps.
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
   * Groups differ in size, so a one-part name's value cannot be worked out from its position in
   * the alphabet. emoji_1f1e8 starts at 2131099756 after 21 entries for 1f1e7, and emoji_1f1e9
   * starts at 2131099777 after 21 entries for 1f1e8.
   */
  public static final int emoji_1f1e9 = 2131099777;
  public static final int emoji_1f1e9_1f1ea = 2131099778;
  public static final int emoji_1f1e9_1f1ec = 2131099779;
  public static final int emoji_1f1e9_1f1ef = 2131099780;
  public static final int emoji_1f1e9_1f1f0 = 2131099781;
  public static final int emoji_1f1e9_1f1f2 = 2131099782;
  public static final int emoji_1f1e9_1f1f4 = 2131099783;
  public static final int emoji_1f1e9_1f1ff = 2131099784;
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
  public static final int emoji_1f1eb = 2131099795;
  public static final int emoji_1f1eb_1f1ee = 2131099796;
  public static final int emoji_1f1eb_1f1ef = 2131099797;
  public static final int emoji_1f1eb_1f1f0 = 2131099798;
  public static final int emoji_1f1eb_1f1f2 = 2131099799;
  public static final int emoji_1f1eb_1f1f4 = 2131099800;
  public static final int emoji_1f1eb_1f1f7 = 2131099801;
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
  public static final int emoji_1f1f3 = 2131099894;
  public static final int emoji_1f1f3_1f1e6 = 2131099895;
  public static final int emoji_1f1f3_1f1e8 = 2131099896;
  public static final int emoji_1f1f3_1f1ea = 2131099897;
  public static final int emoji_1f1f3_1f1eb = 2131099898;
  public static final int emoji_1f1f3_1f1ec = 2131099899;
  public static final int emoji_1f1f3_1f1ee = 2131099900;
  public static final int emoji_1f1f3_1f1f1;
  public static final int emoji_1f1f3_1f1f4 = 2131099902;
  public static final int emoji_1f1f3_1f1f5 = 2131099903;
  public static final int emoji_1f1f3_1f1f7 = 2131099904;
  public static final int emoji_1f1f3_1f1fa = 2131099905;
  public static final int emoji_1f1f3_1f1ff = 2131099906;
  public static final int emoji_1f1f4 = 2131099907;
  public static final int emoji_1f1f4_1f1f2 = 2131099908;
  /**
   * A one-part name can have only a single pair after it. emoji_1f1f4 is 2131099907 and
   * emoji_1f1f4_1f1f2 is 2131099908, so the next one-part name, emoji_1f1f5, is 2131099909.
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
  public static final int emoji_1f1f6 = 2131099924;
  public static final int emoji_1f1f6_1f1e6 = 2131099925;
  public static final int emoji_1f1f7 = 2131099926;
  public static final int emoji_1f1f7_1f1ea = 2131099927;
  public static final int emoji_1f1f7_1f1f4 = 2131099928;
  public static final int emoji_1f1f7_1f1f8 = 2131099929;
  public static final int emoji_1f1f7_1f1fa = 2131099930;
  public static final int emoji_1f1f7_1f1fc = 2131099931;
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
  public static final int emoji_1f1fa = 2131099972;
  public static final int emoji_1f1fa_1f1e6 = 2131099973;
  public static final int emoji_1f1fa_1f1ec = 2131099974;
  public static final int emoji_1f1fa_1f1f2 = 2131099975;
  public static final int emoji_1f1fa_1f1f3 = 2131099976;
  public static final int emoji_1f1fa_1f1f8 = 2131099977;
  public static final int emoji_1f1fa_1f1fe = 2131099978;
  public static final int emoji_1f1fa_1f1ff = 2131099979;
  public static final int emoji_1f1fb = 2131099980;
  public static final int emoji_1f1fb_1f1e6 = 2131099981;
  public static final int emoji_1f1fb_1f1e8 = 2131099982;
  public static final int emoji_1f1fb_1f1ea = 2131099983;
  public static final int emoji_1f1fb_1f1ec = 2131099984;
  public static final int emoji_1f1fb_1f1ee = 2131099985;
  public static final int emoji_1f1fb_1f1f3 = 2131099986;
  public static final int emoji_1f1fb_1f1fa = 2131099987;
  public static final int emoji_1f1fc = 2131099988;
  public static final int emoji_1f1fc_1f1eb = 2131099989;
  public static final int emoji_1f1fc_1f1f8 = 2131099990;
  public static final int emoji_1f1fd = 2131099991;
  public static final int emoji_1f1fd_1f1f0 = 2131099992;
  public static final int emoji_1f1fe = 2131099993;
  public static final int emoji_1f1fe_1f1ea = 2131099994;
  public static final int emoji_1f1fe_1f1f9 = 2131099995;
  public static final int emoji_1f1ff = 2131099996;
  public static final int emoji_1f1ff_1f1e6 = 2131099997;
  public static final int emoji_1f1ff_1f1f2 = 2131099998;
  public static final int emoji_1f1ff_1f1fc = 2131099999;
  /**
   * The value here crosses into the next thousand, 2131100000, only because of how many entries
   * come before it. The values carry no grouping by name prefix. emoji_1f1ff_1f1fc is 2131099999.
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
   * The run goes on unbroken into the names that begin with 1f3. emoji_1f251 is 2131100014 and
   * emoji_1f300 is 2131100015.
   */
  public static final int emoji_1f300 = 2131100015;
  public static final int emoji_1f301 = 2131100016;
  public static final int emoji_1f302 = 2131100017;
  /**
   * This is the highest value in the class. 2131100018 minus 2131099673 is 345, so from emoji_0023
   * to here there are 346 consecutive numbers. All of them are well below the int maximum of
   * 2147483647.
   */
  public static final int emoji_1f303 = 2131100018;
}
