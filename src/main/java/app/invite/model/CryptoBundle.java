package app.invite.model;

/**
 * One end-to-end encrypted body for one device, with the keys the receiving device needs to
 * build the session (sent along until the other side answers). Every field may stay null.
 */
public class CryptoBundle {

    public String userJid;
    public String deviceId;
    public String target;
    public String encryptedBody;
    public String identityKey;
    public String ratchetKey;
    public String oneTimePreKey;

}
