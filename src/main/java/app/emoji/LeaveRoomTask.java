/*
 * Leaves one group chat room for an account when run. It gets the account's XMPP manager through
 * the shared ApiClient, finds the room's MultiUserChat in the manager's map by JID, drops that map
 * entry, and then leaves the room if it is still joined. A missing connection or a failed leave
 * triggers a reconnect instead of an error.
 */
package app.emoji;

import app.util.MediaUtils;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.xmpp.XmppManager;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class LeaveRoomTask implements Runnable {
    public final ApiClient service;
    public final String chatJid;
    public final Account account;

    public LeaveRoomTask(ApiClient service, Account account, String chatJid) {
        this.service = service;
        this.account = account;
        this.chatJid = chatJid;
    }

    @Override // java.lang.Runnable
    public void run() {
        XmppManager xmppManager;
        // Without a network, or with no manager for this account, the task ends silently and
        // changes nothing.
        if (!MediaUtils.isNetworkAvailable(this.service.context) || (xmppManager = this.service.getXmppManager(this.account, false)) == null) {
            return;
        }
        String chatJid = this.chatJid;
        AbstractXMPPConnection connection = xmppManager.connection;
        if (connection == null) {
            xmppManager.reconnect();
        } else if (connection.isConnected() && xmppManager.connection.isAuthenticated()) {
            MultiUserChat multiUserChat;
            synchronized (xmppManager.multiUserChats) {
                multiUserChat = xmppManager.multiUserChats.get(chatJid);
            }
            if (multiUserChat != null) {
                // The entry is removed before leaving, whether or not the room is joined, so a
                // failed leave still drops it from the map.
                synchronized (xmppManager.multiUserChats) {
                    xmppManager.multiUserChats.remove(chatJid);
                }
                if (multiUserChat.isJoined()) {
                    try {
                        multiUserChat.leave();
                    } catch (SmackException.NotConnectedException e) {
                        // Both failures of leave() end in a reconnect, and by then the map entry
                        // is already gone.
                        xmppManager.reconnect();
                    } catch (InterruptedException e) {
                        xmppManager.reconnect();
                    }
                }
            }
        }
    }
}
