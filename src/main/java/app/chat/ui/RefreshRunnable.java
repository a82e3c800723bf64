/*
 * Runnable that, when run, tells the MainView's chatListener to stop loading, and does nothing
 * when no listener is set.
 */
package app.chat.ui;

import com.rensator.messenger.components.MainView;

public class RefreshRunnable implements Runnable{
    public final MainView mainView;

    public RefreshRunnable(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void run() {
        if(mainView.chatListener != null)
            mainView.chatListener.stopLoading();
    }

}
