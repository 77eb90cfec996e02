/*
 * Shows a popup keyboard for typing a vehicle plate number into one target view, either an
 * EditText or a TextView chosen by the constructor. While the target is empty, a grid of first
 * characters is shown; picking one writes it as the whole text and swaps the grid for the key
 * panel, whose buttons all route to onClick. onClick appends key labels up to a length limit,
 * clears, deletes the last character or dismisses, and switches back to the grid whenever the text
 * becomes empty. viewType records which target is in use, and every handler branches on it.
 */
package com.yq.hlj.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.came.viewbguilib.ButtonBgUi;
import com.yq.hlj.adapter.CarNumberEditFirstWordAdapter;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 输入车牌号的popup view
 */

public class CarNumberEditPopupView extends PopupWindow implements View.OnClickListener {

    /**
     * Target when viewType is 0; it stays null when the TextView constructor is used.
     */
    private EditText mEditText;
    private TextView mTextView;
    /**
     * Set by the constructor to 0 or 1 before initView and initData run, and read by every
     * handler; no handler acts on the -1 default.
     */
    private int viewType = -1;//0-输入框，1-TextView
    private Activity mActivity;

    /**
     * Key panel; every path that shows it hides mGridView1 and the reverse, depending on whether
     * the target's text is empty.
     */
    private LinearLayout charView;
    private GridView mGridView1;
    /**
     * 31 single-character choices for a plate's first character, copied into showList for the grid
     * adapter.
     */
    private String[] mList = new String[]{"京", "津", "冀", "鲁", "晋", "蒙", "辽", "吉", "黑", "沪", "苏", "浙", "皖",
            "闽", "赣", "豫", "鄂", "湘", "粤", "桂", "渝", "川", "贵", "云", "藏", "陕", "甘", "青", "琼", "新", "宁"};
    /**
     * Backing list of the grid adapter; the item click reads the tapped entry from it by position,
     * so it must stay in the adapter's order.
     */
    private List<String> showList = new ArrayList<>();

    /**
     * viewType and the target must be set before initView and initData, because initData reads the
     * target's text to pick the starting panel.
     */
    public CarNumberEditPopupView(Activity context, EditText editText) {
        super(context);
        this.mActivity = context;
        this.mEditText = editText;
        viewType = 0;
        initView(context);
        initData();
    }

    public CarNumberEditPopupView(Activity context, TextView textView) {
        super(context);
        this.mActivity = context;
        this.mTextView = textView;
        viewType = 1;
        initView(context);
        initData();
    }

