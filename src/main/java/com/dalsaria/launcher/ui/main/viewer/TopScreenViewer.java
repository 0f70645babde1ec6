/*
 * A view holding a row of focusable action tiles, a clock and date area, and a horizontal list of
 * videos. Construction inflates the layout, binds the views, injects the presenter and wires the
 * tile listeners. Data loading starts only when initData runs, directly or through call(). The
 * presenter then pushes results back through showVideos, showTime, showTimeTick and
 * showCleanResult. The clean tile is the one stateful flow: a click starts a looping Lottie
 * animation. The animation's start asks the presenter to clean, and showCleanResult waits on a
 * latch the animation counts down before it cancels it on the UI thread.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.dalsaria.ZMApplication;
import com.dalsaria.flames.FlamesManager;
import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.bll.rxevents.HideMessageEvent;
import com.dalsaria.launcher.bll.rxevents.HourFormatEvent;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.BaseRelativeLayout;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.viewer.tabmenu.TabMenuAdapter;
import com.dalsaria.launcher.ui.main.viewer.tabmenu.TabMenuViewHolder;
import com.dalsaria.launcher.ui.set.SetActivity;
import com.dalsaria.launcher.ui.set.WallpaperAndScreensaverSetActivity;
import com.dalsaria.launcher.ui.set.file.FileFastTransmissionActivity;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.launcher.util.FontManager;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.bean.MessageIndex;
import com.renlevel.tvlauncher.util.PackageUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * One instance plays several roles. It is the click, focus and key handler for all seven tiles and
 * the item-click target of the video list. It is also the Viewer the presenter drives and a
 * Callback whose call() starts data loading. Each tile is bound as four views: the *BgFiv image
 * that takes focus and input, a *FocusBgFiv shown only while focused, and a plain and a focused
 * label that onFocusChange swaps.
 */
public class TopScreenViewer extends BaseRelativeLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener, TabMenuViewHolder.ItemClickListener, HomeContract.Viewer, Callback {


    /**
     * Filled by getViewerComponent().inject in initLayout and null before that. All data loads,
     * time updates, analytics events and the clean job go through it.
     */
    @Inject
    HomeContract.Presenter presenter;

