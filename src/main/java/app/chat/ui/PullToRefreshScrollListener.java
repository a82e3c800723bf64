package app.chat.ui;

import app.callbacks.LayoutListener;
import app.util.MediaUtils;
import app.util.TrackedThread;
import app.dialogs.DialogUtils;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

/**
 * Drives pull-to-refresh on pane 0 and moves the add buttons with every horizontal move.
 */
public class PullToRefreshScrollListener implements LayoutListener {
    public final MainView view;
    public PullToRefreshScrollListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onReset() {
        if(this.view.chatAdapter != null) {
            if(this.view.chatAdapter.hasVisibleChats()) {
                // Panes 1, 2 and 3 page in more chats. On other panes, a focused search is rerun
                // instead.
                if(this.view.selectedPane == 3 || this.view.selectedPane == 2 || this.view.selectedPane == 1) {
                    this.view.loadMoreChats(false);
                } else if(this.view.isSearchFocused()) {
                    MainView.searchChats(this.view, false);
                }
            }
        }
    }

    @Override
    public void setBounds(int p1, int p2, int p3, int p4) {

    }

    @Override
    public void onMove(int scrollX, int scrollY) {
        if(scrollY > 0 && this.view.selectedPane == 0) {
            // Header and progress stop at refreshOverScroll. With refreshOverScroll 200 and
            // scrollY 50, the header is 50 and progress 0.25.
            if(scrollY > this.view.refreshThreshold) {
                this.view.list.setHeaderSize(this.view.refreshThreshold);
                this.view.refreshCircle.setProgress(1f);
            } else {
                this.view.list.setHeaderSize(scrollY);
                this.view.refreshCircle.setProgress((float)scrollY / this.view.refreshThreshold);
            }
        }
        MainView.scrollAddButtonsBy(this.view, scrollX);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onScroll(int scrollY) {
        // Releasing past refreshOverScroll on pane 0 loads more on a new thread. The load is
        // skipped while already loading or while any tracked thread is alive.
        if(scrollY >= this.view.refreshThreshold
                && this.view.selectedPane == 0) {
            if(MediaUtils.isNetworkAvailable(this.view.activity)) {
                Thread loadMoreThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(!view.accountManager.syncing) {
                            if(!TrackedThread.hasAliveThreads()) {
                                view.accountManager.synchronize(true, true);
                            }
                        }
                    }
                });
                loadMoreThread.start();
            } else {
                DialogUtils.showMessage(this.view.activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
            }
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                // Shrinks the header to 80% every 16 ms, on every release. Int truncation ends the
                // loop: 5, 4, 3, 2, 1, 0.
                int headerSize = (int) (view.list.getHeaderSize() * 0.8f);
                if(headerSize > view.refreshThreshold) {
                    view.list.setHeaderSize(view.refreshThreshold);
                    view.refreshCircle.setProgress(1f);
                } else {
                    view.list.setHeaderSize(headerSize);
                    view.refreshCircle.setProgress((float) headerSize / view.refreshThreshold);
                }
                if(headerSize > 0) {
                    view.postDelayed(this, 16);
                }
            }
        });
    }
}
