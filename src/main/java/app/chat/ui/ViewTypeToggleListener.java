package app.chat.ui;

import android.view.View;

import app.ui.handlers.ViewMode;

import com.rensator.messenger.components.AttachmentList;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class ViewTypeToggleListener implements View.OnClickListener {

    public final MainView mainView;

    public ViewTypeToggleListener(MainView mainView) {
        this.mainView = mainView;
    }

    /**
     * Flips the attachment list between grid and list and keeps mainView.viewMode in step. The
     * icon shows the mode the next tap switches to. Any other view type is left unchanged.
     */
    @Override
    public void onClick(View v) {
        final ViewMode listView = ViewMode.LIST;
        AttachmentList attachmentList = this.mainView.attachmentList;
        if(attachmentList == null) {
            return;
        }
        ViewMode viewType = attachmentList.getViewType();
        ViewMode gridView = ViewMode.GRID;
        if(viewType == gridView) {
            this.mainView.attachmentList.setViewType(listView);
            this.mainView.viewMode = listView;
            this.mainView.viewToggleImage.setImageResource(R.drawable.icon_view_grid);
        }
        else if(this.mainView.attachmentList.getViewType() == listView) {
            this.mainView.attachmentList.setViewType(gridView);
            this.mainView.viewMode = gridView;
            this.mainView.viewToggleImage.setImageResource(R.drawable.icon_view_list);
        }
    }
}
