/**
 * Replacement for the maker's screen-scaling library (not served): keeps a view's sizes in design px
 * (from its gon_* XML attributes and the setGon* calls) and writes them, scaled, into its layout params.
 */
package com.dalsaria.gonzalez.view;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.GonScreenAdapter;

public class GonViewDelegate {
    private static final int UNSET = Integer.MIN_VALUE;

    private final View view;
    private int width = UNSET;
    private int height = UNSET;
    private int marginLeft = UNSET;
    private int marginTop = UNSET;
    private int marginRight = UNSET;
    private int marginBottom = UNSET;
    private int textSize = UNSET;

    public GonViewDelegate(View view, AttributeSet attrs) {
        this.view = view;
        if (attrs == null) {
            return;
        }
        int padding = UNSET;
        int paddingLeft = UNSET;
        int paddingTop = UNSET;
        int paddingRight = UNSET;
        int paddingBottom = UNSET;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if (name == null || !name.startsWith("gon_")) {
                continue;
            }
            int value = attrs.getAttributeIntValue(i, 0);
            switch (name) {
                case "gon_width": width = value; break;
                case "gon_height": height = value; break;
                case "gon_margin":
                    marginLeft = marginRight = marginTop = marginBottom = value;
                    break;
                case "gon_marginLeft": marginLeft = value; break;
                case "gon_marginTop": marginTop = value; break;
                case "gon_marginRight": marginRight = value; break;
                case "gon_marginBottom": marginBottom = value; break;
                case "gon_padding": padding = value; break;
                case "gon_paddingLeft": paddingLeft = value; break;
                case "gon_paddingTop": paddingTop = value; break;
                case "gon_paddingRight": paddingRight = value; break;
                case "gon_paddingBottom": paddingBottom = value; break;
                case "gon_textSize": textSize = value; break;
                default: break;
            }
        }
        if (padding != UNSET || paddingLeft != UNSET || paddingTop != UNSET
                || paddingRight != UNSET || paddingBottom != UNSET) {
            GonScreenAdapter adapter = GonScreenAdapter.getInstance();
            view.setPadding(
                    pick(paddingLeft, padding) == UNSET ? view.getPaddingLeft() : adapter.scaleX(pick(paddingLeft, padding)),
                    pick(paddingTop, padding) == UNSET ? view.getPaddingTop() : adapter.scaleY(pick(paddingTop, padding)),
                    pick(paddingRight, padding) == UNSET ? view.getPaddingRight() : adapter.scaleX(pick(paddingRight, padding)),
                    pick(paddingBottom, padding) == UNSET ? view.getPaddingBottom() : adapter.scaleY(pick(paddingBottom, padding)));
        }
    }

    private static int pick(int side, int all) {
        return side != UNSET ? side : all;
    }

    /**
     * The scaled gon_textSize of the XML, or -1 when it has none.
     */
    public int getTextSize() {
        return textSize == UNSET ? -1 : GonScreenAdapter.getInstance().scaleY(textSize);
    }

    /**
     * Writes the design sizes, scaled, into params (the same object, returned). Sizes below 0 are
     * MATCH_PARENT / WRAP_CONTENT and stay as they are.
     */
    public ViewGroup.LayoutParams apply(ViewGroup.LayoutParams params) {
        if (params == null) {
            return null;
        }
        GonScreenAdapter adapter = GonScreenAdapter.getInstance();
        if (width != UNSET) {
            params.width = width < 0 ? width : adapter.scaleX(width);
        }
        if (height != UNSET) {
            params.height = height < 0 ? height : adapter.scaleY(height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft != UNSET) margins.leftMargin = adapter.scaleX(marginLeft);
            if (marginTop != UNSET) margins.topMargin = adapter.scaleY(marginTop);
            if (marginRight != UNSET) margins.rightMargin = adapter.scaleX(marginRight);
            if (marginBottom != UNSET) margins.bottomMargin = adapter.scaleY(marginBottom);
        }
        return params;
    }

    public void setGonWidth(int width) {
        this.width = width;
        update();
    }

    public void setGonHeight(int height) {
        this.height = height;
        update();
    }

    public void setGonSize(int width, int height) {
        this.width = width;
        this.height = height;
        update();
    }

    public void setGonMargin(int margin) {
        marginLeft = marginTop = marginRight = marginBottom = margin;
        update();
    }

    public void setGonMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
        update();
    }

    public void setGonMarginRight(int marginRight) {
        this.marginRight = marginRight;
        update();
    }

    /**
     * A view without params yet gets the sizes when its parent gives it some.
     */
    private void update() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            view.setLayoutParams(apply(params));
        }
    }
}
