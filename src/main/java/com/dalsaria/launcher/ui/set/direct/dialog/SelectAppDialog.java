/*
 * Shows a paged, horizontally scrolling list of apps and reports the package name the user picks.
 * On show it asks the injected presenter to load apps and plays an enter animation. The presenter
 * calls back showAppList, which fills the adapter and focuses the list. Picking an item notifies
 * the listener and then dismisses, and the real dialog dismissal runs only once the exit animation
 * finishes.
 */
package com.dalsaria.launcher.ui.set.direct.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.pager.SiteEditPagerHolderFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.renlevel.tvlauncher.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

/**
 * 选择应用对话框
 */

public class SelectAppDialog extends BaseDialog implements SiteEditPagerHolder.PagerActionListener, AppSelectContract.Viewer {


    @BindView(R.id.dialog_site_edit_root_view_frl)
    FitRelativeLayout rootViewFrl;
    @BindView(R.id.dialog_site_edit_root_frl)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_site_edit_tab1_ftv)
    FitTextView titleFtv;
    @BindView(R.id.dialog_site_edit_rv)
    FitHorizontalRecyclerView fitHorizontalRecyclerView;

    FilteredListAdapter<AppPageListVm> adapter;

    Disposable disposable;

    OnAppSelectedListener listener;

    /**
     * Filled by getViewerComponent().inject in onCreate; show() checks it for null before loading.
     */
    @Inject
    AppSelectPresenter presenter;

    public SelectAppDialog(Context context) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view is set before injection and ButterKnife binding so that the views exist
        // to bind. init() runs afterwards because it uses the bound recycler view and title.
        setContentView(R.layout.dialog_show_folder_app);
        getViewerComponent().inject(this);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        init();
        rootViewFrl.setBackgroundColor(0xe6000000);
    }

    private void init() {
        adapter = new FilteredListAdapter<>();
        // This type key must match the one passed to addSupportViewHolder below.
        adapter.setGetItemType(item -> -214340);
        // The holder factory receives the adapter and this dialog, which implements the pager
        // action callbacks.
        adapter.addSupportViewHolder(-214340, new SiteEditPagerHolderFactory(getContext(), adapter, this));
        adapter.attachToRecyclerView(fitHorizontalRecyclerView);

        fitHorizontalRecyclerView.setAdapter(SingleTypeAdapter.create(adapter));
        titleFtv.setText("添加");
    }

    @Override
    public void show() {
        super.show();
        if (presenter != null) {
            presenter.loadThirdPartyApps();
        }
        showRootAnimation();
    }

    @Override
    public void dismiss() {

        if (disposable != null) {
            disposable.dispose();
        }
        // super.dismiss() is deferred to the end of the exit animation, so the window stays up
        // until the animation completes.
        hideRootAnimation();

    }

    public void setOnAppSelectedListener(OnAppSelectedListener listener) {
        this.listener = listener;
    }

    private void showRootAnimation() {
        DialogAnimator.animateIn(rootFrl);
    }

    private void hideRootAnimation() {
        // The lambda calls the superclass dismiss, not this override, so it does not start the
        // animation again.
        DialogAnimator.animateOut(rootFrl, () -> super.dismiss());
    }

    @Override
    public void showAppList(List<AppPageListVm> appPageListVms) {
        // Replaces the whole list and redraws it. Requesting focus lets key navigation start
        // inside the list.
        adapter.setList(appPageListVms);
        adapter.notifyDataSetChanged();
        fitHorizontalRecyclerView.requestFocus();
    }

    @Override
    public void onPageItemClick(View view, int position, AppInfoVm model) {
        // The listener is optional; the dialog closes whether or not one is set.
        if (listener != null)
            listener.onAppSelected(model.getModel().getPackageName());
        dismiss();
    }

    @Override
    public void onPageItemMenu(View view, int position, AppInfoVm model) {

    }

    public interface OnAppSelectedListener {
        void onAppSelected(String packageName);
    }
}
