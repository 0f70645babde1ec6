/*
 * Shows the launcher's app list as a paged RecyclerView with a row of dots marking the current
 * page, filled by an injected presenter that hands the list back through showItems. The
 * constructor inflates the layout, binds views, injects the presenter, sets up the list and
 * subscribes to bus events, in that order, because each later step uses what the earlier ones set.
 * Bus events for network, package, USB, settings and count changes trigger a reload or a refresh,
 * and most first record the selection position in the adapter's extras. onDestroy unregisters
 * every subscription before the base teardown.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.CheckThirdScreenDataEvent;
import com.dalsaria.launcher.bll.rxevents.GoBackSecondEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.bll.rxevents.UsbChangeEvent;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitCompatibleViewPagerRecyclerView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.viewer.adapter.AppListAdapter;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.palaemon.leanback.OnChildViewHolderSelectedListener;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

/**
 * Also acts as a Callback whose call() simply reloads the list, so any holder of this callback can
 * ask for fresh data.
 */
public class SecondScreenViewer extends BaseRelativeLayout implements AppListContract.Viewer, Callback {

    public static final String TAG = SecondScreenViewer.class.getName();

    /**
     * Set by getViewerComponent().inject in the constructor, so it is null until that call and
     * must not be used before it.
     */
    @Inject
    AppListContract.Presenter presenter;
    @BindView(R.id.layout_second_screen_recycler_view)
    FitCompatibleViewPagerRecyclerView recyclerView;
    @BindView(R.id.layout_second_screen_dots_ll)
    FitLinearLayout dotsLl;


    /**
     * Created in initView; the RecyclerView is given a SingleTypeAdapter made from it, while list
     * data, page size and extras are read from this object.
     */
    AppListAdapter adapter;


    /**
     * Each subscription is kept in a field so onDestroy can pass the same instance back to the bus
     * when unregistering.
     */
    private RxSubscription<UpdateRecyclerViewDataEvent> updateRecyclerViewSubscription;
    private RxSubscription<GoBackSecondEvent> goBackSubscription;
    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxSubscription<PackageChangeTryRecoverEvent> packageChangeSubscription;
    private RxSubscription<CheckThirdScreenDataEvent> checkThirdScreenSubscription;
    private RxSubscription<UsbChangeEvent> usbChangeSubscription;
    private RxSubscription<UpdateCountEvent> updateCountSubscription;

