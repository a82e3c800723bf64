/*
 * Plain pair of a title and a description text, with no logic.
 */
package app.invite.model;

public class LabeledText {
    public String title;
    public String description;
}
