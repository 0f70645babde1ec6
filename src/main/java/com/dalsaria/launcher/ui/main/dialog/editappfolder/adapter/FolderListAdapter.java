/*
 * Draws and handles one row of the folder-edit list. Binding attaches the focus, key and touch
 * listeners and paints the row from the selection flag kept in the list's extras. After that, key
 * focus, remote keys and touch events either repaint the row through onFocusChange or report the
 * row's index and FolderInfo to the OnItemClickListener.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder.adapter;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.launcher.bll.rxevents.SiteEditFocusEvent;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.support.bus.EventBus;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.BaseViewHolder;
import com.wangjie.seizerecyclerview.SeizePosition;

/**
 * Holder for one folder row. It redraws itself as focused or unfocused from both key focus and
 * touch codes, and reads its row data from the shared FilteredListAdapter list at the index
 * getSeizePosition().getSubSourcePosition().
 */
public class FolderListAdapter extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    private FitImageView focusFiv, iconFiv;
    private FitTextView nameFtv;
    //接口
    private OnItemClickListener onItemClickListener;
    /**
     * Starts false. The first touch press, move, long click or click sets it and paints the row
     * unfocused once, and later touch events skip that repaint until a cancel clears it and paints
     * the row focused.
     */
    private boolean focusLocked = false;
    private FilteredListAdapter<FolderInfo> listAdapter;
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchListener() {
        @Override
        public void onBeautyTouch(View view, int event) {
            switch (event) {
                case BeautyTouchListener.CLICK:
                    if (onItemClickListener != null) {
                        // The index is read when the event fires, not at bind time, so a recycled
                        // row reports the item it currently shows.
                        onItemClickListener.onItemClick(view, getSeizePosition().getSubSourcePosition(), listAdapter.getList().get(getSeizePosition().getSubSourcePosition()));
                    }
                    if (!focusLocked) {
                        focusLocked = true;
                        onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    if (!focusLocked) {
                        focusLocked = true;
                        onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.CANCEL:
                    focusLocked = false;
                    onFocusChange(view, true);
                    break;
            }
        }
    });

    public FolderListAdapter(ViewGroup parent, FilteredListAdapter<FolderInfo> listAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_edit_app_folder, parent, false));
        this.listAdapter = listAdapter;
        focusFiv = itemView.findViewById(R.id.adapter_edit_app_folder_focus_fiv);
        iconFiv = itemView.findViewById(R.id.adapter_edit_app_folder_icon_fiv);
        nameFtv = itemView.findViewById(R.id.adapter_edit_app_folder_name_ftv);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, SeizePosition seizePosition) {
        itemView.setOnFocusChangeListener(this);
        itemView.setOnKeyListener(new OnKeyListenerWrapper(this));
        itemView.setOnTouchListener(touchListener);
        // Indexes with no entry count as unselected because of the false default. For example, if
        // only index 2 holds true, binding index 2 draws the focus image and every other row is
        // drawn plain.
        Boolean isSelect = (Boolean) listAdapter.getExtras().get(getSeizePosition().getSubSourcePosition(), false);
        onFocusChange(itemView, isSelect);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up and other actions return false, so they pass on unhandled.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // Up on the first row posts SiteEditFocusEvent and consumes the key instead of letting
        // normal focus search run. On any other row, up reaches the Enter check below and returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && getSeizePosition().getSubSourcePosition() == 0) {
            EventBus.getInstance().post(new SiteEditFocusEvent());
            return true;
        }

        if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return false;
        }
        // startTracking together with the repeat-count check makes a held Enter or center key
        // click only once: the first down has repeat count 0 and fires, and auto-repeats are
        // consumed silently.
        event.startTracking();
        if (event.getRepeatCount() == 0) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, getSeizePosition().getSubSourcePosition(), listAdapter.getList().get(getSeizePosition().getSubSourcePosition()));
            }
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The name text is set here on every call, so binding relies on this method to fill the
        // label.
        FolderInfo folderInfo = listAdapter.getList().get(getSeizePosition().getSubSourcePosition());
        String text = folderInfo.getFolderName();
        Integer id = folderInfo.getFolderId();
        nameFtv.setText(text);
        // A focused row shows the focus image and dark text and shifts both icon and name 30 to
        // the left (80 to 50, 160 to 130). The name therefore stays 80 to the right of the icon in
        // both states.
        focusFiv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        nameFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);
        iconFiv.setGonMarginLeft(hasFocus ? 50 : 80);
        nameFtv.setGonMarginLeft(hasFocus ? 130 : 160);
        // The icon comes from an exact match of the name against fixed strings, checked in the
        // same order in both branches. The first match wins, and any other name gets the folder
        // icon. The last two names match only when the id is null, so a stored folder with id 5
        // and one of those names still gets the folder icon.
        if (hasFocus) {
            if (text.equals("直播")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_live_foc);
            } else if (text.equals("点播")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_vod_foc);
            } else if (text.equals("游戏")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_game_foc);
            } else if (text.equals("工具")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_tools_foc);
            } else if (text.equals("添加应用")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_new_foc);
            } else if (text.equals("删除")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_del_foc);
            }  else if (text.equals("重命名")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_renaming_foc);
            } else if (text.equals("新建文件夹") && id == null) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_new_foc);
            } else if (text.equals("移到桌面") && id == null) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_move_foc);
            } else {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_folder_foc);
            }
        } else {
            if (text.equals("直播")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_live_nor);
            } else if (text.equals("点播")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_vod_nor);
            } else if (text.equals("游戏")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_game_nor);
            } else if (text.equals("工具")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_tools_nor);
            } else if (text.equals("添加应用")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_new_nor);
            } else if (text.equals("删除")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_del_nor);
            }  else if (text.equals("重命名")) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_renaming_nor);
            } else if (text.equals("新建文件夹") && id == null) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_new_nor);
            } else if (text.equals("移到桌面") && id == null) {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_move_nor);
            } else {
                iconFiv.setBackgroundResource(R.drawable.icon_menu_folder_nor);
            }
        }
    }

    /**
     * Called from touch clicks and from Enter or center key-downs with the row's view, its list
     * index and the FolderInfo at that index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, FolderInfo data);
    }
}
