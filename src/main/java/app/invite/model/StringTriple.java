/*
 * Mutable holder for three strings, set by the constructor and reassignable later.
 */
package app.invite.model;

public class StringTriple {

    public String first;
    public String second;
    public String third;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
