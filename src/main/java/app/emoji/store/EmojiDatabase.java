package app.emoji.store;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.emoji.DimenRes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import android.database.Cursor;
import android.text.Spannable;
import app.invite.model.EmojiUsage;
import app.util.MessageTextFormatter;
import app.common.util.StringUtils;

/**
 * Opens the emoji_use.db SQLite file through SQLiteOpenHelper and also holds the in-memory emoji
 * tables. Several fields are public and mutable, and instance, database, appResources and
 * packageName are static, so every object in the process shares one copy of those four.
 */
public class EmojiDatabase
		extends SQLiteOpenHelper
{
	/**
	 * Evaluates to "EmojiDatabase" and changes along with the class name if the class is renamed.
	 */
	public static final String simpleName = EmojiDatabase.class.getSimpleName();
	/**
	 * Column names in position order: index 0 is "id", 1 is "emoji" and 2 is "count". Reading a
	 * cursor by position depends on this order.
	 */
	public static final String[] columnNames = {
			"id",
			"emoji",
			"count"
	};
	/**
	 * Only getInstance sets this. Calling the constructor directly leaves it unchanged.
	 */
	static public EmojiDatabase instance;
	/**
	 * The constructor leaves this null, and SQLiteOpenHelper does not fill it in.
	 */
	static public SQLiteDatabase database;
	/**
	 * Shared by all instances and replaced by whichever context most recently built an
	 * EmojiDatabase.
	 */
	static public Resources appResources;
	static public String packageName;

	public final int emojiSize;

	public int hexDigits;
	public int maxUses;
	public List<String> categories;
	public Map<String, Integer> emojiDrawables;
	/**
	 * The constructor and populateIndices both leave these three maps null.
	 */
	public Map<String, List<String>> emojisByKey, aliasesByKey, keywordsByKey;

	/**
	 * Copies app-wide values from the context into static fields, reads the emoji pixel size and
	 * fills in the fixed settings. Because appResources and packageName are static, each
	 * construction overwrites them for every user of the class. It does not set instance.
	 * emojiDrawables and the three key maps are left null here, and populateIndices has to run
	 * before emojiDrawables is read.
	 */
	public EmojiDatabase(final Context context){
		// Passes the file name, a null cursor factory (so the default cursor is used) and schema
		// version 1. SQLiteOpenHelper opens or creates the file only when a database is first
		// requested, not at this point. Raising the version makes existing installs go through
		// onUpgrade the next time the database is opened.
		super(context, "emoji_use.db", null, 1);

		appResources = context.getResources();
		packageName = context.getPackageName();
		// getDimensionPixelSize converts the dimension to a whole number of pixels for the current
		// display density. emojiSize is final, so this count stays fixed for the life of the
		// object.
		emojiSize = appResources.getDimensionPixelSize(DimenRes.emoji_size);

		// Four is also the shortest key width in emojiDrawables, as in "00a9" and "2764".
		hexDigits = 4;

		maxUses = 41;

		// ArrayList keeps insertion order, so "people" is at index 0 and "flags" at index 7.
		// Anything that maps positions to category names depends on this exact sequence of eight
		// adds.
		categories = new ArrayList<>();
		categories.add("people");
		categories.add("nature");
		categories.add("food");
		categories.add("objects");
		categories.add("activity");
		categories.add("travel");
		categories.add("symbols");
		categories.add("flags");

	}
//--------------------------------------------------------------------------------------------------

	static public EmojiDatabase getInstance(final Context context){
		// The first call creates the object with its context. Later calls return that same object
		// and ignore their context argument, so appResources and packageName keep the values from
		// that first context.
		if(instance == null) instance = new EmojiDatabase(context);
		return instance;
	}

//--------------------------------------------------------------------------------------------------

	public final void populateIndices(){
		// Builds emojiDrawables from scratch on every call. Each call assigns a new HashMap, so a
		// caller that kept the previous map keeps reading the old one, and emojiDrawables stays
		// null until the first call. A value here is tied to its key by this table alone: it is
		// not the code point, not the position in the put order, and it cannot be worked out from
		// the key. Lookups must use the exact key text, which is lower-case hex code points of at
		// least four digits joined by "_", as in "00a9" or "1f468_1f3fb_1f9b2". HashMap.get
		// returns null for "1F600", for "a9", or for a key that still carries fe0f or 200d
		// segments, and unboxing that null into an int throws NullPointerException.
		System.currentTimeMillis();

		// numeric index of each emoji key
		emojiDrawables = new HashMap<>();
		// If the same key is put twice, HashMap.put keeps the later value and gives no warning. A
		// repeated key anywhere in this list therefore replaces the earlier entry without any sign
		// of it.
		emojiDrawables.put("1f468_1f3fb_1f9b2", 1536);
		emojiDrawables.put("1f468_1f3fb_1f9b1", 1512);
		// Tone order is not guaranteed inside a run. 1f57a_1f3ff is 2283 and 1f57a_1f3fe is 2284,
		// the reverse of the tone order.
		emojiDrawables.put("1f57a_1f3ff", 2283);
		emojiDrawables.put("1f468_1f3fb_1f9b3", 1524);
		emojiDrawables.put("1f57a_1f3fe", 2284);
		emojiDrawables.put("1f57a_1f3fd", 2282);
		emojiDrawables.put("1f57a_1f3fc", 2281);
		// Here the toned forms sit right after the base: 270a is 1257 and 270a_1f3fb to 270a_1f3ff
		// are 1258–1262. The same holds for many bases, but not all of them.
		emojiDrawables.put("270a_1f3fe", 1261);
		emojiDrawables.put("1f57a_1f3fb", 2280);
		emojiDrawables.put("270a_1f3ff", 1262);
		emojiDrawables.put("270a_1f3fc", 1259);
		emojiDrawables.put("270a_1f3fd", 1260);
		emojiDrawables.put("270a_1f3fb", 1258);
		emojiDrawables.put("1f469_1f3fd_1f52c", 1790);
		// The entries for one base often form a run of 18 values. For 1f647 the run is the base at
		// 2045, its five toned forms at 2046–2050, the 2640 form at 2051 with its toned forms at
		// 2052–2056, then the 2642 form at 2057 with 2058–2062. So 1f647_1f3fd_2640 is 2051 + 3 =
		// 2054, because 1f3fd is the third tone.
		emojiDrawables.put("1f647_1f3fd_2640", 2054);
		emojiDrawables.put("1f468_1f3fb_1f9b0", 1500);
		emojiDrawables.put("1f301", 2554);
		emojiDrawables.put("1f300", 111);
		emojiDrawables.put("1f469_1f3fd_1f527", 1778);
		emojiDrawables.put("1f6b6_1f3ff_2640", 2305);
		emojiDrawables.put("1f6b6_1f3ff_2642", 2311);
		emojiDrawables.put("1f575_2642", 1661);
		emojiDrawables.put("1f575_2640", 1655);
		// A key can have as many as seven segments, as this one does. Every segment is still
		// lower-case hex and they are joined with "_".
		emojiDrawables.put("1f3f4_e0067_e0062_e0065_e006e_e0067_e007f", 2797);
		emojiDrawables.put("1f9d7_1f3fc_2640", 524);
		emojiDrawables.put("1f469_1f466", 2357);
		emojiDrawables.put("1f9d7_1f3fc_2642", 530);
		emojiDrawables.put("1f469_1f467", 2358);
		emojiDrawables.put("0023_20e3", 154);
		emojiDrawables.put("2797", 194);
		emojiDrawables.put("2796", 193);
		emojiDrawables.put("2795", 192);
		emojiDrawables.put("1f1f5_1f1e6", 2732);
		emojiDrawables.put("231b", 653);
		emojiDrawables.put("231a", 616);
		emojiDrawables.put("1f468_1f3fc_1f3a8", 1807);
		emojiDrawables.put("2328", 620);
		emojiDrawables.put("1f9b6_1f3ff", 1388);
		emojiDrawables.put("1f1f5_1f1f0", 2729);
		emojiDrawables.put("1f9b6_1f3fe", 1387);
		emojiDrawables.put("1f1f5_1f1f1", 2738);
		emojiDrawables.put("1f9b6_1f3fd", 1386);
		emojiDrawables.put("1f9b6_1f3fc", 1385);
		emojiDrawables.put("1f468_1f3fc_1f3a4", 1723);
		emojiDrawables.put("1f9b6_1f3fb", 1384);
		emojiDrawables.put("1f9d9_1f3ff_2642", 1948);
		emojiDrawables.put("1f1f5_1f1f2", 2770);
		emojiDrawables.put("1f1f5_1f1f3", 2737);
		emojiDrawables.put("1f9d9_1f3ff_2640", 1942);
		emojiDrawables.put("1f1f5_1f1f8", 2731);
		emojiDrawables.put("1f6b4_1f3fc_2640", 560);
		emojiDrawables.put("1f1f5_1f1f9", 2739);
		emojiDrawables.put("1f6b4_1f3fc_2642", 566);
		emojiDrawables.put("1f1f5_1f1f7", 2740);
		// The run for 1f9b9 breaks the usual layout. 1f9b9_1f3fb_2640 is 1919, one below
		// 1f9b9_2640 at 1920, while 1f9b9_1f3ff_2640 is 1924. Values must be read from this table
		// rather than computed as an offset from the base.
		emojiDrawables.put("1f9b9_1f3ff_2640", 1924);
		emojiDrawables.put("1f9b9_1f3ff_2642", 1930);
		emojiDrawables.put("1f1f5_1f1ec", 2733);
		emojiDrawables.put("1f1f5_1f1ed", 2736);
		emojiDrawables.put("1f1f5_1f1ea", 2735);
		emojiDrawables.put("1f647_1f3fd_2642", 2060);
		// This value happens to equal the text of the key "2640", which itself maps to 288. This
		// is one more case showing that values are not code points.
		emojiDrawables.put("1f1f5_1f1eb", 2640);
		emojiDrawables.put("1f6b6_1f3fd", 2297);
		emojiDrawables.put("1f6b6_1f3fe", 2298);
		emojiDrawables.put("1f6b6_1f3fb", 2295);
		emojiDrawables.put("1f6b6_1f3fc", 2296);
		emojiDrawables.put("2b05", 172);
		emojiDrawables.put("1f93d_1f3fc_2640", 488);
		emojiDrawables.put("2b06", 173);
		emojiDrawables.put("1f6b6_1f3ff", 2299);
		emojiDrawables.put("2b07", 174);
		emojiDrawables.put("1f93d_1f3fc_2642", 494);
		emojiDrawables.put("0032_20e3", 144);
		emojiDrawables.put("1f3c4_1f3fc_2642", 458);
		emojiDrawables.put("1f3c4_1f3fc_2640", 452);
		emojiDrawables.put("1f1f0_1f1f2", 2611);
		emojiDrawables.put("1f1f0_1f1f5", 2725);
		emojiDrawables.put("1f1f0_1f1f3", 2768);
		emojiDrawables.put("1f1f0_1f1f7", 2762);
		emojiDrawables.put("1f647_2640", 2051);
		emojiDrawables.put("1f1f0_1f1ea", 2677);
		emojiDrawables.put("1f647_2642", 2057);
		emojiDrawables.put("1f3c3_2640", 2318);
		emojiDrawables.put("1f1f0_1f1ee", 2678);
		emojiDrawables.put("1f1f0_1f1ed", 2597);
		emojiDrawables.put("1f937_1f3fd_2642", 2168);
		emojiDrawables.put("1f3c3_2642", 2324);
		emojiDrawables.put("1f1f0_1f1ec", 2681);
		emojiDrawables.put("1f937_1f3fd_2640", 2162);
		emojiDrawables.put("1f44e_1f3fb", 1246);
		emojiDrawables.put("1f44e_1f3fc", 1247);
		emojiDrawables.put("1f44e_1f3fd", 1248);
		emojiDrawables.put("1f44e_1f3fe", 1249);
		emojiDrawables.put("1f44e_1f3ff", 1250);
		emojiDrawables.put("1f9d7_2640", 522);
		emojiDrawables.put("1f3c3_1f3fe_2640", 2322);
		emojiDrawables.put("1f471_1f3fc_2642", 1489);
		emojiDrawables.put("1f9d7_2642", 528);
		emojiDrawables.put("1f471_1f3fc_2640", 1483);
		emojiDrawables.put("1f3c3_1f3fe_2642", 2328);
		emojiDrawables.put("1f646_1f3ff_2642", 2116);
		emojiDrawables.put("1f1f0_1f1ff", 2676);
		emojiDrawables.put("1f1f0_1f1fe", 2603);
		emojiDrawables.put("1f646_1f3ff_2640", 2110);
		emojiDrawables.put("1f1f0_1f1fc", 2680);
		emojiDrawables.put("1f469_2696", 1847);
		emojiDrawables.put("1f9b9_2642", 1925);
		emojiDrawables.put("1f469_2695", 1667);
		emojiDrawables.put("1f9b9_2640", 1920);
		// The single-code keys from 1f1e6 to 1f1ff run backwards: 1f1e6 is 2430 and each next code
		// is one lower, down to 1f1ff at 2405. For example, 1f1fa is 2430 − 20 = 2410.
		emojiDrawables.put("1f1fa", 2410);
		emojiDrawables.put("1f1fc", 2408);
		emojiDrawables.put("2b1b", 230);
		emojiDrawables.put("1f9dc_2642", 2003);
		emojiDrawables.put("1f1fb", 2409);
		emojiDrawables.put("2b1c", 231);
		emojiDrawables.put("1f1fe", 2406);
		emojiDrawables.put("1f9dc_2640", 1997);
		emojiDrawables.put("1f1fd", 2407);
		emojiDrawables.put("1f1ff", 2405);
		emojiDrawables.put("0039_20e3", 151);
		emojiDrawables.put("1f926_1f3fe_2642", 2151);
		emojiDrawables.put("1f1f1", 2419);
		emojiDrawables.put("1f926_1f3fe_2640", 2145);
		emojiDrawables.put("1f1f0", 2420);
		emojiDrawables.put("1f935_1f3fc", 1867);
		emojiDrawables.put("1f1f3", 2417);
		emojiDrawables.put("1f935_1f3fd", 1868);
		emojiDrawables.put("1f1f2", 2418);
		emojiDrawables.put("1f1f5", 2415);
		emojiDrawables.put("1f935_1f3fb", 1866);
		emojiDrawables.put("1f1f4", 2416);
		emojiDrawables.put("1f9db_1f3ff_2640", 1978);
		emojiDrawables.put("1f1f7", 2413);
		emojiDrawables.put("1f1f6", 2414);
		emojiDrawables.put("1f935_1f3fe", 1869);
		emojiDrawables.put("1f1f9", 2411);
		emojiDrawables.put("1f935_1f3ff", 1870);
		emojiDrawables.put("1f1f8", 2412);
		emojiDrawables.put("1f1eb", 2425);
		emojiDrawables.put("1f64d_1f3fc_2642", 2203);
		emojiDrawables.put("1f1ea", 2426);
		emojiDrawables.put("1f1ed", 2423);
		emojiDrawables.put("1f1ec", 2424);
		emojiDrawables.put("1f1ef", 2421);
		emojiDrawables.put("1f46e_2640", 1601);
		emojiDrawables.put("1f1ee", 2422);
		emojiDrawables.put("1f46e_2642", 1607);
		emojiDrawables.put("1f64d_1f3fc_2640", 2197);
		emojiDrawables.put("1f466_1f3fe", 1455);
		emojiDrawables.put("1f379", 1095);
		emojiDrawables.put("1f466_1f3fd", 1454);
		emojiDrawables.put("1f466_1f3ff", 1456);
		emojiDrawables.put("1f6a3_1f3fd_2640", 507);
		emojiDrawables.put("1f466_1f3fc", 1453);
		emojiDrawables.put("1f466_1f3fb", 1452);
		emojiDrawables.put("2b55", 72);
		emojiDrawables.put("1f36a", 1079);
		emojiDrawables.put("1f468_1f4bc", 1769);
		emojiDrawables.put("1f36c", 1073);
		emojiDrawables.put("1f36b", 1074);
		emojiDrawables.put("1f468_1f4bb", 1757);
		emojiDrawables.put("1f36e", 1071);
		emojiDrawables.put("1f36d", 1072);
		emojiDrawables.put("1f36f", 1082);
		emojiDrawables.put("2b50", 968);
		emojiDrawables.put("1f381", 744);
		emojiDrawables.put("1f380", 747);
		emojiDrawables.put("1f6a3_1f3fd_2642", 513);
		emojiDrawables.put("1f383", 1204);
		emojiDrawables.put("1f382", 1068);
		emojiDrawables.put("1f6c0_1f3fe", 718);
		emojiDrawables.put("1f385", 1889);
		emojiDrawables.put("1f6c0_1f3ff", 719);
		emojiDrawables.put("1f384", 927);
		emojiDrawables.put("1f6c0_1f3fc", 716);
		emojiDrawables.put("1f387", 2543);
		emojiDrawables.put("1f6c0_1f3fd", 717);
		emojiDrawables.put("1f386", 2544);
		emojiDrawables.put("1f389", 749);
		emojiDrawables.put("1f6c0_1f3fb", 715);
		emojiDrawables.put("1f388", 745);
		emojiDrawables.put("1f369", 1077);
		emojiDrawables.put("1f9d2_1f3ff", 1450);
		emojiDrawables.put("1f368", 1064);
		emojiDrawables.put("1f9d2_1f3fe", 1449);
		emojiDrawables.put("1f468_1f3fd_2696", 1856);
		emojiDrawables.put("1f468_1f3fd_2695", 1676);
		emojiDrawables.put("26a1", 971);
		emojiDrawables.put("26a0", 96);
		emojiDrawables.put("1f35b", 1052);
		emojiDrawables.put("1f35a", 1057);
		emojiDrawables.put("1f35d", 1049);
		emojiDrawables.put("1f6b4_2642", 564);
		emojiDrawables.put("1f35c", 1050);
		emojiDrawables.put("1f35f", 1040);
		emojiDrawables.put("1f6b4_2640", 558);
		emojiDrawables.put("1f35e", 1026);
		emojiDrawables.put("1f3ca_1f3fb_2640", 469);
		emojiDrawables.put("1f469_1f3ff_1f4bb", 1756);
		emojiDrawables.put("1f3ca_1f3fb_2642", 475);
		// Joined sequences are stored with only their visible code points.
		// "1f468_1f469_1f466_1f466" has no 200d between its parts. A sequence taken straight from
		// text has to lose its 200d and fe0f code points before it is joined with "_" and looked
		// up, or get returns null.
		emojiDrawables.put("1f468_1f469_1f466_1f466", 2345);
		emojiDrawables.put("1f469_1f3ff_1f4bc", 1768);
		emojiDrawables.put("1f370", 1067);
		emojiDrawables.put("1f372", 1051);
		emojiDrawables.put("1f371", 1054);
		emojiDrawables.put("1f374", 1098);
		emojiDrawables.put("1f373", 1032);
		emojiDrawables.put("1f468_1f3fd_1f373", 1700);
		emojiDrawables.put("1f376", 1088);
		emojiDrawables.put("1f9d2_1f3fb", 1446);
		emojiDrawables.put("1f375", 1086);
		emojiDrawables.put("1f378", 1094);
		emojiDrawables.put("1f9d2_1f3fd", 1448);
		emojiDrawables.put("1f377", 1092);
		emojiDrawables.put("1f9d2_1f3fc", 1447);
		emojiDrawables.put("1f358", 1058);
		emojiDrawables.put("1f357", 1036);
		emojiDrawables.put("1f359", 1056);
		emojiDrawables.put("26b1", 694);
		emojiDrawables.put("1f469_1f3a4", 1715);
		emojiDrawables.put("26b0", 693);
		emojiDrawables.put("1f469_1f3a8", 1799);
		emojiDrawables.put("1f469_1f3fb_2696", 1848);
		emojiDrawables.put("1f469_1f3fb_2695", 1668);
		emojiDrawables.put("1f34a", 1001);
		emojiDrawables.put("1f34c", 1003);
		emojiDrawables.put("1f34b", 1002);
		emojiDrawables.put("1f34e", 999);
		emojiDrawables.put("1f34d", 1011);
		emojiDrawables.put("1f34f", 998);
		emojiDrawables.put("1f361", 1062);
		emojiDrawables.put("1f360", 1024);
		emojiDrawables.put("1f363", 1053);
		emojiDrawables.put("1f362", 1061);
		emojiDrawables.put("1f365", 1059);
		emojiDrawables.put("1f364", 1055);
		emojiDrawables.put("1f367", 1063);
		emojiDrawables.put("1f366", 1065);
		emojiDrawables.put("1f347", 1005);
		emojiDrawables.put("26c5", 979);
		emojiDrawables.put("1f346", 1015);
		emojiDrawables.put("1f468_1f3ff_2708", 1834);
		emojiDrawables.put("26c4", 989);
		emojiDrawables.put("1f349", 1004);
		emojiDrawables.put("1f938_2640", 353);
		emojiDrawables.put("1f348", 1007);
		emojiDrawables.put("1f33b", 949);
		emojiDrawables.put("1f938_2642", 359);
		emojiDrawables.put("1f33a", 946);
		emojiDrawables.put("1f468_1f3fd_1f33e", 1688);
		emojiDrawables.put("26c8", 984);
		emojiDrawables.put("1f33d", 1021);
		emojiDrawables.put("1f33c", 948);
		emojiDrawables.put("1f33f", 932);
		emojiDrawables.put("1f33e", 941);
		emojiDrawables.put("26ab", 213);
		emojiDrawables.put("26aa", 212);
		emojiDrawables.put("1f350", 1000);
		emojiDrawables.put("1f469_1f3fd_1f3ed", 1742);
		emojiDrawables.put("1f468_1f3fb_2695", 1674);
		emojiDrawables.put("1f352", 1008);
		emojiDrawables.put("1f351", 1009);
		emojiDrawables.put("1f354", 1039);
		emojiDrawables.put("1f487_1f3fd_2640", 2216);
		emojiDrawables.put("1f353", 1006);
		emojiDrawables.put("1f356", 1037);
		emojiDrawables.put("1f469_1f3fd_1f3eb", 1730);
		emojiDrawables.put("1f468_1f3fb_2696", 1854);
		emojiDrawables.put("1f487_1f3fd_2642", 2222);
		emojiDrawables.put("1f355", 1041);
		emojiDrawables.put("1f336", 1020);
		emojiDrawables.put("1f335", 926);
		emojiDrawables.put("1f338", 947);
		emojiDrawables.put("26d4", 74);
		emojiDrawables.put("1f337", 943);
		emojiDrawables.put("26d3", 685);
		emojiDrawables.put("1f339", 944);
		emojiDrawables.put("1f1f5_1f1fe", 2734);
		emojiDrawables.put("26d1", 2390);
		emojiDrawables.put("1f1f5_1f1fc", 2730);
		emojiDrawables.put("1f937_1f3fb_2640", 2160);
		emojiDrawables.put("1f937_1f3fb_2642", 2166);
		emojiDrawables.put("1f32a", 975);
		emojiDrawables.put("1f32c", 990);
		emojiDrawables.put("1f32b", 997);
		emojiDrawables.put("26be", 294);
		emojiDrawables.put("1f32e", 1044);
		emojiDrawables.put("26bd", 291);
		emojiDrawables.put("1f32d", 1038);
		emojiDrawables.put("1f32f", 1045);
		emojiDrawables.put("1f341", 939);
		emojiDrawables.put("1f340", 934);
		emojiDrawables.put("1f343", 937);
		emojiDrawables.put("1f342", 938);
		emojiDrawables.put("1f345", 1014);
		emojiDrawables.put("1f344", 940);
		emojiDrawables.put("1f325", 980);
		emojiDrawables.put("1f324", 978);
		emojiDrawables.put("1f327", 983);
		emojiDrawables.put("1f326", 982);
		emojiDrawables.put("1f468_1f3fb_1f680", 1842);
		emojiDrawables.put("1f329", 985);
		emojiDrawables.put("1f328", 986);
		emojiDrawables.put("3299", 59);
		emojiDrawables.put("1f3c4_1f3fe_2642", 460);
		emojiDrawables.put("3297", 60);
		emojiDrawables.put("1f3c4_1f3fe_2640", 454);
		emojiDrawables.put("1f31b", 952);
		emojiDrawables.put("1f31a", 954);
		emojiDrawables.put("26e9", 2534);
		emojiDrawables.put("26cf", 682);
		emojiDrawables.put("1f31d", 951);
		emojiDrawables.put("26ce", 29);
		emojiDrawables.put("1f31c", 953);
		emojiDrawables.put("1f31f", 969);
		emojiDrawables.put("1f31e", 950);
		emojiDrawables.put("1f448_1f3fc", 1307);
		emojiDrawables.put("1f448_1f3fb", 1306);
		emojiDrawables.put("1f330", 1080);
		emojiDrawables.put("1f332", 928);
		emojiDrawables.put("1f331", 931);
		emojiDrawables.put("1f334", 930);
		emojiDrawables.put("1f333", 929);
		emojiDrawables.put("26f9", 365);
		emojiDrawables.put("1f314", 962);
		emojiDrawables.put("26f8", 315);
		emojiDrawables.put("1f313", 961);
		emojiDrawables.put("26f7", 319);
		emojiDrawables.put("1f316", 956);
		emojiDrawables.put("1f468_1f3fb_1f692", 1818);
		emojiDrawables.put("1f315", 955);
		emojiDrawables.put("1f318", 958);
		emojiDrawables.put("26f5", 2479);
		emojiDrawables.put("1f317", 957);
		emojiDrawables.put("1f448_1f3ff", 1310);
		emojiDrawables.put("26f4", 2483);
		emojiDrawables.put("26f3", 307);
		emojiDrawables.put("1f448_1f3fe", 1309);
		emojiDrawables.put("1f319", 963);
		emojiDrawables.put("1f448_1f3fd", 1308);
		emojiDrawables.put("26f2", 2501);
		emojiDrawables.put("1f468_1f3fe_1f527", 1785);
		emojiDrawables.put("1f30a", 996);
		emojiDrawables.put("1f471_2640", 1481);
		emojiDrawables.put("1f30c", 2550);
		emojiDrawables.put("1f30b", 2506);
		emojiDrawables.put("1f30e", 964);
		emojiDrawables.put("1f30d", 965);
		emojiDrawables.put("1f486_1f3ff_2640", 2236);
		emojiDrawables.put("1f30f", 966);
		emojiDrawables.put("1f486_1f3ff_2642", 2242);
		emojiDrawables.put("1f469_1f3fd_2708", 1826);
		emojiDrawables.put("1f9d6_1f3fe_2642", 2259);
		emojiDrawables.put("26f1", 2502);
		emojiDrawables.put("26f0", 2507);
		emojiDrawables.put("1f321", 709);
		emojiDrawables.put("1f473_1f3ff_2640", 1582);
		emojiDrawables.put("1f320", 2542);
		emojiDrawables.put("1f471_2642", 1487);
		emojiDrawables.put("1f9d6_1f3fe_2640", 2253);
		emojiDrawables.put("1f473_1f3ff_2642", 1588);
		emojiDrawables.put("1f303", 2549);
		emojiDrawables.put("1f302", 2400);
		emojiDrawables.put("1f9d7_1f3fb", 517);
		emojiDrawables.put("1f305", 2540);
		emojiDrawables.put("1f9d7_1f3fc", 518);
		emojiDrawables.put("1f304", 2541);
		emojiDrawables.put("1f9d7_1f3fd", 519);
		emojiDrawables.put("1f307", 2546);
		emojiDrawables.put("1f9d7_1f3fe", 520);
		emojiDrawables.put("1f306", 2547);
		emojiDrawables.put("1f9d7_1f3ff", 521);
		emojiDrawables.put("1f309", 2551);
		emojiDrawables.put("1f308", 976);
		emojiDrawables.put("26fa", 2511);
		// The ten keys 0030_20e3 to 0039_20e3 map to 142 through 151 in digit order. For example,
		// 0037_20e3 is 142 + 7 = 149.
		emojiDrawables.put("0030_20e3", 142);
		// Code points below 0x1000 are zero-padded to four digits, so the key is 00a9 and not a9.
		// Longer code points such as 1f300 keep their five digits with no padding.
		emojiDrawables.put("00a9", 199);
		emojiDrawables.put("26ea", 2530);
		emojiDrawables.put("1f468_1f3fe_1f52c", 1797);
		emojiDrawables.put("1f310", 108);
		emojiDrawables.put("1f312", 960);
		emojiDrawables.put("1f311", 959);
		emojiDrawables.put("1f574_1f3ff", 2293);
		emojiDrawables.put("1f574_1f3fd", 2291);
		emojiDrawables.put("1f6b6_1f3fd_2640", 2303);
		emojiDrawables.put("1f5e1", 689);
		emojiDrawables.put("1f469_1f3fb", 1458);
		emojiDrawables.put("1f574_1f3fe", 2292);
		emojiDrawables.put("1f469_1f3fc", 1459);
		emojiDrawables.put("1f574_1f3fb", 2289);
		emojiDrawables.put("1f6b6_1f3fd_2642", 2309);
		emojiDrawables.put("1f5e3", 1430);
		emojiDrawables.put("1f469_1f3fd", 1460);
		emojiDrawables.put("1f574_1f3fc", 2290);
		emojiDrawables.put("1f469_1f3ed", 1739);
		emojiDrawables.put("1f5e8", 240);
		emojiDrawables.put("26fd", 2486);
		emojiDrawables.put("1f469_1f3fd_1f4bb", 1754);
		emojiDrawables.put("1f9db_1f3fe", 1971);
		emojiDrawables.put("1f9db_1f3ff", 1972);
		emojiDrawables.put("1f5dc", 628);
		emojiDrawables.put("1f5bc", 741);
		emojiDrawables.put("002a_20e3", 155);
		emojiDrawables.put("1f473_1f3fd_2642", 1586);
		emojiDrawables.put("1f473_1f3fd_2640", 1580);
		emojiDrawables.put("1f5d1", 664);
		emojiDrawables.put("1f5d3", 778);
		emojiDrawables.put("1f469_1f3eb", 1727);
		emojiDrawables.put("1f5d2", 777);
		emojiDrawables.put("0037_20e3", 149);
		emojiDrawables.put("00ae", 200);
		emojiDrawables.put("1f468_1f467_1f467", 2366);
		emojiDrawables.put("1f468_1f467_1f466", 2364);
		emojiDrawables.put("1f9b8_1f3fc_2640", 1903);
		emojiDrawables.put("1f9b8_1f3fc_2642", 1909);
		emojiDrawables.put("1f645_2640", 2087);
		emojiDrawables.put("1f645_2642", 2093);
		emojiDrawables.put("1f5c2", 788);
		emojiDrawables.put("1f5c4", 784);
		emojiDrawables.put("1f5c3", 782);
		emojiDrawables.put("1f468_1f3fc_1f52c", 1795);
		emojiDrawables.put("1f6b5_1f3ff_2640", 545);
		emojiDrawables.put("1f6b5_1f3ff_2642", 551);
		emojiDrawables.put("1f9db_1f3fb", 1968);
		emojiDrawables.put("1f9db_1f3fc", 1969);
		emojiDrawables.put("1f9db_1f3fd", 1970);
		emojiDrawables.put("1f9d4_1f3fd", 1544);
		emojiDrawables.put("1f9d4_1f3fc", 1543);
		emojiDrawables.put("1f5b1", 623);
		emojiDrawables.put("1f9d4_1f3ff", 1546);
		emojiDrawables.put("1f9d4_1f3fe", 1545);
		emojiDrawables.put("1f469_1f3fe", 1461);
		emojiDrawables.put("1f5b2", 624);
		emojiDrawables.put("1f469_1f3ff", 1462);
		emojiDrawables.put("1f9d4_1f3fb", 1542);
		emojiDrawables.put("1f93e_1f3fc_2640", 392);
		emojiDrawables.put("1f93e_1f3ff_2640", 395);
		emojiDrawables.put("1f93e_1f3fc_2642", 398);
		emojiDrawables.put("1f93e_1f3ff_2642", 401);
		emojiDrawables.put("1f468_1f3fc_1f527", 1783);
		emojiDrawables.put("1f468_1f469_1f466", 2342);
		emojiDrawables.put("1f468_1f469_1f467", 2343);
		emojiDrawables.put("1f468_1f3fd_2708", 1832);
		emojiDrawables.put("1f1f2_1f1fa", 2702);
		emojiDrawables.put("1f1f2_1f1fb", 2696);
		emojiDrawables.put("1f5a4", 7);
		emojiDrawables.put("1f1f2_1f1fc", 2694);
		emojiDrawables.put("1f9d9_2642", 1943);
		emojiDrawables.put("1f1f2_1f1fd", 2704);
		emojiDrawables.put("1f938_1f3ff", 352);
		emojiDrawables.put("1f1f2_1f1fe", 2695);
		emojiDrawables.put("1f5a5", 621);
		emojiDrawables.put("1f1f2_1f1ff", 2712);
		emojiDrawables.put("1f5a8", 622);
		emojiDrawables.put("1f9dd_1f3fb", 1950);
		emojiDrawables.put("1f938_1f3fb", 348);
		emojiDrawables.put("1f938_1f3fc", 349);
		emojiDrawables.put("1f938_1f3fd", 350);
		emojiDrawables.put("1f938_1f3fe", 351);
		emojiDrawables.put("1f9d9_2640", 1937);
		emojiDrawables.put("1f9fc", 723);
		emojiDrawables.put("1f487_1f3ff_2640", 2218);
		emojiDrawables.put("1f939_1f3fe_2640", 591);
		emojiDrawables.put("1f9fb", 722);
		emojiDrawables.put("1f6b4_1f3fe_2642", 568);
		emojiDrawables.put("1f9fe", 772);
		emojiDrawables.put("1f9fd", 724);
		emojiDrawables.put("1f469_1f3fb_2708", 1824);
		emojiDrawables.put("1f9d6_1f3fc_2642", 2257);
		emojiDrawables.put("1f9ff", 674);
		emojiDrawables.put("1f9b9_1f3fd_2642", 1928);
		emojiDrawables.put("1f487_1f3ff_2642", 2224);
		emojiDrawables.put("1f9d6_1f3fc_2640", 2251);
		emojiDrawables.put("1f1fe_1f1f9", 2703);
		emojiDrawables.put("1f9b9_1f3fd_2640", 1922);
		emojiDrawables.put("1f939_1f3fe_2642", 597);
		emojiDrawables.put("1f469_1f3fc_1f33e", 1681);
		emojiDrawables.put("0034_20e3", 146);
		emojiDrawables.put("1f1fe_1f1ea", 2809);
		emojiDrawables.put("1f6b4_1f3fe_2640", 562);
		emojiDrawables.put("1f647_1f3fb_2642", 2058);
		emojiDrawables.put("1f647_1f3fb_2640", 2052);
		emojiDrawables.put("1f9eb", 701);
		emojiDrawables.put("1f1f2_1f1f1", 2697);
		emojiDrawables.put("1f93d_1f3fe_2640", 490);
		emojiDrawables.put("1f9ea", 700);
		emojiDrawables.put("1f1f2_1f1f2", 2713);
		emojiDrawables.put("1f9ed", 656);
		emojiDrawables.put("1f1f2_1f1f3", 2708);
		emojiDrawables.put("1f93d_1f3fe_2642", 496);
		emojiDrawables.put("1f9ec", 702);
		emojiDrawables.put("1f1f2_1f1f4", 2691);
		emojiDrawables.put("1f9ef", 663);
		emojiDrawables.put("1f1f2_1f1f5", 2726);
		emojiDrawables.put("1f9ee", 703);
		emojiDrawables.put("1f1f2_1f1f6", 2700);
		emojiDrawables.put("1f1f2_1f1f7", 2701);
		emojiDrawables.put("1f1f2_1f1f8", 2710);
		emojiDrawables.put("1f1f2_1f1f9", 2698);
		emojiDrawables.put("1f46e_1f3fc_2640", 1603);
		emojiDrawables.put("1f468_1f468_1f467_1f467", 2356);
		emojiDrawables.put("1f468_1f468_1f467_1f466", 2354);
		emojiDrawables.put("1f9fa", 721);
		emojiDrawables.put("1f46e_1f3fc_2642", 1609);
		emojiDrawables.put("1f1f2_1f1f0", 2692);
		emojiDrawables.put("1f9da", 2009);
		emojiDrawables.put("1f9dc", 1991);
		emojiDrawables.put("1f9db", 1967);
		emojiDrawables.put("1f9de", 1988);
		emojiDrawables.put("1f469_1f3fd_1f4bc", 1766);
		emojiDrawables.put("1f9dd", 1949);
		emojiDrawables.put("1f9df", 1985);
		emojiDrawables.put("1f9dd_1f3fc", 1951);
		emojiDrawables.put("1f9dd_1f3fd", 1952);
		emojiDrawables.put("1f9dd_1f3fe", 1953);
		emojiDrawables.put("1f9dd_1f3ff", 1954);
		emojiDrawables.put("1f645_1f3fc_2642", 2095);
		emojiDrawables.put("1f9f1", 675);
		emojiDrawables.put("1f645_1f3fc_2640", 2089);
		emojiDrawables.put("1f9f0", 677);
		emojiDrawables.put("1f3c3_1f3fd", 2315);
		emojiDrawables.put("1f9f3", 2473);
		emojiDrawables.put("1f9f2", 659);
		emojiDrawables.put("1f3c3_1f3fc", 2314);
		emojiDrawables.put("1f1f2_1f1ea", 2709);
		emojiDrawables.put("1f9f5", 726);
		emojiDrawables.put("1f3c3_1f3fb", 2313);
		emojiDrawables.put("1f1f2_1f1eb", 2818);
		emojiDrawables.put("1f9f4", 725);
		emojiDrawables.put("1f1f2_1f1ec", 2693);
		emojiDrawables.put("1f9f7", 806);
		emojiDrawables.put("1f1f2_1f1ed", 2699);
		emojiDrawables.put("1f9f6", 727);
		emojiDrawables.put("1f9f9", 720);
		emojiDrawables.put("1f3c3_1f3ff", 2317);
		emojiDrawables.put("1f9f8", 740);
		emojiDrawables.put("1f3c3_1f3fe", 2316);
		emojiDrawables.put("1f9b8_1f3fb", 1896);
		emojiDrawables.put("1f9b8_1f3fc", 1897);
		emojiDrawables.put("1f9b8_1f3fd", 1898);
		emojiDrawables.put("1f9b8_1f3fe", 1899);
		emojiDrawables.put("1f1e6", 2430);
		emojiDrawables.put("1f9b8_1f3ff", 1900);
		emojiDrawables.put("1f1e8", 2428);
		emojiDrawables.put("1f1e7", 2429);
		emojiDrawables.put("1f1e9", 2427);
		emojiDrawables.put("1f9db_1f3ff_2642", 1984);
		emojiDrawables.put("1f468_1f3fe_1f3eb", 1737);
		emojiDrawables.put("1f938_1f3fd_2642", 362);
		emojiDrawables.put("1f468_1f3fe_1f3ed", 1749);
		emojiDrawables.put("1f938_1f3fd_2640", 356);
		emojiDrawables.put("1f469_1f3fe_1f33e", 1683);
		emojiDrawables.put("1f1f2_1f1e6", 2711);
		emojiDrawables.put("1f469_1f3fc_1f393", 1705);
		emojiDrawables.put("1f1f2_1f1e8", 2707);
		emojiDrawables.put("1f1f2_1f1e9", 2706);
		emojiDrawables.put("1f939_1f3fb_2642", 594);
		emojiDrawables.put("1f939_1f3fb_2640", 588);
		emojiDrawables.put("1f469_1f52c", 1787);
		emojiDrawables.put("1f9dc_1f3fd_2640", 2000);
		emojiDrawables.put("1f468_1f527", 1781);
		emojiDrawables.put("1f3cc_1f3fe", 406);
		emojiDrawables.put("1f487_1f3fe", 2211);
		emojiDrawables.put("1f3cc_1f3ff", 407);
		emojiDrawables.put("1f487_1f3ff", 2212);
		emojiDrawables.put("1f3cc_1f3fc", 404);
		emojiDrawables.put("1f487_1f3fc", 2209);
		emojiDrawables.put("1f933_1f3fd", 2270);
		emojiDrawables.put("1f3cc_1f3fd", 405);
		emojiDrawables.put("1f487_1f3fd", 2210);
		emojiDrawables.put("1f933_1f3fc", 2269);
		emojiDrawables.put("1f933_1f3ff", 2272);
		emojiDrawables.put("1f3cc_1f3fb", 403);
		emojiDrawables.put("1f487_1f3fb", 2208);
		emojiDrawables.put("1f933_1f3fe", 2271);
		emojiDrawables.put("1f933_1f3fb", 2268);
		emojiDrawables.put("1f469_1f3fc_1f373", 1693);
		emojiDrawables.put("1f481_1f3fb_2640", 2070);
		emojiDrawables.put("1f481_1f3fb_2642", 2076);
		emojiDrawables.put("1f3cb_1f3fd_2642", 341);
		emojiDrawables.put("1f3cb_1f3fd_2640", 335);
		emojiDrawables.put("1f469_1f527", 1775);
		emojiDrawables.put("1f468_1f52c", 1793);
		emojiDrawables.put("1f9dc_1f3fd_2642", 2006);
		emojiDrawables.put("1f6a3_1f3ff_2642", 515);
		emojiDrawables.put("1f937_1f3ff_2642", 2170);
		emojiDrawables.put("1f6a3_1f3ff_2640", 509);
		emojiDrawables.put("1f937_1f3ff_2640", 2164);
		emojiDrawables.put("1f9b8_1f3ff_2640", 1906);
		emojiDrawables.put("1f477_1f3fe_2640", 1623);
		emojiDrawables.put("1f6b5_1f3fc_2642", 548);
		emojiDrawables.put("1f1fb_1f1fa", 2803);
		emojiDrawables.put("1f477_1f3fe_2642", 1629);
		emojiDrawables.put("1f469_1f3fb_1f393", 1704);
		emojiDrawables.put("1f9b8_1f3ff_2642", 1912);
		emojiDrawables.put("1f482_1f3fe", 1635);
		emojiDrawables.put("1f645_1f3ff_2640", 2092);
		emojiDrawables.put("1f482_1f3fd", 1634);
		emojiDrawables.put("1f590_1f3fb", 1348);
		emojiDrawables.put("1f482_1f3fc", 1633);
		emojiDrawables.put("1f469_1f3fe_1f393", 1707);
		emojiDrawables.put("1f590_1f3fc", 1349);
		emojiDrawables.put("1f482_1f3fb", 1632);
		emojiDrawables.put("1f590_1f3fd", 1350);
		emojiDrawables.put("1f930_1f3fe", 2037);
		emojiDrawables.put("1f6b5_1f3fc_2640", 542);
		emojiDrawables.put("1f590_1f3fe", 1351);
		emojiDrawables.put("1f930_1f3fd", 2036);
		emojiDrawables.put("1f590_1f3ff", 1352);
		emojiDrawables.put("1f930_1f3fc", 2035);
		emojiDrawables.put("1f930_1f3fb", 2034);
		emojiDrawables.put("1f646_1f3fd_2642", 2114);
		emojiDrawables.put("1f482_1f3ff", 1636);
		emojiDrawables.put("1f93e_1f3ff", 389);
		emojiDrawables.put("1f485_1f3fd", 2264);
		emojiDrawables.put("1f93e_1f3fe", 388);
		emojiDrawables.put("1f485_1f3fc", 2263);
		emojiDrawables.put("1f5ff", 2492);
		emojiDrawables.put("1f485_1f3ff", 2266);
		emojiDrawables.put("1f485_1f3fe", 2265);
		emojiDrawables.put("1f93e_1f3fb", 385);
		emojiDrawables.put("1f595_1f3ff", 1394);
		emojiDrawables.put("1f595_1f3fe", 1393);
		emojiDrawables.put("1f468_1f3fc_1f3eb", 1735);
		emojiDrawables.put("1f93e_1f3fd", 387);
		emojiDrawables.put("1f595_1f3fd", 1392);
		emojiDrawables.put("1f93e_1f3fc", 386);
		emojiDrawables.put("1f595_1f3fc", 1391);
		emojiDrawables.put("1f468_1f3fc_1f3ed", 1747);
		emojiDrawables.put("1f595_1f3fb", 1390);
		emojiDrawables.put("1f1fb_1f1ec", 2592);
		emojiDrawables.put("1f646_1f3fd_2640", 2108);
		emojiDrawables.put("1f1fb_1f1ea", 2805);
		emojiDrawables.put("1f930_1f3ff", 2038);
		emojiDrawables.put("1f9da_1f3fe_2640", 2019);
		emojiDrawables.put("1f64e_2642", 2183);
		emojiDrawables.put("1f9da_1f3fe_2642", 2025);
		emojiDrawables.put("1f485_1f3fb", 2262);
		emojiDrawables.put("1f1fb_1f1ee", 2791);
		emojiDrawables.put("1f64e_2640", 2177);
		emojiDrawables.put("1f3cb_1f3fb", 327);
		emojiDrawables.put("1f3cb_1f3fc", 328);
		emojiDrawables.put("1f1fb_1f1f3", 2806);
		emojiDrawables.put("1f3cb_1f3fd", 329);
		emojiDrawables.put("1f3cb_1f3fe", 330);
		emojiDrawables.put("1f3cb_1f3ff", 331);
		emojiDrawables.put("1f5ef", 244);
		emojiDrawables.put("1f919_1f3fb", 1366);
		emojiDrawables.put("1f919_1f3fc", 1367);
		emojiDrawables.put("1f919_1f3fd", 1368);
		emojiDrawables.put("1f919_1f3fe", 1369);
		emojiDrawables.put("1f919_1f3ff", 1370);
		emojiDrawables.put("1f3ca_1f3ff_2642", 479);
		emojiDrawables.put("1f3ca_1f3ff_2640", 473);
		emojiDrawables.put("1f469_1f3fe_1f373", 1695);
		emojiDrawables.put("1f3ca_2640", 468);
		emojiDrawables.put("1f1fb_1f1e8", 2771);
		emojiDrawables.put("1f3c3_1f3fc_2640", 2320);
		emojiDrawables.put("1f3ca_2642", 474);
		emojiDrawables.put("1f9db_1f3fc_2640", 1975);
		emojiDrawables.put("1f3c3_1f3fc_2642", 2326);
		emojiDrawables.put("1f9db_1f3fc_2642", 1981);
		emojiDrawables.put("1f468_1f3ff_1f3a8", 1810);
		emojiDrawables.put("1f3cc_1f3fe_2640", 412);
		emojiDrawables.put("1f5fa", 2491);
		emojiDrawables.put("1f3cc_1f3fe_2642", 418);
		emojiDrawables.put("1f468_1f3ff_1f3a4", 1726);
		emojiDrawables.put("1f5fc", 2494);
		emojiDrawables.put("1f5fb", 2509);
		emojiDrawables.put("1f1fb_1f1e6", 2804);
		emojiDrawables.put("1f5fe", 2537);
		emojiDrawables.put("1f5fd", 2493);
		emojiDrawables.put("1f5de", 789);
		emojiDrawables.put("1f9dd_1f3fb_2642", 1962);
		emojiDrawables.put("1f5dd", 730);
		emojiDrawables.put("1f9dd_1f3fb_2640", 1956);
		emojiDrawables.put("1f5f3", 783);
		emojiDrawables.put("1f645_1f3ff_2642", 2098);
		emojiDrawables.put("1f468_1f3fe_1f3a4", 1725);
		emojiDrawables.put("1f468_1f3fe_1f3a8", 1809);
		emojiDrawables.put("1f413", 915);
		emojiDrawables.put("1f412", 843);
		emojiDrawables.put("1f415", 912);
		emojiDrawables.put("1f476_1f3ff", 1438);
		emojiDrawables.put("1f414", 844);
		emojiDrawables.put("1f476_1f3fe", 1437);
		emojiDrawables.put("1f417", 858);
		emojiDrawables.put("1f476_1f3fd", 1436);
		emojiDrawables.put("1f416", 907);
		emojiDrawables.put("1f476_1f3fc", 1435);
		emojiDrawables.put("1f419", 879);
		emojiDrawables.put("1f476_1f3fb", 1434);
		emojiDrawables.put("1f418", 896);
		emojiDrawables.put("1f473_1f3fb_2640", 1578);
		emojiDrawables.put("1f473_1f3fb_2642", 1584);
		emojiDrawables.put("1f40b", 889);
		emojiDrawables.put("1f40a", 891);
		emojiDrawables.put("1f40d", 875);
		emojiDrawables.put("1f40c", 864);
		emojiDrawables.put("1f40f", 908);
		emojiDrawables.put("1f40e", 906);
		emojiDrawables.put("1f420", 885);
		emojiDrawables.put("1f422", 874);
		emojiDrawables.put("1f421", 884);
		emojiDrawables.put("1f402", 904);
		emojiDrawables.put("1f401", 919);
		emojiDrawables.put("1f404", 905);
		// The 2764 segment here has no fe0f after it, the same as the 2764 key on its own.
		emojiDrawables.put("1f469_2764_1f469", 2335);
		emojiDrawables.put("1f403", 903);
		emojiDrawables.put("1f469_2764_1f468", 2334);
		emojiDrawables.put("1f406", 893);
		emojiDrawables.put("1f405", 892);
		emojiDrawables.put("1f408", 914);
		emojiDrawables.put("1f407", 918);
		emojiDrawables.put("1f409", 924);
		emojiDrawables.put("1f482_1f3fd_2640", 1640);
		emojiDrawables.put("1f482_1f3fd_2642", 1646);
		emojiDrawables.put("1f937_1f3fe", 2157);
		emojiDrawables.put("1f1f3_1f1ff", 2719);
		emojiDrawables.put("1f937_1f3ff", 2158);
		emojiDrawables.put("1f937_1f3fc", 2155);
		emojiDrawables.put("1f937_1f3fd", 2156);
		emojiDrawables.put("1f3c3_1f3fb_2642", 2325);
		emojiDrawables.put("1f937_1f3fb", 2154);
		emojiDrawables.put("1f1f3_1f1fa", 2723);
		emojiDrawables.put("1f3c3_1f3fb_2640", 2319);
		emojiDrawables.put("1f411", 909);
		emojiDrawables.put("1f410", 910);
		emojiDrawables.put("1f468_1f3fc_1f4bb", 1759);
		emojiDrawables.put("1f468_1f3fc_1f4bc", 1771);
		emojiDrawables.put("0035_20e3", 147);
		emojiDrawables.put("1f932_1f3fc", 1216);
		emojiDrawables.put("1f932_1f3fb", 1215);
		emojiDrawables.put("1f939_1f3fc_2640", 589);
		emojiDrawables.put("1f939_1f3fc_2642", 595);
		emojiDrawables.put("1f645_1f3fe_2642", 2097);
		emojiDrawables.put("1f400", 920);
		emojiDrawables.put("1f645_1f3fe_2640", 2091);
		emojiDrawables.put("1f932_1f3ff", 1219);
		emojiDrawables.put("1f932_1f3fe", 1218);
		emojiDrawables.put("1f9da_1f3ff", 2014);
		emojiDrawables.put("1f932_1f3fd", 1217);
		emojiDrawables.put("1f64f_1f3fc", 1403);
		emojiDrawables.put("1f64f_1f3fb", 1402);
		emojiDrawables.put("1f1f3_1f1e6", 2714);
		emojiDrawables.put("1f9d6_1f3fb_2642", 2256);
		emojiDrawables.put("1f468_1f466_1f466", 2365);
		emojiDrawables.put("1f1f3_1f1e8", 2718);
		emojiDrawables.put("1f482_2640", 1637);
		emojiDrawables.put("1f442_1f3fd", 1415);
		emojiDrawables.put("1f3c2_1f3ff", 325);
		emojiDrawables.put("1f442_1f3fe", 1416);
		emojiDrawables.put("1f482_2642", 1643);
		emojiDrawables.put("1f9d6_1f3fb_2640", 2250);
		emojiDrawables.put("1f442_1f3fb", 1413);
		emojiDrawables.put("1f442_1f3fc", 1414);
		emojiDrawables.put("1f3c2_1f3fc", 322);
		emojiDrawables.put("1f3c2_1f3fb", 321);
		emojiDrawables.put("1f64f_1f3ff", 1406);
		emojiDrawables.put("1f3c2_1f3fe", 324);
		emojiDrawables.put("1f64f_1f3fe", 1405);
		emojiDrawables.put("1f442_1f3ff", 1417);
		emojiDrawables.put("1f3c2_1f3fd", 323);
		emojiDrawables.put("1f64f_1f3fd", 1404);
		emojiDrawables.put("1f9b9_1f3ff", 1918);
		emojiDrawables.put("1f9b9_1f3fd", 1916);
		emojiDrawables.put("1f9b9_1f3fe", 1917);
		emojiDrawables.put("1f9b9_1f3fb", 1914);
		emojiDrawables.put("1f9b9_1f3fc", 1915);
		emojiDrawables.put("1f468_1f3ff_1f3ed", 1750);
		emojiDrawables.put("1f468_1f3ff_1f3eb", 1738);
		emojiDrawables.put("1f469_1f3fd_2696", 1850);
		emojiDrawables.put("1f3cc_1f3fc_2640", 410);
		emojiDrawables.put("1f469_1f3fd_2695", 1670);
		emojiDrawables.put("1f3cc_1f3fc_2642", 416);
		emojiDrawables.put("270c_1f3fb", 1282);
		emojiDrawables.put("270c_1f3ff", 1286);
		emojiDrawables.put("270c_1f3fe", 1285);
		emojiDrawables.put("270c_1f3fd", 1284);
		emojiDrawables.put("270c_1f3fc", 1283);
		emojiDrawables.put("1f469_1f3ff_1f52c", 1792);
		emojiDrawables.put("1f471_1f3ff", 1480);
		emojiDrawables.put("1f471_1f3fe", 1479);
		emojiDrawables.put("1f471_1f3fd", 1478);
		emojiDrawables.put("1f471_1f3fc", 1477);
		emojiDrawables.put("1f471_1f3fb", 1476);
		emojiDrawables.put("1f64b_1f3fd_2642", 2132);
		emojiDrawables.put("1f64b_1f3fd_2640", 2126);
		emojiDrawables.put("1f1f3_1f1ee", 2720);
		emojiDrawables.put("1f1f3_1f1ec", 2722);
		emojiDrawables.put("1f1f3_1f1ea", 2721);
		emojiDrawables.put("1f1f3_1f1eb", 2724);
		emojiDrawables.put("1f1f3_1f1f7", 2715);
		emojiDrawables.put("27a1", 171);
		emojiDrawables.put("1f1f3_1f1f4", 2727);
		emojiDrawables.put("1f1f3_1f1f5", 2716);
		emojiDrawables.put("1f1f3_1f1f1", 2717);
		emojiDrawables.put("1f64e_1f3ff_2642", 2188);
		emojiDrawables.put("1f64e_1f3ff_2640", 2182);
		emojiDrawables.put("1f469_1f3ff_1f527", 1780);
		emojiDrawables.put("1f469_1f3fe_1f3a4", 1719);
		emojiDrawables.put("1f469_1f3fe_1f3a8", 1803);
		emojiDrawables.put("27b0", 202);
		emojiDrawables.put("1f446_1f3fe", 1321);
		emojiDrawables.put("1f446_1f3fd", 1320);
		emojiDrawables.put("1f446_1f3fc", 1319);
		emojiDrawables.put("1f446_1f3fb", 1318);
		emojiDrawables.put("1f6cc_1f3fb", 735);
		emojiDrawables.put("1f48b", 1409);
		emojiDrawables.put("1f48a", 707);
		emojiDrawables.put("1f6cc_1f3fc", 736);
		emojiDrawables.put("1f6cc_1f3fd", 737);
		emojiDrawables.put("1f48d", 1407);
		emojiDrawables.put("1f6cc_1f3fe", 738);
		emojiDrawables.put("1f48c", 758);
		emojiDrawables.put("1f48f", 2337);
		emojiDrawables.put("1f48e", 673);
		emojiDrawables.put("1f9dc_1f3fb_2640", 1998);
		emojiDrawables.put("1f9dc_1f3fb_2642", 2004);
		emojiDrawables.put("1f1f7_1f1f8", 2751);
		emojiDrawables.put("1f469_1f3fe_1f3ed", 1743);
		emojiDrawables.put("1f469_1f3fe_1f3eb", 1731);
		emojiDrawables.put("1f1f7_1f1f4", 2743);
		emojiDrawables.put("1f468_1f3fe_1f9b0", 1503);
		emojiDrawables.put("1f468_1f3fe_1f9b1", 1515);
		emojiDrawables.put("1f468_1f3fe_1f9b2", 1539);
		emojiDrawables.put("1f468_1f3fe_1f9b3", 1527);
		emojiDrawables.put("1f489", 708);
		emojiDrawables.put("1f469_1f469_1f466_1f466", 2350);
		emojiDrawables.put("1f47a", 1195);
		emojiDrawables.put("1f1f7_1f1ea", 2742);
		emojiDrawables.put("1f47c", 2027);
		emojiDrawables.put("1f47b", 1198);
		emojiDrawables.put("1f47e", 1202);
		emojiDrawables.put("1f47d", 1201);
		emojiDrawables.put("1f47f", 1193);
		emojiDrawables.put("1f6cc_1f3ff", 739);
		emojiDrawables.put("1f491", 2333);
		emojiDrawables.put("1f490", 942);
		emojiDrawables.put("1f493", 12);
		emojiDrawables.put("1f492", 2528);
		emojiDrawables.put("1f495", 10);
		emojiDrawables.put("1f494", 8);
		emojiDrawables.put("1f497", 13);
		emojiDrawables.put("1f496", 14);
		emojiDrawables.put("1f499", 5);
		emojiDrawables.put("1f498", 15);
		emojiDrawables.put("1f479", 1194);
		emojiDrawables.put("1f478", 1871);
		emojiDrawables.put("1f3c7_1f3fe", 424);
		emojiDrawables.put("1f3c7_1f3ff", 425);
		emojiDrawables.put("1f1f8_1f1e7", 2759);
		emojiDrawables.put("1f926_1f3fc_2642", 2149);
		emojiDrawables.put("1f1f8_1f1e6", 2749);
		emojiDrawables.put("1f46b", 2330);
		emojiDrawables.put("1f1f8_1f1e9", 2772);
		emojiDrawables.put("1f46a", 2341);
		emojiDrawables.put("1f1f8_1f1e8", 2752);
		emojiDrawables.put("1f46d", 2331);
		emojiDrawables.put("1f46c", 2332);
		emojiDrawables.put("1f46f", 2285);
		emojiDrawables.put("1f46e", 1595);
		emojiDrawables.put("1f926_1f3fc_2640", 2143);
		emojiDrawables.put("1f468_1f3fe_1f692", 1821);
		emojiDrawables.put("2049", 92);
		emojiDrawables.put("1f480", 1199);
		emojiDrawables.put("1f468_1f3fb_1f527", 1782);
		emojiDrawables.put("1f482", 1631);
		emojiDrawables.put("203c", 91);
		emojiDrawables.put("1f3c7_1f3fb", 421);
		emojiDrawables.put("1f481", 2063);
		emojiDrawables.put("1f3c7_1f3fc", 422);
		emojiDrawables.put("1f484", 1408);
		emojiDrawables.put("1f3c7_1f3fd", 423);
		emojiDrawables.put("1f469_1f3fb_1f527", 1776);
		emojiDrawables.put("1f483", 2273);
		emojiDrawables.put("26f9_1f3fc_2640", 373);
		emojiDrawables.put("1f447_1f3fb", 1324);
		emojiDrawables.put("1f486", 2225);
		emojiDrawables.put("1f485", 2261);
		emojiDrawables.put("27bf", 203);
		emojiDrawables.put("1f004", 251);
		emojiDrawables.put("26f9_1f3fc_2642", 379);
		emojiDrawables.put("1f488", 698);
		emojiDrawables.put("1f447_1f3fd", 1326);
		emojiDrawables.put("1f447_1f3fc", 1325);
		emojiDrawables.put("1f487", 2207);
		emojiDrawables.put("1f468", 1469);
		emojiDrawables.put("1f467", 1439);
		emojiDrawables.put("1f64b_1f3fe_2640", 2127);
		emojiDrawables.put("1f486_1f3fd_2642", 2240);
		emojiDrawables.put("1f469", 1457);
		emojiDrawables.put("1f486_1f3fd_2640", 2234);
		emojiDrawables.put("1f64b_1f3fe_2642", 2133);
		emojiDrawables.put("1f45a", 2368);
		emojiDrawables.put("1f45c", 2394);
		emojiDrawables.put("1f45b", 2393);
		emojiDrawables.put("1f45e", 2379);
		emojiDrawables.put("1f45d", 2392);
		emojiDrawables.put("1f468_1f3fd_1f9b1", 1514);
		emojiDrawables.put("1f468_1f3fd_1f9b2", 1538);
		emojiDrawables.put("1f45f", 2380);
		emojiDrawables.put("1f468_1f3fd_1f9b0", 1502);
		emojiDrawables.put("1f468_1f3fd_1f9b3", 1526);
		emojiDrawables.put("1f469_1f3fb_1f52c", 1788);
		emojiDrawables.put("1f471", 1475);
		emojiDrawables.put("1f470", 1859);
		emojiDrawables.put("1f473", 1571);
		emojiDrawables.put("1f446_1f3ff", 1322);
		emojiDrawables.put("1f472", 1565);
		emojiDrawables.put("1f468_1f3fb_1f52c", 1794);
		emojiDrawables.put("1f475", 1547);
		emojiDrawables.put("1f474", 1559);
		emojiDrawables.put("1f477", 1613);
		emojiDrawables.put("1f476", 1433);
		emojiDrawables.put("1f457", 2372);
		emojiDrawables.put("1f456", 2370);
		emojiDrawables.put("1f459", 2373);
		emojiDrawables.put("1f458", 2374);
		emojiDrawables.put("1f468_2708", 1829);
		emojiDrawables.put("1f44b", 1359);
		emojiDrawables.put("1f44a", 1251);
		emojiDrawables.put("1f44d", 1239);
		emojiDrawables.put("1f44c", 1299);
		emojiDrawables.put("1f44f", 1232);
		emojiDrawables.put("1f44e", 1245);
		emojiDrawables.put("1f1f8_1f1ea", 2775);
		emojiDrawables.put("1f93e_1f3fe_2642", 400);
		emojiDrawables.put("1f46e_1f3ff_2642", 1612);
		emojiDrawables.put("1f93e_1f3fe_2640", 394);
		emojiDrawables.put("1f46e_1f3ff_2640", 1606);
		emojiDrawables.put("1f460", 2376);
		emojiDrawables.put("1f1f8_1f1ef", 2819);
		emojiDrawables.put("1f462", 2378);
		emojiDrawables.put("1f461", 2377);
		emojiDrawables.put("1f464", 1431);
		emojiDrawables.put("1f1f8_1f1ec", 2754);
		emojiDrawables.put("1f463", 1424);
		emojiDrawables.put("1f466", 1451);
		emojiDrawables.put("1f1f8_1f1ee", 2757);
		emojiDrawables.put("1f465", 1432);
		emojiDrawables.put("1f1f8_1f1ed", 2767);
		emojiDrawables.put("1f3cb_2642", 338);
		emojiDrawables.put("1f446", 1317);
		emojiDrawables.put("1f447_1f3ff", 1328);
		emojiDrawables.put("1f1f8_1f1f0", 2756);
		emojiDrawables.put("1f447_1f3fe", 1327);
		emojiDrawables.put("1f445", 1411);
		emojiDrawables.put("1f6b4_1f3fc", 554);
		emojiDrawables.put("1f448", 1305);
		emojiDrawables.put("1f1f8_1f1f2", 2747);
		emojiDrawables.put("1f6b4_1f3fb", 553);
		emojiDrawables.put("1f447", 1323);
		emojiDrawables.put("1f1f8_1f1f1", 2753);
		emojiDrawables.put("1f449", 1311);
		emojiDrawables.put("1f3f4_e0067_e0062_e0077_e006c_e0073_e007f", 2799);
		emojiDrawables.put("1f3cb_2640", 332);
		emojiDrawables.put("1f9d8_1f3fd_2642", 441);
		emojiDrawables.put("1f1f8_1f1f8", 2763);
		emojiDrawables.put("1f1f8_1f1f7", 2773);
		emojiDrawables.put("1f1f8_1f1f9", 2748);
		emojiDrawables.put("1f43a", 857);
		emojiDrawables.put("1f469_1f3ff_1f3eb", 1732);
		emojiDrawables.put("1f1f8_1f1f4", 2760);
		emojiDrawables.put("1f1f8_1f1f3", 2750);
		emojiDrawables.put("1f9d8_1f3fd_2640", 435);
		emojiDrawables.put("1f43c", 829);
		emojiDrawables.put("1f469_1f3ff_1f3ed", 1744);
		emojiDrawables.put("1f43b", 828);
		emojiDrawables.put("1f43e", 923);
		emojiDrawables.put("1f43d", 837);
		emojiDrawables.put("1f468_1f3fe_1f680", 1845);
		emojiDrawables.put("1f43f", 921);
		emojiDrawables.put("1f481_2642", 2075);
		emojiDrawables.put("1f451", 2391);
		emojiDrawables.put("1f450", 1220);
		emojiDrawables.put("1f468_1f3fd_1f692", 1820);
		emojiDrawables.put("1f9db_1f3fb_2642", 1980);
		emojiDrawables.put("1f481_2640", 2069);
		emojiDrawables.put("1f6b4_1f3fe", 556);
		emojiDrawables.put("1f453", 2397);
		emojiDrawables.put("1f6b4_1f3fd", 555);
		emojiDrawables.put("1f9db_1f3fb_2640", 1974);
		emojiDrawables.put("1f452", 2388);
		emojiDrawables.put("1f455", 2369);
		emojiDrawables.put("1f6b4_1f3ff", 557);
		emojiDrawables.put("1f454", 2371);
		emojiDrawables.put("1f435", 839);
		emojiDrawables.put("1f9da_1f3ff_2642", 2026);
		emojiDrawables.put("1f434", 859);
		emojiDrawables.put("1f437", 836);
		emojiDrawables.put("1f436", 821);
		emojiDrawables.put("1f439", 824);
		emojiDrawables.put("1f438", 838);
		emojiDrawables.put("1f1f7_1f1fc", 2745);
		emojiDrawables.put("1f1f7_1f1fa", 2744);
		emojiDrawables.put("1f42b", 900);
		emojiDrawables.put("1f42a", 899);
		emojiDrawables.put("1f42d", 823);
		emojiDrawables.put("1f42c", 887);
		emojiDrawables.put("1f42f", 833);
		emojiDrawables.put("1f42e", 835);
		emojiDrawables.put("1f3cb_1f3fc_2642", 340);
		emojiDrawables.put("1f3cb_1f3fc_2640", 334);
		emojiDrawables.put("1f468_1f469_1f467_1f466", 2344);
		emojiDrawables.put("1f440", 1426);
		emojiDrawables.put("1f468_1f3fd_1f680", 1844);
		emojiDrawables.put("1f468_1f469_1f467_1f467", 2346);
		emojiDrawables.put("1f442", 1412);
		emojiDrawables.put("1f468_1f3ff_1f52c", 1798);
		emojiDrawables.put("1f441", 1425);
		emojiDrawables.put("1f444", 1410);
		emojiDrawables.put("1f443", 1418);
		emojiDrawables.put("1f424", 847);
		emojiDrawables.put("1f6b5_1f3fd_2640", 543);
		emojiDrawables.put("1f423", 848);
		emojiDrawables.put("1f426", 846);
		emojiDrawables.put("1f425", 849);
		emojiDrawables.put("1f428", 832);
		emojiDrawables.put("1f64d_1f3ff_2640", 2200);
		emojiDrawables.put("1f427", 845);
		emojiDrawables.put("1f429", 913);
		emojiDrawables.put("1f468_1f3ff_1f527", 1786);
		emojiDrawables.put("1f41a", 865);
		emojiDrawables.put("1f41c", 867);
		emojiDrawables.put("1f41b", 862);
		emojiDrawables.put("1f41e", 866);
		emojiDrawables.put("1f1f8_1f1fb", 2628);
		emojiDrawables.put("1f41d", 861);
		emojiDrawables.put("1f41f", 886);
		emojiDrawables.put("1f9b8_1f3fe_2640", 1905);
		emojiDrawables.put("1f64d_1f3ff_2642", 2206);
		emojiDrawables.put("1f9b8_1f3fe_2642", 1911);
		emojiDrawables.put("1f431", 822);
		emojiDrawables.put("1f1f8_1f1fd", 2755);
		emojiDrawables.put("1f430", 825);
		emojiDrawables.put("1f433", 888);
		emojiDrawables.put("1f9da_1f3ff_2640", 2020);
		emojiDrawables.put("1f1f8_1f1ff", 2774);
		emojiDrawables.put("1f6b5_1f3fd_2642", 549);
		emojiDrawables.put("1f432", 925);
		emojiDrawables.put("1f1f8_1f1fe", 2777);
		emojiDrawables.put("1f482_1f3ff_2642", 1648);
		emojiDrawables.put("1f469_1f3fb_1f3eb", 1728);
		emojiDrawables.put("1f9db_1f3fe_2640", 1977);
		emojiDrawables.put("1f1ed_1f1f2", 2817);
		emojiDrawables.put("1f469_1f3fb_1f3ed", 1740);
		emojiDrawables.put("1f9da_2640", 2015);
		emojiDrawables.put("1f1ed_1f1f3", 2659);
		emojiDrawables.put("1f1ed_1f1f0", 2660);
		emojiDrawables.put("1f468_1f3fc_1f680", 1843);
		emojiDrawables.put("1f1ed_1f1f9", 2658);
		emojiDrawables.put("1f482_1f3ff_2640", 1642);
		emojiDrawables.put("1f1ed_1f1f7", 2617);
		emojiDrawables.put("1f469_1f3fd_1f3a8", 1802);
		emojiDrawables.put("1f1f9_1f1fc", 2778);
		emojiDrawables.put("1f1f9_1f1fb", 2792);
		emojiDrawables.put("1f469_1f3fd_1f3a4", 1718);
		emojiDrawables.put("1f1f9_1f1ff", 2780);
		emojiDrawables.put("1f468_1f3fd_1f4bb", 1760);
		emojiDrawables.put("1f468_1f3fd_1f4bc", 1772);
		emojiDrawables.put("1f470_1f3fb", 1860);
		emojiDrawables.put("1f6f0", 2474);
		emojiDrawables.put("1f470_1f3fd", 1862);
		emojiDrawables.put("1f470_1f3fc", 1861);
		emojiDrawables.put("1f470_1f3ff", 1864);
		emojiDrawables.put("1f6f4", 2444);
		emojiDrawables.put("1f470_1f3fe", 1863);
		emojiDrawables.put("1f6f3", 2482);
		emojiDrawables.put("1f6f6", 2478);
		emojiDrawables.put("1f6f5", 2446);
		emojiDrawables.put("1f6f8", 2476);
		emojiDrawables.put("1f6f7", 317);
		emojiDrawables.put("1f6f9", 314);
		emojiDrawables.put("1f64b_1f3ff", 2122);
		emojiDrawables.put("1f64b_1f3fd", 2120);
		emojiDrawables.put("1f64b_1f3fe", 2121);
		emojiDrawables.put("1f64b_1f3fb", 2118);
		emojiDrawables.put("1f64b_1f3fc", 2119);
		emojiDrawables.put("1f6ec", 2470);
		emojiDrawables.put("1f9db_1f3fe_2642", 1983);
		emojiDrawables.put("1f6eb", 2469);
		emojiDrawables.put("1f6cc", 734);
		emojiDrawables.put("1f6cb", 732);
		emojiDrawables.put("1f6ce", 728);
		emojiDrawables.put("1f6cd", 742);
		emojiDrawables.put("1f6cf", 733);
		emojiDrawables.put("1f6e1", 691);
		emojiDrawables.put("1f6e0", 681);
		emojiDrawables.put("1f6e3", 2536);
		emojiDrawables.put("1f6e2", 665);
		emojiDrawables.put("1f6e5", 2481);
		emojiDrawables.put("1f6e4", 2535);
		emojiDrawables.put("1f6e9", 2471);
		emojiDrawables.put("1f6bb", 126);
		emojiDrawables.put("1f938_1f3fc_2640", 355);
		emojiDrawables.put("1f475_1f3fb", 1548);
		emojiDrawables.put("1f6ba", 124);
		emojiDrawables.put("1f475_1f3fc", 1549);
		emojiDrawables.put("1f64b_1f3fb_2640", 2124);
		emojiDrawables.put("23e9", 164);
		emojiDrawables.put("1f6bd", 710);
		emojiDrawables.put("1f475_1f3fd", 1550);
		emojiDrawables.put("1f6bc", 125);
		emojiDrawables.put("1f475_1f3fe", 1551);
		emojiDrawables.put("1f64b_1f3fb_2642", 2130);
		emojiDrawables.put("1f6bf", 712);
		emojiDrawables.put("1f475_1f3ff", 1552);
		emojiDrawables.put("1f6be", 114);
		emojiDrawables.put("1f938_1f3fc_2642", 361);
		emojiDrawables.put("1f6d0", 28);
		emojiDrawables.put("1f6d2", 743);
		emojiDrawables.put("1f6d1", 73);
		emojiDrawables.put("1f9dd_1f3fd_2640", 1958);
		emojiDrawables.put("23cf", 156);
		emojiDrawables.put("1f575_1f3fc_2642", 1663);
		emojiDrawables.put("1f9da_2642", 2021);
		emojiDrawables.put("1f575_1f3fc_2640", 1657);
		emojiDrawables.put("1f6aa", 731);
		emojiDrawables.put("1f9da_1f3fc_2640", 2017);
		emojiDrawables.put("1f6ac", 692);
		emojiDrawables.put("1f6ab", 76);
		emojiDrawables.put("23f9", 160);
		emojiDrawables.put("1f6ae", 127);
		emojiDrawables.put("23f8", 158);
		emojiDrawables.put("26f9_1f3ff_2642", 382);
		emojiDrawables.put("1f6ad", 86);
		emojiDrawables.put("26f9_1f3ff_2640", 376);
		emojiDrawables.put("1f9da_1f3fc_2642", 2023);
		emojiDrawables.put("1f6af", 81);
		emojiDrawables.put("23ec", 167);
		emojiDrawables.put("23eb", 166);
		emojiDrawables.put("23ea", 165);
		emojiDrawables.put("1f9dd_1f3fd_2642", 1964);
		emojiDrawables.put("1f6c1", 713);
		emojiDrawables.put("1f6c0", 714);
		emojiDrawables.put("1f6c3", 120);
		emojiDrawables.put("1f472_1f3fc", 1567);
		emojiDrawables.put("1f6c2", 119);
		emojiDrawables.put("1f472_1f3fd", 1568);
		emojiDrawables.put("1f6c5", 122);
		emojiDrawables.put("1f6c4", 121);
		emojiDrawables.put("1f472_1f3fb", 1566);
		emojiDrawables.put("1f468_2764_1f468", 2336);
		emojiDrawables.put("1f3cb_1f3ff_2642", 343);
		emojiDrawables.put("23f3", 654);
		emojiDrawables.put("23f2", 650);
		emojiDrawables.put("23f1", 649);
		emojiDrawables.put("23f0", 651);
		emojiDrawables.put("1f468_1f9b2", 1535);
		emojiDrawables.put("1f468_1f9b3", 1523);
		emojiDrawables.put("1f3cb_1f3ff_2640", 337);
		emojiDrawables.put("1f468_1f9b0", 1499);
		emojiDrawables.put("1f472_1f3fe", 1569);
		emojiDrawables.put("1f468_1f9b1", 1511);
		emojiDrawables.put("1f472_1f3ff", 1570);
		emojiDrawables.put("1f477_1f3fc_2640", 1621);
		emojiDrawables.put("1f39b", 648);
		emojiDrawables.put("1f477_1f3fc_2642", 1627);
		emojiDrawables.put("1f39a", 647);
		emojiDrawables.put("1f3c4_1f3fb_2642", 457);
		emojiDrawables.put("1f39f", 579);
		emojiDrawables.put("23fa", 161);
		emojiDrawables.put("1f3c4_1f3fb_2640", 451);
		emojiDrawables.put("1f39e", 639);
		emojiDrawables.put("1f646_1f3fe_2642", 2115);
		emojiDrawables.put("1f6b0", 711);
		emojiDrawables.put("1f6b2", 2445);
		emojiDrawables.put("1f6b1", 83);
		emojiDrawables.put("1f6b4", 552);
		emojiDrawables.put("1f469_1f4bb", 1751);
		emojiDrawables.put("1f6b3", 82);
		emojiDrawables.put("1f469_1f4bc", 1763);
		emojiDrawables.put("1f6b6", 2294);
		emojiDrawables.put("23ef", 159);
		emojiDrawables.put("1f6b5", 534);
		emojiDrawables.put("1f6b8", 97);
		emojiDrawables.put("23ee", 163);
		emojiDrawables.put("1f6b7", 80);
		emojiDrawables.put("23ed", 162);
		emojiDrawables.put("1f6b9", 123);
		emojiDrawables.put("1f9d9_1f3fd_2640", 1940);
		emojiDrawables.put("1f9d9_1f3fd_2642", 1946);
		emojiDrawables.put("1f469_1f3ff_1f3a4", 1720);
		emojiDrawables.put("1f9b9_1f3fe_2640", 1923);
		emojiDrawables.put("1f38a", 748);
		emojiDrawables.put("1f469_1f3ff_1f3a8", 1804);
		emojiDrawables.put("1f38c", 2673);
		emojiDrawables.put("1f38b", 936);
		emojiDrawables.put("1f38e", 750);
		emojiDrawables.put("1f38d", 935);
		emojiDrawables.put("1f9b9_1f3fe_2642", 1929);
		emojiDrawables.put("1f64d_1f3fe", 2193);
		emojiDrawables.put("1f38f", 746);
		emojiDrawables.put("1f64d_1f3fd", 2192);
		emojiDrawables.put("1f64d_1f3fc", 2191);
		emojiDrawables.put("1f6b4_1f3fd_2642", 567);
		emojiDrawables.put("1f64d_1f3fb", 2190);
		emojiDrawables.put("270b_1f3fe", 1339);
		emojiDrawables.put("1f6a1", 2453);
		emojiDrawables.put("1f6b4_1f3fd_2640", 561);
		emojiDrawables.put("270b_1f3fd", 1338);
		emojiDrawables.put("1f6a0", 2454);
		emojiDrawables.put("1f6a3", 498);
		emojiDrawables.put("270b_1f3ff", 1340);
		emojiDrawables.put("1f64d_1f3ff", 2194);
		emojiDrawables.put("1f6a2", 2484);
		emojiDrawables.put("1f6a5", 2489);
		emojiDrawables.put("1f6a4", 2480);
		emojiDrawables.put("270b_1f3fc", 1337);
		emojiDrawables.put("1f468_1f692", 1817);
		emojiDrawables.put("1f6a7", 2487);
		emojiDrawables.put("270b_1f3fb", 1336);
		emojiDrawables.put("1f6a6", 2488);
		emojiDrawables.put("261d_1f3ff", 1334);
		emojiDrawables.put("1f6a9", 2558);
		emojiDrawables.put("1f6a8", 2448);
		emojiDrawables.put("261d_1f3fd", 1332);
		emojiDrawables.put("261d_1f3fe", 1333);
		emojiDrawables.put("261d_1f3fb", 1330);
		emojiDrawables.put("261d_1f3fc", 1331);
		emojiDrawables.put("1f37b", 1090);
		emojiDrawables.put("1f37a", 1089);
		emojiDrawables.put("1f37d", 1099);
		emojiDrawables.put("1f9d7_1f3fe_2642", 532);
		emojiDrawables.put("1f37c", 1084);
		emojiDrawables.put("1f37f", 1075);
		emojiDrawables.put("1f9d7_1f3fe_2640", 526);
		emojiDrawables.put("1f37e", 1096);
		emojiDrawables.put("1f443_1f3fb", 1419);
		emojiDrawables.put("1f443_1f3fc", 1420);
		emojiDrawables.put("1f443_1f3fd", 1421);
		emojiDrawables.put("1f390", 752);
		emojiDrawables.put("1f443_1f3fe", 1422);
		emojiDrawables.put("1f443_1f3ff", 1423);
		emojiDrawables.put("1f392", 2396);
		emojiDrawables.put("1f391", 2538);
		emojiDrawables.put("1f393", 2389);
		emojiDrawables.put("1f396", 575);
		emojiDrawables.put("1f397", 577);
		emojiDrawables.put("2935", 184);
		emojiDrawables.put("2934", 183);
		emojiDrawables.put("1f399", 646);
		emojiDrawables.put("1f1ea_1f1ec", 2627);
		emojiDrawables.put("1f1ea_1f1ea", 2631);
		emojiDrawables.put("270d_1f3fc", 1397);
		emojiDrawables.put("270d_1f3fb", 1396);
		emojiDrawables.put("270d_1f3fe", 1399);
		emojiDrawables.put("270d_1f3fd", 1398);
		emojiDrawables.put("1f1ea_1f1ed", 2808);
		emojiDrawables.put("270d_1f3ff", 1400);
		emojiDrawables.put("1f1ea_1f1f8", 2764);
		emojiDrawables.put("1f1ea_1f1f7", 2630);
		emojiDrawables.put("1f1ea_1f1f9", 2632);
		emojiDrawables.put("1f6b6_1f3fc_2640", 2302);
		emojiDrawables.put("1f64e_1f3fb", 2172);
		emojiDrawables.put("1f64e_1f3fd", 2174);
		emojiDrawables.put("1f64e_1f3fc", 2173);
		emojiDrawables.put("1f468_1f3ff_1f4bb", 1762);
		emojiDrawables.put("1f468_1f3ff_1f4bc", 1774);
		emojiDrawables.put("1f468_1f680", 1841);
		emojiDrawables.put("1f473_1f3fd", 1574);
		emojiDrawables.put("1f473_1f3fe", 1575);
		emojiDrawables.put("1f1ea_1f1e6", 2815);
		emojiDrawables.put("1f473_1f3ff", 1576);
		emojiDrawables.put("1f64e_1f3ff", 2176);
		emojiDrawables.put("1f487_2640", 2213);
		emojiDrawables.put("1f64e_1f3fe", 2175);
		emojiDrawables.put("1f473_1f3fb", 1572);
		emojiDrawables.put("1f487_2642", 2219);
		emojiDrawables.put("1f473_1f3fc", 1573);
		emojiDrawables.put("1f1ea_1f1e8", 2626);
		emojiDrawables.put("1f6b6_1f3fc_2642", 2308);
		emojiDrawables.put("1f9dd_2640", 1955);
		emojiDrawables.put("1f474_1f3fb", 1560);
		emojiDrawables.put("1f473_1f3fe_2640", 1581);
		emojiDrawables.put("1f9dd_2642", 1961);
		emojiDrawables.put("1f474_1f3fe", 1563);
		emojiDrawables.put("1f474_1f3ff", 1564);
		emojiDrawables.put("1f474_1f3fc", 1561);
		emojiDrawables.put("1f474_1f3fd", 1562);
		emojiDrawables.put("1f473_1f3fe_2642", 1587);
		emojiDrawables.put("1f938_1f3ff_2642", 364);
		emojiDrawables.put("1f1ea_1f1fa", 2633);
		emojiDrawables.put("1f3ca_1f3fd_2640", 471);
		emojiDrawables.put("1f468_1f3fb_1f4bc", 1770);
		emojiDrawables.put("1f469_2764_1f48b_1f469", 2339);
		emojiDrawables.put("1f3ca_1f3fd_2642", 477);
		emojiDrawables.put("1f468_1f3fb_1f4bb", 1758);
		emojiDrawables.put("1f469_2764_1f48b_1f468", 2338);
		emojiDrawables.put("1f93d_1f3ff_2640", 491);
		emojiDrawables.put("1f469_1f3fb_1f3a8", 1800);
		emojiDrawables.put("1f93d_1f3ff_2642", 497);
		emojiDrawables.put("1f938_1f3ff_2640", 358);
		emojiDrawables.put("1f1eb_1f1ef", 2636);
		emojiDrawables.put("1f1eb_1f1ee", 2637);
		emojiDrawables.put("1f469_1f3fb_1f3a4", 1716);
		emojiDrawables.put("1f1eb_1f1f0", 2634);
		emojiDrawables.put("1f575_1f3ff_2640", 1660);
		emojiDrawables.put("1f1eb_1f1f2", 2705);
		emojiDrawables.put("1f575_1f3ff_2642", 1666);
		emojiDrawables.put("1f1eb_1f1f4", 2635);
		emojiDrawables.put("1f1eb_1f1f7", 2638);
		emojiDrawables.put("1f481_1f3fd_2642", 2078);
		emojiDrawables.put("1f481_1f3fd_2640", 2072);
		emojiDrawables.put("1f468_1f3fe_1f4bc", 1773);
		emojiDrawables.put("1f1ec_1f1e6", 2642);
		emojiDrawables.put("1f1ec_1f1e7", 2796);
		emojiDrawables.put("1f1ec_1f1e9", 2650);
		emojiDrawables.put("1f9b9_1f3fb_2640", 1919);
		emojiDrawables.put("1f9b9_1f3fb_2642", 1926);
		emojiDrawables.put("1f1ec_1f1f1", 2649);
		emojiDrawables.put("1f1ec_1f1f2", 2643);
		emojiDrawables.put("1f1ec_1f1f3", 2655);
		emojiDrawables.put("1f1ec_1f1f5", 2651);
		emojiDrawables.put("1f1ec_1f1f6", 2629);
		emojiDrawables.put("1f1ec_1f1f7", 2648);
		emojiDrawables.put("1f1ec_1f1f8", 2758);
		emojiDrawables.put("1f1ec_1f1f9", 2653);
		emojiDrawables.put("1f646_1f3fb_2640", 2106);
		emojiDrawables.put("1f646_1f3fb_2642", 2112);
		emojiDrawables.put("1f471_1f3ff_2640", 1486);
		emojiDrawables.put("1f1ec_1f1ea", 2644);
		emojiDrawables.put("1f1ec_1f1eb", 2639);
		emojiDrawables.put("1f1ec_1f1ec", 2654);
		emojiDrawables.put("1f1ec_1f1ed", 2646);
		emojiDrawables.put("1f1ec_1f1ee", 2647);
		emojiDrawables.put("1f471_1f3ff_2642", 1492);
		emojiDrawables.put("1f1ee_1f1e8", 2600);
		emojiDrawables.put("1f1ee_1f1e9", 2664);
		emojiDrawables.put("1f1ef_1f1ea", 2674);
		emojiDrawables.put("1f468_1f3fb_2708", 1830);
		emojiDrawables.put("1f477_2642", 1625);
		emojiDrawables.put("1f1ec_1f1fa", 2652);
		emojiDrawables.put("1f477_2640", 1619);
		emojiDrawables.put("1f1ec_1f1fc", 2656);
		emojiDrawables.put("1f1ef_1f1f2", 2671);
		emojiDrawables.put("1f1ec_1f1fe", 2657);
		emojiDrawables.put("1f477_1f3fe", 1617);
		emojiDrawables.put("1f477_1f3fd", 1616);
		emojiDrawables.put("1f1ef_1f1f4", 2675);
		emojiDrawables.put("1f477_1f3ff", 1618);
		emojiDrawables.put("1f1ef_1f1f5", 2672);
		emojiDrawables.put("1f477_1f3fc", 1615);
		emojiDrawables.put("1f477_1f3fb", 1614);
		emojiDrawables.put("1f1ee_1f1f9", 2670);
		emojiDrawables.put("1f9d7_1f3fb_2640", 523);
		emojiDrawables.put("1f1ee_1f1f6", 2666);
		emojiDrawables.put("1f1ee_1f1f7", 2665);
		emojiDrawables.put("1f9d7_1f3fb_2642", 529);
		emojiDrawables.put("1f1ee_1f1f8", 2662);
		emojiDrawables.put("1f1ee_1f1f1", 2669);
		emojiDrawables.put("1f1ee_1f1f2", 2668);
		emojiDrawables.put("1f1ee_1f1f3", 2663);
		emojiDrawables.put("1f1ee_1f1f4", 2591);
		emojiDrawables.put("1f64e_1f3fc_2642", 2185);
		emojiDrawables.put("1f64e_1f3fc_2640", 2179);
		emojiDrawables.put("1f478_1f3fb", 1872);
		emojiDrawables.put("1f478_1f3ff", 1876);
		emojiDrawables.put("1f478_1f3fe", 1875);
		emojiDrawables.put("1f1ed_1f1fa", 2661);
		emojiDrawables.put("1f478_1f3fd", 1874);
		emojiDrawables.put("1f468_1f3fe_1f4bb", 1761);
		emojiDrawables.put("1f478_1f3fc", 1873);
		emojiDrawables.put("1f1ee_1f1ea", 2667);
		emojiDrawables.put("1f534", 214);
		emojiDrawables.put("1f533", 222);
		emojiDrawables.put("1f536", 220);
		emojiDrawables.put("1f535", 215);
		emojiDrawables.put("1f538", 218);
		emojiDrawables.put("1f537", 221);
		emojiDrawables.put("26f9_2642", 377);
		emojiDrawables.put("1f3ca_1f3fc_2642", 476);
		emojiDrawables.put("1f1fa_1f1ec", 2793);
		emojiDrawables.put("1f539", 219);
		emojiDrawables.put("26f9_2640", 371);
		emojiDrawables.put("1f6a3_1f3fb", 499);
		emojiDrawables.put("1f469_1f3fb_1f9b0", 1494);
		emojiDrawables.put("1f6a3_1f3fc", 500);
		emojiDrawables.put("1f469_1f3fb_1f9b1", 1506);
		emojiDrawables.put("1f469_1f3fb_1f9b2", 1530);
		emojiDrawables.put("1f3ca_1f3fc_2640", 470);
		emojiDrawables.put("1f469_1f3fb_1f9b3", 1518);
		emojiDrawables.put("1f468_1f3fc_2696", 1855);
		emojiDrawables.put("1f468_1f3fc_2695", 1675);
		emojiDrawables.put("1f6a3_1f3fe_2642", 514);
		emojiDrawables.put("1f52a", 688);
		emojiDrawables.put("1f6a3_1f3fe_2640", 508);
		emojiDrawables.put("1f52c", 705);
		emojiDrawables.put("1f1e7_1f1f8", 2577);
		emojiDrawables.put("1f52b", 686);
		emojiDrawables.put("1f449_1f3fb", 1312);
		emojiDrawables.put("1f1e7_1f1f7", 2590);
		emojiDrawables.put("1f52e", 696);
		emojiDrawables.put("1f468_1f3fd_1f52c", 1796);
		emojiDrawables.put("1f1fa_1f1f8", 2800);
		emojiDrawables.put("1f52d", 704);
		emojiDrawables.put("1f1e7_1f1f9", 2586);
		emojiDrawables.put("1f6a3_1f3ff", 503);
		emojiDrawables.put("1f1e7_1f1f4", 2587);
		emojiDrawables.put("1f1fa_1f1f2", 2821);
		emojiDrawables.put("1f52f", 24);
		emojiDrawables.put("1f1e7_1f1f3", 2593);
		emojiDrawables.put("1f1fa_1f1f3", 2822);
		emojiDrawables.put("1f6a3_1f3fd", 501);
		emojiDrawables.put("1f1e7_1f1f6", 2602);
		emojiDrawables.put("1f6a3_1f3fe", 502);
		emojiDrawables.put("1f1e7_1f1f2", 2585);
		emojiDrawables.put("1f1e7_1f1f1", 2766);
		emojiDrawables.put("1f523", 131);
		emojiDrawables.put("1f1fa_1f1ff", 2802);
		emojiDrawables.put("1f522", 153);
		emojiDrawables.put("1f525", 974);
		emojiDrawables.put("1f46e_1f3fb_2640", 1602);
		emojiDrawables.put("1f524", 133);
		emojiDrawables.put("1f527", 678);
		emojiDrawables.put("1f526", 661);
		emojiDrawables.put("1f469_1f9b0", 1493);
		emojiDrawables.put("1f529", 683);
		emojiDrawables.put("1f469_1f9b1", 1505);
		emojiDrawables.put("1f468_1f3fd_1f527", 1784);
		emojiDrawables.put("1f528", 679);
		emojiDrawables.put("1f469_1f9b2", 1529);
		emojiDrawables.put("1f1fa_1f1fe", 2801);
		emojiDrawables.put("1f469_1f9b3", 1517);
		emojiDrawables.put("1f3cc_1f3ff_2642", 419);
		emojiDrawables.put("1f3c4_1f3fc", 446);
		emojiDrawables.put("1f3c4_1f3fb", 445);
		emojiDrawables.put("1f3cc_1f3ff_2640", 413);
		emojiDrawables.put("1f3c4_1f3fe", 448);
		emojiDrawables.put("1f99b", 898);
		emojiDrawables.put("1f46e_1f3fb_2642", 1608);
		emojiDrawables.put("1f3c4_1f3fd", 447);
		emojiDrawables.put("1f99a", 855);
		emojiDrawables.put("1f99d", 827);
		emojiDrawables.put("1f3c4_1f3ff", 449);
		emojiDrawables.put("1f99c", 854);
		emojiDrawables.put("1f51b", 206);
		emojiDrawables.put("1f99f", 872);
		emojiDrawables.put("1f1e7_1f1e7", 2580);
		emojiDrawables.put("1f51a", 204);
		emojiDrawables.put("1f99e", 883);
		emojiDrawables.put("1f1e7_1f1e6", 2588);
		emojiDrawables.put("1f51d", 207);
		emojiDrawables.put("1f1e7_1f1e9", 2579);
		emojiDrawables.put("1f51c", 208);
		emojiDrawables.put("1f51f", 152);
		emojiDrawables.put("1f51e", 84);
		emojiDrawables.put("1f937_2640", 2159);
		emojiDrawables.put("1f937_2642", 2165);
		emojiDrawables.put("1f530", 100);
		emojiDrawables.put("1f9dc_1f3fb", 1992);
		emojiDrawables.put("1f9dc_1f3fc", 1993);
		emojiDrawables.put("1f532", 223);
		emojiDrawables.put("1f531", 98);
		emojiDrawables.put("1f996", 877);
		emojiDrawables.put("1f512", 2552);
		emojiDrawables.put("1f511", 729);
		emojiDrawables.put("1f995", 878);
		emojiDrawables.put("1f514", 236);
		emojiDrawables.put("1f998", 830);
		emojiDrawables.put("1f997", 868);
		emojiDrawables.put("1f513", 2553);
		emojiDrawables.put("1f516", 800);
		emojiDrawables.put("1f515", 237);
		emojiDrawables.put("1f999", 902);
		emojiDrawables.put("1f518", 211);
		emojiDrawables.put("1f517", 801);
		emojiDrawables.put("1f519", 205);
		emojiDrawables.put("1f469_1f3fc_1f3a8", 1801);
		emojiDrawables.put("1f98a", 826);
		emojiDrawables.put("1f98c", 911);
		emojiDrawables.put("1f469_1f3fc_2708", 1825);
		emojiDrawables.put("1f98b", 863);
		emojiDrawables.put("1f469_1f3fc_1f3a4", 1717);
		emojiDrawables.put("1f50a", 235);
		emojiDrawables.put("1f98e", 876);
		emojiDrawables.put("1f98d", 895);
		emojiDrawables.put("1f50c", 658);
		emojiDrawables.put("1f50b", 657);
		emojiDrawables.put("1f98f", 897);
		emojiDrawables.put("1f50e", 818);
		emojiDrawables.put("1f50d", 817);
		emojiDrawables.put("1f50f", 819);
		emojiDrawables.put("1f521", 134);
		emojiDrawables.put("1f520", 135);
		emojiDrawables.put("1f501", 186);
		emojiDrawables.put("1f985", 852);
		emojiDrawables.put("1f500", 185);
		emojiDrawables.put("1f984", 860);
		emojiDrawables.put("1f503", 189);
		emojiDrawables.put("1f987", 856);
		emojiDrawables.put("1f502", 187);
		emojiDrawables.put("1f986", 850);
		emojiDrawables.put("1f505", 93);
		emojiDrawables.put("1f989", 853);
		emojiDrawables.put("1f504", 188);
		emojiDrawables.put("1f988", 890);
		emojiDrawables.put("1f507", 233);
		emojiDrawables.put("1f506", 94);
		emojiDrawables.put("1f509", 234);
		emojiDrawables.put("1f508", 232);
		emojiDrawables.put("1f97a", 1160);
		emojiDrawables.put("1f97d", 2399);
		emojiDrawables.put("1f97c", 2375);
		emojiDrawables.put("1f937_1f3fc_2640", 2161);
		emojiDrawables.put("1f97f", 2382);
		emojiDrawables.put("1f97e", 2381);
		emojiDrawables.put("1f937_1f3fc_2642", 2167);
		emojiDrawables.put("1f990", 881);
		emojiDrawables.put("1f992", 901);
		emojiDrawables.put("1f991", 880);
		emojiDrawables.put("1f510", 820);
		emojiDrawables.put("1f994", 922);
		emojiDrawables.put("1f993", 894);
		emojiDrawables.put("1f974", 1183);
		emojiDrawables.put("1f973", 1134);
		emojiDrawables.put("1f976", 1159);
		emojiDrawables.put("1f975", 1158);
		emojiDrawables.put("1f487_1f3fe_2642", 2223);
		emojiDrawables.put("1f926_1f3ff_2642", 2152);
		emojiDrawables.put("1f469_1f3fe_1f4bc", 1767);
		emojiDrawables.put("1f469_1f3fe_1f4bb", 1755);
		emojiDrawables.put("1f926_1f3ff_2640", 2146);
		emojiDrawables.put("1f469_1f680", 1835);
		emojiDrawables.put("1f96a", 1042);
		emojiDrawables.put("1f487_1f3fe_2640", 2217);
		emojiDrawables.put("1f96c", 1018);
		emojiDrawables.put("1f64c_1f3fc", 1228);
		emojiDrawables.put("1f468_1f3fe_1f393", 1713);
		emojiDrawables.put("1f64d_1f3fd_2640", 2198);
		emojiDrawables.put("1f96b", 1048);
		emojiDrawables.put("1f64c_1f3fd", 1229);
		emojiDrawables.put("1f96e", 1069);
		emojiDrawables.put("1f64c_1f3fe", 1230);
		emojiDrawables.put("1f64d_1f3fd_2642", 2204);
		emojiDrawables.put("1f96d", 1010);
		emojiDrawables.put("1f64c_1f3ff", 1231);
		emojiDrawables.put("1f96f", 1029);
		emojiDrawables.put("1f468_1f3fe_2708", 1833);
		emojiDrawables.put("1f64c_1f3fb", 1227);
		emojiDrawables.put("1f981", 834);
		emojiDrawables.put("1f980", 882);
		emojiDrawables.put("1f983", 916);
		emojiDrawables.put("1f982", 871);
		emojiDrawables.put("1f963", 1100);
		emojiDrawables.put("1f575_1f3ff", 1654);
		emojiDrawables.put("1f962", 1102);
		emojiDrawables.put("1f575_1f3fe", 1653);
		emojiDrawables.put("1f965", 1012);
		emojiDrawables.put("1f964", 1087);
		emojiDrawables.put("1f469_1f3fc_1f3ed", 1741);
		emojiDrawables.put("1f967", 1066);
		emojiDrawables.put("1f575_1f3fb", 1650);
		emojiDrawables.put("1f966", 1017);
		emojiDrawables.put("1f469_1f3fc_1f3eb", 1729);
		emojiDrawables.put("1f969", 1035);
		emojiDrawables.put("1f575_1f3fd", 1652);
		emojiDrawables.put("1f968", 1028);
		emojiDrawables.put("1f575_1f3fc", 1651);
		emojiDrawables.put("2122", 198);
		emojiDrawables.put("1f9da_1f3fb_2642", 2022);
		emojiDrawables.put("1f9da_1f3fb_2640", 2016);
		emojiDrawables.put("1f469_1f3fb_1f680", 1836);
		emojiDrawables.put("1f95b", 1083);
		emojiDrawables.put("1f646_2642", 2111);
		emojiDrawables.put("1f95a", 1031);
		emojiDrawables.put("1f95d", 1013);
		emojiDrawables.put("1f646_2640", 2105);
		emojiDrawables.put("1f95c", 1081);
		emojiDrawables.put("1f95f", 1078);
		emojiDrawables.put("1f95e", 1033);
		emojiDrawables.put("1f970", 1120);
		emojiDrawables.put("1f1ff_1f1e6", 2761);
		emojiDrawables.put("1f952", 1019);
		emojiDrawables.put("1f469_1f3fb_1f692", 1812);
		emojiDrawables.put("1f9dc_1f3ff", 1996);
		emojiDrawables.put("1f951", 1016);
		emojiDrawables.put("1f954", 1023);
		emojiDrawables.put("1f9dc_1f3fd", 1994);
		emojiDrawables.put("1f953", 1034);
		emojiDrawables.put("1f9dc_1f3fe", 1995);
		emojiDrawables.put("1f956", 1027);
		emojiDrawables.put("1f955", 1022);
		emojiDrawables.put("1f1e7_1f1fc", 2589);
		emojiDrawables.put("1f958", 1047);
		emojiDrawables.put("1f1e7_1f1ff", 2583);
		emojiDrawables.put("1f957", 1046);
		emojiDrawables.put("1f1e7_1f1fe", 2581);
		emojiDrawables.put("1f959", 1043);
		emojiDrawables.put("1f1e7_1f1fb", 2813);
		emojiDrawables.put("1f94a", 311);
		emojiDrawables.put("1f1ff_1f1f2", 2810);
		emojiDrawables.put("1f94c", 316);
		emojiDrawables.put("1f468_1f3fe_1f373", 1701);
		emojiDrawables.put("1f94b", 312);
		emojiDrawables.put("1f94e", 295);
		emojiDrawables.put("1f94d", 306);
		emojiDrawables.put("1f94f", 308);
		emojiDrawables.put("1f468_1f468_1f467", 2353);
		emojiDrawables.put("1f961", 1101);
		emojiDrawables.put("1f960", 1060);
		emojiDrawables.put("1f468_1f468_1f466", 2352);
		emojiDrawables.put("1f941", 606);
		emojiDrawables.put("1f940", 945);
		emojiDrawables.put("1f1e7_1f1ef", 2584);
		emojiDrawables.put("1f943", 1093);
		emojiDrawables.put("1f385_1f3fc", 1891);
		emojiDrawables.put("1f1ff_1f1fc", 2811);
		emojiDrawables.put("1f942", 1091);
		emojiDrawables.put("1f385_1f3fb", 1890);
		emojiDrawables.put("1f945", 302);
		emojiDrawables.put("1f1e7_1f1ec", 2594);
		emojiDrawables.put("1f944", 1097);
		emojiDrawables.put("1f1e7_1f1eb", 2595);
		emojiDrawables.put("1f947", 571);
		emojiDrawables.put("1f1e7_1f1ee", 2596);
		emojiDrawables.put("1f1e7_1f1ed", 2578);
		emojiDrawables.put("1f949", 573);
		emojiDrawables.put("1f948", 572);
		emojiDrawables.put("1f1f1_1f1fb", 2683);
		emojiDrawables.put("1f1e7_1f1ea", 2582);
		emojiDrawables.put("1f1f1_1f1fe", 2687);
		emojiDrawables.put("1f3c3_1f3ff_2642", 2329);
		emojiDrawables.put("1f385_1f3fe", 1893);
		emojiDrawables.put("1f469_1f692", 1811);
		emojiDrawables.put("1f385_1f3fd", 1892);
		emojiDrawables.put("1f3c3_1f3ff_2640", 2323);
		emojiDrawables.put("1f385_1f3ff", 1894);
		emojiDrawables.put("2139", 132);
		emojiDrawables.put("1f93a", 383);
		emojiDrawables.put("1f93d", 480);
		emojiDrawables.put("1f93c", 344);
		emojiDrawables.put("1f93e", 384);
		emojiDrawables.put("1f950", 1025);
		emojiDrawables.put("1f9d8_1f3fe", 430);
		emojiDrawables.put("1f9d8_1f3ff", 431);
		emojiDrawables.put("1f93d_1f3fb_2640", 487);
		emojiDrawables.put("1f9d8_1f3fc", 428);
		emojiDrawables.put("1f9d8_1f3fd", 429);
		emojiDrawables.put("1f9d8_1f3fb", 427);
		emojiDrawables.put("1f468_1f3ff_1f680", 1846);
		emojiDrawables.put("1f468_1f3fe_1f33e", 1689);
		emojiDrawables.put("1f645_1f3fb_2640", 2088);
		emojiDrawables.put("1f6b6_1f3fe_2642", 2310);
		emojiDrawables.put("1f6b6_1f3fe_2640", 2304);
		emojiDrawables.put("1f645_1f3fb_2642", 2094);
		emojiDrawables.put("1f93d_1f3fb_2642", 493);
		emojiDrawables.put("1f4aa_1f3fd", 1374);
		emojiDrawables.put("1f575_1f3fb_2640", 1656);
		emojiDrawables.put("1f4aa_1f3fe", 1375);
		emojiDrawables.put("1f4aa_1f3ff", 1376);
		emojiDrawables.put("1f4aa_1f3fb", 1372);
		emojiDrawables.put("1f4aa_1f3fc", 1373);
		emojiDrawables.put("1f9db_2642", 1979);
		emojiDrawables.put("1f575_1f3fb_2642", 1662);
		emojiDrawables.put("1f9db_2640", 1973);
		emojiDrawables.put("1f64b_2642", 2129);
		emojiDrawables.put("1f64b_2640", 2123);
		emojiDrawables.put("1f93d_1f3fd_2640", 489);
		emojiDrawables.put("1f93d_1f3fd_2642", 495);
		emojiDrawables.put("1f469_1f469_1f467_1f467", 2351);
		emojiDrawables.put("1f469_1f469_1f467_1f466", 2349);
		emojiDrawables.put("1f939_1f3fd", 584);
		emojiDrawables.put("1f939_1f3fc", 583);
		emojiDrawables.put("1f9d3_1f3ff", 1558);
		emojiDrawables.put("1f939_1f3fb", 582);
		emojiDrawables.put("1f9d3_1f3fe", 1557);
		emojiDrawables.put("1f9d3_1f3fd", 1556);
		emojiDrawables.put("1f58a", 810);
		emojiDrawables.put("1f939_1f3ff", 586);
		emojiDrawables.put("1f58c", 813);
		emojiDrawables.put("1f939_1f3fe", 585);
		emojiDrawables.put("1f58b", 811);
		emojiDrawables.put("1f58d", 814);
		emojiDrawables.put("1f46f_2640", 2286);
		emojiDrawables.put("1f46f_2642", 2287);
		emojiDrawables.put("1f646_1f3fe_2640", 2109);
		emojiDrawables.put("1f9d3_1f3fc", 1555);
		emojiDrawables.put("1f9d3_1f3fb", 1554);
		emojiDrawables.put("1f471_1f3fb_2640", 1482);
		emojiDrawables.put("1f57a", 2279);
		emojiDrawables.put("1f471_1f3fb_2642", 1488);
		emojiDrawables.put("3030", 201);
		emojiDrawables.put("1f477_1f3fd_2642", 1628);
		emojiDrawables.put("1f468_1f3ff_1f692", 1822);
		emojiDrawables.put("1f590", 1347);
		emojiDrawables.put("1f477_1f3fd_2640", 1622);
		emojiDrawables.put("1f596", 1353);
		emojiDrawables.put("1f595", 1389);
		emojiDrawables.put("1f578", 870);
		emojiDrawables.put("1f577", 869);
		emojiDrawables.put("1f579", 625);
		emojiDrawables.put("2199", 177);
		emojiDrawables.put("1f9dd_1f3fc_2640", 1957);
		emojiDrawables.put("2198", 176);
		emojiDrawables.put("2197", 175);
		emojiDrawables.put("2196", 178);
		emojiDrawables.put("2195", 179);
		emojiDrawables.put("2194", 180);
		emojiDrawables.put("1f56f", 662);
		emojiDrawables.put("1f939_1f3ff_2642", 598);
		emojiDrawables.put("1f93c_2642", 346);
		emojiDrawables.put("1f477_1f3ff_2642", 1630);
		emojiDrawables.put("1f939_1f3ff_2640", 592);
		emojiDrawables.put("1f93c_2640", 345);
		emojiDrawables.put("1f587", 803);
		emojiDrawables.put("1f477_1f3ff_2640", 1624);
		emojiDrawables.put("1f567", 275);
		emojiDrawables.put("1f566", 274);
		emojiDrawables.put("1f1f9_1f1e8", 2790);
		emojiDrawables.put("1f1f9_1f1e6", 2820);
		emojiDrawables.put("1f46e_1f3fc", 1597);
		emojiDrawables.put("1f46e_1f3fd", 1598);
		emojiDrawables.put("1f46e_1f3fb", 1596);
		emojiDrawables.put("1f55b", 263);
		emojiDrawables.put("1f468_1f3fc_1f9b0", 1501);
		emojiDrawables.put("1f55a", 262);
		emojiDrawables.put("1f468_1f3fc_1f9b1", 1513);
		emojiDrawables.put("1f55d", 265);
		emojiDrawables.put("1f468_1f3fc_1f9b2", 1537);
		emojiDrawables.put("1f46e_1f3fe", 1599);
		emojiDrawables.put("1f55c", 264);
		emojiDrawables.put("1f468_1f3fc_1f9b3", 1525);
		emojiDrawables.put("1f46e_1f3ff", 1600);
		emojiDrawables.put("1f55f", 267);
		emojiDrawables.put("1f55e", 266);
		emojiDrawables.put("1f9dc_1f3fe_2640", 2001);
		emojiDrawables.put("1f481_1f3fc_2640", 2071);
		emojiDrawables.put("1f93e_2642", 396);
		emojiDrawables.put("1f481_1f3fc_2642", 2077);
		emojiDrawables.put("1f93e_2640", 390);
		emojiDrawables.put("1f9dd_1f3fc_2642", 1963);
		emojiDrawables.put("1f570", 652);
		emojiDrawables.put("303d", 95);
		emojiDrawables.put("1f64e_1f3fb_2640", 2178);
		emojiDrawables.put("1f574", 2288);
		emojiDrawables.put("1f573", 706);
		emojiDrawables.put("1f64e_1f3fb_2642", 2184);
		emojiDrawables.put("1f576", 2398);
		emojiDrawables.put("1f575", 1649);
		emojiDrawables.put("1f556", 258);
		emojiDrawables.put("1f555", 257);
		emojiDrawables.put("1f1f9_1f1f4", 2785);
		emojiDrawables.put("1f558", 260);
		emojiDrawables.put("1f1f9_1f1f3", 2787);
		emojiDrawables.put("1f557", 259);
		emojiDrawables.put("1f64d_2640", 2195);
		emojiDrawables.put("1f1f9_1f1f2", 2789);
		emojiDrawables.put("1f1f9_1f1f9", 2786);
		emojiDrawables.put("1f559", 261);
		emojiDrawables.put("1f1f9_1f1f7", 2788);
		emojiDrawables.put("1f54a", 917);
		emojiDrawables.put("1f1f9_1f1f1", 2782);
		emojiDrawables.put("1f1f9_1f1f0", 2784);
		emojiDrawables.put("1f54c", 2531);
		emojiDrawables.put("1f9dc_1f3fe_2642", 2007);
		emojiDrawables.put("1f54b", 2533);
		emojiDrawables.put("1f54e", 25);
		emojiDrawables.put("1f54d", 2532);
		emojiDrawables.put("1f561", 269);
		emojiDrawables.put("1f560", 268);
		emojiDrawables.put("1f1f9_1f1e9", 2605);
		emojiDrawables.put("1f563", 271);
		emojiDrawables.put("1f562", 270);
		emojiDrawables.put("1f64d_2642", 2201);
		emojiDrawables.put("1f565", 273);
		emojiDrawables.put("1f564", 272);
		emojiDrawables.put("1f486_2642", 2237);
		emojiDrawables.put("1f549", 21);
		emojiDrawables.put("1f468_1f3fc_1f692", 1819);
		emojiDrawables.put("24c2", 110);
		emojiDrawables.put("1f486_2640", 2231);
		emojiDrawables.put("1f449_1f3fe", 1315);
		emojiDrawables.put("1f449_1f3ff", 1316);
		emojiDrawables.put("1f53b", 217);
		emojiDrawables.put("1f449_1f3fc", 1313);
		emojiDrawables.put("1f53a", 216);
		emojiDrawables.put("1f449_1f3fd", 1314);
		emojiDrawables.put("1f53d", 170);
		emojiDrawables.put("1f1f9_1f1ed", 2781);
		emojiDrawables.put("1f53c", 169);
		emojiDrawables.put("1f1f9_1f1ec", 2783);
		emojiDrawables.put("1f1f9_1f1eb", 2641);
		emojiDrawables.put("1f1f9_1f1ef", 2779);
		// The 24 keys from 1f550 to 1f567 follow code order: value = 252 + (code − 0x1f550). So
		// 1f55b gives 252 + 11 = 263, and 1f567 gives 252 + 23 = 275.
		emojiDrawables.put("1f550", 252);
		emojiDrawables.put("1f552", 254);
		emojiDrawables.put("1f551", 253);
		emojiDrawables.put("1f554", 256);
		emojiDrawables.put("1f553", 255);
		emojiDrawables.put("1f3a0", 2500);
		emojiDrawables.put("1f468_1f3fb_1f3eb", 1734);
		emojiDrawables.put("1f3a2", 2499);
		emojiDrawables.put("1f468_1f3fb_1f3ed", 1746);
		emojiDrawables.put("1f3a1", 2498);
		emojiDrawables.put("1f1f4_1f1f2", 2728);
		emojiDrawables.put("1f3a4", 602);
		emojiDrawables.put("1f468_1f393", 1709);
		emojiDrawables.put("1f931_1f3ff", 2044);
		emojiDrawables.put("1f3a3", 310);
		emojiDrawables.put("1f931_1f3fe", 2043);
		emojiDrawables.put("1f3a6", 128);
		emojiDrawables.put("1f468_1f3fd_1f3a4", 1724);
		emojiDrawables.put("1f3a5", 637);
		emojiDrawables.put("1f3a8", 600);
		emojiDrawables.put("1f3a7", 603);
		emojiDrawables.put("1f468_1f3fd_1f3a8", 1808);
		emojiDrawables.put("1f3a9", 2386);
		emojiDrawables.put("1f93d_1f3ff", 485);
		emojiDrawables.put("1f93d_1f3fe", 484);
		emojiDrawables.put("1f93d_1f3fd", 483);
		emojiDrawables.put("1f939_2642", 593);
		emojiDrawables.put("1f93d_1f3fc", 482);
		emojiDrawables.put("1f93d_1f3fb", 481);
		emojiDrawables.put("1f939_2640", 587);
		emojiDrawables.put("1f469_1f3fe_2708", 1827);
		emojiDrawables.put("1f469_1f3ff_1f393", 1708);
		emojiDrawables.put("1f931_1f3fb", 2040);
		emojiDrawables.put("1f931_1f3fd", 2042);
		emojiDrawables.put("1f931_1f3fc", 2041);
		emojiDrawables.put("1f9b5_1f3fc", 1379);
		emojiDrawables.put("1f9b5_1f3fb", 1378);
		emojiDrawables.put("1f9b5_1f3fe", 1381);
		emojiDrawables.put("1f9b5_1f3fd", 1380);
		emojiDrawables.put("1f9b5_1f3ff", 1382);
		emojiDrawables.put("1f486_1f3fe_2642", 2241);
		emojiDrawables.put("1f486_1f3fe_2640", 2235);
		emojiDrawables.put("1f6b5_1f3fc", 536);
		emojiDrawables.put("1f6b5_1f3fd", 537);
		emojiDrawables.put("1f6b5_1f3fe", 538);
		emojiDrawables.put("1f6b5_1f3ff", 539);
		emojiDrawables.put("1f46e_1f3fd_2642", 1610);
		emojiDrawables.put("1f46e_1f3fd_2640", 1604);
		emojiDrawables.put("1f469_1f3fc_1f52c", 1789);
		emojiDrawables.put("1f468_1f373", 1697);
		emojiDrawables.put("1f6b5_1f3fb", 535);
		emojiDrawables.put("1f6a3_1f3fc_2640", 506);
		emojiDrawables.put("1f6a3_1f3fc_2642", 512);
		// This key drops both fe0f and 200d, which leaves just two segments.
		emojiDrawables.put("1f3f3_1f308", 2559);
		emojiDrawables.put("1f91c_1f3fe", 1273);
		emojiDrawables.put("1f6b5_2640", 540);
		emojiDrawables.put("1f91c_1f3ff", 1274);
		emojiDrawables.put("1f91c_1f3fc", 1271);
		emojiDrawables.put("1f6b5_2642", 546);
		emojiDrawables.put("1f91c_1f3fd", 1272);
		emojiDrawables.put("1f91c_1f3fb", 1270);
		emojiDrawables.put("1f468_1f3fe_2695", 1677);
		emojiDrawables.put("1f468_1f3fe_2696", 1857);
		emojiDrawables.put("1f469_1f3fc_1f527", 1777);
		emojiDrawables.put("1f471_1f3fd_2642", 1490);
		emojiDrawables.put("1f471_1f3fd_2640", 1484);
		emojiDrawables.put("1f9d1_1f3fd", 1466);
		emojiDrawables.put("1f9d1_1f3fe", 1467);
		emojiDrawables.put("1f9d1_1f3fb", 1464);
		emojiDrawables.put("1f9d1_1f3fc", 1465);
		emojiDrawables.put("1f1f6_1f1e6", 2741);
		emojiDrawables.put("1f3c4_2642", 456);
		emojiDrawables.put("1f3c4_2640", 450);
		emojiDrawables.put("1f468_1f33e", 1685);
		emojiDrawables.put("1f9d1_1f3ff", 1468);
		emojiDrawables.put("1f91e_1f3fb", 1276);
		emojiDrawables.put("1f91e_1f3ff", 1280);
		emojiDrawables.put("1f91e_1f3fe", 1279);
		emojiDrawables.put("1f91e_1f3fd", 1278);
		emojiDrawables.put("1f91e_1f3fc", 1277);
		emojiDrawables.put("1f3f4_2620", 2560);
		emojiDrawables.put("1f93e_1f3fb_2640", 391);
		emojiDrawables.put("1f93e_1f3fb_2642", 397);
		emojiDrawables.put("1f926_1f3fd_2640", 2144);
		emojiDrawables.put("1f926_1f3fd_2642", 2150);
		emojiDrawables.put("1f468_1f3ff_1f9b3", 1528);
		emojiDrawables.put("1f468_1f3ff_1f9b1", 1516);
		emojiDrawables.put("1f468_1f3ff_1f9b2", 1540);
		emojiDrawables.put("1f468_1f3ff_1f9b0", 1504);
		emojiDrawables.put("1f482_1f3fc_2640", 1639);
		emojiDrawables.put("1f482_1f3fc_2642", 1645);
		emojiDrawables.put("1f477_1f3fb_2642", 1626);
		emojiDrawables.put("1f469_1f3fe_1f527", 1779);
		emojiDrawables.put("1f477_1f3fb_2640", 1620);
		emojiDrawables.put("1f936_1f3fb", 1884);
		// 1f936_1f3fc is 1886 while 1f936_1f3fd is 1885, so these two toned values are also out of
		// tone order.
		emojiDrawables.put("1f936_1f3fc", 1886);
		emojiDrawables.put("1f936_1f3fd", 1885);
		emojiDrawables.put("1f936_1f3fe", 1887);
		emojiDrawables.put("1f936_1f3ff", 1888);
		emojiDrawables.put("1f467_1f3fc", 1441);
		emojiDrawables.put("1f467_1f3fd", 1442);
		emojiDrawables.put("1f467_1f3fe", 1443);
		emojiDrawables.put("1f467_1f3ff", 1444);
		emojiDrawables.put("1f468_2695", 1673);
		emojiDrawables.put("1f9dd_1f3fe_2640", 1959);
		emojiDrawables.put("1f468_2696", 1853);
		emojiDrawables.put("1f9dd_1f3fe_2642", 1965);
		emojiDrawables.put("1f467_1f3fb", 1440);
		emojiDrawables.put("1f469_1f3fc_2695", 1669);
		emojiDrawables.put("1f469_1f3fc_2696", 1849);
		emojiDrawables.put("1f49a", 4);
		emojiDrawables.put("1f49c", 6);
		emojiDrawables.put("1f49b", 3);
		emojiDrawables.put("1f49e", 11);
		emojiDrawables.put("1f49d", 16);
		emojiDrawables.put("1f49f", 17);
		emojiDrawables.put("1f9d8_1f3fb_2642", 439);
		emojiDrawables.put("1f9d8_1f3fb_2640", 433);
		emojiDrawables.put("1f9b8_1f3fb_2642", 1908);
		emojiDrawables.put("1f469_1f3fe_1f52c", 1791);
		emojiDrawables.put("1f9b8_1f3fb_2640", 1902);
		emojiDrawables.put("1f934_1f3ff", 1882);
		emojiDrawables.put("1f930", 2033);
		emojiDrawables.put("1f647_1f3fe_2640", 2055);
		emojiDrawables.put("1f932", 1214);
		emojiDrawables.put("1f931", 2039);
		emojiDrawables.put("1f647_1f3fe_2642", 2061);
		emojiDrawables.put("1f934", 1877);
		emojiDrawables.put("1f934_1f3fb", 1878);
		emojiDrawables.put("1f934_1f3fc", 1879);
		emojiDrawables.put("1f933", 2267);
		emojiDrawables.put("1f934_1f3fd", 1880);
		emojiDrawables.put("1f936", 1883);
		emojiDrawables.put("1f1fd_1f1f0", 2679);
		emojiDrawables.put("1f935", 1865);
		emojiDrawables.put("1f934_1f3fe", 1881);
		emojiDrawables.put("1f938", 347);
		emojiDrawables.put("1f937", 2153);
		emojiDrawables.put("0038_20e3", 150);
		emojiDrawables.put("1f939", 581);
		emojiDrawables.put("1f1f1_1f1ee", 2688);
		emojiDrawables.put("1f92a", 1128);
		emojiDrawables.put("1f92c", 1152);
		emojiDrawables.put("1f92b", 1166);
		emojiDrawables.put("1f92e", 1185);
		emojiDrawables.put("1f1f1_1f1fa", 2690);
		emojiDrawables.put("1f92d", 1165);
		emojiDrawables.put("1f9d7_1f3fd_2640", 525);
		emojiDrawables.put("1f92f", 1153);
		emojiDrawables.put("1f3f4_e0067_e0062_e0073_e0063_e0074_e007f", 2798);
		emojiDrawables.put("1f9d7_1f3fd_2642", 531);
		emojiDrawables.put("1f9d6_1f3ff_2640", 2254);
		emojiDrawables.put("1f921", 1196);
		emojiDrawables.put("1f920", 1191);
		emojiDrawables.put("1f923", 1110);
		emojiDrawables.put("1f6b4_1f3fb_2640", 559);
		emojiDrawables.put("1f922", 1184);
		emojiDrawables.put("1f925", 1167);
		emojiDrawables.put("1f9d6_1f3ff_2642", 2260);
		emojiDrawables.put("1f6b4_1f3fb_2642", 565);
		emojiDrawables.put("1f924", 1179);
		emojiDrawables.put("1f1f1_1f1f0", 2765);
		emojiDrawables.put("1f927", 1186);
		emojiDrawables.put("1f926", 2135);
		emojiDrawables.put("1f929", 1133);
		emojiDrawables.put("1f928", 1129);
		emojiDrawables.put("1f468_1f468_1f466_1f466", 2355);
		emojiDrawables.put("1f481_1f3fb", 2064);
		emojiDrawables.put("1f926_2640", 2141);
		emojiDrawables.put("1f91b", 1263);
		emojiDrawables.put("1f481_1f3fd", 2066);
		emojiDrawables.put("1f486_1f3fb_2642", 2238);
		emojiDrawables.put("1f91a", 1341);
		emojiDrawables.put("1f481_1f3fc", 2065);
		emojiDrawables.put("1f91d", 1238);
		emojiDrawables.put("1f481_1f3ff", 2068);
		emojiDrawables.put("1f91c", 1269);
		emojiDrawables.put("1f481_1f3fe", 2067);
		emojiDrawables.put("1f91f", 1287);
		emojiDrawables.put("1f91e", 1275);
		emojiDrawables.put("1f486_1f3fb_2640", 2232);
		emojiDrawables.put("1f926_2642", 2147);
		emojiDrawables.put("1f1f1_1f1f7", 2686);
		emojiDrawables.put("1f1f1_1f1f9", 2689);
		emojiDrawables.put("1f469_1f3fd_1f373", 1694);
		emojiDrawables.put("1f1f1_1f1f8", 2685);
		emojiDrawables.put("1f910", 1182);
		emojiDrawables.put("1f912", 1188);
		emojiDrawables.put("1f911", 1190);
		emojiDrawables.put("1f914", 1164);
		emojiDrawables.put("1f913", 1131);
		emojiDrawables.put("1f916", 1203);
		emojiDrawables.put("1f915", 1189);
		emojiDrawables.put("1f918", 1293);
		emojiDrawables.put("1f917", 1163);
		emojiDrawables.put("1f919", 1365);
		emojiDrawables.put("2603", 988);
		emojiDrawables.put("2602", 995);
		emojiDrawables.put("2601", 981);
		emojiDrawables.put("2600", 977);
		emojiDrawables.put("1f9d6_2640", 2249);
		emojiDrawables.put("1f9d6_2642", 2255);
		emojiDrawables.put("1f3fa", 695);
		// The five standalone keys 1f3fb to 1f3ff map to 2823 through 2827 in order. They are
		// separate from the toned forms of other bases, which use these codes only as a second
		// segment.
		emojiDrawables.put("1f3fc", 2824);
		emojiDrawables.put("1f3fb", 2823);
		emojiDrawables.put("1f1f1_1f1e6", 2682);
		emojiDrawables.put("1f3fe", 2826);
		emojiDrawables.put("1f3fd", 2825);
		emojiDrawables.put("1f1f1_1f1e8", 2769);
		emojiDrawables.put("2604", 972);
		emojiDrawables.put("1f1f1_1f1e7", 2684);
		emojiDrawables.put("1f3ff", 2827);
		emojiDrawables.put("1f3df", 2497);
		emojiDrawables.put("1f469_1f3fb_1f4bb", 1752);
		emojiDrawables.put("1f469_1f3fb_1f4bc", 1764);
		emojiDrawables.put("1f468_1f3fb_1f3a8", 1806);
		emojiDrawables.put("1f3f0", 2495);
		emojiDrawables.put("1f1fc_1f1f8", 2746);
		emojiDrawables.put("1f9d9_1f3fc_2640", 1939);
		emojiDrawables.put("1f3f3", 2555);
		emojiDrawables.put("1f3f5", 576);
		emojiDrawables.put("1f9d9_1f3fc_2642", 1945);
		emojiDrawables.put("1f3f4", 2556);
		emojiDrawables.put("260e", 641);
		emojiDrawables.put("1f3f7", 762);
		emojiDrawables.put("1f3f9", 309);
		emojiDrawables.put("2614", 994);
		emojiDrawables.put("1f3f8", 301);
		emojiDrawables.put("1f3c4_1f3fd_2642", 459);
		emojiDrawables.put("1f1fc_1f1eb", 2807);
		emojiDrawables.put("2611", 210);
		emojiDrawables.put("1f3c4_1f3fd_2640", 453);
		emojiDrawables.put("1f469_1f3fd_1f33e", 1682);
		emojiDrawables.put("1f468_1f3fd_1f3eb", 1736);
		emojiDrawables.put("1f486_1f3fb", 2226);
		emojiDrawables.put("1f596_1f3ff", 1358);
		emojiDrawables.put("1f486_1f3fc", 2227);
		emojiDrawables.put("1f486_1f3fd", 2228);
		emojiDrawables.put("1f3eb", 2526);
		emojiDrawables.put("1f468_1f3fb_1f3a4", 1722);
		emojiDrawables.put("1f486_1f3fe", 2229);
		emojiDrawables.put("1f3ea", 2525);
		emojiDrawables.put("2618", 933);
		emojiDrawables.put("1f596_1f3fc", 1355);
		emojiDrawables.put("1f486_1f3ff", 2230);
		emojiDrawables.put("1f3ed", 2517);
		emojiDrawables.put("1f596_1f3fb", 1354);
		emojiDrawables.put("1f3ec", 2519);
		emojiDrawables.put("1f596_1f3fe", 1357);
		emojiDrawables.put("1f468_1f3fd_1f3ed", 1748);
		emojiDrawables.put("1f3ef", 2496);
		emojiDrawables.put("1f3ee", 751);
		emojiDrawables.put("2615", 1085);
		emojiDrawables.put("1f596_1f3fd", 1356);
		emojiDrawables.put("1f3cf", 305);
		emojiDrawables.put("261d", 1329);
		emojiDrawables.put("1f3ce", 2436);
		emojiDrawables.put("1f9da_1f3fd", 2012);
		emojiDrawables.put("1f3e0", 2512);
		emojiDrawables.put("1f9da_1f3fe", 2013);
		emojiDrawables.put("1f9da_1f3fb", 2010);
		emojiDrawables.put("1f3e2", 2518);
		emojiDrawables.put("1f9da_1f3fc", 2011);
		emojiDrawables.put("1f3e1", 2513);
		emojiDrawables.put("1f3e4", 2521);
		emojiDrawables.put("1f3e3", 2520);
		emojiDrawables.put("1f3e6", 2523);
		emojiDrawables.put("1f3e5", 2522);
		emojiDrawables.put("1f918_1f3ff", 1298);
		emojiDrawables.put("1f3e8", 2524);
		emojiDrawables.put("1f3e7", 113);
		emojiDrawables.put("2623", 47);
		emojiDrawables.put("1f918_1f3fd", 1296);
		emojiDrawables.put("2622", 46);
		emojiDrawables.put("1f918_1f3fe", 1297);
		emojiDrawables.put("1f3e9", 2527);
		emojiDrawables.put("2620", 1200);
		emojiDrawables.put("1f3da", 2515);
		emojiDrawables.put("1f918_1f3fb", 1294);
		emojiDrawables.put("1f9df_2640", 1986);
		emojiDrawables.put("1f3dc", 2505);
		emojiDrawables.put("1f918_1f3fc", 1295);
		emojiDrawables.put("1f3db", 2529);
		emojiDrawables.put("1f9df_2642", 1987);
		emojiDrawables.put("1f3de", 2539);
		emojiDrawables.put("2626", 27);
		emojiDrawables.put("1f3dd", 2504);
		emojiDrawables.put("262e", 18);
		emojiDrawables.put("1f3be", 296);
		emojiDrawables.put("1f469_1f3ff_2696", 1852);
		emojiDrawables.put("1f3bd", 313);
		emojiDrawables.put("1f469_1f3ff_2695", 1672);
		emojiDrawables.put("1f3bf", 318);
		emojiDrawables.put("1f469_1f3ff_1f33e", 1684);
		emojiDrawables.put("262a", 20);
		emojiDrawables.put("1f487_1f3fc_2642", 2221);
		emojiDrawables.put("1f487_1f3fc_2640", 2215);
		emojiDrawables.put("1f3d1", 304);
		emojiDrawables.put("1f3d0", 297);
		emojiDrawables.put("1f3d3", 300);
		emojiDrawables.put("1f3d2", 303);
		emojiDrawables.put("1f3d5", 2510);
		emojiDrawables.put("262f", 26);
		emojiDrawables.put("1f3d4", 2508);
		emojiDrawables.put("1f3d7", 2516);
		emojiDrawables.put("1f3d6", 2503);
		emojiDrawables.put("1f3d9", 2548);
		emojiDrawables.put("1f3d8", 2514);
		emojiDrawables.put("0031_20e3", 143);
		emojiDrawables.put("1f3cb", 326);
		emojiDrawables.put("1f3ca", 462);
		emojiDrawables.put("2639", 1142);
		emojiDrawables.put("2638", 22);
		emojiDrawables.put("1f3cd", 2447);
		emojiDrawables.put("1f3cc", 402);
		emojiDrawables.put("1f3ad", 599);
		emojiDrawables.put("1f3ac", 601);
		emojiDrawables.put("1f3af", 612);
		emojiDrawables.put("1f3ae", 614);
		emojiDrawables.put("263a", 1111);
		emojiDrawables.put("2650", 38);
		emojiDrawables.put("1f3c0", 292);
		emojiDrawables.put("1f3c2", 320);
		emojiDrawables.put("1f3c1", 2557);
		emojiDrawables.put("1f3c4", 444);
		emojiDrawables.put("1f3c3", 2312);
		emojiDrawables.put("1f3c6", 570);
		emojiDrawables.put("1f3c5", 574);
		emojiDrawables.put("1f3c8", 293);
		emojiDrawables.put("1f3c7", 420);
		// The standalone keys 2640 and 2642 map to 288 and 289. Keys that end in these segments
		// have values in other ranges; for example, 1f647_2642 is 2057.
		emojiDrawables.put("2642", 289);
		emojiDrawables.put("1f3c9", 298);
		emojiDrawables.put("2640", 288);
		emojiDrawables.put("1f3ba", 608);
		emojiDrawables.put("2649", 31);
		emojiDrawables.put("1f3bc", 604);
		// The twelve keys from 2648 to 2653 follow code order: value = 30 + (code − 0x2648). So
		// 2650 is 30 + 8 = 38, and 2653 is 41.
		emojiDrawables.put("2648", 30);
		emojiDrawables.put("1f3bb", 610);
		emojiDrawables.put("1f3ca_1f3fe", 466);
		emojiDrawables.put("264f", 37);
		emojiDrawables.put("1f3ca_1f3ff", 467);
		emojiDrawables.put("264e", 36);
		emojiDrawables.put("1f3ca_1f3fc", 464);
		emojiDrawables.put("264d", 35);
		emojiDrawables.put("1f3ca_1f3fd", 465);
		emojiDrawables.put("264c", 34);
		emojiDrawables.put("264b", 33);
		emojiDrawables.put("264a", 32);
		emojiDrawables.put("26f9_1f3fd_2642", 380);
		emojiDrawables.put("2660", 245);
		emojiDrawables.put("1f3b1", 299);
		emojiDrawables.put("1f3ca_1f3fb", 463);
		emojiDrawables.put("1f3b0", 615);
		emojiDrawables.put("1f469_1f3ff_1f373", 1696);
		emojiDrawables.put("26f9_1f3fd_2640", 374);
		emojiDrawables.put("1f3b3", 613);
		emojiDrawables.put("1f3b2", 611);
		emojiDrawables.put("1f3b5", 190);
		emojiDrawables.put("1f3b4", 250);
		emojiDrawables.put("1f9d8_1f3fe_2640", 436);
		emojiDrawables.put("1f1fa_1f1e6", 2794);
		emojiDrawables.put("1f3b7", 607);
		emojiDrawables.put("1f3b6", 191);
		emojiDrawables.put("1f9d8_1f3fe_2642", 442);
		emojiDrawables.put("1f3b9", 605);
		emojiDrawables.put("1f483_1f3ff", 2278);
		emojiDrawables.put("2653", 41);
		emojiDrawables.put("1f3b8", 609);
		emojiDrawables.put("1f483_1f3fe", 2277);
		emojiDrawables.put("2652", 40);
		emojiDrawables.put("2651", 39);
		emojiDrawables.put("1f483_1f3fb", 2274);
		emojiDrawables.put("1f483_1f3fd", 2276);
		emojiDrawables.put("1f483_1f3fc", 2275);
		emojiDrawables.put("1f469_1f3fd_1f393", 1706);
		emojiDrawables.put("1f3ab", 578);
		emojiDrawables.put("1f3aa", 580);
		emojiDrawables.put("265f", 626);
		emojiDrawables.put("1f64b", 2117);
		emojiDrawables.put("1f64a", 842);
		emojiDrawables.put("1f64d", 2189);
		emojiDrawables.put("2668", 79);
		emojiDrawables.put("1f64c", 1226);
		emojiDrawables.put("1f64f", 1401);
		emojiDrawables.put("2666", 248);
		emojiDrawables.put("1f64e", 2171);
		emojiDrawables.put("2665", 247);
		emojiDrawables.put("2663", 246);
		emojiDrawables.put("1f469_1f3fb_1f33e", 1680);
		emojiDrawables.put("1f486_1f3fc_2640", 2233);
		emojiDrawables.put("1f468_1f3fb_1f33e", 1686);
		emojiDrawables.put("1f486_1f3fc_2642", 2239);
		emojiDrawables.put("1f644", 1172);
		emojiDrawables.put("1f450_1f3fd", 1223);
		emojiDrawables.put("1f645_1f3fc", 2083);
		emojiDrawables.put("1f643", 1115);
		emojiDrawables.put("1f450_1f3fc", 1222);
		emojiDrawables.put("1f575_1f3fe_2642", 1665);
		emojiDrawables.put("1f645_1f3fd", 2084);
		emojiDrawables.put("1f450_1f3fb", 1221);
		emojiDrawables.put("1f646", 2099);
		emojiDrawables.put("1f469_1f33e", 1679);
		emojiDrawables.put("1f645", 2081);
		emojiDrawables.put("1f645_1f3fb", 2082);
		emojiDrawables.put("1f648", 840);
		emojiDrawables.put("1f647", 2045);
		emojiDrawables.put("1f649", 841);
		emojiDrawables.put("1f575_1f3fe_2640", 1659);
		emojiDrawables.put("1f64e_1f3fe_2640", 2181);
		emojiDrawables.put("1f63a", 1205);
		emojiDrawables.put("1f450_1f3ff", 1225);
		emojiDrawables.put("1f450_1f3fe", 1224);
		emojiDrawables.put("1f63c", 1209);
		emojiDrawables.put("1f9d5_1f3fe", 1593);
		emojiDrawables.put("1f63b", 1208);
		emojiDrawables.put("1f9d5_1f3fd", 1592);
		emojiDrawables.put("1f63e", 1213);
		emojiDrawables.put("1f9d5_1f3fc", 1591);
		emojiDrawables.put("1f63d", 1210);
		emojiDrawables.put("1f9d5_1f3fb", 1590);
		emojiDrawables.put("1f63f", 1212);
		emojiDrawables.put("1f9d5_1f3ff", 1594);
		emojiDrawables.put("1f64e_1f3fe_2642", 2187);
		emojiDrawables.put("1f938_1f3fe_2640", 357);
		emojiDrawables.put("1f938_1f3fe_2642", 363);
		emojiDrawables.put("1f633", 1154);
		emojiDrawables.put("1f469_1f3fb_1f373", 1692);
		emojiDrawables.put("1f469_1f3fc_1f4bc", 1765);
		emojiDrawables.put("1f632", 1177);
		emojiDrawables.put("1f469_1f3fc_1f4bb", 1753);
		emojiDrawables.put("1f635", 1181);
		emojiDrawables.put("1f468_1f3fb_1f373", 1698);
		emojiDrawables.put("1f634", 1178);
		emojiDrawables.put("267f", 115);
		emojiDrawables.put("1f637", 1187);
		emojiDrawables.put("267e", 44);
		emojiDrawables.put("1f636", 1168);
		emojiDrawables.put("1f639", 1207);
		emojiDrawables.put("1f6b6_1f3fb_2642", 2307);
		emojiDrawables.put("1f638", 1206);
		emojiDrawables.put("2694", 690);
		emojiDrawables.put("2693", 2485);
		emojiDrawables.put("2692", 680);
		emojiDrawables.put("1f468_1f3ff", 1474);
		emojiDrawables.put("1f62b", 1145);
		emojiDrawables.put("1f62a", 1180);
		emojiDrawables.put("1f62d", 1148);
		emojiDrawables.put("1f62c", 1171);
		emojiDrawables.put("1f62f", 1173);
		emojiDrawables.put("1f62e", 1176);
		emojiDrawables.put("267b", 101);
		emojiDrawables.put("1f6b6_1f3fb_2640", 2301);
		emojiDrawables.put("1f640", 1211);
		emojiDrawables.put("1f642", 1114);
		emojiDrawables.put("1f641", 1141);
		emojiDrawables.put("1f622", 1147);
		emojiDrawables.put("1f621", 1151);
		emojiDrawables.put("1f624", 1149);
		emojiDrawables.put("1f623", 1143);
		emojiDrawables.put("1f626", 1174);
		emojiDrawables.put("1f625", 1161);
		emojiDrawables.put("1f628", 1156);
		emojiDrawables.put("1f627", 1175);
		emojiDrawables.put("1f629", 1146);
		emojiDrawables.put("1f469_1f373", 1691);
		emojiDrawables.put("1f61a", 1123);
		emojiDrawables.put("1f61c", 1127);
		emojiDrawables.put("2699", 684);
		emojiDrawables.put("1f61b", 1125);
		emojiDrawables.put("1f61e", 1137);
		emojiDrawables.put("2697", 699);
		emojiDrawables.put("1f61d", 1126);
		emojiDrawables.put("2696", 676);
		emojiDrawables.put("2695", 290);
		emojiDrawables.put("1f61f", 1139);
		emojiDrawables.put("1f3cc_2640", 408);
		emojiDrawables.put("1f3cc_2642", 414);
		emojiDrawables.put("1f631", 1155);
		emojiDrawables.put("1f630", 1157);
		emojiDrawables.put("1f611", 1170);
		emojiDrawables.put("1f468_1f3fb_1f393", 1710);
		emojiDrawables.put("1f610", 1169);
		emojiDrawables.put("1f613", 1162);
		emojiDrawables.put("1f612", 1136);
		emojiDrawables.put("1f615", 1140);
		emojiDrawables.put("1f614", 1138);
		emojiDrawables.put("1f617", 1121);
		emojiDrawables.put("1f616", 1144);
		emojiDrawables.put("1f619", 1122);
		emojiDrawables.put("1f618", 1119);
		emojiDrawables.put("1f3cb_1f3fe_2640", 336);
		emojiDrawables.put("1f3cb_1f3fe_2642", 342);
		emojiDrawables.put("1f60b", 1124);
		emojiDrawables.put("1f3cc_1f3fb_2642", 415);
		emojiDrawables.put("1f60a", 1112);
		emojiDrawables.put("1f60d", 1118);
		emojiDrawables.put("1f60c", 1117);
		emojiDrawables.put("1f468_1f3ed", 1745);
		emojiDrawables.put("1f60f", 1135);
		emojiDrawables.put("1f60e", 1132);
		emojiDrawables.put("1f468_1f3eb", 1733);
		emojiDrawables.put("269c", 99);
		emojiDrawables.put("269b", 43);
		emojiDrawables.put("1f3cc_1f3fb_2640", 409);
		emojiDrawables.put("1f620", 1150);
		emojiDrawables.put("1f600", 1103);
		emojiDrawables.put("1f602", 1109);
		emojiDrawables.put("1f601", 1106);
		emojiDrawables.put("1f604", 1105);
		emojiDrawables.put("1f603", 1104);
		emojiDrawables.put("1f606", 1107);
		emojiDrawables.put("1f605", 1108);
		emojiDrawables.put("1f608", 1192);
		emojiDrawables.put("1f607", 1113);
		emojiDrawables.put("1f609", 1116);
		emojiDrawables.put("1f481_1f3ff_2640", 2074);
		emojiDrawables.put("1f468_1f3ff_2695", 1678);
		emojiDrawables.put("1f481_1f3ff_2642", 2080);
		emojiDrawables.put("1f468_1f3fd", 1472);
		emojiDrawables.put("1f468_1f3fe", 1473);
		emojiDrawables.put("1f468_1f3fb", 1470);
		emojiDrawables.put("1f468_1f3fc", 1471);
		emojiDrawables.put("1f468_2764_1f48b_1f468", 2340);
		emojiDrawables.put("1f469_1f3fd_1f692", 1814);
		emojiDrawables.put("1f91f_1f3ff", 1292);
		emojiDrawables.put("1f1e9_1f1f4", 2625);
		emojiDrawables.put("1f1e9_1f1f2", 2624);
		emojiDrawables.put("1f9dd_1f3ff_2642", 1966);
		emojiDrawables.put("1f9dd_1f3ff_2640", 1960);
		emojiDrawables.put("1f91f_1f3fc", 1289);
		emojiDrawables.put("1f91f_1f3fb", 1288);
		emojiDrawables.put("1f468_1f3ff_2696", 1858);
		emojiDrawables.put("1f1e9_1f1f0", 2622);
		emojiDrawables.put("1f91f_1f3fe", 1291);
		emojiDrawables.put("1f91f_1f3fd", 1290);
		emojiDrawables.put("1f469_1f3fd_1f680", 1838);
		emojiDrawables.put("1f0cf", 249);
		emojiDrawables.put("1f6b6_2642", 2306);
		emojiDrawables.put("1f473_2640", 1577);
		emojiDrawables.put("1f473_2642", 1583);
		emojiDrawables.put("1f6b6_2640", 2300);
		emojiDrawables.put("1f91a_1f3fe", 1345);
		emojiDrawables.put("1f91a_1f3ff", 1346);
		emojiDrawables.put("1f575_1f3fd_2642", 1664);
		emojiDrawables.put("1f91a_1f3fc", 1343);
		emojiDrawables.put("1f91a_1f3fd", 1344);
		emojiDrawables.put("1f575_1f3fd_2640", 1658);
		emojiDrawables.put("1f9e0", 1427);
		emojiDrawables.put("1f9e2", 2387);
		emojiDrawables.put("1f9e1", 2);
		emojiDrawables.put("1f473_1f3fc_2640", 1579);
		emojiDrawables.put("1f9e4", 2384);
		emojiDrawables.put("1f473_1f3fc_2642", 1585);
		emojiDrawables.put("1f9e3", 2385);
		emojiDrawables.put("1f9e6", 2383);
		emojiDrawables.put("1f91a_1f3fb", 1342);
		emojiDrawables.put("1f9e5", 2367);
		emojiDrawables.put("1f9e8", 2545);
		emojiDrawables.put("1f9e7", 753);
		emojiDrawables.put("1f1e9_1f1ff", 2564);
		emojiDrawables.put("1f9e9", 627);
		emojiDrawables.put("1f23a", 53);
		emojiDrawables.put("1f468_1f3fc_1f393", 1711);
		emojiDrawables.put("1f9d1", 1463);
		emojiDrawables.put("1f9d0", 1130);
		emojiDrawables.put("1f1e9_1f1ec", 2816);
		emojiDrawables.put("1f9d3", 1553);
		emojiDrawables.put("1f9d2", 1445);
		emojiDrawables.put("1f1e9_1f1ea", 2645);
		emojiDrawables.put("1f9d5", 1589);
		emojiDrawables.put("1f1e9_1f1ef", 2623);
		emojiDrawables.put("1f9d7_1f3ff_2640", 527);
		emojiDrawables.put("1f9d4", 1541);
		emojiDrawables.put("1f9d7", 516);
		emojiDrawables.put("1f9d7_1f3ff_2642", 533);
		emojiDrawables.put("1f9d6", 2243);
		emojiDrawables.put("1f251", 45);
		emojiDrawables.put("1f9d9", 1931);
		emojiDrawables.put("1f250", 58);
		emojiDrawables.put("1f9d8", 426);
		emojiDrawables.put("1f237", 54);
		emojiDrawables.put("1f236", 50);
		emojiDrawables.put("1f64e_1f3fd_2642", 2186);
		emojiDrawables.put("1f239", 63);
		emojiDrawables.put("1f238", 52);
		emojiDrawables.put("1f64e_1f3fd_2640", 2180);
		emojiDrawables.put("1f22f", 103);
		emojiDrawables.put("1f9c0", 1030);
		emojiDrawables.put("1f91b_1f3fb", 1264);
		emojiDrawables.put("1f91b_1f3fc", 1265);
		emojiDrawables.put("1f9c2", 1076);
		emojiDrawables.put("1f91b_1f3fd", 1266);
		emojiDrawables.put("1f9c1", 1070);
		emojiDrawables.put("1f91b_1f3fe", 1267);
		emojiDrawables.put("1f91b_1f3ff", 1268);
		emojiDrawables.put("1f468_1f3fc_2708", 1831);
		emojiDrawables.put("1f468_1f3fc_1f373", 1699);
		emojiDrawables.put("1f471_1f3fe_2640", 1485);
		emojiDrawables.put("1f481_1f3fe_2642", 2079);
		emojiDrawables.put("1f69a", 2441);
		emojiDrawables.put("1f9db_1f3fd_2640", 1976);
		emojiDrawables.put("1f471_1f3fe_2642", 1491);
		emojiDrawables.put("1f481_1f3fe_2640", 2073);
		emojiDrawables.put("1f69c", 2443);
		emojiDrawables.put("1f9db_1f3fd_2642", 1982);
		emojiDrawables.put("1f69b", 2442);
		emojiDrawables.put("1f21a", 51);
		emojiDrawables.put("1f69e", 2458);
		emojiDrawables.put("1f69d", 2459);
		emojiDrawables.put("1f69f", 2455);
		emojiDrawables.put("1f9b1", 2402);
		// A trailing segment on its own has a value far from its joined forms: 1f9b0 is 2401,
		// while 1f468_1f9b0 is 1499.
		emojiDrawables.put("1f9b0", 2401);
		emojiDrawables.put("1f469_1f3ff_2708", 1828);
		emojiDrawables.put("1f9b3", 2403);
		emojiDrawables.put("1f469_1f3fe_2695", 1671);
		emojiDrawables.put("1f9b2", 2404);
		emojiDrawables.put("1f9b5", 1377);
		emojiDrawables.put("1f9b4", 1428);
		emojiDrawables.put("1f9b7", 1429);
		emojiDrawables.put("1f9b6", 1383);
		emojiDrawables.put("1f468_1f3a4", 1721);
		emojiDrawables.put("1f9b9", 1913);
		emojiDrawables.put("1f9b8", 1895);
		emojiDrawables.put("1f233", 117);
		emojiDrawables.put("1f232", 64);
		emojiDrawables.put("1f468_1f3a8", 1805);
		emojiDrawables.put("1f235", 62);
		emojiDrawables.put("1f234", 61);
		emojiDrawables.put("25b6", 157);
		emojiDrawables.put("1f699", 2433);
		emojiDrawables.put("1f9d9_1f3fb_2642", 1944);
		emojiDrawables.put("1f646_1f3fc_2640", 2107);
		emojiDrawables.put("1f698", 2451);
		emojiDrawables.put("1f646_1f3fc_2642", 2113);
		emojiDrawables.put("1f9d8_1f3ff_2640", 437);
		emojiDrawables.put("1f9d8_1f3ff_2642", 443);
		emojiDrawables.put("1f9d9_1f3fb_2640", 1938);
		emojiDrawables.put("1f6b4_1f3ff_2642", 569);
		emojiDrawables.put("1f6b4_1f3ff_2640", 563);
		emojiDrawables.put("1f469_1f3fe_2696", 1851);
		emojiDrawables.put("1f68b", 2457);
		emojiDrawables.put("1f68a", 2466);
		emojiDrawables.put("1f68d", 2450);
		emojiDrawables.put("1f68c", 2434);
		emojiDrawables.put("1f68f", 2490);
		emojiDrawables.put("1f68e", 2435);
		emojiDrawables.put("1f9b9_1f3fc_2642", 1927);
		emojiDrawables.put("26f9_1f3fb", 366);
		emojiDrawables.put("1f9a0", 873);
		emojiDrawables.put("1f9b9_1f3fc_2640", 1921);
		emojiDrawables.put("26f9_1f3fc", 367);
		emojiDrawables.put("26f9_1f3fd", 368);
		emojiDrawables.put("1f9a2", 851);
		emojiDrawables.put("26f9_1f3fe", 369);
		emojiDrawables.put("1f9a1", 831);
		emojiDrawables.put("26f9_1f3ff", 370);
		emojiDrawables.put("1f688", 2462);
		emojiDrawables.put("1f687", 2465);
		emojiDrawables.put("1f689", 2467);
		emojiDrawables.put("1f9d9_1f3ff", 1936);
		emojiDrawables.put("25c0", 168);
		emojiDrawables.put("1f9d9_1f3fb", 1932);
		emojiDrawables.put("1f9d9_1f3fc", 1933);
		emojiDrawables.put("1f9d9_1f3fd", 1934);
		emojiDrawables.put("1f9de_2640", 1989);
		emojiDrawables.put("1f469_1f393", 1703);
		emojiDrawables.put("1f9d9_1f3fe", 1935);
		emojiDrawables.put("1f9de_2642", 1990);
		emojiDrawables.put("26f9_1f3fe_2640", 375);
		emojiDrawables.put("1f468_1f3fc_1f33e", 1687);
		emojiDrawables.put("25ab", 225);
		emojiDrawables.put("25aa", 224);
		emojiDrawables.put("26f9_1f3fe_2642", 381);
		emojiDrawables.put("1f691", 2438);
		emojiDrawables.put("1f690", 2440);
		emojiDrawables.put("1f693", 2437);
		emojiDrawables.put("1f692", 2439);
		emojiDrawables.put("1f695", 2432);
		emojiDrawables.put("1f694", 2449);
		emojiDrawables.put("1f697", 2431);
		emojiDrawables.put("1f696", 2452);
		emojiDrawables.put("1f487_1f3fb_2642", 2220);
		emojiDrawables.put("1f487_1f3fb_2640", 2214);
		emojiDrawables.put("1f6a3_1f3fb_2642", 511);
		emojiDrawables.put("1f6a3_1f3fb_2640", 505);
		emojiDrawables.put("1f9d6_1f3fc", 2245);
		emojiDrawables.put("1f680", 2475);
		emojiDrawables.put("1f9d6_1f3fd", 2246);
		emojiDrawables.put("1f682", 2463);
		emojiDrawables.put("1f9d6_1f3fb", 2244);
		emojiDrawables.put("1f681", 2477);
		emojiDrawables.put("1f684", 2460);
		emojiDrawables.put("1f683", 2456);
		emojiDrawables.put("1f202", 118);
		emojiDrawables.put("1f9d6_1f3fe", 2247);
		emojiDrawables.put("1f686", 2464);
		emojiDrawables.put("1f201", 130);
		emojiDrawables.put("1f9d6_1f3ff", 2248);
		emojiDrawables.put("1f685", 2461);
		emojiDrawables.put("1f647_1f3ff_2640", 2056);
		emojiDrawables.put("1f647_1f3ff_2642", 2062);
		emojiDrawables.put("1f4ac", 242);
		emojiDrawables.put("1f4ab", 967);
		emojiDrawables.put("1f4ae", 57);
		emojiDrawables.put("1f4ad", 243);
		emojiDrawables.put("1f4af", 77);
		emojiDrawables.put("1f469_1f3fc_1f680", 1837);
		emojiDrawables.put("1f44f_1f3fd", 1235);
		emojiDrawables.put("1f44f_1f3fe", 1236);
		emojiDrawables.put("1f44f_1f3fb", 1233);
		emojiDrawables.put("1f44f_1f3fc", 1234);
		emojiDrawables.put("1f4c1", 786);
		emojiDrawables.put("1f4c0", 632);
		emojiDrawables.put("1f4c3", 770);
		emojiDrawables.put("1f4c2", 787);
		emojiDrawables.put("1f4c5", 780);
		emojiDrawables.put("1f47c_1f3fc", 2029);
		emojiDrawables.put("1f4c4", 771);
		emojiDrawables.put("1f47c_1f3fb", 2028);
		emojiDrawables.put("1f4c7", 781);
		emojiDrawables.put("1f4c6", 779);
		emojiDrawables.put("1f4c9", 776);
		emojiDrawables.put("1f4c8", 775);
		emojiDrawables.put("1f44f_1f3ff", 1237);
		emojiDrawables.put("1f64b_1f3ff_2640", 2128);
		emojiDrawables.put("1f64b_1f3ff_2642", 2134);
		emojiDrawables.put("1f47c_1f3ff", 2032);
		emojiDrawables.put("1f4bb", 619);
		emojiDrawables.put("1f47c_1f3fe", 2031);
		emojiDrawables.put("1f47c_1f3fd", 2030);
		emojiDrawables.put("1f4ba", 2472);
		emojiDrawables.put("1f6a3_2640", 504);
		emojiDrawables.put("1f19a", 56);
		emojiDrawables.put("1f9dc_1f3fc_2640", 1999);
		emojiDrawables.put("1f6a3_2642", 510);
		emojiDrawables.put("1f9dc_1f3fc_2642", 2005);
		emojiDrawables.put("25fb", 229);
		emojiDrawables.put("1f4b0", 671);
		emojiDrawables.put("1f4b2", 196);
		emojiDrawables.put("1f4b1", 197);
		emojiDrawables.put("1f4b4", 668);
		emojiDrawables.put("1f3ca_1f3fe_2642", 478);
		emojiDrawables.put("1f4b3", 672);
		emojiDrawables.put("1f4b6", 669);
		emojiDrawables.put("1f3ca_1f3fe_2640", 472);
		emojiDrawables.put("1f4b5", 667);
		emojiDrawables.put("26f9_1f3fb_2642", 378);
		emojiDrawables.put("1f4b8", 666);
		emojiDrawables.put("1f4b7", 670);
		emojiDrawables.put("26f9_1f3fb_2640", 372);
		emojiDrawables.put("1f4b9", 104);
		emojiDrawables.put("1f468_1f3ff_1f393", 1714);
		emojiDrawables.put("1f469_1f467_1f466", 2359);
		emojiDrawables.put("1f469_1f467_1f467", 2361);
		emojiDrawables.put("1f9b8_2642", 1907);
		emojiDrawables.put("1f4aa", 1371);
		emojiDrawables.put("1f9b8_2640", 1901);
		emojiDrawables.put("1f3c3_1f3fd_2642", 2327);
		emojiDrawables.put("1f3cc_1f3fd_2640", 411);
		emojiDrawables.put("1f9d8_1f3fc_2642", 440);
		emojiDrawables.put("1f3c3_1f3fd_2640", 2321);
		emojiDrawables.put("1f3cc_1f3fd_2642", 417);
		emojiDrawables.put("1f9d8_1f3fc_2640", 434);
		emojiDrawables.put("1f18e", 67);
		emojiDrawables.put("1f64d_1f3fb_2640", 2196);
		emojiDrawables.put("1f64d_1f3fb_2642", 2202);
		emojiDrawables.put("1f4a1", 660);
		emojiDrawables.put("1f4a0", 109);
		emojiDrawables.put("1f4a3", 687);
		emojiDrawables.put("1f4a2", 78);
		emojiDrawables.put("1f4a5", 973);
		emojiDrawables.put("1f4a4", 112);
		emojiDrawables.put("1f4a7", 992);
		emojiDrawables.put("25fe", 226);
		emojiDrawables.put("1f4a6", 993);
		emojiDrawables.put("25fd", 227);
		emojiDrawables.put("1f4a9", 1197);
		emojiDrawables.put("25fc", 228);
		emojiDrawables.put("1f4a8", 991);
		emojiDrawables.put("21a9", 182);
		emojiDrawables.put("1f17f", 116);
		emojiDrawables.put("1f17e", 69);
		emojiDrawables.put("1f192", 139);
		emojiDrawables.put("1f191", 68);
		emojiDrawables.put("1f194", 42);
		emojiDrawables.put("1f193", 141);
		emojiDrawables.put("1f196", 136);
		emojiDrawables.put("1f195", 140);
		emojiDrawables.put("1f198", 70);
		emojiDrawables.put("1f197", 137);
		emojiDrawables.put("1f482_1f3fb_2642", 1644);
		emojiDrawables.put("1f199", 138);
		emojiDrawables.put("1f482_1f3fb_2640", 1638);
		emojiDrawables.put("1f9d8_2640", 432);
		emojiDrawables.put("21aa", 181);
		emojiDrawables.put("1f468_1f467", 2363);
		emojiDrawables.put("1f468_1f466", 2362);
		emojiDrawables.put("1f9d8_2642", 438);
		emojiDrawables.put("1f6b5_1f3fb_2642", 547);
		emojiDrawables.put("1f9da_1f3fd_2642", 2024);
		emojiDrawables.put("1f6b5_1f3fb_2640", 541);
		emojiDrawables.put("1f9da_1f3fd_2640", 2018);
		emojiDrawables.put("1f1e8_1f1ee", 2616);
		emojiDrawables.put("1f1e6_1f1e9", 2566);
		emojiDrawables.put("1f1e6_1f1e8", 2812);
		emojiDrawables.put("1f1e8_1f1eb", 2604);
		emojiDrawables.put("1f1e8_1f1ec", 2612);
		emojiDrawables.put("1f1e8_1f1ed", 2776);
		emojiDrawables.put("1f469_1f3fc_1f9b3", 1519);
		emojiDrawables.put("1f469_1f3fc_1f9b2", 1531);
		emojiDrawables.put("1f469_1f3fc_1f9b1", 1507);
		emojiDrawables.put("1f469_1f3fc_1f9b0", 1495);
		emojiDrawables.put("1f469_1f3fe_1f680", 1839);
		emojiDrawables.put("1f1e6_1f1f2", 2572);
		emojiDrawables.put("1f1e6_1f1f1", 2563);
		emojiDrawables.put("1f1e8_1f1fa", 2618);
		emojiDrawables.put("1f170", 65);
		emojiDrawables.put("1f171", 66);
		emojiDrawables.put("1f1e8_1f1ff", 2621);
		emojiDrawables.put("1f1e6_1f1f9", 2575);
		emojiDrawables.put("1f1e6_1f1f8", 2565);
		emojiDrawables.put("1f1e6_1f1f7", 2571);
		emojiDrawables.put("1f1e8_1f1fb", 2601);
		emojiDrawables.put("1f1e6_1f1f6", 2569);
		emojiDrawables.put("1f1e8_1f1fc", 2619);
		emojiDrawables.put("1f1e8_1f1fd", 2608);
		emojiDrawables.put("1f468_1f3ff_1f33e", 1690);
		emojiDrawables.put("1f1e6_1f1f4", 2567);
		emojiDrawables.put("1f1e8_1f1fe", 2620);
		emojiDrawables.put("1f9d9_1f3fe_2642", 1947);
		emojiDrawables.put("1f1e6_1f1eb", 2561);
		// The two-code keys that start with the same code are not in code order. 1f1e6_1f1eb is
		// 2561, while 1f1e6_1f1ea, the lower code, is 2795.
		emojiDrawables.put("1f1e6_1f1ea", 2795);
		emojiDrawables.put("1f9d9_1f3fe_2640", 1941);
		emojiDrawables.put("1f937_1f3fe_2642", 2169);
		emojiDrawables.put("1f1e8_1f1e6", 2599);
		emojiDrawables.put("1f937_1f3fe_2640", 2163);
		emojiDrawables.put("1f1e8_1f1e8", 2609);
		emojiDrawables.put("1f1e6_1f1ee", 2568);
		emojiDrawables.put("1f1e6_1f1ec", 2570);
		emojiDrawables.put("1f647_1f3fc_2642", 2059);
		emojiDrawables.put("1f64b_1f3fc_2640", 2125);
		emojiDrawables.put("1f64b_1f3fc_2642", 2131);
		emojiDrawables.put("1f1e6_1f1fc", 2573);
		emojiDrawables.put("1f1e6_1f1fa", 2574);
		emojiDrawables.put("1f1e8_1f1f0", 2614);
		emojiDrawables.put("1f1e8_1f1f1", 2606);
		emojiDrawables.put("1f469_1f3fc_1f692", 1813);
		emojiDrawables.put("1f1e8_1f1f7", 2615);
		emojiDrawables.put("1f1e8_1f1f2", 2598);
		emojiDrawables.put("1f647_1f3fc_2640", 2053);
		emojiDrawables.put("1f1e6_1f1ff", 2576);
		emojiDrawables.put("1f1e8_1f1f3", 2607);
		emojiDrawables.put("1f1e8_1f1f4", 2610);
		emojiDrawables.put("0033_20e3", 145);
		emojiDrawables.put("1f1e6_1f1fd", 2562);
		emojiDrawables.put("1f1e8_1f1f5", 2814);
		emojiDrawables.put("1f1e8_1f1e9", 2613);
		emojiDrawables.put("1f468_1f3ff_1f373", 1702);
		emojiDrawables.put("1f468_1f3fd_1f393", 1712);
		emojiDrawables.put("1f939_1f3fd_2640", 590);
		emojiDrawables.put("1f939_1f3fd_2642", 596);
		emojiDrawables.put("1f469_1f3ff_1f680", 1840);
		emojiDrawables.put("2702", 809);
		emojiDrawables.put("1f44c_1f3fd", 1302);
		emojiDrawables.put("1f469_1f3fe_1f9b0", 1497);
		emojiDrawables.put("2709", 754);
		emojiDrawables.put("1f44c_1f3fc", 1301);
		emojiDrawables.put("1f44c_1f3fb", 1300);
		emojiDrawables.put("2708", 2468);
		emojiDrawables.put("2705", 102);
		emojiDrawables.put("1f469_1f3fe_1f9b3", 1521);
		emojiDrawables.put("1f44c_1f3ff", 1304);
		emojiDrawables.put("1f469_1f3fe_1f9b2", 1533);
		emojiDrawables.put("1f44c_1f3fe", 1303);
		emojiDrawables.put("1f469_1f3fe_1f9b1", 1509);
		emojiDrawables.put("270b", 1335);
		emojiDrawables.put("270a", 1257);
		emojiDrawables.put("1f647_1f3fe", 2049);
		emojiDrawables.put("1f647_1f3ff", 2050);
		emojiDrawables.put("1f647_1f3fc", 2047);
		emojiDrawables.put("1f647_1f3fd", 2048);
		emojiDrawables.put("270f", 816);
		emojiDrawables.put("270d", 1395);
		emojiDrawables.put("270c", 1281);
		emojiDrawables.put("2712", 812);
		emojiDrawables.put("1f938_1f3fb_2642", 360);
		emojiDrawables.put("2716", 195);
		emojiDrawables.put("1f938_1f3fb_2640", 354);
		emojiDrawables.put("2714", 209);
		emojiDrawables.put("1f645_1f3fd_2640", 2090);
		emojiDrawables.put("1f645_1f3fd_2642", 2096);
		emojiDrawables.put("1f926_1f3ff", 2140);
		emojiDrawables.put("1f6b5_1f3fe_2640", 544);
		emojiDrawables.put("1f926_1f3fe", 2139);
		emojiDrawables.put("1f926_1f3fd", 2138);
		emojiDrawables.put("1f6b5_1f3fe_2642", 550);
		emojiDrawables.put("1f926_1f3fc", 2137);
		emojiDrawables.put("1f926_1f3fb", 2136);
		emojiDrawables.put("1f9d6_1f3fd_2640", 2252);
		emojiDrawables.put("1f9d6_1f3fd_2642", 2258);
		emojiDrawables.put("271d", 19);
		emojiDrawables.put("1f469_1f3fe_1f692", 1815);
		emojiDrawables.put("2721", 23);
		emojiDrawables.put("1f9b8_1f3fd_2642", 1910);
		emojiDrawables.put("1f9b8_1f3fd_2640", 1904);
		emojiDrawables.put("2728", 970);
		emojiDrawables.put("1f469_1f3ff_1f692", 1816);
		emojiDrawables.put("1f44d_1f3fb", 1240);
		emojiDrawables.put("1f469_1f3fd_1f9b3", 1520);
		emojiDrawables.put("2734", 55);
		emojiDrawables.put("1f44d_1f3fc", 1241);
		emojiDrawables.put("1f469_1f3fd_1f9b2", 1532);
		emojiDrawables.put("2733", 106);
		emojiDrawables.put("1f44d_1f3ff", 1244);
		emojiDrawables.put("1f44d_1f3fd", 1242);
		emojiDrawables.put("1f469_1f3fd_1f9b1", 1508);
		emojiDrawables.put("1f44d_1f3fe", 1243);
		emojiDrawables.put("1f469_1f3fd_1f9b0", 1496);
		emojiDrawables.put("1f482_1f3fe_2640", 1641);
		emojiDrawables.put("1f482_1f3fe_2642", 1647);
		emojiDrawables.put("1f469_1f469_1f466", 2347);
		emojiDrawables.put("1f4ef", 768);
		emojiDrawables.put("1f469_1f469_1f467", 2348);
		emojiDrawables.put("1f646_1f3fd", 2102);
		emojiDrawables.put("1f64d_1f3fe_2642", 2205);
		emojiDrawables.put("1f93e_1f3fd_2640", 393);
		emojiDrawables.put("1f646_1f3fe", 2103);
		emojiDrawables.put("1f646_1f3ff", 2104);
		emojiDrawables.put("1f64d_1f3fe_2640", 2199);
		emojiDrawables.put("1f93e_1f3fd_2642", 399);
		// A joined key gets its own value, unrelated to its parts. 1f441_1f5e8 is 241, next to
		// 1f5e8 at 240, while 1f441 on its own is 1425.
		emojiDrawables.put("1f441_1f5e8", 241);
		emojiDrawables.put("1f469_1f466_1f466", 2360);
		emojiDrawables.put("2744", 987);
		emojiDrawables.put("1f9dc_1f3ff_2640", 2002);
		emojiDrawables.put("1f4fb", 645);
		emojiDrawables.put("1f4fa", 644);
		emojiDrawables.put("1f9dc_1f3ff_2642", 2008);
		emojiDrawables.put("1f4fd", 638);
		emojiDrawables.put("1f4fc", 633);
		emojiDrawables.put("1f469_2708", 1823);
		emojiDrawables.put("1f4ff", 697);
		emojiDrawables.put("2747", 105);
		emojiDrawables.put("1f4df", 642);
		emojiDrawables.put("274e", 107);
		emojiDrawables.put("1f4de", 640);
		emojiDrawables.put("1f44b_1f3ff", 1364);
		emojiDrawables.put("1f46e_1f3fe_2640", 1605);
		emojiDrawables.put("274c", 71);
		emojiDrawables.put("1f44b_1f3fc", 1361);
		emojiDrawables.put("1f469_1f3ff_1f9b1", 1510);
		emojiDrawables.put("1f44b_1f3fb", 1360);
		emojiDrawables.put("1f469_1f3ff_1f9b0", 1498);
		emojiDrawables.put("1f44b_1f3fe", 1363);
		emojiDrawables.put("1f469_1f3ff_1f9b3", 1522);
		emojiDrawables.put("1f44b_1f3fd", 1362);
		emojiDrawables.put("1f469_1f3ff_1f9b2", 1534);
		emojiDrawables.put("1f46e_1f3fe_2642", 1611);
		emojiDrawables.put("1f4f0", 790);
		emojiDrawables.put("1f4f2", 618);
		emojiDrawables.put("1f4f1", 617);
		emojiDrawables.put("1f4f4", 48);
		emojiDrawables.put("1f4f3", 49);
		emojiDrawables.put("1f4f6", 129);
		emojiDrawables.put("1f4f5", 85);
		emojiDrawables.put("2757", 87);
		emojiDrawables.put("1f4f8", 635);
		emojiDrawables.put("1f4f7", 634);
		emojiDrawables.put("2755", 88);
		emojiDrawables.put("2754", 90);
		emojiDrawables.put("1f4f9", 636);
		emojiDrawables.put("2753", 89);
		emojiDrawables.put("1f4ea", 763);
		emojiDrawables.put("1f4ec", 765);
		emojiDrawables.put("1f4eb", 764);
		emojiDrawables.put("1f4ee", 767);
		emojiDrawables.put("1f4ed", 766);
		emojiDrawables.put("1f3cb_1f3fb_2642", 339);
		emojiDrawables.put("1f3c4_1f3ff_2640", 455);
		emojiDrawables.put("1f4ce", 802);
		emojiDrawables.put("1f44a_1f3fb", 1252);
		emojiDrawables.put("1f4cd", 808);
		emojiDrawables.put("1f3c4_1f3ff_2642", 461);
		emojiDrawables.put("1f4cf", 805);
		emojiDrawables.put("1f4e1", 655);
		emojiDrawables.put("1f4e0", 643);
		emojiDrawables.put("1f4e3", 238);
		emojiDrawables.put("1f44a_1f3ff", 1256);
		emojiDrawables.put("1f4e2", 239);
		emojiDrawables.put("1f44a_1f3fe", 1255);
		emojiDrawables.put("1f3cb_1f3fb_2640", 333);
		emojiDrawables.put("1f4e5", 759);
		emojiDrawables.put("1f44a_1f3fd", 1254);
		emojiDrawables.put("1f4e4", 760);
		emojiDrawables.put("1f44a_1f3fc", 1253);
		emojiDrawables.put("1f4e7", 757);
		emojiDrawables.put("1f4e6", 761);
		emojiDrawables.put("1f4e9", 755);
		emojiDrawables.put("1f4e8", 756);
		// 2764 maps to 1. The values 1 to 17 belong to seventeen keys spread across this list
		// (1f9e1 is 2, 1f5a4 is 7, 2763 is 9, 1f49f is 17), so the put order says nothing about
		// the values.
		emojiDrawables.put("2764", 1);
		emojiDrawables.put("2763", 9);
		emojiDrawables.put("1f647_1f3fb", 2046);
		emojiDrawables.put("1f4db", 75);
		emojiDrawables.put("1f4da", 798);
		emojiDrawables.put("1f4dd", 815);
		emojiDrawables.put("1f645_1f3fe", 2085);
		emojiDrawables.put("1f4dc", 769);
		emojiDrawables.put("1f645_1f3ff", 2086);
		emojiDrawables.put("1f93d_2640", 486);
		emojiDrawables.put("1f4bd", 629);
		emojiDrawables.put("1f926_1f3fb_2642", 2148);
		emojiDrawables.put("1f4bc", 2395);
		emojiDrawables.put("1f4bf", 631);
		emojiDrawables.put("1f4be", 630);
		emojiDrawables.put("1f926_1f3fb_2640", 2142);
		emojiDrawables.put("1f93d_2642", 492);
		emojiDrawables.put("0036_20e3", 148);
		emojiDrawables.put("1f4d0", 804);
		emojiDrawables.put("1f4d2", 793);
		emojiDrawables.put("1f4d1", 773);
		emojiDrawables.put("1f4d4", 792);
		emojiDrawables.put("1f4d3", 791);
		emojiDrawables.put("1f4d6", 799);
		emojiDrawables.put("1f4d5", 794);
		emojiDrawables.put("1f4d8", 796);
		emojiDrawables.put("1f4d7", 795);
		emojiDrawables.put("1f4d9", 797);
		emojiDrawables.put("1f646_1f3fb", 2100);
		emojiDrawables.put("1f646_1f3fc", 2101);
		emojiDrawables.put("1f4ca", 774);
		emojiDrawables.put("1f4cc", 807);
		// Java rejects any method whose code exceeds 64 KB. Each put in this method takes about 19
		// bytes of code: it loads the field, loads the key, pushes the value, boxes it, calls put
		// and drops the result. At that rate one method holds at most about 65,535 / 19 ≈ 3,400
		// puts, so a table much larger than this one has to be split across several methods.
		emojiDrawables.put("1f4cb", 785);
		System.currentTimeMillis();
	}





    /**
     * read from cursor and map to array
     */
    public final EmojiUsage readRow(Cursor cursor) {
        // Expects column 0 as id, 1 as emoji and 2 as use count.
        EmojiUsage item = new EmojiUsage();
        item.dbId = cursor.getLong(0);
        item.emoji = cursor.getString(1);
        item.useCount = cursor.getLong(2);
        return item;
    }


    /**
     * Returns the entry at the given index, or an empty string if the index is out of range.
     */
    public String getSequence(int index) {
        return index > -1 && index < categories.size() ? categories.get(index) : "";
    }



    /**
     * Get the drawable id for the emoji. The drawable needs to be named emoji_ followed by the key.
     * Returns 0 if there is no such drawable.
     */
    public int getDrawableId(String drawableName) {
        // appResources and packageName must be set before the first call.
        return appResources.getIdentifier("emoji_" + drawableName, "drawable", packageName);
    }

    /**
     * Returns a String from code points in hex, separated by underscores:
     * "1F1E9_1F1EA" -> the German flag
     */
    public String decodeCodePoints(String input) {
        // Parts that are not hex or not valid code points are dropped, so empty input returns "".
        // "1F1E9_1F1EA" yields two surrogate pairs, four chars.
        String[] split = input.split("_");
        String result = "";
        for(String codePoint : split) {
            try {
                int intCodePoint = Integer.parseInt(codePoint, 16);
                if (Character.isValidCodePoint(intCodePoint)) {
                    result += new String(Character.toChars(intCodePoint));
                }
            } catch (NumberFormatException e) {}
        }

        return result;
    }

    /** Searches for known emojis in an input String.
     * Returns a Spannable with added emojiSpans. Call textView.setText(spannable).
     */
    public Spannable addEmojiSpans(CharSequence text) {
        // A Spannable argument gets its spans added in place; other text is copied first.
        Spannable spannable = text instanceof Spannable
                ? (Spannable) text
                : Spannable.Factory.getInstance().newSpannable(text);


        final String input = spannable.toString();
        final int length = input.length();
        int offset = 0;

        while (offset < length) {
            int currentChar = input.codePointAt(offset);
            int spanLength = Character.charCount(currentChar); // 1 or 2 UTF-16 chars

            // Integer.toHexString gives lowercase hex without leading zeros, so stored keys must
            // use the same form. With hexDigits 4, U+0023 becomes "0023".
            String keyCurrentPosition = Integer.toHexString(currentChar);
            while (keyCurrentPosition.length() < hexDigits) {
                keyCurrentPosition = "0" + keyCurrentPosition; // fill up
            }

            int nextOffset = offset + spanLength;




            // A code point at the end of the text is never tried as the start of a sequence and
            // keeps its single key.
            if (nextOffset < length) {

                if (emojisByKey == null) buildVariantMap();

                // An emoji can be encoded with either one code point or a sequence of code points
                // (modifiers, variation selectors, ZWJ sequences).
                // Starting at the current position, code points are appended to the key as long as
                // some candidate key starts with it. The longest key that exactly matches a
                // candidate wins.

                String keyBestCandidate = keyCurrentPosition;
                // Defaults to the single code point, so the span stays one code point wide when no
                // longer key matches.
                int spanLengthBestCandidate = spanLength;

                // Only if the current code point has possible candidates for longer sequences:
                List<String> candidateCodePoints = emojisByKey.get(keyCurrentPosition);
                if (candidateCodePoints != null && candidateCodePoints.isEmpty() == false) {

                    candidateCodePoints.size();
                    for (String candidateKey : candidateCodePoints) {
                    }

                    boolean matchFound;
                    String keyGuess = keyCurrentPosition;
                    int nextStringPosition = offset + spanLength;
                    int codePointGuess = spanLength;

                    // Keys are joined with "_", e.g. 270a_1f3fc. Joiner (200d) and presentation
                    // selector (fe0f) code points are covered by the span but left out of the key.
                    while(nextStringPosition < length) {

                        matchFound = false;
                        int partnerCodePoint = input.codePointAt(nextStringPosition);
                        int partnerCharLength = Character.charCount(partnerCodePoint);
                        if (partnerCodePoint == 0x200d || partnerCodePoint == 0xfe0f) {
                            codePointGuess += partnerCharLength;
                            nextStringPosition += partnerCharLength;
                            continue;
                        }
                        String partnerKey = Integer.toHexString(partnerCodePoint);
                        while (partnerKey.length() < hexDigits) {
                            partnerKey = "0" + partnerKey; // fill up
                        }

                        keyGuess += "_" + partnerKey;
                        codePointGuess += partnerCharLength;
                        nextStringPosition += partnerCharLength;

                        // Does any candidate have the keyGuess as the first part of its code?
                        for (String candidateKey : candidateCodePoints) {
                            // An exact match is recorded but the search keeps extending, since a
                            // longer candidate may also match, e.g. 1f468_1f469 and then
                            // 1f468_1f469_1f467.
                            if (candidateKey.equals(keyGuess)) {
                                keyBestCandidate = keyGuess;
                                spanLengthBestCandidate = codePointGuess;
                                continue;
                            } else if (candidateKey.startsWith(keyGuess)) {
                                matchFound = true;
                            }
                        }

                        // Stop once no candidate has keyGuess as a prefix; the last exact match
                        // found is kept.
                        if(!matchFound) break;  // leave while loop for longer combinations
                    }
                }


                keyCurrentPosition = keyBestCandidate;
                spanLength = spanLengthBestCandidate;
            }











            // Make emoji span, if possible:
            if (emojiDrawables == null) populateIndices();
            // A span is added only when the key is known and a drawable resource resolves;
            // getIdentifier returns 0 for a missing one.
            if (emojiDrawables.get(keyCurrentPosition) != null) {
                int drawableId = getDrawableId(keyCurrentPosition);
                if (drawableId != 0) {
                    int pixelsSquare = emojiSize-1;
                    MessageTextFormatter.imageSpan(appResources, spannable, drawableId, offset, offset + spanLength, pixelsSquare, pixelsSquare);
                }
            }



            // Skips the whole matched sequence, so its inner code points are not spanned a second
            // time.
            offset += spanLength;
        }

        return spannable;
    }

    // Holds the emoji lists per category and the table that counts emoji uses.

    /**
     * Stays null until populateCategories runs, so a lookup before then throws
     * NullPointerException. Afterwards the map holds eight keys: "activity", "nature", "objects",
     * "flags", "travel", "people", "symbols" and "food". A get on any other key returns null.
     */

    /**
     * Builds every category list from scratch. Each list keeps entries in the order they are added
     * here, so moving a line moves that entry within its category. Nothing removes duplicates, so
     * an entry added twice appears twice in its list. Entries made of several parts, such as
     * "1f3cb_2640", join the parts with underscores in lowercase, and any code that looks entries
     * up must use the same spelling.
     */
    public final void populateCategories() {
        System.currentTimeMillis();

        // Each call puts a fresh map in the field, so calling this twice does not append to the
        // earlier lists. The field is assigned before any list is put in. A reader during this
        // call can therefore find categories missing, so read the map only after the method
        // returns.
        aliasesByKey = new HashMap<>();

        // Each putAndStartNext call stores the finished list under its category
        // and starts the next list with the two given codes.
        ArrayList<String> category = new ArrayList<>();
        // This first list has no key yet. The putAndStartNext call below files it under
        // "activity".
        category.add("26bd");
        category.add("1f3c0");
        category.add("1f3c8");
        category.add("26be");
        category.add("1f94e");
        StringUtils.addFour(category, "1f3be", "1f3d0", "1f3c9", "1f3b1");
        StringUtils.addFour(category, "1f3d3", "1f3f8", "1f945", "1f3d2");
        StringUtils.addFour(category, "1f3d1", "1f3cf", "1f94d", "26f3");
        StringUtils.addFour(category, "1f94f", "1f3f9", "1f3a3", "1f94a");
        StringUtils.addFour(category, "1f94b", "1f3bd", "1f6f9", "26f8");
        StringUtils.addFour(category, "1f94c", "1f6f7", "1f3bf", "26f7");
        StringUtils.addFour(category, "1f3c2", "1f3cb", "1f3cb_2640", "1f93c_2640");
        StringUtils.addFour(category, "1f93c_2642", "1f938_2640", "1f938_2642", "26f9");
        StringUtils.addFour(category, "26f9_2640", "1f93a", "1f93e_2640", "1f93e_2642");
        StringUtils.addFour(category, "1f3cc", "1f3cc_2640", "1f3c7", "1f9d8_2640");
        StringUtils.addFour(category, "1f9d8_2642", "1f3c4", "1f3c4_2640", "1f3ca");
        StringUtils.addFour(category, "1f3ca_2640", "1f93d_2640", "1f93d_2642", "1f6a3");
        StringUtils.addFour(category, "1f6a3_2640", "1f9d7_2640", "1f9d7_2642", "1f6b5");
        StringUtils.addFour(category, "1f6b5_2640", "1f6b4", "1f6b4_2640", "1f3c6");
        StringUtils.addFour(category, "1f947", "1f948", "1f949", "1f3c5");
        StringUtils.addFour(category, "1f396", "1f3f5", "1f397", "1f3ab");
        StringUtils.addFour(category, "1f39f", "1f3aa", "1f939_2640", "1f939_2642");
        StringUtils.addFour(category, "1f3ad", "1f3a8", "1f3ac", "1f3a4");
        StringUtils.addFour(category, "1f3a7", "1f3bc", "1f3b9", "1f941");
        StringUtils.addFour(category, "1f3b7", "1f3ba", "1f3b8", "1f3bb");
        StringUtils.addFour(category, "1f3b2", "1f3af", "1f3b3", "1f3ae");
        category.add("1f3b0");

        // The key names the list that ends here. "26bd" through "1f3b0" go under "activity", while
        // "1f436" and "1f431" open the next list, which is filed under "nature" further down. A
        // category inserted between two others is started by one of these calls and named at the
        // next one.
        category = StringUtils.putAndStartNext(aliasesByKey, "activity", category, "1f436", "1f431");
        StringUtils.addFour(category, "1f42d", "1f439", "1f430", "1f98a");
        StringUtils.addFour(category, "1f99d", "1f43b", "1f43c", "1f998");
        StringUtils.addFour(category, "1f9a1", "1f428", "1f42f", "1f981");
        StringUtils.addFour(category, "1f42e", "1f437", "1f43d", "1f438");
        StringUtils.addFour(category, "1f435", "1f648", "1f649", "1f64a");
        StringUtils.addFour(category, "1f412", "1f414", "1f427", "1f426");
        StringUtils.addFour(category, "1f424", "1f423", "1f425", "1f986");
        StringUtils.addFour(category, "1f9a2", "1f985", "1f989", "1f99c");
        StringUtils.addFour(category, "1f99a", "1f987", "1f43a", "1f417");
        StringUtils.addFour(category, "1f434", "1f984", "1f41d", "1f41b");
        StringUtils.addFour(category, "1f98b", "1f40c", "1f41a", "1f41e");
        StringUtils.addFour(category, "1f41c", "1f997", "1f577", "1f578");
        StringUtils.addFour(category, "1f982", "1f99f", "1f9a0", "1f422");
        StringUtils.addFour(category, "1f40d", "1f98e", "1f996", "1f995");
        StringUtils.addFour(category, "1f419", "1f991", "1f990", "1f980");
        StringUtils.addFour(category, "1f99e", "1f421", "1f420", "1f41f");
        StringUtils.addFour(category, "1f42c", "1f433", "1f40b", "1f988");
        StringUtils.addFour(category, "1f40a", "1f405", "1f406", "1f993");
        StringUtils.addFour(category, "1f98d", "1f418", "1f98f", "1f99b");
        StringUtils.addFour(category, "1f42a", "1f42b", "1f992", "1f999");
        StringUtils.addFour(category, "1f403", "1f402", "1f404", "1f40e");
        StringUtils.addFour(category, "1f416", "1f40f", "1f411", "1f410");
        StringUtils.addFour(category, "1f98c", "1f415", "1f429", "1f408");
        StringUtils.addFour(category, "1f413", "1f983", "1f54a", "1f407");
        StringUtils.addFour(category, "1f401", "1f400", "1f43f", "1f994");
        StringUtils.addFour(category, "1f43e", "1f409", "1f432", "1f335");
        StringUtils.addFour(category, "1f384", "1f332", "1f333", "1f334");
        StringUtils.addFour(category, "1f331", "1f33f", "2618", "1f340");
        StringUtils.addFour(category, "1f38d", "1f38b", "1f343", "1f342");
        StringUtils.addFour(category, "1f341", "1f344", "1f33e", "1f490");
        StringUtils.addFour(category, "1f337", "1f339", "1f940", "1f33a");
        StringUtils.addFour(category, "1f338", "1f33c", "1f33b", "1f31e");
        StringUtils.addFour(category, "1f31d", "1f31b", "1f31c", "1f31a");
        StringUtils.addFour(category, "1f315", "1f316", "1f317", "1f318");
        StringUtils.addFour(category, "1f311", "1f312", "1f313", "1f314");
        StringUtils.addFour(category, "1f319", "1f30e", "1f30d", "1f30f");
        StringUtils.addFour(category, "1f4ab", "2b50", "1f31f", "2728");
        StringUtils.addFour(category, "26a1", "2604", "1f4a5", "1f525");
        StringUtils.addFour(category, "1f32a", "1f308", "2600", "1f324");
        StringUtils.addFour(category, "26c5", "1f325", "2601", "1f326");
        StringUtils.addFour(category, "1f327", "26c8", "1f329", "1f328");
        StringUtils.addFour(category, "2744", "2603", "26c4", "1f32c");
        StringUtils.addFour(category, "1f4a8", "1f4a7", "1f4a6", "2614");
        StringUtils.addThree(category, "2602", "1f30a", "1f32b");

        // "1f436" through "1f32b" go under "nature". "231a" and "1f4f1" open the list that is
        // stored as "objects".
        category = StringUtils.putAndStartNext(aliasesByKey, "nature", category, "231a", "1f4f1");
        StringUtils.addFour(category, "1f4f2", "1f4bb", "2328", "1f5a5");
        StringUtils.addFour(category, "1f5a8", "1f5b1", "1f5b2", "1f579");
        StringUtils.addFour(category, "265f", "1f9e9", "1f5dc", "1f4bd");
        StringUtils.addFour(category, "1f4be", "1f4bf", "1f4c0", "1f4fc");
        StringUtils.addFour(category, "1f4f7", "1f4f8", "1f4f9", "1f3a5");
        StringUtils.addFour(category, "1f4fd", "1f39e", "1f4de", "260e");
        StringUtils.addFour(category, "1f4df", "1f4e0", "1f4fa", "1f4fb");
        StringUtils.addFour(category, "1f399", "1f39a", "1f39b", "23f1");
        StringUtils.addFour(category, "23f2", "23f0", "1f570", "231b");
        StringUtils.addFour(category, "23f3", "1f4e1", "1f9ed", "1f50b");
        StringUtils.addFour(category, "1f50c", "1f9f2", "1f4a1", "1f526");
        StringUtils.addFour(category, "1f56f", "1f9ef", "1f5d1", "1f6e2");
        StringUtils.addFour(category, "1f4b8", "1f4b5", "1f4b4", "1f4b6");
        StringUtils.addFour(category, "1f4b7", "1f4b0", "1f4b3", "1f48e");
        StringUtils.addFour(category, "1f9ff", "1f9f1", "2696", "1f9f0");
        StringUtils.addFour(category, "1f527", "1f528", "2692", "1f6e0");
        StringUtils.addFour(category, "26cf", "1f529", "2699", "26d3");
        StringUtils.addFour(category, "1f52b", "1f4a3", "1f52a", "1f5e1");
        StringUtils.addFour(category, "2694", "1f6e1", "1f6ac", "26b0");
        StringUtils.addFour(category, "26b1", "1f3fa", "1f52e", "1f4ff");
        StringUtils.addFour(category, "1f488", "2697", "1f9ea", "1f9eb");
        StringUtils.addFour(category, "1f9ec", "1f9ee", "1f52d", "1f52c");
        StringUtils.addFour(category, "1f573", "1f48a", "1f489", "1f321");
        StringUtils.addFour(category, "1f6bd", "1f6b0", "1f6bf", "1f6c1");
        StringUtils.addFour(category, "1f6c0", "1f9f9", "1f9fa", "1f9fb");
        StringUtils.addFour(category, "1f9fc", "1f9fd", "1f9f4", "1f9f5");
        StringUtils.addFour(category, "1f9f6", "1f6ce", "1f511", "1f5dd");
        StringUtils.addFour(category, "1f6aa", "1f6cb", "1f6cf", "1f6cc");
        StringUtils.addFour(category, "1f9f8", "1f5bc", "1f6cd", "1f6d2");
        StringUtils.addFour(category, "1f381", "1f388", "1f38f", "1f380");
        StringUtils.addFour(category, "1f38a", "1f389", "1f38e", "1f3ee");
        StringUtils.addFour(category, "1f390", "1f9e7", "2709", "1f4e9");
        StringUtils.addFour(category, "1f4e8", "1f4e7", "1f48c", "1f4e5");
        StringUtils.addFour(category, "1f4e4", "1f4e6", "1f3f7", "1f4ea");
        StringUtils.addFour(category, "1f4eb", "1f4ec", "1f4ed", "1f4ee");
        StringUtils.addFour(category, "1f4ef", "1f4dc", "1f4c3", "1f4c4");
        StringUtils.addFour(category, "1f9fe", "1f4d1", "1f4ca", "1f4c8");
        StringUtils.addFour(category, "1f4c9", "1f5d2", "1f5d3", "1f4c6");
        StringUtils.addFour(category, "1f4c5", "1f4c7", "1f5c3", "1f5f3");
        StringUtils.addFour(category, "1f5c4", "1f4cb", "1f4c1", "1f4c2");
        StringUtils.addFour(category, "1f5c2", "1f5de", "1f4f0", "1f4d3");
        StringUtils.addFour(category, "1f4d4", "1f4d2", "1f4d5", "1f4d7");
        StringUtils.addFour(category, "1f4d8", "1f4d9", "1f4da", "1f4d6");
        StringUtils.addFour(category, "1f516", "1f517", "1f4ce", "1f587");
        StringUtils.addFour(category, "1f4d0", "1f4cf", "1f9f7", "1f4cc");
        StringUtils.addFour(category, "1f4cd", "2702", "1f58a", "1f58b");
        StringUtils.addFour(category, "2712", "1f58c", "1f58d", "1f4dd");
        StringUtils.addFour(category, "270f", "1f50d", "1f50e", "1f50f");
        StringUtils.addThree(category, "1f510", "1f512", "1f513");

        // "231a" through "1f513" go under "objects". "1f3f3" and "1f3f4" open the list stored as
        // "flags".
        category = StringUtils.putAndStartNext(aliasesByKey, "objects", category, "1f3f3", "1f3f4");
        StringUtils.addFour(category, "1f3c1", "1f6a9", "1f3f3_1f308", "1f3f4_2620");
        StringUtils.addFour(category, "1f1e6_1f1eb", "1f1e6_1f1fd", "1f1e6_1f1f1", "1f1e9_1f1ff");
        StringUtils.addFour(category, "1f1e6_1f1f8", "1f1e6_1f1e9", "1f1e6_1f1f4", "1f1e6_1f1ee");
        StringUtils.addFour(category, "1f1e6_1f1f6", "1f1e6_1f1ec", "1f1e6_1f1f7", "1f1e6_1f1f2");
        StringUtils.addFour(category, "1f1e6_1f1fc", "1f1e6_1f1fa", "1f1e6_1f1f9", "1f1e6_1f1ff");
        StringUtils.addFour(category, "1f1e7_1f1f8", "1f1e7_1f1ed", "1f1e7_1f1e9", "1f1e7_1f1e7");
        StringUtils.addFour(category, "1f1e7_1f1fe", "1f1e7_1f1ea", "1f1e7_1f1ff", "1f1e7_1f1ef");
        StringUtils.addFour(category, "1f1e7_1f1f2", "1f1e7_1f1f9", "1f1e7_1f1f4", "1f1e7_1f1e6");
        StringUtils.addFour(category, "1f1e7_1f1fc", "1f1e7_1f1f7", "1f1ee_1f1f4", "1f1fb_1f1ec");
        StringUtils.addFour(category, "1f1e7_1f1f3", "1f1e7_1f1ec", "1f1e7_1f1eb", "1f1e7_1f1ee");
        StringUtils.addFour(category, "1f1f0_1f1ed", "1f1e8_1f1f2", "1f1e8_1f1e6", "1f1ee_1f1e8");
        StringUtils.addFour(category, "1f1e8_1f1fb", "1f1e7_1f1f6", "1f1f0_1f1fe", "1f1e8_1f1eb");
        StringUtils.addFour(category, "1f1f9_1f1e9", "1f1e8_1f1f1", "1f1e8_1f1f3", "1f1e8_1f1fd");
        StringUtils.addFour(category, "1f1e8_1f1e8", "1f1e8_1f1f4", "1f1f0_1f1f2", "1f1e8_1f1ec");
        StringUtils.addFour(category, "1f1e8_1f1e9", "1f1e8_1f1f0", "1f1e8_1f1f7", "1f1e8_1f1ee");
        StringUtils.addFour(category, "1f1ed_1f1f7", "1f1e8_1f1fa", "1f1e8_1f1fc", "1f1e8_1f1fe");
        StringUtils.addFour(category, "1f1e8_1f1ff", "1f1e9_1f1f0", "1f1e9_1f1ef", "1f1e9_1f1f2");
        StringUtils.addFour(category, "1f1e9_1f1f4", "1f1ea_1f1e8", "1f1ea_1f1ec", "1f1f8_1f1fb");
        StringUtils.addFour(category, "1f1ec_1f1f6", "1f1ea_1f1f7", "1f1ea_1f1ea", "1f1ea_1f1f9");
        StringUtils.addFour(category, "1f1ea_1f1fa", "1f1eb_1f1f0", "1f1eb_1f1f4", "1f1eb_1f1ef");
        StringUtils.addFour(category, "1f1eb_1f1ee", "1f1eb_1f1f7", "1f1ec_1f1eb", "1f1f5_1f1eb");
        StringUtils.addFour(category, "1f1f9_1f1eb", "1f1ec_1f1e6", "1f1ec_1f1f2", "1f1ec_1f1ea");
        StringUtils.addFour(category, "1f1e9_1f1ea", "1f1ec_1f1ed", "1f1ec_1f1ee", "1f1ec_1f1f7");
        StringUtils.addFour(category, "1f1ec_1f1f1", "1f1ec_1f1e9", "1f1ec_1f1f5", "1f1ec_1f1fa");
        StringUtils.addFour(category, "1f1ec_1f1f9", "1f1ec_1f1ec", "1f1ec_1f1f3", "1f1ec_1f1fc");
        StringUtils.addFour(category, "1f1ec_1f1fe", "1f1ed_1f1f9", "1f1ed_1f1f3", "1f1ed_1f1f0");
        StringUtils.addFour(category, "1f1ed_1f1fa", "1f1ee_1f1f8", "1f1ee_1f1f3", "1f1ee_1f1e9");
        StringUtils.addFour(category, "1f1ee_1f1f7", "1f1ee_1f1f6", "1f1ee_1f1ea", "1f1ee_1f1f2");
        StringUtils.addFour(category, "1f1ee_1f1f1", "1f1ee_1f1f9", "1f1ef_1f1f2", "1f1ef_1f1f5");
        StringUtils.addFour(category, "1f38c", "1f1ef_1f1ea", "1f1ef_1f1f4", "1f1f0_1f1ff");
        StringUtils.addFour(category, "1f1f0_1f1ea", "1f1f0_1f1ee", "1f1fd_1f1f0", "1f1f0_1f1fc");
        StringUtils.addFour(category, "1f1f0_1f1ec", "1f1f1_1f1e6", "1f1f1_1f1fb", "1f1f1_1f1e7");
        StringUtils.addFour(category, "1f1f1_1f1f8", "1f1f1_1f1f7", "1f1f1_1f1fe", "1f1f1_1f1ee");
        StringUtils.addFour(category, "1f1f1_1f1f9", "1f1f1_1f1fa", "1f1f2_1f1f4", "1f1f2_1f1f0");
        StringUtils.addFour(category, "1f1f2_1f1ec", "1f1f2_1f1fc", "1f1f2_1f1fe", "1f1f2_1f1fb");
        StringUtils.addFour(category, "1f1f2_1f1f1", "1f1f2_1f1f9", "1f1f2_1f1ed", "1f1f2_1f1f6");
        StringUtils.addFour(category, "1f1f2_1f1f7", "1f1f2_1f1fa", "1f1fe_1f1f9", "1f1f2_1f1fd");
        StringUtils.addFour(category, "1f1eb_1f1f2", "1f1f2_1f1e9", "1f1f2_1f1e8", "1f1f2_1f1f3");
        StringUtils.addFour(category, "1f1f2_1f1ea", "1f1f2_1f1f8", "1f1f2_1f1e6", "1f1f2_1f1ff");
        StringUtils.addFour(category, "1f1f2_1f1f2", "1f1f3_1f1e6", "1f1f3_1f1f7", "1f1f3_1f1f5");
        StringUtils.addFour(category, "1f1f3_1f1f1", "1f1f3_1f1e8", "1f1f3_1f1ff", "1f1f3_1f1ee");
        StringUtils.addFour(category, "1f1f3_1f1ea", "1f1f3_1f1ec", "1f1f3_1f1fa", "1f1f3_1f1eb");
        StringUtils.addFour(category, "1f1f0_1f1f5", "1f1f2_1f1f5", "1f1f3_1f1f4", "1f1f4_1f1f2");
        StringUtils.addFour(category, "1f1f5_1f1f0", "1f1f5_1f1fc", "1f1f5_1f1f8", "1f1f5_1f1e6");
        StringUtils.addFour(category, "1f1f5_1f1ec", "1f1f5_1f1fe", "1f1f5_1f1ea", "1f1f5_1f1ed");
        StringUtils.addFour(category, "1f1f5_1f1f3", "1f1f5_1f1f1", "1f1f5_1f1f9", "1f1f5_1f1f7");
        StringUtils.addFour(category, "1f1f6_1f1e6", "1f1f7_1f1ea", "1f1f7_1f1f4", "1f1f7_1f1fa");
        StringUtils.addFour(category, "1f1f7_1f1fc", "1f1fc_1f1f8", "1f1f8_1f1f2", "1f1f8_1f1f9");
        StringUtils.addFour(category, "1f1f8_1f1e6", "1f1f8_1f1f3", "1f1f7_1f1f8", "1f1f8_1f1e8");
        StringUtils.addFour(category, "1f1f8_1f1f1", "1f1f8_1f1ec", "1f1f8_1f1fd", "1f1f8_1f1f0");
        StringUtils.addFour(category, "1f1f8_1f1ee", "1f1ec_1f1f8", "1f1f8_1f1e7", "1f1f8_1f1f4");
        StringUtils.addFour(category, "1f1ff_1f1e6", "1f1f0_1f1f7", "1f1f8_1f1f8", "1f1ea_1f1f8");
        StringUtils.addFour(category, "1f1f1_1f1f0", "1f1e7_1f1f1", "1f1f8_1f1ed", "1f1f0_1f1f3");
        StringUtils.addFour(category, "1f1f1_1f1e8", "1f1f5_1f1f2", "1f1fb_1f1e8", "1f1f8_1f1e9");
        StringUtils.addFour(category, "1f1f8_1f1f7", "1f1f8_1f1ff", "1f1f8_1f1ea", "1f1e8_1f1ed");
        StringUtils.addFour(category, "1f1f8_1f1fe", "1f1f9_1f1fc", "1f1f9_1f1ef", "1f1f9_1f1ff");
        StringUtils.addFour(category, "1f1f9_1f1ed", "1f1f9_1f1f1", "1f1f9_1f1ec", "1f1f9_1f1f0");
        StringUtils.addFour(category, "1f1f9_1f1f4", "1f1f9_1f1f9", "1f1f9_1f1f3", "1f1f9_1f1f7");
        StringUtils.addFour(category, "1f1f9_1f1f2", "1f1f9_1f1e8", "1f1fb_1f1ee", "1f1f9_1f1fb");
        StringUtils.addFour(category, "1f1fa_1f1ec", "1f1fa_1f1e6", "1f1e6_1f1ea", "1f1ec_1f1e7");
        // Entries may have many underscore-joined parts, up to seven here. Nothing in this method
        // limits the number of parts.
        StringUtils.addFour(category, "1f3f4_e0067_e0062_e0065_e006e_e0067_e007f",
                "1f3f4_e0067_e0062_e0073_e0063_e0074_e007f",
                "1f3f4_e0067_e0062_e0077_e006c_e0073_e007f", "1f1fa_1f1f8");
        StringUtils.addFour(category, "1f1fa_1f1fe", "1f1fa_1f1ff", "1f1fb_1f1fa", "1f1fb_1f1e6");
        StringUtils.addFour(category, "1f1fb_1f1ea", "1f1fb_1f1f3", "1f1fc_1f1eb", "1f1ea_1f1ed");
        StringUtils.addFour(category, "1f1fe_1f1ea", "1f1ff_1f1f2", "1f1ff_1f1fc", "1f1e6_1f1e8");
        StringUtils.addFour(category, "1f1e7_1f1fb", "1f1e8_1f1f5", "1f1ea_1f1e6", "1f1e9_1f1ec");
        StringUtils.addFour(category, "1f1ed_1f1f2", "1f1f2_1f1eb", "1f1f8_1f1ef", "1f1f9_1f1e6");
        category.add("1f1fa_1f1f2");
        category.add("1f1fa_1f1f3");

        // "1f3f3" through "1f1fa_1f1f3" go under "flags". "1f697" and "1f695" open the list stored
        // as "travel".
        category = StringUtils.putAndStartNext(aliasesByKey, "flags", category, "1f697", "1f695");
        StringUtils.addFour(category, "1f699", "1f68c", "1f68e", "1f3ce");
        StringUtils.addFour(category, "1f693", "1f691", "1f692", "1f690");
        StringUtils.addFour(category, "1f69a", "1f69b", "1f69c", "1f6f4");
        StringUtils.addFour(category, "1f6b2", "1f6f5", "1f3cd", "1f6a8");
        StringUtils.addFour(category, "1f694", "1f68d", "1f698", "1f696");
        StringUtils.addFour(category, "1f6a1", "1f6a0", "1f69f", "1f683");
        StringUtils.addFour(category, "1f68b", "1f69e", "1f69d", "1f684");
        StringUtils.addFour(category, "1f685", "1f688", "1f682", "1f686");
        StringUtils.addFour(category, "1f687", "1f68a", "1f689", "2708");
        StringUtils.addFour(category, "1f6eb", "1f6ec", "1f6e9", "1f4ba");
        StringUtils.addFour(category, "1f9f3", "1f6f0", "1f680", "1f6f8");
        StringUtils.addFour(category, "1f681", "1f6f6", "26f5", "1f6a4");
        StringUtils.addFour(category, "1f6e5", "1f6f3", "26f4", "1f6a2");
        StringUtils.addFour(category, "2693", "26fd", "1f6a7", "1f6a6");
        StringUtils.addFour(category, "1f6a5", "1f68f", "1f5fa", "1f5ff");
        StringUtils.addFour(category, "1f5fd", "1f5fc", "1f3f0", "1f3ef");
        StringUtils.addFour(category, "1f3df", "1f3a1", "1f3a2", "1f3a0");
        StringUtils.addFour(category, "26f2", "26f1", "1f3d6", "1f3dd");
        StringUtils.addFour(category, "1f3dc", "1f30b", "26f0", "1f3d4");
        StringUtils.addFour(category, "1f5fb", "1f3d5", "26fa", "1f3e0");
        StringUtils.addFour(category, "1f3e1", "1f3d8", "1f3da", "1f3d7");
        StringUtils.addFour(category, "1f3ed", "1f3e2", "1f3ec", "1f3e3");
        StringUtils.addFour(category, "1f3e4", "1f3e5", "1f3e6", "1f3e8");
        StringUtils.addFour(category, "1f3ea", "1f3eb", "1f3e9", "1f492");
        StringUtils.addFour(category, "1f3db", "26ea", "1f54c", "1f54d");
        StringUtils.addFour(category, "1f54b", "26e9", "1f6e4", "1f6e3");
        StringUtils.addFour(category, "1f5fe", "1f391", "1f3de", "1f305");
        StringUtils.addFour(category, "1f304", "1f320", "1f387", "1f386");
        StringUtils.addFour(category, "1f9e8", "1f307", "1f306", "1f3d9");
        StringUtils.addFour(category, "1f303", "1f30c", "1f309", "1f301");

        // "1f697" through "1f301" go under "travel". "1f600" and "1f603" open the list stored as
        // "people".
        category = StringUtils.putAndStartNext(aliasesByKey, "travel", category, "1f600", "1f603");
        StringUtils.addFour(category, "1f604", "1f601", "1f606", "1f605");
        StringUtils.addFour(category, "1f602", "1f923", "263a", "1f60a");
        StringUtils.addFour(category, "1f607", "1f642", "1f643", "1f609");
        StringUtils.addFour(category, "1f60c", "1f60d", "1f618", "1f970");
        StringUtils.addFour(category, "1f617", "1f619", "1f61a", "1f60b");
        StringUtils.addFour(category, "1f61b", "1f61d", "1f61c", "1f92a");
        StringUtils.addFour(category, "1f928", "1f9d0", "1f913", "1f60e");
        StringUtils.addFour(category, "1f929", "1f973", "1f60f", "1f612");
        StringUtils.addFour(category, "1f61e", "1f614", "1f61f", "1f615");
        StringUtils.addFour(category, "1f641", "2639", "1f623", "1f616");
        StringUtils.addFour(category, "1f62b", "1f629", "1f622", "1f62d");
        StringUtils.addFour(category, "1f624", "1f620", "1f621", "1f92c");
        StringUtils.addFour(category, "1f92f", "1f633", "1f631", "1f628");
        StringUtils.addFour(category, "1f630", "1f975", "1f976", "1f97a");
        StringUtils.addFour(category, "1f625", "1f613", "1f917", "1f914");
        StringUtils.addFour(category, "1f92d", "1f92b", "1f925", "1f636");
        StringUtils.addFour(category, "1f610", "1f611", "1f62c", "1f644");
        StringUtils.addFour(category, "1f62f", "1f626", "1f627", "1f62e");
        StringUtils.addFour(category, "1f632", "1f634", "1f924", "1f62a");
        StringUtils.addFour(category, "1f635", "1f910", "1f974", "1f922");
        StringUtils.addFour(category, "1f92e", "1f927", "1f637", "1f912");
        StringUtils.addFour(category, "1f915", "1f911", "1f920", "1f608");
        StringUtils.addFour(category, "1f47f", "1f479", "1f47a", "1f921");
        StringUtils.addFour(category, "1f4a9", "1f47b", "1f480", "2620");
        StringUtils.addFour(category, "1f47d", "1f47e", "1f916", "1f383");
        StringUtils.addFour(category, "1f63a", "1f638", "1f639", "1f63b");
        StringUtils.addFour(category, "1f63c", "1f63d", "1f640", "1f63f");
        StringUtils.addFour(category, "1f63e", "1f932", "1f450", "1f64c");
        StringUtils.addFour(category, "1f44f", "1f91d", "1f44d", "1f44e");
        StringUtils.addFour(category, "1f44a", "270a", "1f91b", "1f91c");
        StringUtils.addFour(category, "1f91e", "270c", "1f91f", "1f918");
        StringUtils.addFour(category, "1f44c", "1f448", "1f449", "1f446");
        StringUtils.addFour(category, "1f447", "261d", "270b", "1f91a");
        StringUtils.addFour(category, "1f590", "1f596", "1f44b", "1f919");
        StringUtils.addFour(category, "1f4aa", "1f9b5", "1f9b6", "1f595");
        StringUtils.addFour(category, "270d", "1f64f", "1f48d", "1f484");
        StringUtils.addFour(category, "1f48b", "1f444", "1f445", "1f442");
        StringUtils.addFour(category, "1f443", "1f463", "1f441", "1f440");
        StringUtils.addFour(category, "1f9e0", "1f9b4", "1f9b7", "1f5e3");
        StringUtils.addFour(category, "1f464", "1f465", "1f476", "1f467");
        StringUtils.addFour(category, "1f9d2", "1f466", "1f469", "1f9d1");
        StringUtils.addFour(category, "1f468", "1f471", "1f471_2640", "1f469_1f9b0");
        StringUtils.addFour(category, "1f468_1f9b0", "1f469_1f9b1", "1f468_1f9b1",
                "1f469_1f9b3");
        StringUtils.addFour(category, "1f468_1f9b3", "1f469_1f9b2", "1f468_1f9b2",
                "1f9d4");
        StringUtils.addFour(category, "1f475", "1f9d3", "1f474", "1f472");
        StringUtils.addFour(category, "1f473", "1f473_2640", "1f9d5", "1f46e");
        StringUtils.addFour(category, "1f46e_2640", "1f477", "1f477_2640", "1f482");
        StringUtils.addFour(category, "1f482_2640", "1f575", "1f575_2640", "1f469_2695");
        StringUtils.addFour(category, "1f468_2695", "1f469_1f33e", "1f468_1f33e",
                "1f469_1f373");
        StringUtils.addFour(category, "1f468_1f373", "1f469_1f393", "1f468_1f393",
                "1f469_1f3a4");
        StringUtils.addFour(category, "1f468_1f3a4", "1f469_1f3eb", "1f468_1f3eb",
                "1f469_1f3ed");
        StringUtils.addFour(category, "1f468_1f3ed", "1f469_1f4bb", "1f468_1f4bb",
                "1f469_1f4bc");
        StringUtils.addFour(category, "1f468_1f4bc", "1f469_1f527", "1f468_1f527",
                "1f469_1f52c");
        StringUtils.addFour(category, "1f468_1f52c", "1f469_1f3a8", "1f468_1f3a8",
                "1f469_1f692");
        StringUtils.addFour(category, "1f468_1f692", "1f469_2708", "1f468_2708",
                "1f469_1f680");
        StringUtils.addFour(category, "1f468_1f680", "1f469_2696", "1f468_2696",
                "1f470");
        StringUtils.addFour(category, "1f935", "1f478", "1f934", "1f936");
        StringUtils.addFour(category, "1f385", "1f9b8_2640", "1f9b8_2642",
                "1f9b9_2640");
        StringUtils.addFour(category, "1f9b9_2642", "1f9d9_2640", "1f9d9_2642",
                "1f9dd_2640");
        StringUtils.addFour(category, "1f9dd_2642", "1f9db_2640", "1f9db_2642",
                "1f9df_2640");
        StringUtils.addFour(category, "1f9df_2642", "1f9de_2640", "1f9de_2642",
                "1f9dc_2640");
        StringUtils.addFour(category, "1f9dc_2642", "1f9da_2640", "1f9da_2642",
                "1f47c");
        StringUtils.addFour(category, "1f930", "1f931", "1f647", "1f647_2640");
        StringUtils.addFour(category, "1f481", "1f481_2642", "1f645", "1f645_2642");
        StringUtils.addFour(category, "1f646", "1f646_2642", "1f64b", "1f64b_2642");
        StringUtils.addFour(category, "1f926_2640", "1f926_2642", "1f937_2640",
                "1f937_2642");
        StringUtils.addFour(category, "1f64e", "1f64e_2642", "1f64d", "1f64d_2642");
        StringUtils.addFour(category, "1f487", "1f487_2642", "1f486", "1f486_2642");
        StringUtils.addFour(category, "1f9d6_2640", "1f9d6_2642", "1f485", "1f933");
        StringUtils.addFour(category, "1f483", "1f57a", "1f46f", "1f46f_2642");
        StringUtils.addFour(category, "1f574", "1f6b6", "1f6b6_2640", "1f3c3");
        StringUtils.addFour(category, "1f3c3_2640", "1f46b", "1f46d", "1f46c");
        StringUtils.addFour(category, "1f491", "1f469_2764_1f469", "1f468_2764_1f468",
                "1f48f");
        StringUtils.addFour(category, "1f469_2764_1f48b_1f469",
                "1f468_2764_1f48b_1f468", "1f46a", "1f468_1f469_1f467");
        StringUtils.addFour(category, "1f468_1f469_1f467_1f466",
                "1f468_1f469_1f466_1f466",
                "1f468_1f469_1f467_1f467", "1f469_1f469_1f466");
        StringUtils.addFour(category, "1f469_1f469_1f467",
                "1f469_1f469_1f467_1f466",
                "1f469_1f469_1f466_1f466",
                "1f469_1f469_1f467_1f467");
        StringUtils.addFour(category, "1f468_1f468_1f466",
                "1f468_1f468_1f467",
                "1f468_1f468_1f467_1f466",
                "1f468_1f468_1f466_1f466");
        StringUtils.addFour(category, "1f468_1f468_1f467_1f467", "1f469_1f466",
                "1f469_1f467", "1f469_1f467_1f466");
        StringUtils.addFour(category, "1f469_1f466_1f466", "1f469_1f467_1f467",
                "1f468_1f466", "1f468_1f467");
        StringUtils.addFour(category, "1f468_1f467_1f466", "1f468_1f466_1f466",
                "1f468_1f467_1f467", "1f9e5");
        StringUtils.addFour(category, "1f45a", "1f455", "1f456", "1f454");
        StringUtils.addFour(category, "1f457", "1f459", "1f458", "1f97c");
        StringUtils.addFour(category, "1f460", "1f461", "1f462", "1f45e");
        StringUtils.addFour(category, "1f45f", "1f97e", "1f97f", "1f9e6");
        StringUtils.addFour(category, "1f9e4", "1f9e3", "1f3a9", "1f9e2");
        StringUtils.addFour(category, "1f452", "1f393", "26d1", "1f451");
        StringUtils.addFour(category, "1f45d", "1f45b", "1f45c", "1f4bc");
        StringUtils.addFour(category, "1f392", "1f453", "1f576", "1f97d");
        category.add("1f302");

        // "1f600" through "1f302" go under "people". "2764" and "1f9e1" open the list stored as
        // "symbols".
        category = StringUtils.putAndStartNext(aliasesByKey, "people", category, "2764", "1f9e1");
        StringUtils.addFour(category, "1f49b", "1f49a", "1f499", "1f49c");
        StringUtils.addFour(category, "1f5a4", "1f494", "2763", "1f495");
        StringUtils.addFour(category, "1f49e", "1f493", "1f497", "1f496");
        StringUtils.addFour(category, "1f498", "1f49d", "1f49f", "262e");
        StringUtils.addFour(category, "271d", "262a", "1f549", "2638");
        StringUtils.addFour(category, "2721", "1f52f", "1f54e", "262f");
        StringUtils.addFour(category, "2626", "1f6d0", "26ce", "2648");
        StringUtils.addFour(category, "2649", "264a", "264b", "264c");
        StringUtils.addFour(category, "264d", "264e", "264f", "2650");
        StringUtils.addFour(category, "2651", "2652", "2653", "1f194");
        StringUtils.addFour(category, "269b", "267e", "1f251", "2622");
        StringUtils.addFour(category, "2623", "1f4f4", "1f4f3", "1f236");
        StringUtils.addFour(category, "1f21a", "1f238", "1f23a", "1f237");
        StringUtils.addFour(category, "2734", "1f19a", "1f4ae", "1f250");
        StringUtils.addFour(category, "3299", "3297", "1f234", "1f235");
        StringUtils.addFour(category, "1f239", "1f232", "1f170", "1f171");
        StringUtils.addFour(category, "1f18e", "1f191", "1f17e", "1f198");
        StringUtils.addFour(category, "274c", "2b55", "1f6d1", "26d4");
        StringUtils.addFour(category, "1f4db", "1f6ab", "1f4af", "1f4a2");
        StringUtils.addFour(category, "2668", "1f6b7", "1f6af", "1f6b3");
        StringUtils.addFour(category, "1f6b1", "1f51e", "1f4f5", "1f6ad");
        StringUtils.addFour(category, "2757", "2755", "2753", "2754");
        StringUtils.addFour(category, "203c", "2049", "1f505", "1f506");
        StringUtils.addFour(category, "303d", "26a0", "1f6b8", "1f531");
        StringUtils.addFour(category, "269c", "1f530", "267b", "2705");
        StringUtils.addFour(category, "1f22f", "1f4b9", "2747", "2733");
        StringUtils.addFour(category, "274e", "1f310", "1f4a0", "24c2");
        StringUtils.addFour(category, "1f300", "1f4a4", "1f3e7", "1f6be");
        StringUtils.addFour(category, "267f", "1f17f", "1f233", "1f202");
        StringUtils.addFour(category, "1f6c2", "1f6c3", "1f6c4", "1f6c5");
        StringUtils.addFour(category, "1f6b9", "1f6ba", "1f6bc", "1f6bb");
        StringUtils.addFour(category, "1f6ae", "1f3a6", "1f4f6", "1f201");
        StringUtils.addFour(category, "1f523", "2139", "1f524", "1f521");
        StringUtils.addFour(category, "1f520", "1f196", "1f197", "1f199");
        StringUtils.addFour(category, "1f192", "1f195", "1f193", "0030_20e3");
        StringUtils.addFour(category, "0031_20e3", "0032_20e3",
                "0033_20e3", "0034_20e3");
        StringUtils.addFour(category, "0035_20e3", "0036_20e3",
                "0037_20e3", "0038_20e3");
        StringUtils.addFour(category, "0039_20e3", "1f51f", "1f522", "0023_20e3");
        StringUtils.addFour(category, "002a_20e3", "23cf", "25b6", "23f8");
        StringUtils.addFour(category, "23ef", "23f9", "23fa", "23ed");
        StringUtils.addFour(category, "23ee", "23e9", "23ea", "23eb");
        StringUtils.addFour(category, "23ec", "25c0", "1f53c", "1f53d");
        StringUtils.addFour(category, "27a1", "2b05", "2b06", "2b07");
        StringUtils.addFour(category, "2197", "2198", "2199", "2196");
        StringUtils.addFour(category, "2195", "2194", "21aa", "21a9");
        StringUtils.addFour(category, "2934", "2935", "1f500", "1f501");
        StringUtils.addFour(category, "1f502", "1f504", "1f503", "1f3b5");
        StringUtils.addFour(category, "1f3b6", "2795", "2796", "2797");
        StringUtils.addFour(category, "2716", "1f4b2", "1f4b1", "2122");
        StringUtils.addFour(category, "00a9", "00ae", "3030", "27b0");
        StringUtils.addFour(category, "27bf", "1f51a", "1f519", "1f51b");
        StringUtils.addFour(category, "1f51d", "1f51c", "2714", "2611");
        StringUtils.addFour(category, "1f518", "26aa", "26ab", "1f534");
        StringUtils.addFour(category, "1f535", "1f53a", "1f53b", "1f538");
        StringUtils.addFour(category, "1f539", "1f536", "1f537", "1f533");
        StringUtils.addFour(category, "1f532", "25aa", "25ab", "25fe");
        StringUtils.addFour(category, "25fd", "25fc", "25fb", "2b1b");
        StringUtils.addFour(category, "2b1c", "1f508", "1f507", "1f509");
        StringUtils.addFour(category, "1f50a", "1f514", "1f515", "1f4e3");
        StringUtils.addFour(category, "1f4e2", "1f5e8", "1f441_1f5e8", "1f4ac");
        StringUtils.addFour(category, "1f4ad", "1f5ef", "2660", "2663");
        StringUtils.addFour(category, "2665", "2666", "1f0cf", "1f3b4");
        StringUtils.addFour(category, "1f004", "1f550", "1f551", "1f552");
        StringUtils.addFour(category, "1f553", "1f554", "1f555", "1f556");
        StringUtils.addFour(category, "1f557", "1f558", "1f559", "1f55a");
        StringUtils.addFour(category, "1f55b", "1f55c", "1f55d", "1f55e");
        StringUtils.addFour(category, "1f55f", "1f560", "1f561", "1f562");
        StringUtils.addFour(category, "1f563", "1f564", "1f565", "1f566");
        category.add("1f567");

        // "2764" through "1f567" go under "symbols". "1f34f" and "1f34e" open the last list, which
        // is stored as "food" at the end.
        category = StringUtils.putAndStartNext(aliasesByKey, "symbols", category, "1f34f", "1f34e");
        StringUtils.addFour(category, "1f350", "1f34a", "1f34b", "1f34c");
        StringUtils.addFour(category, "1f349", "1f347", "1f353", "1f348");
        StringUtils.addFour(category, "1f352", "1f351", "1f96d", "1f34d");
        StringUtils.addFour(category, "1f965", "1f95d", "1f345", "1f346");
        StringUtils.addFour(category, "1f951", "1f966", "1f96c", "1f952");
        StringUtils.addFour(category, "1f336", "1f33d", "1f955", "1f954");
        StringUtils.addFour(category, "1f360", "1f950", "1f35e", "1f956");
        StringUtils.addFour(category, "1f968", "1f96f", "1f9c0", "1f95a");
        StringUtils.addFour(category, "1f373", "1f95e", "1f953", "1f969");
        StringUtils.addFour(category, "1f357", "1f356", "1f32d", "1f354");
        StringUtils.addFour(category, "1f35f", "1f355", "1f96a", "1f959");
        StringUtils.addFour(category, "1f32e", "1f32f", "1f957", "1f958");
        StringUtils.addFour(category, "1f96b", "1f35d", "1f35c", "1f372");
        StringUtils.addFour(category, "1f35b", "1f363", "1f371", "1f364");
        StringUtils.addFour(category, "1f359", "1f35a", "1f358", "1f365");
        StringUtils.addFour(category, "1f960", "1f362", "1f361", "1f367");
        StringUtils.addFour(category, "1f368", "1f366", "1f967", "1f370");
        StringUtils.addFour(category, "1f382", "1f96e", "1f9c1", "1f36e");
        StringUtils.addFour(category, "1f36d", "1f36c", "1f36b", "1f37f");
        StringUtils.addFour(category, "1f9c2", "1f369", "1f95f", "1f36a");
        StringUtils.addFour(category, "1f330", "1f95c", "1f36f", "1f95b");
        StringUtils.addFour(category, "1f37c", "2615", "1f375", "1f964");
        StringUtils.addFour(category, "1f376", "1f37a", "1f37b", "1f942");
        StringUtils.addFour(category, "1f377", "1f943", "1f378", "1f379");
        StringUtils.addFour(category, "1f37e", "1f944", "1f374", "1f37d");
        StringUtils.addThree(category, "1f963", "1f961", "1f962");
        // The last list has no following list to start, so it is put directly. Without this line
        // "food" would be absent from the map and its entries would be lost. If a key were used
        // twice in this method, HashMap.put would keep only the later list.
        aliasesByKey.put("food", category);

        System.currentTimeMillis();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate only when the database has no schema yet. A change to
        // this statement reaches existing installs only through onUpgrade. The emoji column has no
        // unique constraint, so the same emoji can end up in several rows, and code that raises a
        // count has to find the existing row first. count has no default and may be NULL. In SQL,
        // NULL + 1 is still NULL, so a row inserted without a count never gains one through an
        // arithmetic update. With AUTOINCREMENT, ids are not reused after deletes, because SQLite
        // records the highest id in sqlite_sequence.
        String createSQL = "create table " +
                "uses(id integer primary key autoincrement, " +
                "emoji text not null, " +
                "count integer );";
        db.execSQL(createSQL);
    }

    /**
     * Runs when the helper's version is higher than the stored one. It discards every stored use
     * count, whatever oldVersion and newVersion are. Downgrades never reach this method. They go
     * to SQLiteOpenHelper's onDowngrade, which is not overridden here and by default throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS uses");
        // This statement must stay identical to the one in onCreate. Otherwise a fresh install and
        // an upgraded install end up with different tables.
        db.execSQL("create table uses(id integer primary key autoincrement, emoji text not null, count integer );");
    }

/**
 * Database helper that also keeps an in-memory table from an emoji key to the keys of its toned
 * forms. Keys and variants are lower-case hex segments joined by underscores, such as "1f64b" or
 * "1f9da_2640". A segment can be four hex digits ("270b", "26f9") or five ("1f64b"), so code that
 * takes keys apart must split on the underscore, not at fixed widths.
 */
    /**
     * Null until initVariants() runs, and replaced by a new map on every later call. Lookups use
     * String.equals, so they are exact and case-sensitive: "1F64B" or a key with an extra segment
     * does not match. A key with no entry gives null from HashMap.get, not an empty list. The
     * lists are the same ArrayList objects built below, so a caller that changes one changes what
     * every later lookup of that key returns.
     */

    // Fills keywordsByKey with emoji keys and their skin tone variants.
    public final void initVariants() {
        System.currentTimeMillis();
        // The field points at the new, empty map before any entry is added, so until this method
        // returns the map it holds may still be missing entries. Any map and lists from an earlier
        // call are dropped here. Callers that kept references to them keep the old objects, which
        // are no longer reachable through the field.
        keywordsByKey = new HashMap<>();
        {
            // Every block below follows one pattern: a fresh list, one add per variant, then a put
            // under the base key. Because each block makes its own list, no two keys share a list
            // object, even where their contents overlap.
            List<String> variants = new ArrayList<>();
            // A variant is its key with one of five tone segments inserted right after the first
            // segment. Here "1f9da_2640" becomes "1f9da_1f3fb_2640". In the five-entry lists the
            // tone segments always run in ascending order, 1f3fb, 1f3fc, 1f3fd, 1f3fe, 1f3ff. So
            // in those lists position 0 carries 1f3fb and position 4 carries 1f3ff.
            variants.add("1f9da_1f3fb_2640");
            variants.add("1f9da_1f3fc_2640");
            variants.add("1f9da_1f3fd_2640");
            variants.add("1f9da_1f3fe_2640");
            variants.add("1f9da_1f3ff_2640");
            // HashMap.put replaces an existing value for the same key without notice. Each key
            // must therefore appear in only one block, or the later block's list silently wins.
            // HashMap also keeps no insertion order, so the order of these blocks has no effect on
            // iteration.
            keywordsByKey.put("1f9da_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // A key can begin with a four-digit segment. The tone segment still goes after the
            // first segment, whatever its length: "26f9_2642" becomes "26f9_1f3fb_2642".
            variants.add("26f9_1f3fb_2642");
            variants.add("26f9_1f3fc_2642");
            variants.add("26f9_1f3fd_2642");
            variants.add("26f9_1f3fe_2642");
            variants.add("26f9_1f3ff_2642");
            keywordsByKey.put("26f9_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("26f9_1f3fb_2640");
            variants.add("26f9_1f3fc_2640");
            variants.add("26f9_1f3fd_2640");
            variants.add("26f9_1f3fe_2640");
            variants.add("26f9_1f3ff_2640");
            keywordsByKey.put("26f9_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // For a one-segment key the tone segment is simply appended: "1f64b" becomes
            // "1f64b_1f3fb". This list holds only these five. The toned forms of "1f64b_2642" and
            // "1f64b_2640" are stored under those keys further down, not here.
            variants.add("1f64b_1f3fb");
            variants.add("1f64b_1f3fc");
            variants.add("1f64b_1f3fd");
            variants.add("1f64b_1f3fe");
            variants.add("1f64b_1f3ff");
            keywordsByKey.put("1f64b", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // The second segment of a key need not be one of the 2640/2642 pair. The same
            // insertion rule applies to any trailing segment: "1f468_1f393" becomes
            // "1f468_1f3fb_1f393".
            variants.add("1f468_1f3fb_1f393");
            variants.add("1f468_1f3fc_1f393");
            variants.add("1f468_1f3fd_1f393");
            variants.add("1f468_1f3fe_1f393");
            variants.add("1f468_1f3ff_1f393");
            keywordsByKey.put("1f468_1f393", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Three-segment variant built from a two-segment key: the key's first segment, then
            // the tone segment, then the key's last segment. Example: "1f469_1f3ed" becomes
            // "1f469_1f3fc_1f3ed" at position 1.
            variants.add("1f469_1f3fb_1f3ed");
            variants.add("1f469_1f3fc_1f3ed");
            variants.add("1f469_1f3fd_1f3ed");
            variants.add("1f469_1f3fe_1f3ed");
            variants.add("1f469_1f3ff_1f3ed");
            keywordsByKey.put("1f469_1f3ed", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64d_1f3fb");
            variants.add("1f64d_1f3fc");
            variants.add("1f64d_1f3fd");
            variants.add("1f64d_1f3fe");
            variants.add("1f64d_1f3ff");
            keywordsByKey.put("1f64d", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64c_1f3fb");
            variants.add("1f64c_1f3fc");
            variants.add("1f64c_1f3fd");
            variants.add("1f64c_1f3fe");
            variants.add("1f64c_1f3ff");
            keywordsByKey.put("1f64c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64f_1f3fb");
            variants.add("1f64f_1f3fc");
            variants.add("1f64f_1f3fd");
            variants.add("1f64f_1f3fe");
            variants.add("1f64f_1f3ff");
            keywordsByKey.put("1f64f", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64e_1f3fb");
            variants.add("1f64e_1f3fc");
            variants.add("1f64e_1f3fd");
            variants.add("1f64e_1f3fe");
            variants.add("1f64e_1f3ff");
            keywordsByKey.put("1f64e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f939_1f3fb_2642");
            variants.add("1f939_1f3fc_2642");
            variants.add("1f939_1f3fd_2642");
            variants.add("1f939_1f3fe_2642");
            variants.add("1f939_1f3ff_2642");
            keywordsByKey.put("1f939_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f939_1f3fb_2640");
            variants.add("1f939_1f3fc_2640");
            variants.add("1f939_1f3fd_2640");
            variants.add("1f939_1f3fe_2640");
            variants.add("1f939_1f3ff_2640");
            keywordsByKey.put("1f939_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f646_1f3fb");
            variants.add("1f646_1f3fc");
            variants.add("1f646_1f3fd");
            variants.add("1f646_1f3fe");
            variants.add("1f646_1f3ff");
            keywordsByKey.put("1f646", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f33e");
            variants.add("1f469_1f3fc_1f33e");
            variants.add("1f469_1f3fd_1f33e");
            variants.add("1f469_1f3fe_1f33e");
            variants.add("1f469_1f3ff_1f33e");
            keywordsByKey.put("1f469_1f33e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // "1f645", "1f645_2640" and "1f645_2642" are three separate keys with three separate
            // lists. Looking up the bare key returns only the five "1f645_1f3fX" strings.
            variants.add("1f645_1f3fb");
            variants.add("1f645_1f3fc");
            variants.add("1f645_1f3fd");
            variants.add("1f645_1f3fe");
            variants.add("1f645_1f3ff");
            keywordsByKey.put("1f645", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6a3_1f3fb_2640");
            variants.add("1f6a3_1f3fc_2640");
            variants.add("1f6a3_1f3fd_2640");
            variants.add("1f6a3_1f3fe_2640");
            variants.add("1f6a3_1f3ff_2640");
            keywordsByKey.put("1f6a3_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Each string in this list also appears in the long list stored under "1f469".
            // Changing a string here does not change that copy, so the two must be kept in step by
            // hand.
            variants.add("1f469_1f3fb_1f9b0");
            variants.add("1f469_1f3fc_1f9b0");
            variants.add("1f469_1f3fd_1f9b0");
            variants.add("1f469_1f3fe_1f9b0");
            variants.add("1f469_1f3ff_1f9b0");
            keywordsByKey.put("1f469_1f9b0", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f647_1f3fb");
            variants.add("1f647_1f3fc");
            variants.add("1f647_1f3fd");
            variants.add("1f647_1f3fe");
            variants.add("1f647_1f3ff");
            keywordsByKey.put("1f647", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6a3_1f3fb_2642");
            variants.add("1f6a3_1f3fc_2642");
            variants.add("1f6a3_1f3fd_2642");
            variants.add("1f6a3_1f3fe_2642");
            variants.add("1f6a3_1f3ff_2642");
            keywordsByKey.put("1f6a3_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f9b1");
            variants.add("1f469_1f3fc_1f9b1");
            variants.add("1f469_1f3fd_1f9b1");
            variants.add("1f469_1f3fe_1f9b1");
            variants.add("1f469_1f3ff_1f9b1");
            keywordsByKey.put("1f469_1f9b1", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f9b2");
            variants.add("1f469_1f3fc_1f9b2");
            variants.add("1f469_1f3fd_1f9b2");
            variants.add("1f469_1f3fe_1f9b2");
            variants.add("1f469_1f3ff_1f9b2");
            keywordsByKey.put("1f469_1f9b2", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f9b3");
            variants.add("1f469_1f3fc_1f9b3");
            variants.add("1f469_1f3fd_1f9b3");
            variants.add("1f469_1f3fe_1f9b3");
            variants.add("1f469_1f3ff_1f9b3");
            keywordsByKey.put("1f469_1f9b3", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f575_1f3fb_2642");
            variants.add("1f575_1f3fc_2642");
            variants.add("1f575_1f3fd_2642");
            variants.add("1f575_1f3fe_2642");
            variants.add("1f575_1f3ff_2642");
            keywordsByKey.put("1f575_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f575_1f3fb_2640");
            variants.add("1f575_1f3fc_2640");
            variants.add("1f575_1f3fd_2640");
            variants.add("1f575_1f3fe_2640");
            variants.add("1f575_1f3ff_2640");
            keywordsByKey.put("1f575_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f3eb");
            variants.add("1f469_1f3fc_1f3eb");
            variants.add("1f469_1f3fd_1f3eb");
            variants.add("1f469_1f3fe_1f3eb");
            variants.add("1f469_1f3ff_1f3eb");
            keywordsByKey.put("1f469_1f3eb", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f937_1f3fb_2640");
            variants.add("1f937_1f3fc_2640");
            variants.add("1f937_1f3fd_2640");
            variants.add("1f937_1f3fe_2640");
            variants.add("1f937_1f3ff_2640");
            keywordsByKey.put("1f937_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f937_1f3fb_2642");
            variants.add("1f937_1f3fc_2642");
            variants.add("1f937_1f3fd_2642");
            variants.add("1f937_1f3fe_2642");
            variants.add("1f937_1f3ff_2642");
            keywordsByKey.put("1f937_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b8_1f3fb_2642");
            variants.add("1f9b8_1f3fc_2642");
            variants.add("1f9b8_1f3fd_2642");
            variants.add("1f9b8_1f3fe_2642");
            variants.add("1f9b8_1f3ff_2642");
            keywordsByKey.put("1f9b8_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f4aa_1f3fb");
            variants.add("1f4aa_1f3fc");
            variants.add("1f4aa_1f3fd");
            variants.add("1f4aa_1f3fe");
            variants.add("1f4aa_1f3ff");
            keywordsByKey.put("1f4aa", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b8_1f3fb_2640");
            variants.add("1f9b8_1f3fc_2640");
            variants.add("1f9b8_1f3fd_2640");
            variants.add("1f9b8_1f3fe_2640");
            variants.add("1f9b8_1f3ff_2640");
            keywordsByKey.put("1f9b8_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6cc_1f3fb");
            variants.add("1f6cc_1f3fc");
            variants.add("1f6cc_1f3fd");
            variants.add("1f6cc_1f3fe");
            variants.add("1f6cc_1f3ff");
            keywordsByKey.put("1f6cc", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Second of the three "1f645" keys. Its entries differ from the bare key's only by the
            // trailing segment.
            variants.add("1f645_1f3fb_2640");
            variants.add("1f645_1f3fc_2640");
            variants.add("1f645_1f3fd_2640");
            variants.add("1f645_1f3fe_2640");
            variants.add("1f645_1f3ff_2640");
            keywordsByKey.put("1f645_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f645_1f3fb_2642");
            variants.add("1f645_1f3fc_2642");
            variants.add("1f645_1f3fd_2642");
            variants.add("1f645_1f3fe_2642");
            variants.add("1f645_1f3ff_2642");
            keywordsByKey.put("1f645_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f373");
            variants.add("1f468_1f3fc_1f373");
            variants.add("1f468_1f3fd_1f373");
            variants.add("1f468_1f3fe_1f373");
            variants.add("1f468_1f3ff_1f373");
            keywordsByKey.put("1f468_1f373", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f373");
            variants.add("1f469_1f3fc_1f373");
            variants.add("1f469_1f3fd_1f373");
            variants.add("1f469_1f3fe_1f373");
            variants.add("1f469_1f3ff_1f373");
            keywordsByKey.put("1f469_1f373", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b5_1f3fb_2640");
            variants.add("1f6b5_1f3fc_2640");
            variants.add("1f6b5_1f3fd_2640");
            variants.add("1f6b5_1f3fe_2640");
            variants.add("1f6b5_1f3ff_2640");
            keywordsByKey.put("1f6b5_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b5_1f3fb_2642");
            variants.add("1f6b5_1f3fc_2642");
            variants.add("1f6b5_1f3fd_2642");
            variants.add("1f6b5_1f3fe_2642");
            variants.add("1f6b5_1f3ff_2642");
            keywordsByKey.put("1f6b5_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cc_1f3fb_2640");
            variants.add("1f3cc_1f3fc_2640");
            variants.add("1f3cc_1f3fd_2640");
            variants.add("1f3cc_1f3fe_2640");
            variants.add("1f3cc_1f3ff_2640");
            keywordsByKey.put("1f3cc_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cc_1f3fb_2642");
            variants.add("1f3cc_1f3fc_2642");
            variants.add("1f3cc_1f3fd_2642");
            variants.add("1f3cc_1f3fe_2642");
            variants.add("1f3cc_1f3ff_2642");
            keywordsByKey.put("1f3cc_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9da_1f3fb_2642");
            variants.add("1f9da_1f3fc_2642");
            variants.add("1f9da_1f3fd_2642");
            variants.add("1f9da_1f3fe_2642");
            variants.add("1f9da_1f3ff_2642");
            keywordsByKey.put("1f9da_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d8_1f3fb_2640");
            variants.add("1f9d8_1f3fc_2640");
            variants.add("1f9d8_1f3fd_2640");
            variants.add("1f9d8_1f3fe_2640");
            variants.add("1f9d8_1f3ff_2640");
            keywordsByKey.put("1f9d8_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f680");
            variants.add("1f469_1f3fc_1f680");
            variants.add("1f469_1f3fd_1f680");
            variants.add("1f469_1f3fe_1f680");
            variants.add("1f469_1f3ff_1f680");
            keywordsByKey.put("1f469_1f680", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d8_1f3fb_2642");
            variants.add("1f9d8_1f3fc_2642");
            variants.add("1f9d8_1f3fd_2642");
            variants.add("1f9d8_1f3fe_2642");
            variants.add("1f9d8_1f3ff_2642");
            keywordsByKey.put("1f9d8_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6c0_1f3fb");
            variants.add("1f6c0_1f3fc");
            variants.add("1f6c0_1f3fd");
            variants.add("1f6c0_1f3fe");
            variants.add("1f6c0_1f3ff");
            keywordsByKey.put("1f6c0", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d9_1f3fb_2642");
            variants.add("1f9d9_1f3fc_2642");
            variants.add("1f9d9_1f3fd_2642");
            variants.add("1f9d9_1f3fe_2642");
            variants.add("1f9d9_1f3ff_2642");
            keywordsByKey.put("1f9d9_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c4_1f3fb_2642");
            variants.add("1f3c4_1f3fc_2642");
            variants.add("1f3c4_1f3fd_2642");
            variants.add("1f3c4_1f3fe_2642");
            variants.add("1f3c4_1f3ff_2642");
            keywordsByKey.put("1f3c4_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f3ed");
            variants.add("1f468_1f3fc_1f3ed");
            variants.add("1f468_1f3fd_1f3ed");
            variants.add("1f468_1f3fe_1f3ed");
            variants.add("1f468_1f3ff_1f3ed");
            keywordsByKey.put("1f468_1f3ed", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c4_1f3fb_2640");
            variants.add("1f3c4_1f3fc_2640");
            variants.add("1f3c4_1f3fd_2640");
            variants.add("1f3c4_1f3fe_2640");
            variants.add("1f3c4_1f3ff_2640");
            keywordsByKey.put("1f3c4_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f482_1f3fb_2640");
            variants.add("1f482_1f3fc_2640");
            variants.add("1f482_1f3fd_2640");
            variants.add("1f482_1f3fe_2640");
            variants.add("1f482_1f3ff_2640");
            keywordsByKey.put("1f482_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f3eb");
            variants.add("1f468_1f3fc_1f3eb");
            variants.add("1f468_1f3fd_1f3eb");
            variants.add("1f468_1f3fe_1f3eb");
            variants.add("1f468_1f3ff_1f3eb");
            keywordsByKey.put("1f468_1f3eb", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f33e");
            variants.add("1f468_1f3fc_1f33e");
            variants.add("1f468_1f3fd_1f33e");
            variants.add("1f468_1f3fe_1f33e");
            variants.add("1f468_1f3ff_1f33e");
            keywordsByKey.put("1f468_1f33e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f647_1f3fb_2640");
            variants.add("1f647_1f3fc_2640");
            variants.add("1f647_1f3fd_2640");
            variants.add("1f647_1f3fe_2640");
            variants.add("1f647_1f3ff_2640");
            keywordsByKey.put("1f647_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f482_1f3fb_2642");
            variants.add("1f482_1f3fc_2642");
            variants.add("1f482_1f3fd_2642");
            variants.add("1f482_1f3fe_2642");
            variants.add("1f482_1f3ff_2642");
            keywordsByKey.put("1f482_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f9b2");
            variants.add("1f468_1f3fc_1f9b2");
            variants.add("1f468_1f3fd_1f9b2");
            variants.add("1f468_1f3fe_1f9b2");
            variants.add("1f468_1f3ff_1f9b2");
            keywordsByKey.put("1f468_1f9b2", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f9b3");
            variants.add("1f468_1f3fc_1f9b3");
            variants.add("1f468_1f3fd_1f9b3");
            variants.add("1f468_1f3fe_1f9b3");
            variants.add("1f468_1f3ff_1f9b3");
            keywordsByKey.put("1f468_1f9b3", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d9_1f3fb_2640");
            variants.add("1f9d9_1f3fc_2640");
            variants.add("1f9d9_1f3fd_2640");
            variants.add("1f9d9_1f3fe_2640");
            variants.add("1f9d9_1f3ff_2640");
            keywordsByKey.put("1f9d9_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f9b0");
            // The lists under "1f468_1f9b1", "1f468_1f9b2" and "1f468_1f9b3" have their strings
            // repeated inside the "1f468" list, and so do some of this list's strings.
            variants.add("1f468_1f3fc_1f9b0");
            variants.add("1f468_1f3fd_1f9b0");
            variants.add("1f468_1f3fe_1f9b0");
            variants.add("1f468_1f3ff_1f9b0");
            keywordsByKey.put("1f468_1f9b0", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f647_1f3fb_2642");
            variants.add("1f647_1f3fc_2642");
            variants.add("1f647_1f3fd_2642");
            variants.add("1f647_1f3fe_2642");
            variants.add("1f647_1f3ff_2642");
            keywordsByKey.put("1f647_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f9b1");
            variants.add("1f468_1f3fc_1f9b1");
            variants.add("1f468_1f3fd_1f9b1");
            variants.add("1f468_1f3fe_1f9b1");
            variants.add("1f468_1f3ff_1f9b1");
            keywordsByKey.put("1f468_1f9b1", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c3_1f3fb_2640");
            variants.add("1f3c3_1f3fc_2640");
            variants.add("1f3c3_1f3fd_2640");
            variants.add("1f3c3_1f3fe_2640");
            variants.add("1f3c3_1f3ff_2640");
            keywordsByKey.put("1f3c3_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c3_1f3fb_2642");
            variants.add("1f3c3_1f3fc_2642");
            variants.add("1f3c3_1f3fd_2642");
            variants.add("1f3c3_1f3fe_2642");
            variants.add("1f3c3_1f3ff_2642");
            keywordsByKey.put("1f3c3_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f646_1f3fb_2642");
            variants.add("1f646_1f3fc_2642");
            variants.add("1f646_1f3fd_2642");
            variants.add("1f646_1f3fe_2642");
            variants.add("1f646_1f3ff_2642");
            keywordsByKey.put("1f646_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b4_1f3fb");
            variants.add("1f6b4_1f3fc");
            variants.add("1f6b4_1f3fd");
            variants.add("1f6b4_1f3fe");
            variants.add("1f6b4_1f3ff");
            keywordsByKey.put("1f6b4", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f4bb");
            variants.add("1f469_1f3fc_1f4bb");
            variants.add("1f469_1f3fd_1f4bb");
            variants.add("1f469_1f3fe_1f4bb");
            variants.add("1f469_1f3ff_1f4bb");
            keywordsByKey.put("1f469_1f4bb", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f646_1f3fb_2640");
            variants.add("1f646_1f3fc_2640");
            variants.add("1f646_1f3fd_2640");
            variants.add("1f646_1f3fe_2640");
            variants.add("1f646_1f3ff_2640");
            keywordsByKey.put("1f646_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f4bc");
            variants.add("1f469_1f3fc_1f4bc");
            variants.add("1f469_1f3fd_1f4bc");
            variants.add("1f469_1f3fe_1f4bc");
            variants.add("1f469_1f3ff_1f4bc");
            keywordsByKey.put("1f469_1f4bc", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b6_1f3fb");
            variants.add("1f6b6_1f3fc");
            variants.add("1f6b6_1f3fd");
            variants.add("1f6b6_1f3fe");
            variants.add("1f6b6_1f3ff");
            keywordsByKey.put("1f6b6", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b5_1f3fb");
            variants.add("1f6b5_1f3fc");
            variants.add("1f6b5_1f3fd");
            variants.add("1f6b5_1f3fe");
            variants.add("1f6b5_1f3ff");
            keywordsByKey.put("1f6b5", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d7_1f3fb_2640");
            variants.add("1f9d7_1f3fc_2640");
            variants.add("1f9d7_1f3fd_2640");
            variants.add("1f9d7_1f3fe_2640");
            variants.add("1f9d7_1f3ff_2640");
            keywordsByKey.put("1f9d7_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d7_1f3fb_2642");
            variants.add("1f9d7_1f3fc_2642");
            variants.add("1f9d7_1f3fd_2642");
            variants.add("1f9d7_1f3fe_2642");
            variants.add("1f9d7_1f3ff_2642");
            keywordsByKey.put("1f9d7_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_2696");
            variants.add("1f469_1f3fc_2696");
            variants.add("1f469_1f3fd_2696");
            variants.add("1f469_1f3fe_2696");
            variants.add("1f469_1f3ff_2696");
            keywordsByKey.put("1f469_2696", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b9_1f3fb_2642");
            variants.add("1f9b9_1f3fc_2642");
            variants.add("1f9b9_1f3fd_2642");
            variants.add("1f9b9_1f3fe_2642");
            variants.add("1f9b9_1f3ff_2642");
            keywordsByKey.put("1f9b9_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_2695");
            variants.add("1f469_1f3fc_2695");
            variants.add("1f469_1f3fd_2695");
            variants.add("1f469_1f3fe_2695");
            variants.add("1f469_1f3ff_2695");
            keywordsByKey.put("1f469_2695", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b9_1f3fb_2640");
            variants.add("1f9b9_1f3fc_2640");
            variants.add("1f9b9_1f3fd_2640");
            variants.add("1f9b9_1f3fe_2640");
            variants.add("1f9b9_1f3ff_2640");
            keywordsByKey.put("1f9b9_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Bare key put after its two suffixed keys, "1f6a3_2640" and "1f6a3_2642". Block order
            // does not matter here because the three keys differ and HashMap keeps no order.
            variants.add("1f6a3_1f3fb");
            variants.add("1f6a3_1f3fc");
            variants.add("1f6a3_1f3fd");
            variants.add("1f6a3_1f3fe");
            variants.add("1f6a3_1f3ff");
            keywordsByKey.put("1f6a3", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f692");
            variants.add("1f468_1f3fc_1f692");
            variants.add("1f468_1f3fd_1f692");
            variants.add("1f468_1f3fe_1f692");
            variants.add("1f468_1f3ff_1f692");
            keywordsByKey.put("1f468_1f692", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dc_1f3fb_2642");
            variants.add("1f9dc_1f3fc_2642");
            variants.add("1f9dc_1f3fd_2642");
            variants.add("1f9dc_1f3fe_2642");
            variants.add("1f9dc_1f3ff_2642");
            keywordsByKey.put("1f9dc_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dc_1f3fb_2640");
            variants.add("1f9dc_1f3fc_2640");
            variants.add("1f9dc_1f3fd_2640");
            variants.add("1f9dc_1f3fe_2640");
            variants.add("1f9dc_1f3ff_2640");
            keywordsByKey.put("1f9dc_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_2695");
            variants.add("1f468_1f3fc_2695");
            variants.add("1f468_1f3fd_2695");
            variants.add("1f468_1f3fe_2695");
            variants.add("1f468_1f3ff_2695");
            keywordsByKey.put("1f468_2695", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_2696");
            variants.add("1f468_1f3fc_2696");
            variants.add("1f468_1f3fd_2696");
            variants.add("1f468_1f3fe_2696");
            variants.add("1f468_1f3ff_2696");
            keywordsByKey.put("1f468_2696", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Bare "1f9da" key. Its suffixed keys "1f9da_2640" and "1f9da_2642" were put earlier
            // and keep their own lists.
            variants.add("1f9da_1f3fb");
            variants.add("1f9da_1f3fc");
            variants.add("1f9da_1f3fd");
            variants.add("1f9da_1f3fe");
            variants.add("1f9da_1f3ff");
            keywordsByKey.put("1f9da", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dc_1f3fb");
            variants.add("1f9dc_1f3fc");
            variants.add("1f9dc_1f3fd");
            variants.add("1f9dc_1f3fe");
            variants.add("1f9dc_1f3ff");
            keywordsByKey.put("1f9dc", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9db_1f3fb");
            variants.add("1f9db_1f3fc");
            variants.add("1f9db_1f3fd");
            variants.add("1f9db_1f3fe");
            variants.add("1f9db_1f3ff");
            keywordsByKey.put("1f9db", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dd_1f3fb");
            variants.add("1f9dd_1f3fc");
            variants.add("1f9dd_1f3fd");
            variants.add("1f9dd_1f3fe");
            variants.add("1f9dd_1f3ff");
            keywordsByKey.put("1f9dd", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f692");
            variants.add("1f469_1f3fc_1f692");
            variants.add("1f469_1f3fd_1f692");
            variants.add("1f469_1f3fe_1f692");
            variants.add("1f469_1f3ff_1f692");
            keywordsByKey.put("1f469_1f692", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93d_1f3fb");
            variants.add("1f93d_1f3fc");
            variants.add("1f93d_1f3fd");
            variants.add("1f93d_1f3fe");
            variants.add("1f93d_1f3ff");
            keywordsByKey.put("1f93d", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93e_1f3fb");
            variants.add("1f93e_1f3fc");
            variants.add("1f93e_1f3fd");
            variants.add("1f93e_1f3fe");
            variants.add("1f93e_1f3ff");
            keywordsByKey.put("1f93e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f46e_1f3fb_2640");
            variants.add("1f46e_1f3fc_2640");
            variants.add("1f46e_1f3fd_2640");
            variants.add("1f46e_1f3fe_2640");
            variants.add("1f46e_1f3ff_2640");
            keywordsByKey.put("1f46e_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f46e_1f3fb_2642");
            variants.add("1f46e_1f3fc_2642");
            variants.add("1f46e_1f3fd_2642");
            variants.add("1f46e_1f3fe_2642");
            variants.add("1f46e_1f3ff_2642");
            keywordsByKey.put("1f46e_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f930_1f3fb");
            variants.add("1f930_1f3fc");
            variants.add("1f930_1f3fd");
            variants.add("1f930_1f3fe");
            variants.add("1f930_1f3ff");
            keywordsByKey.put("1f930", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b6_1f3fb_2642");
            variants.add("1f6b6_1f3fc_2642");
            variants.add("1f6b6_1f3fd_2642");
            variants.add("1f6b6_1f3fe_2642");
            variants.add("1f6b6_1f3ff_2642");
            keywordsByKey.put("1f6b6_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f932_1f3fb");
            variants.add("1f932_1f3fc");
            variants.add("1f932_1f3fd");
            variants.add("1f932_1f3fe");
            variants.add("1f932_1f3ff");
            keywordsByKey.put("1f932", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f931_1f3fb");
            variants.add("1f931_1f3fc");
            variants.add("1f931_1f3fd");
            variants.add("1f931_1f3fe");
            variants.add("1f931_1f3ff");
            keywordsByKey.put("1f931", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f473_1f3fb_2640");
            variants.add("1f473_1f3fc_2640");
            variants.add("1f473_1f3fd_2640");
            variants.add("1f473_1f3fe_2640");
            variants.add("1f473_1f3ff_2640");
            keywordsByKey.put("1f473_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f934_1f3fb");
            variants.add("1f934_1f3fc");
            variants.add("1f934_1f3fd");
            variants.add("1f934_1f3fe");
            variants.add("1f934_1f3ff");
            keywordsByKey.put("1f934", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f933_1f3fb");
            variants.add("1f933_1f3fc");
            variants.add("1f933_1f3fd");
            variants.add("1f933_1f3fe");
            variants.add("1f933_1f3ff");
            keywordsByKey.put("1f933", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f473_1f3fb_2642");
            variants.add("1f473_1f3fc_2642");
            variants.add("1f473_1f3fd_2642");
            variants.add("1f473_1f3fe_2642");
            variants.add("1f473_1f3ff_2642");
            keywordsByKey.put("1f473_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f936_1f3fb");
            variants.add("1f936_1f3fc");
            variants.add("1f936_1f3fd");
            variants.add("1f936_1f3fe");
            variants.add("1f936_1f3ff");
            keywordsByKey.put("1f936", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b6_1f3fb_2640");
            variants.add("1f6b6_1f3fc_2640");
            variants.add("1f6b6_1f3fd_2640");
            variants.add("1f6b6_1f3fe_2640");
            variants.add("1f6b6_1f3ff_2640");
            keywordsByKey.put("1f6b6_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f935_1f3fb");
            variants.add("1f935_1f3fc");
            variants.add("1f935_1f3fd");
            variants.add("1f935_1f3fe");
            variants.add("1f935_1f3ff");
            keywordsByKey.put("1f935", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f938_1f3fb");
            variants.add("1f938_1f3fc");
            variants.add("1f938_1f3fd");
            variants.add("1f938_1f3fe");
            variants.add("1f938_1f3ff");
            keywordsByKey.put("1f938", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f4bc");
            variants.add("1f468_1f3fc_1f4bc");
            variants.add("1f468_1f3fd_1f4bc");
            variants.add("1f468_1f3fe_1f4bc");
            variants.add("1f468_1f3ff_1f4bc");
            keywordsByKey.put("1f468_1f4bc", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f937_1f3fb");
            variants.add("1f937_1f3fc");
            variants.add("1f937_1f3fd");
            variants.add("1f937_1f3fe");
            variants.add("1f937_1f3ff");
            keywordsByKey.put("1f937", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f939_1f3fb");
            variants.add("1f939_1f3fc");
            variants.add("1f939_1f3fd");
            variants.add("1f939_1f3fe");
            variants.add("1f939_1f3ff");
            keywordsByKey.put("1f939", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f4bb");
            variants.add("1f468_1f3fc_1f4bb");
            variants.add("1f468_1f3fd_1f4bb");
            variants.add("1f468_1f3fe_1f4bb");
            variants.add("1f468_1f3ff_1f4bb");
            keywordsByKey.put("1f468_1f4bb", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f385_1f3fb");
            variants.add("1f385_1f3fc");
            variants.add("1f385_1f3fd");
            variants.add("1f385_1f3fe");
            variants.add("1f385_1f3ff");
            keywordsByKey.put("1f385", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("270b_1f3fb");
            variants.add("270b_1f3fc");
            variants.add("270b_1f3fd");
            variants.add("270b_1f3fe");
            variants.add("270b_1f3ff");
            keywordsByKey.put("270b", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("270a_1f3fb");
            variants.add("270a_1f3fc");
            variants.add("270a_1f3fd");
            variants.add("270a_1f3fe");
            variants.add("270a_1f3ff");
            keywordsByKey.put("270a", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f926_1f3fb");
            variants.add("1f926_1f3fc");
            variants.add("1f926_1f3fd");
            variants.add("1f926_1f3fe");
            variants.add("1f926_1f3ff");
            keywordsByKey.put("1f926", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f47c_1f3fb");
            variants.add("1f47c_1f3fc");
            variants.add("1f47c_1f3fd");
            variants.add("1f47c_1f3fe");
            variants.add("1f47c_1f3ff");
            keywordsByKey.put("1f47c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b4_1f3fb_2642");
            variants.add("1f6b4_1f3fc_2642");
            variants.add("1f6b4_1f3fd_2642");
            variants.add("1f6b4_1f3fe_2642");
            variants.add("1f6b4_1f3ff_2642");
            keywordsByKey.put("1f6b4_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9db_1f3fb_2642");
            variants.add("1f9db_1f3fc_2642");
            variants.add("1f9db_1f3fd_2642");
            variants.add("1f9db_1f3fe_2642");
            variants.add("1f9db_1f3ff_2642");
            keywordsByKey.put("1f9db_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("270d_1f3fb");
            variants.add("270d_1f3fc");
            variants.add("270d_1f3fd");
            variants.add("270d_1f3fe");
            variants.add("270d_1f3ff");
            keywordsByKey.put("270d", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f6b4_1f3fb_2640");
            variants.add("1f6b4_1f3fc_2640");
            variants.add("1f6b4_1f3fd_2640");
            variants.add("1f6b4_1f3fe_2640");
            variants.add("1f6b4_1f3ff_2640");
            keywordsByKey.put("1f6b4_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("270c_1f3fb");
            variants.add("270c_1f3fc");
            variants.add("270c_1f3fd");
            variants.add("270c_1f3fe");
            variants.add("270c_1f3ff");
            keywordsByKey.put("270c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9db_1f3fb_2640");
            variants.add("1f9db_1f3fc_2640");
            variants.add("1f9db_1f3fd_2640");
            variants.add("1f9db_1f3fe_2640");
            variants.add("1f9db_1f3ff_2640");
            keywordsByKey.put("1f9db_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // This key's list holds two groups of five, 2 × 5 = 10 entries: first this key's own
            // toned forms, then the toned forms that begin with "1f471". List order is the order
            // of the add calls below, since ArrayList keeps insertion order.
            variants.add("1f9d1_1f3fb");
            variants.add("1f9d1_1f3fc");
            variants.add("1f9d1_1f3fd");
            variants.add("1f9d1_1f3fe");
            variants.add("1f9d1_1f3ff");
            // These five strings are also the whole list stored under "1f471". A variant string
            // can therefore belong to more than one key, and a reverse lookup from variant to key
            // has no single answer.
            variants.add("1f471_1f3fb");
            variants.add("1f471_1f3fc");
            variants.add("1f471_1f3fd");
            variants.add("1f471_1f3fe");
            variants.add("1f471_1f3ff");
            // Taking the tone segment out of the later entries does not give this key back:
            // "1f471_1f3fb" gives "1f471", not "1f9d1". Keys cannot be rebuilt from this list's
            // contents by that rule.
            keywordsByKey.put("1f9d1", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f680");
            variants.add("1f468_1f3fc_1f680");
            variants.add("1f468_1f3fd_1f680");
            variants.add("1f468_1f3fe_1f680");
            variants.add("1f468_1f3ff_1f680");
            keywordsByKey.put("1f468_1f680", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64b_1f3fb_2642");
            variants.add("1f64b_1f3fc_2642");
            variants.add("1f64b_1f3fd_2642");
            variants.add("1f64b_1f3fe_2642");
            variants.add("1f64b_1f3ff_2642");
            keywordsByKey.put("1f64b_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d3_1f3fb");
            variants.add("1f9d3_1f3fc");
            variants.add("1f9d3_1f3fd");
            variants.add("1f9d3_1f3fe");
            variants.add("1f9d3_1f3ff");
            keywordsByKey.put("1f9d3", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f926_1f3fb_2640");
            variants.add("1f926_1f3fc_2640");
            variants.add("1f926_1f3fd_2640");
            variants.add("1f926_1f3fe_2640");
            variants.add("1f926_1f3ff_2640");
            keywordsByKey.put("1f926_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d2_1f3fb");
            variants.add("1f9d2_1f3fc");
            variants.add("1f9d2_1f3fd");
            variants.add("1f9d2_1f3fe");
            variants.add("1f9d2_1f3ff");
            keywordsByKey.put("1f9d2", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64b_1f3fb_2640");
            variants.add("1f64b_1f3fc_2640");
            variants.add("1f64b_1f3fd_2640");
            variants.add("1f64b_1f3fe_2640");
            variants.add("1f64b_1f3ff_2640");
            keywordsByKey.put("1f64b_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f91b_1f3fb");
            variants.add("1f91b_1f3fc");
            variants.add("1f91b_1f3fd");
            variants.add("1f91b_1f3fe");
            variants.add("1f91b_1f3ff");
            keywordsByKey.put("1f91b", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d5_1f3fb");
            variants.add("1f9d5_1f3fc");
            variants.add("1f9d5_1f3fd");
            variants.add("1f9d5_1f3fe");
            variants.add("1f9d5_1f3ff");
            keywordsByKey.put("1f9d5", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f91a_1f3fb");
            variants.add("1f91a_1f3fc");
            variants.add("1f91a_1f3fd");
            variants.add("1f91a_1f3fe");
            variants.add("1f91a_1f3ff");
            keywordsByKey.put("1f91a", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d4_1f3fb");
            variants.add("1f9d4_1f3fc");
            variants.add("1f9d4_1f3fd");
            variants.add("1f9d4_1f3fe");
            variants.add("1f9d4_1f3ff");
            keywordsByKey.put("1f9d4", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d7_1f3fb");
            variants.add("1f9d7_1f3fc");
            variants.add("1f9d7_1f3fd");
            variants.add("1f9d7_1f3fe");
            variants.add("1f9d7_1f3ff");
            keywordsByKey.put("1f9d7", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f91c_1f3fb");
            variants.add("1f91c_1f3fc");
            variants.add("1f91c_1f3fd");
            variants.add("1f91c_1f3fe");
            variants.add("1f91c_1f3ff");
            keywordsByKey.put("1f91c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d6_1f3fb");
            variants.add("1f9d6_1f3fc");
            variants.add("1f9d6_1f3fd");
            variants.add("1f9d6_1f3fe");
            variants.add("1f9d6_1f3ff");
            keywordsByKey.put("1f9d6", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f91f_1f3fb");
            variants.add("1f91f_1f3fc");
            variants.add("1f91f_1f3fd");
            variants.add("1f91f_1f3fe");
            variants.add("1f91f_1f3ff");
            keywordsByKey.put("1f91f", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d9_1f3fb");
            variants.add("1f9d9_1f3fc");
            variants.add("1f9d9_1f3fd");
            variants.add("1f9d9_1f3fe");
            variants.add("1f9d9_1f3ff");
            keywordsByKey.put("1f9d9", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f487_1f3fb_2640");
            variants.add("1f487_1f3fc_2640");
            variants.add("1f487_1f3fd_2640");
            variants.add("1f487_1f3fe_2640");
            variants.add("1f487_1f3ff_2640");
            keywordsByKey.put("1f487_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d8_1f3fb");
            variants.add("1f9d8_1f3fc");
            variants.add("1f9d8_1f3fd");
            variants.add("1f9d8_1f3fe");
            variants.add("1f9d8_1f3ff");
            keywordsByKey.put("1f9d8", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f91e_1f3fb");
            variants.add("1f91e_1f3fc");
            variants.add("1f91e_1f3fd");
            variants.add("1f91e_1f3fe");
            variants.add("1f91e_1f3ff");
            keywordsByKey.put("1f91e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f487_1f3fb_2642");
            variants.add("1f487_1f3fc_2642");
            variants.add("1f487_1f3fd_2642");
            variants.add("1f487_1f3fe_2642");
            variants.add("1f487_1f3ff_2642");
            keywordsByKey.put("1f487_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f926_1f3fb_2642");
            variants.add("1f926_1f3fc_2642");
            variants.add("1f926_1f3fd_2642");
            variants.add("1f926_1f3fe_2642");
            variants.add("1f926_1f3ff_2642");
            keywordsByKey.put("1f926_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dd_1f3fb_2640");
            variants.add("1f9dd_1f3fc_2640");
            variants.add("1f9dd_1f3fd_2640");
            variants.add("1f9dd_1f3fe_2640");
            variants.add("1f9dd_1f3ff_2640");
            keywordsByKey.put("1f9dd_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f478_1f3fb");
            variants.add("1f478_1f3fc");
            variants.add("1f478_1f3fd");
            variants.add("1f478_1f3fe");
            variants.add("1f478_1f3ff");
            keywordsByKey.put("1f478", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f3a4");
            variants.add("1f469_1f3fc_1f3a4");
            variants.add("1f469_1f3fd_1f3a4");
            variants.add("1f469_1f3fe_1f3a4");
            variants.add("1f469_1f3ff_1f3a4");
            keywordsByKey.put("1f469_1f3a4", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f52c");
            variants.add("1f469_1f3fc_1f52c");
            variants.add("1f469_1f3fd_1f52c");
            variants.add("1f469_1f3fe_1f52c");
            variants.add("1f469_1f3ff_1f52c");
            keywordsByKey.put("1f469_1f52c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9dd_1f3fb_2642");
            variants.add("1f9dd_1f3fc_2642");
            variants.add("1f9dd_1f3fd_2642");
            variants.add("1f9dd_1f3fe_2642");
            variants.add("1f9dd_1f3ff_2642");
            keywordsByKey.put("1f9dd_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f3a8");
            variants.add("1f469_1f3fc_1f3a8");
            variants.add("1f469_1f3fd_1f3a8");
            variants.add("1f469_1f3fe_1f3a8");
            variants.add("1f469_1f3ff_1f3a8");
            keywordsByKey.put("1f469_1f3a8", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f918_1f3fb");
            variants.add("1f918_1f3fc");
            variants.add("1f918_1f3fd");
            variants.add("1f918_1f3fe");
            variants.add("1f918_1f3ff");
            keywordsByKey.put("1f918", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f919_1f3fb");
            variants.add("1f919_1f3fc");
            variants.add("1f919_1f3fd");
            variants.add("1f919_1f3fe");
            variants.add("1f919_1f3ff");
            keywordsByKey.put("1f919", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f527");
            variants.add("1f468_1f3fc_1f527");
            variants.add("1f468_1f3fd_1f527");
            variants.add("1f468_1f3fe_1f527");
            variants.add("1f468_1f3ff_1f527");
            keywordsByKey.put("1f468_1f527", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f46e_1f3fb");
            variants.add("1f46e_1f3fc");
            variants.add("1f46e_1f3fd");
            variants.add("1f46e_1f3fe");
            variants.add("1f46e_1f3ff");
            keywordsByKey.put("1f46e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d6_1f3fb_2640");
            variants.add("1f9d6_1f3fc_2640");
            variants.add("1f9d6_1f3fd_2640");
            variants.add("1f9d6_1f3fe_2640");
            variants.add("1f9d6_1f3ff_2640");
            keywordsByKey.put("1f9d6_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9d6_1f3fb_2642");
            variants.add("1f9d6_1f3fc_2642");
            variants.add("1f9d6_1f3fd_2642");
            variants.add("1f9d6_1f3fe_2642");
            variants.add("1f9d6_1f3ff_2642");
            keywordsByKey.put("1f9d6_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f482_1f3fb");
            variants.add("1f482_1f3fc");
            variants.add("1f482_1f3fd");
            variants.add("1f482_1f3fe");
            variants.add("1f482_1f3ff");
            keywordsByKey.put("1f482", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f481_1f3fb");
            variants.add("1f481_1f3fc");
            variants.add("1f481_1f3fd");
            variants.add("1f481_1f3fe");
            variants.add("1f481_1f3ff");
            keywordsByKey.put("1f481", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f483_1f3fb");
            variants.add("1f483_1f3fc");
            variants.add("1f483_1f3fd");
            variants.add("1f483_1f3fe");
            variants.add("1f483_1f3ff");
            keywordsByKey.put("1f483", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f486_1f3fb");
            variants.add("1f486_1f3fc");
            variants.add("1f486_1f3fd");
            variants.add("1f486_1f3fe");
            variants.add("1f486_1f3ff");
            keywordsByKey.put("1f486", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f485_1f3fb");
            variants.add("1f485_1f3fc");
            variants.add("1f485_1f3fd");
            variants.add("1f485_1f3fe");
            variants.add("1f485_1f3ff");
            keywordsByKey.put("1f485", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f487_1f3fb");
            variants.add("1f487_1f3fc");
            variants.add("1f487_1f3fd");
            variants.add("1f487_1f3fe");
            variants.add("1f487_1f3ff");
            keywordsByKey.put("1f487", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Largest list, seven groups of five, 7 × 5 = 35 entries. In order they are: this
            // key's toned forms, then "1f471_…_2642", then four "1f468_…_1f9bX" groups, then
            // "1f9d4". The groups keep the order of the add calls, and each group keeps the
            // ascending tone order.
            variants.add("1f468_1f3fb");
            variants.add("1f468_1f3fc");
            variants.add("1f468_1f3fd");
            variants.add("1f468_1f3fe");
            variants.add("1f468_1f3ff");
            // Toned forms of a different first segment. Stripping the tone from "1f471_1f3fb_2642"
            // gives "1f471_2642", which is its own key further down, not "1f468".
            variants.add("1f471_1f3fb_2642");
            variants.add("1f471_1f3fc_2642");
            variants.add("1f471_1f3fd_2642");
            variants.add("1f471_1f3fe_2642");
            variants.add("1f471_1f3ff_2642");
            // From here the groups repeat strings that are also stored under the two-segment keys
            // with the same trailing segment, such as "1f468_1f9b1". This list keeps its own
            // copies.
            variants.add("1f468_1f3fb_1f9b0");
            variants.add("1f468_1f3fc_1f9b0");
            variants.add("1f468_1f3fd_1f9b0");
            variants.add("1f468_1f3fe_1f9b0");
            variants.add("1f468_1f3ff_1f9b0");
            variants.add("1f468_1f3fb_1f9b1");
            variants.add("1f468_1f3fc_1f9b1");
            variants.add("1f468_1f3fd_1f9b1");
            variants.add("1f468_1f3fe_1f9b1");
            variants.add("1f468_1f3ff_1f9b1");
            // The trailing segments run 1f9b0, 1f9b1, 1f9b3, 1f9b2, not in ascending order.
            // Anything that shows this list in order sees 1f9b3 before 1f9b2.
            variants.add("1f468_1f3fb_1f9b3");
            variants.add("1f468_1f3fc_1f9b3");
            variants.add("1f468_1f3fd_1f9b3");
            variants.add("1f468_1f3fe_1f9b3");
            variants.add("1f468_1f3ff_1f9b3");
            variants.add("1f468_1f3fb_1f9b2");
            variants.add("1f468_1f3fc_1f9b2");
            variants.add("1f468_1f3fd_1f9b2");
            variants.add("1f468_1f3fe_1f9b2");
            variants.add("1f468_1f3ff_1f9b2");
            // The last group is also the full list stored under "1f9d4".
            variants.add("1f9d4_1f3fb");
            variants.add("1f9d4_1f3fc");
            variants.add("1f9d4_1f3fd");
            variants.add("1f9d4_1f3fe");
            variants.add("1f9d4_1f3ff");
            // 35 entries: 5 own + 5 "1f471_…_2642" + 4 × 5 "1f468_…_1f9bX" + 5 "1f9d4".
            keywordsByKey.put("1f468", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f467_1f3fb");
            variants.add("1f467_1f3fc");
            variants.add("1f467_1f3fd");
            variants.add("1f467_1f3fe");
            variants.add("1f467_1f3ff");
            keywordsByKey.put("1f467", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f938_1f3fb_2640");
            variants.add("1f938_1f3fc_2640");
            variants.add("1f938_1f3fd_2640");
            variants.add("1f938_1f3fe_2640");
            variants.add("1f938_1f3ff_2640");
            keywordsByKey.put("1f938_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Same layout as the "1f468" list without the trailing "1f9d4" group: six groups of
            // five, 6 × 5 = 30 entries. The groups are this key's toned forms, then
            // "1f471_…_2640", then four "1f469_…_1f9bX" groups in the order 1f9b0, 1f9b1, 1f9b3,
            // 1f9b2.
            variants.add("1f469_1f3fb");
            variants.add("1f469_1f3fc");
            variants.add("1f469_1f3fd");
            variants.add("1f469_1f3fe");
            variants.add("1f469_1f3ff");
            // The same five strings form the list under "1f471_2640". As with "1f468", removing
            // the tone segment here yields "1f471_2640", not "1f469".
            variants.add("1f471_1f3fb_2640");
            variants.add("1f471_1f3fc_2640");
            variants.add("1f471_1f3fd_2640");
            variants.add("1f471_1f3fe_2640");
            variants.add("1f471_1f3ff_2640");
            // These groups repeat the lists under "1f469_1f9b0", "1f469_1f9b1", "1f469_1f9b3" and
            // "1f469_1f9b2", in that order.
            variants.add("1f469_1f3fb_1f9b0");
            variants.add("1f469_1f3fc_1f9b0");
            variants.add("1f469_1f3fd_1f9b0");
            variants.add("1f469_1f3fe_1f9b0");
            variants.add("1f469_1f3ff_1f9b0");
            variants.add("1f469_1f3fb_1f9b1");
            variants.add("1f469_1f3fc_1f9b1");
            variants.add("1f469_1f3fd_1f9b1");
            variants.add("1f469_1f3fe_1f9b1");
            variants.add("1f469_1f3ff_1f9b1");
            variants.add("1f469_1f3fb_1f9b3");
            variants.add("1f469_1f3fc_1f9b3");
            variants.add("1f469_1f3fd_1f9b3");
            variants.add("1f469_1f3fe_1f9b3");
            variants.add("1f469_1f3ff_1f9b3");
            variants.add("1f469_1f3fb_1f9b2");
            variants.add("1f469_1f3fc_1f9b2");
            variants.add("1f469_1f3fd_1f9b2");
            variants.add("1f469_1f3fe_1f9b2");
            variants.add("1f469_1f3ff_1f9b2");
            // 30 entries: 5 own + 5 "1f471_…_2640" + 4 × 5 "1f469_…_1f9bX".
            keywordsByKey.put("1f469", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f57a_1f3fb");
            variants.add("1f57a_1f3fc");
            variants.add("1f57a_1f3fd");
            variants.add("1f57a_1f3fe");
            variants.add("1f57a_1f3ff");
            keywordsByKey.put("1f57a", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f938_1f3fb_2642");
            variants.add("1f938_1f3fc_2642");
            variants.add("1f938_1f3fd_2642");
            variants.add("1f938_1f3fe_2642");
            variants.add("1f938_1f3ff_2642");
            keywordsByKey.put("1f938_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f590_1f3fb");
            variants.add("1f590_1f3fc");
            variants.add("1f590_1f3fd");
            variants.add("1f590_1f3fe");
            variants.add("1f590_1f3ff");
            keywordsByKey.put("1f590", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b5_1f3fb");
            variants.add("1f9b5_1f3fc");
            variants.add("1f9b5_1f3fd");
            variants.add("1f9b5_1f3fe");
            variants.add("1f9b5_1f3ff");
            keywordsByKey.put("1f9b5", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Only this key's own five toned forms. The "1f471_…_2640" and "1f471_…_2642" forms
            // are stored under their own keys, and also inside the "1f469" and "1f468" lists.
            variants.add("1f471_1f3fb");
            variants.add("1f471_1f3fc");
            variants.add("1f471_1f3fd");
            variants.add("1f471_1f3fe");
            variants.add("1f471_1f3ff");
            keywordsByKey.put("1f471", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f527");
            variants.add("1f469_1f3fc_1f527");
            variants.add("1f469_1f3fd_1f527");
            variants.add("1f469_1f3fe_1f527");
            variants.add("1f469_1f3ff_1f527");
            keywordsByKey.put("1f469_1f527", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b6_1f3fb");
            variants.add("1f9b6_1f3fc");
            variants.add("1f9b6_1f3fd");
            variants.add("1f9b6_1f3fe");
            variants.add("1f9b6_1f3ff");
            keywordsByKey.put("1f9b6", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f3a4");
            variants.add("1f468_1f3fc_1f3a4");
            variants.add("1f468_1f3fd_1f3a4");
            variants.add("1f468_1f3fe_1f3a4");
            variants.add("1f468_1f3ff_1f3a4");
            keywordsByKey.put("1f468_1f3a4", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f52c");
            variants.add("1f468_1f3fc_1f52c");
            variants.add("1f468_1f3fd_1f52c");
            variants.add("1f468_1f3fe_1f52c");
            variants.add("1f468_1f3ff_1f52c");
            keywordsByKey.put("1f468_1f52c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f470_1f3fb");
            variants.add("1f470_1f3fc");
            variants.add("1f470_1f3fd");
            variants.add("1f470_1f3fe");
            variants.add("1f470_1f3ff");
            keywordsByKey.put("1f470", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f473_1f3fb");
            variants.add("1f473_1f3fc");
            variants.add("1f473_1f3fd");
            variants.add("1f473_1f3fe");
            variants.add("1f473_1f3ff");
            keywordsByKey.put("1f473", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b9_1f3fb");
            variants.add("1f9b9_1f3fc");
            variants.add("1f9b9_1f3fd");
            variants.add("1f9b9_1f3fe");
            variants.add("1f9b9_1f3ff");
            keywordsByKey.put("1f9b9", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f472_1f3fb");
            variants.add("1f472_1f3fc");
            variants.add("1f472_1f3fd");
            variants.add("1f472_1f3fe");
            variants.add("1f472_1f3ff");
            keywordsByKey.put("1f472", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f9b8_1f3fb");
            variants.add("1f9b8_1f3fc");
            variants.add("1f9b8_1f3fd");
            variants.add("1f9b8_1f3fe");
            variants.add("1f9b8_1f3ff");
            keywordsByKey.put("1f9b8", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f596_1f3fb");
            variants.add("1f596_1f3fc");
            variants.add("1f596_1f3fd");
            variants.add("1f596_1f3fe");
            variants.add("1f596_1f3ff");
            keywordsByKey.put("1f596", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f475_1f3fb");
            variants.add("1f475_1f3fc");
            variants.add("1f475_1f3fd");
            variants.add("1f475_1f3fe");
            variants.add("1f475_1f3ff");
            keywordsByKey.put("1f475", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f595_1f3fb");
            variants.add("1f595_1f3fc");
            variants.add("1f595_1f3fd");
            variants.add("1f595_1f3fe");
            variants.add("1f595_1f3ff");
            keywordsByKey.put("1f595", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f474_1f3fb");
            variants.add("1f474_1f3fc");
            variants.add("1f474_1f3fd");
            variants.add("1f474_1f3fe");
            variants.add("1f474_1f3ff");
            keywordsByKey.put("1f474", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_1f3a8");
            variants.add("1f468_1f3fc_1f3a8");
            variants.add("1f468_1f3fd_1f3a8");
            variants.add("1f468_1f3fe_1f3a8");
            variants.add("1f468_1f3ff_1f3a8");
            keywordsByKey.put("1f468_1f3a8", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f477_1f3fb");
            variants.add("1f477_1f3fc");
            variants.add("1f477_1f3fd");
            variants.add("1f477_1f3fe");
            variants.add("1f477_1f3ff");
            keywordsByKey.put("1f477", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f476_1f3fb");
            variants.add("1f476_1f3fc");
            variants.add("1f476_1f3fd");
            variants.add("1f476_1f3fe");
            variants.add("1f476_1f3ff");
            keywordsByKey.put("1f476", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("261d_1f3fb");
            variants.add("261d_1f3fc");
            variants.add("261d_1f3fd");
            variants.add("261d_1f3fe");
            variants.add("261d_1f3ff");
            keywordsByKey.put("261d", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f468_1f3fb_2708");
            variants.add("1f468_1f3fc_2708");
            variants.add("1f468_1f3fd_2708");
            variants.add("1f468_1f3fe_2708");
            variants.add("1f468_1f3ff_2708");
            keywordsByKey.put("1f468_2708", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44b_1f3fb");
            variants.add("1f44b_1f3fc");
            variants.add("1f44b_1f3fd");
            variants.add("1f44b_1f3fe");
            variants.add("1f44b_1f3ff");
            keywordsByKey.put("1f44b", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44a_1f3fb");
            variants.add("1f44a_1f3fc");
            variants.add("1f44a_1f3fd");
            variants.add("1f44a_1f3fe");
            variants.add("1f44a_1f3ff");
            keywordsByKey.put("1f44a", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44d_1f3fb");
            variants.add("1f44d_1f3fc");
            variants.add("1f44d_1f3fd");
            variants.add("1f44d_1f3fe");
            variants.add("1f44d_1f3ff");
            keywordsByKey.put("1f44d", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44c_1f3fb");
            variants.add("1f44c_1f3fc");
            variants.add("1f44c_1f3fd");
            variants.add("1f44c_1f3fe");
            variants.add("1f44c_1f3ff");
            keywordsByKey.put("1f44c", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44f_1f3fb");
            variants.add("1f44f_1f3fc");
            variants.add("1f44f_1f3fd");
            variants.add("1f44f_1f3fe");
            variants.add("1f44f_1f3ff");
            keywordsByKey.put("1f44f", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f44e_1f3fb");
            variants.add("1f44e_1f3fc");
            variants.add("1f44e_1f3fd");
            variants.add("1f44e_1f3fe");
            variants.add("1f44e_1f3ff");
            keywordsByKey.put("1f44e", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_2708");
            variants.add("1f469_1f3fc_2708");
            variants.add("1f469_1f3fd_2708");
            variants.add("1f469_1f3fe_2708");
            variants.add("1f469_1f3ff_2708");
            keywordsByKey.put("1f469_2708", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f466_1f3fb");
            variants.add("1f466_1f3fc");
            variants.add("1f466_1f3fd");
            variants.add("1f466_1f3fe");
            variants.add("1f466_1f3ff");
            keywordsByKey.put("1f466", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cb_1f3fb_2642");
            variants.add("1f3cb_1f3fc_2642");
            variants.add("1f3cb_1f3fd_2642");
            variants.add("1f3cb_1f3fe_2642");
            variants.add("1f3cb_1f3ff_2642");
            keywordsByKey.put("1f3cb_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f446_1f3fb");
            variants.add("1f446_1f3fc");
            variants.add("1f446_1f3fd");
            variants.add("1f446_1f3fe");
            variants.add("1f446_1f3ff");
            keywordsByKey.put("1f446", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f448_1f3fb");
            variants.add("1f448_1f3fc");
            variants.add("1f448_1f3fd");
            variants.add("1f448_1f3fe");
            variants.add("1f448_1f3ff");
            keywordsByKey.put("1f448", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f447_1f3fb");
            variants.add("1f447_1f3fc");
            variants.add("1f447_1f3fd");
            variants.add("1f447_1f3fe");
            variants.add("1f447_1f3ff");
            keywordsByKey.put("1f447", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f449_1f3fb");
            variants.add("1f449_1f3fc");
            variants.add("1f449_1f3fd");
            variants.add("1f449_1f3fe");
            variants.add("1f449_1f3ff");
            keywordsByKey.put("1f449", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cb_1f3fb_2640");
            variants.add("1f3cb_1f3fc_2640");
            variants.add("1f3cb_1f3fd_2640");
            variants.add("1f3cb_1f3fe_2640");
            variants.add("1f3cb_1f3ff_2640");
            keywordsByKey.put("1f3cb_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f469_1f3fb_1f393");
            variants.add("1f469_1f3fc_1f393");
            variants.add("1f469_1f3fd_1f393");
            variants.add("1f469_1f3fe_1f393");
            variants.add("1f469_1f3ff_1f393");
            keywordsByKey.put("1f469_1f393", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64e_1f3fb_2642");
            variants.add("1f64e_1f3fc_2642");
            variants.add("1f64e_1f3fd_2642");
            variants.add("1f64e_1f3fe_2642");
            variants.add("1f64e_1f3ff_2642");
            keywordsByKey.put("1f64e_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64e_1f3fb_2640");
            variants.add("1f64e_1f3fc_2640");
            variants.add("1f64e_1f3fd_2640");
            variants.add("1f64e_1f3fe_2640");
            variants.add("1f64e_1f3ff_2640");
            keywordsByKey.put("1f64e_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93e_1f3fb_2642");
            variants.add("1f93e_1f3fc_2642");
            variants.add("1f93e_1f3fd_2642");
            variants.add("1f93e_1f3fe_2642");
            variants.add("1f93e_1f3ff_2642");
            keywordsByKey.put("1f93e_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f481_1f3fb_2642");
            variants.add("1f481_1f3fc_2642");
            variants.add("1f481_1f3fd_2642");
            variants.add("1f481_1f3fe_2642");
            variants.add("1f481_1f3ff_2642");
            keywordsByKey.put("1f481_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93e_1f3fb_2640");
            variants.add("1f93e_1f3fc_2640");
            variants.add("1f93e_1f3fd_2640");
            variants.add("1f93e_1f3fe_2640");
            variants.add("1f93e_1f3ff_2640");
            keywordsByKey.put("1f93e_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f450_1f3fb");
            variants.add("1f450_1f3fc");
            variants.add("1f450_1f3fd");
            variants.add("1f450_1f3fe");
            variants.add("1f450_1f3ff");
            keywordsByKey.put("1f450", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f481_1f3fb_2640");
            variants.add("1f481_1f3fc_2640");
            variants.add("1f481_1f3fd_2640");
            variants.add("1f481_1f3fe_2640");
            variants.add("1f481_1f3ff_2640");
            keywordsByKey.put("1f481_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cb_1f3fb");
            variants.add("1f3cb_1f3fc");
            variants.add("1f3cb_1f3fd");
            variants.add("1f3cb_1f3fe");
            variants.add("1f3cb_1f3ff");
            keywordsByKey.put("1f3cb", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f574_1f3fb");
            variants.add("1f574_1f3fc");
            variants.add("1f574_1f3fd");
            variants.add("1f574_1f3fe");
            variants.add("1f574_1f3ff");
            keywordsByKey.put("1f574", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3ca_1f3fb");
            variants.add("1f3ca_1f3fc");
            variants.add("1f3ca_1f3fd");
            variants.add("1f3ca_1f3fe");
            variants.add("1f3ca_1f3ff");
            keywordsByKey.put("1f3ca", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3cc_1f3fb");
            variants.add("1f3cc_1f3fc");
            variants.add("1f3cc_1f3fd");
            variants.add("1f3cc_1f3fe");
            variants.add("1f3cc_1f3ff");
            keywordsByKey.put("1f3cc", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f575_1f3fb");
            variants.add("1f575_1f3fc");
            variants.add("1f575_1f3fd");
            variants.add("1f575_1f3fe");
            variants.add("1f575_1f3ff");
            keywordsByKey.put("1f575", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Bare four-digit key. Its toned forms are appended as with any one-segment key,
            // "26f9" becoming "26f9_1f3fb", while "26f9_2640" and "26f9_2642" keep their own
            // lists.
            variants.add("26f9_1f3fb");
            variants.add("26f9_1f3fc");
            variants.add("26f9_1f3fd");
            variants.add("26f9_1f3fe");
            variants.add("26f9_1f3ff");
            keywordsByKey.put("26f9", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64d_1f3fb_2640");
            variants.add("1f64d_1f3fc_2640");
            variants.add("1f64d_1f3fd_2640");
            variants.add("1f64d_1f3fe_2640");
            variants.add("1f64d_1f3ff_2640");
            keywordsByKey.put("1f64d_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c2_1f3fb");
            variants.add("1f3c2_1f3fc");
            variants.add("1f3c2_1f3fd");
            variants.add("1f3c2_1f3fe");
            variants.add("1f3c2_1f3ff");
            keywordsByKey.put("1f3c2", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c4_1f3fb");
            variants.add("1f3c4_1f3fc");
            variants.add("1f3c4_1f3fd");
            variants.add("1f3c4_1f3fe");
            variants.add("1f3c4_1f3ff");
            keywordsByKey.put("1f3c4", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c3_1f3fb");
            variants.add("1f3c3_1f3fc");
            variants.add("1f3c3_1f3fd");
            variants.add("1f3c3_1f3fe");
            variants.add("1f3c3_1f3ff");
            keywordsByKey.put("1f3c3", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // These five strings are also held in the "1f469" list, in the same order.
            variants.add("1f471_1f3fb_2640");
            variants.add("1f471_1f3fc_2640");
            variants.add("1f471_1f3fd_2640");
            variants.add("1f471_1f3fe_2640");
            variants.add("1f471_1f3ff_2640");
            keywordsByKey.put("1f471_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f477_1f3fb_2642");
            variants.add("1f477_1f3fc_2642");
            variants.add("1f477_1f3fd_2642");
            variants.add("1f477_1f3fe_2642");
            variants.add("1f477_1f3ff_2642");
            keywordsByKey.put("1f477_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3c7_1f3fb");
            variants.add("1f3c7_1f3fc");
            variants.add("1f3c7_1f3fd");
            variants.add("1f3c7_1f3fe");
            variants.add("1f3c7_1f3ff");
            keywordsByKey.put("1f3c7", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3ca_1f3fb_2640");
            variants.add("1f3ca_1f3fc_2640");
            variants.add("1f3ca_1f3fd_2640");
            variants.add("1f3ca_1f3fe_2640");
            variants.add("1f3ca_1f3ff_2640");
            keywordsByKey.put("1f3ca_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f477_1f3fb_2640");
            variants.add("1f477_1f3fc_2640");
            variants.add("1f477_1f3fd_2640");
            variants.add("1f477_1f3fe_2640");
            variants.add("1f477_1f3ff_2640");
            keywordsByKey.put("1f477_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f3ca_1f3fb_2642");
            variants.add("1f3ca_1f3fc_2642");
            variants.add("1f3ca_1f3fd_2642");
            variants.add("1f3ca_1f3fe_2642");
            variants.add("1f3ca_1f3ff_2642");
            keywordsByKey.put("1f3ca_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f442_1f3fb");
            variants.add("1f442_1f3fc");
            variants.add("1f442_1f3fd");
            variants.add("1f442_1f3fe");
            variants.add("1f442_1f3ff");
            keywordsByKey.put("1f442", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f64d_1f3fb_2642");
            variants.add("1f64d_1f3fc_2642");
            variants.add("1f64d_1f3fd_2642");
            variants.add("1f64d_1f3fe_2642");
            variants.add("1f64d_1f3ff_2642");
            keywordsByKey.put("1f64d_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // These five strings are also held in the "1f468" list, in the same order.
            variants.add("1f471_1f3fb_2642");
            variants.add("1f471_1f3fc_2642");
            variants.add("1f471_1f3fd_2642");
            variants.add("1f471_1f3fe_2642");
            variants.add("1f471_1f3ff_2642");
            keywordsByKey.put("1f471_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f443_1f3fb");
            variants.add("1f443_1f3fc");
            variants.add("1f443_1f3fd");
            variants.add("1f443_1f3fe");
            variants.add("1f443_1f3ff");
            keywordsByKey.put("1f443", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93d_1f3fb_2640");
            variants.add("1f93d_1f3fc_2640");
            variants.add("1f93d_1f3fd_2640");
            variants.add("1f93d_1f3fe_2640");
            variants.add("1f93d_1f3ff_2640");
            keywordsByKey.put("1f93d_2640", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f486_1f3fb_2642");
            variants.add("1f486_1f3fc_2642");
            variants.add("1f486_1f3fd_2642");
            variants.add("1f486_1f3fe_2642");
            variants.add("1f486_1f3ff_2642");
            keywordsByKey.put("1f486_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            variants.add("1f93d_1f3fb_2642");
            variants.add("1f93d_1f3fc_2642");
            variants.add("1f93d_1f3fd_2642");
            variants.add("1f93d_1f3fe_2642");
            variants.add("1f93d_1f3ff_2642");
            keywordsByKey.put("1f93d_2642", variants);
        }
        {
            List<String> variants = new ArrayList<>();
            // Last put. Once it runs, every key in this method has its list, and the field is
            // complete until the next call replaces it.
            variants.add("1f486_1f3fb_2640");
            variants.add("1f486_1f3fc_2640");
            variants.add("1f486_1f3fd_2640");
            variants.add("1f486_1f3fe_2640");
            variants.add("1f486_1f3ff_2640");
            keywordsByKey.put("1f486_2640", variants);
        }
        System.currentTimeMillis();
    }


/**
 * Database for emojis.
 */

    /** Maps a base emoji key to the keys of its variants. */

    /**
     * Fills {@link #emojisByKey}: skin-tone and gender variants, keycaps and flags,
     * each list kept under the key of its base emoji.
     */
    public final void buildVariantMap() {
        System.currentTimeMillis();
        // The field points at this new map before any group is added, so another reader sees the
        // full set only once this method has returned. Calling the method again swaps in a fresh
        // map, and anyone still holding the old one keeps the old lists.
        emojisByKey = new HashMap<>();
        // Keys and entries are lowercase hex code points joined by underscores. The key of a group
        // is always the first part of every entry in it, e.g. "1f930" for "1f930_1f3ff". No string
        // here contains 200d or fe0f, so a lookup key has to be shaped the same way to match.
        ArrayList<String> variants = new ArrayList<>();
        // The first group is filled with plain adds because there is no earlier group to close. It
        // ends with 5 entries, one per tone suffix from 1f3fb to 1f3ff, and holds no bare base
        // entry.
        variants.add("1f930_1f3fb");
        variants.add("1f930_1f3fc");
        variants.add("1f930_1f3fd");
        variants.add("1f930_1f3fe");
        variants.add("1f930_1f3ff");
        // putAndStartNext stores the list built so far under the key passed, here "1f930". It returns
        // a fresh list already holding the two trailing strings, and those belong to the next key,
        // "1f932". The result must be reassigned. An entry must not move across such a call, or it
        // lands in a neighbouring key's group.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f930", variants, "1f932_1f3fb", "1f932_1f3fc");
        // A tone-only group: 2 seeded plus 3 added gives 5 entries.
        StringUtils.addThree(variants, "1f932_1f3fd", "1f932_1f3fe", "1f932_1f3ff");
        // Because the map is a HashMap, the order in which groups are stored means nothing to
        // readers. Only the order inside each list is kept, as written.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f932", variants, "1f931_1f3fb", "1f931_1f3fc");
        StringUtils.addThree(variants, "1f931_1f3fd", "1f931_1f3fe", "1f931_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f931", variants, "1f934_1f3fb", "1f934_1f3fc");
        StringUtils.addThree(variants, "1f934_1f3fd", "1f934_1f3fe", "1f934_1f3ff");
        // HashMap.put replaces any earlier value, so a base key closed twice keeps only the later
        // list and loses the earlier one without any error. Each base key should be closed exactly
        // once.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f934", variants, "1f933_1f3fb", "1f933_1f3fc");
        StringUtils.addThree(variants, "1f933_1f3fd", "1f933_1f3fe", "1f933_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f933", variants, "1f936_1f3fb", "1f936_1f3fd");
        StringUtils.addThree(variants, "1f936_1f3fc", "1f936_1f3fe", "1f936_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f936", variants, "1f935_1f3fb", "1f935_1f3fc");
        StringUtils.addThree(variants, "1f935_1f3fd", "1f935_1f3fe", "1f935_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f935", variants, "1f938_1f3fb", "1f938_1f3fc");
        // Tone and gender layout, 2+4+4+4+3 = 17 entries: the five tone forms, the 2640 form, its
        // five tone forms, the 2642 form, then its five tone forms. The bare gender forms sit
        // between the tone runs, so the groups of four do not line up with the pattern.
        StringUtils.addFour(variants, "1f938_1f3fd", "1f938_1f3fe", "1f938_1f3ff", "1f938_2640");
        StringUtils.addFour(variants, "1f938_1f3fb_2640", "1f938_1f3fc_2640", "1f938_1f3fd_2640", "1f938_1f3fe_2640");
        StringUtils.addFour(variants, "1f938_1f3ff_2640", "1f938_2642", "1f938_1f3fb_2642", "1f938_1f3fc_2642");
        StringUtils.addThree(variants, "1f938_1f3fd_2642", "1f938_1f3fe_2642", "1f938_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f938", variants, "1f937_1f3fb", "1f937_1f3fc");
        StringUtils.addFour(variants, "1f937_1f3fd", "1f937_1f3fe", "1f937_1f3ff", "1f937_2640");
        StringUtils.addFour(variants, "1f937_1f3fb_2640", "1f937_1f3fc_2640", "1f937_1f3fd_2640", "1f937_1f3fe_2640");
        StringUtils.addFour(variants, "1f937_1f3ff_2640", "1f937_2642", "1f937_1f3fb_2642", "1f937_1f3fc_2642");
        StringUtils.addThree(variants, "1f937_1f3fd_2642", "1f937_1f3fe_2642", "1f937_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f937", variants, "1f939_1f3fb", "1f939_1f3fc");
        StringUtils.addFour(variants, "1f939_1f3fd", "1f939_1f3fe", "1f939_1f3ff", "1f939_2640");
        StringUtils.addFour(variants, "1f939_1f3fb_2640", "1f939_1f3fc_2640", "1f939_1f3fd_2640", "1f939_1f3fe_2640");
        StringUtils.addFour(variants, "1f939_1f3ff_2640", "1f939_2642", "1f939_1f3fb_2642", "1f939_1f3fc_2642");
        StringUtils.addThree(variants, "1f939_1f3fd_2642", "1f939_1f3fe_2642", "1f939_1f3ff_2642");
        // Flag groups start here. Each pair goes under its first regional-indicator part, "1f1e6"
        // for this one, which gets 2+4+4+4+3 = 17 pairs. Pairs keep the order written, not a
        // sorted order.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f939", variants, "1f1e6_1f1eb", "1f1e6_1f1fd");
        StringUtils.addFour(variants, "1f1e6_1f1f1", "1f1e6_1f1f8", "1f1e6_1f1e9", "1f1e6_1f1f4");
        StringUtils.addFour(variants, "1f1e6_1f1ee", "1f1e6_1f1f6", "1f1e6_1f1ec", "1f1e6_1f1f7");
        StringUtils.addFour(variants, "1f1e6_1f1f2", "1f1e6_1f1fc", "1f1e6_1f1fa", "1f1e6_1f1f9");
        StringUtils.addThree(variants, "1f1e6_1f1ff", "1f1e6_1f1ea", "1f1e6_1f1e8");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1e6", variants, "1f64b_1f3fb", "1f64b_1f3fc");
        StringUtils.addFour(variants, "1f64b_1f3fd", "1f64b_1f3fe", "1f64b_1f3ff", "1f64b_2640");
        StringUtils.addFour(variants, "1f64b_1f3fb_2640", "1f64b_1f3fc_2640", "1f64b_1f3fd_2640", "1f64b_1f3fe_2640");
        StringUtils.addFour(variants, "1f64b_1f3ff_2640", "1f64b_2642", "1f64b_1f3fb_2642", "1f64b_1f3fc_2642");
        StringUtils.addThree(variants, "1f64b_1f3fd_2642", "1f64b_1f3fe_2642", "1f64b_1f3ff_2642");
        // The "1f1e8" group gets 2 seeded pairs, 16 from the fours, and 2 single adds, for 20 in
        // all.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f64b", variants, "1f1e8_1f1f2", "1f1e8_1f1e6");
        StringUtils.addFour(variants, "1f1e8_1f1fb", "1f1e8_1f1eb", "1f1e8_1f1f1", "1f1e8_1f1f3");
        StringUtils.addFour(variants, "1f1e8_1f1fd", "1f1e8_1f1e8", "1f1e8_1f1f4", "1f1e8_1f1ec");
        StringUtils.addFour(variants, "1f1e8_1f1e9", "1f1e8_1f1f0", "1f1e8_1f1f7", "1f1e8_1f1ee");
        StringUtils.addFour(variants, "1f1e8_1f1fa", "1f1e8_1f1fc", "1f1e8_1f1fe", "1f1e8_1f1ff");
        // Entries beyond the last full four are added one at a time.
        variants.add("1f1e8_1f1ed");
        variants.add("1f1e8_1f1f5");
        // The "1f1e7" group: 2+16+3 = 21 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1e8", variants, "1f1e7_1f1f8", "1f1e7_1f1ed");
        StringUtils.addFour(variants, "1f1e7_1f1e9", "1f1e7_1f1e7", "1f1e7_1f1fe", "1f1e7_1f1ea");
        StringUtils.addFour(variants, "1f1e7_1f1ff", "1f1e7_1f1ef", "1f1e7_1f1f2", "1f1e7_1f1f9");
        StringUtils.addFour(variants, "1f1e7_1f1f4", "1f1e7_1f1e6", "1f1e7_1f1fc", "1f1e7_1f1f7");
        StringUtils.addFour(variants, "1f1e7_1f1f3", "1f1e7_1f1ec", "1f1e7_1f1eb", "1f1e7_1f1ee");
        StringUtils.addThree(variants, "1f1e7_1f1f6", "1f1e7_1f1f1", "1f1e7_1f1fb");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1e7", variants, "1f64d_1f3fb", "1f64d_1f3fc");
        StringUtils.addFour(variants, "1f64d_1f3fd", "1f64d_1f3fe", "1f64d_1f3ff", "1f64d_2640");
        StringUtils.addFour(variants, "1f64d_1f3fb_2640", "1f64d_1f3fc_2640", "1f64d_1f3fd_2640", "1f64d_1f3fe_2640");
        StringUtils.addFour(variants, "1f64d_1f3ff_2640", "1f64d_2642", "1f64d_1f3fb_2642", "1f64d_1f3fc_2642");
        StringUtils.addThree(variants, "1f64d_1f3fd_2642", "1f64d_1f3fe_2642", "1f64d_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f64d", variants, "1f64c_1f3fb", "1f64c_1f3fc");
        StringUtils.addThree(variants, "1f64c_1f3fd", "1f64c_1f3fe", "1f64c_1f3ff");
        // The "1f1e9" group: 2+4+1 = 7 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f64c", variants, "1f1e9_1f1ff", "1f1e9_1f1f0");
        StringUtils.addFour(variants, "1f1e9_1f1ef", "1f1e9_1f1f2", "1f1e9_1f1f4", "1f1e9_1f1ea");
        variants.add("1f1e9_1f1ec");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1e9", variants, "1f64f_1f3fb", "1f64f_1f3fc");
        StringUtils.addThree(variants, "1f64f_1f3fd", "1f64f_1f3fe", "1f64f_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f64f", variants, "1f64e_1f3fb", "1f64e_1f3fc");
        StringUtils.addFour(variants, "1f64e_1f3fd", "1f64e_1f3fe", "1f64e_1f3ff", "1f64e_2640");
        StringUtils.addFour(variants, "1f64e_1f3fb_2640", "1f64e_1f3fc_2640", "1f64e_1f3fd_2640", "1f64e_1f3fe_2640");
        StringUtils.addFour(variants, "1f64e_1f3ff_2640", "1f64e_2642", "1f64e_1f3fb_2642", "1f64e_1f3fc_2642");
        StringUtils.addThree(variants, "1f64e_1f3fd_2642", "1f64e_1f3fe_2642", "1f64e_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f64e", variants, "1f385_1f3fb", "1f385_1f3fc");
        StringUtils.addThree(variants, "1f385_1f3fd", "1f385_1f3fe", "1f385_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f385", variants, "270b_1f3fb", "270b_1f3fc");
        StringUtils.addThree(variants, "270b_1f3fd", "270b_1f3fe", "270b_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "270b", variants, "270a_1f3fb", "270a_1f3fc");
        StringUtils.addThree(variants, "270a_1f3fd", "270a_1f3fe", "270a_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "270a", variants, "1f646_1f3fb", "1f646_1f3fc");
        StringUtils.addFour(variants, "1f646_1f3fd", "1f646_1f3fe", "1f646_1f3ff", "1f646_2640");
        StringUtils.addFour(variants, "1f646_1f3fb_2640", "1f646_1f3fc_2640", "1f646_1f3fd_2640", "1f646_1f3fe_2640");
        StringUtils.addFour(variants, "1f646_1f3ff_2640", "1f646_2642", "1f646_1f3fb_2642", "1f646_1f3fc_2642");
        StringUtils.addThree(variants, "1f646_1f3fd_2642", "1f646_1f3fe_2642", "1f646_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f646", variants, "1f645_1f3fb", "1f645_1f3fc");
        StringUtils.addFour(variants, "1f645_1f3fd", "1f645_1f3fe", "1f645_1f3ff", "1f645_2640");
        StringUtils.addFour(variants, "1f645_1f3fb_2640", "1f645_1f3fc_2640", "1f645_1f3fd_2640", "1f645_1f3fe_2640");
        StringUtils.addFour(variants, "1f645_1f3ff_2640", "1f645_2642", "1f645_1f3fb_2642", "1f645_1f3fc_2642");
        StringUtils.addThree(variants, "1f645_1f3fd_2642", "1f645_1f3fe_2642", "1f645_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f645", variants, "1f647_1f3fb", "1f647_1f3fc");
        StringUtils.addFour(variants, "1f647_1f3fd", "1f647_1f3fe", "1f647_1f3ff", "1f647_2640");
        StringUtils.addFour(variants, "1f647_1f3fb_2640", "1f647_1f3fc_2640", "1f647_1f3fd_2640", "1f647_1f3fe_2640");
        StringUtils.addFour(variants, "1f647_1f3ff_2640", "1f647_2642", "1f647_1f3fb_2642", "1f647_1f3fc_2642");
        StringUtils.addThree(variants, "1f647_1f3fd_2642", "1f647_1f3fe_2642", "1f647_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f647", variants, "1f926_1f3fb", "1f926_1f3fc");
        StringUtils.addFour(variants, "1f926_1f3fd", "1f926_1f3fe", "1f926_1f3ff", "1f926_2640");
        StringUtils.addFour(variants, "1f926_1f3fb_2640", "1f926_1f3fc_2640", "1f926_1f3fd_2640", "1f926_1f3fe_2640");
        StringUtils.addFour(variants, "1f926_1f3ff_2640", "1f926_2642", "1f926_1f3fb_2642", "1f926_1f3fc_2642");
        StringUtils.addThree(variants, "1f926_1f3fd_2642", "1f926_1f3fe_2642", "1f926_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f926", variants, "1f47c_1f3fb", "1f47c_1f3fc");
        StringUtils.addThree(variants, "1f47c_1f3fd", "1f47c_1f3fe", "1f47c_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f47c", variants, "270d_1f3fb", "270d_1f3fc");
        StringUtils.addThree(variants, "270d_1f3fd", "270d_1f3fe", "270d_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "270d", variants, "270c_1f3fb", "270c_1f3fc");
        StringUtils.addThree(variants, "270c_1f3fd", "270c_1f3fe", "270c_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "270c", variants, "1f9d1_1f3fb", "1f9d1_1f3fc");
        StringUtils.addThree(variants, "1f9d1_1f3fd", "1f9d1_1f3fe", "1f9d1_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d1", variants, "1f9d3_1f3fb", "1f9d3_1f3fc");
        StringUtils.addThree(variants, "1f9d3_1f3fd", "1f9d3_1f3fe", "1f9d3_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d3", variants, "1f9d2_1f3fb", "1f9d2_1f3fc");
        StringUtils.addThree(variants, "1f9d2_1f3fd", "1f9d2_1f3fe", "1f9d2_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d2", variants, "1f91b_1f3fb", "1f91b_1f3fc");
        StringUtils.addThree(variants, "1f91b_1f3fd", "1f91b_1f3fe", "1f91b_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f91b", variants, "1f9d5_1f3fb", "1f9d5_1f3fc");
        StringUtils.addThree(variants, "1f9d5_1f3fd", "1f9d5_1f3fe", "1f9d5_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d5", variants, "1f91a_1f3fb", "1f91a_1f3fc");
        StringUtils.addThree(variants, "1f91a_1f3fd", "1f91a_1f3fe", "1f91a_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f91a", variants, "1f9d4_1f3fb", "1f9d4_1f3fc");
        StringUtils.addThree(variants, "1f9d4_1f3fd", "1f9d4_1f3fe", "1f9d4_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d4", variants, "1f9d7_1f3fb", "1f9d7_1f3fc");
        StringUtils.addFour(variants, "1f9d7_1f3fd", "1f9d7_1f3fe", "1f9d7_1f3ff", "1f9d7_2640");
        StringUtils.addFour(variants, "1f9d7_1f3fb_2640", "1f9d7_1f3fc_2640", "1f9d7_1f3fd_2640", "1f9d7_1f3fe_2640");
        StringUtils.addFour(variants, "1f9d7_1f3ff_2640", "1f9d7_2642", "1f9d7_1f3fb_2642", "1f9d7_1f3fc_2642");
        StringUtils.addThree(variants, "1f9d7_1f3fd_2642", "1f9d7_1f3fe_2642", "1f9d7_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d7", variants, "1f91c_1f3fb", "1f91c_1f3fc");
        StringUtils.addThree(variants, "1f91c_1f3fd", "1f91c_1f3fe", "1f91c_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f91c", variants, "1f9d6_1f3fb", "1f9d6_1f3fc");
        StringUtils.addFour(variants, "1f9d6_1f3fd", "1f9d6_1f3fe", "1f9d6_1f3ff", "1f9d6_2640");
        StringUtils.addFour(variants, "1f9d6_1f3fb_2640", "1f9d6_1f3fc_2640", "1f9d6_1f3fd_2640", "1f9d6_1f3fe_2640");
        StringUtils.addFour(variants, "1f9d6_1f3ff_2640", "1f9d6_2642", "1f9d6_1f3fb_2642", "1f9d6_1f3fc_2642");
        StringUtils.addThree(variants, "1f9d6_1f3fd_2642", "1f9d6_1f3fe_2642", "1f9d6_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d6", variants, "1f91f_1f3fb", "1f91f_1f3fc");
        StringUtils.addThree(variants, "1f91f_1f3fd", "1f91f_1f3fe", "1f91f_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f91f", variants, "1f9d9_1f3fb", "1f9d9_1f3fc");
        StringUtils.addFour(variants, "1f9d9_1f3fd", "1f9d9_1f3fe", "1f9d9_1f3ff", "1f9d9_2640");
        StringUtils.addFour(variants, "1f9d9_1f3fb_2640", "1f9d9_1f3fc_2640", "1f9d9_1f3fd_2640", "1f9d9_1f3fe_2640");
        StringUtils.addFour(variants, "1f9d9_1f3ff_2640", "1f9d9_2642", "1f9d9_1f3fb_2642", "1f9d9_1f3fc_2642");
        StringUtils.addThree(variants, "1f9d9_1f3fd_2642", "1f9d9_1f3fe_2642", "1f9d9_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d9", variants, "1f9d8_1f3fb", "1f9d8_1f3fc");
        StringUtils.addFour(variants, "1f9d8_1f3fd", "1f9d8_1f3fe", "1f9d8_1f3ff", "1f9d8_2640");
        StringUtils.addFour(variants, "1f9d8_1f3fb_2640", "1f9d8_1f3fc_2640", "1f9d8_1f3fd_2640", "1f9d8_1f3fe_2640");
        StringUtils.addFour(variants, "1f9d8_1f3ff_2640", "1f9d8_2642", "1f9d8_1f3fb_2642", "1f9d8_1f3fc_2642");
        StringUtils.addThree(variants, "1f9d8_1f3fd_2642", "1f9d8_1f3fe_2642", "1f9d8_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9d8", variants, "1f91e_1f3fb", "1f91e_1f3fc");
        StringUtils.addThree(variants, "1f91e_1f3fd", "1f91e_1f3fe", "1f91e_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f91e", variants, "1f4aa_1f3fb", "1f4aa_1f3fc");
        StringUtils.addThree(variants, "1f4aa_1f3fd", "1f4aa_1f3fe", "1f4aa_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f4aa", variants, "1f6cc_1f3fb", "1f6cc_1f3fc");
        StringUtils.addThree(variants, "1f6cc_1f3fd", "1f6cc_1f3fe", "1f6cc_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6cc", variants, "1f478_1f3fb", "1f478_1f3fc");
        StringUtils.addThree(variants, "1f478_1f3fd", "1f478_1f3fe", "1f478_1f3ff");
        // The chain stops here. No later putAndStart will store this list, so only this explicit
        // put places the 5-entry "1f478" group in the map. Without it, that group would be missing
        // and nothing would report the loss.
        emojisByKey.put("1f478", variants);
        // A new list is required because the map holds the very list object just stored. Adding to
        // it would grow the "1f478" group.
        variants = new ArrayList<>();
        // Keycap group: a single entry made of the key plus 20e3. Every list stored in this method
        // has at least one entry. An emoji with no variants has no key at all, so HashMap.get
        // returns null for it rather than an empty list.
        variants.add("0031_20e3");
        emojisByKey.put("0031", variants);
        variants = new ArrayList<>();
        variants.add("0032_20e3");
        // A chain can start from a keycap. "0032" is closed with its one entry, and the call seeds
        // the "1f918" group.
        variants = StringUtils.putAndStartNext(emojisByKey, "0032", variants, "1f918_1f3fb", "1f918_1f3fc");
        StringUtils.addThree(variants, "1f918_1f3fd", "1f918_1f3fe", "1f918_1f3ff");
        emojisByKey.put("1f918", variants);
        variants = new ArrayList<>();
        variants.add("0030_20e3");
        variants = StringUtils.putAndStartNext(emojisByKey, "0030", variants, "1f919_1f3fb", "1f919_1f3fc");
        StringUtils.addThree(variants, "1f919_1f3fd", "1f919_1f3fe", "1f919_1f3ff");
        // Nothing is added between this call and the next, so "1f46f" is stored with only its two
        // seeded gender forms and no tone forms.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f919", variants, "1f46f_2640", "1f46f_2642");
        // The 17-entry "1f46e" group that starts here is closed by the explicit put after it,
        // followed by a fresh list for the next keycap.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f46f", variants, "1f46e_1f3fb", "1f46e_1f3fc");
        StringUtils.addFour(variants, "1f46e_1f3fd", "1f46e_1f3fe", "1f46e_1f3ff", "1f46e_2640");
        StringUtils.addFour(variants, "1f46e_1f3fb_2640", "1f46e_1f3fc_2640", "1f46e_1f3fd_2640", "1f46e_1f3fe_2640");
        StringUtils.addFour(variants, "1f46e_1f3ff_2640", "1f46e_2642", "1f46e_1f3fb_2642", "1f46e_1f3fc_2642");
        StringUtils.addThree(variants, "1f46e_1f3fd_2642", "1f46e_1f3fe_2642", "1f46e_1f3ff_2642");
        emojisByKey.put("1f46e", variants);
        variants = new ArrayList<>();
        variants.add("0023_20e3");
        variants = StringUtils.putAndStartNext(emojisByKey, "0023", variants, "1f482_1f3fb", "1f482_1f3fc");
        StringUtils.addFour(variants, "1f482_1f3fd", "1f482_1f3fe", "1f482_1f3ff", "1f482_2640");
        StringUtils.addFour(variants, "1f482_1f3fb_2640", "1f482_1f3fc_2640", "1f482_1f3fd_2640", "1f482_1f3fe_2640");
        StringUtils.addFour(variants, "1f482_1f3ff_2640", "1f482_2642", "1f482_1f3fb_2642", "1f482_1f3fc_2642");
        StringUtils.addThree(variants, "1f482_1f3fd_2642", "1f482_1f3fe_2642", "1f482_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f482", variants, "1f481_1f3fb", "1f481_1f3fc");
        StringUtils.addFour(variants, "1f481_1f3fd", "1f481_1f3fe", "1f481_1f3ff", "1f481_2640");
        StringUtils.addFour(variants, "1f481_1f3fb_2640", "1f481_1f3fc_2640", "1f481_1f3fd_2640", "1f481_1f3fe_2640");
        StringUtils.addFour(variants, "1f481_1f3ff_2640", "1f481_2642", "1f481_1f3fb_2642", "1f481_1f3fc_2642");
        StringUtils.addThree(variants, "1f481_1f3fd_2642", "1f481_1f3fe_2642", "1f481_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f481", variants, "1f483_1f3fb", "1f483_1f3fc");
        StringUtils.addThree(variants, "1f483_1f3fd", "1f483_1f3fe", "1f483_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f483", variants, "1f486_1f3fb", "1f486_1f3fc");
        StringUtils.addFour(variants, "1f486_1f3fd", "1f486_1f3fe", "1f486_1f3ff", "1f486_2640");
        StringUtils.addFour(variants, "1f486_1f3fb_2640", "1f486_1f3fc_2640", "1f486_1f3fd_2640", "1f486_1f3fe_2640");
        StringUtils.addFour(variants, "1f486_1f3ff_2640", "1f486_2642", "1f486_1f3fb_2642", "1f486_1f3fc_2642");
        StringUtils.addThree(variants, "1f486_1f3fd_2642", "1f486_1f3fe_2642", "1f486_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f486", variants, "1f485_1f3fb", "1f485_1f3fc");
        StringUtils.addThree(variants, "1f485_1f3fd", "1f485_1f3fe", "1f485_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f485", variants, "1f487_1f3fb", "1f487_1f3fc");
        StringUtils.addFour(variants, "1f487_1f3fd", "1f487_1f3fe", "1f487_1f3ff", "1f487_2640");
        StringUtils.addFour(variants, "1f487_1f3fb_2640", "1f487_1f3fc_2640", "1f487_1f3fd_2640", "1f487_1f3fe_2640");
        StringUtils.addFour(variants, "1f487_1f3ff_2640", "1f487_2642", "1f487_1f3fb_2642", "1f487_1f3fc_2642");
        StringUtils.addThree(variants, "1f487_1f3fd_2642", "1f487_1f3fe_2642", "1f487_1f3ff_2642");
        // The "1f468" group is the largest. It has 2 seeded entries, 124 from the unbroken run of
        // fours, and 16 from the fours split over two lines, for 142 in all.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f487", variants, "1f468_1f3fb", "1f468_1f3fc");
        // After the five tone forms, each further suffix appears bare and then with each of the
        // five tones, giving 6 entries per suffix. There are 4 hair suffixes and 16 others, so 20
        // × 6 = 120, plus the 5 plain tone forms, gives 125.
        StringUtils.addFour(variants, "1f468_1f3fd", "1f468_1f3fe", "1f468_1f3ff", "1f468_1f9b0");
        StringUtils.addFour(variants, "1f468_1f3fb_1f9b0", "1f468_1f3fc_1f9b0", "1f468_1f3fd_1f9b0", "1f468_1f3fe_1f9b0");
        StringUtils.addFour(variants, "1f468_1f3ff_1f9b0", "1f468_1f9b1", "1f468_1f3fb_1f9b1", "1f468_1f3fc_1f9b1");
        StringUtils.addFour(variants, "1f468_1f3fd_1f9b1", "1f468_1f3fe_1f9b1", "1f468_1f3ff_1f9b1", "1f468_1f9b3");
        StringUtils.addFour(variants, "1f468_1f3fb_1f9b3", "1f468_1f3fc_1f9b3", "1f468_1f3fd_1f9b3", "1f468_1f3fe_1f9b3");
        StringUtils.addFour(variants, "1f468_1f3ff_1f9b3", "1f468_1f9b2", "1f468_1f3fb_1f9b2", "1f468_1f3fc_1f9b2");
        StringUtils.addFour(variants, "1f468_1f3fd_1f9b2", "1f468_1f3fe_1f9b2", "1f468_1f3ff_1f9b2", "1f468_2695");
        StringUtils.addFour(variants, "1f468_1f3fb_2695", "1f468_1f3fc_2695", "1f468_1f3fd_2695", "1f468_1f3fe_2695");
        StringUtils.addFour(variants, "1f468_1f3ff_2695", "1f468_1f33e", "1f468_1f3fb_1f33e", "1f468_1f3fc_1f33e");
        StringUtils.addFour(variants, "1f468_1f3fd_1f33e", "1f468_1f3fe_1f33e", "1f468_1f3ff_1f33e", "1f468_1f373");
        StringUtils.addFour(variants, "1f468_1f3fb_1f373", "1f468_1f3fc_1f373", "1f468_1f3fd_1f373", "1f468_1f3fe_1f373");
        StringUtils.addFour(variants, "1f468_1f3ff_1f373", "1f468_1f393", "1f468_1f3fb_1f393", "1f468_1f3fc_1f393");
        StringUtils.addFour(variants, "1f468_1f3fd_1f393", "1f468_1f3fe_1f393", "1f468_1f3ff_1f393", "1f468_1f3a4");
        StringUtils.addFour(variants, "1f468_1f3fb_1f3a4", "1f468_1f3fc_1f3a4", "1f468_1f3fd_1f3a4", "1f468_1f3fe_1f3a4");
        StringUtils.addFour(variants, "1f468_1f3ff_1f3a4", "1f468_1f3eb", "1f468_1f3fb_1f3eb", "1f468_1f3fc_1f3eb");
        StringUtils.addFour(variants, "1f468_1f3fd_1f3eb", "1f468_1f3fe_1f3eb", "1f468_1f3ff_1f3eb", "1f468_1f3ed");
        StringUtils.addFour(variants, "1f468_1f3fb_1f3ed", "1f468_1f3fc_1f3ed", "1f468_1f3fd_1f3ed", "1f468_1f3fe_1f3ed");
        StringUtils.addFour(variants, "1f468_1f3ff_1f3ed", "1f468_1f4bb", "1f468_1f3fb_1f4bb", "1f468_1f3fc_1f4bb");
        StringUtils.addFour(variants, "1f468_1f3fd_1f4bb", "1f468_1f3fe_1f4bb", "1f468_1f3ff_1f4bb", "1f468_1f4bc");
        StringUtils.addFour(variants, "1f468_1f3fb_1f4bc", "1f468_1f3fc_1f4bc", "1f468_1f3fd_1f4bc", "1f468_1f3fe_1f4bc");
        StringUtils.addFour(variants, "1f468_1f3ff_1f4bc", "1f468_1f527", "1f468_1f3fb_1f527", "1f468_1f3fc_1f527");
        StringUtils.addFour(variants, "1f468_1f3fd_1f527", "1f468_1f3fe_1f527", "1f468_1f3ff_1f527", "1f468_1f52c");
        StringUtils.addFour(variants, "1f468_1f3fb_1f52c", "1f468_1f3fc_1f52c", "1f468_1f3fd_1f52c", "1f468_1f3fe_1f52c");
        StringUtils.addFour(variants, "1f468_1f3ff_1f52c", "1f468_1f3a8", "1f468_1f3fb_1f3a8", "1f468_1f3fc_1f3a8");
        StringUtils.addFour(variants, "1f468_1f3fd_1f3a8", "1f468_1f3fe_1f3a8", "1f468_1f3ff_1f3a8", "1f468_1f692");
        StringUtils.addFour(variants, "1f468_1f3fb_1f692", "1f468_1f3fc_1f692", "1f468_1f3fd_1f692", "1f468_1f3fe_1f692");
        StringUtils.addFour(variants, "1f468_1f3ff_1f692", "1f468_2708", "1f468_1f3fb_2708", "1f468_1f3fc_2708");
        StringUtils.addFour(variants, "1f468_1f3fd_2708", "1f468_1f3fe_2708", "1f468_1f3ff_2708", "1f468_1f680");
        StringUtils.addFour(variants, "1f468_1f3fb_1f680", "1f468_1f3fc_1f680", "1f468_1f3fd_1f680", "1f468_1f3fe_1f680");
        StringUtils.addFour(variants, "1f468_1f3ff_1f680", "1f468_2696", "1f468_1f3fb_2696", "1f468_1f3fc_2696");
        // The tail holds 2 couple forms and 15 family forms with no tone part. They still go under
        // "1f468" because it is their first part, even when a later part is another person.
        StringUtils.addFour(variants, "1f468_1f3fd_2696", "1f468_1f3fe_2696", "1f468_1f3ff_2696", "1f468_2764_1f468");
        StringUtils.addFour(variants, "1f468_2764_1f48b_1f468", "1f468_1f469_1f466", "1f468_1f469_1f467",
                "1f468_1f469_1f467_1f466");
        StringUtils.addFour(variants, "1f468_1f469_1f466_1f466", "1f468_1f469_1f467_1f467", "1f468_1f468_1f466",
                "1f468_1f468_1f467");
        StringUtils.addFour(variants, "1f468_1f468_1f467_1f466", "1f468_1f468_1f466_1f466", "1f468_1f468_1f467_1f467",
                "1f468_1f466");
        StringUtils.addFour(variants, "1f468_1f467", "1f468_1f467_1f466", "1f468_1f466_1f466", "1f468_1f467_1f467");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f468", variants, "1f467_1f3fb", "1f467_1f3fc");
        StringUtils.addThree(variants, "1f467_1f3fd", "1f467_1f3fe", "1f467_1f3ff");
        // The "1f469" group: 2 seeded, 124 from the run of fours, 12 from the split fours, and 1
        // single add, for 139 in all. That is 125 tone and suffix forms, 4 couple forms and 10
        // family forms.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f467", variants, "1f469_1f3fb", "1f469_1f3fc");
        StringUtils.addFour(variants, "1f469_1f3fd", "1f469_1f3fe", "1f469_1f3ff", "1f469_1f9b0");
        StringUtils.addFour(variants, "1f469_1f3fb_1f9b0", "1f469_1f3fc_1f9b0", "1f469_1f3fd_1f9b0", "1f469_1f3fe_1f9b0");
        StringUtils.addFour(variants, "1f469_1f3ff_1f9b0", "1f469_1f9b1", "1f469_1f3fb_1f9b1", "1f469_1f3fc_1f9b1");
        StringUtils.addFour(variants, "1f469_1f3fd_1f9b1", "1f469_1f3fe_1f9b1", "1f469_1f3ff_1f9b1", "1f469_1f9b3");
        StringUtils.addFour(variants, "1f469_1f3fb_1f9b3", "1f469_1f3fc_1f9b3", "1f469_1f3fd_1f9b3", "1f469_1f3fe_1f9b3");
        StringUtils.addFour(variants, "1f469_1f3ff_1f9b3", "1f469_1f9b2", "1f469_1f3fb_1f9b2", "1f469_1f3fc_1f9b2");
        StringUtils.addFour(variants, "1f469_1f3fd_1f9b2", "1f469_1f3fe_1f9b2", "1f469_1f3ff_1f9b2", "1f469_2695");
        StringUtils.addFour(variants, "1f469_1f3fb_2695", "1f469_1f3fc_2695", "1f469_1f3fd_2695", "1f469_1f3fe_2695");
        StringUtils.addFour(variants, "1f469_1f3ff_2695", "1f469_1f33e", "1f469_1f3fb_1f33e", "1f469_1f3fc_1f33e");
        StringUtils.addFour(variants, "1f469_1f3fd_1f33e", "1f469_1f3fe_1f33e", "1f469_1f3ff_1f33e", "1f469_1f373");
        StringUtils.addFour(variants, "1f469_1f3fb_1f373", "1f469_1f3fc_1f373", "1f469_1f3fd_1f373", "1f469_1f3fe_1f373");
        StringUtils.addFour(variants, "1f469_1f3ff_1f373", "1f469_1f393", "1f469_1f3fb_1f393", "1f469_1f3fc_1f393");
        StringUtils.addFour(variants, "1f469_1f3fd_1f393", "1f469_1f3fe_1f393", "1f469_1f3ff_1f393", "1f469_1f3a4");
        StringUtils.addFour(variants, "1f469_1f3fb_1f3a4", "1f469_1f3fc_1f3a4", "1f469_1f3fd_1f3a4", "1f469_1f3fe_1f3a4");
        StringUtils.addFour(variants, "1f469_1f3ff_1f3a4", "1f469_1f3eb", "1f469_1f3fb_1f3eb", "1f469_1f3fc_1f3eb");
        StringUtils.addFour(variants, "1f469_1f3fd_1f3eb", "1f469_1f3fe_1f3eb", "1f469_1f3ff_1f3eb", "1f469_1f3ed");
        StringUtils.addFour(variants, "1f469_1f3fb_1f3ed", "1f469_1f3fc_1f3ed", "1f469_1f3fd_1f3ed", "1f469_1f3fe_1f3ed");
        StringUtils.addFour(variants, "1f469_1f3ff_1f3ed", "1f469_1f4bb", "1f469_1f3fb_1f4bb", "1f469_1f3fc_1f4bb");
        StringUtils.addFour(variants, "1f469_1f3fd_1f4bb", "1f469_1f3fe_1f4bb", "1f469_1f3ff_1f4bb", "1f469_1f4bc");
        StringUtils.addFour(variants, "1f469_1f3fb_1f4bc", "1f469_1f3fc_1f4bc", "1f469_1f3fd_1f4bc", "1f469_1f3fe_1f4bc");
        StringUtils.addFour(variants, "1f469_1f3ff_1f4bc", "1f469_1f527", "1f469_1f3fb_1f527", "1f469_1f3fc_1f527");
        StringUtils.addFour(variants, "1f469_1f3fd_1f527", "1f469_1f3fe_1f527", "1f469_1f3ff_1f527", "1f469_1f52c");
        StringUtils.addFour(variants, "1f469_1f3fb_1f52c", "1f469_1f3fc_1f52c", "1f469_1f3fd_1f52c", "1f469_1f3fe_1f52c");
        StringUtils.addFour(variants, "1f469_1f3ff_1f52c", "1f469_1f3a8", "1f469_1f3fb_1f3a8", "1f469_1f3fc_1f3a8");
        StringUtils.addFour(variants, "1f469_1f3fd_1f3a8", "1f469_1f3fe_1f3a8", "1f469_1f3ff_1f3a8", "1f469_1f692");
        StringUtils.addFour(variants, "1f469_1f3fb_1f692", "1f469_1f3fc_1f692", "1f469_1f3fd_1f692", "1f469_1f3fe_1f692");
        StringUtils.addFour(variants, "1f469_1f3ff_1f692", "1f469_2708", "1f469_1f3fb_2708", "1f469_1f3fc_2708");
        StringUtils.addFour(variants, "1f469_1f3fd_2708", "1f469_1f3fe_2708", "1f469_1f3ff_2708", "1f469_1f680");
        StringUtils.addFour(variants, "1f469_1f3fb_1f680", "1f469_1f3fc_1f680", "1f469_1f3fd_1f680", "1f469_1f3fe_1f680");
        StringUtils.addFour(variants, "1f469_1f3ff_1f680", "1f469_2696", "1f469_1f3fb_2696", "1f469_1f3fc_2696");
        StringUtils.addFour(variants, "1f469_1f3fd_2696", "1f469_1f3fe_2696", "1f469_1f3ff_2696", "1f469_2764_1f468");
        StringUtils.addFour(variants, "1f469_2764_1f469", "1f469_2764_1f48b_1f468", "1f469_2764_1f48b_1f469",
                "1f469_1f469_1f466");
        StringUtils.addFour(variants, "1f469_1f469_1f467", "1f469_1f469_1f467_1f466", "1f469_1f469_1f466_1f466",
                "1f469_1f469_1f467_1f467");
        StringUtils.addFour(variants, "1f469_1f466", "1f469_1f467", "1f469_1f467_1f466", "1f469_1f466_1f466");
        variants.add("1f469_1f467_1f467");
        // Explicit close of "1f469". The next chain starts from a fresh list.
        emojisByKey.put("1f469", variants);
        variants = new ArrayList<>();
        // "1f3f3" holds a single entry, and the next call closes it.
        variants.add("1f3f3_1f308");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3f3", variants, "1f57a_1f3fb", "1f57a_1f3fc");
        StringUtils.addThree(variants, "1f57a_1f3fd", "1f57a_1f3ff", "1f57a_1f3fe");
        // "1f3f4" receives four entries: one two-part form and three long forms whose extra parts
        // are kept exactly as written. Its group key is still only the first part.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f57a", variants, "1f3f4_2620",
                "1f3f4_e0067_e0062_e0065_e006e_e0067_e007f");
        variants.add("1f3f4_e0067_e0062_e0073_e0063_e0074_e007f");
        variants.add("1f3f4_e0067_e0062_e0077_e006c_e0073_e007f");
        // Explicit close of the 4-entry "1f3f4" group.
        emojisByKey.put("1f3f4", variants);
        // Each standalone keycap below gets its own fresh list. Reusing one list would make all
        // these keys share and grow the same list.
        variants = new ArrayList<>();
        variants.add("0039_20e3");
        emojisByKey.put("0039", variants);
        variants = new ArrayList<>();
        variants.add("0037_20e3");
        emojisByKey.put("0037", variants);
        variants = new ArrayList<>();
        variants.add("0038_20e3");
        emojisByKey.put("0038", variants);
        variants = new ArrayList<>();
        variants.add("0035_20e3");
        emojisByKey.put("0035", variants);
        variants = new ArrayList<>();
        variants.add("0036_20e3");
        emojisByKey.put("0036", variants);
        variants = new ArrayList<>();
        variants.add("0033_20e3");
        // "0033" is closed with its single keycap entry, and the call seeds the 5-entry "1f590"
        // group.
        variants = StringUtils.putAndStartNext(emojisByKey, "0033", variants, "1f590_1f3fb", "1f590_1f3fc");
        StringUtils.addThree(variants, "1f590_1f3fd", "1f590_1f3fe", "1f590_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f590", variants, "1f9b5_1f3fb", "1f9b5_1f3fc");
        StringUtils.addThree(variants, "1f9b5_1f3fd", "1f9b5_1f3fe", "1f9b5_1f3ff");
        // Explicit close of the 5-entry "1f9b5" group.
        emojisByKey.put("1f9b5", variants);
        variants = new ArrayList<>();
        variants.add("0034_20e3");
        // "0034" is closed with one entry, and the call seeds the 17-entry "1f471" group, which
        // the explicit put below closes.
        variants = StringUtils.putAndStartNext(emojisByKey, "0034", variants, "1f471_1f3fb", "1f471_1f3fc");
        StringUtils.addFour(variants, "1f471_1f3fd", "1f471_1f3fe", "1f471_1f3ff", "1f471_2640");
        StringUtils.addFour(variants, "1f471_1f3fb_2640", "1f471_1f3fc_2640", "1f471_1f3fd_2640", "1f471_1f3fe_2640");
        StringUtils.addFour(variants, "1f471_1f3ff_2640", "1f471_2642", "1f471_1f3fb_2642", "1f471_1f3fc_2642");
        StringUtils.addThree(variants, "1f471_1f3fd_2642", "1f471_1f3fe_2642", "1f471_1f3ff_2642");
        emojisByKey.put("1f471", variants);
        variants = new ArrayList<>();
        variants.add("002a_20e3");
        // "002a" is closed with its single keycap entry, and a longer chain of tone groups
        // follows.
        variants = StringUtils.putAndStartNext(emojisByKey, "002a", variants, "1f9b6_1f3fb", "1f9b6_1f3fc");
        StringUtils.addThree(variants, "1f9b6_1f3fd", "1f9b6_1f3fe", "1f9b6_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9b6", variants, "1f470_1f3fb", "1f470_1f3fc");
        StringUtils.addThree(variants, "1f470_1f3fd", "1f470_1f3fe", "1f470_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f470", variants, "1f473_1f3fb", "1f473_1f3fc");
        StringUtils.addFour(variants, "1f473_1f3fd", "1f473_1f3fe", "1f473_1f3ff", "1f473_2640");
        StringUtils.addFour(variants, "1f473_1f3fb_2640", "1f473_1f3fc_2640", "1f473_1f3fd_2640", "1f473_1f3fe_2640");
        StringUtils.addFour(variants, "1f473_1f3ff_2640", "1f473_2642", "1f473_1f3fb_2642", "1f473_1f3fc_2642");
        StringUtils.addThree(variants, "1f473_1f3fd_2642", "1f473_1f3fe_2642", "1f473_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f473", variants, "1f9b9_1f3fb", "1f9b9_1f3fc");
        StringUtils.addFour(variants, "1f9b9_1f3fd", "1f9b9_1f3fe", "1f9b9_1f3ff", "1f9b9_1f3fb_2640");
        StringUtils.addFour(variants, "1f9b9_2640", "1f9b9_1f3fc_2640", "1f9b9_1f3fd_2640", "1f9b9_1f3fe_2640");
        StringUtils.addFour(variants, "1f9b9_1f3ff_2640", "1f9b9_2642", "1f9b9_1f3fb_2642", "1f9b9_1f3fc_2642");
        StringUtils.addThree(variants, "1f9b9_1f3fd_2642", "1f9b9_1f3fe_2642", "1f9b9_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9b9", variants, "1f472_1f3fb", "1f472_1f3fc");
        StringUtils.addThree(variants, "1f472_1f3fd", "1f472_1f3fe", "1f472_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f472", variants, "1f9b8_1f3fb", "1f9b8_1f3fc");
        StringUtils.addFour(variants, "1f9b8_1f3fd", "1f9b8_1f3fe", "1f9b8_1f3ff", "1f9b8_2640");
        StringUtils.addFour(variants, "1f9b8_1f3fb_2640", "1f9b8_1f3fc_2640", "1f9b8_1f3fd_2640", "1f9b8_1f3fe_2640");
        StringUtils.addFour(variants, "1f9b8_1f3ff_2640", "1f9b8_2642", "1f9b8_1f3fb_2642", "1f9b8_1f3fc_2642");
        StringUtils.addThree(variants, "1f9b8_1f3fd_2642", "1f9b8_1f3fe_2642", "1f9b8_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9b8", variants, "1f596_1f3fb", "1f596_1f3fc");
        StringUtils.addThree(variants, "1f596_1f3fd", "1f596_1f3fe", "1f596_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f596", variants, "1f475_1f3fb", "1f475_1f3fc");
        StringUtils.addThree(variants, "1f475_1f3fd", "1f475_1f3fe", "1f475_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f475", variants, "1f595_1f3fb", "1f595_1f3fc");
        StringUtils.addThree(variants, "1f595_1f3fd", "1f595_1f3fe", "1f595_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f595", variants, "1f474_1f3fb", "1f474_1f3fc");
        StringUtils.addThree(variants, "1f474_1f3fd", "1f474_1f3fe", "1f474_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f474", variants, "1f477_1f3fb", "1f477_1f3fc");
        StringUtils.addFour(variants, "1f477_1f3fd", "1f477_1f3fe", "1f477_1f3ff", "1f477_2640");
        StringUtils.addFour(variants, "1f477_1f3fb_2640", "1f477_1f3fc_2640", "1f477_1f3fd_2640", "1f477_1f3fe_2640");
        StringUtils.addFour(variants, "1f477_1f3ff_2640", "1f477_2642", "1f477_1f3fb_2642", "1f477_1f3fc_2642");
        StringUtils.addThree(variants, "1f477_1f3fd_2642", "1f477_1f3fe_2642", "1f477_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f477", variants, "1f476_1f3fb", "1f476_1f3fc");
        StringUtils.addThree(variants, "1f476_1f3fd", "1f476_1f3fe", "1f476_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f476", variants, "261d_1f3fb", "261d_1f3fc");
        StringUtils.addThree(variants, "261d_1f3fd", "261d_1f3fe", "261d_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "261d", variants, "1f44b_1f3fb", "1f44b_1f3fc");
        StringUtils.addThree(variants, "1f44b_1f3fd", "1f44b_1f3fe", "1f44b_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44b", variants, "1f44a_1f3fb", "1f44a_1f3fc");
        StringUtils.addThree(variants, "1f44a_1f3fd", "1f44a_1f3fe", "1f44a_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44a", variants, "1f44d_1f3fb", "1f44d_1f3fc");
        StringUtils.addThree(variants, "1f44d_1f3fd", "1f44d_1f3fe", "1f44d_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44d", variants, "1f6c0_1f3fb", "1f6c0_1f3fc");
        StringUtils.addThree(variants, "1f6c0_1f3fd", "1f6c0_1f3fe", "1f6c0_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6c0", variants, "1f44c_1f3fb", "1f44c_1f3fc");
        StringUtils.addThree(variants, "1f44c_1f3fd", "1f44c_1f3fe", "1f44c_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44c", variants, "1f44f_1f3fb", "1f44f_1f3fc");
        StringUtils.addThree(variants, "1f44f_1f3fd", "1f44f_1f3fe", "1f44f_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44f", variants, "1f44e_1f3fb", "1f44e_1f3fc");
        StringUtils.addThree(variants, "1f44e_1f3fd", "1f44e_1f3fe", "1f44e_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f44e", variants, "1f466_1f3fb", "1f466_1f3fc");
        StringUtils.addThree(variants, "1f466_1f3fd", "1f466_1f3fe", "1f466_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f466", variants, "1f446_1f3fb", "1f446_1f3fc");
        StringUtils.addThree(variants, "1f446_1f3fd", "1f446_1f3fe", "1f446_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f446", variants, "1f448_1f3fb", "1f448_1f3fc");
        StringUtils.addThree(variants, "1f448_1f3fd", "1f448_1f3fe", "1f448_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f448", variants, "1f447_1f3fb", "1f447_1f3fc");
        StringUtils.addThree(variants, "1f447_1f3fd", "1f447_1f3fe", "1f447_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f447", variants, "1f449_1f3fb", "1f449_1f3fc");
        StringUtils.addThree(variants, "1f449_1f3fd", "1f449_1f3fe", "1f449_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f449", variants, "1f6b4_1f3fb", "1f6b4_1f3fc");
        StringUtils.addFour(variants, "1f6b4_1f3fd", "1f6b4_1f3fe", "1f6b4_1f3ff", "1f6b4_2640");
        StringUtils.addFour(variants, "1f6b4_1f3fb_2640", "1f6b4_1f3fc_2640", "1f6b4_1f3fd_2640", "1f6b4_1f3fe_2640");
        StringUtils.addFour(variants, "1f6b4_1f3ff_2640", "1f6b4_2642", "1f6b4_1f3fb_2642", "1f6b4_1f3fc_2642");
        StringUtils.addThree(variants, "1f6b4_1f3fd_2642", "1f6b4_1f3fe_2642", "1f6b4_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6b4", variants, "1f6b6_1f3fb", "1f6b6_1f3fc");
        StringUtils.addFour(variants, "1f6b6_1f3fd", "1f6b6_1f3fe", "1f6b6_1f3ff", "1f6b6_2640");
        StringUtils.addFour(variants, "1f6b6_1f3fb_2640", "1f6b6_1f3fc_2640", "1f6b6_1f3fd_2640", "1f6b6_1f3fe_2640");
        StringUtils.addFour(variants, "1f6b6_1f3ff_2640", "1f6b6_2642", "1f6b6_1f3fb_2642", "1f6b6_1f3fc_2642");
        StringUtils.addThree(variants, "1f6b6_1f3fd_2642", "1f6b6_1f3fe_2642", "1f6b6_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6b6", variants, "1f6b5_1f3fb", "1f6b5_1f3fc");
        StringUtils.addFour(variants, "1f6b5_1f3fd", "1f6b5_1f3fe", "1f6b5_1f3ff", "1f6b5_2640");
        StringUtils.addFour(variants, "1f6b5_1f3fb_2640", "1f6b5_1f3fc_2640", "1f6b5_1f3fd_2640", "1f6b5_1f3fe_2640");
        StringUtils.addFour(variants, "1f6b5_1f3ff_2640", "1f6b5_2642", "1f6b5_1f3fb_2642", "1f6b5_1f3fc_2642");
        StringUtils.addThree(variants, "1f6b5_1f3fd_2642", "1f6b5_1f3fe_2642", "1f6b5_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6b5", variants, "1f450_1f3fb", "1f450_1f3fc");
        StringUtils.addThree(variants, "1f450_1f3fd", "1f450_1f3fe", "1f450_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f450", variants, "1f3cb_1f3fb", "1f3cb_1f3fc");
        StringUtils.addFour(variants, "1f3cb_1f3fd", "1f3cb_1f3fe", "1f3cb_1f3ff", "1f3cb_2640");
        StringUtils.addFour(variants, "1f3cb_1f3fb_2640", "1f3cb_1f3fc_2640", "1f3cb_1f3fd_2640", "1f3cb_1f3fe_2640");
        StringUtils.addFour(variants, "1f3cb_1f3ff_2640", "1f3cb_2642", "1f3cb_1f3fb_2642", "1f3cb_1f3fc_2642");
        StringUtils.addThree(variants, "1f3cb_1f3fd_2642", "1f3cb_1f3fe_2642", "1f3cb_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3cb", variants, "1f574_1f3fb", "1f574_1f3fc");
        StringUtils.addThree(variants, "1f574_1f3fd", "1f574_1f3fe", "1f574_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f574", variants, "1f3ca_1f3fb", "1f3ca_1f3fc");
        StringUtils.addFour(variants, "1f3ca_1f3fd", "1f3ca_1f3fe", "1f3ca_1f3ff", "1f3ca_2640");
        StringUtils.addFour(variants, "1f3ca_1f3fb_2640", "1f3ca_1f3fc_2640", "1f3ca_1f3fd_2640", "1f3ca_1f3fe_2640");
        StringUtils.addFour(variants, "1f3ca_1f3ff_2640", "1f3ca_2642", "1f3ca_1f3fb_2642", "1f3ca_1f3fc_2642");
        StringUtils.addThree(variants, "1f3ca_1f3fd_2642", "1f3ca_1f3fe_2642", "1f3ca_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3ca", variants, "1f3cc_1f3fb", "1f3cc_1f3fc");
        StringUtils.addFour(variants, "1f3cc_1f3fd", "1f3cc_1f3fe", "1f3cc_1f3ff", "1f3cc_2640");
        StringUtils.addFour(variants, "1f3cc_1f3fb_2640", "1f3cc_1f3fc_2640", "1f3cc_1f3fd_2640", "1f3cc_1f3fe_2640");
        StringUtils.addFour(variants, "1f3cc_1f3ff_2640", "1f3cc_2642", "1f3cc_1f3fb_2642", "1f3cc_1f3fc_2642");
        StringUtils.addThree(variants, "1f3cc_1f3fd_2642", "1f3cc_1f3fe_2642", "1f3cc_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3cc", variants, "1f575_1f3fb", "1f575_1f3fc");
        StringUtils.addFour(variants, "1f575_1f3fd", "1f575_1f3fe", "1f575_1f3ff", "1f575_2640");
        StringUtils.addFour(variants, "1f575_1f3fb_2640", "1f575_1f3fc_2640", "1f575_1f3fd_2640", "1f575_1f3fe_2640");
        StringUtils.addFour(variants, "1f575_1f3ff_2640", "1f575_2642", "1f575_1f3fb_2642", "1f575_1f3fc_2642");
        StringUtils.addThree(variants, "1f575_1f3fd_2642", "1f575_1f3fe_2642", "1f575_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f575", variants, "26f9_1f3fb", "26f9_1f3fc");
        StringUtils.addFour(variants, "26f9_1f3fd", "26f9_1f3fe", "26f9_1f3ff", "26f9_2640");
        StringUtils.addFour(variants, "26f9_1f3fb_2640", "26f9_1f3fc_2640", "26f9_1f3fd_2640", "26f9_1f3fe_2640");
        StringUtils.addFour(variants, "26f9_1f3ff_2640", "26f9_2642", "26f9_1f3fb_2642", "26f9_1f3fc_2642");
        StringUtils.addThree(variants, "26f9_1f3fd_2642", "26f9_1f3fe_2642", "26f9_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "26f9", variants, "1f3c2_1f3fb", "1f3c2_1f3fc");
        StringUtils.addThree(variants, "1f3c2_1f3fd", "1f3c2_1f3fe", "1f3c2_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3c2", variants, "1f3c4_1f3fb", "1f3c4_1f3fc");
        StringUtils.addFour(variants, "1f3c4_1f3fd", "1f3c4_1f3fe", "1f3c4_1f3ff", "1f3c4_2640");
        StringUtils.addFour(variants, "1f3c4_1f3fb_2640", "1f3c4_1f3fc_2640", "1f3c4_1f3fd_2640", "1f3c4_1f3fe_2640");
        StringUtils.addFour(variants, "1f3c4_1f3ff_2640", "1f3c4_2642", "1f3c4_1f3fb_2642", "1f3c4_1f3fc_2642");
        StringUtils.addThree(variants, "1f3c4_1f3fd_2642", "1f3c4_1f3fe_2642", "1f3c4_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3c4", variants, "1f3c3_1f3fb", "1f3c3_1f3fc");
        StringUtils.addFour(variants, "1f3c3_1f3fd", "1f3c3_1f3fe", "1f3c3_1f3ff", "1f3c3_2640");
        StringUtils.addFour(variants, "1f3c3_1f3fb_2640", "1f3c3_1f3fc_2640", "1f3c3_1f3fd_2640", "1f3c3_1f3fe_2640");
        StringUtils.addFour(variants, "1f3c3_1f3ff_2640", "1f3c3_2642", "1f3c3_1f3fb_2642", "1f3c3_1f3fc_2642");
        StringUtils.addThree(variants, "1f3c3_1f3fd_2642", "1f3c3_1f3fe_2642", "1f3c3_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3c3", variants, "1f6a3_1f3fb", "1f6a3_1f3fc");
        StringUtils.addFour(variants, "1f6a3_1f3fd", "1f6a3_1f3fe", "1f6a3_1f3ff", "1f6a3_2640");
        StringUtils.addFour(variants, "1f6a3_1f3fb_2640", "1f6a3_1f3fc_2640", "1f6a3_1f3fd_2640", "1f6a3_1f3fe_2640");
        StringUtils.addFour(variants, "1f6a3_1f3ff_2640", "1f6a3_2642", "1f6a3_1f3fb_2642", "1f6a3_1f3fc_2642");
        StringUtils.addThree(variants, "1f6a3_1f3fd_2642", "1f6a3_1f3fe_2642", "1f6a3_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f6a3", variants, "1f3c7_1f3fb", "1f3c7_1f3fc");
        StringUtils.addThree(variants, "1f3c7_1f3fd", "1f3c7_1f3fe", "1f3c7_1f3ff");
        // The "1f1fa" group: 2+4+1 = 7 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f3c7", variants, "1f1fa_1f1ec", "1f1fa_1f1e6");
        StringUtils.addFour(variants, "1f1fa_1f1f8", "1f1fa_1f1fe", "1f1fa_1f1ff", "1f1fa_1f1f2");
        variants.add("1f1fa_1f1f3");
        // Nothing is added before the next call, so "1f1fc" is stored with only its 2 seeded
        // pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1fa", variants, "1f1fc_1f1f8", "1f1fc_1f1eb");
        // The "1f1fb" group: 2+4+1 = 7 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1fc", variants, "1f1fb_1f1ec", "1f1fb_1f1e8");
        StringUtils.addFour(variants, "1f1fb_1f1ee", "1f1fb_1f1fa", "1f1fb_1f1e6", "1f1fb_1f1ea");
        variants.add("1f1fb_1f1f3");
        // "1f1fe" gets just the 2 seeded pairs. The explicit put closes it because the chain ends
        // here.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1fb", variants, "1f1fe_1f1f9", "1f1fe_1f1ea");
        emojisByKey.put("1f1fe", variants);
        variants = new ArrayList<>();
        variants.add("1f1fd_1f1f0");
        // "1f1fd" is closed with one pair, and the call seeds the 5-entry "1f442" group.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1fd", variants, "1f442_1f3fb", "1f442_1f3fc");
        StringUtils.addThree(variants, "1f442_1f3fd", "1f442_1f3fe", "1f442_1f3ff");
        emojisByKey.put("1f442", variants);
        variants = new ArrayList<>();
        variants.add("1f441_1f5e8");
        // "1f441" is closed with one entry. "1f1ff" then gets 2 seeded pairs plus 1 add, for 3.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f441", variants, "1f1ff_1f1e6", "1f1ff_1f1f2");
        variants.add("1f1ff_1f1fc");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1ff", variants, "1f443_1f3fb", "1f443_1f3fc");
        StringUtils.addThree(variants, "1f443_1f3fd", "1f443_1f3fe", "1f443_1f3ff");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f443", variants, "1f9da_1f3fb", "1f9da_1f3fc");
        StringUtils.addFour(variants, "1f9da_1f3fd", "1f9da_1f3fe", "1f9da_1f3ff", "1f9da_2640");
        StringUtils.addFour(variants, "1f9da_1f3fb_2640", "1f9da_1f3fc_2640", "1f9da_1f3fd_2640", "1f9da_1f3fe_2640");
        StringUtils.addFour(variants, "1f9da_1f3ff_2640", "1f9da_2642", "1f9da_1f3fb_2642", "1f9da_1f3fc_2642");
        StringUtils.addThree(variants, "1f9da_1f3fd_2642", "1f9da_1f3fe_2642", "1f9da_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9da", variants, "1f9dc_1f3fb", "1f9dc_1f3fc");
        StringUtils.addFour(variants, "1f9dc_1f3fd", "1f9dc_1f3fe", "1f9dc_1f3ff", "1f9dc_2640");
        StringUtils.addFour(variants, "1f9dc_1f3fb_2640", "1f9dc_1f3fc_2640", "1f9dc_1f3fd_2640", "1f9dc_1f3fe_2640");
        StringUtils.addFour(variants, "1f9dc_1f3ff_2640", "1f9dc_2642", "1f9dc_1f3fb_2642", "1f9dc_1f3fc_2642");
        StringUtils.addThree(variants, "1f9dc_1f3fd_2642", "1f9dc_1f3fe_2642", "1f9dc_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9dc", variants, "1f9db_1f3fb", "1f9db_1f3fc");
        StringUtils.addFour(variants, "1f9db_1f3fd", "1f9db_1f3fe", "1f9db_1f3ff", "1f9db_2640");
        StringUtils.addFour(variants, "1f9db_1f3fb_2640", "1f9db_1f3fc_2640", "1f9db_1f3fd_2640", "1f9db_1f3fe_2640");
        StringUtils.addFour(variants, "1f9db_1f3ff_2640", "1f9db_2642", "1f9db_1f3fb_2642", "1f9db_1f3fc_2642");
        StringUtils.addThree(variants, "1f9db_1f3fd_2642", "1f9db_1f3fe_2642", "1f9db_1f3ff_2642");
        // "1f9de" gets only its two gender forms and no tone forms. "1f9df" and "1f93c" below
        // follow the same 2-entry pattern.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9db", variants, "1f9de_2640", "1f9de_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9de", variants, "1f9dd_1f3fb", "1f9dd_1f3fc");
        StringUtils.addFour(variants, "1f9dd_1f3fd", "1f9dd_1f3fe", "1f9dd_1f3ff", "1f9dd_2640");
        StringUtils.addFour(variants, "1f9dd_1f3fb_2640", "1f9dd_1f3fc_2640", "1f9dd_1f3fd_2640", "1f9dd_1f3fe_2640");
        StringUtils.addFour(variants, "1f9dd_1f3ff_2640", "1f9dd_2642", "1f9dd_1f3fb_2642", "1f9dd_1f3fc_2642");
        StringUtils.addThree(variants, "1f9dd_1f3fd_2642", "1f9dd_1f3fe_2642", "1f9dd_1f3ff_2642");
        // The "1f1f1" group: 2+8+1 = 11 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9dd", variants, "1f1f1_1f1e6", "1f1f1_1f1fb");
        StringUtils.addFour(variants, "1f1f1_1f1e7", "1f1f1_1f1f8", "1f1f1_1f1f7", "1f1f1_1f1fe");
        StringUtils.addFour(variants, "1f1f1_1f1ee", "1f1f1_1f1f9", "1f1f1_1f1fa", "1f1f1_1f1f0");
        variants.add("1f1f1_1f1e8");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f1", variants, "1f9df_2640", "1f9df_2642");
        // The "1f1f0" group: 2+8+1 = 11 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f9df", variants, "1f1f0_1f1ed", "1f1f0_1f1fe");
        StringUtils.addFour(variants, "1f1f0_1f1f2", "1f1f0_1f1ff", "1f1f0_1f1ea", "1f1f0_1f1ee");
        StringUtils.addFour(variants, "1f1f0_1f1fc", "1f1f0_1f1ec", "1f1f0_1f1f5", "1f1f0_1f1f7");
        variants.add("1f1f0_1f1f3");
        // The "1f1f3" group: 2+8+2 = 12 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f0", variants, "1f1f3_1f1e6", "1f1f3_1f1f7");
        StringUtils.addFour(variants, "1f1f3_1f1f5", "1f1f3_1f1f1", "1f1f3_1f1e8", "1f1f3_1f1ff");
        StringUtils.addFour(variants, "1f1f3_1f1ee", "1f1f3_1f1ea", "1f1f3_1f1ec", "1f1f3_1f1fa");
        variants.add("1f1f3_1f1eb");
        variants.add("1f1f3_1f1f4");
        // The "1f1f2" group: 2+20+1 = 23 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f3", variants, "1f1f2_1f1f4", "1f1f2_1f1f0");
        StringUtils.addFour(variants, "1f1f2_1f1ec", "1f1f2_1f1fc", "1f1f2_1f1fe", "1f1f2_1f1fb");
        StringUtils.addFour(variants, "1f1f2_1f1f1", "1f1f2_1f1f9", "1f1f2_1f1ed", "1f1f2_1f1f6");
        StringUtils.addFour(variants, "1f1f2_1f1f7", "1f1f2_1f1fa", "1f1f2_1f1fd", "1f1f2_1f1e9");
        StringUtils.addFour(variants, "1f1f2_1f1e8", "1f1f2_1f1f3", "1f1f2_1f1ea", "1f1f2_1f1f8");
        StringUtils.addFour(variants, "1f1f2_1f1e6", "1f1f2_1f1ff", "1f1f2_1f1f2", "1f1f2_1f1f5");
        variants.add("1f1f2_1f1eb");
        // The "1f1f5" group: 2+12 = 14 pairs, closed by the explicit put because the chain ends.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f2", variants, "1f1f5_1f1eb", "1f1f5_1f1f0");
        StringUtils.addFour(variants, "1f1f5_1f1fc", "1f1f5_1f1f8", "1f1f5_1f1e6", "1f1f5_1f1ec");
        StringUtils.addFour(variants, "1f1f5_1f1fe", "1f1f5_1f1ea", "1f1f5_1f1ed", "1f1f5_1f1f3");
        StringUtils.addFour(variants, "1f1f5_1f1f1", "1f1f5_1f1f9", "1f1f5_1f1f7", "1f1f5_1f1f2");
        emojisByKey.put("1f1f5", variants);
        variants = new ArrayList<>();
        variants.add("1f1f4_1f1f2");
        // "1f1f4" is closed with one pair. "1f1f7" gets 2+3 = 5 and is closed explicitly.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f4", variants, "1f1f7_1f1ea", "1f1f7_1f1f4");
        StringUtils.addThree(variants, "1f1f7_1f1fa", "1f1f7_1f1fc", "1f1f7_1f1f8");
        emojisByKey.put("1f1f7", variants);
        variants = new ArrayList<>();
        variants.add("1f1f6_1f1e6");
        // The "1f1f9" group: 2+12+3 = 17 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f6", variants, "1f1f9_1f1e9", "1f1f9_1f1eb");
        StringUtils.addFour(variants, "1f1f9_1f1fc", "1f1f9_1f1ef", "1f1f9_1f1ff", "1f1f9_1f1ed");
        StringUtils.addFour(variants, "1f1f9_1f1f1", "1f1f9_1f1ec", "1f1f9_1f1f0", "1f1f9_1f1f4");
        StringUtils.addFour(variants, "1f1f9_1f1f9", "1f1f9_1f1f3", "1f1f9_1f1f7", "1f1f9_1f1f2");
        StringUtils.addThree(variants, "1f1f9_1f1e8", "1f1f9_1f1fb", "1f1f9_1f1e6");
        // The "1f1f8" group: 2+16+3 = 21 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f9", variants, "1f1f8_1f1fb", "1f1f8_1f1f2");
        StringUtils.addFour(variants, "1f1f8_1f1f9", "1f1f8_1f1e6", "1f1f8_1f1f3", "1f1f8_1f1e8");
        StringUtils.addFour(variants, "1f1f8_1f1f1", "1f1f8_1f1ec", "1f1f8_1f1fd", "1f1f8_1f1f0");
        StringUtils.addFour(variants, "1f1f8_1f1ee", "1f1f8_1f1e7", "1f1f8_1f1f4", "1f1f8_1f1f8");
        StringUtils.addFour(variants, "1f1f8_1f1ed", "1f1f8_1f1e9", "1f1f8_1f1f7", "1f1f8_1f1ff");
        StringUtils.addThree(variants, "1f1f8_1f1ea", "1f1f8_1f1fe", "1f1f8_1f1ef");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1f8", variants, "1f93d_1f3fb", "1f93d_1f3fc");
        StringUtils.addFour(variants, "1f93d_1f3fd", "1f93d_1f3fe", "1f93d_1f3ff", "1f93d_2640");
        StringUtils.addFour(variants, "1f93d_1f3fb_2640", "1f93d_1f3fc_2640", "1f93d_1f3fd_2640", "1f93d_1f3fe_2640");
        StringUtils.addFour(variants, "1f93d_1f3ff_2640", "1f93d_2642", "1f93d_1f3fb_2642", "1f93d_1f3fc_2642");
        StringUtils.addThree(variants, "1f93d_1f3fd_2642", "1f93d_1f3fe_2642", "1f93d_1f3ff_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f93d", variants, "1f93c_2640", "1f93c_2642");
        variants = StringUtils.putAndStartNext(emojisByKey, "1f93c", variants, "1f93e_1f3fb", "1f93e_1f3fc");
        StringUtils.addFour(variants, "1f93e_1f3fd", "1f93e_1f3fe", "1f93e_1f3ff", "1f93e_2640");
        StringUtils.addFour(variants, "1f93e_1f3fb_2640", "1f93e_1f3fc_2640", "1f93e_1f3fd_2640", "1f93e_1f3fe_2640");
        StringUtils.addFour(variants, "1f93e_1f3ff_2640", "1f93e_2642", "1f93e_1f3fb_2642", "1f93e_1f3fc_2642");
        StringUtils.addThree(variants, "1f93e_1f3fd_2642", "1f93e_1f3fe_2642", "1f93e_1f3ff_2642");
        // The "1f1eb" group: 2+4 = 6 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f93e", variants, "1f1eb_1f1f0", "1f1eb_1f1f4");
        StringUtils.addFour(variants, "1f1eb_1f1ef", "1f1eb_1f1ee", "1f1eb_1f1f7", "1f1eb_1f1f2");
        // The "1f1ea" group: 2+4+3 = 9 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1eb", variants, "1f1ea_1f1e8", "1f1ea_1f1ec");
        StringUtils.addFour(variants, "1f1ea_1f1f7", "1f1ea_1f1ea", "1f1ea_1f1f9", "1f1ea_1f1fa");
        StringUtils.addThree(variants, "1f1ea_1f1f8", "1f1ea_1f1ed", "1f1ea_1f1e6");
        // The "1f1ed" group: 2+4 = 6 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1ea", variants, "1f1ed_1f1f7", "1f1ed_1f1f9");
        StringUtils.addFour(variants, "1f1ed_1f1f3", "1f1ed_1f1f0", "1f1ed_1f1fa", "1f1ed_1f1f2");
        // The "1f1ec" group: 2+16+1 = 19 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1ed", variants, "1f1ec_1f1f6", "1f1ec_1f1eb");
        StringUtils.addFour(variants, "1f1ec_1f1e6", "1f1ec_1f1f2", "1f1ec_1f1ea", "1f1ec_1f1ed");
        StringUtils.addFour(variants, "1f1ec_1f1ee", "1f1ec_1f1f7", "1f1ec_1f1f1", "1f1ec_1f1e9");
        StringUtils.addFour(variants, "1f1ec_1f1f5", "1f1ec_1f1fa", "1f1ec_1f1f9", "1f1ec_1f1ec");
        StringUtils.addFour(variants, "1f1ec_1f1f3", "1f1ec_1f1fc", "1f1ec_1f1fe", "1f1ec_1f1f8");
        variants.add("1f1ec_1f1e7");
        // The "1f1ef" group: 2 seeded plus 2 single adds, for 4 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1ec", variants, "1f1ef_1f1f2", "1f1ef_1f1f5");
        variants.add("1f1ef_1f1ea");
        variants.add("1f1ef_1f1f4");
        // The "1f1ee" group: 2+8+1 = 11 pairs.
        variants = StringUtils.putAndStartNext(emojisByKey, "1f1ef", variants, "1f1ee_1f1f4", "1f1ee_1f1e8");
        StringUtils.addFour(variants, "1f1ee_1f1f8", "1f1ee_1f1f3", "1f1ee_1f1e9", "1f1ee_1f1f7");
        StringUtils.addFour(variants, "1f1ee_1f1f6", "1f1ee_1f1ea", "1f1ee_1f1f2", "1f1ee_1f1f1");
        variants.add("1f1ee_1f1f9");
        // The last chain ends here. Without this put, the "1f1ee" group would never reach the map.
        emojisByKey.put("1f1ee", variants);
        System.currentTimeMillis();
    }
}
