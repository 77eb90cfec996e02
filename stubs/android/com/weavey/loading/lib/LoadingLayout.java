// Stand-in for weavey LoadingLayout (not served): a FrameLayout showing its content or a status panel.
package com.weavey.loading.lib;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading, empty, error and no-network panels are built in code. */
public class LoadingLayout extends FrameLayout {

    public static final int Success = 0;
    public static final int Empty = 1;
    public static final int Error = 2;
    public static final int No_Network = 3;
    public static final int Loading = 4;

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Texts and looks shared by all LoadingLayouts; colours are colour resource ids, sizes sp, button size dp. */
    public static class Config {
        String errorText = "加载失败";
        String emptyText = "暂无数据";
        String noNetworkText = "无网络连接";
        String reloadButtonText = "重试";
        int tipTextColorRes;
        int tipTextSize = 14;
        int reloadButtonTextColorRes;
        int reloadButtonTextSize = 14;
        int reloadButtonWidth = -1;
        int reloadButtonHeight = -1;

        public Config setErrorText(String text) {
            errorText = text;
            return this;
        }

        public Config setEmptyText(String text) {
            emptyText = text;
            return this;
        }

        public Config setNoNetworkText(String text) {
            noNetworkText = text;
            return this;
        }

        public Config setAllTipTextColor(int colorRes) {
            tipTextColorRes = colorRes;
            return this;
        }

        public Config setAllTipTextSize(int sp) {
            tipTextSize = sp;
            return this;
        }

        public Config setReloadButtonText(String text) {
            reloadButtonText = text;
            return this;
        }

        public Config setReloadButtonTextSize(int sp) {
            reloadButtonTextSize = sp;
            return this;
        }

        public Config setReloadButtonTextColor(int colorRes) {
            reloadButtonTextColorRes = colorRes;
            return this;
        }

        public Config setReloadButtonWidthAndHeight(int widthDp, int heightDp) {
            reloadButtonWidth = widthDp;
            reloadButtonHeight = heightDp;
            return this;
        }
    }

    private static final Config sConfig = new Config();

    public static Config getConfig() {
        return sConfig;
    }

    private LinearLayout mPanel;
    private ProgressBar mProgress;
    private TextView mTip;
    private Button mReload;
    private OnReloadListener mOnReloadListener;
    private String mEmptyText;
    private int mEmptyImage;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        mOnReloadListener = listener;
    }

    /** Text of the empty panel of this layout (instead of the shared one). */
    public void setEmptyText(String text) {
        mEmptyText = text;
    }

    /** Drawable resource shown above the empty text. */
    public void setEmptyImage(int drawableRes) {
        mEmptyImage = drawableRes;
    }

    /** Shows the content for Success, otherwise hides it and shows the panel of that status. */
    public void setStatus(int status) {
        if (mPanel == null) {
            buildPanel();
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mPanel) {
                child.setVisibility(status == Success ? VISIBLE : GONE);
            }
        }
        mPanel.setVisibility(status == Success ? GONE : VISIBLE);
        mProgress.setVisibility(status == Loading ? VISIBLE : GONE);
        mReload.setVisibility(status == Error || status == No_Network ? VISIBLE : GONE);
        Config c = sConfig;
        String tip = status == Empty ? (mEmptyText != null ? mEmptyText : c.emptyText)
                : status == Error ? c.errorText : status == No_Network ? c.noNetworkText : null;
        mTip.setText(tip);
        mTip.setVisibility(tip == null ? GONE : VISIBLE);
        mTip.setCompoundDrawablesWithIntrinsicBounds(0, status == Empty ? mEmptyImage : 0, 0, 0);
        mTip.setTextSize(c.tipTextSize);
        mTip.setTextColor(c.tipTextColorRes != 0 ? ContextCompat.getColor(getContext(), c.tipTextColorRes) : Color.GRAY);
        mReload.setText(c.reloadButtonText);
        mReload.setTextSize(c.reloadButtonTextSize);
        if (c.reloadButtonTextColorRes != 0) {
            mReload.setTextColor(ContextCompat.getColor(getContext(), c.reloadButtonTextColorRes));
        }
        float density = getResources().getDisplayMetrics().density;
        mReload.setLayoutParams(new LinearLayout.LayoutParams(
                c.reloadButtonWidth > 0 ? (int) (c.reloadButtonWidth * density) : LinearLayout.LayoutParams.WRAP_CONTENT,
                c.reloadButtonHeight > 0 ? (int) (c.reloadButtonHeight * density) : LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private void buildPanel() {
        Context context = getContext();
        mPanel = new LinearLayout(context);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mTip = new TextView(context);
        mTip.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mTip.setPadding(pad, pad, pad, pad);
        mTip.setCompoundDrawablePadding(pad);
        mReload = new Button(context);
        mReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnReloadListener != null) {
                    mOnReloadListener.onReload(v);
                }
            }
        });
        mPanel.addView(mProgress);
        mPanel.addView(mTip);
        mPanel.addView(mReload);
        addView(mPanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