    /**
     * ButterKnife.bind must run before initView, which dereferences recyclerView and dotsLl, and
     * injection must run before any event handler reaches the presenter.
     */
    public SecondScreenViewer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_second_screen, this, true);
        ButterKnife.bind(this);

        getViewerComponent().inject(this);
        initView();
        subscribeEvents();

    }

    /**
     * Reloads the list and checks for app updates; the package-change, empty-check and callback
     * paths all go through here.
     */
    public void loadData() {
        presenter.loadAppList();
        presenter.checkAppUpdates();
    }

    private void initView() {
        recyclerView.getRecycledViewPool().setMaxRecycledViews(688, 1);
        adapter = new AppListAdapter();
        recyclerView.setAdapter(SingleTypeAdapter.create(adapter));

        // Highlights the dot for the selected position; the bounds check skips positions with no
        // dot, such as a one-page list, where showItems adds no dots and the child count is 0.
        recyclerView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelectedAndPositioned(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subPosition) {

                // All dots are reset first so only one stays highlighted; e.g. moving from page 0
                // to 1 turns dot 0 back to the default shape.
                if (dotsLl.getChildCount() > position && position >= 0) {
                    for (int i = 0; i < dotsLl.getChildCount(); i++) {
                        dotsLl.getChildAt(i).setBackgroundResource(R.drawable.shape_dot_default);
                    }
                    dotsLl.getChildAt(position).setBackgroundResource(R.drawable.shape_dot_focus);
                }
            }
        });

        // Applies the same dot update when the view reports a page change, so swiping and
        // selection keep the dots in step.
        recyclerView.setPageChangeListener(position -> {
            if (dotsLl.getChildCount() > position && position >= 0) {
                for (int i = 0; i < dotsLl.getChildCount(); i++) {
                    dotsLl.getChildAt(i).setBackgroundResource(R.drawable.shape_dot_default);
                }
                dotsLl.getChildAt(position).setBackgroundResource(R.drawable.shape_dot_focus);
            }
        });
        // Registered on the wrapper adapter returned by getAdapter, and it only logs full data
        // changes.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                XLog.i(TAG, "SecondScreenViewer 的 RecyclerView  数据发送了改变");
            }
        });
    }

    /**
     * Handlers for go-back and network events are observed on the io scheduler, and every other
     * handler is observed on the main scheduler, where it may touch the adapter and views.
     */
    private void subscribeEvents() {
        /**
         *  退出二级菜单订阅
         */
        goBackSubscription = EventBus.getInstance().register(GoBackSecondEvent.class);
        goBackSubscription.getProcessor()
                .observeOn(AppSchedulers.io()).
                subscribe(goBackSubscription.new CompatSubscriber<GoBackSecondEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((GoBackSecondEvent) o);
                    }

                    public void handleEvent(GoBackSecondEvent event) {

                    }

                });

        /**
         * 网络变化监听
         */
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription.getProcessor()
                .observeOn(AppSchedulers.io()).
                subscribe(networkChangeEventRxBusSubscription.new CompatSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((NetworkChangeEvent) o);
                    }

                    // Only a network state of true triggers loadAppListIfNeeded; losing the
                    // network does nothing here.
                    public void handleEvent(NetworkChangeEvent event) {
                        if (event.isNetState()) {
                            presenter.loadAppListIfNeeded();
                        }
                    }

                });

        updateRecyclerViewSubscription = EventBus.getInstance().register(UpdateRecyclerViewDataEvent.class);
        updateRecyclerViewSubscription.getProcessor()
                .observeOn(AppSchedulers.main()).
                subscribe(updateRecyclerViewSubscription.new CompatSubscriber<UpdateRecyclerViewDataEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((UpdateRecyclerViewDataEvent) o);
                    }

                    public void handleEvent(UpdateRecyclerViewDataEvent data) {
                        // The position is recorded before the reload so the adapter extras hold
                        // the selection that existed before the list is replaced.
                        saveCurrentSelectPosition();
                        XLog.i(TAG, "设置更变发送通知");
                        presenter.loadAppList();
                    }

                });

        /**
         * 安装、卸载、更新APP
         */
        packageChangeSubscription = EventBus.getInstance().register(PackageChangeTryRecoverEvent.class);
        packageChangeSubscription.getProcessor()
                .observeOn(AppSchedulers.main()).
                subscribe(packageChangeSubscription.new CompatSubscriber<PackageChangeTryRecoverEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((PackageChangeTryRecoverEvent) o);
                    }

                    public void handleEvent(PackageChangeTryRecoverEvent data) {
                        // Only events whose type is 3 cause a reload; any other type is ignored.
                        if (data.type == 3) {
                            saveCurrentSelectPosition();
                            XLog.i(TAG, "PackageChangeTryRecoverEvent" + data.getAction() + "---" + data.getPackageName());
                            loadData();
                        }
                    }

                });

        /**
         * 获取当前页面数据，如果数据为空，则重新获取
         */
        checkThirdScreenSubscription = EventBus.getInstance().register(CheckThirdScreenDataEvent.class);
        checkThirdScreenSubscription.getProcessor()
                .observeOn(AppSchedulers.main()).
                subscribe(checkThirdScreenSubscription.new CompatSubscriber<CheckThirdScreenDataEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((CheckThirdScreenDataEvent) o);
                    }

                    public void handleEvent(CheckThirdScreenDataEvent data) {
                        // Reloads only when the adapter holds no items, so a screen that already
                        // has data is left alone.
                        if (adapter.getItemCount() == 0) {
                            XLog.i(TAG, "CheckThirdScreenDataEvent滑动重新获取数据");
                            loadData();
                        }
                    }

                });

        /**
         * 检测U盘的添加和删除
         */
        usbChangeSubscription = EventBus.getInstance().register(UsbChangeEvent.class);
        usbChangeSubscription.getProcessor()
                .observeOn(AppSchedulers.main()).
                subscribe(usbChangeSubscription.new CompatSubscriber<UsbChangeEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((UsbChangeEvent) o);
                    }

                    public void handleEvent(UsbChangeEvent event) {
                        saveCurrentSelectPosition();
                        XLog.i(TAG, "u盘的添加删除");
                        // Passes the mount flag and the adapter's current list to the presenter,
                        // which decides how the items change.
                        presenter.onItemsChanged(event.isMount(), adapter.getList());
                    }

                });

        updateCountSubscription = EventBus.getInstance().register(UpdateCountEvent.class);
        updateCountSubscription.getProcessor()
                .observeOn(AppSchedulers.main()).
                subscribe(updateCountSubscription.new CompatSubscriber<UpdateCountEvent>() {
                    @Override
                    public void onNextCompat(Object o) {
                        handleEvent((UpdateCountEvent) o);
                    }

                    public void handleEvent(UpdateCountEvent event) {
                        saveCurrentSelectPosition();
                        // Redraws the bound items without replacing the list, so counts shown by
                        // the items can refresh.
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    /**
     * Copies the value stored under extras key 10000003 into key 10000002; when key 10000003 is
     * absent the default is the selected sub-position times the page size, e.g. sub-position 2
     * with a page size of 10 gives 20.
     */
    public void saveCurrentSelectPosition() {
        int pos = (Integer) adapter.getExtras().get(10000003,
                Integer.valueOf(recyclerView.getSelectedSubPosition() * adapter.getPageSize()));
        // The logged value is read the same way as the stored one, so the log shows what is about
        // to be saved.
        XLog.i(TAG, "saveCurrentSelectPosition---+" + pos);
        adapter.getExtras().put(10000002,
                adapter.getExtras().get(10000003,
                        Integer.valueOf(recyclerView.getSelectedSubPosition() * adapter.getPageSize())));
    }

    /**
     * Each subscription is unregistered under its event class name, matching the class it was
     * registered with in subscribeEvents, before the base class runs its own teardown.
     */
    @Override
    public void onDestroy() {
        if (updateRecyclerViewSubscription != null) {
            EventBus.getInstance().unregister(UpdateRecyclerViewDataEvent.class.getName(),
                    updateRecyclerViewSubscription);
        }
        EventBus.getInstance().unregister(GoBackSecondEvent.class.getName(), goBackSubscription);
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(),
                networkChangeEventRxBusSubscription);
        EventBus.getInstance().unregister(PackageChangeTryRecoverEvent.class.getName(),
                packageChangeSubscription);
        EventBus.getInstance().unregister(UsbChangeEvent.class.getName(), usbChangeSubscription);
        EventBus.getInstance().unregister(UpdateCountEvent.class.getName(), updateCountSubscription);
        EventBus.getInstance().unregister(CheckThirdScreenDataEvent.class.getName(),
                checkThirdScreenSubscription);
        super.onDestroy();
    }

    @Override
    public void showItems(List<GeneralItem> list) {
        // Replaces the adapter's list and redraws it, then rebuilds the page dots from the new
        // size.
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        dotsLl.removeAllViews();
        // The page count rounds up: 20 items with a page size of 10 give 2 dots, 21 give 3.
        int pageCount = (list.size() + adapter.getPageSize() - 1) / adapter.getPageSize();
        // The pageCount > 1 condition means a list that fits on one page, or an empty list, gets
        // no dots at all.
        for (int i = 0; i < pageCount && pageCount > 1; i++) {
            FitView fitView = new FitView(getContext());
            dotsLl.addView(fitView);
            fitView.setBackgroundResource(R.drawable.shape_dot_default);
            // Each dot is 12 by 12 with a margin of 8, in the units the Fit view uses.
            fitView.setGonSize(12, 12);
            fitView.setGonMargin(8);
        }

    }

    @Override
    public void call() {
        // Triggered through the Callback interface; it performs the same full reload as loadData.
        XLog.i(TAG, "ViewPager 刷新获取数据");
        loadData();
    }
}
