package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * The support ViewPager, paging horizontally (0) or vertically (1). Vertical pages are laid out
 * side by side as usual and drawn one above the other: a page transformer moves each page and the
 * touch coordinates are swapped, so a vertical swipe or Up/Down turns the page.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Set from outside by reflection (a FixedSpeedScroller for a fixed page-turn time); handed to
     * the support pager before each scroll.
     */
    private Scroller mScroller;
    private int orientation = HORIZONTAL;

    public ViewPager(@NonNull Context context) {
        super(context);
    }

    public ViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        if (orientation == VERTICAL) {
            setOverScrollMode(OVER_SCROLL_NEVER);
            setPageTransformer(false, new VerticalPageTransformer());
        } else if (this.orientation == VERTICAL) {
            setPageTransformer(false, null);
        }
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }
        });
    }

    @Override
    public void setCurrentItem(int item) {
        applyScroller();
        super.setCurrentItem(item);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        applyScroller();
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (orientation != VERTICAL) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        applyScroller();
        if (orientation != VERTICAL) {
            return super.onTouchEvent(ev);
        }
        boolean handled = super.onTouchEvent(swapXY(ev));
        swapXY(ev);
        return handled;
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        if (orientation == VERTICAL && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    return arrowScroll(FOCUS_UP);
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    return arrowScroll(FOCUS_DOWN);
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    return arrowScroll(FOCUS_LEFT);
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    return arrowScroll(FOCUS_RIGHT);
                default:
                    break;
            }
        }
        return super.executeKeyEvent(event);
    }

    /**
     * Vertically, Up and Down move the focus inside the page and turn the page where the page
     * has nothing further that way; Left and Right only move the focus.
     */
    @Override
    public boolean arrowScroll(int direction) {
        applyScroller();
        if (orientation != VERTICAL) {
            return super.arrowScroll(direction);
        }
        View focused = findFocus();
        View next = focused == null ? FocusFinder.getInstance().findNextFocus(this, null, direction)
                : focused.focusSearch(direction);
        if (next != null && next != focused && isInside(next)) {
            return next.requestFocus(direction);
        }
        if (direction == FOCUS_UP && getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
            return true;
        }
        if (direction == FOCUS_DOWN && getAdapter() != null
                && getCurrentItem() < getAdapter().getCount() - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
            return true;
        }
        return false;
    }

    private boolean isInside(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands a scroller set on this class's mScroller to the support pager, whose own field does
     * the scrolling.
     */
    private void applyScroller() {
        if (mScroller == null) {
            return;
        }
        try {
            Field field = android.support.v4.view.ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            if (field.get(this) != mScroller) {
                field.set(this, mScroller);
            }
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        float x = ev.getX();
        float y = ev.getY();
        ev.setLocation(y / height * width, x / width * height);
        return ev;
    }

    /**
     * Listener of page changes: scrolling and the page selected.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }

    /**
     * Draws each page one page height above or below instead of beside the current one.
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull View page, float position) {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(page.getHeight() * position);
        }
    }

    /**
     * A scroller whose scrolls all take the same time, whatever the distance.
     */
    public static class FixedSpeedScroller extends Scroller {
        private int scrollDuration = 250;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public void setScrollDuration(int duration) {
            scrollDuration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, scrollDuration);
        }
    }
}
