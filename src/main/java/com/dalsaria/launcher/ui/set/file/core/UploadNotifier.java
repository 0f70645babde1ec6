/*
 * Owns the upload server and turns its callbacks into a floating progress window drawn over other
 * apps. start launches the server as a daemon thread and registers this object with
 * FileUploadHandler and the server's receiver, and stop undoes both. Upload callbacks only post
 * Messages to handler, so all window work runs on the thread whose Looper the Handler was created
 * on. A progress message creates or refreshes a tagged overlay view and re-arms its delayed
 * dismiss, and a dismiss message scales the view out and removes it. toastViews maps each tag to
 * the view currently added to the WindowManager.
 */
package com.dalsaria.launcher.ui.set.file.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.dal.db.pojo.FastUploadFileInfo;
import com.dalsaria.library.permission.PermissionUtils;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.util.LayoutParamsUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Starts the file upload server and shows the upload progress as a floating toast.
 */
public class UploadNotifier implements FileUploadListener {

    /**
     * Message codes for handler; MSG_DISMISS carries the toast's root view as obj, so one toast's
     * pending dismissal can be found and replaced.
     */
    private final int MSG_PROGRESS = 1;
    private final int MSG_CHECK_ACTIVITY = 2;
    private final int MSG_DISMISS = 3;

    /**
     * Milliseconds a toast stays after its last update: 1500 when the upload reaches 100 percent,
     * doubled to 3000 for any other percent.
     */
    private final long DISMISS_DELAY = 1500;
    /**
     * Key in toastViews and also the tag set on the root layout; hideToast reads the tag back from
     * the view to remove the map entry.
     */
    private final String PERCENT_TAG = "remote_uploadfile_percent_tag";

    private FileUploadServer server = null;

    private Application application;

    private WindowManager mWindowManager;
    private HashMap<String, View> toastViews;
    private ActivityManager activityManager;

    private enum ToastTarget {
        textView,
        progressBar
    }

