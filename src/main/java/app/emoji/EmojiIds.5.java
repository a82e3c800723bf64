package app.emoji;

/**
 * Every field is a public static final int, and each one with a constant initializer is a
 * compile-time constant. The Java compiler copies such values into every class that reads them, so
 * a changed value here does not reach callers until they are recompiled too. Being final, the
 * class cannot be subclassed, but it still has the implicit public constructor because it declares
 * none.
 */
public final class EmojiIds {
    /**
     * Each initialized value is one greater than the one on the line before it, so the values rise
     * in the same order as the names sort. For example, emoji_1f4b0 is 2131101087 and emoji_1f4b1
     * is 2131101088. Inserting a line in the middle while keeping this rule shifts every value
     * after it by one.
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
     * The names skip 1f4fe but the values do not: emoji_1f4fd is 2131101164 and this one is
     * 2131101165. A value therefore cannot be worked out from the hex in its name and has to be
     * read through the field.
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
     * The same rule holds across a larger jump in the names, from 1f53d to 1f549. Here 2131101227
     * is followed directly by 2131101228.
     */
    public static final int emoji_1f549 = 2131101228;
    public static final int emoji_1f54a = 2131101229;
    public static final int emoji_1f54b = 2131101230;
    public static final int emoji_1f54c = 2131101231;
    public static final int emoji_1f54d = 2131101232;
    public static final int emoji_1f54e = 2131101233;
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
     * Each name segment is a hexadecimal Unicode code point, and the segments are joined by
     * underscores. 1f3fb to 1f3ff are the five skin tone modifiers, so this base name is followed
     * by its five toned forms, one value apart.
     */
    public static final int emoji_1f574_1f3fb = 2131101262;
    public static final int emoji_1f574_1f3fc = 2131101263;
    public static final int emoji_1f574_1f3fd = 2131101264;
    public static final int emoji_1f574_1f3fe = 2131101265;
    public static final int emoji_1f574_1f3ff = 2131101266;
    public static final int emoji_1f575 = 2131101267;
    public static final int emoji_1f575_1f3fb = 2131101268;
    /**
     * A trailing 2640 or 2642 segment adds the female or male sign. When a base has both tone and
     * gender forms, the base comes first. Then, for each tone, the toned form comes with its 2640
     * and 2642 forms after it. The untoned 2640 and 2642 forms come last. So 1f575 runs from
     * 2131101267 to 2131101284, which is 18 values (1 + 5 × 3 + 2).
     */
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
    /**
     * The untoned gendered forms come after all the toned ones because "_1f3" sorts before "_26"
     * in the names.
     */
    public static final int emoji_1f575_2640 = 2131101283;
    public static final int emoji_1f575_2642 = 2131101284;
    public static final int emoji_1f576 = 2131101285;
    public static final int emoji_1f577 = 2131101286;
    public static final int emoji_1f578 = 2131101287;
    public static final int emoji_1f579 = 2131101288;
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
     * 1f600 follows 1f5ff in both name order and value order, with no break between them:
     * 2131101343, then 2131101344.
     */
    public static final int emoji_1f600 = 2131101344;
    public static final int emoji_1f601 = 2131101345;
    public static final int emoji_1f602 = 2131101346;
    public static final int emoji_1f603 = 2131101347;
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
    public static final int emoji_1f645 = 2131101413;
    /**
     * This base uses the same 18-value layout as 1f575, from emoji_1f645 at 2131101413 through
     * emoji_1f645_2642 at 2131101430.
     */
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
     * 1f648, 1f649 and 1f64a have no toned or gendered forms, so they take one value each.
     */
    public static final int emoji_1f648 = 2131101467;
    public static final int emoji_1f649 = 2131101468;
    public static final int emoji_1f64a = 2131101469;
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
    public static final int emoji_1f64b_2640 = 2131101486;

}
