/*
 * Builds and drives the launcher's first screen: a weather panel, a status bar, a message bar and
 * five shortcut slots, with a shimmer effect and a delayed video float ad. The injected presenter
 * owns the shortcut data and calls back through the ShortcutView methods (insertItem,
 * showSelectedPositions, showItemMenuAt, openItem, notifyDataChanged) to fill and focus the slots,
 * while slot callbacks send user actions back to it by slot index. Event-bus subscriptions opened
 * in the constructor reload shortcuts or update badges on the main thread and are released in
 * onDestroy. focusedView is shared state: focus, click and menu handlers update it so focus can be
 * restored after data changes.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.AdContainerAlign;
import com.dalsaria.euthenia.ui.IAdContainer;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.flames.provider.bll.application.configuration.message.IFlamesMessageListener;
import com.dalsaria.flames.provider.bll.application.configuration.message.IMessageReadChangeListener;
import com.dalsaria.flames.provider.dal.net.http.entity.message.ALLMessagePageData;
import com.dalsaria.flames.provider.dal.net.http.entity.message.MessageData;
import com.dalsaria.flames.ui.main.view.MainMessageView;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AddShortcutEvent;
import com.dalsaria.launcher.bll.rxevents.HideMessageEvent;
import com.dalsaria.launcher.bll.rxevents.PackageChangeTryRecoverEvent;
import com.dalsaria.launcher.bll.rxevents.ShowDialogEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.view.FitGeneralItemMenuGroupView;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.impl.AppLauncher;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.screensaver.ScreensaverActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.library.utils.NetworkUtils;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.ValueCallback;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.AppConfig;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.ad.AdDisplayListener;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements Callback so an outside caller can trigger refresh() through call(), and ShortcutView
 * so the presenter can update the slots.
 */
public class FirstScreenViewer extends BaseRelativeLayout implements View.OnClickListener, View.OnKeyListener, FitGeneralItemView.ItemActionListener, ShortcutContract.ShortcutView, Callback {


    /**
     * Used as the log tag in the package-change handler.
     */
    public static final String TAG = FirstScreenViewer.class.getName();

    /**
     * Field-injected by getViewerComponent().inject(this) in the constructor, so it is null until
     * that call returns.
     */
    @Inject
    ShortcutContract.ShortcutPresenter presenter;

    @BindView(R.id.layout_first_screen_weather_rl)
    FitWeatherView weatherRl;

    @BindView(R.id.activity_main_view)
    MainMessageView mainMessageView;

    @BindView(R.id.layout_first_screen_fitStatusBar)
    FitStatusBarView fitStatusBarView;

    /**
     * The list order defines slot indexes 0 to 4, matching the zero to four fields below; every
     * presenter call maps a slot to its position in this list with indexOf, and a view not in the
     * list gives -1.
     */
    @BindViews({R.id.layout_first_screen_zero_shortcut_view, R.id.layout_first_screen_one_shortcut_view, R.id.layout_first_screen_two_shortcut_view,
            R.id.layout_first_screen_three_shortcut_view, R.id.layout_first_screen_four_shortcut_view}) List<FitGeneralItemMenuGroupView> generalItemMenuGroupViews;
    @BindView(R.id.layout_first_screen_zero_shortcut_view) FitGeneralItemMenuGroupView zeroShortcutView;
    @BindView(R.id.layout_first_screen_one_shortcut_view) FitGeneralItemMenuGroupView oneShortcutView;
    @BindView(R.id.layout_first_screen_two_shortcut_view) FitGeneralItemMenuGroupView twoShortcutView;
    @BindView(R.id.layout_first_screen_three_shortcut_view) FitGeneralItemMenuGroupView threeShortcutView;
    @BindView(R.id.layout_first_screen_four_shortcut_view) FitGeneralItemMenuGroupView fourShortcutView;
    @BindView(R.id.layout_first_screen_shimmer) ShimmerLayout mShimmerLayout;
    /**
     * Used only to serialize loaded weather before it is stored as preset data.
     */
    @Inject
    com.google.gson.Gson gson;

    /**
     * Remembers the last slot or panel that had focus or was acted on, so notifyDataChanged and
     * onClick can act on it; it starts as the first slot.
     */
    private View focusedView;

