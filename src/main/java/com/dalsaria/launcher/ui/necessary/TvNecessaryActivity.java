/*
 * Shows a list of app groups, each row holding its own AppAdapter of apps, over a blurred
 * wallpaper. onCreate binds views, injects the presenter, registers the package receiver and
 * event-bus subscriptions and sets up a LoadSir state layer. It then asks the presenter for the
 * app list and its other data; the presenter answers through the Viewer methods. The three
 * subscriptions run on the main scheduler and react to download and statistics events, to network
 * recovery by retrying the list, and to package installs or removals by flipping the matching
 * app's checked flag. onDestroy removes collected download watchers and unregisters every
 * subscription.
 */
package com.dalsaria.launcher.ui.necessary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.config.SystemSettings;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.impl.callback.EmptyCallback;
import com.dalsaria.launcher.impl.callback.ErrorCallback;
import com.dalsaria.launcher.impl.callback.LoadingCallback;
import com.dalsaria.launcher.receiver.PackageReceiver;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.necessary.adapter.AppAdapter;
import com.dalsaria.launcher.ui.necessary.adapter.AppRecommendAdapter;
import com.dalsaria.launcher.ui.necessary.event.OperationAppEvent;
import com.dalsaria.launcher.ui.necessary.viewholder.AppTypeViewHolder;
import com.dalsaria.launcher.ui.necessary.vm.AppVm;
import com.dalsaria.launcher.ui.necessary.vm.RecommendAppBeanVm;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;
import com.dalsaria.library.loadsir.core.LoadService;
import com.dalsaria.library.loadsir.core.LoadSir;
import com.dalsaria.library.loadsir.core.Transport;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.renlevel.tvlauncher.R;
import com.dangbeimarket.downloader.DownloadManager;
import com.dangbeimarket.downloader.entities.DownloadEntry;
import com.dangbeimarket.downloader.notify.DataWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TvNecessaryActivity extends BaseActivity
        implements TvNecessaryContract.Viewer {

    @Inject
    TvNecessaryContract.Presenter presenter;

    @BindView(R.id.application_type_rv)
    FitVerticalRecyclerView applicationTypeRv;

    @BindView(R.id.activity_main_blur_background_iv)
    FitImageView            mBlurImageView;

    /**
     * Kept alongside the wrapped adapter so the event handlers can read groups and their per-row
     * adapters by index.
     */
    AppRecommendAdapter appAdapter;

    /**
     * Holds watchers handed over by REGISTER_MANAGE events; onDestroy removes each one from the
     * download manager.
     */
    List<DataWatcher> dataWatchers;
    LoadService   loadService;

    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxSubscription<OperationAppEvent>  operationAppEventSubscription;
    private RxSubscription<PackageChangeEvent> packageChangeEventSubscription;

    /**
     * The enter transition is overridden only when the context resolves to an Activity; from any
     * other context the screen opens with the default animation.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TvNecessaryActivity.class));
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            com.dalsaria.launcher.impl.DialogAnimator.overrideEnterTransition(activity);
        }

    }

    @Override
    public void finish() {
        // The exit transition override follows super.finish so that it applies to this closing
        // activity.
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tv_necessary);

        // Views must be bound and the presenter injected before anything below touches them.
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        PackageReceiver.registerPackageReceiver(this);
        // Created before subscribeEvents, whose REGISTER_MANAGE handler adds to this list.
        dataWatchers = new ArrayList<>();
        bindAdapter(createAdapter());
        subscribeEvents();
        // Must run before the presenter loads, since the show* callbacks all go through
        // loadService.
        initLoadService();
        initEmptyHook();
        OperationAppEvent.post(false);

        // Focus goes to the list so D-pad input lands there; showAppList requests it again once
        // rows exist.
        applicationTypeRv.requestFocus();
        presenter.loadAppList();
        presenter.loadData();
    }

    private void initEmptyHook() {
    }


    @Override
    protected void onStop() {
        // Posts true only when the download manager reports at least one task; a null or empty
        // task list posts nothing.
        ArrayList<DownloadEntry> allTasks = DownloadManager.getInstance(ZMApplication.instance).getAllTasks();
        if (allTasks != null && allTasks.size() != 0) {
            OperationAppEvent.post(true);
        }
        super.onStop();
    }

    private void initLoadService() {
        // SuccessCallback is the default, so content shows until a load reports otherwise. A
        // reload tap retries only the app list, not loadData.
        loadService = new LoadSir.Builder()
                .addCallback(new ErrorCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new LoadingCallback())
                .setDefaultCallback(SuccessCallback.class)
                .build()
                .register(this, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        presenter.loadAppList();
                    }
                });
    }

    private void subscribeEvents() {
        // Each subscription is kept so onDestroy can unregister it by its event class name.
        operationAppEventSubscription = EventBus.getInstance().register(OperationAppEvent.class);
        operationAppEventSubscription.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(operationAppEventSubscription.new CompatSubscriber<OperationAppEvent>() {
                    @Override
                    public void onNextCompat(Object item) {
                        handleOperationEvent((OperationAppEvent) item);
                    }
                    private void handleOperationEvent(OperationAppEvent item) {
                        // Types are checked in order and each matching branch returns or ends, so
                        // an event acts on at most one branch and unknown types are ignored.
                        // Statistics are forwarded only when param1 is non-empty.
                        if (TextUtils.equals(item.type, OperationAppEvent.DOWN_SUCCESS)) {
                            presenter.onDownloadSuccess(item.downloadEntry.id);
                            return;
                        }
                        if(TextUtils.equals(item.type, OperationAppEvent.STATISTICS)){
                            if(!TextUtils.isEmpty(item.appDemoBean.param1))
                            presenter.onEvent(TvNecessaryActivity.this,item.appDemoBean.param1);
                            return;
                        }
                        if(TextUtils.equals(item.type, OperationAppEvent.REGISTER_MANAGE)){
                            dataWatchers.add(item.dataWatcher);
                        }
                    }
                });

        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(networkChangeEventRxBusSubscription.new CompatSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(Object item) {
                        handleNetworkChange((NetworkChangeEvent) item);
                    }

                    private void handleNetworkChange(NetworkChangeEvent item) {
                        // Once content is shown, network changes are ignored. From a loading,
                        // empty or error state, a restored connection shows loading and retries
                        // the list, while a lost one does nothing.
                        if (loadService.getCurrentCallback() == SuccessCallback.class) {
                            return;
                        }
                        if (item.isNetState()) {
                            loadService.showCallback(LoadingCallback.class);
                            presenter.loadAppList();
                        }
                    }
                });
        packageChangeEventSubscription = EventBus.getInstance().register(PackageChangeEvent.class);
        packageChangeEventSubscription.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(packageChangeEventSubscription.new CompatSubscriber<PackageChangeEvent>() {
                    @Override
                    public void onNextCompat(Object item) {
                        handlePackageChange((PackageChangeEvent) item);
                    }

                    private void handlePackageChange(PackageChangeEvent item) {
                        // Every group is scanned, so a package listed under several groups is
                        // updated in each of them.
                        for (int i = 0; i < appAdapter.getItemCount(); i++) {
                            RecommendAppBeanVm recommendAppBeanVm = appAdapter.getItem(i);

                            // The incoming name is lowercased before lookup, so entries must be
                            // lowercase to match. For example, package names [a.b, c.d] and event
                            // C.D give position 1, the AppVm at index 1 of that row's adapter.
                            int position = recommendAppBeanVm.getPackageNames().indexOf(item.getPackageName().toLowerCase());
                            if (position != -1) {
                                AppAdapter adapter;

                                // Index i is used directly as the recycler position. A visible
                                // row's holder owns the live adapter, which is refreshed item by
                                // item; an off-screen row uses the adapter kept in the factories
                                // list and is refreshed fully.
                                AppTypeViewHolder typeViewHolder = (AppTypeViewHolder) applicationTypeRv.findViewHolderForAdapterPosition(i);
                                boolean refreshWhole = true;
                                if (typeViewHolder != null) {
                                    adapter = typeViewHolder.getAppAdapter();
                                    refreshWhole = false;
                                } else {
                                    adapter = appAdapter.getFactories().get(i);
                                    refreshWhole = true;
                                }
                                if (adapter != null) {
                                    AppVm app = adapter.getItem(position);
                                    boolean checked = true;
                                    // Removal unchecks the app and install checks it; any other
                                    // action keeps its current flag.
                                    if (TextUtils.equals(item.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                                        checked = false;
                                    } else if (TextUtils.equals(item.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                                        checked = true;
                                    } else {
                                        checked = adapter.getItem(position).isChecked();
                                    }
                                    app.setChecked(checked);
                                    if (refreshWhole) {
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.notifyItemChanged(position);
                                    }
                                }
                            }

                        }
                    }
                });
    }

    @Override
    public void showAppList(List<RecommendAppBeanVm> appBeanVmList) {
        // Switching to success first also stops the network handler from retrying.
        loadService.showSuccess();
        appAdapter.setList(appBeanVmList);
        appAdapter.notifyDataSetChanged();

        applicationTypeRv.requestFocus();
    }

    /**
     * 设置背景
     */
    @Override
    public synchronized void setWallpaperBean(WallpaperBean wallpaperBean) {
        // A null bean is replaced by one whose URL is the default-wallpaper marker, which sends it
        // down the built-in drawable path below.
        if (wallpaperBean == null) {
            wallpaperBean = new WallpaperBean();
            wallpaperBean.downloadUrl = "R.drawable.bg_launcher_default";
        }

        // Glide refuses loads for a destroyed activity, so presenter results that arrive late are
        // dropped here.
        if (isDestroyed()) {
            return;
        }

        // A real URL loads remotely; an empty URL or the marker loads the bundled drawable.
        DrawableTypeRequest requestBuilder = Glide.with(this)
                .load(!TextUtils.isEmpty(wallpaperBean.downloadUrl)
                        && !TextUtils.equals(wallpaperBean.downloadUrl, "R.drawable.bg_launcher_default") ?
                        wallpaperBean.downloadUrl : R.drawable.bg_launcher_default);
        // Only the marker case gets a signature from SystemSettings.launchTimestamp, so the cached
        // default wallpaper is keyed per launch. An empty URL takes the drawable without a
        // signature, and a null URL becomes "null" here and never matches.
        if (TextUtils.equals(String.valueOf(wallpaperBean.downloadUrl), "R.drawable.bg_launcher_default")) {
            requestBuilder.signature(new com.bumptech.glide.signature.StringSignature(SystemSettings.launchTimestamp));
        }

        // The image is blurred with radius 17 at 1/3 sampling, its source data is cached on disk
        // and the request is given high priority.
        requestBuilder
                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(this, 17, 3))
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                .priority(Priority.HIGH)
                .into(mBlurImageView);

    }

    @Override
    public void onDestroy() {

        // Each watcher is removed from the download manager instance for this context before the
        // subscriptions are dropped.
        for (int i = 0; i < dataWatchers.size(); i++) {
            DownloadManager.getInstance(this).removeObserver(dataWatchers.get(i));
        }

        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        EventBus.getInstance().unregister(OperationAppEvent.class.getName(), operationAppEventSubscription);
        EventBus.getInstance().unregister(PackageChangeEvent.class.getName(), packageChangeEventSubscription);

        super.onDestroy();
    }

    /**
     * 空页面的显示
     */
    @Override
    public void showEmptyView() {
        // The callback is shown first, then its transport sets the empty-state text on the
        // layout_empty_text view.
        loadService.showCallback(EmptyCallback.class);
        loadService.setCallBack(EmptyCallback.class, new Transport() {
            @Override
            public void order(Context context, View view) {
                ((TextView) view.findViewById(R.id.layout_empty_text)).setText("没有数据啦!");
            }
        });
    }

    @Override
    public void showLoadingView() {
        loadService.showCallback(LoadingCallback.class);
    }

    @Override
    public void showErrorView() {
        loadService.showCallback(ErrorCallback.class);
    }


    private void bindAdapter(RecyclerView.Adapter adapter) {
        // If reading touch mode throws, the error is printed and the list is treated as not in
        // touch mode.
        boolean isInTouch = false;
        try {
            isInTouch = this.getWindow().getDecorView().isInTouchMode();
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        // A LinearLayoutManager is set only in touch mode; otherwise the recycler keeps the layout
        // manager it already has.
        if (isInTouch) {
            applicationTypeRv.setLayoutManager(new LinearLayoutManager(this));
        }
        applicationTypeRv.setAdapter(adapter);
    }

    private RecyclerView.Adapter createAdapter() {
        // The recycler gets the SingleTypeAdapter wrapper, while appAdapter stays reachable for
        // the event handlers.
        appAdapter = new AppRecommendAdapter();
        return SingleTypeAdapter.create(appAdapter);
    }
}
