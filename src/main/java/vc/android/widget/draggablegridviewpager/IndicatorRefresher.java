/*
 * Rebuilds the pager's page indicator row. It clears the existing dots, adds one indicator view
 * per page with only the clamped current page marked, and hides the row when there is at most one
 * page.
 */
package vc.android.widget.draggablegridviewpager;

import android.view.View;

import vc.android.widget.indicator.vcIndicatorView;

class IndicatorRefresher implements Runnable {
	private final int page;
	final vcDraggableGridViewPager pager;
	IndicatorRefresher(vcDraggableGridViewPager p, final int page)
	{
		this.pager = p;
		this.page = page;
	}
	@Override
	public void run() {
		if ( pager.pageIndicator.getChildCount() > 0 )
			pager.pageIndicator.removeAllViews();
		// The requested page is clamped into range. With 3 pages, -2 selects 0 and 5 selects 2;
		// with zero pages no view is added, so the value goes unused.
		int selected = 0;
		if ( page < 0 )
			selected = 0;
		else if ( page >= pager.getPageCount() )
			selected = pager.getPageCount() - 1;
		else
			selected = page;
		for ( int index = 0; index < pager.getPageCount(); index ++ )
		{
			vcIndicatorView v = new vcIndicatorView ( pager.context );
			if ( selected == index )
				v.setIndicator ( true );
			else
				v.setIndicator ( false );
			pager.pageIndicator.addView ( v );
		}
		if ( pager.getPageCount() > 1 )
			pager.pageIndicator.setVisibility( View.VISIBLE );
		else
			pager.pageIndicator.setVisibility( View.INVISIBLE );
	}
}
