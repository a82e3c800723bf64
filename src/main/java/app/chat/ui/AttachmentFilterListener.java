/*
 * Maps the label picked in an AdapterView to an AttachmentFilter and applies it to the given
 * MainView. The item's text is compared with localized string resources, so the adapter must show
 * exactly those resource strings, and text that matches none of them changes nothing. The new
 * filter is always stored on the view. The attachment list is refiltered and refreshed only when
 * the view is in content mode 2 and has an attachment list.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.components.AttachmentList;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.ui.handlers.AttachmentFilter;

public class AttachmentFilterListener implements AdapterView.OnItemSelectedListener {

    public final MainView view;

    public AttachmentFilterListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
        final Object item = parent.getItemAtPosition(position);

        // A null item at the selected position is ignored, and the current filter stays as it is.
        if (item == null) return;

        final String itemString = item.toString();
        AttachmentFilter newAttachmentFilter = null;
        // The comparison is exact and case-sensitive against the current locale's text, so a label
        // with a different case or spacing falls through every branch and leaves
        // newAttachmentFilter null.
        if (itemString.equals(this.view.getResources().getString(R.string.all))) {
            newAttachmentFilter = AttachmentFilter.ALL;
        } else if (itemString.equals(this.view.getResources().getString(R.string.images))) {
            newAttachmentFilter = AttachmentFilter.IMAGES;
        } else if (itemString.equals(this.view.getResources().getString(R.string.videos))) {
                newAttachmentFilter = AttachmentFilter.VIDEOS;
        } else if (itemString.equals(this.view.getResources().getString(R.string.audio))) {
                newAttachmentFilter = AttachmentFilter.AUDIO;
        } else if (itemString.equals(this.view.getResources().getString(R.string.documents))) {
                newAttachmentFilter = AttachmentFilter.DOCUMENTS;
        } else if (itemString.equals(this.view.getResources().getString(R.string.pdf))) {
                newAttachmentFilter = AttachmentFilter.PDF;
        } else if (itemString.equals(this.view.getResources().getString(R.string.spreadsheets))) {
                newAttachmentFilter = AttachmentFilter.SPREADSHEETS;
        } else if (itemString.equals(this.view.getResources().getString(R.string.text))) {
                newAttachmentFilter = AttachmentFilter.TEXT;
        }

        // Reselecting the active filter, for example ALL while ALL is already set, returns here
        // without touching the list.
        if (newAttachmentFilter != null &&
                newAttachmentFilter != this.view.attachmentFilter) {
            // The choice is saved even outside mode 2, so the view keeps it; only the visible list
            // update below depends on the mode.
            this.view.attachmentFilter = newAttachmentFilter;

            // content mode 2 shows the attachment gallery
            if (this.view.mode == 2 && this.view.attachmentList != null) {
                this.view.attachmentList.setFilterType(newAttachmentFilter);
                this.view.updateList(true);
            }
        }
    }

    /**
     * When nothing is selected, the current filter is left unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }
}
