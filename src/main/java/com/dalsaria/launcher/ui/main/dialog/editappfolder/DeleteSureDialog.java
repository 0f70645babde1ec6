/*
 * Shows a two-button dialog that confirms deleting the one folder given at construction. D-pad key
 * presses arrive through onKey and touches through a BeautyTouchListener, and both end in onClick.
 * For OK, onClick asks the injected presenter to delete the folder, calls
 * UpdateRecyclerViewDataEvent.DeleteFolderEvent() and closes after 500 ms; any other view closes
 * the dialog at once. show and dismiss wrap the base dialog in DialogAnimator enter and exit
 * animations. The isDismissing flag stops clicks from acting once a close has begun.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.launcher.ui.base.BaseDialog;
import com.dalsaria.xfunc.func.Callback;
import com.renlevel.tvlauncher.R;

import java.util.List;

import javax.inject.Inject;

public class DeleteSureDialog extends BaseDialog implements View.OnFocusChangeListener,
        View.OnKeyListener,
        EditAppFolderContract.Viewer {

    @Inject
    EditAppFolderContract.Presenter presenter;
    @BindView(R.id.dialog_delete_sure_root)
    FitRelativeLayout rootFrl;
    @BindView(R.id.dialog_delete_sure_ok_ftv)
    FitTextView sureFtv;


    @BindView(R.id.dialog_delete_sure_cancel_ftv)
    FitTextView cancelFtv;
    /**
     * Set by dismiss and by an OK click, and never cleared, so one instance acts on at most one
     * confirm or cancel.
     */
    private volatile boolean isDismissing;
    /**
     * True while a touch gesture has already cleared both button highlights. It keeps repeated
     * PRESS or MOVE events from restyling the buttons again; a CANCEL action clears it.
     */
    private boolean focusLocked = false;
    /**
     * CLICK runs onClick and then clears both highlights. PRESS, MOVE and LONG_CLICK only clear
     * them, once per gesture. CANCEL highlights the touched button and dims the other.
     */
    private BeautyTouchListener touchListener = new BeautyTouchListener(new BeautyTouchListener.OnBeautyTouchListener() {

        @Override
        public void onBeautyTouch(View view, int action) {

            switch (action) {
                case BeautyTouchListener.CLICK:
                    onClick(view);
                    if (!focusLocked) {
                        focusLocked = true;
                        onFocusChange(sureFtv, false);
                        onFocusChange(cancelFtv, false);
                    }
                    break;
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    if (!focusLocked) {
                        focusLocked = true;
                        onFocusChange(sureFtv, false);
                        onFocusChange(cancelFtv, false);
                    }
                    break;
                case BeautyTouchListener.CANCEL:
                    focusLocked = false;
                    // Any view other than sureFtv counts as the cancel button.
                    onFocusChange(view == sureFtv ? sureFtv : cancelFtv, true);
                    onFocusChange(view == sureFtv ? cancelFtv : sureFtv, false);
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * The folder that OK deletes. presenter.deleteFolder looks it up again by its folder id.
     */
    FolderInfo folderInfo;


    public DeleteSureDialog(Activity context, FolderInfo folderInfo) {
        super(context, com.dalsaria.calendar.R.style.DialogBaseTheme);
        this.folderInfo = folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind so the bound ids can be found. Injection comes
        // after binding, and both come before the listeners that use them.
        setContentView(R.layout.dialog_delete_sure);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getViewerComponent().inject(this);
        sureFtv.setOnFocusChangeListener(this);
        sureFtv.setOnTouchListener(touchListener);
        sureFtv.setOnKeyListener(this);

        cancelFtv.setOnFocusChangeListener(this);
        cancelFtv.setOnTouchListener(touchListener);
        cancelFtv.setOnKeyListener(this);

    }


    @Override
    public void show() {
        super.show();
        playShowAnimation();
    }


    @Override
    public void dismiss() {
        // The window is not closed here: the base dismiss runs only from the animateOut callback.
        isDismissing = true;
        playDismissAnimation();
    }

    private void playShowAnimation() {
        DialogAnimator.animateIn(rootFrl);
    }

    /**
     * 播放 dismiss 动画.
     */
    private void playDismissAnimation() {
        DialogAnimator.animateOut(rootFrl, new Callback() {
            @Override
            public void call() {
                DeleteSureDialog.super.dismiss();
            }
        });
    }


    @Override
    public void showFolders(List<FolderInfo> result) {


    }

    @Override
    public void onFolderUpdated(Integer folderId) {

    }

    /**
     * The touch listener also calls this directly to force a visual state. Any view that is not
     * sureFtv styles the cancel button.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == sureFtv) {
            sureFtv.setBackgroundResource(hasFocus ? R.drawable.dialog_edit_name_item_bg_focus : R.drawable.dialog_edit_name_item_bg_nor);
            // Focused: focus background with dark text 0xFF333333. Unfocused: normal background
            // with light text 0xFFF1F1F1. Both colours are opaque ARGB.
            sureFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);

        } else {
            cancelFtv.setBackgroundResource(hasFocus ? R.drawable.dialog_edit_name_item_bg_focus : R.drawable.dialog_edit_name_item_bg_nor);
            cancelFtv.setTextColor(hasFocus ? 0xFF333333 : 0xFFF1F1F1);

        }
    }

    private void onClick(View v) {
        if (isDismissing) {
            return;
        }
        if (v == sureFtv) {
            // Set now, so a second OK within the 500 ms before dismissal deletes nothing more.
            isDismissing = true;
            presenter.deleteFolder(folderInfo);
            UpdateRecyclerViewDataEvent.DeleteFolderEvent();
            // The close is posted on the clicked view after 500 ms. dismiss then plays the exit
            // animation.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeleteSureDialog.this.dismiss();
                }
            }, 500);
        } else {
            DeleteSureDialog.this.dismiss();
        }

    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of ENTER or DPAD_CENTER acts, so one key press gives one click, and
        // that event is consumed. Key-ups and all other keys return false, so default handling
        // such as D-pad focus movement still runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            onClick(v);
            return true;
        }
        return false;
    }
}
