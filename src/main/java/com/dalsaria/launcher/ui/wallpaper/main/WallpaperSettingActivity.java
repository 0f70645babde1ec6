/*
 * Lets the user browse wallpaper categories fetched from the remote API and pick a wallpaper for
 * the home screen. onCreate wires the presenter into the adapter, subscribes to its clicks and
 * starts loadCategories. The category list feeds the selector row, whose selection drives
 * loadWallpapers, and a click on an item goes to pickWallpaper. Requests run on the io or db
 * scheduler and return to the main thread before touching views. Every subscription sits in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.WallpaperTitleRepository;
import com.dalsaria.launcher.bll.interactor.contract.RemoteDataApi;
import com.dalsaria.launcher.bll.interactor.impl.core.WallpaperTitleRepositoryImpl;
import com.dalsaria.launcher.bll.rxevents.WallpaperChangerEvent;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseActivity;
import com.dalsaria.launcher.ui.wallpaper.main.presenter.WallpaperPresenter;
import com.dalsaria.launcher.util.ContextUtils;
import com.dalsaria.launcher.util.click.ClickObservableFactory;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.support.scheduler.AppSchedulers;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Wallpaper picker: the server's wallpaper categories (Left/Right on the category row), the
 * wallpapers of the chosen one; OK on a wallpaper makes it the home screen's wallpaper.
 */
public class WallpaperSettingActivity extends BaseActivity {

    private FitSettingItemFrameView categorySet;
    private FitTextView statusTv;
    private FitHorizontalRecyclerView wallpaperRv;

    /**
     * Serves both as the adapter's item presenter and as the source of click positions, so
     * getItem(position) resolves a click against the list that showWallpapers last set.
     */
    private final WallpaperPresenter wallpaperPresenter = new WallpaperPresenter();
    private final BaseRecyclerAdapter wallpaperAdapter = new BaseRecyclerAdapter();
    private final WallpaperTitleRepository wallpaperRepository = new WallpaperTitleRepositoryImpl();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RemoteDataApi remoteDataApi;
    /**
     * The request for the category being shown, kept so that a new selection can cancel it before
     * starting its own.
     */
    private Disposable wallpapersDisposable;

    /**
     * Opens the picker and applies the dialog enter transition when the context leads to an
     * Activity; with an application or service context the activity still starts, but without that
     * transition.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WallpaperSettingActivity.class));
        Activity activity = ContextUtils.findActivity(context);
        if (activity != null) {
            DialogAnimator.overrideEnterTransition(activity);
        }
    }

    @Override
    public void finish() {
        // Runs after super.finish() so that the override applies to the finish just requested.
        super.finish();
        DialogAnimator.overrideExitTransition(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_setting);
        categorySet = (FitSettingItemFrameView) findViewById(R.id.wallpaper_setting_category);
        statusTv = (FitTextView) findViewById(R.id.wallpaper_setting_status_tv);
        wallpaperRv = (FitHorizontalRecyclerView) findViewById(R.id.wallpaper_setting_rv);
        remoteDataApi = ZMApplication.instance.getApplicationComponent().provideRemoteDataApi();

        wallpaperRv.setHorizontalSpacing(30);
        wallpaperAdapter.setSeizeAdapters(wallpaperPresenter);
        wallpaperRv.setAdapter(wallpaperAdapter);
        // The click stream starts with -1 (no click yet).
        disposables.add(ClickObservableFactory.create(wallpaperPresenter)
                .filter(position -> position >= 0)
                .subscribe(position -> pickWallpaper(wallpaperPresenter.getItem(position))));
        // Focus starts on the category row, so Left/Right switch categories straight away.
        categorySet.requestFocus();
        loadCategories();
    }

    @Override
    protected void onDestroy() {
        // Cancels the category, wallpaper, click and save subscriptions, so no result reaches the
        // views of a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }

    private void loadCategories() {
        showStatus(R.string.wallpaper_setting_loading);
        // A response with null data is treated as an empty list, which showCategories reports as
        // empty; a failure shows the error status.
        disposables.add(remoteDataApi.fetchWallpaperTitles()
                .map(response -> response.getData() == null ? new ArrayList<WallpaperTitleBean>() : response.getData())
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(this::showCategories, error -> showStatus(R.string.wallpaper_setting_error)));
    }

    /**
     * The category row steps through the categories by name ("分类 n" for one without a name);
     * the first one is loaded at once.
     */
    private void showCategories(List<WallpaperTitleBean> categories) {
        if (categories.isEmpty()) {
            showStatus(R.string.wallpaper_setting_empty);
            return;
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            String name = categories.get(i).getName();
            // A category with no name, or with a name already used, gets the generic label plus
            // its 1-based position, so names Nature, null, Nature become Nature, "<label> 2",
            // "<label> 3". This keeps names.indexOf in the callback from sending a repeated name
            // to the first category that carries it.
            names.add(name == null || names.contains(name) ? getString(R.string.wallpaper_setting_category) + " " + (i + 1) : name);
        }
        categorySet.setBuild(new FitSettingItemFrameView.Builder()
                .setItems(names)
                .setOnSelectCallback(name -> loadWallpapers(categories.get(names.indexOf(name)))));
        loadWallpapers(categories.get(0));
    }

    private void loadWallpapers(WallpaperTitleBean category) {
        // CompositeDisposable.remove also disposes the old request, so a slow answer for the
        // previous category cannot replace the new category's list.
        if (wallpapersDisposable != null) {
            disposables.remove(wallpapersDisposable);
        }
        // The old wallpapers are cleared first, so the row never shows one category's pictures
        // while another is loading.
        showWallpapers(new ArrayList<>());
        showStatus(R.string.wallpaper_setting_loading);
        // On failure the list stays empty from the clear above, and the error status replaces the
        // loading one.
        wallpapersDisposable = remoteDataApi.fetchWallpapers(category.getCate())
                .map(response -> response.getData() == null ? new ArrayList<WallpaperBean>() : response.getData())
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.main())
                .subscribe(wallpapers -> {
                    showWallpapers(wallpapers);
                    if (wallpapers.isEmpty()) {
                        showStatus(R.string.wallpaper_setting_empty);
                    } else {
                        statusTv.setVisibility(View.GONE);
                    }
                }, error -> showStatus(R.string.wallpaper_setting_error));
        disposables.add(wallpapersDisposable);
    }

    private void showWallpapers(List<WallpaperBean> wallpapers) {
        wallpaperPresenter.setList(wallpapers);
        wallpaperPresenter.notifyDataSetChanged();
    }

    /**
     * Stores the wallpaper as the current one and tells the home screen to show it.
     */
    private void pickWallpaper(WallpaperBean wallpaper) {
        // The save runs on the db scheduler. Only after it succeeds is WallpaperChangerEvent
        // posted on the bus and the done toast shown; a failure shows the exception's message
        // instead.
        disposables.add(wallpaperRepository.saveWallpaperAsync(wallpaper)
                .subscribeOn(AppSchedulers.db())
                .observeOn(AppSchedulers.main())
                .subscribe(saved -> {
                    EventBus.getInstance().post(new WallpaperChangerEvent());
                    showToast(getString(R.string.wallpaper_setting_done));
                }, error -> showToast(error.getMessage())));
    }

    /**
     * Sets the text and makes the status visible; loadWallpapers hides it again once a non-empty
     * list arrives.
     */
    private void showStatus(int textId) {
        statusTv.setText(textId);
        statusTv.setVisibility(View.VISIBLE);
    }
}
