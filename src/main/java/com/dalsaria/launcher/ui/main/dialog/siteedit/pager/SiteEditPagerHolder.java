/*
 * Shows one AppPageListVm as a horizontally paged grid of two rows by five columns, with a row of
 * dot indicators. Binding takes the entry at this holder's sub-source position from the
 * FilteredListAdapter, builds a fresh SitePageAdapter whose pages are drawn by
 * SiteEditAppPageHolder, and gives it the entry's pages. The dots are rebuilt on each bind to
 * match the page count, then repainted from page-change callbacks and scroll-state changes. This
 * holder is the listener of its page holders and passes their item clicks and menu requests on to
 * the PagerActionListener.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit.pager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitCompatibleViewPagerRecyclerView;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.ui.base.list.SingleTypeAdapter;
import com.dalsaria.launcher.ui.main.dialog.adapter.SitePageAdapter;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditAppPageHolder;
import com.dalsaria.launcher.ui.main.dialog.siteedit.page.SiteEditAppPageHolderFactory;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppPageListVm;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.xfunc.func.ValueCallback;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

public class SiteEditPagerHolder extends BaseViewHolder implements SiteEditAppPageHolder.ItemActionListener {
    FitCompatibleViewPagerRecyclerView viewPager;
    FitLinearLayout tabContainer;
    /**
     * Set during binding before buildTabIndicators reads it.
     */
    int pageCount;
    private FilteredListAdapter<AppPageListVm> pageDataSource;
    private PagerActionListener listener;
    SitePageAdapter pageAdapter;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Highlights the dot at position and resets the others; with zero or one dot nothing changes.
     * Example: with three pages and position 1, dot 1 is focused and dots 0 and 2 are normal. A
     * position past the last dot leaves every dot plain.
     */
    private void updateTabIndicator(int position) {
        if (tabContainer.getChildCount() > 1) {
            for (int i = 0; tabContainer.getChildCount() > i; i++) {
                tabContainer.getChildAt(i).setBackgroundResource(i == position
                        ? R.drawable.site_edit_page_tab_circle_focus
                        : R.drawable.site_edit_page_tab_circle_nor);
            }
        }
    }

    public SiteEditPagerHolder(ViewGroup parent, FilteredListAdapter<AppPageListVm> pageDataSource) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_site_edit, parent, false));
        this.pageDataSource = pageDataSource;
        this.viewPager = itemView.findViewById(R.id.fragment_site_edit_rv);
        this.tabContainer = itemView.findViewById(R.id.fragment_site_edit_ll);
    }

    // 设置listener
    public void setListener(PagerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        int adapterPosition = getSeizePosition().getSubSourcePosition();
        AppPageListVm appPageListVm = pageDataSource.getList().get(adapterPosition);
        // 构建page adapter
        pageAdapter = new SitePageAdapter();
        viewPager.setPagedAdapter(SingleTypeAdapter.create(pageAdapter), new FitCompatibleViewPagerRecyclerView.PageGridSpec() {
            @Override
            public int getPageRows() {
                return 2;
            }

            @Override
            public int getPageColumns() {
                return 5;
            }
        });
        // The value from the getter must equal the key given to addSupportViewHolder, or no page
        // holder is found.
        pageAdapter.setGetItemType(list -> -214340);
        // Passing this as the listener routes page-holder actions through onPageItemClick and
        // onPageItemMenu below.
        pageAdapter.addSupportViewHolder(-214340, new SiteEditAppPageHolderFactory(tabContainer.getContext(),pageAdapter, this));
        pageAdapter.attachToRecyclerView(viewPager);
        // The listener of the last bind is replaced, not added to.
        viewPager.removeOnScrollListener(scrollListener);
        viewPager.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
                // The selection is read only from this leanback GridLayoutManager; with any other
                // layout manager, scroll changes leave the dots unchanged.
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager lm = (GridLayoutManager) layoutManager;
                    updateTabIndicator(lm.getSelection());
                }
            }
        });
        viewPager.setPageChangeListener(new ValueCallback() {
            @Override
            public void call(Object o) {
                // The pager reports the new page index as an Integer.
                onTabSelected((Integer) o);
            }

            public void onTabSelected(Integer position) {
                updateTabIndicator(position);
            }
        });
        // The list is set after the adapter is attached, and notifyDataSetChanged then draws the
        // pages.
        pageAdapter.setList(appPageListVm.getPages());
        pageAdapter.notifyDataSetChanged();

        // 设置indicator总数
        pageCount = appPageListVm.getPages().size();
        buildTabIndicators();
    }

    // 构建indicators
    private void buildTabIndicators() {
        // Old dots are removed first, so rebinding never adds to them; with a page count of 0 or 1
        // the container stays empty. Example: four pages give four dots sized 12 by 12 with margin
        // 8, with the first one highlighted to match page 0.
        tabContainer.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; pageCount > i; i++) {
                FitImageView imageView = new FitImageView(tabContainer.getContext());
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // If the view has no layout params yet, wrap-content ones are created before its
                // size and margin are set.
                if (params == null) {
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    imageView.setLayoutParams(params);
                }
                imageView.setGonWidth(12);
                imageView.setGonHeight(12);
                imageView.setGonMargin(8);
                imageView.setBackgroundResource(i == 0 ? R.drawable.site_edit_page_tab_circle_focus
                        : R.drawable.site_edit_page_tab_circle_nor);
                tabContainer.addView(imageView);
            }
        }
    }


    @Override
    public void onPageItemClick(View view, int pageIndex, AppInfoVm appInfoVm) {
        // A null listener drops the action.
        if (listener != null) listener.onPageItemClick(view, pageIndex, appInfoVm);
    }

    @Override
    public void onPageItemMenu(View view, int pageIndex, AppInfoVm appInfoVm) {
        if (listener != null) listener.onPageItemMenu(view, pageIndex, appInfoVm);
    }

    /**
     * item action listener
     */
    public interface PagerActionListener {

        // item click
        void onPageItemClick(View view, int pageIndex, AppInfoVm appInfoVm);

        // item more
        void onPageItemMenu(View view, int pageIndex, AppInfoVm appInfoVm);
    }
}
