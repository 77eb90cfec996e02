/*
 * Draws 27 index letters in equal vertical cells and turns a touch or drag over them into a jump
 * in the attached ListView. The touch position picks a letter, and scrollTo asks the list's
 * section indexer for the first row of that letter.
 */
package com.yq.hlj.hx.chatuidemo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The letters A-Z and # beside a list: touching a letter shows the list from its first row under that letter
 * (the list's adapter is a SectionIndexer).
 */
public class Sidebar extends View {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets a cell of height/27, and its text baseline sits on the bottom edge of
        // the cell.
        float height = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, height * (i + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with a height of 540 each cell is 20px, so y = 95 gives index 4, the letter
            // E. The clamp keeps touches above or below the view on A or #.
            int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length()));
            scrollTo(LETTERS.charAt(Math.max(0, Math.min(index, LETTERS.length() - 1))));
        }
        // Taking the down event is what keeps the following move events coming to this view.
        return true;
    }

    /** Shows the list from the first row under the letter, if there is one. */
    public void scrollTo(char letter) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof SectionIndexer) {
            // The char code of the letter is passed as the section ('A' is 65), so the indexer
            // must read sections as characters. A negative result means no row.
            int position = ((SectionIndexer) adapter).getPositionForSection(letter);
            if (position >= 0) {
                listView.setSelection(position);
            }
        }
    }
}
