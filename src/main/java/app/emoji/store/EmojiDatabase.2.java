package app.emoji.store;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.Spannable;
import app.invite.model.EmojiUsage;
import app.util.MessageTextFormatter;
import java.util.List;
import java.util.Map;

public class EmojiDatabase extends SQLiteOpenHelper {


    public final int emojiSize;
    public List<String> categories;

    public int hexDigits;
    public Map<String, Integer> emojiDrawables;
    public Map<String, List<String>> emojisByKey;
    public Map<String, List<String>> aliasesByKey;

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

    public static Resources appResources;
    public static String packageName;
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

                    // Keys are joined with "_", e.g. 270A_1F3FC_FE0F
                    while(nextStringPosition < length) {

                        matchFound = false;
                        int partnerCodePoint = input.codePointAt(nextStringPosition);
                        int partnerCharLength = Character.charCount(partnerCodePoint);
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
                            // longer candidate may also match, e.g. 270a_1f3fc and then
                            // 270a_1f3fc_fe0f.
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
}