    /**
     * Inflates the layout, sizes the popup to full width and content height, wires the key buttons
     * and body_ll to onClick, and installs the touch handler that dismisses the popup.
     */
    private void initView(final Context context) {

        //        此方法相当于View的onCreate
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View popupView = inflater.inflate(R.layout.car_number_edit_popupview, null);
        final View topView = popupView.findViewById(R.id.relativelayout);
        this.setContentView(popupView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Alpha 255 makes the popup's background fully opaque.
        getBackground().setAlpha(255);
        // Buttons v1 to v39 are looked up under relativelayout rather than the root, so they must
        // be its descendants in the layout.
        setCharItemListener(topView);

        //        点击事件--------
        popupView.findViewById(R.id.body_ll).setOnClickListener(this);

        mGridView1 = (GridView) popupView.findViewById(R.id.gridView1);
        charView = (LinearLayout) popupView.findViewById(R.id.charView);

        popupView.setOnTouchListener(
                new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // The root only sees touches its children did not consume; a release below
                        // relativelayout's top dismisses. For example, with the top at 120 px, a
                        // release at y=300 dismisses and one at y=50 does not.
                        int height = topView.getTop();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y > height) {
                                dismiss();
                            }
                        }
                        // Returning true consumes every touch that reaches the root, so nothing
                        // passes through to views behind it.
                        return true;
                    }
                });

    }

    /**
     * Fills the grid and picks the starting panel from the target's current text, so a target that
     * already holds a plate opens straight on the key panel.
     */
    private void initData() {

        // Clearing first keeps showList at exactly 31 entries even if this runs again.
        showList.clear();
        Collections.addAll(showList, mList);
        CarNumberEditFirstWordAdapter mAdapter = new CarNumberEditFirstWordAdapter(mActivity, showList);
        mGridView1.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();


        if (viewType == 0) {
            if (mEditText.getText().length() > 0) {
                mGridView1.setVisibility(View.GONE);
                charView.setVisibility(View.VISIBLE);
            } else {
                mGridView1.setVisibility(View.VISIBLE);
                charView.setVisibility(View.GONE);
            }
        }

        if (viewType == 1) {
            if (mTextView.getText().length() > 0) {
                mGridView1.setVisibility(View.GONE);
                charView.setVisibility(View.VISIBLE);
            } else {
                mGridView1.setVisibility(View.VISIBLE);
                charView.setVisibility(View.GONE);
            }
        }

        // Picking a character replaces the whole target text instead of appending, since the grid
        // is only visible while the text is empty.
        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (viewType == 0) {
                    mEditText.setText(showList.get(position));
                    // Moves the cursor after the inserted character so the caret sits at the end.
                    mEditText.setSelection(mEditText.getText().length());
                }

                if (viewType == 1) {
                    mTextView.setText(showList.get(position));
                }

                mGridView1.setVisibility(View.GONE);
                charView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles every registered view: ButtonBgUi keys are told apart by their label, and any
     * ImageView acts as backspace.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof ButtonBgUi) {
            // The '清空' key empties the target and returns to the first-character grid.
            if ("清空".equals(((ButtonBgUi) v).getText())) {
                if (viewType == 0) {
                    mEditText.setText("");
                }
                if (viewType == 1) {
                    mTextView.setText("");
                }
                mGridView1.setVisibility(View.VISIBLE);
                charView.setVisibility(View.GONE);
            } else if ("完成".equals(((ButtonBgUi) v).getText())) {
                dismiss();
            } else {
                // A key is appended only while the text is shorter than 8. With one-character
                // labels, length 7 becomes 8 and later keys are ignored.
                if (viewType == 0 && mEditText.getText().length() < 8) {
                    mEditText.setText(mEditText.getText().append(((ButtonBgUi) v).getText()));
                    mEditText.setSelection(mEditText.getText().length());
                }

                if (viewType == 1 && mTextView.getText().length() < 8) {
                    mTextView.setText(mTextView.getText().toString() + ((ButtonBgUi) v).getText());
                }
            }
        }

        if (v instanceof ImageView) {
            // Backspace does nothing on an empty target. For example, "京A" becomes "京", and
            // removing that last character also brings back the grid, so the next input is a first
            // character again.
            if (viewType == 0 && mEditText.getText().length() > 0) {
                if (mEditText.getText().length() > 1) {
                    //设置一个char序列给后退字符用来承接截取到的字符串
                    mEditText.setText(mEditText.getText().subSequence(0, mEditText.getText().length() - 1));
                } else {
                    mEditText.setText("");
                    mGridView1.setVisibility(View.VISIBLE);
                    charView.setVisibility(View.GONE);
                }
            }

            if (viewType == 1 && mTextView.getText().length() > 0) {
                if (mTextView.getText().length() > 1) {
                    mTextView.setText(mTextView.getText().subSequence(0, mTextView.getText().length() - 1));
                } else {
                    mTextView.setText("");
                    mGridView1.setVisibility(View.VISIBLE);
                    charView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Registers this popup as click handler for the 39 views v1 to v39; each id must exist under
     * the given view, or the chained call throws.
     */
    private void setCharItemListener(View popupView) {
        popupView.findViewById(R.id.v1).setOnClickListener(this);
        popupView.findViewById(R.id.v2).setOnClickListener(this);
        popupView.findViewById(R.id.v3).setOnClickListener(this);
        popupView.findViewById(R.id.v4).setOnClickListener(this);
        popupView.findViewById(R.id.v5).setOnClickListener(this);
        popupView.findViewById(R.id.v6).setOnClickListener(this);
        popupView.findViewById(R.id.v7).setOnClickListener(this);
        popupView.findViewById(R.id.v8).setOnClickListener(this);
        popupView.findViewById(R.id.v9).setOnClickListener(this);
        popupView.findViewById(R.id.v10).setOnClickListener(this);
        popupView.findViewById(R.id.v11).setOnClickListener(this);
        popupView.findViewById(R.id.v12).setOnClickListener(this);
        popupView.findViewById(R.id.v13).setOnClickListener(this);
        popupView.findViewById(R.id.v14).setOnClickListener(this);
        popupView.findViewById(R.id.v15).setOnClickListener(this);
        popupView.findViewById(R.id.v16).setOnClickListener(this);
        popupView.findViewById(R.id.v17).setOnClickListener(this);
        popupView.findViewById(R.id.v18).setOnClickListener(this);
        popupView.findViewById(R.id.v19).setOnClickListener(this);
        popupView.findViewById(R.id.v20).setOnClickListener(this);
        popupView.findViewById(R.id.v21).setOnClickListener(this);
        popupView.findViewById(R.id.v22).setOnClickListener(this);
        popupView.findViewById(R.id.v23).setOnClickListener(this);
        popupView.findViewById(R.id.v24).setOnClickListener(this);
        popupView.findViewById(R.id.v25).setOnClickListener(this);
        popupView.findViewById(R.id.v26).setOnClickListener(this);
        popupView.findViewById(R.id.v27).setOnClickListener(this);
        popupView.findViewById(R.id.v28).setOnClickListener(this);
        popupView.findViewById(R.id.v29).setOnClickListener(this);
        popupView.findViewById(R.id.v30).setOnClickListener(this);
        popupView.findViewById(R.id.v31).setOnClickListener(this);
        popupView.findViewById(R.id.v32).setOnClickListener(this);
        popupView.findViewById(R.id.v33).setOnClickListener(this);
        popupView.findViewById(R.id.v34).setOnClickListener(this);
        popupView.findViewById(R.id.v35).setOnClickListener(this);
        popupView.findViewById(R.id.v36).setOnClickListener(this);
        popupView.findViewById(R.id.v37).setOnClickListener(this);
        popupView.findViewById(R.id.v38).setOnClickListener(this);
        popupView.findViewById(R.id.v39).setOnClickListener(this);

    }

}
