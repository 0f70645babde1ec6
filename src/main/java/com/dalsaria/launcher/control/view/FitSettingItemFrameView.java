package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.xfunc.func.XFunc1;
import com.renlevel.tvlauncher.R;

import java.util.List;

/**
 * One row of a settings screen: a title (the settingTitle attribute) and, on the right, what the
 * Builder makes of the row:
 * <ul>
 * <li>a choice list (setItems): Left/Right, OK or a click step through the items;</li>
 * <li>an on/off toggle (setChecked, setOnCheckedCallback or setOnToggleListener): OK or a click
 * switches it;</li>
 * <li>otherwise an arrow: the row opens something on OK or a click.</li>
 * </ul>
 * OK and clicks always reach the click callback with this row, after the row's own change.
 */
public class FitSettingItemFrameView extends FitFrameLayout implements View.OnClickListener {
    private FitTextView titleTv;
    private FitTextView valueTv;
    private Builder builder = new Builder();
    private boolean checked;
    private int selectedIndex;

    public FitSettingItemFrameView(Context context) {
        this(context, null);
    }

    public FitSettingItemFrameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSettingItemFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);
        titleTv = (FitTextView) findViewById(R.id.layout_setting_item_title_tv);
        valueTv = (FitTextView) findViewById(R.id.layout_setting_item_value_tv);
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.FitSettingItemFrameView);
        try {
            titleTv.setText(styles.getString(R.styleable.FitSettingItemFrameView_settingTitle));
        } finally {
            styles.recycle();
        }
        setFocusable(true);
        setClickable(true);
        setOnClickListener(this);
        showValue();
    }

    /**
     * Replaces the row's behaviour and state with the builder's.
     */
    public void setBuild(Builder builder) {
        this.builder = builder;
        checked = builder.checked != null && builder.checked;
        selectedIndex = builder.selectedIndex;
        showValue();
    }

    /**
     * Sets the toggle without calling any callback.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        showValue();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    @Override
    public void onClick(View v) {
        if (isChoice()) {
            select(selectedIndex + 1);
        } else if (builder.toggleListener != null) {
            // The row shows the switch at once; the owner then confirms or corrects it.
            checked = !checked;
            showValue();
            builder.toggleListener.call(new XFunc1<Boolean>() {
                @Override
                public void call(Boolean value) {
                    changeChecked(value);
                }
            });
        } else if (isToggle()) {
            changeChecked(!checked);
        }
        if (builder.clickCallback != null) {
            builder.clickCallback.call(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isChoice()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                select(selectedIndex - 1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                select(selectedIndex + 1);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        applyColours();
        if (builder.focusCallback != null) {
            builder.focusCallback.call(gainFocus);
        }
    }

    private boolean isChoice() {
        return builder.items != null && !builder.items.isEmpty();
    }

    private boolean isToggle() {
        return builder.checked != null || builder.checkedCallback != null || builder.toggleListener != null;
    }

    /**
     * Steps to an item, wrapping round at both ends, and reports it.
     */
    private void select(int index) {
        int count = builder.items.size();
        selectedIndex = (index % count + count) % count;
        showValue();
        if (builder.selectCallback != null) {
            builder.selectCallback.call(builder.items.get(selectedIndex));
        }
    }

    private void changeChecked(boolean value) {
        checked = value;
        showValue();
        if (builder.checkedCallback != null) {
            builder.checkedCallback.call(value);
        }
    }

    private void showValue() {
        if (isChoice()) {
            int index = Math.max(0, Math.min(selectedIndex, builder.items.size() - 1));
            valueTv.setText("‹  " + builder.items.get(index) + "  ›");
            valueTv.setBackgroundResource(0);
        } else if (isToggle()) {
            valueTv.setText(checked ? "开" : "关");
            valueTv.setBackgroundResource(checked ? R.drawable.bg_setting_switch_on : R.drawable.bg_setting_switch_off);
        } else {
            valueTv.setText("›");
            valueTv.setBackgroundResource(0);
        }
        applyColours();
    }

    /**
     * Light row with dark text while focused, dark row with light text otherwise; the on/off
     * label keeps light text on its green or grey.
     */
    private void applyColours() {
        boolean focused = isFocused();
        setBackgroundResource(focused ? R.drawable.bg_foc : R.drawable.bg_black_nor);
        int textColour = Color.parseColor(focused ? "#FF333333" : "#FFF1F1F1");
        titleTv.setTextColor(textColour);
        valueTv.setTextColor(isToggle() ? Color.parseColor("#FFF1F1F1") : textColour);
    }

    /**
     * What the row shows and whom it tells. Each setter returns the builder.
     */
    public static class Builder {
        private XFunc1<View> clickCallback;
        private List<String> items;
        private int selectedIndex;
        private XFunc1<String> selectCallback;
        private Boolean checked;
        private XFunc1<Boolean> checkedCallback;
        private XFunc1<Boolean> focusCallback;
        private XFunc1<XFunc1<Boolean>> toggleListener;

        /**
         * Called with the row on OK or a click.
         */
        public Builder setOnClickCallback(XFunc1<View> callback) {
            clickCallback = callback;
            return this;
        }

        /**
         * Makes the row a choice list of these items.
         */
        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        /**
         * Called with the item the user stepped to.
         */
        public Builder setOnSelectCallback(XFunc1<String> callback) {
            selectCallback = callback;
            return this;
        }

        /**
         * Makes the row a toggle, on or off.
         */
        public Builder setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        /**
         * Called with the new state when the user switches the toggle.
         */
        public Builder setOnCheckedCallback(XFunc1<Boolean> callback) {
            checkedCallback = callback;
            return this;
        }

        /**
         * Called with true when the row gains focus and false when it loses it.
         */
        public Builder setOnFocusCallback(XFunc1<Boolean> callback) {
            focusCallback = callback;
            return this;
        }

        /**
         * Lets the owner decide a switch: OK or a click shows the switched state and hands the
         * owner a setter; the state it sets goes to the checked callback as if the user had
         * switched it.
         */
        public Builder setOnToggleListener(XFunc1<XFunc1<Boolean>> listener) {
            toggleListener = listener;
            return this;
        }
    }
}
