/*
 * Abstract base for a pager's data source. Subclasses supply the item count and create, destroy
 * and match page views. notifyDataChanged informs the single directly set observer and then every
 * observer registered on the shared DataSetObservable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class DataPagerAdapter {
    public final DataSetObservable observable = new DataSetObservable();
    public DataSetObserver observer;

    public abstract int getCount();

    public abstract Object instantiateItem(ViewGroup view, int position);

    public abstract void destroyItem(ViewGroup view, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    public int getItemPosition(Object object) {
        // Every object gets -1 unless a subclass overrides this method.
        return -1;
    }

    public void notifyDataChanged() {
        // Notify the directly attached observer first, then all registered observers.
        synchronized(this) {
            if(observer != null)
                observer.onChanged();
        }
        observable.notifyChanged();
    }
}
