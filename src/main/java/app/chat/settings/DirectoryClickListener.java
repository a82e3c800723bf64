/*
 * Moves an attachment browser into the directory shown by a DirectoryItemView when that view is
 * tapped.
 */
package app.chat.settings;

import android.view.View;

import app.chat.ui.DirectoryItemView;

import com.rensator.messenger.components.AttachmentList;

public class DirectoryClickListener implements View.OnClickListener {
    public final AttachmentAdapter adapter;
    public final View view;
    public DirectoryClickListener(AttachmentAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Uses the view given at construction, not the clicked one, and expects adapter.listener
        // to be an AttachmentList; a null directory means nothing happens.
        if(adapter.listener != null) {
            String directory = null;
            if(view instanceof DirectoryItemView) {
                directory = ((DirectoryItemView) view).getDirectory();
            }
            if(directory != null) {
                ((AttachmentList) adapter.listener).navigate(directory);
            }
        }
    }
}
