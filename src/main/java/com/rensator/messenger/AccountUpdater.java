/*
 * Runs on the UI thread to set up the invite screen's email field for coworker invites once an
 * account is known. An account that allows all domains gets an open, enabled field. Otherwise, if
 * the activity holds no domains yet, a worker thread running DomainLoader fetches them.
 */
package com.rensator.messenger;

import app.enums.ThreadMemberType;

import com.rensator.android.library.model.Account;

public class AccountUpdater implements Runnable {

        public final Account account;
        public final InviteActivity activity;

        public AccountUpdater(InviteActivity activity, Account account) {
            this.activity = activity;
            this.account = account;
        }

        @Override
        public void run() {
            // A null account and every invite type other than COWORKER leave the email field as
            // onCreate configured it.
            if(account != null && activity.inviteType == ThreadMemberType.COWORKER) {
                if(account.isAllowAllDomains()) {
                    activity.emailInput.setDomains(null);
                    activity.emailInput.setEnabled(true);
                } else {
                    // Domains that came in through the extras make the network request
                    // unnecessary, so none is started.
                    if(activity.emailDomains == null || activity.emailDomains.isEmpty()) {
                        new Thread(new DomainLoader(this)).start();
                    }
                }
            }
        }
}
