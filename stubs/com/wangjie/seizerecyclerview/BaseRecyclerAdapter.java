/**
 * Replacement for SeizeRecyclerView (not served): a RecyclerView adapter that shows its
 * sub-adapters one after the other. Each sub-adapter keeps its own positions and view types.
 */
package com.wangjie.seizerecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<SeizeAdapter> seizeAdapters = new ArrayList<>();
    /** Root view type (the index) to {sub-adapter index, the sub-adapter's own view type}. */
    private final List<int[]> viewTypes = new ArrayList<>();

    public void setSeizeAdapters(SeizeAdapter... adapters) {
        seizeAdapters.clear();
        viewTypes.clear();
        seizeAdapters.addAll(Arrays.asList(adapters));
        for (SeizeAdapter adapter : adapters) {
            adapter.setParentAdapter(this);
        }
        notifyDataSetChanged();
    }

    public List<SeizeAdapter> getSeizeAdapters() {
        return seizeAdapters;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        SeizePosition seizePosition = getSeizePosition(position);
        int adapterIndex = seizePosition.getSeizeAdapterIndex();
        int subViewType = seizeAdapters.get(adapterIndex).getItemViewType(seizePosition.getSubSourcePosition());
        for (int i = 0; i < viewTypes.size(); i++) {
            int[] viewType = viewTypes.get(i);
            if (viewType[0] == adapterIndex && viewType[1] == subViewType) {
                return i;
            }
        }
        viewTypes.add(new int[]{adapterIndex, subViewType});
        return viewTypes.size() - 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int[] subViewType = viewTypes.get(viewType);
        return seizeAdapters.get(subViewType[0]).onCreateViewHolder(parent, subViewType[1]);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SeizePosition seizePosition = getSeizePosition(position);
        holder.seizePosition = seizePosition;
        holder.onBindViewHolder(holder, seizePosition);
    }

    public SeizePosition getSeizePosition(int position) {
        int offset = 0;
        for (int i = 0; i < seizeAdapters.size(); i++) {
            int count = seizeAdapters.get(i).getItemCount();
            if (position < offset + count) {
                return new SeizePosition(i, position, position - offset);
            }
            offset += count;
        }
        throw new IndexOutOfBoundsException("position " + position + ", item count " + offset);
    }

    /** The root position of the given sub-adapter's first row. */
    public int getPositionOffset(SeizeAdapter seizeAdapter) {
        int offset = 0;
        for (SeizeAdapter adapter : seizeAdapters) {
            if (adapter == seizeAdapter) {
                break;
            }
            offset += adapter.getItemCount();
        }
        return offset;
    }
}
