package app.emoji;

/**
 * Resource identifiers for emoji, named by their code points.
 */
public final class EmojiIds {
    /**
     * Every value here is one more than the value declared above it, and declaration order is the
     * string order of the names, so the 360 constants cover 2131101487 through 2131101846 with no
     * gap. Because each field is a static final int with a constant initializer, Java copies the
     * number into any class that reads it and lets it serve as a switch case label. Changing a
     * value therefore has no effect on callers until they are recompiled.
     */
    public static final int emoji_1f64b_2642 = 2131101487;
    /**
     * A name is the lowercase hex code points of one emoji sequence joined by underscores, so the
     * base name is a prefix of each of its longer variants. This group shows the six-entry shape:
     * the base 2131101488 plus one entry for each suffix 1f3fb through 1f3ff, ending at
     * 2131101493.
     */
    public static final int emoji_1f64c = 2131101488;
    public static final int emoji_1f64c_1f3fb = 2131101489;
    public static final int emoji_1f64c_1f3fc = 2131101490;
    public static final int emoji_1f64c_1f3fd = 2131101491;
    public static final int emoji_1f64c_1f3fe = 2131101492;
    public static final int emoji_1f64c_1f3ff = 2131101493;
    /**
     * This group shows the eighteen-entry shape: the base, five single-suffix entries, each
     * followed by its _2640 and _2642 forms, then the base's own _2640 and _2642. That gives 1 + 5
     * × 3 + 2 = 18 ids, from 2131101494 through 2131101511.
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
    /**
     * The plain _2640 and _2642 forms sort after every 1f3fx form because the digit 2 sorts after
     * 1 when names are compared as strings. They therefore take the last two numbers of the group,
     * not the two after the base.
     */
    public static final int emoji_1f64d_2640 = 2131101510;
    public static final int emoji_1f64d_2642 = 2131101511;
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
     * Ids and code points advance independently. The next group starts a new code point range, yet
     * its id is still one more than this group's last.
     */
    public static final int emoji_1f64f = 2131101530;
    public static final int emoji_1f64f_1f3fb = 2131101531;
    public static final int emoji_1f64f_1f3fc = 2131101532;
    public static final int emoji_1f64f_1f3fd = 2131101533;
    public static final int emoji_1f64f_1f3fe = 2131101534;
    public static final int emoji_1f64f_1f3ff = 2131101535;
    /**
     * From emoji_1f680 onward most names have no suffix, so consecutive code points briefly line
     * up with consecutive ids. That pairing breaks at every suffixed group and at every skipped
     * code point, so no id can be computed from a code point by offset.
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
     * Same eighteen-entry shape as emoji_1f64d: 2131101571 through 2131101588. Ids stay
     * consecutive even though each variant's code points differ only in the suffixes.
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
     * This is a six-entry group in the middle of a run of single entries. The single entry after
     * it, emoji_1f6c1, gets 2131101674, not 2131101669.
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
     * Code points 1f6c6 through 1f6ca have no names here. The id still advances by exactly one
     * from emoji_1f6c5, so a break in the code point sequence leaves no hole in the ids.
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
     * Same rule across a wider break: from emoji_1f6d2 to emoji_1f6e0 the code point jumps by
     * fourteen and the id by one.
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
     * Another break, from emoji_1f6f9 to emoji_1f910. The ids remain consecutive, 2131101708 then
     * 2131101709.
     */
    public static final int emoji_1f910 = 2131101709;
    public static final int emoji_1f911 = 2131101710;
    public static final int emoji_1f912 = 2131101711;
    public static final int emoji_1f913 = 2131101712;
    public static final int emoji_1f914 = 2131101713;
    public static final int emoji_1f915 = 2131101714;
    public static final int emoji_1f916 = 2131101715;
    public static final int emoji_1f917 = 2131101716;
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
     * This name has no suffixed variants, so the next group's base gets the very next number. The
     * number of variants differs from one base to another, and the set of names alone decides how
     * far each later id moves.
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
     * Eighteen-entry group, 2131101766 through 2131101783. It is ordered like emoji_1f64d: all
     * 1f3fx forms with their _2640 and _2642 forms first, then the plain _2640 and _2642.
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
     * Six-entry groups follow one after another here. Each base is six above the previous base,
     * for example 2131101793, 2131101799 and 2131101805.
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
     * This group has the eighteen-entry ordering, starting at the base 2131101835.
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
    public static final int emoji_1f937_1f3fe_2640 = 2131101846;
}