    //搜索影片
    @BindView(R.id.dialog_tab_menu_search_video_bg_fiv)
    FitImageView searchVideoBgFiv;
    @BindView(R.id.dialog_tab_menu_search_video_focus_bg_fiv)
    FitImageView searchVideoFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_search_video_ftv)
    FitTextView searchVideoFtv;
    @BindView(R.id.dialog_tab_menu_search_video_focus_ftv)
    FitTextView searchVideoFocusFtv;
    //搜索
    @BindView(R.id.dialog_tab_menu_search_app_bg_fiv)
    FitImageView searchAppBgFiv;
    @BindView(R.id.dialog_tab_menu_search_app_focus_bg_fiv)
    FitImageView searchAppFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_search_app_ftv)
    FitTextView searchAppFtv;
    @BindView(R.id.dialog_tab_menu_search_app_focus_ftv)
    FitTextView searchAppFocusFtv;
    //左侧文件
    @BindView(R.id.dialog_tab_menu_post_file_bg_fiv)
    FitImageView postFileBgFiv;
    @BindView(R.id.dialog_tab_menu_post_file_focus_bg_fiv)
    FitImageView postFileFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_post_file_ftv)
    FitTextView postFileFtv;
    @BindView(R.id.dialog_tab_menu_post_file_focus_ftv)
    FitTextView postFileFocusFtv;
    //清理
    @BindView(R.id.dialog_tab_menu_clean_bg_fiv)
    FitImageView cleanBgFiv;
    @BindView(R.id.dialog_tab_menu_clean_focus_bg_fiv)
    FitImageView cleanFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_clean_ftv)
    FitTextView cleanFtv;
    @BindView(R.id.dialog_tab_menu_clean_focus_ftv)
    FitTextView cleanFocusFtv;
    //清理聚焦动画
    @BindView(R.id.dialog_tab_menu_clean_focus_animation_fiv)
    FitLottieAnimationView cleanAnimationBgFiv;
    //设置
    @BindView(R.id.dialog_tab_menu_setting_bg_fiv)
    FitImageView settingBgFiv;
    @BindView(R.id.dialog_tab_menu_setting_focus_bg_fiv)
    FitImageView settingFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_setting_ftv)
    FitTextView settingFtv;
    @BindView(R.id.dialog_tab_menu_setting_focus_ftv)
    FitTextView settingFocusFtv;
    //壁纸和屏保
    @BindView(R.id.dialog_tab_menu_screen_bg_fiv)
    FitImageView screenBgFiv;
    @BindView(R.id.dialog_tab_menu_screen_focus_bg_fiv)
    FitImageView screenFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_screen_ftv)
    FitTextView screenFtv;
    @BindView(R.id.dialog_tab_menu_screen_focus_ftv)
    FitTextView screenFocusFtv;
    /*消息列表*/
    @BindView(R.id.dialog_tab_menu_msg_fiv)
    FitImageView msgFileBgFiv;
    @BindView(R.id.dialog_tab_menu_msg_focus_bg_fiv)
    FitImageView msgFileFocusBgFiv;
    @BindView(R.id.dialog_tab_menu_msg_ftv)
    FitTextView msgFileFtv;
    @BindView(R.id.dialog_tab_menu_msg_focus_ftv)
    FitTextView msgFileFocusFtv;

    /**
     * Gets its adapter and, in touch mode, a horizontal layout manager in initData, not at
     * construction.
     */
    @BindView(R.id.dialog_tab_menu_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;
    @BindView(R.id.dialog_tab_title_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_tab_menu_time_clock)
    FitTextView mTextClock;
    @BindView(R.id.dialog_tab_menu_week_ftv)
    FitTextView weekFtv;
    @BindView(R.id.dialog_tab_menu_day_ftv)
    FitTextView dayFtv;
    /*未读消息小红点*/
    @BindView(R.id.unreadMessage)
    FitImageView unreadMessage;

    /**
     * Created in initData. showVideos and onItemClick read it, so both rely on initData having run
     * first.
     */
    FilteredListAdapter<VideoDataResponse.ListBean> adapter;
    /**
     * The three bus subscriptions are kept as fields only so onDestroy can unregister each one by
     * its event class name.
     */
    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;
    private RxSubscription<HourFormatEvent> hourFormatEventRxSubscription;
    io.reactivex.disposables.Disposable disposable;
    private RxSubscription<HideMessageEvent> hideMessageEventRxSubscription;
    /**
     * Replaced on every start of the clean animation and counted down on its repeats.
     * showCleanResult awaits it on a background thread.
     */
    private CountDownLatch animationLatch;
    /**
     * Filled from the Lottie view when the clean animation ends or is cancelled. The next clean
     * click hands it back with setComposition.
     */
    private LottieComposition lottieComposition;
    /**
     * True once the current touch sequence has applied the unfocused look. This keeps PRESS, MOVE,
     * LONG_CLICK and CLICK from calling onFocusChange(v, false) more than once per sequence.
     */
    private boolean touchFocused = false;
    /**
     * Maps touch actions onto the focus visuals. Touching a tile shows its plain, unfocused look,
     * and CANCEL restores the focused look, including the grow animation.
     */
    private BeautyTouchListener beautyTouchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchListener() {
        @Override
        public void onBeautyTouch(View v, int action) {
            Log.i("dev", "onBeautyTouchLisener---》" + action);
            switch (action) {
                case BeautyTouchListener.CLICK:
                    // onClick runs before the look update, so its requestFocus calls happen first.
                    // The unfocused look is applied afterwards only if an earlier PRESS or MOVE in
                    // the sequence has not already applied it.
                    TopScreenViewer.this.onClick(v);
                    if (!touchFocused) {
                        touchFocused = true;
                        TopScreenViewer.this.onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    if (!touchFocused) {
                        touchFocused = true;
                        TopScreenViewer.this.onFocusChange(v, false);
                    }
                    break;
                case BeautyTouchListener.CANCEL:
                    // Clearing the flag lets the next touch sequence apply the unfocused look
                    // again. Passing true replays the focus-gain branch for this tile.
                    touchFocused = false;
                    TopScreenViewer.this.onFocusChange(v, true);
                    break;
                default:
                    break;
            }
        }
    });

    public TopScreenViewer(Context context) {
        this(context, null);
    }

    public TopScreenViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation, binding and injection happen the same
     * way whether the view comes from XML or from code.
     */
    public TopScreenViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }


    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_top_screen, this, true);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        initView();
        setupListeners();
        placeholder();
    }

    private void placeholder() {

    }

    /**
     * Gives each of the seven tiles this class as its focus listener, the shared touch listener,
     * and a wrapped key listener. It also subscribes to HideMessageEvent for the unread marker.
     */
    private void setupListeners() {
        msgFileBgFiv.setOnFocusChangeListener(this);
        msgFileBgFiv.setOnTouchListener(beautyTouchListener);
        msgFileBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        searchVideoBgFiv.setOnFocusChangeListener(this);
        searchVideoBgFiv.setOnTouchListener(beautyTouchListener);
        searchVideoBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        searchAppBgFiv.setOnFocusChangeListener(this);
        searchAppBgFiv.setOnTouchListener(beautyTouchListener);
        searchAppBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        postFileBgFiv.setOnFocusChangeListener(this);
        postFileBgFiv.setOnTouchListener(beautyTouchListener);
        postFileBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        cleanBgFiv.setOnFocusChangeListener(this);
        cleanBgFiv.setOnTouchListener(beautyTouchListener);
        cleanBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        settingBgFiv.setOnFocusChangeListener(this);
        settingBgFiv.setOnTouchListener(beautyTouchListener);
        settingBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        screenBgFiv.setOnFocusChangeListener(this);
        screenBgFiv.setOnTouchListener(beautyTouchListener);
        screenBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));

        searchVideoBgFiv.setOnKeyListener(new OnKeyListenerWrapper(this));
        searchVideoBgFiv.setOnTouchListener(beautyTouchListener);
        // Observed on the main scheduler so the visibility change runs on the UI thread. The
        // subscription is kept for onDestroy.
        hideMessageEventRxSubscription = EventBus.getInstance().register(HideMessageEvent.class);
        hideMessageEventRxSubscription.getProcessor().observeOn(AppSchedulers.main())
                .subscribe(hideMessageEventRxSubscription.new RxSubscriber<HideMessageEvent>() {
                    @Override
                    public void onNextCompat(HideMessageEvent hideMessageEvent) {
                        unreadMessage.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Applies the shared typeface to the clock and date, and attaches the listener that ties the
     * clean animation to the clean job.
     */
    private void initView() {
        mTextClock.setTypeface(FontManager.getInstance().getTypeface());
        mTextClock.getPaint().setFakeBoldText(true);
        dayFtv.setTypeface(FontManager.getInstance().getTypeface());
        searchVideoBgFiv.setOnKeyListener(this);
        cleanAnimationBgFiv.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both clean labels are hidden while the Lottie view plays over the tile.
                cleanFocusFtv.setVisibility(GONE);
                cleanFtv.setVisibility(GONE);
                // A fresh latch is created on each start of the clean animation. The first repeat
                // counts it down, so showCleanResult waits for at least one full loop, or 5 seconds
                // at most, before it stops the animation.
                animationLatch = new CountDownLatch(1);
                // The clean request is sent from the animation start, so the job and the animation
                // run together. The result comes back through showCleanResult.
                presenter.cleanBackgroundApps();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (animationLatch != null) {
                    animationLatch.countDown();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeps the loaded composition so the next clean click can reuse it.
                lottieComposition = cleanAnimationBgFiv.getComposition();
                cleanAnimationBgFiv.setVisibility(GONE);
                // onFocusChange kept both labels hidden while animating, so the label that matches
                // the current focus is restored here.
                if (cleanBgFiv.isFocused()) {
                    cleanFocusFtv.setVisibility(VISIBLE);
                    cleanFtv.setVisibility(GONE);
                } else {
                    cleanFocusFtv.setVisibility(GONE);
                    cleanFtv.setVisibility(VISIBLE);
                }
                // Resets any 0.83 scale that onFocusChange applied while the tile lost focus
                // during the animation.
                cleanAnimationBgFiv.setScaleX(1);
                cleanAnimationBgFiv.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // The cancel path, which showCleanResult triggers, also sets the focus background
                // to match current focus. The end path leaves it as it was.
                lottieComposition = cleanAnimationBgFiv.getComposition();
                cleanAnimationBgFiv.setVisibility(GONE);
                if (cleanBgFiv.isFocused()) {
                    cleanFocusFtv.setVisibility(VISIBLE);
                    cleanFocusBgFiv.setVisibility(VISIBLE);
                    cleanFtv.setVisibility(GONE);
                } else {
                    cleanFocusFtv.setVisibility(GONE);
                    cleanFocusBgFiv.setVisibility(GONE);
                    cleanFtv.setVisibility(VISIBLE);
                }
                cleanAnimationBgFiv.setScaleX(1);
                cleanAnimationBgFiv.setScaleY(1);
            }

        });
    }

    /**
     * Registers for network and hour-format events, builds the list adapter, and then asks the
     * presenter for videos and time.
     */
    public void initData() {
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        networkChangeEventRxBusSubscription.getProcessor().observeOn(AppSchedulers.main())
                .subscribe(networkChangeEventRxBusSubscription.new RxSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(NetworkChangeEvent networkChangeEvent) {
                        // Events whose isNetState() is false are dropped, so only a connected
                        // state triggers a reload.
                        if (!networkChangeEvent.isNetState()) {
                            return;
                        }
                        // On reconnect this makes the same three calls as the first load at the
                        // end of initData.
                        presenter.loadVideos();
                        presenter.scheduleHourlyTimeUpdate();
                        presenter.updateTime();
                    }
                });

        hourFormatEventRxSubscription = EventBus.getInstance().register(HourFormatEvent.class);
        hourFormatEventRxSubscription.getProcessor().observeOn(AppSchedulers.main())
                .subscribe(hourFormatEventRxSubscription.new RxSubscriber<HourFormatEvent>() {
                    @Override
                    public void onNextCompat(HourFormatEvent hourFormatEvent) {
                        // Only the time text is refreshed when the hour format changes.
                        presenter.updateTime();
                    }
                });
        adapter = new FilteredListAdapter<>();
        // Every item reports the same type key, and the next line registers TabMenuAdapter under
        // that same key. That is why all videos share one view holder, and the two values must
        // stay equal.
        adapter.setGetItemType(videoCatalog -> -214340);
        adapter.addSupportViewHolder(-214340, new TabMenuAdapter(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);
        // The horizontal LinearLayoutManager is set only in touch mode. Otherwise the recycler
        // view keeps whatever layout manager it already has.
        if (isInTouchMode() || fitHorizontalRecyclerView.isInTouchMode()) {
            fitHorizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        fitHorizontalRecyclerView.setAdapter(SingleTypeAdapter.create(adapter));
        // First load. The presenter answers through showVideos and showTime.
        presenter.loadVideos();
        presenter.scheduleHourlyTimeUpdate();
        presenter.updateTime();
    }

    @Override
    public void onDestroy() {
        // Releases the disposable, when set, and unregisters all three bus subscriptions before
        // the base class tears down.
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getInstance().unregister(HideMessageEvent.class.getName(), hideMessageEventRxSubscription);
        EventBus.getInstance().unregister(HourFormatEvent.class.getName(), hourFormatEventRxSubscription);
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
        super.onDestroy();
    }

    /**
     * Finds the focus background and both labels for the tile that changed. It sets their
     * visibility, then plays a grow animation on focus gain. Focus loss only hides and shows
     * views, with no animation.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        FitTextView ftv1 = null;
        FitTextView ftv2 = null;
        FitImageView fiv1 = null;
        if (v == searchVideoBgFiv) {
            searchVideoFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = searchVideoFocusBgFiv;
            ftv1 = searchVideoFocusFtv;
            ftv2 = searchVideoFtv;
        } else if (v == searchAppBgFiv) {
            searchAppFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = searchAppFocusBgFiv;
            ftv1 = searchAppFocusFtv;
            ftv2 = searchAppFtv;
        } else if (v == postFileBgFiv) {
            postFileFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = postFileFocusBgFiv;
            ftv1 = postFileFocusFtv;
            ftv2 = postFileFtv;
        } else if (v == cleanBgFiv) {
            cleanFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = cleanFocusBgFiv;
            ftv1 = cleanFocusFtv;
            ftv2 = cleanFtv;
        } else if (v == settingBgFiv) {
            settingFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = settingFocusBgFiv;
            ftv1 = settingFocusFtv;
            ftv2 = settingFtv;
        } else if (v == screenBgFiv) {
            screenFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = screenFocusBgFiv;
            ftv1 = screenFocusFtv;
            ftv2 = screenFtv;
        } else if (v == msgFileBgFiv) {
            msgFileFocusBgFiv.setVisibility(hasFocus ? VISIBLE : GONE);
            fiv1 = msgFileFocusBgFiv;
            ftv1 = msgFileFocusFtv;
            ftv2 = msgFileFtv;
        }
        // The label's start offset goes through GonScreenAdapter.scaleY so the 40 is scaled like the
        // other sizes on the screen.
        int tabTextY = GonScreenAdapter.getInstance().scaleY(40);
        // For the clean tile, both labels stay hidden while the animation runs. When it is not
        // running, they follow focus like the other tiles.
        if (ftv2 == cleanFtv) {
            if (ftv1 != null) {
                ftv1.setVisibility(cleanAnimationBgFiv.isAnimating() || !hasFocus ? GONE : VISIBLE);
            }
            if (ftv2 != null) {
                ftv2.setVisibility(cleanAnimationBgFiv.isAnimating() || hasFocus ? GONE : VISIBLE);
            }
            // While cleaning, the Lottie view is scaled instead of the focus background. Gain goes
            // from 0.83 to 1.0 and loss from 1.0 to 0.83, over 440 ms with deceleration.
            if (cleanAnimationBgFiv.isAnimating()) {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator click1 = hasFocus ? ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleX", 0.83f, 1.0f) :
                        ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleX", 1.0f, 0.83f);

                ObjectAnimator click2 = hasFocus ? ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleY", 0.83f, 1.0f) :
                        ObjectAnimator.ofFloat(cleanAnimationBgFiv, "scaleY", 1.0f, 0.83f);
                animatorSet.setDuration(440);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.playTogether(click1, click2);
                animatorSet.start();
            }
        } else {
            if (ftv2 != null) {
                ftv2.setVisibility(hasFocus ? GONE : VISIBLE);
            }
            if (ftv1 != null) {
                ftv1.setVisibility(hasFocus ? VISIBLE : GONE);
            }
        }
        // Focus gain on a running clean tile stops here, so only the Lottie scale above plays.
        if (hasFocus && ftv2 == cleanFtv && cleanAnimationBgFiv.isAnimating()) {
            return;
        }
        // On gain, the focus background scales 1.0 to 1.25 to 1.2 over 440 ms, overshooting and
        // settling at 1.2. The focused label slides up from tabTextY to 0 and fades in over 280
        // ms. Each gain restarts the scale at 1.0.
        if (hasFocus) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(fiv1, "scaleX", 1.0f, 1.25f, 1.2f);
            objectAnimatorX.setDuration(440);
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(fiv1, "scaleY", 1.0f, 1.25f, 1.2f);
            objectAnimatorY.setDuration(440);
            ObjectAnimator objectAnimatorTranslationY = ObjectAnimator.ofFloat(ftv1, "translationY", tabTextY, 0.0f);
            ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(ftv1, "alpha", 0.0f, 1.0f);
            objectAnimatorTranslationY.setDuration(280);
            objectAnimatorAlpha.setDuration(280);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorTranslationY, objectAnimatorAlpha);
            animatorSet.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Focus is requested both normally and from touch before dispatching. onClick is reached
        // from onKey and the touch listener, and both expect the tile to end up focused.
        v.requestFocus();
        v.requestFocusFromTouch();
        // The two search tiles open another app through PackageUtil.openMessageIndex with a
        // package name and class value, then log an analytics event through the presenter.
        if (v == searchVideoBgFiv) {
            MessageIndex messageIndex = new MessageIndex();
            messageIndex.packname = "com.tv.kuaisou";
            messageIndex.classname = "9";
            PackageUtil.openMessageIndex(getContext(), messageIndex);
            presenter.onEvent(v.getContext(), "click_searchfime");
        } else if (v == searchAppBgFiv) {
            MessageIndex messageIndex = new MessageIndex();
            messageIndex.packname = "com.dangbeimarket";
            messageIndex.classname = "8";
            PackageUtil.openMessageIndex(getContext(), messageIndex);
            presenter.onEvent(v.getContext(), "click_searchapp");
        } else if (v == postFileBgFiv) {
            presenter.onEvent(v.getContext(), "ZuoCe_YuanCheng");
            FileFastTransmissionActivity.start(getContext(), "main");
        } else if (v == cleanBgFiv) {
            // 清理
            if (cleanAnimationBgFiv.isAnimating()) {
                return;
            }
            presenter.onEvent(v.getContext(), "ZuoCe_QingLi");
            cleanAnimationBgFiv.setVisibility(VISIBLE);
            // Reuses the composition cached at the last end or cancel, if there is one.
            if (lottieComposition != null) {
                cleanAnimationBgFiv.setComposition(lottieComposition);
            }
            cleanAnimationBgFiv.setImageAssetsFolder("images/");
            cleanAnimationBgFiv.setAnimation("aotoclear.json");
            // A repeat count of -1 loops the animation until something cancels it. Here that is
            // showCleanResult, after the presenter reports back.
            cleanAnimationBgFiv.setRepeatCount(LottieDrawable.INFINITE);
            cleanAnimationBgFiv.playAnimation();
        } else if (v == settingBgFiv) {
            // With the password lock on, settings open only from the dialog's success callback.
            // Otherwise they open directly. Unlike the wallpaper tile, this branch logs no event.
            if (ZMApplication.isPasswordLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setSuccessCallback(new Callback() {
                    @Override
                    public void call() {
                        SetActivity.start(context());
                    }
                });
                passwordDialog.show();
            } else {
                SetActivity.start(context());
            }
        } else if (v == screenBgFiv) {
            presenter.onEvent(v.getContext(), "but_bzpb");
            if (ZMApplication.isPasswordLockEnabled()) {
                PasswordDialog passwordDialog = new PasswordDialog(getContext(), false);
                passwordDialog.setSuccessCallback(new Callback() {
                    @Override
                    public void call() {
                        WallpaperAndScreensaverSetActivity.start(getContext());
                    }
                });
                passwordDialog.show();
            } else {
                WallpaperAndScreensaverSetActivity.start(getContext());
            }
        } else if (v == msgFileBgFiv) {
            // Opens the message list.
            FlamesManager.getInstance().startMessageListActivity(getContext());
        }
    }

    /**
     * 加载到列表
     */
    @Override
    public void showVideos(VideoDataResponse videoDataResponse) {
        // A null list leaves the title and list unchanged. The "" + concatenation turns a null
        // title into the text "null". Otherwise the whole adapter list is replaced and fully
        // refreshed.
        if (videoDataResponse.getList() == null) {
            return;
        }
        titleFtv.setText("" + videoDataResponse.getTitle());
        adapter.setList(videoDataResponse.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * Writes the time, date and weekday texts.
     */
    @Override
    public void showTime(String strWeek, String strTime, String strDate) {
        mTextClock.setText(strTime);
        dayFtv.setText(strDate);
        weekFtv.setText(strWeek);
        // The clock is subscribed only after a successful update. showTimeTick sets the same
        // texts without subscribing.
        presenter.subscribeTime();
    }

    @Override
    public void showCleanResult(String title) {
        // A new single-thread executor is created per result. shutdown() right after submit lets
        // the submitted wait finish, and then the thread ends.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            try {
                // Waits for the first animation repeat or 5 seconds, whichever comes first. The
                // timeout result is not checked. For example, if one loop takes 2 s, the cancel
                // comes at about 2 s. If no repeat arrives, it comes at 5 s.
                animationLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
            // View work is posted back to the UI thread. cancelAnimation fires onAnimationCancel,
            // which restores the tile's labels and focus background.
            post(() -> {
                // If the animation has already stopped, nothing is cancelled, and only the toast
                // is shown for a non-null title.
                if (cleanAnimationBgFiv != null && cleanAnimationBgFiv.isAnimating()) {
                    cleanAnimationBgFiv.cancelAnimation();
                }
                if (title != null) {
                    showToast(title);
                }
            });
        });
        executorService.shutdown();
    }

    @Override
    public void showTimeTick(String strWeek, String strTime, String strDate) {
        mTextClock.setText(strTime);
        dayFtv.setText(strDate);
        weekFtv.setText(strWeek);
    }

    /**
     * Opens the item through PackageUtil.openWithParams. For an id of 123 the parameter string is
     * "id=123". The item at position in the adapter list then supplies the id and name passed to
     * the presenter, so position must lie within that list.
     */
    @Override
    public void onItemClick(View v, int position, String id) {
        PackageUtil.openWithParams(getContext(), "3", "id=" + id, null);
        VideoDataResponse.ListBean data = adapter.getList().get(position);
        presenter.showVideoPrompt(data.getId(), data.getName());
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (view == searchVideoBgFiv && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        } else if (view == msgFileBgFiv && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            return true;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(view);
            return true;
        }
        return false;
    }

    /**
     * Callback entry point. Whoever holds this view as a Callback decides when initData, and with
     * it all data loading, starts.
     */
    @Override
    public void call() {
        initData();
    }
}
