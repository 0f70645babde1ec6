/*
 * A placeholder layout for when there are no files to list. It inflates an image and a tip text
 * into itself, takes focus whenever it is made visible, and turns a Menu key press into a callback
 * to the listener. The image is loaded through Glide from a drawable resource, and setNoFileTip
 * records that a tip was given so that isHasSetData can report it.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dalsaria.palaemon.layout.DBRelativeLayout;
import com.dalsaria.palaemon.view.DBImageView;
import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.yggdrasill.filemanager.R;

public class FileManagerNoFileView extends DBRelativeLayout implements View.OnFocusChangeListener, View.OnKeyListener {

    private DBImageView noFileIv;
    private DBTextView noFileTv;
    private OnFileManagerNoFileViewListener listener;
    /**
     * Becomes true on the first setNoFileTip call and is never set back to false.
     */
    private boolean hasSetData;

    public FileManagerNoFileView(Context context) {
        super(context);
        initData();
    }

    public FileManagerNoFileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public FileManagerNoFileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Runs from every constructor. The two view fields stay null until inflate has added the
     * layout as children of this view, and setNoFileTip and setNoFileImageResource rely on them.
     */
    private void initData() {
        inflate(getContext(), R.layout.file_manager_no_file_view, this);
        noFileIv = (DBImageView) findViewById(R.id.file_manager_no_file_iv);
        noFileTv = (DBTextView) findViewById(R.id.file_manager_no_file_tv);

        setOnFocusChangeListener(this);
        setOnKeyListener(this);
    }

    public void setNoFileTip(String tip) {
        noFileTv.setText(tip);
        hasSetData = true;
    }

    public boolean isHasSetData() {
        return hasSetData;
    }

    public void setNoFileImageResource(int drawableRes) {
        Glide.with(getContext()).load(drawableRes).into(noFileIv);
    }

    /**
     * Focus follows visibility: a visible view becomes focusable and asks for focus so that key
     * events reach onKey, and a hidden or gone view stops being focusable.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setFocusable(true);
            requestFocus();
        } else {
            setFocusable(false);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Consumes only the Menu key-down, even when no listener is set. The Menu key-up and every
     * other key return false and pass on.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_MENU) {
            if (listener != null) {
                listener.onNoFileViewMenuClick();
            }
            return true;
        }
        return false;
    }

    public void setListener(OnFileManagerNoFileViewListener listener) {
        this.listener = listener;
    }

    public interface OnFileManagerNoFileViewListener {
        void onNoFileViewMenuClick();
    }
}
