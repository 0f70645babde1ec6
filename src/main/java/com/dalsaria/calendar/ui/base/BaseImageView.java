package com.dalsaria.calendar.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.inject.viewer.ActivityModule;
import com.dalsaria.launcher.inject.viewer.ComponentBuilder;
import com.dalsaria.launcher.inject.viewer.ViewerComponent;
import com.dalsaria.launcher.inject.viewer.ViewerModule;
import com.dalsaria.launcher.ui.base.BaseViewerDelegate;
import com.dalsaria.mvparchitecture.presenter.Presenter;
import com.dalsaria.mvparchitecture.viewer.MvpView;

/**
 * An ImageView that is a viewer of its own: its presenters get the view itself.
 *
 * The MvpView members are done by a {@link BaseViewerDelegate}.
 */
public class BaseImageView extends ImageView implements MvpView {

    private BaseViewerDelegate viewerDelegate;

    public BaseImageView(Context context) {
        this(context, null, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewerDelegate = new BaseViewerDelegate(context);
        // The pages live as long as their activity: its destruction ends their subscriptions.
        viewerDelegate.destroyWithActivity(this::onDestroy);
    }

    /**
     * 获得注入组件, with this view as the MvpView its presenters are built with.
     */
    @NonNull
    protected ViewerComponent getViewerComponent() {
        return ComponentBuilder.builder()
                .applicationComponent(ZMApplication.instance.getApplicationComponent())
                .activityModule(new ActivityModule(this))
                .viewerModule(new ViewerModule())
                .build();
    }

    public void onDestroy() {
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

    @Override
    public void showToast(String message) {
        viewerDelegate.showToast(message);
    }

    @Override
    public void showLoadingDialog(String message) {
        viewerDelegate.showLoadingDialog(message);
    }

    @Override
    public void cancelLoadingDialog() {
        viewerDelegate.cancelLoadingDialog();
    }
}
