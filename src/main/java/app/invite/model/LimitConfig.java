/*
 * Two texts with line, height and character limits preset.
 */
package app.invite.model;

public class LimitConfig {
    public String primaryText;
    public String secondaryText;
    public int maxLines = 24;
    public int maxHeight = 480;
    public int maxChars = 2000;
}
