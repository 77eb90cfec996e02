/*
 * Implements a swipe-to-reveal row. The first child is measured to the full width, and the
 * remaining children keep their own widths and are laid out past the right edge. Touches are
 * intercepted once a horizontal move passes the touch slop. onTouchEvent then scrolls the whole
 * view by the finger's movement, clamped between 0 and the menus' total width. On release the row
 * snaps fully open or closed. Opening works by scrolling the content, not by moving the children.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child fills the row and whose other children (the menu buttons) sit to its
 * right; dragging the row to the left shows them, dragging back or quickClose() hides them.
 */
public class SwipeMenuLayout extends ViewGroup {
    /**
     * Distance in pixels a finger must travel horizontally before a drag is recognised.
     */
    private final int touchSlop;
    /**
     * Where the gesture began, used only for the slop test.
     */
    private float downX;
    /**
     * The previous event's x, so each move scrolls by the change since the last event.
     */
    private float lastX;
    /**
     * Becomes true once the slop is passed. onInterceptTouchEvent returns it, so children keep
     * taps and short moves until then.
     */
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content child is forced to exactly the row width so it alone fills the visible
            // area. Menu children resolve their own layout width against the parent's spec.
            int childWidth = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            child.measure(childWidth, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The row is as tall as its tallest child, limited by the parent's height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from x 0, so with a 1080 px row the menu starts at
            // 1080 and is seen only after scrolling. Every child is stretched to the row's height.
            child.layout(left, 0, left + child.getMeasuredWidth(), getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Total width of all children after the first; the farthest the row may scroll.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops a parent list from taking the gesture over for vertical scrolling once
                    // this row owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases the scroll: from scroll 0, going from x 300 to
                // x 280 gives 20.
                int x = getScrollX() + (int) (lastX - ev.getX());
                // Clamped so the row can neither scroll right of its start nor past the end of the
                // menu.
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer end: with a 200 px menu, releasing at 120 opens it fully and
                // releasing at 90 closes it.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                dragging = false;
                break;
            default:
                break;
        }
        return true;
    }

    /** Hides the menu at once. */
    public void quickClose() {
        scrollTo(0, 0);
    }
}
