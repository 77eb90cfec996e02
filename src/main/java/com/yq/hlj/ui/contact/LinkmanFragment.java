/*
 * Inflates the fragment_linkman layout and has ButterKnife fill each annotated field with the view
 * of that id from it. The fields are set in onCreateView and released in onDestroyView, so they
 * hold views only between those two calls.
 */
package com.yq.hlj.ui.contact;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yq.hlj.hx.chatuidemo.widget.Sidebar;
import com.yq.yh.R;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The views of a contacts page, bound by LinkmanFragment_ViewBinding; the app shows ContactlistFragment instead.
 */
public class LinkmanFragment extends Fragment {
    @BindView(R.id.open_business_input_name_top_bar)
    TextView mOpenBusinessInputNameTopBar;
    @BindView(R.id.tv_add_friend)
    TextView mTvAddFriend;
    @BindView(R.id.open_business_input_name_top_layout)
    RelativeLayout mOpenBusinessInputNameTopLayout;
    @BindView(R.id.message_title)
    TextView mMessageTitle;
    @BindView(R.id.iv_new_contact)
    ImageView mIvNewContact;
    @BindView(R.id.tv_loaing)
    TextView mTvLoaing;
    @BindView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.pull_refresh_list)
    PullToRefreshListView mPullRefreshList;
    @BindView(R.id.sidebar)
    Sidebar mSidebar;
    @BindView(R.id.floating_header)
    TextView mFloatingHeader;
    @BindView(R.id.floating_header_top)
    ImageView mFloatingHeaderTop;
    @BindView(R.id.floating_header_star)
    ImageView mFloatingHeaderStar;
    @BindView(R.id.rl_list)
    RelativeLayout mRlList;
    /**
     * Set by bind and used once in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_linkman, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A fragment can outlive its view, so the view references are dropped here rather than in
        // onDestroy.
        unbinder.unbind();
    }
}
