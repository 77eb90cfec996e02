// Stand-in for Handmark PullToRefresh (not served): a LinearLayout around one view, with pull-to-refresh callbacks.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Calls its listener when the user pulls past the start or the end of the refreshable view. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Texts and view of the start (header) or end (footer) indicator. */
    static final class Labels implements ILoadingLayout {
        final TextView view;
        /**
         * Each indicator is a plain gray text row, while the library's indicator also carries an
         * icon or spinner that animates with the pull.
         */
        CharSequence pull, release, refreshing;

        Labels(Context context, CharSequence pull, CharSequence release, CharSequence refreshing) {
            this.pull = pull;
            this.release = release;
            this.refreshing = refreshing;
            view = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
            view.setTextSize(14);
            view.setVisibility(GONE);
        }

        void show(CharSequence text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }

        void hide() {
            view.setVisibility(GONE);
        }

        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }
    }

    private final T mRefreshableView;
    private final Labels mStartLabels;
    private final Labels mEndLabels;
    private final int mThreshold;
    private final boolean mBuilt;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private float mAnchorY;
    private Labels mPulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A pull counts once it reaches this fixed 48 dp, whereas the library measures it against
        // the size of its indicator.
        mThreshold = (int) (48 * getResources().getDisplayMetrics().density);
        mStartLabels = new Labels(context, "下拉刷新", "松开刷新", "正在刷新...");
        mEndLabels = new Labels(context, "上拉加载更多", "松开加载更多", "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        // The view takes the layout's attributes (dividers and the like) but not its id, padding or visibility.
        mRefreshableView.setId(NO_ID);
        mRefreshableView.setPadding(0, 0, 0, 0);
        mRefreshableView.setVisibility(VISIBLE);
        addRefreshableView(mRefreshableView, mStartLabels.view, mEndLabels.view);
        mBuilt = true;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Places the view and its start and end indicators; by default as rows of this layout. */
    protected void addRefreshableView(T view, View startIndicator, View endIndicator) {
        addView(startIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    protected boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /** Children given in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child given to a refreshable view that is not a ViewGroup lands in this layout here,
        // whereas the library throws UnsupportedOperationException.
        if (mBuilt && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mRefreshableView.canScrollVertically(direction);
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Starts a refresh as if pulled from the start (from the end in PULL_FROM_END mode). */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * doScroll is ignored and the indicator row simply appears, while the library scrolls the
     * indicator into view when doScroll is true.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!mRefreshing) {
            startRefresh(mMode != Mode.PULL_FROM_END);
        }
    }

    public final void onRefreshComplete() {
        // The indicators vanish at once, with no scroll-back animation as in the library.
        mRefreshing = false;
        mStartLabels.hide();
        mEndLabels.hide();
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (includeStart) mStartLabels.setPullLabel(label);
                if (includeEnd) mEndLabels.setPullLabel(label);
            }

            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) mStartLabels.setRefreshingLabel(label);
                if (includeEnd) mEndLabels.setRefreshingLabel(label);
            }

            public void setReleaseLabel(CharSequence label) {
                if (includeStart) mStartLabels.setReleaseLabel(label);
                if (includeEnd) mEndLabels.setReleaseLabel(label);
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are only watched, never taken, so the child scrolls as usual and nothing is
        // dragged, whereas the library intercepts the pull and moves the indicator with the
        // finger.
        trackPull(ev);
        return super.dispatchTouchEvent(ev);
    }

    /** Follows a drag: it counts as a pull only while the view cannot scroll further that way. */
    private void trackPull(MotionEvent ev) {
        if (mRefreshing || !isEnabled() || mMode == Mode.DISABLED) {
            return;
        }
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mAnchorY = y;
                mPulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mAnchorY;
                Labels pulled = null;
                if (dy > 0 && mMode.showsStart() && isReadyForPullStart()) {
                    pulled = mStartLabels;
                } else if (dy < 0 && mMode.showsEnd() && isReadyForPullEnd()) {
                    pulled = mEndLabels;
                }
                if (mPulling != null && mPulling != pulled) {
                    mPulling.hide();
                }
                mPulling = pulled;
                if (pulled == null) {
                    mAnchorY = y;
                } else {
                    pulled.show(Math.abs(dy) >= mThreshold ? pulled.release : pulled.pull);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Labels done = mPulling;
                mPulling = null;
                if (done != null) {
                    done.hide();
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(y - mAnchorY) >= mThreshold) {
                        startRefresh(done == mStartLabels);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        Labels labels = fromStart ? mStartLabels : mEndLabels;
        labels.show(labels.refreshing);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
