/*
 * Takes its dialog off DialogUtils.openDialogs once that dialog is dismissed, so the list holds
 * only dialogs still showing.
 */
package app.chat.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

	public final Dialog dialog;
	
	public DialogDismissListener(Dialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The list is null until the first showDialog call creates it.
		if(DialogUtils.openDialogs != null) {
			DialogUtils.openDialogs.remove(this.dialog);
		}
	}
}
