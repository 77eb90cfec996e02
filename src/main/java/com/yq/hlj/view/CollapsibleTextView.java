/*
 * A vertical pair of a description text and a switch under it. After each new text is laid out, a
 * posted step counts the lines, cuts long text to MAX_LINES and shows the switch. Tapping the
 * switch toggles between full and shortened text.
 */
package com.yq.hlj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yq.yh.R;

/**
 * A text of at most MAX_LINES lines with a "全文"/"收起" switch under it when it is longer.
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {
    private static final int MAX_LINES = 6;
    private final TextView desc;
    private final TextView toggle;
    /** True once the switch has been set for the current text. */
    private boolean flag;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        desc = new TextView(context);
        desc.setTextColor(getResources().getColor(R.color.black));
        desc.setTextSize(15);
        toggle = new TextView(context);
        toggle.setTextColor(getResources().getColor(R.color.app_theme_color));
        toggle.setVisibility(GONE);
        toggle.setOnClickListener(this);
        addView(desc);
        addView(toggle);
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * A new text starts collapsed and clears flag, so the next layout measures it again.
     */
    public void setDesc(CharSequence text, TextView.BufferType type) {
        desc.setText(text, type == null ? TextView.BufferType.NORMAL : type);
        expanded = false;
        flag = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The line count is only known after layout, so show is posted to run afterwards. Because
        // show changes the layout itself, flag lets this happen once per text instead of on every
        // pass.
        if (!flag) {
            flag = true;
            post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }

    private void show() {
        boolean longText = desc.getLineCount() > MAX_LINES;
        // A 9-line text is cut to 6 lines and gets the switch; a 4-line text has no limit and no
        // switch.
        desc.setMaxLines(expanded || !longText ? Integer.MAX_VALUE : MAX_LINES);
        toggle.setText(expanded ? "收起" : "全文");
        toggle.setVisibility(longText ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the state flips; the switch stays visible because the text was already found long.
        expanded = !expanded;
        show();
    }
}
