package app.emoji;

// Resource ids for emoji, from emoji_1f469_1f3fd_1f3a8 through emoji_1f4af.
public final class EmojiIds {
    /**
     * Every value shares the upper half 0x7f06. The low 16 bits start at 0x0448 and rise by
     * exactly one per line, with no gaps. These are compile-time constants, so Java copies them
     * into each class that reads them. A changed value reaches that code only after it is
     * recompiled.
     */
    public static final int emoji_1f469_1f3fd_1f3a8 = 0x7f060448;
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
    /**
     * The order is plain string order of the names, not numeric order of the code points. _2695
     * sorts after _1f9b3 because '2' is greater than '1', even though 0x2695 is far smaller than
     * 0x1f9b3. The same rule puts _2695, _2696 and _2708 last in each skin-tone group.
     */
    public static final int emoji_1f469_1f3fd_2695 = 0x7f060455;
    public static final int emoji_1f469_1f3fd_2696 = 0x7f060456;
    public static final int emoji_1f469_1f3fd_2708 = 0x7f060457;
    /**
     * A name that is a prefix of others sorts before them. So the bare-tone form emoji_1f469_1f3fe
     * follows the whole 1f3fd group and comes right before its own longer sequences.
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
     * Sequences that go on with 1f466 or 1f467 come after every 1f3fb to 1f3ff group. In string
     * order "1f46" beats "1f3f" at the third character, '4' against '3'.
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
     * The 2764 sequences follow 2708 by the same string order. Within them, _1f468 comes before
     * _1f48b_1f468 because '6' sorts before '8'.
     */
    public static final int emoji_1f469_2764_1f468 = 0x7f060499;
    public static final int emoji_1f469_2764_1f469 = 0x7f06049a;
    public static final int emoji_1f469_2764_1f48b_1f468 = 0x7f06049b;
    public static final int emoji_1f469_2764_1f48b_1f469 = 0x7f06049c;
    /**
     * emoji_1f46a follows every emoji_1f469 name because, with lowercase hex, '9' sorts before
     * 'a'. So among groups of equal length, string order still matches code point order.
     */
    public static final int emoji_1f46a = 0x7f06049d;
    public static final int emoji_1f46b = 0x7f06049e;
    public static final int emoji_1f46c = 0x7f06049f;
    public static final int emoji_1f46d = 0x7f0604a0;
    /**
     * 1f46e shows the full gendered pattern. First comes the base, then each of the Unicode
     * skin-tone modifiers 1f3fb to 1f3ff followed by its _2640 and _2642 forms, and last the
     * untoned _2640 and _2642. That is 1 + 5 × 3 + 2 = 18 ids, 0x04a1 through 0x04b2.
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
    public static final int emoji_1f46f = 0x7f0604b3;
    public static final int emoji_1f46f_2640 = 0x7f0604b4;
    public static final int emoji_1f46f_2642 = 0x7f0604b5;
    /**
     * 1f470 has no gendered forms here, so it takes only six ids: the base and its five tones,
     * 0x04b6 to 0x04bb.
     */
    public static final int emoji_1f470 = 0x7f0604b6;
    public static final int emoji_1f470_1f3fb = 0x7f0604b7;
    public static final int emoji_1f470_1f3fc = 0x7f0604b8;
    public static final int emoji_1f470_1f3fd = 0x7f0604b9;
    public static final int emoji_1f470_1f3fe = 0x7f0604ba;
    public static final int emoji_1f470_1f3ff = 0x7f0604bb;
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
    public static final int emoji_1f472 = 0x7f0604ce;
    public static final int emoji_1f472_1f3fb = 0x7f0604cf;
    public static final int emoji_1f472_1f3fc = 0x7f0604d0;
    public static final int emoji_1f472_1f3fd = 0x7f0604d1;
    public static final int emoji_1f472_1f3fe = 0x7f0604d2;
    public static final int emoji_1f472_1f3ff = 0x7f0604d3;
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
    public static final int emoji_1f478 = 0x7f06050a;
    public static final int emoji_1f478_1f3fb = 0x7f06050b;
    public static final int emoji_1f478_1f3fc = 0x7f06050c;
    public static final int emoji_1f478_1f3fd = 0x7f06050d;
    public static final int emoji_1f478_1f3fe = 0x7f06050e;
    public static final int emoji_1f478_1f3ff = 0x7f06050f;
    /**
     * Names with no tone or gender variants take one id each, so consecutive names here sit on
     * consecutive values.
     */
    public static final int emoji_1f479 = 0x7f060510;
    public static final int emoji_1f47a = 0x7f060511;
    public static final int emoji_1f47b = 0x7f060512;
    /**
     * 1f47c breaks the run of single ids with six, the base plus five tones, 0x0513 to 0x0518. Any
     * count made by stepping through names must include them.
     */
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
     * From 1f488 on, the names are single code points, so the low bits count up once per name. The
     * run holds until 1f4aa brings its five tone forms at 0x0595 to 0x0599.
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
     * This entry closes the run. 0x0448 plus 342 steps gives 0x059e, so the class holds 343 ids. A
     * name added after this line leaves every existing value as it is. A name added earlier, with
     * both name order and the one-step sequence kept, moves every later value up by one.
     */
    public static final int emoji_1f4af = 0x7f06059e;
}
