/*
 * Reorders list rows by dragging. A long press records the held row, and each move over another
 * row asks the adapter to move the item there. Lifting or cancelling ends the drag. The adapter
 * must be a DragListAdapter, since it is cast on every move that changes rows.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yq.hlj.adapter.draglistview.DragListAdapter;

/**
 * A list whose rows are reordered by a long press and a drag: the held row moves to the row under the finger.
 */
public class DragListView extends ListView {
    /**
     * The row being dragged, or INVALID_POSITION when no drag is in progress; while it is set,
     * this view consumes every touch itself instead of scrolling.
     */
    private int dragPosition = INVALID_POSITION;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                dragPosition = position;
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            // Follows the finger one row at a time: after moving from 2 to 3 the held row is
            // position 3, so the next move starts from there.
            if (to != INVALID_POSITION && to != dragPosition) {
                ((DragListAdapter) getAdapter()).move(dragPosition, to);
                dragPosition = to;
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = INVALID_POSITION;
        }
        return true;
    }
}