    /**
     * The four subscriptions are kept so onDestroy can unregister each one under its event class
     * name, the same key used to register it.
     */
    private RxSubscription<PackageChangeTryRecoverEvent> packageChangeSubscriber;
    private RxSubscription<AddShortcutEvent> addShortcutSubscriber;
    private RxSubscription<UpdateCountEvent> updateCountSubscriber;
    private RxSubscription<UpdateRecyclerViewDataEvent> recyclerDataSubscriber;
    /**
     * A separate handler is used for the ad so onDestroy can drop its pending callbacks with
     * removeCallbacksAndMessages(null) without touching other runnables posted on this view.
     */
    private final Handler adHandler = new Handler();

    /**
     * Reschedules itself on this view, so once started it repeats until stopShimmer removes it;
     * 6160 ms is the 1160 ms animation duration set in initView plus 5000 ms of idle time between
     * passes.
     */
    private Runnable shimmerRunnable = new Runnable() {
        @Override
        public void run() {
            mShimmerLayout.startShimmerAnimation();
            postDelayed(this, 6160);
        }
    };

    public FirstScreenViewer(Context context) {
        this(context, null);
    }

    public FirstScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the layout must be inflated before ButterKnife binds views from it, injection
     * must happen before any callback can reach the presenter or Gson, and initView needs the
     * bound views. OnKeyListenerWrapper wraps this so onKey receives key events for the whole
     * screen.
     */
    public FirstScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_first_screen, this, true);
        ButterKnife.bind(this);
        setOnKeyListener(new OnKeyListenerWrapper(this));
        setOnClickListener(this);
        getViewerComponent().inject(this);
        focusedView = zeroShortcutView;
        initView();
        subscribeEvents();

        // 延迟10s 展示视频浮层广告
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showVideoFloatAd();
            }
        }, 10000);
    }

    /**
     * Asks the ad manager for a video float container, attaches it to the root_view group at the
     * top-right corner and opens it; the display listener callbacks do nothing.
     */
    private void showVideoFloatAd(){

        IAdContainer container = DalsariaAdManager.getInstance().createVideoFloatAdContainer(getContext());
        container.setParentView((ViewGroup) findViewById(R.id.root_view));
        container.setAdContainerAlign(AdContainerAlign.RIGHT_TOP);
        container.setOnAdDisplayListener(new AdDisplayListener() {
            @Override
            public void onFetch() {
            }

            @Override
            public void finishAd() {
            }
        });
        container.open();
    }


    public void refresh() {
        // Reloads the presenter's shortcuts first, then refreshes weather, status bar listening and
        // messages.
        presenter.reloadShortcuts();
        weatherRl.refresh();
        fitStatusBarView.startListening();
        loadMessages();
    }


    /**
     * Wires the weather panel, shimmer settings and every shortcut slot; called once from the
     * constructor after binding.
     */
    private void initView() {
        fitStatusBarView.setFocusable(false);

        // The screensaver click handler is attached only when AppConfig.FALSE evaluates to true.
        if (AppConfig.FALSE) {
            fitStatusBarView.setOnClickListener(view -> {
                ScreensaverActivity.startScreensaver(view.getContext());
            });
        }

        weatherRl.setBuild(new FitWeatherView.WeatherBuilder()
                .setOnFocusChange(b -> {
                    // This runs on both focus gain and focus loss, so focusedView becomes the
                    // weather panel either way. The running animation is always stopped first; on
                    // gain it restarts at once and the delayed loop is rescheduled, on loss the
                    // loop is cancelled.
                    focusedView = weatherRl;
                    mShimmerLayout.stopShimmerAnimation();
                    if (b) {
                        mShimmerLayout.startShimmerAnimation();
                        startShimmer();
                    } else {
                        stopShimmer();
                    }
                })
                .setOnWeatherLoaded(weather -> {
                    // The weather object is stored as JSON under the key Preset_weather_data
                    // through the device info helper.
                    ZMApplication.instance.getApplicationComponent().provideDeviceInfoProvider().getHelper().putString("Preset_weather_data", gson.toJson(weather));
                })
                .setOnWallpaperRequest(urlCallback -> {
                    // A wallpaper request from the weather view resets the shimmer schedule before
                    // going to the presenter.
                    startShimmer();
                    presenter.loadWallpaperUrl(urlCallback);
                }));
        // A white shimmer at 0x66 alpha, tilted 30 degrees, with a repeat count of 0 and a 1160 ms
        // duration; the 1160 ms here is the animation part of the 6160 ms and 16160 ms delays used
        // by the shimmer loop.
        mShimmerLayout.setShimmerColor(Color.parseColor("#66FFFFFF"));
        mShimmerLayout.setShimmerAngle(30);
        mShimmerLayout.setRepeatCount(0);
        mShimmerLayout.setShimmerAnimationDuration(1160);
        mShimmerLayout.setMaskWidth(1.0F);
        // Every slot shares the same handlers: item actions go to this class, a focused slot
        // becomes focusedView, showing a menu clears the focus state of all five slots, and
        // replace, remove and hide go to the listener fields below.
        for (FitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
            generalItemMenuGroupView
                    .setItemViewListener(this)
                    .setOnItemFocusListener(v -> focusedView = v)
                    .setOnShowListener(v -> {
                        for (FitGeneralItemMenuGroupView child : generalItemMenuGroupViews) {
                            child.setItemFocusState(false);
                        }
                    })
                    .setOnReplaceClickListener(siteEditListener)
                    .setOnRemoveClickListener(shortcutRemoveListener)
                    .setOnHideListener(clearOtherFocusListener);
        }
        // The weather panel moves focus up to the message bar by default; loadMessages sets this
        // to 0 whenever the message bar is hidden and restores it when a message becomes unread.
        weatherRl.setNextFocusUpId(R.id.activity_main_view);


    }

    /**
     * Called when a slot's menu hides; it undims every other slot, matched by view id, reversing
     * the dimming done in showItemMenuAt.
     */
    private ValueCallback<View> clearOtherFocusListener = new ValueCallback<View>() {
        @Override
        public void call(View view) {
            for (FitGeneralItemMenuGroupView child : generalItemMenuGroupViews) {
                if (child.getId() != view.getId()) {
                    child.setDimmed(false);
                }
            }
        }
    };

    /**
     * Sends the site edit dialog request with the slot's list index, for example index 2 for the
     * two slot.
     */
    private ValueCallback<View> siteEditListener = v -> ShowDialogEvent.sendShowSiteEditDialog(generalItemMenuGroupViews.indexOf((FitGeneralItemMenuGroupView) v));

    /**
     * Asks the presenter to remove the shortcut at the slot's index; a view that is not one of the
     * five slots gives -1 and is ignored.
     */
    private ValueCallback<View> shortcutRemoveListener = new ValueCallback<View>() {
        @Override
        public void call(View view) {
            int index = generalItemMenuGroupViews.indexOf((FitGeneralItemMenuGroupView) view);
            if (index == -1) {
                return;
            }
            presenter.removeShortcutAt(index);
        }
    };


    /**
     * Unregisters all four event subscriptions and cancels the pending ad runnable before the base
     * class tears down, so no event handler or ad callback runs after destruction.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(UpdateRecyclerViewDataEvent.class.getName(), recyclerDataSubscriber);
        EventBus.getInstance().unregister(PackageChangeTryRecoverEvent.class.getName(), packageChangeSubscriber);
        EventBus.getInstance().unregister(AddShortcutEvent.class.getName(), addShortcutSubscriber);
        EventBus.getInstance().unregister(UpdateCountEvent.class.getName(), updateCountSubscriber);
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Slots whose index is in selectedPositions keep their content. Any other slot that holds a
     * real item, that is a non-null item whose type is not ADD_ICON, is reset to the add
     * placeholder. For example, with positions [0, 2], slots 1, 3 and 4 are checked, and a slot
     * that already has a null item is left alone.
     */
    @Override
    public void showSelectedPositions(List<Integer> selectedPositions) {
        for (int i = 0; i < generalItemMenuGroupViews.size(); i++) {
            FitGeneralItemMenuGroupView generalItemGroupView = generalItemMenuGroupViews.get(i);
            if (selectedPositions.contains(i)) {
                continue;
            }
            GeneralItem generalItem = generalItemGroupView.getLayoutGeneralView().getGeneralItem();
            if (generalItem != null && !TextUtils.equals(generalItem.getType(), "ADD_ICON")) {
                showAddPlaceholder(generalItemGroupView);
            }
        }
    }

    /**
     * Restores focus only when the screen is showing: either no Activity is found or it is
     * MainActivity on page index 1. The 10 ms post lets the update from the data change finish
     * before focus is requested; slots use requestContentFocus, while other views request focus
     * both normally and in touch mode.
     */
    @Override
    public void notifyDataChanged() {
        Activity activity = ContextUtils.findActivity(getContext());
        boolean isMainPage = activity == null || (activity.getClass() == MainActivity.class && ((MainActivity) activity).getCurrentPageIndex() == 1);
        if (isMainPage && focusedView != null) {
            focusedView.postDelayed(() -> {
                if (focusedView instanceof FitGeneralItemMenuGroupView) {
                    ((FitGeneralItemMenuGroupView) focusedView).requestContentFocus();
                } else {
                    focusedView.requestFocus();
                    focusedView.requestFocusFromTouch();
                }
            }, 10);
        }
    }

    /**
     * Fills slot index with the item unless it already holds the same item by isSameItem, which
     * avoids redrawing an unchanged slot. It swaps the placeholder backgrounds for the normal
     * shortcut ones; the title is set from the app alias only when the item has a package name.
     */
    @Override
    public void insertItem(GeneralItem generalItem, int index) {
        FitGeneralItemMenuGroupView generalItemGroupView = generalItemMenuGroupViews.get(index);
        if (generalItemGroupView == null) {
            return;
        }

        GeneralItem oldItem = generalItemGroupView.getLayoutGeneralView().getGeneralItem();
        if (oldItem != null && oldItem.isSameItem(generalItem)) {
            return;
        }

        generalItemGroupView.getLayoutGeneralView().setGeneralItem(generalItem);
        generalItemGroupView.getLayoutGeneralView().setDefaultBgRes(R.drawable.bg_shortcut);
        generalItemGroupView.getLayoutGeneralView().setFocusBgRes(R.drawable.focus_app_list_item);
        if (!StringUtils.isEmpty(generalItem.getPackageName())) {
            generalItemGroupView.getLayoutGeneralView().setTitle(generalItem.getAppAlias());
        }
    }

    /**
     * Opens the menu on the target slot and dims the other four, compared by view id;
     * clearOtherFocusListener or onClick undo the dimming.
     */
    @Override
    public void showItemMenuAt(int index) {
        FitGeneralItemMenuGroupView target = generalItemMenuGroupViews.get(index);
        if (target == null) {
            return;
        }
        target.setMenuVisible(true);
        for (FitGeneralItemMenuGroupView child : generalItemMenuGroupViews) {
            if (child.getId() != target.getId()) {
                child.setDimmed(true);
            }
        }
    }


    /**
     * The cast to Activity in the launch branch requires this view's context to be an Activity.
     */
    @Override
    public void openItem(GeneralItem item, int index) {
        // A null item means an empty slot, so the site edit dialog is sent for this index. With
        // the lock enabled, it is sent from PasswordDialog's success callback.
        if (item == null) {
            if (ZMApplication.isPasswordLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setSuccessCallback(() -> {
                    ShowDialogEvent.sendShowSiteEditDialog(index);
                });
                passwordDialog.show();
            } else {
                ShowDialogEvent.sendShowSiteEditDialog(index);
            }
        } else {
            // A shortcut with no package name, or whose app is no longer installed, shows a toast
            // and is removed through the presenter instead of being launched.
            if (TextUtils.isEmpty(item.getPackageName()) || !AppUtils.isAppInstalled(item.getPackageName())) {
                ToastUtils.showToast("应用程序信息获取失败,请检查应用程序状态");
                presenter.removeShortcutAt(index);
            } else {
                AppLauncher.open((Activity) getContext(), item);
            }
        }
    }

    /**
     * Only cancels the scheduled loop; an animation pass already running is stopped by the caller
     * in the focus handler.
     */
    private void stopShimmer() {
        FirstScreenViewer.this.removeCallbacks(FirstScreenViewer.this.shimmerRunnable);
    }

    private void startShimmer() {
        FirstScreenViewer.this.removeCallbacks(FirstScreenViewer.this.shimmerRunnable);
        // The first pass waits 16160 ms, which is 1160 ms of animation plus 15000 ms idle.
        // Removing pending callbacks first keeps only one loop scheduled; without it, each focus
        // or wallpaper request would start another chain.
        FirstScreenViewer.this.postDelayed(FirstScreenViewer.this.shimmerRunnable, 16160);
    }

    /**
     * Records the clicked slot as focused and lets the presenter decide what a click at that index
     * does, such as openItem for an empty or filled slot.
     */
    @Override
    public void onItemClick(View v) {
        focusedView = v;
        presenter.clickShortcutAt(generalItemMenuGroupViews.indexOf((FitGeneralItemMenuGroupView) v));
    }

    /**
     * Long press and the menu key both end here; the presenter decides whether and where to show
     * the menu, which it does through showItemMenuAt.
     */
    @Override
    public synchronized void onItemMenu(View v) {
        focusedView = v;
        presenter.openShortcutMenuAt(generalItemMenuGroupViews.indexOf((FitGeneralItemMenuGroupView) v));
    }

    @Override
    public void onItemLongClick(View v) {
        onItemMenu(v);
    }

    @Override
    public void onItemKeyUp(View v) {

    }

    /**
     * A click on the screen background, or Back via onKey, closes an open menu: if any slot shows
     * its menu, the focused slot's menu is hidden and all slots are undimmed. With no menu showing
     * it does nothing.
     */
    @Override
    public void onClick(View v) {
        boolean hasMenu = false;
        for (FitGeneralItemMenuGroupView generalItemMenuGroupView : generalItemMenuGroupViews) {
            if (generalItemMenuGroupView.isMenuShowing()) {
                hasMenu = true;
                break;
            }
        }
        if (hasMenu) {
            if (focusedView instanceof FitGeneralItemMenuGroupView) {
                ((FitGeneralItemMenuGroupView) focusedView).setMenuVisible(false);
            }
            for (FitGeneralItemMenuGroupView child : generalItemMenuGroupViews) {
                child.setDimmed(false);
            }
        }
    }

    /**
     * Back on key down closes any open slot menu through onClick, but both paths return false so
     * the key event is never consumed and still reaches other handlers.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onClick(v);
            return false;
        }
        return false;
    }

    @Override
    public void call() {
        refresh();
    }

    /**
     * Each subscription registers under its event class, observes on the main scheduler so the
     * handlers can touch views, and routes through CompatSubscriber, whose onNextCompat receives
     * the event as Object and casts it to the registered type.
     */
    private void subscribeEvents() {
        recyclerDataSubscriber = EventBus.getInstance().register(UpdateRecyclerViewDataEvent.class);
        recyclerDataSubscriber
                .getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(recyclerDataSubscriber.new CompatSubscriber<UpdateRecyclerViewDataEvent>() {
                    @Override
                    public void onNextCompat(Object t) {
                        onRecyclerDataUpdate((UpdateRecyclerViewDataEvent) t);
                    }

                    private void onRecyclerDataUpdate(UpdateRecyclerViewDataEvent t) {
                        // Only event types 1 through 6 reload the shortcuts. Any other type is
                        // ignored.
                        if (t.type == 1
                                || t.type == 2
                                || t.type == 4
                                || t.type == 3
                                || t.type == 5
                                || t.type == 6) {
                            presenter.reloadShortcuts();
                        }
                    }
                });

        // Any added shortcut simply triggers a full reload of the shortcuts from the presenter.
        addShortcutSubscriber = EventBus.getInstance().register(AddShortcutEvent.class);
        addShortcutSubscriber.getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(addShortcutSubscriber.new CompatSubscriber<AddShortcutEvent>() {
                    @Override
                    public void onNextCompat(Object t) {
                        onShortcutAdded((AddShortcutEvent) t);
                    }

                    private void onShortcutAdded(AddShortcutEvent t) {
                        presenter.reloadShortcuts();
                    }
                });

        packageChangeSubscriber = EventBus.getInstance().register(PackageChangeTryRecoverEvent.class);
        packageChangeSubscriber
                .getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(packageChangeSubscriber.new CompatSubscriber<PackageChangeTryRecoverEvent>() {
                    @Override
                    public void onNextCompat(Object t) {
                        onPackageChange((PackageChangeTryRecoverEvent) t);
                    }

                    // Only type 1 events reach the presenter. The action code is 1 for a removed
                    // package, 2 for an added package and -1 for any other action string, and the
                    // whole event is passed along with it.
                    private void onPackageChange(PackageChangeTryRecoverEvent t) {
                        XLog.i(TAG, t.getAction() + "-------" + t.getPackageName() + "t.type----" + t.type);
                        if (t.type == 1) {
                            int action = -1;
                            if (StringUtils.isEquals(Intent.ACTION_PACKAGE_REMOVED, t.getAction())) {
                                action = 1;
                            } else if (StringUtils.isEquals(Intent.ACTION_PACKAGE_ADDED, t.getAction())) {
                                action = 2;
                            }
                            presenter.showPackageChange(action, t);
                        }
                    }

                });

        updateCountSubscriber = EventBus.getInstance().register(UpdateCountEvent.class);
        updateCountSubscriber
                .getProcessor()
                .observeOn(AppSchedulers.main())
                .subscribe(updateCountSubscriber.new CompatSubscriber<UpdateCountEvent>() {
                    @Override
                    public void onNextCompat(Object t) {
                        updateShortcutCount((UpdateCountEvent) t);
                    }


                    // Searches the presenter's current shortcuts for the one whose package name
                    // matches the fixed value and refreshes the badge on the slot given by that
                    // shortcut's own getIndex(), not its list position. It stops at the first
                    // match, so at most one slot is refreshed per event; a null list does nothing.
                    private void updateShortcutCount(UpdateCountEvent t) {
                        List<Shortcut> shortcutList = presenter.getShortcuts();
                        if (shortcutList == null) {
                            return;
                        }
                        for (int i = 0; i < shortcutList.size(); i++) {
                            Shortcut shortcut = shortcutList.get(i);
                            //更新角标数字
                            if (StringUtils.isEquals(shortcut.getPackageName(), "com.dangbeimarket")) {
                                FitGeneralItemMenuGroupView itemMenuGroupView = generalItemMenuGroupViews.get(shortcut.getIndex());
                                if (itemMenuGroupView != null) {
                                    itemMenuGroupView.getLayoutGeneralView().refreshSubscript();
                                }
                                return;
                            }
                        }
                    }
                });

    }

    /**
     * Gives the content of the first slot focus, the same as the default focusedView.
     */
    public void focusFirstShortcut() {
        zeroShortcutView.requestContentFocus();
    }

    /**
     * Clears the slot's item so a later click passes null to openItem, which opens the site edit
     * dialog, and switches the slot to the plus-style backgrounds with an add title shown on
     * focus.
     */
    private void showAddPlaceholder(FitGeneralItemMenuGroupView generalItemGroupView) {
        generalItemGroupView.getLayoutGeneralView().setGeneralItem(null);
        generalItemGroupView.getLayoutGeneralView().setFocusTitle("添加应用");
        generalItemGroupView.getLayoutGeneralView().setDefaultBgRes(R.drawable.bg_shortcut_plus);
        generalItemGroupView.getLayoutGeneralView().setFocusBgRes(R.drawable.focus_shortcut_plus);
    }

    /**
     * The read-change listener is set again on each call before any network check, so it stays in
     * place even when the bar is hidden for being offline.
     */
    public void loadMessages() {
        mainMessageView.setMessageReadChangeListener(new IMessageReadChangeListener() {
            @Override
            public void onMessageReadChange(boolean isRead, MessageData messageData) {
                //标记为已读，次页跳转置空
                if (isRead) {
                    weatherRl.setNextFocusUpId(0);
                    EventBus.getInstance().post(new HideMessageEvent());

                } else {
                    weatherRl.setNextFocusUpId(R.id.activity_main_view);
                }
            }
        });

        // With no network the bar is hidden at once, the weather panel loses its up link and
        // HideMessageEvent is posted, and no request is made.
        if (!NetworkUtils.isConnected(getContext())){
            mainMessageView.setVisibility(GONE);
            weatherRl.setNextFocusUpId(0);
            EventBus.getInstance().post(new HideMessageEvent());
            return;
        }

        // Either callback ends in one of two states: the bar gets the data and focus, or the bar
        // data is cleared, the up link is set to 0 and HideMessageEvent is posted.
        FlamesManager.getInstance().getMessageDataList(new IFlamesMessageListener() {
            @Override
            public void onRequestAllMessage(ALLMessagePageData allMessagePageData) {

                //检查是否存在未读消息
                boolean isMessageHad = false;
                // An empty message list gives size 0, so the flag stays false and the bar is
                // hidden just as when every message is saved; the flag becomes true at the first
                // message whose getIsSave() returns false.
                int size = allMessagePageData.getMessageList().size();
                for (int i = 0; i < size; i++) {
                    if (!allMessagePageData.getMessageList().get(i).getIsSave()) {
                        isMessageHad = true;
                        break;
                    }
                }
                //已存在非已读消息
                if (isMessageHad) {
                    // The message bar takes focus when it has unread messages, so on load it is
                    // focused ahead of the shortcut slots.
                    mainMessageView.setMessageData(allMessagePageData);
                    mainMessageView.requestFocus();

                } else {
                    //不存在未读消息，隐藏消息栏
                    weatherRl.setNextFocusUpId(0);
                    EventBus.getInstance().post(new HideMessageEvent());
                    mainMessageView.setMessageData(null);

                }
            }

            @Override
            public void onRequestAllMessageError() {
                //消息拉取失败，隐藏消息栏
                weatherRl.setNextFocusUpId(0);
                EventBus.getInstance().post(new HideMessageEvent());
                mainMessageView.setMessageData(null);
            }
        });

    }

}
