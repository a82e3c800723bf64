/*
 * Posted to the UI thread by DomainLoader when the domain request throws MessageServerException;
 * it shows a fixed error message on the invite activity through DialogUtils.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class ShowDomainErrorTask implements Runnable {

        public final DomainLoader domainLoader;

        public ShowDomainErrorTask(DomainLoader domainLoader) {
            this.domainLoader = domainLoader;
        }

        @Override
        public void run() {
            DialogUtils.showMessage(domainLoader.accountUpdater.activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
        }
}
