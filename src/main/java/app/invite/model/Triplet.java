/*
 * Three public int values set together by the constructor and freely changed afterwards; equality
 * and hashing are Object's.
 */
package app.invite.model;

public class Triplet {

    public int first;
    public int second;
    public int third;

    public Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


}
