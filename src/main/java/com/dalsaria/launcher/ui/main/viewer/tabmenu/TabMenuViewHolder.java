/*
 * Renders one tab-menu tile and drives its focus effects. onBind reads the item at the holder's
 * sub-source position from the shared list, loads its picture with rounded corners, sets its title
 * and wires focus, touch and key listeners on the tile background. Focus gain shows the focus
 * frame and title and plays a pop-in animation whose end starts a shimmer; focus loss hides them
 * and stops it. Touch gestures reuse onFocusChange to hide or restore the highlight. Clicks, by
 * touch or by D-pad centre or Enter, go through onClick to the listener with the position and item
 * id.
 */
package com.dalsaria.launcher.ui.main.viewer.tabmenu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScreenAdapter;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitMarqueeTextView;
import com.dalsaria.launcher.dal.http.response.VideoDataResponse;
import com.dalsaria.launcher.help.BeautyTouchListener;
import com.dalsaria.launcher.ui.base.holder.BaseViewHolder;
import com.dalsaria.launcher.ui.base.list.FilteredListAdapter;
import com.dalsaria.launcher.util.glide.LoadOptions;
import com.dalsaria.launcher.util.glide.RoundedCornersTransformation;
import com.dalsaria.launcher.widget.shimmer.ShimmerController;
import com.dalsaria.launcher.widget.shimmer.ShimmerControllerImpl;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.library.imageLoader.ImageLoaderManager;
import com.dalsaria.library.support.util.StringUtils;
import com.renlevel.tvlauncher.R;
import com.wangjie.seizerecyclerview.SeizePosition;

public class TabMenuViewHolder extends BaseViewHolder implements View.OnFocusChangeListener, View.OnKeyListener {

    FitImageView       focusIv;
    FitImageView       iconIv;
    FitMarqueeTextView focusTitleTv;

    private FitRelativeLayout              fitRelativeLayout;
    private FilteredListAdapter<VideoDataResponse.ListBean> listAdapter;

    private ItemClickListener itemClickListener;

    /**
     * Recreated on each onBind for the tile's ShimmerLayout; the animator end listener and focus
     * loss both use it, so the holder must be bound before focus changes arrive.
     */
    private ShimmerController shimmerAnimator;

    /**
     * Built once per holder and reused; each focus gain restarts it, cancelling it first if it is
     * still running.
     */
    private AnimatorSet focusAnimatorSet;

    /**
     * Set once a touch gesture has hidden the focus highlight, so repeated PRESS or MOVE events
     * don't re-run onFocusChange; only CANCEL clears it.
     */
    private boolean focusSuppressed = false;

