package app.emoji;

// Emoji resource ids, named by their code point sequences.
public final class EmojiIds {

    /**
     * Values rise in declaration order, starting here at 2131100019, and follow the order of the
     * names as strings rather than code point order. Because each field is a compile-time
     * constant, Java copies its value into every class that reads it, so changing a number here
     * takes effect elsewhere only after those classes are recompiled.
     */
    public static final int emoji_1f304 = 2131100019;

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

    public static final int emoji_1f321 = 2131100048;

    /**
     * Code points that have no entry use up no id, so an id cannot be worked out from a code
     * point. Here 1f321 jumps to 1f324, three code points apart, while the id rises by only one,
     * from 2131100048 to 2131100049.
     */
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

    public static final int emoji_1f385 = 2131100146;

    /**
     * Each name joins a sequence's code points with underscores. The suffixes 1f3fb to 1f3ff are
     * the five Unicode skin tone modifiers, and the bare emoji_1f385 above is the untoned form.
     * The five toned variants take the next ids in a row, 2131100147 to 2131100151.
     */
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

    public static final int emoji_1f3c0;

    public static final int emoji_1f3c1 = 2131100206;

    public static final int emoji_1f3c2 = 2131100207;

    public static final int emoji_1f3c2_1f3fb = 2131100208;

    public static final int emoji_1f3c2_1f3fc = 2131100209;

    public static final int emoji_1f3c2_1f3fd = 2131100210;

    public static final int emoji_1f3c2_1f3fe = 2131100211;

    public static final int emoji_1f3c2_1f3ff = 2131100212;

    public static final int emoji_1f3c3 = 2131100213;

    public static final int emoji_1f3c3_1f3fb = 2131100214;

    /**
     * A trailing 2640 or 2642 is the female or male sign. No name in this class contains 200d or
     * fe0f, so a full Unicode sequence that includes a joiner or variation selector does not match
     * any name as written.
     */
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
     * The untoned gendered forms come after every toned form because names sort as strings, and
     * "2640" sorts after "1f3ff_2642". So emoji_1f3c3_2640 and emoji_1f3c3_2642 get 2131100229 and
     * 2131100230, not ids next to the bare emoji_1f3c3.
     */
    public static final int emoji_1f3c3_2640 = 2131100229;

    public static final int emoji_1f3c3_2642 = 2131100230;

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

    public static final int emoji_1f3c5 = 2131100249;

    public static final int emoji_1f3c6 = 2131100250;

    public static final int emoji_1f3c7 = 2131100251;

    public static final int emoji_1f3c7_1f3fb = 2131100252;

    public static final int emoji_1f3c7_1f3fc = 2131100253;

    public static final int emoji_1f3c7_1f3fd = 2131100254;

    public static final int emoji_1f3c7_1f3fe = 2131100255;

    public static final int emoji_1f3c7_1f3ff = 2131100256;

    public static final int emoji_1f3c8 = 2131100257;

    public static final int emoji_1f3c9 = 2131100258;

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

    public static final int emoji_1f3f3 = 2131100349;

    /**
     * A multi code point sequence has its own id, separate from emoji_1f3f3 and from emoji_1f308.
     */
    public static final int emoji_1f3f3_1f308 = 2131100350;

    public static final int emoji_1f3f4 = 2131100351;

    public static final int emoji_1f3f4_2620 = 2131100352;

    /**
     * Code points e0020 to e007f are Unicode tag characters, and e007f is the cancel tag that
     * closes each sequence. These three names share the 1f3f4 base and differ only in the tag
     * characters between it and e007f.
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
     * The skin tone modifiers also have ids of their own, 2131100361 to 2131100365. These are
     * separate from the toned sequences above, which never reuse these values.
     */
    public static final int emoji_1f3fb = 2131100361;

    public static final int emoji_1f3fc = 2131100362;

    public static final int emoji_1f3fd = 2131100363;

    public static final int emoji_1f3fe = 2131100364;

    public static final int emoji_1f3ff = 2131100365;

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

    public static final int emoji_1f42b = 2131100409;
}
