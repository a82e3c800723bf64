/*
 * Backs a list of Account entries, each shown as an AccountView. addAccount appends accounts and
 * skips duplicates. getView builds or reuses rows and wires the shared clickListener into each new
 * row.
 */
package app.chat.settings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.chat.ui.AccountView;

import com.rensator.android.library.model.Account;

import java.util.LinkedList;

public class AccountAdapter extends BaseAdapter {

    public static final String TAG = AccountAdapter.class.getSimpleName();

    public Context context;
    public LinkedList<Account> accounts;
    /**
     * Applied only when getView creates a row, so rows built before this is set get no listener.
     */
    public View.OnClickListener clickListener;

    public AccountAdapter(Context context) {
        this.context = context;
        this.accounts = new LinkedList<>();
    }

    /**
     * Duplicates are judged by Account.equals; the list is refreshed even when nothing was added.
     */
    public void addAccount(Account account) {
        if(!accounts.contains(account)) {
            accounts.add(account);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Out-of-range positions get a blank placeholder view rather than an exception.
        if(position < 0 || position >= accounts.size()) {
            View emptyView = new View(context);
            emptyView.setId(View.generateViewId());
            return emptyView;
        }

        Account account = accounts.get(position);

        // A recycled row is reused only when it already shows an equal account; any other recycled
        // view is dropped and a new row is built.
        if(view instanceof AccountView) {
            AccountView accountView = (AccountView) view;
            Account current = accountView.getAccount();
            if(account.equals(current)) {
                return accountView;
            }
        }

        AccountView accountView = new AccountView(context);
        accountView.setAccount(account);
        if(clickListener != null) {
            accountView.setOnClickListener(clickListener);
        }
        accountView.setId(View.generateViewId());

        return accountView;
    }
}
