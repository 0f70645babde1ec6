/*
 * Gives viewers a loading dialog that is built on first use, plus toasts; each call does nothing
 * when checkViewer() fails. A loading dialog shown with a tag reports that tag to the registered
 * DismissCallback when it closes. The int and String variants both lead into the tagged one with
 * an empty tag. Destroying the viewer cancels any open dialog, and destroyWithActivity ties a
 * cleanup action to the destroy event of the activity behind the context.
 */
package com.dalsaria.launcher.ui.base;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.dalsaria.launcher.ui.base.mvp.BaseViewer;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.util.ResourceUtils;
import com.dalsaria.launcher.widget.dialog.LoadingDialog;
import com.dalsaria.launcher.widget.toast.ToastUtils;
import com.dalsaria.mvparchitecture.viewer.ViewerDelegate;

/**
 * Viewer基类功能委托实现类
 */
public class BaseViewerDelegate extends ViewerDelegate implements BaseViewer {
    //Loading框
    private LoadingDialog loadingDialog;
    //关闭回调
    private DismissCallback dismissCallback;

    public BaseViewerDelegate(Context context) {
        super(context);
    }

    /**
     * Runs onDestroy when the activity of this delegate's context is destroyed.
     */
    public void destroyWithActivity(Runnable onDestroy) {
        // The stored context may wrap the activity, so it is unwrapped first. A host that is not a
        // FragmentActivity gets no observer, and onDestroy then never runs.
        Activity activity = ContextUtils.findActivity(mContextRef.get());
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                public void onActivityDestroy() {
                    // Runs when the activity's lifecycle reaches ON_DESTROY.
                    onDestroy.run();
                }
            });
        }
    }

    /**
     * 显示 loadingDialog
     * @param messageId 消息ID
     */
    @Override
    public void showLoadingDialog(int messageId) {
        // Resolves the string resource first, then passes it down to the tagged variant.
        showLoadingDialog(ResourceUtils.getString(messageId));
    }

    /**
     * 显示 loadingDialog
     * @param message 消息
     */
    @Override
    public void showLoadingDialog(String message) {
        showLoadingDialog("", message);
    }

    /**
     * 显示 loadingDialog
     * 打开后才隐藏该Dialog隐藏后调用{@link DismissCallback#onDismiss(String)}}。
     *
     * @param tag     标识
     * @param message 消息
     */
    public void showLoadingDialog(final String tag, String message) {
        // Nothing is created or shown once checkViewer() reports the viewer unusable.
        if (!checkViewer()) {
            return;
        }
        //创建loadingDialog
        if (loadingDialog == null) {
            // Built once and reused; later calls only replace the listener and show the same
            // dialog again.
            loadingDialog = new LoadingDialog(mContextRef.get());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The listener is replaced on each call, so only the tag of the latest show is reported
        // when the dialog closes.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissCallback != null) {
                    dismissCallback.onDismiss(tag);
                }
            }
        });
        loadingDialog.show();
    }

    /**
     * 当页面被销毁时
     */
    @Override
    public void onViewerDestroy() {
        super.onViewerDestroy();
        // Closes any open loading dialog as part of destroy, subject to the checkViewer() guard in
        // cancelLoadingDialog.
        cancelLoadingDialog();
    }

    /**
     * 显示普通Toast
     * @param message Toast的消息
     */
    @Override
    public void showToast(String message) {
        if (!checkViewer()) {
            return;
        }
        ToastUtils.showToast(message);
    }


    /**
     * 取消LoadingDialog
     */
    @Override
    public void cancelLoadingDialog() {
        if (!checkViewer()) {
            return;
        }
        // Dismisses only a dialog that is showing, so repeated cancels do nothing. The dialog
        // object is kept for reuse.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        // One callback per delegate: a later call replaces the earlier one, and null stops
        // dismissals from being reported.
        this.dismissCallback = dismissCallback;
    }

    /**
     * 关闭回调
     */
    public interface DismissCallback {
        /**
         * LoadingDialog关闭回调
         *
         * @param tag {@link BaseViewerDelegate#showLoadingDialog}生成的tag
         */
        void onDismiss(String tag);
    }
}
