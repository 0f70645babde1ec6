/*
 * Shows a focusable item with a two-button replace and remove menu, driven by the D-pad.
 * setMenuVisible is the hub. Showing plays a focus animation on the item and slides the replace
 * button in, then the remove button 100 ms later, and then moves focus to replace. Hiding runs the
 * hide callback, fades both buttons out and returns focus to the item. Key listeners on the
 * buttons keep focus between the two, close the menu on down and fire the replace or remove
 * callbacks. itemLongPressed, set by the item's long click, stops Enter on replace from acting
 * until a key-up. The callbacks receive this group rather than the inner views.
 */
package com.dalsaria.launcher.control.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.impl.DialogAnimator;
import com.dalsaria.library.OnKeyListenerWrapper;
import com.dalsaria.xfunc.func.Callback;
import com.dalsaria.xfunc.func.BiCallback;
import com.dalsaria.xfunc.func.ValueCallback;
import com.renlevel.tvlauncher.R;

public class FitGeneralItemMenuGroupView extends FitLinearLayout {


    /**
     * These fields are filled in by ButterKnife.bind in initView and are package-private so the
     * binding class can assign them.
     */
    @BindView(R.id.layout_general_replace_iv)
    FitImageView layoutGeneralReplaceIv;
    @BindView(R.id.layout_general_replace_text)
    FitTextView layoutGeneralReplaceText;
    @BindView(R.id.layout_general_remove_iv)
    FitImageView layoutGeneralRemoveIv;
    @BindView(R.id.layout_general_remove_tv)
    FitTextView layoutGeneralRemoveTv;
    @BindView(R.id.layout_general_view)
    FitGeneralItemView layoutGeneralView;
    @BindView(R.id.layout_general_replace_ll)
    FitLinearLayout layoutGeneralReplaceLl;
    @BindView(R.id.layout_general_remove_ll)
    FitLinearLayout layoutGeneralRemoveLl;
    /**
     * Set through the chainable setters, and null-checked before every call.
     */
    private ValueCallback<View> showCallback;
    private ValueCallback<View> replaceCallback;
    private ValueCallback<View> removeCallback;
    private ValueCallback<View> hideCallback;
    /**
     * Set by the item's long click and cleared by the next key-up on the replace button; while it
     * is set, Enter or centre on replace does nothing here.
     */
    private boolean itemLongPressed;
    /**
     * The item's focus animation, kept so playFocusAnimation can cancel it before starting
     * another.
     */
    private AnimatorSet mAnimatorSet;
    /**
     * The state last asked of setMenuVisible, read when a hide animation ends.
     */
    private boolean menuVisible;

    public FitGeneralItemMenuGroupView(Context context) {
        this(context, null);
    }

    public FitGeneralItemMenuGroupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitGeneralItemMenuGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this layout and binds the fields before anything touches them; the buttons
        // start unfocused and INVISIBLE.
        LayoutInflater.from(context).inflate(R.layout.layout_general_item_menu_group, this, true);
        ButterKnife.bind(this);
        updateRemoveIcon(false);
        updateReplaceIcon(false);
        setButtonsVisible(false);
        setupListeners();
    }

    /**
     * 设置各种事件的监听
     */
    private void setupListeners() {
        // On focus gain a focus animation plays, and on either change the icon, background and
        // text colour follow the focus state.
        layoutGeneralReplaceLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DialogAnimator.createFocusAnimator(v, null).start();
                }
                updateReplaceIcon(hasFocus);
                updateItemStyle(layoutGeneralReplaceLl, layoutGeneralReplaceText, hasFocus);
            }
        });

        // Click and Enter both hide the menu before the callback runs, so the callback sees focus
        // already sent back to the item.
        layoutGeneralReplaceLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (replaceCallback != null) {
                    replaceCallback.call(FitGeneralItemMenuGroupView.this);
                }
            }
        });

        layoutGeneralReplaceLl.setOnKeyListener(new OnKeyListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Left and up are consumed, so focus cannot leave the menu that way from
                    // replace.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        // While the long-press flag is set, returns false without hiding or
                        // calling back, leaving the key unconsumed.
                        if (itemLongPressed) return false;
                        setMenuVisible(false);
                        if (replaceCallback != null) {
                            replaceCallback.call(FitGeneralItemMenuGroupView.this);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
                        // Down and Back close the menu and put focus back on the item.
                        setMenuVisible(false);
                        layoutGeneralView.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        layoutGeneralRemoveLl.requestFocus();
                        return true;
                    } else {
                        // Any other key-down is consumed and ignored.
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    // Any key-up ends the long-press guard.
                    itemLongPressed = false;
                }
                return false;
            }
        }));

        layoutGeneralRemoveLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMenuVisible(false);
                if (removeCallback != null) {
                    removeCallback.call(FitGeneralItemMenuGroupView.this);
                }
            }
        });
        layoutGeneralRemoveLl.setOnKeyListener(new OnKeyListenerWrapper(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // From remove, left goes to replace, while right and up are swallowed.
                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                            || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        return true;
                    }
                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        setMenuVisible(false);
                        if (removeCallback != null) {
                            removeCallback.call(FitGeneralItemMenuGroupView.this);
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        setMenuVisible(false);
                        layoutGeneralView.requestFocus();
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        layoutGeneralReplaceLl.requestFocus();
                        return true;
                    } else {
                        // Unlike replace, any other key, including Back, closes the menu and is
                        // left unconsumed, and remove has no long-press guard.
                        setMenuVisible(false);
                    }
                }
                return false;
            }
        }));

        layoutGeneralRemoveLl.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DialogAnimator.createFocusAnimator(v, null).start();
                }
                updateRemoveIcon(hasFocus);
                updateItemStyle(layoutGeneralRemoveLl, layoutGeneralRemoveTv, hasFocus);
            }
        });

    }

    private void playFocusAnimation() {
        // Cancelling first stops two focus animations from running on the item when the menu opens
        // again quickly.
        if (mAnimatorSet != null)
            mAnimatorSet.cancel();
        mAnimatorSet = DialogAnimator.createFocusAnimator(layoutGeneralView, null);
        mAnimatorSet.start();
    }

    private void updateReplaceIcon(boolean focused) {
        layoutGeneralReplaceIv.setBackground(ContextCompat.getDrawable(
                getContext(),
                focused ? R.drawable.icon_menu_reset_foc : R.drawable.icon_menu_reset_nor));
    }

    private void updateRemoveIcon(boolean focused) {
        layoutGeneralRemoveIv.setBackground(ContextCompat.getDrawable(
                getContext(),
                focused ? R.drawable.icon_menu_del_foc : R.drawable.icon_menu_del_nor));
    }

    /**
     * 更改项目条目样式
     */
    private void updateItemStyle(FitLinearLayout layout, FitTextView text, boolean focused) {
        // Focused gives the focus background with dark text, and unfocused gives the dark
        // background with light text.
        layout.setBackground(ContextCompat.getDrawable(getContext(), focused ? R.drawable.bg_foc : R.drawable.bg_black_nor));
        text.setTextColor(Color.parseColor(focused ? "#FF333333" : "#FFF1F1F1"));
    }

    private void setButtonsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the buttons' space reserved in the layout while they
        // are hidden.
        layoutGeneralRemoveLl.setVisibility(visible ? VISIBLE : INVISIBLE);
        layoutGeneralReplaceLl.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * 进入动画
     */
    private void animateIn(View view, final Callback onEnd) {
        // The view slides up from the scaleY(30) offset to 0 while fading from 0 to 1 over 200 ms.
        int translationY = com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(30);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slideUp = ObjectAnimator.ofFloat(view, "translationY", translationY, 0f);
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        set.playTogether(slideUp, fadeIn);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd may be null; setMenuVisible uses it to move focus once the second button
                // is in place.
                if (onEnd != null) onEnd.call();
            }
        });
        set.setDuration(200);
        set.start();
    }

    /**
     * 退出动画
     */
    private void animateOut(final View view) {
        // Reverse of animateIn. The view turns INVISIBLE only at the end, so the fade stays
        // visible, and not at all if the menu was shown again meanwhile. Translation and alpha are
        // left at their end values, and animateIn sets its own start values.
        int translationY = com.dalsaria.gonzalez.GonScreenAdapter.getInstance().scaleY(30);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator slideDown = ObjectAnimator.ofFloat(view, "translationY", 0f, translationY);
        set.playTogether(slideDown, fadeOut);
        set.setDuration(200);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A menu shown again before the fade ends keeps its buttons.
                if (!menuVisible) {
                    view.setVisibility(INVISIBLE);
                }
            }
        });
        set.start();
    }

    public FitGeneralItemMenuGroupView setOnItemFocusListener(@NonNull final ValueCallback<View> listener) {
        // hasFocus is dropped, so the listener fires on both gaining and losing focus, and it
        // receives this group instead of the item view.
        layoutGeneralView.setFocusChange(new BiCallback<View, Boolean>() {
            @Override
            public void call(View view, Boolean hasFocus) {
                onFocusChanged(view, hasFocus);
            }

            public void onFocusChanged(View view, Boolean hasFocus) {
                listener.call(FitGeneralItemMenuGroupView.this);
            }
        });
        return this;
    }

    public FitGeneralItemView getLayoutGeneralView() {
        return layoutGeneralView;
    }

    public void setMenuVisible(final boolean visible) {
        // Recorded first so that an animateOut still running reads the latest request when it
        // ends.
        menuVisible = visible;
        if (visible) {
            playFocusAnimation();
            // visible is always true in this branch, so each button is made VISIBLE before its
            // animation starts.
            layoutGeneralReplaceLl.setVisibility(visible ? VISIBLE : INVISIBLE);
            animateIn(layoutGeneralReplaceLl, null);
            // Timing: replace animates from 0 to 200 ms and remove from 100 to 300 ms, and focus
            // moves to replace when remove's animation ends.
            layoutGeneralRemoveLl.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layoutGeneralRemoveLl.setVisibility(visible ? VISIBLE : INVISIBLE);
                    animateIn(layoutGeneralRemoveLl, new Callback() {
                        @Override
                        public void call() {
                            layoutGeneralReplaceLl.requestFocus();
                        }
                    });
                }
            }, 100L);

            // While the menu shows, the item swaps its focus title for its item title, and hiding
            // swaps them back.
            layoutGeneralView.findViewById(R.id.layout_first_general_focus_title_tv).setVisibility(View.GONE);
            layoutGeneralView.findViewById(R.id.layout_general_item_title_tv).setVisibility(View.VISIBLE);

            // showCallback runs at once, before the button animations finish.
            if (showCallback != null) {
                showCallback.call(FitGeneralItemMenuGroupView.this);
            }
        } else {
            // hideCallback runs before the fades start and before focus returns to the item.
            if (hideCallback != null) {
                hideCallback.call(FitGeneralItemMenuGroupView.this);
            }
            animateOut(layoutGeneralRemoveLl);
            animateOut(layoutGeneralReplaceLl);
            layoutGeneralView.findViewById(R.id.layout_first_general_focus_title_tv).setVisibility(View.VISIBLE);
            layoutGeneralView.findViewById(R.id.layout_general_item_title_tv).setVisibility(View.GONE);
            // Focus returns to the item immediately, while the buttons are still fading.
            layoutGeneralView.requestFocus();
        }
    }

    public void setDimmed(boolean dimmed) {
        ObjectAnimator objectAnimator;
        if (dimmed) {
            // Alpha starts from a fixed value, 1 or 0.2, so a repeated call with the same argument
            // first jumps back to that start before animating over 200 ms.
            objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, .2f);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(this, "alpha", .2f, 1f);
        }
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public void requestContentFocus() {
        layoutGeneralView.requestFocus();
        // requestFocusFromTouch also takes focus when the device is in touch mode, where
        // requestFocus alone does not for views that are not focusable in touch mode.
        layoutGeneralView.requestFocusFromTouch();
    }

    public void setItemFocusState(boolean focused) {
        layoutGeneralView.applyFocusState(focused);
    }

    public boolean isMenuShowing() {
        // True when either button is VISIBLE; during a fade-out both stay VISIBLE until animateOut
        // ends, so this still reports showing for those 200 ms.
        return !(layoutGeneralReplaceLl.getVisibility() != VISIBLE && layoutGeneralRemoveLl.getVisibility() != VISIBLE);
    }

    /**
     * Each setter replaces the previous callback and returns this group for chaining.
     */
    public FitGeneralItemMenuGroupView setOnShowListener(ValueCallback<View> listener) {
        showCallback = listener;
        return this;
    }

    public FitGeneralItemMenuGroupView setOnHideListener(@NonNull ValueCallback<View> listener) {
        hideCallback = listener;
        return this;
    }

    public FitGeneralItemMenuGroupView setOnReplaceClickListener(@NonNull ValueCallback<View> listener) {
        replaceCallback = listener;
        return this;
    }

    public FitGeneralItemMenuGroupView setOnRemoveClickListener(@NonNull ValueCallback<View> listener) {
        removeCallback = listener;
        return this;
    }

    public FitGeneralItemMenuGroupView setItemViewListener(@NonNull final FitGeneralItemView.ItemActionListener listener) {
        // Wraps the listener so it receives this group rather than the item view; key-up events
        // from the item are dropped.
        layoutGeneralView.setOnFitGeneralItemViewListener(new FitGeneralItemView.ItemActionListener() {
            @Override
            public void onItemClick(View view) {
                listener.onItemClick(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemMenu(View view) {
                listener.onItemMenu(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemLongClick(View view) {
                // Marks the long press so the replace key listener ignores Enter until the next
                // key-up.
                itemLongPressed = true;
                listener.onItemLongClick(FitGeneralItemMenuGroupView.this);
            }

            @Override
            public void onItemKeyUp(View view) {
            }
        });
        return this;
    }


}
