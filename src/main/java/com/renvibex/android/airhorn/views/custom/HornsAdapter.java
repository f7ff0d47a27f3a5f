/*
 * Supplies a pager with one HornView per entry of the shared HornCollection, and every view gets
 * the same HornListener. Views are added in instantiateItem and removed in destroyItem, with the
 * view itself serving as the page key. getIconResId gives each horn's icon to an icon indicator.
 */
package com.renvibex.android.airhorn.views.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.github.mathieudebrito.commons.views.custom.viewpagerindicator.IconPagerAdapter;
import com.renvibex.android.airhorn.models.HornCollection;

public class HornsAdapter extends PagerAdapter implements IconPagerAdapter {
	protected Context context;

	private HornCollection hornCollection;
	private HornView.HornListener hornListener;

	public HornsAdapter(Context context,HornView.HornListener hornListener) {
		this.context = context;
		this.hornListener = hornListener;

		this.hornCollection = HornCollection.getInstance( context );
	}

	@Override
	public int getCount() {
		return hornCollection.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page when notified of changes, so the views
		// follow the collection's current contents.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return " ";
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		HornView hornView = null;

		// If building or binding the view fails, the page gets null as its key and nothing is
		// added to the container.
		try {
			hornView = HornView_.build( context );
			hornView.setHorn(hornCollection.get(position));
			hornView.setHornListener(hornListener);
			// Tags such as "horn2" let a page's view be found by tag later.
			hornView.setTag("horn" + position);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		} catch (Error ex) {
			ex.printStackTrace();
			return null;
		}

		try {
			// Index 0 puts the new page first among the container's children. A failed add is only
			// logged, and the view is still returned.
			container.addView(hornView, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Error ex) {
			ex.printStackTrace();
		}

		return hornView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getIconResId( int pPosition )
	{
		return hornCollection.get(pPosition).getIcon();
	}
}
