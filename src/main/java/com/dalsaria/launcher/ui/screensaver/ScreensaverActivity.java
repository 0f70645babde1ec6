/*
 * Runs a full-screen screensaver that shows randomly chosen Screensaver images, cross-animating
 * between two stacked image views. The presenter passes images to showScreensavers, and the first
 * non-empty batch starts a handler loop. Message 1 loads and animates one image, then schedules
 * the next 8 s after the animation ends. Message 2 is a 13 s fallback that restarts the loop when
 * a load never reaches the animation. Failing URLs are recorded and dropped on a later pick, and
 * an event strips every online entry. The activity finishes when stopped, and on key or touch
 * input depending on AppConfig.TRANSITION_ORDER.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.dalsaria.launcher.bll.rxevents.ExcludeOnlineScreenSaverEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.help.FaultToleranceHelp;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.launcher.widget.viewpage.transition.TransitionFactory;
import com.dalsaria.library.imageLoader.LoadCallbacks;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.library.support.util.StringUtils;
import com.dalsaria.library.utils.WeakHandler;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.TransitionFunc;
import com.dalsaria.xlog.XLog;
import com.renlevel.tvlauncher.AppConfig;
import com.renlevel.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class ScreensaverActivity extends BaseActivity implements Handler.Callback, ScreensaverListContract.View, LoadCallbacks.ErrorCallback {

    // activity_screensaver_back_iv和activity_screensaver_back2_iv的使用
    // 两个控件轮换展示


    @BindView(R.id.activity_screensaver_back_iv)
    FitImageView mBackImage;
    @BindView(R.id.activity_screensaver_back2_iv)
    FitImageView mBackImage2;
    /**
     * Injected in onCreate before startBackgroundWork calls loadScreensavers; its results come
     * back through showScreensavers.
     */
    @Inject
    ScreensaverListContract.Presenter presenter;

    /**
     * Synchronized list created in initData. It grows with each presenter batch and shrinks when a
     * failed URL is picked or the exclude event fires.
     */
    List<Screensaver> screensavers;
    /**
     * Set once so that later batches only append, without sending another message 1.
     */
    private volatile boolean started = false;
    private AnimatorSet mAnimatorSet;
    private ArrayList<Animator> inAnimators;
    //当前正在进入场的View
    private ArrayList<Animator> outAnimators;
    /**
     * Transitions applied to the outgoing view. index picks which one the next startAnimation
     * uses.
     */
    private List<TransitionFunc<View, Animator[]>> transitionList;
    private WeakHandler handler;
    private FaultToleranceHelp faultTolerance;
    private RxSubscription<ExcludeOnlineScreenSaverEvent> excludeEventSubscriber;
    /**
     * 下一张图片是否加载到mBackImage
     */
    private boolean showFirstBack;
    private int index;
    private volatile int currentIndex = -1;
    private final Random random = new Random();

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity Context. It returns false instead
     * of throwing when startActivity fails.
     */
    public static synchronized boolean startScreensaver(Context context) {
        try {
            Intent intent = new Intent(context, ScreensaverActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver_new);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);

        // initData must run first, since it creates the handler, list and fault helper that the
        // click listeners and presenter callbacks use.
        initData();
        initView();
        startBackgroundWork();
    }

    @Override
    public void showScreensavers(List<Screensaver> screensavers) {
        this.screensavers.addAll(screensavers);
        // The loop starts only once, when the list first becomes non-empty.
        if (this.screensavers.size() != 0 && !started) {
            started = true;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onError(Exception e, Object model) {
        // The failed model is marked so that loadScreensaver, on finding its URL marked, removes
        // the entry. Returning false leaves further error handling to the loader.
        faultTolerance.markFailed(model);
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            // Removing pending 1 and 2 keeps a single cycle alive even when a click or the
            // fallback sends an extra message 1.
            handler.removeMessages(1);
            handler.removeMessages(2);
            if (!isDestroyed()) {
                try {
                    loadScreensaver(() -> {
                        if (handler != null) {
                            // Runs after the transition, so images change about every 8 s plus the
                            // 1 s animation.
                            handler.sendEmptyMessageDelayed(1, 8000);
                        }
                    });
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                if (handler != null) {
                    // Fallback: if cb never fires, because the image failed or an earlier
                    // animation was still running, message 2 arrives 13 s later and sends message
                    // 1. A normal cycle clears it when the next message 1 is handled.
                    handler.sendEmptyMessageDelayed(2, 13000);
                }
            } else {
                handler.removeMessages(1);
            }
        } else if (msg.what == 2) {
            handler.sendEmptyMessage(1);
        }
        return false;
    }

    /**
     * Picks a random entry and loads it into the back view. cb runs when the transition finishes,
     * or right away when there are no images. A null entry triggers another pick by recursion, and
     * so does a URL marked failed, once it is dropped from the list.
     */
    private void loadScreensaver(Callback cb) throws Exception {
        if (isDestroyed()) {
            return;
        }

        if (screensavers == null || screensavers.size() == 0) {
            if (cb != null) {
                cb.call();
            }
            return;
        }
        // nextInt(size) returns 0 to size-1, for example 0 to 4 with five entries, so the same
        // image can come up twice in a row.
        currentIndex = random.nextInt(screensavers.size());
        if (currentIndex == screensavers.size())
            currentIndex = 0;
        if (currentIndex >= screensavers.size()) {
            currentIndex = random.nextInt(screensavers.size() - 1);
        }
        Screensaver screensaver = null;
        try {
            // If get throws, screensaver stays null and the null check below picks again.
            screensaver = screensavers.get(currentIndex);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        //为空重新得到一个
        if (screensaver == null) {
            loadScreensaver(cb);
            return;
        }
        String url = screensaver.getImages();
        XLog.i("dev---》", "屏保图片 --->" + url);
        // Each failed entry is removed before retrying, so the list shrinks. Once it is empty, the
        // size check above calls cb and stops.
        if (faultTolerance.isFailed(url)) {
            screensavers.remove(screensaver);
            loadScreensaver(cb);
            return;
        }

        LoadOptions.Builder builder = LoadOptions.builder()
                .setModel(TextUtils.isEmpty(url) ? R.drawable.bg_launcher_default : url);
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, "R.drawable.bg_launcher_default")) {
            builder.setSkipCache(true);
        }

        // showFirstBack chooses the view that receives the new image. startAnimation flips it
        // afterwards.
        FitImageView fitImageView = showFirstBack ? mBackImage : mBackImage2;
        builder.setTarget(fitImageView);
        builder.setPlaceholderResId(R.drawable.bg_launcher_default);
        builder.setErrorListener(this);
        builder.setLoader(new LoadCallbacks.ReadyCallback<Object>() {
            @Override
            public boolean onReady(Object resource, Object model) {
                // Only a successful load reaches onReady, and only that path starts the animation
                // and so schedules the 8 s follow-up.
                return onLoaded((com.bumptech.glide.load.resource.drawable.GlideDrawable) resource, model);
            }

            public boolean onLoaded(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, Object model) {
                return startAnimation(cb);
            }
        });
        ImageLoaderManager.getInstance().load(builder.build(this));
    }

    /**
     * Always returns false. If the previous set is still running it returns at once without
     * calling cb, and message 2 restarts the cycle instead.
     */
    public boolean startAnimation(final Callback cb) {
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            return false;
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = null;
        mAnimatorSet = new AnimatorSet();

        //判断创建当前正在进入场的View
        outAnimators = new ArrayList<>(Arrays.asList(transitionList.get(index).call(getBackImage(showFirstBack))));

        //判断创建将要退出场的View
        inAnimators = new ArrayList<>(Arrays.asList(new TransitionFactory.FadeAnimation().create(getBackImage(!showFirstBack))));
        // Both views' animators are played together as one 1000 ms set: the chosen transition on
        // the new view and a fade on the other.
        outAnimators.addAll(inAnimators);
        mAnimatorSet.playTogether(outAnimators);
        mAnimatorSet.setDuration(1000);
        mAnimatorSet.start();

        // Ordered mode cycles the transitions, for example 0, 1, 2, 0 with three. Otherwise the
        // next one is random.
        if (AppConfig.TRANSITION_ORDER) {
            index++;
            if (index >= transitionList.size()) {
                index = 0;
            }
        } else {
            index = random.nextInt(transitionList.size());
        }
        // Raises the view that just received the image above the other one before showFirstBack
        // flips.
        getBackImage(showFirstBack).bringToFront();
        // 下次轮换到另一个控件
        showFirstBack = !showFirstBack;
        // Cancel also calls cb, so the loop keeps going when a set is cancelled. In onDestroy the
        // handler is already null, so that call schedules nothing.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                cb.call();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                cb.call();
            }
        });
        return false;
    }


    public FitImageView getBackImage(boolean front) {
        return (front ? mBackImage : mBackImage2);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IdleMonitor.start(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on every stop ends the screensaver whenever it stops being visible.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In ordered mode only Back exits and other keys pass through. Otherwise any key releases
        // IdleMonitor and exits.
        if (AppConfig.TRANSITION_ORDER) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
        } else {
            IdleMonitor.release();
            finish();
            System.gc();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch exits only outside ordered mode. In ordered mode, taps instead reach the click
        // listeners set in initView.
        if (!AppConfig.TRANSITION_ORDER) {
            IdleMonitor.release();
            finish();
            System.gc();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onSearchRequested() {
        IdleMonitor.release();
        finish();
        System.gc();
        return super.onSearchRequested();
    }

    @Override
    protected void onDestroy() {
        ScreensaverService.stop(this);
        // Nulling the handler after clearing both messages makes the handler != null checks in the
        // callbacks skip scheduling.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler = null;
        }
        // Restores the Glide memory category that startBackgroundWork raised to HIGH.
        Glide.get(this).setMemoryCategory(MemoryCategory.NORMAL);
        if (excludeEventSubscriber != null)
            EventBus.getInstance().unregister(ExcludeOnlineScreenSaverEvent.class.getName(), excludeEventSubscriber);
        if (mAnimatorSet != null && mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            // Clears the listeners after cancel, so the listeners on the cancelled set do not run
            // again.
            mAnimatorSet.getListeners().clear();
        }
        if (outAnimators != null) {
            outAnimators.clear();
        }
        if (inAnimators != null) {
            inAnimators.clear();
        }
        super.onDestroy();
    }

    /**
     * 启动后台加载屏保
     */
    private void startBackgroundWork() {
        presenter.loadScreensavers();
        // ScreensaverService is started here and stopped in onDestroy.
        ScreensaverService.start(this);
        Glide.get(this).setMemoryCategory(MemoryCategory.HIGH);
    }

    //初始化View
    private void initView() {
        mBackImage.setFocusable(false);
        mBackImage2.setFocusable(false);
        // Only in ordered mode does tapping either view skip to the next image, by sending message
        // 1. Taps are ignored while no images are loaded.
        if (AppConfig.TRANSITION_ORDER) {
            mBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers == null || screensavers.size() == 0)
                        return;
                    handler.sendEmptyMessage(1);

                }
            });
            mBackImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (screensavers == null || screensavers.size() == 0)
                        return;
                    handler.sendEmptyMessage(1);
                }
            });
        }

    }

    //初始化数据
    private void initData() {
        // The list uses a synchronized wrapper because presenter results, picks and the exclude
        // event all change it.
        screensavers = Collections.synchronizedList(new ArrayList<>());
        transitionList = TransitionFactory.getTransitions();
        faultTolerance = new FaultToleranceHelp(this);
        handler = new WeakHandler(this);
        excludeEventSubscriber = EventBus.getInstance().register(ExcludeOnlineScreenSaverEvent.class);
        // Removes every entry whose image is an online URL and keeps local ones. Exceptions from
        // remove are ignored.
        excludeEventSubscriber.getProcessor().subscribe(excludeEventSubscriber.new RxSubscriber<ExcludeOnlineScreenSaverEvent>() {
            @Override
            public void onNextCompat(ExcludeOnlineScreenSaverEvent event) {
                Iterator<Screensaver> iterator = screensavers.iterator();
                while (iterator.hasNext()) {
                    Screensaver screensaver = iterator.next();
                    if (StringUtils.isOnlineUrl(screensaver.getImages())) {
                        try {
                            iterator.remove();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }
}
