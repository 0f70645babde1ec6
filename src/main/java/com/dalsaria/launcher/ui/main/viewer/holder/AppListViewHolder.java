/*
 * Renders one page of app entries as a grid of up to fifteen cells in three rows of five, built
 * inside a `RelativeLayout`. On each bind it clears the container, inflates a cell per item, and
 * positions it through `layoutItemView` using the shared id table in `AppListAdapter`. It then
 * pads the page with invisible cells. Clicks and menu requests are posted on the `EventBus`, and
 * the focused or clicked absolute index is stored in the adapter's extras. A later bind reads that
 * index back to put focus on the matching cell, but only while `MainActivity` is on top.
 */
package com.dalsaria.launcher.ui.main.viewer.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.bll.rxevents.AppListItemClickEvent;
import com.dalsaria.launcher.bll.rxevents.AppListItemMenuEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.main.MainActivity;
import com.dalsaria.launcher.ui.main.viewer.adapter.AppListAdapter;
import com.dalsaria.launcher.ui.set.lock.PasswordDialog;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.library.utils.ActivityUtils;
import com.dalsaria.xfunc.func.BiCallback;
import com.renlevel.tvlauncher.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.wangjie.seizerecyclerview.SeizePosition;

import java.util.List;

public class AppListViewHolder extends BaseViewHolder {
    /**
     * Source of the page data, page size, full list and extras map shared by all holders.
     */
    private AppListAdapter adapter;

    public AppListViewHolder(AppListAdapter adapter, ViewGroup parent) {
        // The inflated root must be usable both as a `GonView` and as a
        // `FitRelativeLayout`/`RelativeLayout`, since `onBind` casts it to each.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_app_list, parent, false));
        this.adapter = adapter;
    }