    /**
     * dispatchMessage is overridden rather than handleMessage; the super call runs first, then the
     * switch does the work.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("DefaultLocale")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_PROGRESS:
                    long percent = msg.getData().getLong("percent");
                    // showToast must run first so the view exists when updateProgress looks it up
                    // by tag; gravity 1 puts it top right.
                    showToast(1, PERCENT_TAG, (percent == 100 ? DISMISS_DELAY : DISMISS_DELAY * 2));
                    updateProgress(PERCENT_TAG, percent, ToastTarget.textView);
                    updateProgress(PERCENT_TAG, percent, ToastTarget.progressBar);
                    break;
                case MSG_CHECK_ACTIVITY:
                    String filename = msg.getData().getString("filename");
                    // Asks for at most two running tasks and inspects only the first, the
                    // foreground one.
                    List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(2);
                    if (taskList.size() > 0) {
                        ComponentName taskComponentName = taskList.get(0).topActivity;
                        String packageName = taskComponentName.getPackageName();
                        String shortClassName = taskComponentName.getShortClassName();
                        if (packageName.equals("com.dangbeimarket")) {
                            if (shortClassName.contains("RemoteTransItemActivity")) {
                                // 在应用详情>上传中界面时，无提示
                                break;
                            }
                        }
                    }
                    break;
                case MSG_DISMISS:
                    // Defaults to animating when the flag is absent, which is the case for every
                    // dismiss message built by showToast.
                    boolean needAnimate = msg.getData().getBoolean("need_animate", true);
                    hideToast(msg.obj, needAnimate);
                    break;
            }
        }
    };

    /**
     * Builds the server on UploadConfig.PORT but does not start it; start must be called before
     * any upload can arrive.
     */
    public UploadNotifier(Application application) {
        server = new FileUploadServer(application, UploadConfig.PORT);
        this.application = application;
        toastViews = new HashMap<>();
        activityManager = (ActivityManager) this.application.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void start() {
        try {
            // A running server is left alone, so repeated start calls do not register this
            // listener twice.
            if (!server.isRunning()) {
                // A daemon thread does not keep the JVM alive on its own.
                server.setDaemon(true);
                server.start();
                FileUploadHandler.addListener(this);
                if (server.getReceiver() != null) {
                    server.getReceiver().register(UploadNotifier.this);
                }
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * destroy server
     */
    public void onDestroy() {
        stop();
    }

    /**
     * Closes the server and detaches this listener from FileUploadHandler and the receiver; any
     * exception is swallowed.
     */
    private void stop() {
        try {
            if (server != null) {
                server.close();
                FileUploadHandler.removeListener(this);
                if (server.getReceiver() != null) {
                    server.getReceiver().unregister();
                }
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onUploadStart(FastUploadFileInfo info) {
    }

    @Override
    public void onUploadProgress(long percent, long speed) {
        // Speed is stored in the message data, but the handler reads only percent.
        Message msg = handler.obtainMessage();
        msg.what = MSG_PROGRESS;
        msg.getData().putLong("percent", percent);
        msg.getData().putLong("speed", speed);
        handler.sendMessage(msg);
    }

    @Override
    public void onFileUploaded(FastUploadFileInfo info) {

        // Saves the uploaded file's record, then broadcasts its name, path, time, type and size as
        // Intent extras before the handler checks the foreground activity.
        ZMApplication.instance.getApplicationComponent().provideFastUploadRepository().save(info);

        // 广播已上传文件的信息
        Intent intent = new Intent();
        intent.setAction("com.dnagbeimarket.fileupload.action");
        intent.putExtra("name", info.getName());
        intent.putExtra("path", info.getFilePath());
        intent.putExtra("time", info.getTime());
        intent.putExtra("type", info.getfType());
        intent.putExtra("size", info.getSize());
        application.sendBroadcast(intent);

        if (info != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_CHECK_ACTIVITY;
            msg.getData().putString("filename", info.getName());
            handler.sendMessage(msg);
        }
    }

    /**
     * Chooses the window type from overlay permission and SDK level: with permission,
     * TYPE_APPLICATION_OVERLAY on 8.0 and later, TYPE_SYSTEM_ALERT on 7.x, TYPE_TOAST up to 6.0;
     * without permission, TYPE_TOAST up to 6.0, and above that the type keeps its default.
     */
    private WindowManager.LayoutParams createLayoutParams(int gravity) {
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();

        if (PermissionUtils.canDrawOverlays(application)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android 8+

                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                } else {
                    wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                }
            }
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }

        wmParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps the overlay from taking key focus, so key input still goes to
        // the window beneath it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // 0: 左上, 1: 右上, 2: 左下, 3: 右下
        switch (gravity) {
            // A code outside 0 to 3 leaves gravity at its default.
            case 0:
                wmParams.gravity = Gravity.TOP | Gravity.LEFT;
                break;
            case 1:
                wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
                break;
            case 2:
                wmParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case 3:
                wmParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        // Zero offsets put the window flush against the chosen corner.
        wmParams.x = 0;
        wmParams.y = 0;

        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return wmParams;
    }

    /**
     * Adds a new overlay only for a tag not yet in toastViews, otherwise reuses the existing view.
     * Either way it cancels that view's pending MSG_DISMISS and posts a new one after
     * dismissDelay, so every progress update pushes the dismissal back. Any Throwable is printed
     * and dropped.
     */
    private void showToast(int gravity, String tag, long dismissDelay) {
        try {
            Context context = application.getApplicationContext();
            if (mWindowManager == null) {
                mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            if (toastViews.isEmpty() || !toastViews.containsKey(tag)) {
                RelativeLayout toastLayout = new RelativeLayout(context);

                // Padding is the smaller of 15 scaled on each axis, so it stays equal on all four
                // sides whatever the screen ratio.
                int padding = Math.min(com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleX(15), com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(15));
                toastLayout.setPadding(padding, padding, padding, padding);
                toastLayout.setTag(tag);

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                RelativeLayout toastContent = (RelativeLayout) inflater.inflate(R.layout.uploadfile_toast, null);
                // hideToast finds this inner view by the same tag to run the scale-out animation
                // on it.
                toastContent.setTag("acher"); // 用于动画
                RelativeLayout.LayoutParams llp = LayoutParamsUtil.createRelativeParams(0, 0, 300, 100);
                toastLayout.addView(toastContent, llp);

                ProgressBar pb = toastContent.findViewById(R.id.pb);
                pb.setTag("progressBar");
                pb.setProgress(40);
                pb.setMax(100);

                mWindowManager.addView(toastLayout, createLayoutParams(gravity));
                // Stored only after addView succeeds, so a failed add leaves no entry for a view
                // that is not on screen.
                toastViews.put(tag, toastLayout);

                toastContent.startAnimation(createScaleAnimation(true));
            }
            View toastView = toastViews.get(tag);
            // Messages are matched by obj reference, so only this toast's pending dismissal is
            // cancelled.
            if (handler.hasMessages(MSG_DISMISS, toastView)) {
                handler.removeMessages(MSG_DISMISS, toastView);
            }
            Message msg = handler.obtainMessage(MSG_DISMISS, toastView);
            handler.sendMessageDelayed(msg, dismissDelay);
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * obj is the root layout posted by showToast. With animation, the view leaves the window and
     * the map only when the scale-out ends; without it, both happen at once. Nothing is removed if
     * the inner view tagged for animation cannot be found.
     */
    private void hideToast(Object obj, final boolean isAnimate) {
        if (obj == null) {
            return;
        }
        if (mWindowManager != null) {
            if (!toastViews.isEmpty()) {
                final View toastLayout = (View) obj;
                final Object tag = toastLayout.getTag();
                final View toast = toastLayout.findViewWithTag("acher");
                if (toast != null) {
                    if (isAnimate) {
                        ScaleAnimation animation = createScaleAnimation(false);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                mWindowManager.removeView(toastLayout);
                                toastViews.remove(tag);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        toast.startAnimation(animation);
                    } else {
                        mWindowManager.removeView(toastLayout);
                        toastViews.remove(tag);
                    }
                }
            }
        }
    }

    /**
     * Scales about the view's own centre (0.5, 0.5), from 0 to 1 when showing or from 1 to 0 when
     * hiding, over 500 ms; the overshoot interpolator with tension 1.25 passes the end scale
     * briefly before settling.
     */
    private ScaleAnimation createScaleAnimation(boolean isShow) {
        ScaleAnimation animation;
        if (isShow) {
            animation = new ScaleAnimation(0f, 1.0f, 0f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        } else {
            animation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        }
        animation.setDuration(500);
        animation.setInterpolator(new OvershootInterpolator(1.25f));
        return animation;
    }

    @SuppressLint("DefaultLocale")
    private void updateProgress(String tag, long percent, ToastTarget target) {
        if (!toastViews.isEmpty() && toastViews.containsKey(tag)) {
            final View toast = toastViews.get(tag);
            if (toast != null) {
                if (target == ToastTarget.textView) {
                    TextView tv = toast.findViewById(R.id.text);
                    tv.setText(String.format("%s%d%s", "文件已上传  ", percent, " %"));
                } else {
                    ProgressBar pb = toast.findViewById(R.id.pb);
                    pb.setProgress((int) percent);
                }
            }
        }
    }
}
