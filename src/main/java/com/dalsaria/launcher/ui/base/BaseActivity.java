/*
 * Base for the launcher's activities. It fixes the window as landscape, keep-screen-on, fullscreen
 * and untitled, and hands MVP view duties (presenter binding, toasts, loading dialogs) to a
 * BaseViewerDelegate that follows the activity's resume, pause and destroy. A static
 * UploadNotifier is shared by all activities, is rebuilt whenever a NetworkChangeEvent arrives on
 * the event bus, and is torn down by quit(). Touch and key events go through InputEventManager
 * first, and a key may launch a preset app before normal key handling.
 */
package com.dalsaria.launcher.ui.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.inject.viewer.ActivityModule;
import com.dalsaria.launcher.inject.viewer.ComponentBuilder;
import com.dalsaria.launcher.inject.viewer.ViewerComponent;
import com.dalsaria.launcher.inject.viewer.ViewerModule;
import com.dalsaria.launcher.ui.base.mvp.BaseViewer;
import com.dalsaria.launcher.ui.set.direct.DirectAppLauncher;
import com.dalsaria.launcher.ui.set.file.core.UploadNotifier;
import com.dalsaria.library.input.InputEventManager;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.bus.RxSubscription;
import com.dalsaria.msg.push.manager.DBPushManager;
import com.dalsaria.mvparchitecture.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 所有Activity的基类
 * <p>
 */
