/*
 * Backs a list view with a duplicate-free, insertion-ordered list of Verification objects and
 * renders each as a VerificationView. addVerification appends and refreshes the list, and
 * getVerificationIds returns the ids in the same order.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.ui.VerificationView;

import com.rensator.android.library.model.Verification;

import java.util.LinkedList;
import java.util.List;

public class VerificationListAdapter extends BaseAdapter {

	public Context context;

	public List<Verification> verifications;

	public VerificationListAdapter(Context context) {
		this.context = context;
		verifications = new LinkedList<>();
	}

	/**
	 * Duplicates are detected with equals and rejected with false; only a real addition triggers a
	 * refresh.
	 */
	public boolean addVerification(Verification verification) {
		if(verifications.contains(verification)) return false;

		verifications.add(verification);
		notifyDataSetChanged();

		return true;
	}

	public long[] getVerificationIds() {
		// Returns null rather than an empty array when there is nothing to report.
		if(verifications.isEmpty()) return null;

		long[] verificationIds = new long[verifications.size()];
		int index = 0;
		for(Verification verification : verifications) {
			verificationIds[index] = verification.getId();
			index++;
		}

		return verificationIds;
	}

	@Override
	public int getCount() {
		return verifications.size();
	}

	@Override
	public Object getItem(int position) {
		return verifications.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Verification verification = verifications.get(position);

		// A recycled view is reused only when it already shows the same verification; otherwise a
		// new view is built instead of rebinding the old one.
		if(convertView instanceof VerificationView) {
			VerificationView oldVerificationView = (VerificationView) convertView;
			if(verification.equals(oldVerificationView.getVerification())) {
				return oldVerificationView;
			}
		}

		VerificationView verificationView = new VerificationView(context);
		verificationView.setVerification(verification);
		verificationView.setId(View.generateViewId());

		return verificationView;
	}
}
