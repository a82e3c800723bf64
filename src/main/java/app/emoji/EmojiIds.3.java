package app.emoji;

// Resource id constants for emoji sequences, named by their code points.
public final class EmojiIds {
   /**
    * Every value is a compile-time constant, so a class that reads one gets the number copied in
    * when that class is compiled. If these values are regenerated, code built against the old
    * numbers keeps the old ones until it is rebuilt. Values rise by exactly one per line from
    * 2131100410, so an entry's value is 2131100410 plus its position. For example,
    * emoji_1f469_1f3fd_1f3a4 is 2131100410 + 333 = 2131100743. Adding or removing a name anywhere
    * shifts every value after it, and any copy of these numbers kept outside the compiled code
    * would then name a different emoji.
    */
   public static final int emoji_1f42c = 2131100410;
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
    * A name with underscores stands for a sequence of code points, one hex group per point in the
    * order they appear. Because shorter names sort before their own extensions, the single-point
    * entry comes before every longer entry that starts with it.
    */
   public static final int emoji_1f441_1f5e8 = 2131100432;
   public static final int emoji_1f442 = 2131100433;
   /**
    * The suffixes 1f3fb to 1f3ff are the five Unicode skin-tone modifiers. A base that has tone
    * variants is followed by exactly five entries, e.g. emoji_1f442 at 2131100433 with its tones
    * at 2131100434 to 2131100438. Bases without tone variants, such as emoji_1f444, take a single
    * id.
    */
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
   public static final int emoji_1f468 = 2131100546;
   /**
    * Only untoned suffixes starting with 1f3 sort ahead of the tone blocks. Suffixes starting 1f4,
    * 1f5, 1f6, 1f9 or 2 sort after 1f3ff, so the untoned two-part entries of 1f468 are split
    * around the tone blocks and resume at emoji_1f468_1f4bb.
    */
   public static final int emoji_1f468_1f33e = 2131100547;
   public static final int emoji_1f468_1f373 = 2131100548;
   public static final int emoji_1f468_1f393 = 2131100549;
   public static final int emoji_1f468_1f3a4 = 2131100550;
   public static final int emoji_1f468_1f3a8 = 2131100551;
   public static final int emoji_1f468_1f3eb = 2131100552;
   public static final int emoji_1f468_1f3ed = 2131100553;
   /**
    * Each tone block for 1f468 is the tone entry followed by its 20 suffixed entries, so the
    * blocks start 21 ids apart: 2131100554, 2131100575, 2131100596, 2131100617 and 2131100638.
    * Every block lists its suffixes in the same order, so a suffix sits at the same offset from
    * its block start in all five.
    */
   public static final int emoji_1f468_1f3fb = 2131100554;
   public static final int emoji_1f468_1f3fb_1f33e = 2131100555;
   public static final int emoji_1f468_1f3fb_1f373 = 2131100556;
   public static final int emoji_1f468_1f3fb_1f393 = 2131100557;
   public static final int emoji_1f468_1f3fb_1f3a4 = 2131100558;
   public static final int emoji_1f468_1f3fb_1f3a8 = 2131100559;
   public static final int emoji_1f468_1f3fb_1f3eb = 2131100560;
   public static final int emoji_1f468_1f3fb_1f3ed = 2131100561;
   public static final int emoji_1f468_1f3fb_1f4bb = 2131100562;
   public static final int emoji_1f468_1f3fb_1f4bc = 2131100563;
   public static final int emoji_1f468_1f3fb_1f527 = 2131100564;
   public static final int emoji_1f468_1f3fb_1f52c = 2131100565;
   public static final int emoji_1f468_1f3fb_1f680 = 2131100566;
   public static final int emoji_1f468_1f3fb_1f692 = 2131100567;
   public static final int emoji_1f468_1f3fb_1f9b0 = 2131100568;
   public static final int emoji_1f468_1f3fb_1f9b1 = 2131100569;
   public static final int emoji_1f468_1f3fb_1f9b2 = 2131100570;
   public static final int emoji_1f468_1f3fb_1f9b3 = 2131100571;
   public static final int emoji_1f468_1f3fb_2695 = 2131100572;
   public static final int emoji_1f468_1f3fb_2696 = 2131100573;
   public static final int emoji_1f468_1f3fb_2708 = 2131100574;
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
    * Entries are ordered by their names as text, not by code points as numbers. "1f466" sorts
    * after "1f3ff_2708" because '4' follows '3', so this group lands after all five tone blocks
    * even though its names are shorter. If a new name is placed by numeric order instead, the
    * sorted run that the consecutive values follow is broken.
    */
   public static final int emoji_1f468_1f466 = 2131100659;
   public static final int emoji_1f468_1f466_1f466 = 2131100660;
   public static final int emoji_1f468_1f467 = 2131100661;
   public static final int emoji_1f468_1f467_1f466 = 2131100662;
   public static final int emoji_1f468_1f467_1f467 = 2131100663;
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
   /**
    * Code points below 0x10000 appear as four hex digits with no leading zero. That makes "2695"
    * sort after every "1f..." suffix, since '2' follows '1', so these entries come last among the
    * untoned ones.
    */
   public static final int emoji_1f468_2695 = 2131100684;
   public static final int emoji_1f468_2696 = 2131100685;
   public static final int emoji_1f468_2708 = 2131100686;
   /**
    * Names of three or four parts still sort by their full text. The 2764 group therefore follows
    * emoji_1f468_2708 and ends the 1f468 entries, and the four-part name comes after the
    * three-part one because "1f48b" follows "1f468".
    */
   public static final int emoji_1f468_2764_1f468 = 2131100687;
   public static final int emoji_1f468_2764_1f48b_1f468 = 2131100688;
   /**
    * The start of the 1f469 group follows the 1f468 layout, 143 ids further on (2131100689 -
    * 2131100546). Its untoned 1f3 suffixes take the next seven ids, so emoji_1f469_1f3fb is 8 ids
    * after its base, just as emoji_1f468_1f3fb is.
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
    * Tone blocks here are again 21 ids apart, starting at 2131100697, 2131100718 and 2131100739.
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
   public static final int emoji_1f469_1f3fd = 2131100739;
   public static final int emoji_1f469_1f3fd_1f33e = 2131100740;
   public static final int emoji_1f469_1f3fd_1f373 = 2131100741;
   public static final int emoji_1f469_1f3fd_1f393 = 2131100742;
   public static final int emoji_1f469_1f3fd_1f3a4 = 2131100743;
}
