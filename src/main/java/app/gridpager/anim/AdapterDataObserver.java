/*
 * Sends both data-set notifications, a change and an invalidation, to the owning pager's
 * dataSetChanged(), so either one refreshes the pager the same way.
 */
package app.gridpager.anim;

import android.database.DataSetObserver;

class AdapterDataObserver extends DataSetObserver {

    final BaseGridViewPager owner;

    AdapterDataObserver(BaseGridViewPager owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.dataSetChanged();
    }

    @Override
    public void onInvalidated() {
        owner.dataSetChanged();
    }

}
