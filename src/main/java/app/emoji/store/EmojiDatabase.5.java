package app.emoji.store;

import android.database.sqlite.SQLiteOpenHelper;

import app.common.util.lists.ListHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database for emojis.
 */
public class EmojiDatabase extends SQLiteOpenHelper {

    /** Maps a base emoji key to the keys of its variants. */
    public Map<String, List<String>> emojisByKey;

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
        // putAndStart stores the list built so far under the key passed, here "1f930". It returns
        // a fresh list already holding the two trailing strings, and those belong to the next key,
        // "1f932". The result must be reassigned. An entry must not move across such a call, or it
        // lands in a neighbouring key's group.
        variants = ListHelper.putAndStart(emojisByKey, "1f930", variants, "1f932_1f3fb", "1f932_1f3fc");
        // A tone-only group: 2 seeded plus 3 added gives 5 entries.
        ListHelper.addThree(variants, "1f932_1f3fd", "1f932_1f3fe", "1f932_1f3ff");
        // Because the map is a HashMap, the order in which groups are stored means nothing to
        // readers. Only the order inside each list is kept, as written.
        variants = ListHelper.putAndStart(emojisByKey, "1f932", variants, "1f931_1f3fb", "1f931_1f3fc");
        ListHelper.addThree(variants, "1f931_1f3fd", "1f931_1f3fe", "1f931_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f931", variants, "1f934_1f3fb", "1f934_1f3fc");
        ListHelper.addThree(variants, "1f934_1f3fd", "1f934_1f3fe", "1f934_1f3ff");
        // HashMap.put replaces any earlier value, so a base key closed twice keeps only the later
        // list and loses the earlier one without any error. Each base key should be closed exactly
        // once.
        variants = ListHelper.putAndStart(emojisByKey, "1f934", variants, "1f933_1f3fb", "1f933_1f3fc");
        ListHelper.addThree(variants, "1f933_1f3fd", "1f933_1f3fe", "1f933_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f933", variants, "1f936_1f3fb", "1f936_1f3fd");
        ListHelper.addThree(variants, "1f936_1f3fc", "1f936_1f3fe", "1f936_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f936", variants, "1f935_1f3fb", "1f935_1f3fc");
        ListHelper.addThree(variants, "1f935_1f3fd", "1f935_1f3fe", "1f935_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f935", variants, "1f938_1f3fb", "1f938_1f3fc");
        // Tone and gender layout, 2+4+4+4+3 = 17 entries: the five tone forms, the 2640 form, its
        // five tone forms, the 2642 form, then its five tone forms. The bare gender forms sit
        // between the tone runs, so the groups of four do not line up with the pattern.
        ListHelper.addFour(variants, "1f938_1f3fd", "1f938_1f3fe", "1f938_1f3ff", "1f938_2640");
        ListHelper.addFour(variants, "1f938_1f3fb_2640", "1f938_1f3fc_2640", "1f938_1f3fd_2640", "1f938_1f3fe_2640");
        ListHelper.addFour(variants, "1f938_1f3ff_2640", "1f938_2642", "1f938_1f3fb_2642", "1f938_1f3fc_2642");
        ListHelper.addThree(variants, "1f938_1f3fd_2642", "1f938_1f3fe_2642", "1f938_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f938", variants, "1f937_1f3fb", "1f937_1f3fc");
        ListHelper.addFour(variants, "1f937_1f3fd", "1f937_1f3fe", "1f937_1f3ff", "1f937_2640");
        ListHelper.addFour(variants, "1f937_1f3fb_2640", "1f937_1f3fc_2640", "1f937_1f3fd_2640", "1f937_1f3fe_2640");
        ListHelper.addFour(variants, "1f937_1f3ff_2640", "1f937_2642", "1f937_1f3fb_2642", "1f937_1f3fc_2642");
        ListHelper.addThree(variants, "1f937_1f3fd_2642", "1f937_1f3fe_2642", "1f937_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f937", variants, "1f939_1f3fb", "1f939_1f3fc");
        ListHelper.addFour(variants, "1f939_1f3fd", "1f939_1f3fe", "1f939_1f3ff", "1f939_2640");
        ListHelper.addFour(variants, "1f939_1f3fb_2640", "1f939_1f3fc_2640", "1f939_1f3fd_2640", "1f939_1f3fe_2640");
        ListHelper.addFour(variants, "1f939_1f3ff_2640", "1f939_2642", "1f939_1f3fb_2642", "1f939_1f3fc_2642");
        ListHelper.addThree(variants, "1f939_1f3fd_2642", "1f939_1f3fe_2642", "1f939_1f3ff_2642");
        // Flag groups start here. Each pair goes under its first regional-indicator part, "1f1e6"
        // for this one, which gets 2+4+4+4+3 = 17 pairs. Pairs keep the order written, not a
        // sorted order.
        variants = ListHelper.putAndStart(emojisByKey, "1f939", variants, "1f1e6_1f1eb", "1f1e6_1f1fd");
        ListHelper.addFour(variants, "1f1e6_1f1f1", "1f1e6_1f1f8", "1f1e6_1f1e9", "1f1e6_1f1f4");
        ListHelper.addFour(variants, "1f1e6_1f1ee", "1f1e6_1f1f6", "1f1e6_1f1ec", "1f1e6_1f1f7");
        ListHelper.addFour(variants, "1f1e6_1f1f2", "1f1e6_1f1fc", "1f1e6_1f1fa", "1f1e6_1f1f9");
        ListHelper.addThree(variants, "1f1e6_1f1ff", "1f1e6_1f1ea", "1f1e6_1f1e8");
        variants = ListHelper.putAndStart(emojisByKey, "1f1e6", variants, "1f64b_1f3fb", "1f64b_1f3fc");
        ListHelper.addFour(variants, "1f64b_1f3fd", "1f64b_1f3fe", "1f64b_1f3ff", "1f64b_2640");
        ListHelper.addFour(variants, "1f64b_1f3fb_2640", "1f64b_1f3fc_2640", "1f64b_1f3fd_2640", "1f64b_1f3fe_2640");
        ListHelper.addFour(variants, "1f64b_1f3ff_2640", "1f64b_2642", "1f64b_1f3fb_2642", "1f64b_1f3fc_2642");
        ListHelper.addThree(variants, "1f64b_1f3fd_2642", "1f64b_1f3fe_2642", "1f64b_1f3ff_2642");
        // The "1f1e8" group gets 2 seeded pairs, 16 from the fours, and 2 single adds, for 20 in
        // all.
        variants = ListHelper.putAndStart(emojisByKey, "1f64b", variants, "1f1e8_1f1f2", "1f1e8_1f1e6");
        ListHelper.addFour(variants, "1f1e8_1f1fb", "1f1e8_1f1eb", "1f1e8_1f1f1", "1f1e8_1f1f3");
        ListHelper.addFour(variants, "1f1e8_1f1fd", "1f1e8_1f1e8", "1f1e8_1f1f4", "1f1e8_1f1ec");
        ListHelper.addFour(variants, "1f1e8_1f1e9", "1f1e8_1f1f0", "1f1e8_1f1f7", "1f1e8_1f1ee");
        ListHelper.addFour(variants, "1f1e8_1f1fa", "1f1e8_1f1fc", "1f1e8_1f1fe", "1f1e8_1f1ff");
        // Entries beyond the last full four are added one at a time.
        variants.add("1f1e8_1f1ed");
        variants.add("1f1e8_1f1f5");
        // The "1f1e7" group: 2+16+3 = 21 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1e8", variants, "1f1e7_1f1f8", "1f1e7_1f1ed");
        ListHelper.addFour(variants, "1f1e7_1f1e9", "1f1e7_1f1e7", "1f1e7_1f1fe", "1f1e7_1f1ea");
        ListHelper.addFour(variants, "1f1e7_1f1ff", "1f1e7_1f1ef", "1f1e7_1f1f2", "1f1e7_1f1f9");
        ListHelper.addFour(variants, "1f1e7_1f1f4", "1f1e7_1f1e6", "1f1e7_1f1fc", "1f1e7_1f1f7");
        ListHelper.addFour(variants, "1f1e7_1f1f3", "1f1e7_1f1ec", "1f1e7_1f1eb", "1f1e7_1f1ee");
        ListHelper.addThree(variants, "1f1e7_1f1f6", "1f1e7_1f1f1", "1f1e7_1f1fb");
        variants = ListHelper.putAndStart(emojisByKey, "1f1e7", variants, "1f64d_1f3fb", "1f64d_1f3fc");
        ListHelper.addFour(variants, "1f64d_1f3fd", "1f64d_1f3fe", "1f64d_1f3ff", "1f64d_2640");
        ListHelper.addFour(variants, "1f64d_1f3fb_2640", "1f64d_1f3fc_2640", "1f64d_1f3fd_2640", "1f64d_1f3fe_2640");
        ListHelper.addFour(variants, "1f64d_1f3ff_2640", "1f64d_2642", "1f64d_1f3fb_2642", "1f64d_1f3fc_2642");
        ListHelper.addThree(variants, "1f64d_1f3fd_2642", "1f64d_1f3fe_2642", "1f64d_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f64d", variants, "1f64c_1f3fb", "1f64c_1f3fc");
        ListHelper.addThree(variants, "1f64c_1f3fd", "1f64c_1f3fe", "1f64c_1f3ff");
        // The "1f1e9" group: 2+4+1 = 7 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f64c", variants, "1f1e9_1f1ff", "1f1e9_1f1f0");
        ListHelper.addFour(variants, "1f1e9_1f1ef", "1f1e9_1f1f2", "1f1e9_1f1f4", "1f1e9_1f1ea");
        variants.add("1f1e9_1f1ec");
        variants = ListHelper.putAndStart(emojisByKey, "1f1e9", variants, "1f64f_1f3fb", "1f64f_1f3fc");
        ListHelper.addThree(variants, "1f64f_1f3fd", "1f64f_1f3fe", "1f64f_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f64f", variants, "1f64e_1f3fb", "1f64e_1f3fc");
        ListHelper.addFour(variants, "1f64e_1f3fd", "1f64e_1f3fe", "1f64e_1f3ff", "1f64e_2640");
        ListHelper.addFour(variants, "1f64e_1f3fb_2640", "1f64e_1f3fc_2640", "1f64e_1f3fd_2640", "1f64e_1f3fe_2640");
        ListHelper.addFour(variants, "1f64e_1f3ff_2640", "1f64e_2642", "1f64e_1f3fb_2642", "1f64e_1f3fc_2642");
        ListHelper.addThree(variants, "1f64e_1f3fd_2642", "1f64e_1f3fe_2642", "1f64e_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f64e", variants, "1f385_1f3fb", "1f385_1f3fc");
        ListHelper.addThree(variants, "1f385_1f3fd", "1f385_1f3fe", "1f385_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f385", variants, "270b_1f3fb", "270b_1f3fc");
        ListHelper.addThree(variants, "270b_1f3fd", "270b_1f3fe", "270b_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "270b", variants, "270a_1f3fb", "270a_1f3fc");
        ListHelper.addThree(variants, "270a_1f3fd", "270a_1f3fe", "270a_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "270a", variants, "1f646_1f3fb", "1f646_1f3fc");
        ListHelper.addFour(variants, "1f646_1f3fd", "1f646_1f3fe", "1f646_1f3ff", "1f646_2640");
        ListHelper.addFour(variants, "1f646_1f3fb_2640", "1f646_1f3fc_2640", "1f646_1f3fd_2640", "1f646_1f3fe_2640");
        ListHelper.addFour(variants, "1f646_1f3ff_2640", "1f646_2642", "1f646_1f3fb_2642", "1f646_1f3fc_2642");
        ListHelper.addThree(variants, "1f646_1f3fd_2642", "1f646_1f3fe_2642", "1f646_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f646", variants, "1f645_1f3fb", "1f645_1f3fc");
        ListHelper.addFour(variants, "1f645_1f3fd", "1f645_1f3fe", "1f645_1f3ff", "1f645_2640");
        ListHelper.addFour(variants, "1f645_1f3fb_2640", "1f645_1f3fc_2640", "1f645_1f3fd_2640", "1f645_1f3fe_2640");
        ListHelper.addFour(variants, "1f645_1f3ff_2640", "1f645_2642", "1f645_1f3fb_2642", "1f645_1f3fc_2642");
        ListHelper.addThree(variants, "1f645_1f3fd_2642", "1f645_1f3fe_2642", "1f645_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f645", variants, "1f647_1f3fb", "1f647_1f3fc");
        ListHelper.addFour(variants, "1f647_1f3fd", "1f647_1f3fe", "1f647_1f3ff", "1f647_2640");
        ListHelper.addFour(variants, "1f647_1f3fb_2640", "1f647_1f3fc_2640", "1f647_1f3fd_2640", "1f647_1f3fe_2640");
        ListHelper.addFour(variants, "1f647_1f3ff_2640", "1f647_2642", "1f647_1f3fb_2642", "1f647_1f3fc_2642");
        ListHelper.addThree(variants, "1f647_1f3fd_2642", "1f647_1f3fe_2642", "1f647_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f647", variants, "1f926_1f3fb", "1f926_1f3fc");
        ListHelper.addFour(variants, "1f926_1f3fd", "1f926_1f3fe", "1f926_1f3ff", "1f926_2640");
        ListHelper.addFour(variants, "1f926_1f3fb_2640", "1f926_1f3fc_2640", "1f926_1f3fd_2640", "1f926_1f3fe_2640");
        ListHelper.addFour(variants, "1f926_1f3ff_2640", "1f926_2642", "1f926_1f3fb_2642", "1f926_1f3fc_2642");
        ListHelper.addThree(variants, "1f926_1f3fd_2642", "1f926_1f3fe_2642", "1f926_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f926", variants, "1f47c_1f3fb", "1f47c_1f3fc");
        ListHelper.addThree(variants, "1f47c_1f3fd", "1f47c_1f3fe", "1f47c_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f47c", variants, "270d_1f3fb", "270d_1f3fc");
        ListHelper.addThree(variants, "270d_1f3fd", "270d_1f3fe", "270d_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "270d", variants, "270c_1f3fb", "270c_1f3fc");
        ListHelper.addThree(variants, "270c_1f3fd", "270c_1f3fe", "270c_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "270c", variants, "1f9d1_1f3fb", "1f9d1_1f3fc");
        ListHelper.addThree(variants, "1f9d1_1f3fd", "1f9d1_1f3fe", "1f9d1_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d1", variants, "1f9d3_1f3fb", "1f9d3_1f3fc");
        ListHelper.addThree(variants, "1f9d3_1f3fd", "1f9d3_1f3fe", "1f9d3_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d3", variants, "1f9d2_1f3fb", "1f9d2_1f3fc");
        ListHelper.addThree(variants, "1f9d2_1f3fd", "1f9d2_1f3fe", "1f9d2_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d2", variants, "1f91b_1f3fb", "1f91b_1f3fc");
        ListHelper.addThree(variants, "1f91b_1f3fd", "1f91b_1f3fe", "1f91b_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f91b", variants, "1f9d5_1f3fb", "1f9d5_1f3fc");
        ListHelper.addThree(variants, "1f9d5_1f3fd", "1f9d5_1f3fe", "1f9d5_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d5", variants, "1f91a_1f3fb", "1f91a_1f3fc");
        ListHelper.addThree(variants, "1f91a_1f3fd", "1f91a_1f3fe", "1f91a_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f91a", variants, "1f9d4_1f3fb", "1f9d4_1f3fc");
        ListHelper.addThree(variants, "1f9d4_1f3fd", "1f9d4_1f3fe", "1f9d4_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d4", variants, "1f9d7_1f3fb", "1f9d7_1f3fc");
        ListHelper.addFour(variants, "1f9d7_1f3fd", "1f9d7_1f3fe", "1f9d7_1f3ff", "1f9d7_2640");
        ListHelper.addFour(variants, "1f9d7_1f3fb_2640", "1f9d7_1f3fc_2640", "1f9d7_1f3fd_2640", "1f9d7_1f3fe_2640");
        ListHelper.addFour(variants, "1f9d7_1f3ff_2640", "1f9d7_2642", "1f9d7_1f3fb_2642", "1f9d7_1f3fc_2642");
        ListHelper.addThree(variants, "1f9d7_1f3fd_2642", "1f9d7_1f3fe_2642", "1f9d7_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d7", variants, "1f91c_1f3fb", "1f91c_1f3fc");
        ListHelper.addThree(variants, "1f91c_1f3fd", "1f91c_1f3fe", "1f91c_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f91c", variants, "1f9d6_1f3fb", "1f9d6_1f3fc");
        ListHelper.addFour(variants, "1f9d6_1f3fd", "1f9d6_1f3fe", "1f9d6_1f3ff", "1f9d6_2640");
        ListHelper.addFour(variants, "1f9d6_1f3fb_2640", "1f9d6_1f3fc_2640", "1f9d6_1f3fd_2640", "1f9d6_1f3fe_2640");
        ListHelper.addFour(variants, "1f9d6_1f3ff_2640", "1f9d6_2642", "1f9d6_1f3fb_2642", "1f9d6_1f3fc_2642");
        ListHelper.addThree(variants, "1f9d6_1f3fd_2642", "1f9d6_1f3fe_2642", "1f9d6_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d6", variants, "1f91f_1f3fb", "1f91f_1f3fc");
        ListHelper.addThree(variants, "1f91f_1f3fd", "1f91f_1f3fe", "1f91f_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f91f", variants, "1f9d9_1f3fb", "1f9d9_1f3fc");
        ListHelper.addFour(variants, "1f9d9_1f3fd", "1f9d9_1f3fe", "1f9d9_1f3ff", "1f9d9_2640");
        ListHelper.addFour(variants, "1f9d9_1f3fb_2640", "1f9d9_1f3fc_2640", "1f9d9_1f3fd_2640", "1f9d9_1f3fe_2640");
        ListHelper.addFour(variants, "1f9d9_1f3ff_2640", "1f9d9_2642", "1f9d9_1f3fb_2642", "1f9d9_1f3fc_2642");
        ListHelper.addThree(variants, "1f9d9_1f3fd_2642", "1f9d9_1f3fe_2642", "1f9d9_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d9", variants, "1f9d8_1f3fb", "1f9d8_1f3fc");
        ListHelper.addFour(variants, "1f9d8_1f3fd", "1f9d8_1f3fe", "1f9d8_1f3ff", "1f9d8_2640");
        ListHelper.addFour(variants, "1f9d8_1f3fb_2640", "1f9d8_1f3fc_2640", "1f9d8_1f3fd_2640", "1f9d8_1f3fe_2640");
        ListHelper.addFour(variants, "1f9d8_1f3ff_2640", "1f9d8_2642", "1f9d8_1f3fb_2642", "1f9d8_1f3fc_2642");
        ListHelper.addThree(variants, "1f9d8_1f3fd_2642", "1f9d8_1f3fe_2642", "1f9d8_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9d8", variants, "1f91e_1f3fb", "1f91e_1f3fc");
        ListHelper.addThree(variants, "1f91e_1f3fd", "1f91e_1f3fe", "1f91e_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f91e", variants, "1f4aa_1f3fb", "1f4aa_1f3fc");
        ListHelper.addThree(variants, "1f4aa_1f3fd", "1f4aa_1f3fe", "1f4aa_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f4aa", variants, "1f6cc_1f3fb", "1f6cc_1f3fc");
        ListHelper.addThree(variants, "1f6cc_1f3fd", "1f6cc_1f3fe", "1f6cc_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f6cc", variants, "1f478_1f3fb", "1f478_1f3fc");
        ListHelper.addThree(variants, "1f478_1f3fd", "1f478_1f3fe", "1f478_1f3ff");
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
        variants = ListHelper.putAndStart(emojisByKey, "0032", variants, "1f918_1f3fb", "1f918_1f3fc");
        ListHelper.addThree(variants, "1f918_1f3fd", "1f918_1f3fe", "1f918_1f3ff");
        emojisByKey.put("1f918", variants);
        variants = new ArrayList<>();
        variants.add("0030_20e3");
        variants = ListHelper.putAndStart(emojisByKey, "0030", variants, "1f919_1f3fb", "1f919_1f3fc");
        ListHelper.addThree(variants, "1f919_1f3fd", "1f919_1f3fe", "1f919_1f3ff");
        // Nothing is added between this call and the next, so "1f46f" is stored with only its two
        // seeded gender forms and no tone forms.
        variants = ListHelper.putAndStart(emojisByKey, "1f919", variants, "1f46f_2640", "1f46f_2642");
        // The 17-entry "1f46e" group that starts here is closed by the explicit put after it,
        // followed by a fresh list for the next keycap.
        variants = ListHelper.putAndStart(emojisByKey, "1f46f", variants, "1f46e_1f3fb", "1f46e_1f3fc");
        ListHelper.addFour(variants, "1f46e_1f3fd", "1f46e_1f3fe", "1f46e_1f3ff", "1f46e_2640");
        ListHelper.addFour(variants, "1f46e_1f3fb_2640", "1f46e_1f3fc_2640", "1f46e_1f3fd_2640", "1f46e_1f3fe_2640");
        ListHelper.addFour(variants, "1f46e_1f3ff_2640", "1f46e_2642", "1f46e_1f3fb_2642", "1f46e_1f3fc_2642");
        ListHelper.addThree(variants, "1f46e_1f3fd_2642", "1f46e_1f3fe_2642", "1f46e_1f3ff_2642");
        emojisByKey.put("1f46e", variants);
        variants = new ArrayList<>();
        variants.add("0023_20e3");
        variants = ListHelper.putAndStart(emojisByKey, "0023", variants, "1f482_1f3fb", "1f482_1f3fc");
        ListHelper.addFour(variants, "1f482_1f3fd", "1f482_1f3fe", "1f482_1f3ff", "1f482_2640");
        ListHelper.addFour(variants, "1f482_1f3fb_2640", "1f482_1f3fc_2640", "1f482_1f3fd_2640", "1f482_1f3fe_2640");
        ListHelper.addFour(variants, "1f482_1f3ff_2640", "1f482_2642", "1f482_1f3fb_2642", "1f482_1f3fc_2642");
        ListHelper.addThree(variants, "1f482_1f3fd_2642", "1f482_1f3fe_2642", "1f482_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f482", variants, "1f481_1f3fb", "1f481_1f3fc");
        ListHelper.addFour(variants, "1f481_1f3fd", "1f481_1f3fe", "1f481_1f3ff", "1f481_2640");
        ListHelper.addFour(variants, "1f481_1f3fb_2640", "1f481_1f3fc_2640", "1f481_1f3fd_2640", "1f481_1f3fe_2640");
        ListHelper.addFour(variants, "1f481_1f3ff_2640", "1f481_2642", "1f481_1f3fb_2642", "1f481_1f3fc_2642");
        ListHelper.addThree(variants, "1f481_1f3fd_2642", "1f481_1f3fe_2642", "1f481_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f481", variants, "1f483_1f3fb", "1f483_1f3fc");
        ListHelper.addThree(variants, "1f483_1f3fd", "1f483_1f3fe", "1f483_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f483", variants, "1f486_1f3fb", "1f486_1f3fc");
        ListHelper.addFour(variants, "1f486_1f3fd", "1f486_1f3fe", "1f486_1f3ff", "1f486_2640");
        ListHelper.addFour(variants, "1f486_1f3fb_2640", "1f486_1f3fc_2640", "1f486_1f3fd_2640", "1f486_1f3fe_2640");
        ListHelper.addFour(variants, "1f486_1f3ff_2640", "1f486_2642", "1f486_1f3fb_2642", "1f486_1f3fc_2642");
        ListHelper.addThree(variants, "1f486_1f3fd_2642", "1f486_1f3fe_2642", "1f486_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f486", variants, "1f485_1f3fb", "1f485_1f3fc");
        ListHelper.addThree(variants, "1f485_1f3fd", "1f485_1f3fe", "1f485_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f485", variants, "1f487_1f3fb", "1f487_1f3fc");
        ListHelper.addFour(variants, "1f487_1f3fd", "1f487_1f3fe", "1f487_1f3ff", "1f487_2640");
        ListHelper.addFour(variants, "1f487_1f3fb_2640", "1f487_1f3fc_2640", "1f487_1f3fd_2640", "1f487_1f3fe_2640");
        ListHelper.addFour(variants, "1f487_1f3ff_2640", "1f487_2642", "1f487_1f3fb_2642", "1f487_1f3fc_2642");
        ListHelper.addThree(variants, "1f487_1f3fd_2642", "1f487_1f3fe_2642", "1f487_1f3ff_2642");
        // The "1f468" group is the largest. It has 2 seeded entries, 124 from the unbroken run of
        // fours, and 16 from the fours split over two lines, for 142 in all.
        variants = ListHelper.putAndStart(emojisByKey, "1f487", variants, "1f468_1f3fb", "1f468_1f3fc");
        // After the five tone forms, each further suffix appears bare and then with each of the
        // five tones, giving 6 entries per suffix. There are 4 hair suffixes and 16 others, so 20
        // × 6 = 120, plus the 5 plain tone forms, gives 125.
        ListHelper.addFour(variants, "1f468_1f3fd", "1f468_1f3fe", "1f468_1f3ff", "1f468_1f9b0");
        ListHelper.addFour(variants, "1f468_1f3fb_1f9b0", "1f468_1f3fc_1f9b0", "1f468_1f3fd_1f9b0", "1f468_1f3fe_1f9b0");
        ListHelper.addFour(variants, "1f468_1f3ff_1f9b0", "1f468_1f9b1", "1f468_1f3fb_1f9b1", "1f468_1f3fc_1f9b1");
        ListHelper.addFour(variants, "1f468_1f3fd_1f9b1", "1f468_1f3fe_1f9b1", "1f468_1f3ff_1f9b1", "1f468_1f9b3");
        ListHelper.addFour(variants, "1f468_1f3fb_1f9b3", "1f468_1f3fc_1f9b3", "1f468_1f3fd_1f9b3", "1f468_1f3fe_1f9b3");
        ListHelper.addFour(variants, "1f468_1f3ff_1f9b3", "1f468_1f9b2", "1f468_1f3fb_1f9b2", "1f468_1f3fc_1f9b2");
        ListHelper.addFour(variants, "1f468_1f3fd_1f9b2", "1f468_1f3fe_1f9b2", "1f468_1f3ff_1f9b2", "1f468_2695");
        ListHelper.addFour(variants, "1f468_1f3fb_2695", "1f468_1f3fc_2695", "1f468_1f3fd_2695", "1f468_1f3fe_2695");
        ListHelper.addFour(variants, "1f468_1f3ff_2695", "1f468_1f33e", "1f468_1f3fb_1f33e", "1f468_1f3fc_1f33e");
        ListHelper.addFour(variants, "1f468_1f3fd_1f33e", "1f468_1f3fe_1f33e", "1f468_1f3ff_1f33e", "1f468_1f373");
        ListHelper.addFour(variants, "1f468_1f3fb_1f373", "1f468_1f3fc_1f373", "1f468_1f3fd_1f373", "1f468_1f3fe_1f373");
        ListHelper.addFour(variants, "1f468_1f3ff_1f373", "1f468_1f393", "1f468_1f3fb_1f393", "1f468_1f3fc_1f393");
        ListHelper.addFour(variants, "1f468_1f3fd_1f393", "1f468_1f3fe_1f393", "1f468_1f3ff_1f393", "1f468_1f3a4");
        ListHelper.addFour(variants, "1f468_1f3fb_1f3a4", "1f468_1f3fc_1f3a4", "1f468_1f3fd_1f3a4", "1f468_1f3fe_1f3a4");
        ListHelper.addFour(variants, "1f468_1f3ff_1f3a4", "1f468_1f3eb", "1f468_1f3fb_1f3eb", "1f468_1f3fc_1f3eb");
        ListHelper.addFour(variants, "1f468_1f3fd_1f3eb", "1f468_1f3fe_1f3eb", "1f468_1f3ff_1f3eb", "1f468_1f3ed");
        ListHelper.addFour(variants, "1f468_1f3fb_1f3ed", "1f468_1f3fc_1f3ed", "1f468_1f3fd_1f3ed", "1f468_1f3fe_1f3ed");
        ListHelper.addFour(variants, "1f468_1f3ff_1f3ed", "1f468_1f4bb", "1f468_1f3fb_1f4bb", "1f468_1f3fc_1f4bb");
        ListHelper.addFour(variants, "1f468_1f3fd_1f4bb", "1f468_1f3fe_1f4bb", "1f468_1f3ff_1f4bb", "1f468_1f4bc");
        ListHelper.addFour(variants, "1f468_1f3fb_1f4bc", "1f468_1f3fc_1f4bc", "1f468_1f3fd_1f4bc", "1f468_1f3fe_1f4bc");
        ListHelper.addFour(variants, "1f468_1f3ff_1f4bc", "1f468_1f527", "1f468_1f3fb_1f527", "1f468_1f3fc_1f527");
        ListHelper.addFour(variants, "1f468_1f3fd_1f527", "1f468_1f3fe_1f527", "1f468_1f3ff_1f527", "1f468_1f52c");
        ListHelper.addFour(variants, "1f468_1f3fb_1f52c", "1f468_1f3fc_1f52c", "1f468_1f3fd_1f52c", "1f468_1f3fe_1f52c");
        ListHelper.addFour(variants, "1f468_1f3ff_1f52c", "1f468_1f3a8", "1f468_1f3fb_1f3a8", "1f468_1f3fc_1f3a8");
        ListHelper.addFour(variants, "1f468_1f3fd_1f3a8", "1f468_1f3fe_1f3a8", "1f468_1f3ff_1f3a8", "1f468_1f692");
        ListHelper.addFour(variants, "1f468_1f3fb_1f692", "1f468_1f3fc_1f692", "1f468_1f3fd_1f692", "1f468_1f3fe_1f692");
        ListHelper.addFour(variants, "1f468_1f3ff_1f692", "1f468_2708", "1f468_1f3fb_2708", "1f468_1f3fc_2708");
        ListHelper.addFour(variants, "1f468_1f3fd_2708", "1f468_1f3fe_2708", "1f468_1f3ff_2708", "1f468_1f680");
        ListHelper.addFour(variants, "1f468_1f3fb_1f680", "1f468_1f3fc_1f680", "1f468_1f3fd_1f680", "1f468_1f3fe_1f680");
        ListHelper.addFour(variants, "1f468_1f3ff_1f680", "1f468_2696", "1f468_1f3fb_2696", "1f468_1f3fc_2696");
        // The tail holds 2 couple forms and 15 family forms with no tone part. They still go under
        // "1f468" because it is their first part, even when a later part is another person.
        ListHelper.addFour(variants, "1f468_1f3fd_2696", "1f468_1f3fe_2696", "1f468_1f3ff_2696", "1f468_2764_1f468");
        ListHelper.addFour(variants, "1f468_2764_1f48b_1f468", "1f468_1f469_1f466", "1f468_1f469_1f467",
                "1f468_1f469_1f467_1f466");
        ListHelper.addFour(variants, "1f468_1f469_1f466_1f466", "1f468_1f469_1f467_1f467", "1f468_1f468_1f466",
                "1f468_1f468_1f467");
        ListHelper.addFour(variants, "1f468_1f468_1f467_1f466", "1f468_1f468_1f466_1f466", "1f468_1f468_1f467_1f467",
                "1f468_1f466");
        ListHelper.addFour(variants, "1f468_1f467", "1f468_1f467_1f466", "1f468_1f466_1f466", "1f468_1f467_1f467");
        variants = ListHelper.putAndStart(emojisByKey, "1f468", variants, "1f467_1f3fb", "1f467_1f3fc");
        ListHelper.addThree(variants, "1f467_1f3fd", "1f467_1f3fe", "1f467_1f3ff");
        // The "1f469" group: 2 seeded, 124 from the run of fours, 12 from the split fours, and 1
        // single add, for 139 in all. That is 125 tone and suffix forms, 4 couple forms and 10
        // family forms.
        variants = ListHelper.putAndStart(emojisByKey, "1f467", variants, "1f469_1f3fb", "1f469_1f3fc");
        ListHelper.addFour(variants, "1f469_1f3fd", "1f469_1f3fe", "1f469_1f3ff", "1f469_1f9b0");
        ListHelper.addFour(variants, "1f469_1f3fb_1f9b0", "1f469_1f3fc_1f9b0", "1f469_1f3fd_1f9b0", "1f469_1f3fe_1f9b0");
        ListHelper.addFour(variants, "1f469_1f3ff_1f9b0", "1f469_1f9b1", "1f469_1f3fb_1f9b1", "1f469_1f3fc_1f9b1");
        ListHelper.addFour(variants, "1f469_1f3fd_1f9b1", "1f469_1f3fe_1f9b1", "1f469_1f3ff_1f9b1", "1f469_1f9b3");
        ListHelper.addFour(variants, "1f469_1f3fb_1f9b3", "1f469_1f3fc_1f9b3", "1f469_1f3fd_1f9b3", "1f469_1f3fe_1f9b3");
        ListHelper.addFour(variants, "1f469_1f3ff_1f9b3", "1f469_1f9b2", "1f469_1f3fb_1f9b2", "1f469_1f3fc_1f9b2");
        ListHelper.addFour(variants, "1f469_1f3fd_1f9b2", "1f469_1f3fe_1f9b2", "1f469_1f3ff_1f9b2", "1f469_2695");
        ListHelper.addFour(variants, "1f469_1f3fb_2695", "1f469_1f3fc_2695", "1f469_1f3fd_2695", "1f469_1f3fe_2695");
        ListHelper.addFour(variants, "1f469_1f3ff_2695", "1f469_1f33e", "1f469_1f3fb_1f33e", "1f469_1f3fc_1f33e");
        ListHelper.addFour(variants, "1f469_1f3fd_1f33e", "1f469_1f3fe_1f33e", "1f469_1f3ff_1f33e", "1f469_1f373");
        ListHelper.addFour(variants, "1f469_1f3fb_1f373", "1f469_1f3fc_1f373", "1f469_1f3fd_1f373", "1f469_1f3fe_1f373");
        ListHelper.addFour(variants, "1f469_1f3ff_1f373", "1f469_1f393", "1f469_1f3fb_1f393", "1f469_1f3fc_1f393");
        ListHelper.addFour(variants, "1f469_1f3fd_1f393", "1f469_1f3fe_1f393", "1f469_1f3ff_1f393", "1f469_1f3a4");
        ListHelper.addFour(variants, "1f469_1f3fb_1f3a4", "1f469_1f3fc_1f3a4", "1f469_1f3fd_1f3a4", "1f469_1f3fe_1f3a4");
        ListHelper.addFour(variants, "1f469_1f3ff_1f3a4", "1f469_1f3eb", "1f469_1f3fb_1f3eb", "1f469_1f3fc_1f3eb");
        ListHelper.addFour(variants, "1f469_1f3fd_1f3eb", "1f469_1f3fe_1f3eb", "1f469_1f3ff_1f3eb", "1f469_1f3ed");
        ListHelper.addFour(variants, "1f469_1f3fb_1f3ed", "1f469_1f3fc_1f3ed", "1f469_1f3fd_1f3ed", "1f469_1f3fe_1f3ed");
        ListHelper.addFour(variants, "1f469_1f3ff_1f3ed", "1f469_1f4bb", "1f469_1f3fb_1f4bb", "1f469_1f3fc_1f4bb");
        ListHelper.addFour(variants, "1f469_1f3fd_1f4bb", "1f469_1f3fe_1f4bb", "1f469_1f3ff_1f4bb", "1f469_1f4bc");
        ListHelper.addFour(variants, "1f469_1f3fb_1f4bc", "1f469_1f3fc_1f4bc", "1f469_1f3fd_1f4bc", "1f469_1f3fe_1f4bc");
        ListHelper.addFour(variants, "1f469_1f3ff_1f4bc", "1f469_1f527", "1f469_1f3fb_1f527", "1f469_1f3fc_1f527");
        ListHelper.addFour(variants, "1f469_1f3fd_1f527", "1f469_1f3fe_1f527", "1f469_1f3ff_1f527", "1f469_1f52c");
        ListHelper.addFour(variants, "1f469_1f3fb_1f52c", "1f469_1f3fc_1f52c", "1f469_1f3fd_1f52c", "1f469_1f3fe_1f52c");
        ListHelper.addFour(variants, "1f469_1f3ff_1f52c", "1f469_1f3a8", "1f469_1f3fb_1f3a8", "1f469_1f3fc_1f3a8");
        ListHelper.addFour(variants, "1f469_1f3fd_1f3a8", "1f469_1f3fe_1f3a8", "1f469_1f3ff_1f3a8", "1f469_1f692");
        ListHelper.addFour(variants, "1f469_1f3fb_1f692", "1f469_1f3fc_1f692", "1f469_1f3fd_1f692", "1f469_1f3fe_1f692");
        ListHelper.addFour(variants, "1f469_1f3ff_1f692", "1f469_2708", "1f469_1f3fb_2708", "1f469_1f3fc_2708");
        ListHelper.addFour(variants, "1f469_1f3fd_2708", "1f469_1f3fe_2708", "1f469_1f3ff_2708", "1f469_1f680");
        ListHelper.addFour(variants, "1f469_1f3fb_1f680", "1f469_1f3fc_1f680", "1f469_1f3fd_1f680", "1f469_1f3fe_1f680");
        ListHelper.addFour(variants, "1f469_1f3ff_1f680", "1f469_2696", "1f469_1f3fb_2696", "1f469_1f3fc_2696");
        ListHelper.addFour(variants, "1f469_1f3fd_2696", "1f469_1f3fe_2696", "1f469_1f3ff_2696", "1f469_2764_1f468");
        ListHelper.addFour(variants, "1f469_2764_1f469", "1f469_2764_1f48b_1f468", "1f469_2764_1f48b_1f469",
                "1f469_1f469_1f466");
        ListHelper.addFour(variants, "1f469_1f469_1f467", "1f469_1f469_1f467_1f466", "1f469_1f469_1f466_1f466",
                "1f469_1f469_1f467_1f467");
        ListHelper.addFour(variants, "1f469_1f466", "1f469_1f467", "1f469_1f467_1f466", "1f469_1f466_1f466");
        variants.add("1f469_1f467_1f467");
        // Explicit close of "1f469". The next chain starts from a fresh list.
        emojisByKey.put("1f469", variants);
        variants = new ArrayList<>();
        // "1f3f3" holds a single entry, and the next call closes it.
        variants.add("1f3f3_1f308");
        variants = ListHelper.putAndStart(emojisByKey, "1f3f3", variants, "1f57a_1f3fb", "1f57a_1f3fc");
        ListHelper.addThree(variants, "1f57a_1f3fd", "1f57a_1f3ff", "1f57a_1f3fe");
        // "1f3f4" receives four entries: one two-part form and three long forms whose extra parts
        // are kept exactly as written. Its group key is still only the first part.
        variants = ListHelper.putAndStart(emojisByKey, "1f57a", variants, "1f3f4_2620",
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
        variants = ListHelper.putAndStart(emojisByKey, "0033", variants, "1f590_1f3fb", "1f590_1f3fc");
        ListHelper.addThree(variants, "1f590_1f3fd", "1f590_1f3fe", "1f590_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f590", variants, "1f9b5_1f3fb", "1f9b5_1f3fc");
        ListHelper.addThree(variants, "1f9b5_1f3fd", "1f9b5_1f3fe", "1f9b5_1f3ff");
        // Explicit close of the 5-entry "1f9b5" group.
        emojisByKey.put("1f9b5", variants);
        variants = new ArrayList<>();
        variants.add("0034_20e3");
        // "0034" is closed with one entry, and the call seeds the 17-entry "1f471" group, which
        // the explicit put below closes.
        variants = ListHelper.putAndStart(emojisByKey, "0034", variants, "1f471_1f3fb", "1f471_1f3fc");
        ListHelper.addFour(variants, "1f471_1f3fd", "1f471_1f3fe", "1f471_1f3ff", "1f471_2640");
        ListHelper.addFour(variants, "1f471_1f3fb_2640", "1f471_1f3fc_2640", "1f471_1f3fd_2640", "1f471_1f3fe_2640");
        ListHelper.addFour(variants, "1f471_1f3ff_2640", "1f471_2642", "1f471_1f3fb_2642", "1f471_1f3fc_2642");
        ListHelper.addThree(variants, "1f471_1f3fd_2642", "1f471_1f3fe_2642", "1f471_1f3ff_2642");
        emojisByKey.put("1f471", variants);
        variants = new ArrayList<>();
        variants.add("002a_20e3");
        // "002a" is closed with its single keycap entry, and a longer chain of tone groups
        // follows.
        variants = ListHelper.putAndStart(emojisByKey, "002a", variants, "1f9b6_1f3fb", "1f9b6_1f3fc");
        ListHelper.addThree(variants, "1f9b6_1f3fd", "1f9b6_1f3fe", "1f9b6_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f9b6", variants, "1f470_1f3fb", "1f470_1f3fc");
        ListHelper.addThree(variants, "1f470_1f3fd", "1f470_1f3fe", "1f470_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f470", variants, "1f473_1f3fb", "1f473_1f3fc");
        ListHelper.addFour(variants, "1f473_1f3fd", "1f473_1f3fe", "1f473_1f3ff", "1f473_2640");
        ListHelper.addFour(variants, "1f473_1f3fb_2640", "1f473_1f3fc_2640", "1f473_1f3fd_2640", "1f473_1f3fe_2640");
        ListHelper.addFour(variants, "1f473_1f3ff_2640", "1f473_2642", "1f473_1f3fb_2642", "1f473_1f3fc_2642");
        ListHelper.addThree(variants, "1f473_1f3fd_2642", "1f473_1f3fe_2642", "1f473_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f473", variants, "1f9b9_1f3fb", "1f9b9_1f3fc");
        ListHelper.addFour(variants, "1f9b9_1f3fd", "1f9b9_1f3fe", "1f9b9_1f3ff", "1f9b9_1f3fb_2640");
        ListHelper.addFour(variants, "1f9b9_2640", "1f9b9_1f3fc_2640", "1f9b9_1f3fd_2640", "1f9b9_1f3fe_2640");
        ListHelper.addFour(variants, "1f9b9_1f3ff_2640", "1f9b9_2642", "1f9b9_1f3fb_2642", "1f9b9_1f3fc_2642");
        ListHelper.addThree(variants, "1f9b9_1f3fd_2642", "1f9b9_1f3fe_2642", "1f9b9_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9b9", variants, "1f472_1f3fb", "1f472_1f3fc");
        ListHelper.addThree(variants, "1f472_1f3fd", "1f472_1f3fe", "1f472_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f472", variants, "1f9b8_1f3fb", "1f9b8_1f3fc");
        ListHelper.addFour(variants, "1f9b8_1f3fd", "1f9b8_1f3fe", "1f9b8_1f3ff", "1f9b8_2640");
        ListHelper.addFour(variants, "1f9b8_1f3fb_2640", "1f9b8_1f3fc_2640", "1f9b8_1f3fd_2640", "1f9b8_1f3fe_2640");
        ListHelper.addFour(variants, "1f9b8_1f3ff_2640", "1f9b8_2642", "1f9b8_1f3fb_2642", "1f9b8_1f3fc_2642");
        ListHelper.addThree(variants, "1f9b8_1f3fd_2642", "1f9b8_1f3fe_2642", "1f9b8_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9b8", variants, "1f596_1f3fb", "1f596_1f3fc");
        ListHelper.addThree(variants, "1f596_1f3fd", "1f596_1f3fe", "1f596_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f596", variants, "1f475_1f3fb", "1f475_1f3fc");
        ListHelper.addThree(variants, "1f475_1f3fd", "1f475_1f3fe", "1f475_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f475", variants, "1f595_1f3fb", "1f595_1f3fc");
        ListHelper.addThree(variants, "1f595_1f3fd", "1f595_1f3fe", "1f595_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f595", variants, "1f474_1f3fb", "1f474_1f3fc");
        ListHelper.addThree(variants, "1f474_1f3fd", "1f474_1f3fe", "1f474_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f474", variants, "1f477_1f3fb", "1f477_1f3fc");
        ListHelper.addFour(variants, "1f477_1f3fd", "1f477_1f3fe", "1f477_1f3ff", "1f477_2640");
        ListHelper.addFour(variants, "1f477_1f3fb_2640", "1f477_1f3fc_2640", "1f477_1f3fd_2640", "1f477_1f3fe_2640");
        ListHelper.addFour(variants, "1f477_1f3ff_2640", "1f477_2642", "1f477_1f3fb_2642", "1f477_1f3fc_2642");
        ListHelper.addThree(variants, "1f477_1f3fd_2642", "1f477_1f3fe_2642", "1f477_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f477", variants, "1f476_1f3fb", "1f476_1f3fc");
        ListHelper.addThree(variants, "1f476_1f3fd", "1f476_1f3fe", "1f476_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f476", variants, "261d_1f3fb", "261d_1f3fc");
        ListHelper.addThree(variants, "261d_1f3fd", "261d_1f3fe", "261d_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "261d", variants, "1f44b_1f3fb", "1f44b_1f3fc");
        ListHelper.addThree(variants, "1f44b_1f3fd", "1f44b_1f3fe", "1f44b_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44b", variants, "1f44a_1f3fb", "1f44a_1f3fc");
        ListHelper.addThree(variants, "1f44a_1f3fd", "1f44a_1f3fe", "1f44a_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44a", variants, "1f44d_1f3fb", "1f44d_1f3fc");
        ListHelper.addThree(variants, "1f44d_1f3fd", "1f44d_1f3fe", "1f44d_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44d", variants, "1f6c0_1f3fb", "1f6c0_1f3fc");
        ListHelper.addThree(variants, "1f6c0_1f3fd", "1f6c0_1f3fe", "1f6c0_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f6c0", variants, "1f44c_1f3fb", "1f44c_1f3fc");
        ListHelper.addThree(variants, "1f44c_1f3fd", "1f44c_1f3fe", "1f44c_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44c", variants, "1f44f_1f3fb", "1f44f_1f3fc");
        ListHelper.addThree(variants, "1f44f_1f3fd", "1f44f_1f3fe", "1f44f_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44f", variants, "1f44e_1f3fb", "1f44e_1f3fc");
        ListHelper.addThree(variants, "1f44e_1f3fd", "1f44e_1f3fe", "1f44e_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f44e", variants, "1f466_1f3fb", "1f466_1f3fc");
        ListHelper.addThree(variants, "1f466_1f3fd", "1f466_1f3fe", "1f466_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f466", variants, "1f446_1f3fb", "1f446_1f3fc");
        ListHelper.addThree(variants, "1f446_1f3fd", "1f446_1f3fe", "1f446_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f446", variants, "1f448_1f3fb", "1f448_1f3fc");
        ListHelper.addThree(variants, "1f448_1f3fd", "1f448_1f3fe", "1f448_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f448", variants, "1f447_1f3fb", "1f447_1f3fc");
        ListHelper.addThree(variants, "1f447_1f3fd", "1f447_1f3fe", "1f447_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f447", variants, "1f449_1f3fb", "1f449_1f3fc");
        ListHelper.addThree(variants, "1f449_1f3fd", "1f449_1f3fe", "1f449_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f449", variants, "1f6b4_1f3fb", "1f6b4_1f3fc");
        ListHelper.addFour(variants, "1f6b4_1f3fd", "1f6b4_1f3fe", "1f6b4_1f3ff", "1f6b4_2640");
        ListHelper.addFour(variants, "1f6b4_1f3fb_2640", "1f6b4_1f3fc_2640", "1f6b4_1f3fd_2640", "1f6b4_1f3fe_2640");
        ListHelper.addFour(variants, "1f6b4_1f3ff_2640", "1f6b4_2642", "1f6b4_1f3fb_2642", "1f6b4_1f3fc_2642");
        ListHelper.addThree(variants, "1f6b4_1f3fd_2642", "1f6b4_1f3fe_2642", "1f6b4_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f6b4", variants, "1f6b6_1f3fb", "1f6b6_1f3fc");
        ListHelper.addFour(variants, "1f6b6_1f3fd", "1f6b6_1f3fe", "1f6b6_1f3ff", "1f6b6_2640");
        ListHelper.addFour(variants, "1f6b6_1f3fb_2640", "1f6b6_1f3fc_2640", "1f6b6_1f3fd_2640", "1f6b6_1f3fe_2640");
        ListHelper.addFour(variants, "1f6b6_1f3ff_2640", "1f6b6_2642", "1f6b6_1f3fb_2642", "1f6b6_1f3fc_2642");
        ListHelper.addThree(variants, "1f6b6_1f3fd_2642", "1f6b6_1f3fe_2642", "1f6b6_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f6b6", variants, "1f6b5_1f3fb", "1f6b5_1f3fc");
        ListHelper.addFour(variants, "1f6b5_1f3fd", "1f6b5_1f3fe", "1f6b5_1f3ff", "1f6b5_2640");
        ListHelper.addFour(variants, "1f6b5_1f3fb_2640", "1f6b5_1f3fc_2640", "1f6b5_1f3fd_2640", "1f6b5_1f3fe_2640");
        ListHelper.addFour(variants, "1f6b5_1f3ff_2640", "1f6b5_2642", "1f6b5_1f3fb_2642", "1f6b5_1f3fc_2642");
        ListHelper.addThree(variants, "1f6b5_1f3fd_2642", "1f6b5_1f3fe_2642", "1f6b5_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f6b5", variants, "1f450_1f3fb", "1f450_1f3fc");
        ListHelper.addThree(variants, "1f450_1f3fd", "1f450_1f3fe", "1f450_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f450", variants, "1f3cb_1f3fb", "1f3cb_1f3fc");
        ListHelper.addFour(variants, "1f3cb_1f3fd", "1f3cb_1f3fe", "1f3cb_1f3ff", "1f3cb_2640");
        ListHelper.addFour(variants, "1f3cb_1f3fb_2640", "1f3cb_1f3fc_2640", "1f3cb_1f3fd_2640", "1f3cb_1f3fe_2640");
        ListHelper.addFour(variants, "1f3cb_1f3ff_2640", "1f3cb_2642", "1f3cb_1f3fb_2642", "1f3cb_1f3fc_2642");
        ListHelper.addThree(variants, "1f3cb_1f3fd_2642", "1f3cb_1f3fe_2642", "1f3cb_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f3cb", variants, "1f574_1f3fb", "1f574_1f3fc");
        ListHelper.addThree(variants, "1f574_1f3fd", "1f574_1f3fe", "1f574_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f574", variants, "1f3ca_1f3fb", "1f3ca_1f3fc");
        ListHelper.addFour(variants, "1f3ca_1f3fd", "1f3ca_1f3fe", "1f3ca_1f3ff", "1f3ca_2640");
        ListHelper.addFour(variants, "1f3ca_1f3fb_2640", "1f3ca_1f3fc_2640", "1f3ca_1f3fd_2640", "1f3ca_1f3fe_2640");
        ListHelper.addFour(variants, "1f3ca_1f3ff_2640", "1f3ca_2642", "1f3ca_1f3fb_2642", "1f3ca_1f3fc_2642");
        ListHelper.addThree(variants, "1f3ca_1f3fd_2642", "1f3ca_1f3fe_2642", "1f3ca_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f3ca", variants, "1f3cc_1f3fb", "1f3cc_1f3fc");
        ListHelper.addFour(variants, "1f3cc_1f3fd", "1f3cc_1f3fe", "1f3cc_1f3ff", "1f3cc_2640");
        ListHelper.addFour(variants, "1f3cc_1f3fb_2640", "1f3cc_1f3fc_2640", "1f3cc_1f3fd_2640", "1f3cc_1f3fe_2640");
        ListHelper.addFour(variants, "1f3cc_1f3ff_2640", "1f3cc_2642", "1f3cc_1f3fb_2642", "1f3cc_1f3fc_2642");
        ListHelper.addThree(variants, "1f3cc_1f3fd_2642", "1f3cc_1f3fe_2642", "1f3cc_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f3cc", variants, "1f575_1f3fb", "1f575_1f3fc");
        ListHelper.addFour(variants, "1f575_1f3fd", "1f575_1f3fe", "1f575_1f3ff", "1f575_2640");
        ListHelper.addFour(variants, "1f575_1f3fb_2640", "1f575_1f3fc_2640", "1f575_1f3fd_2640", "1f575_1f3fe_2640");
        ListHelper.addFour(variants, "1f575_1f3ff_2640", "1f575_2642", "1f575_1f3fb_2642", "1f575_1f3fc_2642");
        ListHelper.addThree(variants, "1f575_1f3fd_2642", "1f575_1f3fe_2642", "1f575_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f575", variants, "26f9_1f3fb", "26f9_1f3fc");
        ListHelper.addFour(variants, "26f9_1f3fd", "26f9_1f3fe", "26f9_1f3ff", "26f9_2640");
        ListHelper.addFour(variants, "26f9_1f3fb_2640", "26f9_1f3fc_2640", "26f9_1f3fd_2640", "26f9_1f3fe_2640");
        ListHelper.addFour(variants, "26f9_1f3ff_2640", "26f9_2642", "26f9_1f3fb_2642", "26f9_1f3fc_2642");
        ListHelper.addThree(variants, "26f9_1f3fd_2642", "26f9_1f3fe_2642", "26f9_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "26f9", variants, "1f3c2_1f3fb", "1f3c2_1f3fc");
        ListHelper.addThree(variants, "1f3c2_1f3fd", "1f3c2_1f3fe", "1f3c2_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f3c2", variants, "1f3c4_1f3fb", "1f3c4_1f3fc");
        ListHelper.addFour(variants, "1f3c4_1f3fd", "1f3c4_1f3fe", "1f3c4_1f3ff", "1f3c4_2640");
        ListHelper.addFour(variants, "1f3c4_1f3fb_2640", "1f3c4_1f3fc_2640", "1f3c4_1f3fd_2640", "1f3c4_1f3fe_2640");
        ListHelper.addFour(variants, "1f3c4_1f3ff_2640", "1f3c4_2642", "1f3c4_1f3fb_2642", "1f3c4_1f3fc_2642");
        ListHelper.addThree(variants, "1f3c4_1f3fd_2642", "1f3c4_1f3fe_2642", "1f3c4_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f3c4", variants, "1f3c3_1f3fb", "1f3c3_1f3fc");
        ListHelper.addFour(variants, "1f3c3_1f3fd", "1f3c3_1f3fe", "1f3c3_1f3ff", "1f3c3_2640");
        ListHelper.addFour(variants, "1f3c3_1f3fb_2640", "1f3c3_1f3fc_2640", "1f3c3_1f3fd_2640", "1f3c3_1f3fe_2640");
        ListHelper.addFour(variants, "1f3c3_1f3ff_2640", "1f3c3_2642", "1f3c3_1f3fb_2642", "1f3c3_1f3fc_2642");
        ListHelper.addThree(variants, "1f3c3_1f3fd_2642", "1f3c3_1f3fe_2642", "1f3c3_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f3c3", variants, "1f6a3_1f3fb", "1f6a3_1f3fc");
        ListHelper.addFour(variants, "1f6a3_1f3fd", "1f6a3_1f3fe", "1f6a3_1f3ff", "1f6a3_2640");
        ListHelper.addFour(variants, "1f6a3_1f3fb_2640", "1f6a3_1f3fc_2640", "1f6a3_1f3fd_2640", "1f6a3_1f3fe_2640");
        ListHelper.addFour(variants, "1f6a3_1f3ff_2640", "1f6a3_2642", "1f6a3_1f3fb_2642", "1f6a3_1f3fc_2642");
        ListHelper.addThree(variants, "1f6a3_1f3fd_2642", "1f6a3_1f3fe_2642", "1f6a3_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f6a3", variants, "1f3c7_1f3fb", "1f3c7_1f3fc");
        ListHelper.addThree(variants, "1f3c7_1f3fd", "1f3c7_1f3fe", "1f3c7_1f3ff");
        // The "1f1fa" group: 2+4+1 = 7 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f3c7", variants, "1f1fa_1f1ec", "1f1fa_1f1e6");
        ListHelper.addFour(variants, "1f1fa_1f1f8", "1f1fa_1f1fe", "1f1fa_1f1ff", "1f1fa_1f1f2");
        variants.add("1f1fa_1f1f3");
        // Nothing is added before the next call, so "1f1fc" is stored with only its 2 seeded
        // pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1fa", variants, "1f1fc_1f1f8", "1f1fc_1f1eb");
        // The "1f1fb" group: 2+4+1 = 7 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1fc", variants, "1f1fb_1f1ec", "1f1fb_1f1e8");
        ListHelper.addFour(variants, "1f1fb_1f1ee", "1f1fb_1f1fa", "1f1fb_1f1e6", "1f1fb_1f1ea");
        variants.add("1f1fb_1f1f3");
        // "1f1fe" gets just the 2 seeded pairs. The explicit put closes it because the chain ends
        // here.
        variants = ListHelper.putAndStart(emojisByKey, "1f1fb", variants, "1f1fe_1f1f9", "1f1fe_1f1ea");
        emojisByKey.put("1f1fe", variants);
        variants = new ArrayList<>();
        variants.add("1f1fd_1f1f0");
        // "1f1fd" is closed with one pair, and the call seeds the 5-entry "1f442" group.
        variants = ListHelper.putAndStart(emojisByKey, "1f1fd", variants, "1f442_1f3fb", "1f442_1f3fc");
        ListHelper.addThree(variants, "1f442_1f3fd", "1f442_1f3fe", "1f442_1f3ff");
        emojisByKey.put("1f442", variants);
        variants = new ArrayList<>();
        variants.add("1f441_1f5e8");
        // "1f441" is closed with one entry. "1f1ff" then gets 2 seeded pairs plus 1 add, for 3.
        variants = ListHelper.putAndStart(emojisByKey, "1f441", variants, "1f1ff_1f1e6", "1f1ff_1f1f2");
        variants.add("1f1ff_1f1fc");
        variants = ListHelper.putAndStart(emojisByKey, "1f1ff", variants, "1f443_1f3fb", "1f443_1f3fc");
        ListHelper.addThree(variants, "1f443_1f3fd", "1f443_1f3fe", "1f443_1f3ff");
        variants = ListHelper.putAndStart(emojisByKey, "1f443", variants, "1f9da_1f3fb", "1f9da_1f3fc");
        ListHelper.addFour(variants, "1f9da_1f3fd", "1f9da_1f3fe", "1f9da_1f3ff", "1f9da_2640");
        ListHelper.addFour(variants, "1f9da_1f3fb_2640", "1f9da_1f3fc_2640", "1f9da_1f3fd_2640", "1f9da_1f3fe_2640");
        ListHelper.addFour(variants, "1f9da_1f3ff_2640", "1f9da_2642", "1f9da_1f3fb_2642", "1f9da_1f3fc_2642");
        ListHelper.addThree(variants, "1f9da_1f3fd_2642", "1f9da_1f3fe_2642", "1f9da_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9da", variants, "1f9dc_1f3fb", "1f9dc_1f3fc");
        ListHelper.addFour(variants, "1f9dc_1f3fd", "1f9dc_1f3fe", "1f9dc_1f3ff", "1f9dc_2640");
        ListHelper.addFour(variants, "1f9dc_1f3fb_2640", "1f9dc_1f3fc_2640", "1f9dc_1f3fd_2640", "1f9dc_1f3fe_2640");
        ListHelper.addFour(variants, "1f9dc_1f3ff_2640", "1f9dc_2642", "1f9dc_1f3fb_2642", "1f9dc_1f3fc_2642");
        ListHelper.addThree(variants, "1f9dc_1f3fd_2642", "1f9dc_1f3fe_2642", "1f9dc_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9dc", variants, "1f9db_1f3fb", "1f9db_1f3fc");
        ListHelper.addFour(variants, "1f9db_1f3fd", "1f9db_1f3fe", "1f9db_1f3ff", "1f9db_2640");
        ListHelper.addFour(variants, "1f9db_1f3fb_2640", "1f9db_1f3fc_2640", "1f9db_1f3fd_2640", "1f9db_1f3fe_2640");
        ListHelper.addFour(variants, "1f9db_1f3ff_2640", "1f9db_2642", "1f9db_1f3fb_2642", "1f9db_1f3fc_2642");
        ListHelper.addThree(variants, "1f9db_1f3fd_2642", "1f9db_1f3fe_2642", "1f9db_1f3ff_2642");
        // "1f9de" gets only its two gender forms and no tone forms. "1f9df" and "1f93c" below
        // follow the same 2-entry pattern.
        variants = ListHelper.putAndStart(emojisByKey, "1f9db", variants, "1f9de_2640", "1f9de_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f9de", variants, "1f9dd_1f3fb", "1f9dd_1f3fc");
        ListHelper.addFour(variants, "1f9dd_1f3fd", "1f9dd_1f3fe", "1f9dd_1f3ff", "1f9dd_2640");
        ListHelper.addFour(variants, "1f9dd_1f3fb_2640", "1f9dd_1f3fc_2640", "1f9dd_1f3fd_2640", "1f9dd_1f3fe_2640");
        ListHelper.addFour(variants, "1f9dd_1f3ff_2640", "1f9dd_2642", "1f9dd_1f3fb_2642", "1f9dd_1f3fc_2642");
        ListHelper.addThree(variants, "1f9dd_1f3fd_2642", "1f9dd_1f3fe_2642", "1f9dd_1f3ff_2642");
        // The "1f1f1" group: 2+8+1 = 11 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f9dd", variants, "1f1f1_1f1e6", "1f1f1_1f1fb");
        ListHelper.addFour(variants, "1f1f1_1f1e7", "1f1f1_1f1f8", "1f1f1_1f1f7", "1f1f1_1f1fe");
        ListHelper.addFour(variants, "1f1f1_1f1ee", "1f1f1_1f1f9", "1f1f1_1f1fa", "1f1f1_1f1f0");
        variants.add("1f1f1_1f1e8");
        variants = ListHelper.putAndStart(emojisByKey, "1f1f1", variants, "1f9df_2640", "1f9df_2642");
        // The "1f1f0" group: 2+8+1 = 11 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f9df", variants, "1f1f0_1f1ed", "1f1f0_1f1fe");
        ListHelper.addFour(variants, "1f1f0_1f1f2", "1f1f0_1f1ff", "1f1f0_1f1ea", "1f1f0_1f1ee");
        ListHelper.addFour(variants, "1f1f0_1f1fc", "1f1f0_1f1ec", "1f1f0_1f1f5", "1f1f0_1f1f7");
        variants.add("1f1f0_1f1f3");
        // The "1f1f3" group: 2+8+2 = 12 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f0", variants, "1f1f3_1f1e6", "1f1f3_1f1f7");
        ListHelper.addFour(variants, "1f1f3_1f1f5", "1f1f3_1f1f1", "1f1f3_1f1e8", "1f1f3_1f1ff");
        ListHelper.addFour(variants, "1f1f3_1f1ee", "1f1f3_1f1ea", "1f1f3_1f1ec", "1f1f3_1f1fa");
        variants.add("1f1f3_1f1eb");
        variants.add("1f1f3_1f1f4");
        // The "1f1f2" group: 2+20+1 = 23 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f3", variants, "1f1f2_1f1f4", "1f1f2_1f1f0");
        ListHelper.addFour(variants, "1f1f2_1f1ec", "1f1f2_1f1fc", "1f1f2_1f1fe", "1f1f2_1f1fb");
        ListHelper.addFour(variants, "1f1f2_1f1f1", "1f1f2_1f1f9", "1f1f2_1f1ed", "1f1f2_1f1f6");
        ListHelper.addFour(variants, "1f1f2_1f1f7", "1f1f2_1f1fa", "1f1f2_1f1fd", "1f1f2_1f1e9");
        ListHelper.addFour(variants, "1f1f2_1f1e8", "1f1f2_1f1f3", "1f1f2_1f1ea", "1f1f2_1f1f8");
        ListHelper.addFour(variants, "1f1f2_1f1e6", "1f1f2_1f1ff", "1f1f2_1f1f2", "1f1f2_1f1f5");
        variants.add("1f1f2_1f1eb");
        // The "1f1f5" group: 2+12 = 14 pairs, closed by the explicit put because the chain ends.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f2", variants, "1f1f5_1f1eb", "1f1f5_1f1f0");
        ListHelper.addFour(variants, "1f1f5_1f1fc", "1f1f5_1f1f8", "1f1f5_1f1e6", "1f1f5_1f1ec");
        ListHelper.addFour(variants, "1f1f5_1f1fe", "1f1f5_1f1ea", "1f1f5_1f1ed", "1f1f5_1f1f3");
        ListHelper.addFour(variants, "1f1f5_1f1f1", "1f1f5_1f1f9", "1f1f5_1f1f7", "1f1f5_1f1f2");
        emojisByKey.put("1f1f5", variants);
        variants = new ArrayList<>();
        variants.add("1f1f4_1f1f2");
        // "1f1f4" is closed with one pair. "1f1f7" gets 2+3 = 5 and is closed explicitly.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f4", variants, "1f1f7_1f1ea", "1f1f7_1f1f4");
        ListHelper.addThree(variants, "1f1f7_1f1fa", "1f1f7_1f1fc", "1f1f7_1f1f8");
        emojisByKey.put("1f1f7", variants);
        variants = new ArrayList<>();
        variants.add("1f1f6_1f1e6");
        // The "1f1f9" group: 2+12+3 = 17 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f6", variants, "1f1f9_1f1e9", "1f1f9_1f1eb");
        ListHelper.addFour(variants, "1f1f9_1f1fc", "1f1f9_1f1ef", "1f1f9_1f1ff", "1f1f9_1f1ed");
        ListHelper.addFour(variants, "1f1f9_1f1f1", "1f1f9_1f1ec", "1f1f9_1f1f0", "1f1f9_1f1f4");
        ListHelper.addFour(variants, "1f1f9_1f1f9", "1f1f9_1f1f3", "1f1f9_1f1f7", "1f1f9_1f1f2");
        ListHelper.addThree(variants, "1f1f9_1f1e8", "1f1f9_1f1fb", "1f1f9_1f1e6");
        // The "1f1f8" group: 2+16+3 = 21 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1f9", variants, "1f1f8_1f1fb", "1f1f8_1f1f2");
        ListHelper.addFour(variants, "1f1f8_1f1f9", "1f1f8_1f1e6", "1f1f8_1f1f3", "1f1f8_1f1e8");
        ListHelper.addFour(variants, "1f1f8_1f1f1", "1f1f8_1f1ec", "1f1f8_1f1fd", "1f1f8_1f1f0");
        ListHelper.addFour(variants, "1f1f8_1f1ee", "1f1f8_1f1e7", "1f1f8_1f1f4", "1f1f8_1f1f8");
        ListHelper.addFour(variants, "1f1f8_1f1ed", "1f1f8_1f1e9", "1f1f8_1f1f7", "1f1f8_1f1ff");
        ListHelper.addThree(variants, "1f1f8_1f1ea", "1f1f8_1f1fe", "1f1f8_1f1ef");
        variants = ListHelper.putAndStart(emojisByKey, "1f1f8", variants, "1f93d_1f3fb", "1f93d_1f3fc");
        ListHelper.addFour(variants, "1f93d_1f3fd", "1f93d_1f3fe", "1f93d_1f3ff", "1f93d_2640");
        ListHelper.addFour(variants, "1f93d_1f3fb_2640", "1f93d_1f3fc_2640", "1f93d_1f3fd_2640", "1f93d_1f3fe_2640");
        ListHelper.addFour(variants, "1f93d_1f3ff_2640", "1f93d_2642", "1f93d_1f3fb_2642", "1f93d_1f3fc_2642");
        ListHelper.addThree(variants, "1f93d_1f3fd_2642", "1f93d_1f3fe_2642", "1f93d_1f3ff_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f93d", variants, "1f93c_2640", "1f93c_2642");
        variants = ListHelper.putAndStart(emojisByKey, "1f93c", variants, "1f93e_1f3fb", "1f93e_1f3fc");
        ListHelper.addFour(variants, "1f93e_1f3fd", "1f93e_1f3fe", "1f93e_1f3ff", "1f93e_2640");
        ListHelper.addFour(variants, "1f93e_1f3fb_2640", "1f93e_1f3fc_2640", "1f93e_1f3fd_2640", "1f93e_1f3fe_2640");
        ListHelper.addFour(variants, "1f93e_1f3ff_2640", "1f93e_2642", "1f93e_1f3fb_2642", "1f93e_1f3fc_2642");
        ListHelper.addThree(variants, "1f93e_1f3fd_2642", "1f93e_1f3fe_2642", "1f93e_1f3ff_2642");
        // The "1f1eb" group: 2+4 = 6 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f93e", variants, "1f1eb_1f1f0", "1f1eb_1f1f4");
        ListHelper.addFour(variants, "1f1eb_1f1ef", "1f1eb_1f1ee", "1f1eb_1f1f7", "1f1eb_1f1f2");
        // The "1f1ea" group: 2+4+3 = 9 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1eb", variants, "1f1ea_1f1e8", "1f1ea_1f1ec");
        ListHelper.addFour(variants, "1f1ea_1f1f7", "1f1ea_1f1ea", "1f1ea_1f1f9", "1f1ea_1f1fa");
        ListHelper.addThree(variants, "1f1ea_1f1f8", "1f1ea_1f1ed", "1f1ea_1f1e6");
        // The "1f1ed" group: 2+4 = 6 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1ea", variants, "1f1ed_1f1f7", "1f1ed_1f1f9");
        ListHelper.addFour(variants, "1f1ed_1f1f3", "1f1ed_1f1f0", "1f1ed_1f1fa", "1f1ed_1f1f2");
        // The "1f1ec" group: 2+16+1 = 19 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1ed", variants, "1f1ec_1f1f6", "1f1ec_1f1eb");
        ListHelper.addFour(variants, "1f1ec_1f1e6", "1f1ec_1f1f2", "1f1ec_1f1ea", "1f1ec_1f1ed");
        ListHelper.addFour(variants, "1f1ec_1f1ee", "1f1ec_1f1f7", "1f1ec_1f1f1", "1f1ec_1f1e9");
        ListHelper.addFour(variants, "1f1ec_1f1f5", "1f1ec_1f1fa", "1f1ec_1f1f9", "1f1ec_1f1ec");
        ListHelper.addFour(variants, "1f1ec_1f1f3", "1f1ec_1f1fc", "1f1ec_1f1fe", "1f1ec_1f1f8");
        variants.add("1f1ec_1f1e7");
        // The "1f1ef" group: 2 seeded plus 2 single adds, for 4 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1ec", variants, "1f1ef_1f1f2", "1f1ef_1f1f5");
        variants.add("1f1ef_1f1ea");
        variants.add("1f1ef_1f1f4");
        // The "1f1ee" group: 2+8+1 = 11 pairs.
        variants = ListHelper.putAndStart(emojisByKey, "1f1ef", variants, "1f1ee_1f1f4", "1f1ee_1f1e8");
        ListHelper.addFour(variants, "1f1ee_1f1f8", "1f1ee_1f1f3", "1f1ee_1f1e9", "1f1ee_1f1f7");
        ListHelper.addFour(variants, "1f1ee_1f1f6", "1f1ee_1f1ea", "1f1ee_1f1f2", "1f1ee_1f1f1");
        variants.add("1f1ee_1f1f9");
        // The last chain ends here. Without this put, the "1f1ee" group would never reach the map.
        emojisByKey.put("1f1ee", variants);
        System.currentTimeMillis();
    }
}
