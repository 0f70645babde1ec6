package com.dalsaria.launcher.widget.viewpage;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the adapters of {@link ViewPager}: a support PagerAdapter.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {
}
