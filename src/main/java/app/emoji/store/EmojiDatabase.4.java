package app.emoji.store;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database helper that also keeps an in-memory table from an emoji key to the keys of its toned
 * forms. Keys and variants are lower-case hex segments joined by underscores, such as "1f64b" or
 * "1f9da_2640". A segment can be four hex digits ("270b", "26f9") or five ("1f64b"), so code that
 * takes keys apart must split on the underscore, not at fixed widths.
 */
public class EmojiDatabase extends SQLiteOpenHelper {
    /**
     * Null until initVariants() runs, and replaced by a new map on every later call. Lookups use
     * String.equals, so they are exact and case-sensitive: "1F64B" or a key with an extra segment
     * does not match. A key with no entry gives null from HashMap.get, not an empty list. The
     * lists are the same ArrayList objects built below, so a caller that changes one changes what
     * every later lookup of that key returns.
     */
    public Map<String, List<String>> keywordsByKey;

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

}
