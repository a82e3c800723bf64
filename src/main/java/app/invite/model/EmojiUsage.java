/*
 * Record of one emoji with its database id and use count; toString prints all three fields on one
 * line.
 */
package app.invite.model;

public class EmojiUsage {

    public long dbId;
    public String emoji;
    public long useCount;

    @Override
    public String toString() {
        return new StringBuilder()
                .append("DbId: ").append(dbId)
                .append(" Emoji: ").append(emoji)
                .append(" UseCount: ").append(useCount)
                .toString();
    }
}
