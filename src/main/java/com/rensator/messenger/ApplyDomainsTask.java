/*
 * Posted to the UI thread by DomainLoader once the activity holds a non-empty domain list; it puts
 * that list into the email field and enables the field.
 */
package com.rensator.messenger;

public class ApplyDomainsTask implements Runnable {

        public final DomainLoader domainLoader;

        public ApplyDomainsTask(DomainLoader domainLoader) {
            this.domainLoader = domainLoader;
        }

        @Override
        public void run() {
            // The email field is null when onCreate returned early for a missing invite type.
            if(domainLoader.accountUpdater.activity.emailInput != null) {
                domainLoader.accountUpdater.activity.emailInput.setDomains(domainLoader.accountUpdater.activity.emailDomains);
                domainLoader.accountUpdater.activity.emailInput.setEnabled(true);
            }
        }
}
