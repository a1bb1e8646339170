/*
 * Lets a ViewPager show pages owned by an ICtlViewPager. The same View object serves as both the
 * page and its key, so isViewFromObject compares identity. instantiateItem moves a page out of any
 * other parent before adding it. After each update pass, the primary page is reported back to the
 * owner through onFinishPageUpdate.
 */
package com.evsario.corelib.control.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pager adapter over an ICtlViewPager (CtlFormTab): the pages are the views it builds, so each
 * page is added to the pager when shown and removed when the pager drops it.
 */
public class CtlPagerAdapter extends PagerAdapter {
	ICtlViewPager pager;
	View primaryPage;

	public CtlPagerAdapter(ICtlViewPager pager) {
		this.pager = pager;
	}

	@Override
	public int getCount() {
		return pager.getPageCount();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pager.getPage(position);
		// A View can have only one parent, so a page still attached to another group is detached
		// first; adding it while attached would throw.
		if (page.getParent() instanceof ViewGroup && page.getParent() != container)
			((ViewGroup) page.getParent()).removeView(page);
		if (page.getParent() == null)
			container.addView(page);
		return page;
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
	public int getItemPosition(Object object) {
		int pos = pager.getItemPosition(object);
		// A negative position from the owner becomes POSITION_NONE, so the pager drops that page
		// and asks for it again through instantiateItem.
		return (pos < 0) ? POSITION_NONE : pos;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Kept so finishUpdate can report the current page after the pager finishes a pass.
		primaryPage = (View) object;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
		// Only fires after a primary page has been set, so early update passes report nothing.
		if (primaryPage != null)
			pager.onFinishPageUpdate(primaryPage);
	}
}
