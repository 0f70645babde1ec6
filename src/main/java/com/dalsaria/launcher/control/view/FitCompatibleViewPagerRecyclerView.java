/*
 * Turns a vertical RecyclerView into one that snaps to whole pages after a drag and reports the
 * current page. onScrolled keeps a running sum of every dy, and while dragging it also keeps the
 * drag's own delta. When scrolling goes idle, onScrollStateChanged uses both values, the view
 * height and a one-third-height threshold to pick a page, scrolls to it and passes the zero-based
 * index to the page listener. setAdapter resets this state and registers an observer whose update
 * recounts pages from rows times columns per page. dispatchTouchEvent decides when the parent may
 * take over a downward vertical drag.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dalsaria.launcher.ui.base.list.PagedAdapter;
import com.dalsaria.launcher.ui.main.dialog.adapter.SitePageAdapter;
import com.dalsaria.xfunc.func.ValueCallback;
import com.wangjie.seizerecyclerview.BaseRecyclerAdapter;
import com.wangjie.seizerecyclerview.SeizeAdapter;

public class FitCompatibleViewPagerRecyclerView extends FitVerticalRecyclerView {

    /**
     * Last drag or settle state recorded by onScrollStateChanged; onScrolled adds to
     * dragScrollDelta only while this is SCROLL_STATE_DRAGGING.
     */
    private int scrollState;
    /**
     * Extra margins, zero here, that isContentOverflowing subtracts from the padded top and bottom
     * edges.
     */
    private int bottomOffset = 0;
    private int topOffset = 0;
    /**
     * Set in onMeasure to a third of the height; the idle snap compares leftover scroll distances
     * against it.
     */
    private int pageHeightThreshold;
    /**
     * Net dy of the current drag; its sign picks the snap direction, and a nonzero value at idle
     * is what triggers a snap.
     */
    private float dragScrollDelta = 0;

    /**
     * Page index starting at 1; the listener and smoothScrollToPosition both receive currentPage -
     * 1.
     */
    private int currentPage = 1;
    /**
     * Running sum of every dy since the adapter was set, used as the offset from the top when
     * choosing a page.
     */
    private float totalScrollY = 0;
    /**
     * Page count from update; stays 0 until the adapter reports its first onChanged.
     */
    private int totalPages = 0;

    /**
     * Items per page are pageRows * pageColumns, 15 by default, and are replaced by a PageGridSpec
     * adapter or argument.
     */
    private int pageRows = 3;
    private int pageColumns = 5;
    private ValueCallback<Integer> pageChangeListener;

    public FitCompatibleViewPagerRecyclerView(Context context) {
        this(context, null);
    }

    public FitCompatibleViewPagerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitCompatibleViewPagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断内容是否滚动
     */
    private boolean isContentOverflowing(RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        View firstChild = recyclerView.getChildAt(0);
        View lastChild = recyclerView.getChildAt(childCount - 1);
        // A missing child counts as edge 0, so an empty list gives lastBottom 0 and fails the
        // second test for any positive visible height.
        int firstTop = firstChild == null ? 0 : firstChild.getTop();
        int lastBottom = lastChild == null ? 0 : lastChild.getBottom();
        // True only when the first child is not above the top padding, meaning the list is at its
        // top, and the last child reaches past the bottom padding, meaning more content lies
        // below.
        return firstTop >= recyclerView.getPaddingTop() - topOffset && lastBottom > recyclerView.getHeight() - recyclerView.getPaddingBottom() - bottomOffset;
    }

    /**
     * Position of the last ACTION_DOWN, used to measure the gesture on each move.
     */
    private int downX;
    private int downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each gesture starts with the parent blocked from intercepting, and only a
                // downward vertical move below can lift that.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                // Example: moving 5 px sideways and 30 px down gives 30 > 4 * 5, so the move
                // counts as vertical.
                int dx = Math.abs(x - downX);
                int dy = Math.abs(y - downY);
                // 竖直下滑时，内容位于顶部则交给父容器处理
                if (dy > 4 * dx) {
                    if (y >= downY) {
                        // At the top with content below, the block is lifted so the parent can
                        // take the downward pull; in any other layout the parent stays blocked.
                        getParent().requestDisallowInterceptTouchEvent(!isContentOverflowing(this));
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Called with the zero-based page after each snap and whenever update sees the page count
     * change.
     */
    public void setPageChangeListener(ValueCallback<Integer> pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Recomputed on every measure so the threshold follows the height; a view 900 px tall
        // gives 300.
        pageHeightThreshold = getMeasuredHeight() / 3;
    }

    public void setPagedAdapter(BaseRecyclerAdapter adapter, PageGridSpec pageSpec) {
        setAdapter(adapter);
        // setAdapter has already run, so a non-null pageSpec overrides any grid size that the
        // adapter itself declares.
        if (pageSpec != null) {
            pageRows = pageSpec.getPageRows();
            pageColumns = pageSpec.getPageColumns();
        }
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        super.setAdapter(adapter);
        // A new adapter starts at the top of its first page.
        totalScrollY = 0;
        currentPage = 1;
        totalPages = 0;
        // Only onChanged leads to update, so range notifications such as item inserts do not
        // recount pages.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                update();
            }
        });
        // An adapter implementing PageGridSpec supplies its own rows and columns.
        if (adapter instanceof PageGridSpec) {
            PageGridSpec gridSpec = (PageGridSpec) adapter;
            pageRows = gridSpec.getPageRows();
            pageColumns = gridSpec.getPageColumns();
        }
    }


    /**
     * 根据条目总数重新计算总页数
     */
    private void update() {
        int cardItemCount = 0;
        // Counts items across the SeizeAdapters: a PagedAdapter by its list size, a
        // SitePageAdapter by getTotalCount, and any other by getItemCount.
        for (int i = 0; i < ((BaseRecyclerAdapter) getAdapter()).getSeizeAdapters().size(); i++) {
            SeizeAdapter adapter = ((BaseRecyclerAdapter) getAdapter()).getSeizeAdapters().get(i);
            if (adapter instanceof PagedAdapter) {
                cardItemCount += ((PagedAdapter) adapter).getList().size();
            } else if (adapter instanceof SitePageAdapter) {
                cardItemCount += ((SitePageAdapter) adapter).getTotalCount();
            } else {
                cardItemCount += adapter.getItemCount();
            }
        }
        // Example: 31 items on the default 3 x 5 grid give ceil(31 / 15) = 3 pages, and 0 items
        // give 0 pages.
        int newTotalPages = (int) Math.ceil((double) cardItemCount / (pageRows * pageColumns));
        if (newTotalPages != totalPages) {
            // If the list shrinks while the last page is showing, move to the new last page, or
            // page 1 if none remain.
            if (newTotalPages < totalPages && currentPage == totalPages) {
                currentPage = Math.max(newTotalPages, 1);
                smoothScrollToPosition(currentPage - 1);
            }
            // The listener hears of any change in the count before totalPages is updated.
            if (pageChangeListener != null) {
                pageChangeListener.call(currentPage - 1);
            }
            totalPages = newTotalPages;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        switch (state) {
            case SCROLL_STATE_DRAGGING:
                scrollState = SCROLL_STATE_DRAGGING;
                break;
            case SCROLL_STATE_SETTLING:
                scrollState = SCROLL_STATE_SETTLING;
                break;
            case SCROLL_STATE_IDLE:
                // 拖动结束后按滚动距离对齐到整页
                if (dragScrollDelta != 0) {
                    scrollState = SCROLL_STATE_IDLE;
                    // A negative delta means the drag moved back toward the top. Example with
                    // height 900 and threshold 300: totalScrollY 1000 gives ceil(1.11) = 2, and
                    // 1800 - 1000 = 800 keeps page 2; at 1650 the result is also 2, but 1800 -
                    // 1650 = 150 < 300 moves on to page 3.
                    if (dragScrollDelta < 0) {
                        currentPage = (int) Math.ceil(totalScrollY / getHeight());
                        if (currentPage * getHeight() - totalScrollY < pageHeightThreshold) {
                            currentPage++;
                        }
                    } else {
                        Log.i("jdoe", "---------===" + totalScrollY / getHeight());
                        // A positive delta means the drag moved forward, and the candidate is the
                        // page after the one totalScrollY falls in; a candidate past totalPages is
                        // capped without the threshold check.
                        currentPage = (int) Math.ceil(totalScrollY / getHeight()) + 1;
                        Log.i("jdoe", "---------currentPage===" + currentPage);
                        Log.i("jdoe", "---------totalPage===" + totalPages);
                        if (currentPage > totalPages) {
                            currentPage = totalPages;
                        } else if (totalScrollY - (currentPage - 2) * getHeight() < pageHeightThreshold) {
                            currentPage--;
                        }
                    }

                    // Scrolls to adapter position currentPage - 1, then reports the same index.
                    smoothScrollToPosition(currentPage - 1);
                    if (pageChangeListener != null) {
                        pageChangeListener.call(currentPage - 1);
                    }

                    // Cleared so that a later idle with no new drag does not snap again.
                    dragScrollDelta = 0;
                }
                break;
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Counts every scroll, including programmatic ones. dragScrollDelta counts only while
        // dragging.
        totalScrollY += dy;
        if (scrollState == SCROLL_STATE_DRAGGING) {
            dragScrollDelta += dy;
        }
        super.onScrolled(dx, dy);
    }

    /**
     * Rows and columns per page, read either from the adapter or from the argument of
     * setPagedAdapter.
     */
    public interface PageGridSpec {
        int getPageRows();

        int getPageColumns();
    }


}