    public TabMenuViewHolder(ViewGroup parent, FilteredListAdapter<VideoDataResponse.ListBean> listAdapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tab_menu_file_item, parent, false));
        this.listAdapter = listAdapter;
        fitRelativeLayout = getView(R.id.tab_menu_item_bg);
        focusIv = getView(R.id.layout_general_item_focus_iv);
        iconIv = getView(R.id.layout_general_item_icon_iv);
        focusTitleTv = getView(R.id.layout_first_general_focus_title_tv);
        // Built after the views are looked up because the animators target focusIv, iconIv and
        // focusTitleTv.
        focusAnimatorSet = createFocusAnimator();
    }

    private AnimatorSet createFocusAnimator() {
        focusAnimatorSet = new AnimatorSet();
        // The title slides up from 40 design units, scaled to the screen by GonScreenAdapter, to
        // its resting place while fading in over 280 ms.
        int translationY = GonScreenAdapter.getInstance().scaleY(40);
        ObjectAnimator titleTranslationAnimator = ObjectAnimator.ofFloat(focusTitleTv, "translationY", translationY, 0.0f);
        titleTranslationAnimator.setDuration(280);
        ObjectAnimator titleAlphaAnimator = ObjectAnimator.ofFloat(focusTitleTv, "alpha", 0.0f, 1.0f);
        titleAlphaAnimator.setDuration(280);
        // The frame and icon run the same 440 ms keyframe path: they start slightly shrunk at
        // 0.98, overshoot to 1.02 and settle back to exactly 1.0.
        ObjectAnimator focusScaleXAnimator = ObjectAnimator.ofFloat(focusIv, "scaleX",
                0.98f, 0.99f, 0.99f, 0.995f, 1.005f, 1.01f, 1.02f, 1.02f, 1.015f, 1.01f, 1.005f, 1.0f);
        ObjectAnimator focusScaleYAnimator = ObjectAnimator.ofFloat(focusIv, "scaleY",
                0.98f, 0.99f, 0.99f, 0.995f, 1.005f, 1.01f, 1.02f, 1.02f, 1.015f, 1.01f, 1.005f, 1.0f);
        ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(iconIv, "scaleX",
                0.98f, 0.99f, 0.99f, 0.995f, 1.005f, 1.01f, 1.02f, 1.02f, 1.015f, 1.01f, 1.005f, 1.0f);
        ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(iconIv, "scaleY",
                0.98f, 0.99f, 0.99f, 0.995f, 1.005f, 1.01f, 1.02f, 1.02f, 1.015f, 1.01f, 1.005f, 1.0f);
        focusScaleXAnimator.setDuration(440);
        focusScaleYAnimator.setDuration(440);
        iconScaleXAnimator.setDuration(440);
        iconScaleYAnimator.setDuration(440);
        focusAnimatorSet.playTogether(titleTranslationAnimator, titleAlphaAnimator,
                focusScaleXAnimator, focusScaleYAnimator, iconScaleXAnimator, iconScaleYAnimator);
        focusAnimatorSet.addListener(new AnimatorListenerAdapter() {
            // An interrupted pop would otherwise leave the frame and icon at whatever keyframe
            // scale they had reached, such as 1.02.
            @Override
            public void onAnimationCancel(Animator animation) {
                iconIv.setScaleX(1.0f);
                iconIv.setScaleY(1.0f);
                focusIv.setScaleX(1.0f);
                focusIv.setScaleY(1.0f);
            }

            // This also runs after a cancel, since AnimatorSet.cancel ends the set too. Checking
            // real focus means a cancel on focus loss stops the shimmer, while a normal finish on
            // a focused tile starts it.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (fitRelativeLayout.isFocused()) {
                    shimmerAnimator.startShimmer();
                } else {
                    shimmerAnimator.stopShimmer();
                }
            }
        });
        return focusAnimatorSet;
    }

    public void setItemListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 绑定数据到View
     */
    @Override
    public void onBind(BaseViewHolder holder, SeizePosition seizePosition) {
        // The controller is rebuilt on every bind for this holder's ShimmerLayout and reset before
        // any focus event can start it.
        ShimmerLayout shimmerLayout = holder.getView(R.id.layout_general_item_sfl);
        shimmerAnimator = new ShimmerControllerImpl(shimmerLayout);
        shimmerAnimator.resetShimmer();

        // When getSeizePosition().getSubSourcePosition() is 0 the tile gets no left margin. Any other value gives 24.
        if (getSeizePosition().getSubSourcePosition() == 0) {
            ((FitRelativeLayout) holder.itemView).setGonMarginLeft(0);
        } else {
            ((FitRelativeLayout) holder.itemView).setGonMarginLeft(24);
        }


        // Listeners are reattached on each bind, replacing the ones set for the previous item.
        fitRelativeLayout.setOnFocusChangeListener(this);
        // action codes as reported by BeautyTouchListener
        fitRelativeLayout.setOnTouchListener(new BeautyTouchListener((view, action) -> {
            switch (action) {
                // A tap both fires the click and hides the highlight; the highlight is hidden only
                // the first time until a CANCEL re-arms it.
                case BeautyTouchListener.CLICK:
                    onClick(view);
                    if (!focusSuppressed) {
                        focusSuppressed = true;
                        onFocusChange(view, false);
                    }
                    break;
                case BeautyTouchListener.PRESS:
                case BeautyTouchListener.MOVE:
                case BeautyTouchListener.LONG_CLICK:
                    if (!focusSuppressed) {
                        focusSuppressed = true;
                        onFocusChange(view, false);
                    }
                    break;
                // Restores the focus visuals and re-arms suppression, whether or not the tile
                // actually holds focus.
                case BeautyTouchListener.CANCEL:
                    focusSuppressed = false;
                    onFocusChange(view, true);
                    break;
                default:
                    break;
            }
        }));

        fitRelativeLayout.setOnKeyListener(new OnKeyListenerWrapper(this));

        // The item is looked up in the shared list by getSeizePosition().getSubSourcePosition(). onClick repeats this lookup, so
        // the list must still hold that index when the tile is clicked.
        VideoDataResponse.ListBean video = listAdapter.getList().get(getSeizePosition().getSubSourcePosition());

        // The picture goes into iconIv with rounded corners; the title set below also gates the
        // focus animation in onFocusChange.
        ImageLoaderManager.getInstance()
                .load(LoadOptions.builder()
                        .setModel(video.getPic())
                        .setTransformations(new RoundedCornersTransformation(iconIv.getContext()))
                        .setTarget(iconIv)
                        .build(iconIv.getContext()));

        focusTitleTv.setText(video.getName());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // Visibility always follows hasFocus, even when the title is empty and the animation is
        // skipped.
        focusIv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        focusTitleTv.setVisibility(hasFocus ? View.VISIBLE : View.GONE);

        // With an empty title, no animation or shimmer change happens at all.
        if (!StringUtils.isEmpty(focusTitleTv.getText())) {
            if (hasFocus) {
                // Cancelling a running set first makes the pop restart from its opening keyframe;
                // the cancel listener puts the scales back to 1.0 beforehand.
                if (focusAnimatorSet.isRunning()) focusAnimatorSet.cancel();
                focusAnimatorSet.start();
            } else {
                if (focusAnimatorSet.isRunning()) focusAnimatorSet.cancel();
                // Stopped directly, because the set may not be running and so would never reach
                // its end listener.
                shimmerAnimator.stopShimmer();
            }

            if (!StringUtils.isEmpty(focusTitleTv.getText())) {
                // Posted to the title view's queue, so the scroll toggle runs after this focus
                // callback returns.
                focusTitleTv.post(() -> {
                    focusTitleTv.setHorizontallyScrolling(hasFocus);
                });
            }
        }
    }

    /**
     * Shared by touch taps and key presses; reports the tile view, its sub-source position and
     * that item's id.
     */
    public void onClick(View v) {

        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getSeizePosition().getSubSourcePosition(), listAdapter.getList().get(getSeizePosition().getSubSourcePosition()).getId());
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down of D-pad centre or Enter is consumed, so one press clicks once. Key-up and
        // all other keys return false and keep their default handling, such as focus moves.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                onClick(view);
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the tile view, its position as given by getSeizePosition().getSubSourcePosition(), and the item id.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position, String id);
    }
}
