/*
 * Plugs folder rows into a seize-recyclerview list: each createViewHolder call builds a fresh
 * FolderListAdapter holder for the given parent. Every holder made here shares the same
 * FilteredListAdapter, which supplies row data and selection extras, and the same click listener.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.wangjie.seizerecyclerview.attacher.ViewHolderOwner;
import com.wangjie.seizerecyclerview.BaseViewHolder;

public class FolderItemDelegate extends ViewHolderOwner {

    private FilteredListAdapter<FolderInfo> listAdapter;
    private FolderListAdapter.OnItemClickListener onItemClickListener;

    public FolderItemDelegate(Context context, FilteredListAdapter<FolderInfo> listAdapter, FolderListAdapter.OnItemClickListener onItemClickListener) {
        super(context);
        this.listAdapter = listAdapter;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        FolderListAdapter folderListAdapter = new FolderListAdapter(parent, listAdapter);
        // A null listener is allowed, because the holder checks for null before each click
        // callback.
        folderListAdapter.setOnItemClickListener(onItemClickListener);
        return folderListAdapter;
    }
}
