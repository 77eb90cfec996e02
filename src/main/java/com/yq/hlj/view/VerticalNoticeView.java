/*
 * Notice ticker that scrolls vertically through a list of strings using two stacked rows that swap
 * places. A runnable posted on a Handler toggles isShow and slides one row up and out while the
 * other slides in. It then reposts itself every 3000 ms. When the incoming animation ends, the row
 * that just left gets the next string. setList must be given a non-empty list before startScroll,
 * and stopScroll cancels the pending repost.
 */
package com.yq.hlj.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yq.yh.R;

import java.util.List;
import java.util.Random;

/**提示信息类*/
public class VerticalNoticeView extends RelativeLayout {
    private View v1, v2;
    private TextView t1, t2;
    private List<String> list;
    private Handler handler;
    private Random random;
    private int position = 0;


    private int startY1;
    private int endY1;
    private int startY2;
    private int endY2;

    /**
     * Slide distance in pixels: each row moves between offsetY below, 0, and offsetY above.
     */
    private int offsetY = 100;
    private boolean isShow;
    private Runnable runnable;

    /**
     * Attached only to v2's animator; when it ends, it loads the next string into the row now
     * hidden, which is t1 when isShow is true and t2 otherwise.
     */
    Animator.AnimatorListener listener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (isShow) {
                t1.setText(list.get(position++));
            } else {
                t2.setText(list.get(position++));
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    public VerticalNoticeView(Context context) {
        super(context);
        init();
    }

    public VerticalNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        v1 = LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_home_notice, null);
        t1 = (TextView) v1.findViewById(R.id.textview);
        v1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(v1);

        v2 = LayoutInflater.from(getContext()).inflate(R.layout.fragment_live_home_notice, null);
        t2 = (TextView) v2.findViewById(R.id.textview);
        v2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(v2);

        random = new Random();
        // Bound to the looper of the thread that builds the view, where the runnable then runs.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Example with list a, b, c: startScroll shows a and b and leaves position at 2.
                // The first run sets isShow, v2 slides in with b, and then t1 gets c. The next run
                // resets position from 3 to 0, v1 slides back in with c, and t2 gets a.
                isShow = !isShow;
                if (position == list.size()) {
                    position = 0;
                }
                startY1 = isShow ? 0 : offsetY;
                endY1 = isShow ? -offsetY : 0;
                ObjectAnimator.ofFloat(v1, "translationY", startY1, endY1).setDuration(1500).start();
                startY2 = isShow ? offsetY : 0;
                endY2 = isShow ? 0 : -offsetY;
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(v2, "translationY", startY2, endY2).setDuration(1500);
                animator2.addListener(listener);
                animator2.start();
                // A 3000 ms period leaves 1500 ms of rest after each 1500 ms slide.
                handler.postDelayed(runnable, 3000);
            }
        };

    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public List<String> getList() {
        return list;
    }

    public void startScroll() {
        // Wraps a position left past the end by an earlier run; an empty list makes this modulo
        // throw.
        position %= list.size();
        t1.setText(list.get(position++));
        position %= list.size();
        t2.setText(list.get(position++));
        handler.post(runnable);
    }

    public void stopScroll() {
        // Only drops the pending run; an animation already started still finishes and updates its
        // row's text.
        handler.removeCallbacks(runnable);
    }
}
