/*
 * On click, calls EditPhotoActivity.handleMenuAction with PICK_PHOTO_TO_EDIT for the activity
 * given at construction.
 */
package app.ui.handlers;

import android.view.View;

import com.rensator.messenger.EditPhotoActivity;

public class PickPhotoClickListener implements View.OnClickListener
{
    private final EditPhotoActivity activity;

    public PickPhotoClickListener(EditPhotoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        EditPhotoActivity.handleMenuAction(activity, ChatMenuAction.PICK_PHOTO_TO_EDIT);
    }
}
