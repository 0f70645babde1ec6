/*
 * Shows a dialog with three tabs over a horizontal list of app pages, where the user picks an app
 * for a shortcut slot. show() starts the enter animation and asks the presenter for the app list;
 * showAppList waits on a latch that the end of the animation releases, then fills the adapter on
 * the UI thread. Tab focus, clicks and D-pad keys keep the selected tab and the scrolled page in
 * step, and focus events from the bus move focus back to a tab. A page item click passes the app
 * and fromIndex to the presenter, then closes with the exit animation.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.OnDialogAnimatorEvent;
import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolderFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class SiteEditDialog extends BaseDialog implements View.OnClickListener
        , View.OnFocusChangeListener
        , View.OnKeyListener
        , SiteEditPagerHolder.PagerActionListener, SiteEditContract.Viewer {

    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;
    //展示动画整体外链
    @BindView(R.id.dialog_site_edit_root_frl)
    FitRelativeLayout rootFrl;

    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView tab1Ftv;
    @BindView(R.id.dialog_site_edit_tab2_ftv)
    FitTextView tab2Ftv;
    @BindView(R.id.dialog_site_edit_tab3_ftv)
    FitTextView tab3Ftv;

    /**
     * The same three tab views in left-to-right order; indexOf on this list gives the tab index,
     * which is also the page position.
     */
    @BindViews({R.id.dialog_site_edit_tab1_ftv, R.id.dialog_site_edit_tab2_ftv, R.id.dialog_site_edit_tab3_ftv})
    List<FitTextView> mTabFtvs;

    private RxSubscription<SiteEditFocusEvent> focusEventBus;

    private FilteredListAdapter<AppPageListVm> adapter;
    /**
     * Index of the last tab to gain focus; showAppList scrolls to it once the list arrives.
     */
    private int selectedTab;

    /**
     * Set by a pick or a back press; while it is false, dismiss() closes at once without the exit
     * animation.
     */
    private boolean dismissRequested;
    /**
     * Cleared by show() and set by a pick, dismiss() or a back press; clicks and picks are ignored
     * while it is set.
     */
    private volatile boolean dismissed;

    /**
     * True after a tab click or a left or right key; updateTabFocus then gives an unfocused tab no
     * background instead of the selected background.
     */
    private boolean tabClicked;

    @Inject
    SiteEditContract.Presenter presenter;
    /**
     * Slot index passed to presenter.setShortcut on a pick; 0 unless setFromIndex was called.
     */
    private int fromIndex;

    public SiteEditDialog(Context context) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife binding needs the content view, and init needs both the bound views and the
        // injected presenter, so this order must hold.
        setContentView(R.layout.dialog_site_edit);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        super.onCreate(savedInstanceState);
        init();
    }


    @Override
    public void onPageItemMenu(View view, int position, AppInfoVm appinfo) {

    }

    @Override
    public void onPageItemClick(View view, int position, AppInfoVm appinfo) {
        // Taps are ignored once a pick, dismiss() or a back press has marked the dialog dismissed.
        synchronized (this) {
            if (dismissed) {
                return;
            }
            // Test and set happen under one lock, so only the first of two quick taps reaches the
            // presenter.
            dismissed = true;
        }
        presenter.setShortcut(appinfo, fromIndex);

        // Makes the delayed dismiss() play the exit animation; setShortcut has already run by the
        // time the 500 ms delay starts.
        dismissRequested = true;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);

    }

    @Override
    public void show() {
        super.show();
        dismissed = false;
        OnDialogAnimatorEvent.postStartAnim();
        startEnterAnimation();
    }

    @Override
    public void dismiss() {
        // Marks the dialog closed at once, while the exit animation still runs, so late clicks are
        // dropped.
        dismissed = true;
        if (dismissRequested) {
            startExitAnimation();
        } else {
            super.dismiss();
        }
    }


    @Override
    public void onBackPressed() {
        dismissRequested = true;
        // A back press after closing has started does nothing; the first one goes to super, which
        // dismisses the dialog, and with dismissRequested set the dialog animates out.
        if (dismissed) {
            return;
        }
        dismissed = true;
        super.onBackPressed();
    }

    private void startEnterAnimation() {
        if (presenter != null) {
            // The list is requested before the animation starts, so loading overlaps it;
            // showAppList holds the result back until the latch opens.
            presenter.loadAppList(getContext());
        }
        DialogAnimator.animateIn(rootFrl, new Callback() {
            @Override
            public void call() {

                // The latch counts down only once, so after the first enter animation of this
                // instance any later wait returns at once.
                animatorLatch.countDown();

            }
        });
    }

    private void startExitAnimation() {
        DialogAnimator.animateOut(rootFrl, () -> SiteEditDialog.super.dismiss());
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(SiteEditFocusEvent.class.getName(), focusEventBus);
        super.onDestroy();
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (v instanceof FitTextView) {
            // Only the three tab views have an index; any other FitTextView gives -1 and is
            // ignored.
            final int tabIndex = mTabFtvs.indexOf(v);
            if (tabIndex != -1) {
                if (hasFocus) {
                    selectedTab = tabIndex;
                }
                updateTabFocus(tabIndex, hasFocus);
                // Posted so the scroll runs after the focus change; the tab index is used as the
                // page position, so the third tab, index 2, scrolls to page 2.
                fitHorizontalRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fitHorizontalRecyclerView != null && hasFocus) {
                            fitHorizontalRecyclerView.smoothScrollToPosition(tabIndex);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        synchronized (this) {
            if (dismissed) {
                return;
            }
        }
        // Set before the loop so the tabs that lose focus get no background in updateTabFocus.
        tabClicked = true;
        int tabIndex = mTabFtvs.indexOf(view);
        // Replays a focus change for every tab, the clicked one as focused and the rest as
        // unfocused; a view not in the list gives -1, so all three are drawn unfocused.
        for (int i = 0; i < mTabFtvs.size(); i++) {
            onFocusChange(mTabFtvs.get(i), i == tabIndex);
        }
    }

    @Override
    public void showAppList(final List<AppPageListVm> appList) {
        // Runs on a background thread so the wait never blocks the UI. After the enter animation,
        // or after 5 seconds at most, the list is applied on the UI thread. The thread ends with
        // the task.
        ExecutorService waiter = Executors.newSingleThreadExecutor();
        waiter.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives up after 5 seconds if the animation never ends; the result is ignored
                    // and the list is applied either way, as it is after an interrupt.
                    animatorLatch.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                fitHorizontalRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(appList);
                        adapter.notifyDataSetChanged();
                        if (fitHorizontalRecyclerView != null) {
                            fitHorizontalRecyclerView.smoothScrollToPosition(selectedTab);
                        }
                    }
                });
            }
        });
        // shutdown() lets the submitted task finish but accepts no more, so the executor's thread
        // ends afterward.
        waiter.shutdown();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 拦截子左右键焦点到父布局现象
        if (v == tab1Ftv && keyCode == KeyEvent.KEYCODE_DPAD_LEFT || v == tab3Ftv && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Consumes only left on the first tab and right on the last tab.
            return true;
        }

        // Any other key, including down, clears tabClicked, so tabs that lose focus through it get
        // the selected background.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            tabClicked = true;
        } else {
            tabClicked = false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (v instanceof FitTextView) {
                int tabIndex = mTabFtvs.indexOf(v);
                if (tabIndex != -1) {
                    try {
                        // Goes from the tab's page holder to the holder's first child, used as the
                        // page's inner list, and focuses that list's first item. If the page or
                        // the item is not laid out, the cast or the null access throws and the key
                        // is left unhandled.
                        SiteEditPagerHolder viewHolder = (SiteEditPagerHolder) fitHorizontalRecyclerView.findViewHolderForAdapterPosition(tabIndex);
                        ViewGroup viewGroup = (ViewGroup) viewHolder.itemView;
                        RecyclerView pageList = (RecyclerView) viewGroup.getChildAt(0);
                        RecyclerView.ViewHolder firstItem = pageList.findViewHolderForAdapterPosition(0);
                        firstItem.itemView.requestFocus();
                        return true;
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 初始化控件
     */
    private void init() {
        tab1Ftv.setOnClickListener(this);
        tab1Ftv.setOnFocusChangeListener(this);
        tab2Ftv.setOnClickListener(this);
        tab2Ftv.setOnFocusChangeListener(this);
        tab3Ftv.setOnClickListener(this);
        tab3Ftv.setOnFocusChangeListener(this);
        tab1Ftv.setOnKeyListener(new OnKeyListenerWrapper(this));
        tab2Ftv.setOnKeyListener(new OnKeyListenerWrapper(this));
        tab3Ftv.setOnKeyListener(new OnKeyListenerWrapper(this));

        adapter = new FilteredListAdapter<>();
        // Every page gets the same item type, and the holder factory is registered under that same
        // value, so the two numbers must stay equal.
        adapter.setGetItemType(appPageListVm -> -214340);
        adapter.addSupportViewHolder(-214340, new SiteEditPagerHolderFactory(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        fitHorizontalRecyclerView.setAdapter(SingleTypeAdapter.create(adapter));
        focusEventBus = EventBus.getInstance().register(SiteEditFocusEvent.class);
        focusEventBus.getProcessor().observeOn(AppSchedulers.main())
                .subscribe(focusEventBus.new RxSubscriber<SiteEditFocusEvent>() {
                    @Override
                    public void onNextCompat(SiteEditFocusEvent siteEditFocusEvent) {
                        focusTab(siteEditFocusEvent);
                    }

                    public void focusTab(SiteEditFocusEvent upTabEvent) {
                        // upFocusId 1 focuses the first tab and 2 the second; any other value, not
                        // only 3, focuses the third.
                        if (upTabEvent.upFocusId == 1) {
                            tab1Ftv.requestFocus();
                        } else if (upTabEvent.upFocusId == 2) {
                            tab2Ftv.requestFocus();
                        } else {
                            tab3Ftv.requestFocus();
                        }
                    }

                });
    }

    private CountDownLatch animatorLatch = new CountDownLatch(1);


    /**
     * 用于记录添加到的位置
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    private void updateTabFocus(int index, boolean hasFocus) {
        // A focused tab gets the focus background; an unfocused tab gets the selected background
        // after focus moved some other way, or no background (0) after a click or a left or right
        // key.
        mTabFtvs.get(index).setBackgroundResource(hasFocus ? R.drawable.dialog_site_edit_tab_focus_bg : !tabClicked ? R.drawable.dialog_site_edit_tab_select_bg : 0);
        // A focused tab grows to height 90 with text size 36; an unfocused tab returns to 72 and
        // 30.
        mTabFtvs.get(index).setGonHeight(hasFocus ? 90 : 72);
        mTabFtvs.get(index).setGonTextSize(hasFocus ? 36 : 30);
        mTabFtvs.get(index).setTextColor(hasFocus ? 0xff333333 : 0xfff1f1f1);
    }


}