public abstract class BaseActivity extends FragmentActivity
        implements BaseViewerDelegate.DismissCallback, BaseViewer {
    //文件共享
    static UploadNotifier uploadNotifier = null;

    //代理类
    private BaseViewerDelegate viewerDelegate;
    //网络连接改变事件
    private RxSubscription<NetworkChangeEvent> networkChangeEventRxBusSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs first, so a subclass that overrides setScreenOrientation sets its orientation
        // before super.onCreate and before any content is added.
        setScreenOrientation();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must be called before any content is set, which is why it and the
        // window flags come before super.onCreate and before the subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The resume, pause and destroy hooks below use this delegate without a null check, so
        // they rely on this onCreate having run.
        viewerDelegate = new BaseViewerDelegate(this);
        // When the loading dialog closes, its tag is passed to this activity's onDismiss(String).
        viewerDelegate.setDismissCallback(this);
        // uploadNotifier is static and shared by every activity. Only the first activity created starts
        // it, and later activities reuse it until quit() or a network change replaces it.
        if (uploadNotifier == null) {
            uploadNotifier = new UploadNotifier(ZMApplication.instance);
            uploadNotifier.start();
        }
        // Each activity registers its own subscription, and onDestroy unregisters it under
        // NetworkChangeEvent's class name, so the register and unregister calls must stay matched.
        networkChangeEventRxBusSubscription = EventBus.getInstance().register(NetworkChangeEvent.class);
        // Events are observed on the main thread, so the notifier restart below always runs on the
        // UI thread.
        networkChangeEventRxBusSubscription.getProcessor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkChangeEventRxBusSubscription.new CompatSubscriber<NetworkChangeEvent>() {
                    @Override
                    public void onNextCompat(Object object) {
                        onNetworkChange((NetworkChangeEvent) object);
                    }

                    /**
                     * 网络变化时
                     * @param networkChangeEvent
                     */
                    public void onNetworkChange(NetworkChangeEvent networkChangeEvent) {
                        // Runs in every activity that is still subscribed. The notifier is
                        // destroyed and rebuilt from the application instance rather than from
                        // this activity, so it outlives any single activity.
                        if (uploadNotifier != null) {
                            uploadNotifier.onDestroy();
                            uploadNotifier = null;
                        }
                        if (uploadNotifier == null) {
                            uploadNotifier = new UploadNotifier(ZMApplication.instance);
                            uploadNotifier.start();
                        }
                    }
                });
        // Paired with onActivityStart in onStart, and runs only after the window, the delegate and
        // the subscription are set up.
        DBPushManager.get().onActivityCreate(this);
    }

    /**
     * 获得dagger的组件实例
     *
     * @return
     */
    protected ViewerComponent getViewerComponent() {
        // Builds a new component on every call, combining the application's component with an
        // ActivityModule for this activity.
        return ComponentBuilder.builder()
                .applicationComponent(ZMApplication.instance.getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .viewerModule(new ViewerModule())
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        DBPushManager.get().onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause both notify the delegate and MobclickAgent, so their calls stay paired
        // for each visible period.
        viewerDelegate.onViewerResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        viewerDelegate.onViewerPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate's destroy also cancels any open loading dialog. Dropping the bus
        // subscription afterwards stops a destroyed activity from rebuilding the shared notifier.
        viewerDelegate.onViewerDestroy();
        EventBus.getInstance().unregister(NetworkChangeEvent.class.getName(), networkChangeEventRxBusSubscription);
    }

    /**
     * 设置Activity显示的方向
     */
    protected void setScreenOrientation() {
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 连接代理类
     *
     * @param presenter
     * @return
     */
    public MvpView bind(BasePresenter presenter) {
        // Overload for BasePresenter. Both bind variants pass the presenter to the delegate and
        // return the MvpView it gives back.
        return viewerDelegate.bind(presenter);
    }

    /**
     * 连接代理类
     *
     * @param presenter
     * @return
     */
    @Override
    public MvpView bind(Presenter presenter) {
        return viewerDelegate.bind(presenter);
    }

    @Nullable
    @Override
    public Context context() {
        return viewerDelegate.context();
    }

    /**
     * 显示一个普通的Toast
     *
     * @param message 显示的消息
     */
    @Override
    public void showToast(final String message) {
        // Posted to the UI thread so presenters may call it from background threads, and skipped
        // once the delegate no longer has a context.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (context() != null) {
                    viewerDelegate.showToast(message);
                }
            }
        });
    }

    /**
     * 显示一个普通的Toast
     *
     * @param messageId 显示的消息的ID
     */
    public void showToast(int messageId) {
        // Unlike the String version, this calls the delegate directly on the caller's thread, with
        // no context check.
        viewerDelegate.showToast(messageId);
    }

    /**
     * 显示一个Loading
     *
     * @param message 消息描述
     */
    @Override
    public void showLoadingDialog(final String message) {
        // Every loading-dialog call is posted with runOnUiThread, which runs it at once when the
        // caller is already on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewerDelegate.showLoadingDialog(message);
            }
        });
    }

    /**
     * 显示一个Loading
     *
     * @param tag     标识
     * @param message 消息描述
     */
    public void showLoadingDialog(final String tag, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This tag is handed back through onDismiss(String) when the dialog closes.
                viewerDelegate.showLoadingDialog(tag, message);
            }
        });
    }

    /**
     * 显示一个Loading
     *
     * @param resId 消息描述资源Id
     */
    public void showLoadingDialog(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                viewerDelegate.showLoadingDialog(resId);
            }
        });
    }

    /**
     * 关闭一个Loading
     */
    @Override
    public void cancelLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also posted, so a cancel queued after a show from the same background thread
                // runs after it.
                viewerDelegate.cancelLoadingDialog();
            }
        });
    }

    /**
     * Loadding消失回调
     *
     * @param tag
     */
    @Override
    public void onDismiss(String tag) {
    }

    /**
     * 触摸事件分发
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // InputEventManager sees the event first; a true result means it consumed the touch.
        boolean retVal = InputEventManager.getInstance().dispatchTouchEvent(this, ev);
        if (retVal) {
            // 事件已被处理时，向界面派发一个取消事件
            final long now = SystemClock.uptimeMillis();
            // Views that got earlier events of this gesture receive a synthetic ACTION_CANCEL at
            // the same point so they can reset their pressed or tracking state. The cancel is also
            // passed back to the manager.
            MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
            event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
            InputEventManager.getInstance().dispatchTouchEvent(this, event);
            super.dispatchTouchEvent(event);
        }
        // A consumed event never reaches the view tree and returns true. Otherwise normal dispatch
        // decides the result.
        return retVal || super.dispatchTouchEvent(ev);
    }

    /**
     * key事件
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按键通知
        InputEventManager.getInstance().notifyKeyEvent(this, "Activity通知按键事件" + event.getAction());

        // 直接通过后续方法处理
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按键直接启动应用的处理，未处理时交给父类
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key mapped to a preset app launches that app and is consumed, so super only sees keys
        // that DirectAppLauncher did not handle.
        return DirectAppLauncher.launchPresetApp(this, keyCode) || super.onKeyDown(keyCode, event);
    }

    /**
     * 退出时清理服务，资源回收
     */
    public static void quit() {
        // Static, so it can be called without an activity. Setting the field to null lets the next
        // activity created start a fresh notifier.
        if (uploadNotifier != null) {
            uploadNotifier.onDestroy();
            uploadNotifier = null;
            System.gc();
        }
    }
}