    @Override
    public void onBind(BaseViewHolder viewHolder, SeizePosition seizePosition) {
        com.dalsaria.gonzalez.view.GonView mainLayout = (com.dalsaria.gonzalez.view.GonView) viewHolder.itemView;
        // A reused holder keeps its old cells, so the container is emptied right after this margin
        // is set and every child view is rebuilt from scratch.
        mainLayout.setGonMarginLeft(85);
        ((FitRelativeLayout) itemView).removeAllViews();
        // Any exception during the build is only printed, leaving whatever cells were added before
        // the failure in place.
        try {
            //这里是根据getSeizePosition获得当前的是第几页
            final List<GeneralItem> pageItems = adapter.getPage(getSeizePosition().getSubSourcePosition());
            // `position` is the index within the page; the absolute index is page × page size +
            // `position` (page 2, size 15, position 4 → 34).
            for (int position = 0; position < pageItems.size(); position++) {
                // Inflated with no parent, so the layout params come entirely from
                // `layoutItemView`.
                final FitGeneralItemView gridItem = (FitGeneralItemView) LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.layout_adapter_appp_list_item, null);
                gridItem.setGonWidth(350);
                // The `grid_apps` spacer is added once per bind, before the first cell, because
                // slot 0 is positioned `BELOW` it.
                if (position == 0) {
                    FitView gridApps = new FitView(itemView.getContext());
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    gridApps.setId(R.id.grid_apps);
                    gridApps.setLayoutParams(lp);
                    gridApps.setGonHeight(98);
                    ((RelativeLayout) itemView).addView(gridApps);

                }
                // Ids and rules must be set before `addView`, because later cells refer to earlier
                // cell ids as anchors.
                layoutItemView(position, gridItem);
                ((RelativeLayout) itemView).addView(gridItem);
                gridItem.setGeneralItem(pageItems.get(position));
                gridItem.setVisibility(View.VISIBLE);

                // A final copy of the loop index, captured by the listeners below.
                final int i = position;
                gridItem.setFocusChange(new BiCallback<View, Boolean>() {
                    @Override
                    public void call(View view, Boolean focused) {
                        handleFocus(view, focused);
                    }

                    public void handleFocus(View view, Boolean focused) {
                        if (focused) {
                            // remember the absolute position of the focused item
                            adapter.getExtras().put(10000003, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + i);
                        }
                    }
                });
                gridItem.setOnFitGeneralItemViewListener(new FitGeneralItemView.ItemActionListener() {
                    @Override
                    public void onItemClick(View view) {
                        // The absolute index is stored before posting the event, so a rebind
                        // triggered by the click can restore focus to this cell.
                        adapter.getExtras().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + i);
                        final GeneralItem clickedItem = adapter.getPage(getSeizePosition().getSubSourcePosition()).get(i);
                        EventBus.getInstance().post(new AppListItemClickEvent(clickedItem));

                    }


                    @Override
                    public void onItemMenu(View view) {
                        // The item is looked up again from the current page at click time instead
                        // of using the captured item.
                        adapter.getExtras().put(10000002, getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + i);
                        final GeneralItem menuItem = adapter.getPage(getSeizePosition().getSubSourcePosition()).get(i);
                        // 如果APP锁开起 则需要密码验证
                        if (ZMApplication.isPasswordLockEnabled()) {
                            // With the lock on, the menu event is posted only from the dialog's
                            // success callback; otherwise it is posted at once.
                            PasswordDialog dialog = new PasswordDialog(itemView.getContext(), false);
                            dialog.setSuccessCallback(() -> EventBus.getInstance().post(new AppListItemMenuEvent(menuItem))).show();
                            return;
                        }
                        EventBus.getInstance().post(new AppListItemMenuEvent(menuItem));
                    }

                    @Override
                    public void onItemLongClick(View view) {
                        // A long press behaves exactly like the menu key, including the password
                        // check.
                        onItemMenu(view);
                    }

                    @Override
                    public void onItemKeyUp(View view) {

                    }
                });
                // restore focus to the item whose absolute position was stored before rebinding
                if ((Integer) adapter.getExtras().get(10000002, -1) != -1) {
                    // For example, page 1, page size 15 and `position` 3 give `currentPosition`
                    // 18.
                    int currentPosition = getSeizePosition().getSubSourcePosition() * adapter.getPageSize() + position;
                    int dataPosition = (Integer) adapter.getExtras().get(10000002, -1);
                    boolean shouldRequestFocus = false;
                    // A stored index past the end of the list is clamped to the last index. With
                    // 17 items and a stored 20, the target becomes 16, which is page 1, `position`
                    // 1. The other two branches compare without clamping.
                    if (dataPosition > adapter.getList().size() - 1) {
                        dataPosition = adapter.getList().size() - 1;
                        if (currentPosition == dataPosition) {
                            shouldRequestFocus = true;
                        }
                    } else if (dataPosition == adapter.getList().size() - 1) {
                        if (currentPosition == dataPosition) {
                            shouldRequestFocus = true;
                        }
                    } else {
                        if (currentPosition == dataPosition) {
                            shouldRequestFocus = true;
                        }
                    }
                    // At most one cell gets focus per stored index, because the key is removed on
                    // the first match.
                    if (shouldRequestFocus) {
                        com.dalsaria.xlog.XLog.i("dev---》", "AppListViewHolder 获得了焦点~~~" + "current_position=" + currentPosition + "~~~~data_position=" + dataPosition);
                        // The focus request is delayed by 30 ms and then rechecked: it runs only
                        // if `MainActivity` is still the top activity and reports page index 2.
                        gridItem.postDelayed(new Runnable() {
                            @Override
                            public void run () {
                                final Activity currentActivity = ActivityUtils.getTopActivity();
                                if (currentActivity != null && currentActivity.getClass() == MainActivity.class) {
                                    if (((MainActivity) currentActivity).getCurrentPageIndex() == 2) {
                                        gridItem.requestFocus();
                                    }
                                }
                            }
                        }, 30);
                        adapter.getExtras().remove(10000002);

                    }
                }
            }
            // A short page is padded with invisible cells up to the page size so the grid keeps
            // its shape. For example, 12 items give 3 placeholders at slots 12, 13 and 14.
            // `INVISIBLE` keeps their space in the layout.
            if (pageItems.size() < adapter.getPageSize()) {
                int diff = adapter.getPageSize() - pageItems.size();
                for (int j = 0; j < diff; j++) {
                    FitGeneralItemView grid = (FitGeneralItemView) LayoutInflater.from(viewHolder.itemView.getContext()).inflate(R.layout.layout_adapter_appp_list_item, null);
                    layoutItemView(pageItems.size() + j, grid);
                    ((RelativeLayout) itemView).addView(grid);
                    grid.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Gives the cell its slot id and positions it relative to earlier slots. Slot 0 sits below
     * `grid_apps`. Slots 1–4 align their top with slot 0 and chain `RIGHT_OF` the previous slot.
     * Slots 5 and 10 start new rows below slots 0 and 5. Slots 6–9 and 11–14 chain within their
     * row. For a slot outside 0–14, `SparseIntArray.get` returns 0, so the id becomes 0 and no
     * params are set.
     */
    public void layoutItemView(int position, View item) {
        item.setId(AppListAdapter.itemIds.get(position));
        RelativeLayout.LayoutParams lp = null;
        // Covers slots 1–4, the rest of the first row; slot 0 is handled in the last branch.
        if (position <= 4 && position > 0) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, AppListAdapter.itemIds.get(0));
            if (position == 1) {
                lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(0));
            } else if (position == 2) {
                lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(1));
            } else if (position == 3) {
                lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(2));
            } else {
                lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(3));
            }
            lp.setMargins(0, 0, 0, 0);
            item.setLayoutParams(lp);
        } else if (position <= 9 && position >= 5) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (position == 5) {
                lp.addRule(RelativeLayout.BELOW, AppListAdapter.itemIds.get(0));
                lp.addRule(RelativeLayout.ALIGN_LEFT, AppListAdapter.itemIds.get(0));
                // The negative top margin, scaled to the screen, pulls each new row up so rows
                // overlap slightly; slot 10 uses the same margin.
                lp.setMargins(0, com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(-20), 0, 0);
            } else {
                lp.addRule(RelativeLayout.ALIGN_TOP, AppListAdapter.itemIds.get(5));
                if (position == 6) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(5));
                } else if (position == 7) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(6));
                } else if (position == 8) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(7));
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(8));
                }
            }
            item.setLayoutParams(lp);
        } else if (position < 15 && position >= 10) {
            // Covers slots 10–14, the third row; slot 10 anchors below slot 5, so the rows above
            // must already be added.
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if (position == 10) {
                lp.addRule(RelativeLayout.BELOW, AppListAdapter.itemIds.get(5));
                lp.addRule(RelativeLayout.ALIGN_LEFT, AppListAdapter.itemIds.get(5));
                lp.setMargins(0, com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(-20), 0, 0);
            } else {
                lp.addRule(RelativeLayout.ALIGN_TOP, AppListAdapter.itemIds.get(10));
                if (position == 11) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(10));
                } else if (position == 12) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(11));
                } else if (position == 13) {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(12));
                } else {
                    lp.addRule(RelativeLayout.RIGHT_OF, AppListAdapter.itemIds.get(13));
                }
            }
            item.setLayoutParams(lp);
        } else if (position == 0) {
            // Slot 0 anchors only to `grid_apps`, so it depends on the spacer that `onBind` adds
            // for the first item.
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.grid_apps);
            item.setLayoutParams(lp);
        }
    }
}
