/*
 * Builds AlertDialogs from string resources or plain text and shows them through showDialog.
 * showDialog records each dialog in the shared openDialogs list and attaches a
 * DialogDismissListener that takes it off again. The resource-based helpers treat -1 as no text
 * and pass null on. buildAndShowDialog then replaces any incomplete yes/no pair with one neutral
 * button.
 */
package app.chat.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.view.View;
import android.view.WindowManager;

import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;

public class DialogUtils {

	/**
	 * Created on the first showDialog call; a dialog stays listed until its DialogDismissListener
	 * removes it, or until showDialog removes it because show() failed.
	 */
	public static List<Dialog> openDialogs = null;

	/**
	 * Returns the dialog, or null when show() throws BadTokenException because the window token is
	 * no longer valid. In that case the dialog is removed from openDialogs again.
	 */
	public static Dialog showDialog(Dialog dialog) {
		if(openDialogs == null) {
			openDialogs = new LinkedList<Dialog>();
		}
		openDialogs.add(dialog);
		// The listener is attached before show(), and it replaces any dismiss listener set on the
		// dialog earlier.
		dialog.setOnDismissListener(new DialogDismissListener(dialog));

		try {
			dialog.show();
			return dialog;

		} catch (WindowManager.BadTokenException e) {
			openDialogs.remove(dialog);
			return null;
		}
	}

	/**
	 * Confirm deletes through DeleteConfirmListener; the other button has no listener and only
	 * closes the dialog.
	 */
	public static Dialog showDeleteMessageDialog(final Activity activity, final MessageData data) {
		return showYesNoDialog(activity,
				R.string.hash_b437db8f93e6566f957086e47ce03cd8,
				R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
				new DeleteConfirmListener(data, activity),
				R.string.hash_0238864729430361a6877dd0edfb2df2,
				null);
	}

	public static Dialog showInfoDialog(final Context context, final int messageResource) {

		// Both button texts are null here, so the dialog always gets just the neutral button and
		// stays cancelable.
		return buildAndShowDialog(context,
				null,
				null,
				messageResource != -1 ? context.getResources().getString(messageResource) : null,
				null,
				null,
				null,
				null,
				true);
	}

	public static Dialog showTitledDialog(final Context context, final int titleResource,
										  final int messageResource, final int positiveResource,
										  final OnClickListener positiveListener, final int negativeResource,
										  final OnClickListener  negativeListener,
										  final boolean cancelable) {

		// Each resource argument of -1 becomes null; for example titleResource -1 leaves the
		// dialog without a title.
		return buildAndShowDialog(context,
				null,
				titleResource != -1 ? context.getResources().getString(titleResource) : null,
				messageResource != -1 ? context.getResources().getString(messageResource) : null,
				positiveResource != -1 ? context.getResources().getString(positiveResource) : null,
				positiveListener,
				negativeResource != -1 ? context.getResources().getString(negativeResource) : null,
				negativeListener,
				cancelable);
	}

	public static Dialog showYesNoDialog(final Context context,
			final int messageResource, final int positiveResource,
			final OnClickListener positiveListener, final int negativeResource,
			final OnClickListener  negativeListener) {

		// Same as showTitledDialog without a title and always cancelable.
		return buildAndShowDialog(context,
				null,
				null,
				messageResource != -1 ? context.getResources().getString(messageResource) : null,
				positiveResource != -1 ? context.getResources().getString(positiveResource) : null,
				positiveListener,
				negativeResource != -1 ? context.getResources().getString(negativeResource) : null,
				negativeListener,
				true);
	}

	public static Dialog buildAndShowDialog(final Context context,
			final View view, final CharSequence title, final CharSequence message,
			final CharSequence yesText, final OnClickListener yesClick,
			final CharSequence noText, final OnClickListener noClick,
			final boolean cancelable) {

		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

		if(title != null) {
			builder.setTitle(title);
		}
		if(message != null) {
			builder.setMessage(message);
		}

		// The positive and negative buttons are only added as a pair; if either text is null, both
		// are dropped, along with their listeners. For example positiveResource set but
		// negativeResource -1 yields only the neutral button.
		if(yesText != null && noText != null) {
			builder.setPositiveButton(yesText, yesClick);
			builder.setNegativeButton(noText, noClick);

		} else {
			// A null listener means the neutral button just closes the dialog.
			builder.setNeutralButton(R.string.hash_533d33b04e4b9c4bcb01fd095fc402e1, null);
		}

		// When false, the back key does not cancel the dialog.
		builder.setCancelable(cancelable);

		// May return null when the window token is gone, so callers must handle a null dialog.
		return showDialog(builder.create());
	}
}
