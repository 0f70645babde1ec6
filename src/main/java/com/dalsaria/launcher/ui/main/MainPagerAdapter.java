/*
 * Pager adapter with three fixed pages. When screen viewers are enabled, positions 0, 1 and 2 show
 * a top, a first and a second screen viewer built once in the constructor; otherwise each position
 * gets a newly created FitView. setScreenViewersEnabled only changes the flag, so the switch shows
 * only on pages instantiated after it.
 */
package com.dalsaria.launcher.ui.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.ui.main.viewer.FirstScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.SecondScreenViewer;
import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;

public class MainPagerAdapter extends com.dalsaria.launcher.widget.viewpage.ViewPagerAdapter {

  /**
   * Page count stays at three whether or not screen viewers are enabled.
   */
  private int size = 3;
  private TopScreenViewer topScreenViewer;
  private FirstScreenViewer firstScreenViewer;
  private SecondScreenViewer secondScreenViewer;
  private boolean screenViewersEnabled;

  public MainPagerAdapter(Context context, boolean screenViewersEnabled) {
    this.screenViewersEnabled=screenViewersEnabled;
    topScreenViewer = new TopScreenViewer(context);
    firstScreenViewer = new FirstScreenViewer(context);
    secondScreenViewer = new SecondScreenViewer(context);
    // Each viewer's call() runs once here, before any page is instantiated.
    topScreenViewer.call();
    firstScreenViewer.call();
    secondScreenViewer.call();
  }

  @Override
  public int getItemPosition(Object object) {
    // Every page is reported as POSITION_NONE rather than as a kept position.
    return POSITION_NONE;
  }

  @Override
  public int getCount() {
    return size;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    // instantiateItem returns the page View itself as the key object, so identity comparison is
    // enough.
    return view == object;
  }

  @NonNull
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    View frame = null;
    if(!this.screenViewersEnabled){
      frame = new FitView(container.getContext());
    }else{
      switch (position) {
        case 0:
          frame = topScreenViewer;
          break;
        case 1:
          frame = firstScreenViewer;
          // Each time page 1 is instantiated, focus is moved to the first shortcut on the first
          // screen.
          firstScreenViewer.focusFirstShortcut();
          break;
        case 2:
          frame = secondScreenViewer;
          break;
        default:
          break;
      }
    }
    // The same viewer instances are reused; destroyItem removes a page's view from the container,
    // so a viewer sits in the container only while its page exists.
    container.addView(frame);
    return frame;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  public void setScreenViewersEnabled(boolean screenViewersEnabled) {
    this.screenViewersEnabled = screenViewersEnabled;
  }
}
