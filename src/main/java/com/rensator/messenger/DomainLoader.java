/*
 * Runs on a worker thread started by AccountUpdater. It calls the server's "company"/"getDomains"
 * method with the current account's JID and stores the parsed strings on the activity. A
 * MessageServerException posts ShowDomainErrorTask to the UI thread. Whenever the activity then
 * holds a non-empty list, ApplyDomainsTask applies it on the UI thread.
 */
package com.rensator.messenger;

import app.emoji.ApiClient2;
import app.error.MessageServerException;

import java.util.HashMap;

public class DomainLoader implements Runnable {

        public final AccountUpdater accountUpdater;

        public DomainLoader(AccountUpdater accountUpdater) {
            this.accountUpdater = accountUpdater;
        }

        @Override
        public void run() {
            try {
                ApiClient2 connection = accountUpdater.activity.session.apiClient2;
                String jid = accountUpdater.account.getJid();
                HashMap<String, Object> params = new HashMap<>();
                params.put("userJid", jid);
                // On failure this assignment is skipped, and emailDomains keeps whatever value it
                // had before.
                accountUpdater.activity.emailDomains =
                        connection.parseStrings(connection.invoke("company", "getDomains", params));
            } catch (MessageServerException error) {
                accountUpdater.activity.runOnUiThread(new ShowDomainErrorTask(this));
            }
            // The check runs after the catch block as well, so a list that was already present is
            // still applied after an error.
            if(accountUpdater.activity.emailDomains != null && !accountUpdater.activity.emailDomains.isEmpty()) {
                accountUpdater.activity.runOnUiThread(new ApplyDomainsTask(this));
            }
        }
}
