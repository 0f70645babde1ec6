/*
 * A tile view that shows one GeneralItem as an icon or a folder preview with a title, and turns
 * key and touch input into click, long-click, menu and key-up callbacks on an ItemActionListener.
 * The constructor reads the XML type and background resources, inflates one of two layouts, binds
 * the child views and builds the focus animator, and later methods rely on those bound views. Real
 * focus changes and the ones the touch handler simulates both go through onFocusChange, which
 * swaps the background and titles, slides the focus title in and runs the shimmer. setGeneralItem
 * fills the views for each item type, loading icons on the io scheduler and applying them on the
 * main scheduler. The tracked icon load and the long-press runnable are released on detach and on
 * activity destroy.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.MainThread;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.ZMApplication;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.interactor.contract.DeviceInfoProvider;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.launcher.widget.shimmer.ShimmerController;
import com.dalsaria.launcher.widget.shimmer.ShimmerControllerImpl;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.imageLoader.LoadCallbacks;
import com.dalsaria.library.support.observer.CompatObserver;
import com.dalsaria.library.support.observer.error.ApiError;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.library.utils.AppUtils;
import com.dalsaria.xfunc.func.BiCallback;
import com.renlevel.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own focus listener and View.OnKeyListener; onKey forwards to the ItemKeyListener set
 * by the overloaded setOnKeyListener.
 */
public class FitGeneralItemView extends FitRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {
    @BindView(R.id.layout_general_item_square_rl)
    FitRelativeLayout squareRl;
    @BindView(R.id.layout_general_item_icon_iv)
    FitImageView iconIv;
    @BindView(R.id.layout_general_item_subscript_tv)
    FitTextView subscriptTv;
    @BindView(R.id.layout_general_item_title_tv)
    FitTextView titleTv;
    @BindView(R.id.layout_first_general_focus_title_tv)
    FitMarqueeTextView focusTitleTv;
    @BindView(R.id.layout_first_general_item_folder_rl)
    FitRelativeLayout folderRl;

    /**
     * Layout variant from the generalItemType attribute: 1 uses the general item layout with the
     * configurable backgrounds, 2 uses the site edit layout with a fixed focus background.
     */
    private int type = 1;

    /**
     * Backgrounds for squareRl when unfocused and focused; only type 1 reads them.
     */
    @DrawableRes
    private int defaultBgRes = R.drawable.bg_shortcut_plus;
    @DrawableRes
    private int focusBgRes = R.drawable.focus_shortcut_plus;
    /**
     * Set once a touch sequence has applied the unfocused look, so that look is applied only once
     * until CANCEL clears the flag.
     */
    private boolean touchFocused = false;
    private AnimatorSet focusAnimator;

    private GeneralItem generalItem;//绑定的数据项
    private ItemActionListener itemListener;//事件回调
    private ItemKeyListener keyListener;

    private BeautyTouchListener beautyTouchListener;
    private BiCallback<View, Boolean> focusChangeListener;

    /**
     * Handle of the latest loadIcon subscription only; disposed by the next setGeneralItem, on
     * detach or on activity destroy.
     */
    private Disposable iconLoadSubscription;

    /**
     * True from the first center or enter key-down (repeat count 0) until key-up or a long press;
     * marks a short press that onKeyUp may turn into a click.
     */
    private boolean keyPressed;
    /**
     * Set by longPressRunnable once the delayed long click has run, so the following key-up clears
     * it instead of cancelling the runnable.
     */
    private volatile boolean longPressFired;
    /**
     * Time of the last accepted key click in ms; 0 means none yet, so the first click always
     * passes the debounce.
     */
    private long lastClickTime;
    private final long clickDebounceMs = 1000L;
    /**
     * Posted 1900 ms after a key long press is reported; removing it before it runs, as onKeyUp
     * and releaseResources do, cancels the long click.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override public void run() {
            longPressFired = true;
            if (itemListener != null) {
                itemListener.onItemLongClick(FitGeneralItemView.this);
            }

        }
    };

    @BindView(R.id.layout_general_item_sfl)
    ShimmerLayout mShimmerLayout;
    /**
     * Created in initView after binding; the touch and key handlers call it without a null check.
     */
    private ShimmerController shimmerHelper;

    public FitGeneralItemView(Context context) {
        this(context, null);
    }

