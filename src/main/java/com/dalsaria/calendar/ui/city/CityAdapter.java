/*
 * Shows a list of maps as rows, each row displaying the map's "name" value in an XTextView. A
 * click passes the row's position to the callback and refocuses the row. The owner swaps the list
 * with setData and must then call notifyDataSetChanged itself, because setData does not notify.
 */
package com.dalsaria.calendar.ui.city;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.calendar.R;
import com.dalsaria.calendar.control.view.XTextView;
import com.dalsaria.xfunc.func.ParamCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class CityAdapter extends RecyclerView.Adapter {

    private ArrayList<HashMap<String, Object>> data;
    ParamCallback<Integer> callback;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder is the only holder factory here and always
        // returns a ProvinceViewHolder.
        bindItemHolder((ProvinceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public CityAdapter(ArrayList<HashMap<String, Object>> data, ParamCallback<Integer> callback) {
        this.data = data;
        this.callback = callback;
    }

    public ArrayList<HashMap<String, Object>> getData() {
        return data;
    }

    public ProvinceViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new ProvinceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_province, parent, false));
    }

    public void bindItemHolder(ProvinceViewHolder holder, final int position) {
        final HashMap<String, Object> item = data.get(position);
        // The listener reports the position captured at bind time. It requests focus for the row
        // only when a callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.call(position);
                    holder.itemView.requestFocus();
                }
            }
        });
        // Each item must have a non-null "name" entry, or toString throws a NullPointerException.
        holder.nameView.setText(item.get("name").toString());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null data shows no rows.
        return data != null ? data.size() : 0;
    }

    public void setData(ArrayList<HashMap<String, Object>> data) {
        this.data = data;
    }


    public static class ProvinceViewHolder extends RecyclerView.ViewHolder {

        public final XTextView nameView;

        public ProvinceViewHolder(View itemView) {
            super(itemView);
            // The inflated item_province layout must contain an XTextView with id
            // item_province_name. A missing view leaves nameView null, and binding then throws.
            nameView = (XTextView) itemView.findViewById(R.id.item_province_name);
        }
    }

}
