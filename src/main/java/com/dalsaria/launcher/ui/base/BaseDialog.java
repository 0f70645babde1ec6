/*
 * Base dialog that fills the screen, centered and fullscreen, with no window animations. It
 * implements MvpView by forwarding each call to a BaseViewerDelegate built from the dialog's
 * context. show() resumes the delegate, dismiss() pauses it and onStop() destroys it, so the
 * delegate follows the dialog's visibility rather than an activity's. Touch and key events are
 * first offered to InputEventManager against the activity found behind the context, and any
 * failure falls back to plain dispatch.
 */
package com.dalsaria.launcher.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.inject.viewer.ActivityModule;
import com.dalsaria.launcher.inject.viewer.ComponentBuilder;
import com.dalsaria.launcher.inject.viewer.ViewerComponent;
import com.dalsaria.launcher.inject.viewer.ViewerModule;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.library.input.InputEventManager;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;
import com.renlevel.tvlauncher.R;

/**
 * 所有Dialog的基类
 *
 * 接口方法的具体实现在{@link BaseViewerDelegate}
 */
public class BaseDialog extends Dialog implements MvpView {

    /**
     * Set in initialize() by both constructors, so it exists before any other method can run.
     */
    private BaseViewerDelegate viewerDelegate;

    public BaseDialog(Context context) {
        // The default constructor always applies R.style.DialogBaseTheme.
        super(context, R.style.DialogBaseTheme);
        // Both constructors end here, so the delegate and the fullscreen flag are in place before
        // onCreate.
        initialize();
    }

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initialize();
    }

    private void initialize() {
        // Built from the dialog's own context, which ContextUtils.findActivity later unwraps to
        // reach the hosting activity.
        viewerDelegate = new BaseViewerDelegate(getContext());
        Window window = getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // The window fills the whole screen whatever size the layout itself declares.
            window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            //居中
            window.setGravity(Gravity.CENTER);
            //取消Dialog的动画
            window.setWindowAnimations(R.style.NoAnimationDialog);
        }
    }

    /**
     * 设置内容View
     *
     * @param layoutId layout布局
     */
    @Override
    public void setContentView(int layoutId) {
        // Inflates with no parent, so the root view's layout size attributes are dropped, and the
        // MATCH_PARENT window set in onCreate decides the size.
        setContentView(getLayoutInflater().inflate(layoutId, null, false));
    }

    /**
     * 获得注入组件
     *
     * @return ViewerComponent
     */
    @NonNull
    protected ViewerComponent getViewerComponent() {
        // Builds a new component on every call, and ActivityModule receives this dialog instead of
        // an activity.
        return ComponentBuilder.builder()
                .applicationComponent(ZMApplication.instance.getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .viewerModule(new ViewerModule())
                .build();
    }

    @Override
    public void show() {
        super.show();
        // The delegate is resumed only after super.show() has shown the window.
        viewerDelegate.onViewerResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dialog calls onStop when it is dismissed, so every dismissal ends by destroying the
        // delegate, which also cancels its loading dialog.
        onDestroy();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The delegate is paused after super.dismiss returns.
        viewerDelegate.onViewerPause();
    }

    public void onDestroy() {
        // Public, so an owner can destroy the delegate directly as well as through onStop.
        viewerDelegate.onViewerDestroy();
    }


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
     * @param message Toast的消息
     */
    @Override
    public void showToast(String message) {
        viewerDelegate.showToast(message);
    }

    /**
     * 显示Loading框
     *
     * @param message Loading的消息
     */
    @Override
    public void showLoadingDialog(String message) {
        viewerDelegate.showLoadingDialog(message);
    }

    /**
     * 取消Loading框
     */
    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }

    //返回触发事件
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        try {
            // The dialog's context may wrap the activity, and InputEventManager is given the
            // activity itself.
            Activity activity = ContextUtils.findActivity(context());
            boolean retVal = InputEventManager.getInstance().dispatchTouchEvent(activity, ev);
            if (retVal) {
                // Same cancel-on-consume scheme as in BaseActivity: views already tracking the
                // gesture get ACTION_CANCEL at the touch point.
                final long now = SystemClock.uptimeMillis();
                MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, ev.getX(), ev.getY(), 0);
                event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                InputEventManager.getInstance().dispatchTouchEvent(activity, event);
                super.dispatchTouchEvent(event);
            }
            return retVal || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        try {
            // Only the notification is guarded. The key always continues to
            // super.dispatchKeyEvent, even when the notification fails.
            Activity activity = ContextUtils.findActivity(context());
            //按键通知
            InputEventManager.getInstance().notifyKeyEvent(activity, "Activity通知按键事件" + event.getAction());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 直接通过后续方法处理
        return super.dispatchKeyEvent(event);
    }

}