    public FitGeneralItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitGeneralItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Built before initView because initView installs it as this view's touch listener.
        beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchListener() {
            @Override
            public void onBeautyTouch(View v, int event) {
                Log.i("abq","onBeautyTouchLisener---》"+event);
                // event codes are the ones reported by BeautyTouchListener
                switch (event) {
                    case BeautyTouchListener.CLICK:
                        if (itemListener != null) {
                            itemListener.onItemClick(v);
                        }
                        // A touch click resets the shimmer, as an accepted key click does in
                        // onKeyUp, and applies the unfocused look once.
                        shimmerHelper.resetShimmer();
                        if (!touchFocused) {
                            touchFocused = true;
                            onFocusChange(v, false);
                        }

                        break;
                    // Raw codes 4 and 5 only fire the long-click callback and, unlike LONG_CLICK,
                    // leave touchFocused and the look unchanged.
                    case 4:
                    case 5:
                        if (itemListener != null) {
                            itemListener.onItemLongClick(v);
                        }
                        break;
                    // No break: after the long-click callback this continues into the PRESS/MOVE branch.
                    case BeautyTouchListener.LONG_CLICK:
                        if (itemListener != null) {
                            itemListener.onItemLongClick(v);
                        }
                    case BeautyTouchListener.PRESS:
                    case BeautyTouchListener.MOVE:
                        if (!touchFocused) {
                            touchFocused = true;
                            onFocusChange(v, false);
                        }
                        break;
                    // Cancel clears the flag and restores the focused look whenever the focus
                    // title is not showing, even if this view does not hold focus.
                    case BeautyTouchListener.CANCEL:
                        touchFocused = false;
                        if (focusTitleTv != null && focusTitleTv.getVisibility() != View.VISIBLE) {
                            onFocusChange(v, true);
                        }
                        break;
                }
            }

        });

        // Attributes are read first because initView picks the layout and size from type.
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The defaults match the field initialisers.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FitGeneralItemView);
        try {
            type = styles.getInt(R.styleable.FitGeneralItemView_generalItemType, 1);

            defaultBgRes = styles.getResourceId(R.styleable.FitGeneralItemView_generalDefaultBackground,
                    R.drawable.bg_shortcut_plus);
            focusBgRes = styles.getResourceId(R.styleable.FitGeneralItemView_generalFocusBackground,
                    R.drawable.focus_shortcut_plus);
        } finally {
            styles.recycle();
        }
    }

    private void initView(Context context) {
        // Only types 1 and 2 inflate a layout; the bind below needs the views of one of them.
        if (type == 1) {
            LayoutInflater.from(context).inflate(R.layout.layout_general_item, this, true);
            setGonSize(316, 334);
        } else if (type == 2) {
            LayoutInflater.from(context).inflate(R.layout.layout_site_edit_item, this, true);
            setGonSize(266, 324);
        }

        // Binding precedes initAnimations and the shimmer setup, which use focusTitleTv and
        // mShimmerLayout.
        ButterKnife.bind(this);
        initAnimations();
        setFocusable(true);
        setOnFocusChangeListener(this);
        setOnTouchListener(beautyTouchListener);

        setLongClickable(true);
        setOnKeyListener(new com.dalsaria.library.OnKeyListenerWrapper(this));
        setBackgroundBySquareRl(false);

        if (type == 2) {
            focusTitleTv.setBackgroundResource(R.drawable.app_small_text_bg);
        }
        shimmerHelper = new ShimmerControllerImpl(mShimmerLayout);
        shimmerHelper.prepare();
        // When the context resolves to a FragmentActivity, resources are also released on that
        // activity's destroy, in addition to onDetachedFromWindow.
        Activity activity = ContextUtils.findActivity(context);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity)activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onDestroy() {
                    releaseResources();
                }
            });
        }
    }

    private void initAnimations() {
        createFocusAnimator();
    }

    /**
     * May run twice, from detach and from activity destroy; disposing a disposed Disposable and
     * removing an unposted runnable have no effect.
     */
    private void releaseResources() {
        if (iconLoadSubscription != null) {
            iconLoadSubscription.dispose();
        }

        removeCallbacks(longPressRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    /**
     * 背景随着焦点改变
     */
    public void setBackgroundBySquareRl(boolean focused) {
        // Type 1 switches between the configurable resources; type 2 uses a fixed focus drawable
        // and clears the background with 0 when unfocused; other types change nothing.
        if (type == 1) {
            squareRl.setBackgroundResource(focused ? focusBgRes : defaultBgRes);
        } else if (type == 2) {
            squareRl.setBackgroundResource(focused ? R.drawable.app_small_foc : 0);
        }
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // Reached because onKeyDown tracks center and enter key-downs. Clearing keyPressed stops
        // the key-up from counting as a click, and the long-click callback is delayed by 1900 ms.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            keyPressed = false;
            postDelayed(longPressRunnable, 1900L);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Tracking lets the framework report a long press to onKeyLongPress; only the first,
            // non-repeated down marks a press.
            event.startTracking();
            if (event.getRepeatCount() == 0) {
                keyPressed = true;
            }
            return true;
        }

        // Menu is consumed and reported as onItemMenu.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (itemListener != null) {
                itemListener.onItemMenu(this);
            }
            return true;
        }

        // Up is reported but not consumed: the result of super still decides the return value.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (itemListener != null) {
                itemListener.onItemKeyUp(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 按键后处理事件
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {

            // A short press clicks at most once per clickDebounceMs: with a click accepted at 5000
            // ms, a release at 5600 ms is ignored and one at 6100 ms is accepted. An accepted
            // click also removes any pending long press.
            if (keyPressed) {
                long now = System.currentTimeMillis();
                if (lastClickTime == 0 || (now - lastClickTime) >= clickDebounceMs) {
                    lastClickTime = now;
                    if (itemListener != null) {
                        itemListener.onItemClick(this);
                    }

                    shimmerHelper.resetShimmer();
                    removeCallbacks(longPressRunnable);
                }
            } else if (!longPressFired){
                removeCallbacks(longPressRunnable);
            } else {
                longPressFired = false;
            }

            keyPressed = false;
            return true;
        }
        return false;
    }

    /**
     * 自定义事件回调接口
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // With no ItemKeyListener set, the event is not consumed.
        if (keyListener != null) {
            return keyListener.onKey(v, keyCode, event);
        }
        return false;
    }

    private void createFocusAnimator() {
        focusAnimator = new AnimatorSet();

        // The focus title slides up from an offset of scaleY(40) to 0 while fading from 0 to 1,
        // both over 280 ms.
        int offset = GonScreenAdapter.getInstance().scaleY(40);
        ObjectAnimator yAnimator = ObjectAnimator.ofFloat(focusTitleTv, "translationY", offset, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(focusTitleTv, "alpha", 0, 1);
        focusAnimator.playTogether(yAnimator, alphaAnimator);
        focusAnimator.setDuration(280);

        // Cancelling snaps the title to its end state, so a restart or a lost focus never leaves
        // it half faded or shifted.
        focusAnimator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                focusTitleTv.setAlpha(1f);
                focusTitleTv.setTranslationY(0);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // The focus title mirrors the normal title, so text set by setFocusTitle is replaced here
        // whenever the two differ.
        if (!TextUtils.equals(titleTv.getText().toString(), focusTitleTv.getText().toString())) {
            focusTitleTv.setText(titleTv.getText().toString());
        }

        applyFocusState(hasFocus);
        // With empty focus title text no animation runs. A running one is cancelled first,
        // snapping to its end state, and restarted only when gaining focus.
        if (!StringUtils.isEmpty(focusTitleTv.getText())) {
            if (focusAnimator.isRunning()) {
                focusAnimator.cancel();
            }
            if (hasFocus) {
                focusAnimator.start();
            }
        }

        // Shimmer runs over squareRl only while focused.
        if (hasFocus) {
            shimmerHelper.startShimmer(squareRl, FitGeneralItemView.this);
        } else {
            shimmerHelper.stopShimmer();
        }

        // The external callback also receives the simulated changes coming from the touch handler.
        if (focusChangeListener != null) {
            focusChangeListener.call(v, hasFocus);
        }
    }

    /**
     * Swaps which title is visible; a title view with empty text is left alone, so the titles that
     * setTitle hid stay hidden.
     */
    public void applyFocusState(boolean focus) {
        setBackgroundBySquareRl(focus);
        if (!StringUtils.isEmpty(titleTv.getText())) {
            titleTv.setVisibility(focus ? View.GONE : View.VISIBLE);
        }

        if (!StringUtils.isEmpty(focusTitleTv.getText())) {
            focusTitleTv.setVisibility(focus ? View.VISIBLE : View.GONE);
            // Posted to the view's queue; horizontal scrolling is on only while focused.
            focusTitleTv.post(() -> focusTitleTv.setHorizontallyScrolling(focus));
        }
    }

    public GeneralItem getGeneralItem() {
        return generalItem;
    }

    /**
     * 将数据设置到相应的view上
     */
    public void setGeneralItem(GeneralItem item) {
        generalItem = item;
        // An icon still loading for the previous item must not land on this one.
        if (iconLoadSubscription != null) {
            iconLoadSubscription.dispose();
        }
        // Any exception while binding, including a null type string in the switch, is printed and
        // leaves the views as far as they got.
        try {
            subscriptTv.setVisibility(View.GONE);
            // A null item hides the icon, the folder preview and both titles.
            if (item == null) {
                iconIv.setVisibility(View.GONE);
                folderRl.setVisibility(View.GONE);
                setTitle(null);
                return;
            }
            setBackgroundBySquareRl(false);
            // The add icon's background belongs to that item alone.
            iconIv.setBackgroundResource(0);
            // This local string shadows the layout type field. Types not listed below only get the
            // resets above.
            String type = item.getType();
            switch (type) {
                case "APP"://应用
                    String pkgName = item.getPackageName();
                    folderRl.setVisibility(View.GONE);
                    iconIv.setVisibility(View.VISIBLE);
                    // The alias wins when non-empty, otherwise the installed app's name is used.
                    setTitle(TextUtils.isEmpty(
                            item.getAppAlias()) ? AppUtils.getAppName(item.getPackageName())
                            : item.getAppAlias());

                    // Only this package shows the update count badge.
                    if (StringUtils.isEquals(pkgName, "com.dangbeimarket")) {
                        refreshSubscript();
                    }

                    // With an app bean, the icon URL is loaded first and loadIcon runs only if
                    // that load fails; the return skips the loadIcon below.
                    if (item.getAppBean() != null) {
                        ImageLoaderManager.getInstance()
                                .load(LoadOptions.builder()
                                        .setModel(item.getAppBean().getIconUrl())
                                        .setTarget(iconIv)
                                        .setErrorListener(new LoadCallbacks.ErrorCallback() {
                                            @Override
                                            public boolean onError(Exception e, Object model) {
                                                loadIcon(item);
                                                return true;
                                            }
                                        })
                                        .build(getContext()));
                        return;
                    }

                    loadIcon(item);
                    break;
                // Expects appBean to be set; an exception here is caught below.
                case "RECOMMEND_APP":
                    iconIv.setVisibility(View.VISIBLE);
                    folderRl.setVisibility(View.GONE);
                    setTitle(item.appBean.getName());
                    ImageLoaderManager.getInstance()
                            .load(LoadOptions.builder()
                                    .setModel(item.appBean.getIconUrl())
                                    .setTarget(iconIv)
                                    .build(getContext()));
                    break;
                case "FOLDER"://文件夹
                    // The folder is read on the io scheduler; any error becomes an empty stream,
                    // so nothing is bound and the previous title stays.
                    Observable.fromCallable(() -> ZMApplication.instance.getApplicationComponent().provideFolderRepository().getFolderById(item.getFolderId()))
                            .subscribeOn(AppSchedulers.io())
                            .onErrorResumeNext(Observable.empty())
                            .observeOn(AppSchedulers.main())
                            .subscribe(new CompatObserver<FolderInfo>() {
                                @Override public void onSubscribeCompat(Disposable d) {

                                }

                                @Override public void onNextCompat(FolderInfo folderInfo) {
                                    bindFolderInfo(folderInfo);
                                }

                                // Child i of folderRl shows the icon of the i-th package in the
                                // ';'-separated list: with two packages and four children,
                                // children 0 and 1 load icons and 2 and 3 are hidden.
                                private void bindFolderInfo(FolderInfo folderInfo) {
                                    String folderName = folderInfo.getFolderName();
                                    setTitle(folderName);
                                    List<String> packageNames =
                                            Arrays.asList(folderInfo.getPackageNameList()
                                                    .split(";"));
                                    for (int i = 0; i < folderRl.getChildCount(); i++) {
                                        FitImageView folderIconView =
                                                (FitImageView) folderRl.getChildAt(i);
                                        if (packageNames.size() > i) {
                                            final int index = i;
                                            // Each preview icon loads separately on io; a missing
                                            // icon is sent as a non-Drawable placeholder, since
                                            // RxJava 2 rejects null values, and hides that child.
                                            Observable.create(new ObservableOnSubscribe<Object>() {
                                                @Override public void subscribe(ObservableEmitter<Object> e)
                                                        throws Exception {
                                                    Drawable drawable =
                                                            AppUtils.getAppIcon(packageNames.get(
                                                                    index));
                                                    if (drawable == null) {
                                                        e.onNext("");
                                                    } else {
                                                        e.onNext(drawable);
                                                    }
                                                }
                                            })
                                                    .subscribeOn(
                                                            AppSchedulers.io())
                                                    .observeOn(
                                                            AppSchedulers.main())
                                                    .subscribe(new CompatObserver<Object>() {
                                                        @Override
                                                        public void onSubscribeCompat(
                                                                Disposable d) {

                                                        }

                                                        @Override public void onNextCompat(
                                                                Object drawable) {
                                                            if (drawable instanceof Drawable) {
                                                                folderIconView.setImageDrawable(
                                                                        (Drawable) drawable);
                                                                folderIconView.setVisibility(
                                                                        View.VISIBLE);
                                                            } else {
                                                                folderIconView.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                        } else {
                                            folderIconView.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                @Override public void onErrorCompat(ApiError apiError) {
                                    super.onErrorCompat(apiError);
                                }
                            });

                    // These run at once, before the folder lookup returns, so the preview area
                    // shows while its icons arrive.
                    folderRl.setVisibility(View.VISIBLE);
                    iconIv.setVisibility(View.GONE);
                    break;
                case "USB"://U盘
                    setTitle("U盘");
                    iconIv.setVisibility(View.VISIBLE);
                    folderRl.setVisibility(View.GONE);
                    ImageLoaderManager.getInstance()
                            .load(LoadOptions.builder()
                                    .setModel(R.drawable.zhuomian_upan)
                                    .setTarget(iconIv)
                                    .build(getContext()));
                    break;
                case "APP_STORE"://电视必备
                    setTitle("电视必备");
                    iconIv.setVisibility(View.VISIBLE);
                    folderRl.setVisibility(View.GONE);
                    ImageLoaderManager.getInstance()
                            .load(LoadOptions.builder()
                                    .setModel(R.drawable.ic_recommend_app)
                                    .setTarget(iconIv)
                                    .build(getContext()));
                    break;
                case "SYSTEM_DESKTOP"://系统图标
                    setTitle("系统桌面");
                    iconIv.setVisibility(View.VISIBLE);
                    folderRl.setVisibility(View.GONE);
                    ImageLoaderManager.getInstance()
                            .load(LoadOptions.builder()
                                    .setModel(R.drawable.ic_app_list_system)
                                    .setTarget(iconIv)
                                    .build(getContext()));
                    break;
                case "ADD_ICON"://添加快捷方式
                    iconIv.setVisibility(View.VISIBLE);
                    folderRl.setVisibility(View.GONE);
                    iconIv.setImageDrawable(null);
                    // The add drawable goes on the background and the image is cleared; the next
                    // setGeneralItem resets that background to 0.
                    iconIv.setBackgroundResource(R.drawable.app_second_add);
                    if (StringUtils.isEmpty(item.getAppAlias())) {
                        setTitle("添加应用");
                    } else {
                        setTitle(item.getAppAlias());
                    }
                    break;

            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @MainThread
    public void setTitle(String title) {
        // Empty or null titles hide both title views; otherwise the visible one follows whether
        // this view or a child currently has focus.
        if (StringUtils.isEmpty(title)) {
            titleTv.setText("");
            focusTitleTv.setText("");
            titleTv.setVisibility(View.GONE);
            focusTitleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
            focusTitleTv.setText(title);
            titleTv.setVisibility(hasFocus() ? View.GONE : View.VISIBLE);
            focusTitleTv.setVisibility(hasFocus() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The badge shows UPDATE_COUNT when it is non-empty, not "0", and UPDATE_COUNT_TOGGLE is not
     * "false": "3" with no toggle set shows 3, while "0" keeps it hidden.
     */
    public void refreshSubscript() {
        subscriptTv.setVisibility(View.GONE);
        DeviceInfoProvider deviceInfoProvider = ZMApplication.instance.getApplicationComponent().provideDeviceInfoProvider();
        String updateInfo = deviceInfoProvider.getSetting("UPDATE_COUNT");
        if (!StringUtils.isEmpty(updateInfo) && !StringUtils.isEquals(updateInfo, "0")) {
            if (!StringUtils.isEquals(
                    deviceInfoProvider.getSetting("UPDATE_COUNT_TOGGLE"), "false")) {
                subscriptTv.setVisibility(View.VISIBLE);
                subscriptTv.setText(updateInfo);
            }
        }
    }

    /**
     * 设置默认背景資源圖
     */
    public void setDefaultBgRes(int defaultBgRes) {
        // Applied at once only when unfocused; otherwise it takes effect on the next
        // setBackgroundBySquareRl(false). Type 2 never reads it.
        this.defaultBgRes = defaultBgRes;
        if (!hasFocus()) {
            squareRl.setBackgroundResource(defaultBgRes);
        }
    }

    /**
     * 设置焦点背景圖资源
     */
    public void setFocusBgRes(int focusBgRes) {
        // Applied at once only when focused; otherwise it takes effect on the next
        // setBackgroundBySquareRl(true). Type 2 never reads it.
        this.focusBgRes = focusBgRes;
        if (hasFocus()) {
            squareRl.setBackgroundResource(focusBgRes);
        }
    }

    /**
     * 设置焦点标题
     */
    public void setFocusTitle(String title) {
        // onFocusChange overwrites this with titleTv's text when they differ, so it lasts only
        // until the next focus change.
        focusTitleTv.setText(title);
    }

    /**
     * Tries IconLoader, then the installed app icon, on io. When both are null, the error becomes
     * a non-Drawable value that only makes iconIv's background transparent and keeps its current
     * image.
     */
    public void loadIcon(GeneralItem item) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override public void subscribe(ObservableEmitter<Object> e) throws Exception {
                Drawable drawable = com.dalsaria.launcher.help.IconLoader.getIcon(getContext(),
                        item.getPackageName());
                if (drawable == null) {
                    drawable = AppUtils.getAppIcon(item.getPackageName());
                }
                if (drawable == null) {
                    e.onError(new NullPointerException());
                } else {
                    e.onNext(drawable);
                }
            }
        })
                .subscribeOn(AppSchedulers.io())
                .onErrorResumeNext(throwable -> {
                    return Observable.just("");
                })
                .observeOn(AppSchedulers.main())
                .subscribe(new CompatObserver<Object>() {
                    @Override public void onSubscribeCompat(Disposable d) {
                        // Kept so releaseResources and the next setGeneralItem can dispose the
                        // load. Each call replaces the previous handle.
                        iconLoadSubscription = d;
                    }

                    @Override public void onNextCompat(Object drawable) {
                        if (drawable instanceof Drawable) {
                            iconIv.setImageDrawable((Drawable) drawable);
                        } else {
                            iconIv.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                });
    }

    /**
     * 设置自定事件回调
     */
    public void setOnFitGeneralItemViewListener(ItemActionListener listener) {
        this.itemListener = listener;
    }

    public void setOnKeyListener(ItemKeyListener itemKeyListener) {
        this.keyListener = itemKeyListener;
    }

    /**
     * Called at the end of every onFocusChange.
     */
    public void setFocusChange(BiCallback<View, Boolean> f) {
        focusChangeListener = f;
    }

    /**
     * Raised by key and touch handling: click from a short key press or touch click, long click,
     * the menu key, and D-pad up.
     */
    public interface ItemActionListener {
        void onItemClick(View view);

        void onItemLongClick(View view);

        void onItemMenu(View view);

        void onItemKeyUp(View view);
    }

    public interface ItemKeyListener {
        boolean onKey(View v, int keyCode, KeyEvent event);
    }

}
