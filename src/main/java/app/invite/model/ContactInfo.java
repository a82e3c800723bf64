/*
 * Plain holder for one contact's name, phone, e-mail and company, with no logic.
 */
package app.invite.model;

public class ContactInfo {

    public String name;
    public String phone;
    public String email;
    public String company;

}
