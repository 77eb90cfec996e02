/*
 * Renders a comment thread. Each CommentsListBean row shows an avatar, a name, a time and the
 * content, plus a nested list of that comment's undeleted sub-comments through
 * CommentsRepalyHeadPicAdapter. Deleted comments stay in the list but show a placeholder instead
 * of their content and reply area. Reply opens a CommentsEditView popup at the bottom of the
 * activity. Delete is offered only on the current user's own undeleted comments; it calls
 * TravelApi.delComments, and on success it asks CommentsDetailActivity to reload through
 * getCommentDetail. The constructor casts context to Activity, and a successful delete casts it to
 * CommentsDetailActivity, so the context must be that activity.
 */
package com.yq.hlj.adapter.Travel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DateUtil;
import com.base.android.utils.other.DialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CollapsibleTextView;
import com.yq.hlj.view.CommentsEditView;
import com.yq.hlj.view.NoScrollListView;
import com.yq.hzd.ui.travel.CommentsDetailActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表展示的adapter
 *
 */
public class CommentsDetailAdapter extends BaseAdapter {

    private List<CommentsListBean> list = new ArrayList<>();
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Activity mActivity;
    /**
     * Overwritten on every getView call, so it refers only to the sub-adapter of the row bound
     * last.
     */
    private CommentsRepalyHeadPicAdapter adapter;

    public CommentsDetailAdapter(Context context, List<CommentsListBean> list) {
        this.context = context;
        mActivity = (Activity) context;

        this.list = list;

    }

    /**
     * Keeps only items whose isDeleted is exactly 0, in their original order. For example, flags
     * 0, 1, 0 keep the first and third items. A null or empty input gives a new empty list, never
     * null.
     */
    private List<CommentsListBean> filterList(List<CommentsListBean> list) {
        List<CommentsListBean> filterList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (0 == list.get(i).getIsDeleted()) {
                    filterList.add(list.get(i));
                }
            }
        }
        return filterList;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        MyViewHolder myViewHolder;
        if (view == null) {
            myViewHolder = new MyViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.detail_comments_item_layout, null);
            myViewHolder.iv_face = (ImageView) view.findViewById(R.id.iv_face);
            myViewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            myViewHolder.tv_content = (CollapsibleTextView) view.findViewById(R.id.tv_content);
            myViewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            myViewHolder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            myViewHolder.comments_del_tv = (TextView) view.findViewById(R.id.comments_del_tv);
            myViewHolder.reply_bottom = (LinearLayout) view.findViewById(R.id.reply_bottom);
            myViewHolder.ll_comment_praise = (LinearLayout) view.findViewById(R.id.ll_comment_praise);
            myViewHolder.nlv_comment_list = (NoScrollListView) view.findViewById(R.id.nlv_comment_list);
            view.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) view.getTag();
        }
        final CommentsListBean bean = getItem(i);
        // The value 1 means deleted. Every other value is shown as a normal comment with its
        // content and reply area.
        if (bean.getIsDeleted() == 1) {
            myViewHolder.tv_content.setVisibility(View.GONE);
            myViewHolder.comments_del_tv.setVisibility(View.VISIBLE);
            myViewHolder.reply_bottom.setVisibility(View.GONE);
        } else {
            myViewHolder.tv_content.setVisibility(View.VISIBLE);
            myViewHolder.comments_del_tv.setVisibility(View.GONE);
            myViewHolder.reply_bottom.setVisibility(View.VISIBLE);
        }

        adapter = new CommentsRepalyHeadPicAdapter(context, bean.getFrom_wkid(), filterList(bean.getSub_comments()), bean.getIsDeleted());
        myViewHolder.nlv_comment_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // getFrom_wkid() must not be null, or equals throws. The delete link appears only when the
        // comment is the current user's and is not deleted.
        if (bean.getFrom_wkid().equals(BaseApplication.getAuser().getWkId())) {
            if (bean.getIsDeleted() == 1) {
                myViewHolder.tv_delete.setVisibility(View.GONE);
            } else {
                myViewHolder.tv_delete.setVisibility(View.VISIBLE);
            }
        } else {
            myViewHolder.tv_delete.setVisibility(View.GONE);
        }

        imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, bean.getFrom_head()), myViewHolder.iv_face, RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, myViewHolder.iv_face));
        // A null or empty commenter name shows "未命名".
        myViewHolder.tv_name.setText(TextUtils.isEmpty(bean.getFrom_cn()) ? "未命名" : bean.getFrom_cn());
        myViewHolder.tv_content.setFlag(false);
        // The tag on the content view is the row position as a string.
        myViewHolder.tv_content.setTag(i + "");
        myViewHolder.tv_content.setDesc(SmallSmileUtils.getSmiledText(context, bean.getComment()), null);
        // created is passed to Date(long), so it is read as milliseconds since the epoch.
        myViewHolder.tv_time.setText(DateUtil.getDynamicFormateDateByDate(new Date(bean.getCreated())));
        myViewHolder.reply_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup receives the comment's key id, its own id as a string and the
                // commenter's name.
                CommentsEditView listPopWindow = new CommentsEditView(mActivity, bean.getKey_id(), String.valueOf(bean.getId()), bean.getFrom_cn());
                listPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                listPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                listPopWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

            }
        });
        // The nested area is shown only when at least one sub-comment is not deleted.
        if (bean.getSub_comments() != null && filterList(bean.getSub_comments()).size() > 0) {
            myViewHolder.ll_comment_praise.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.ll_comment_praise.setVisibility(View.GONE);
        }
        myViewHolder.iv_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageJumplUtil.getInstance(context).toUserDetailActivity(bean.getFrom_wkid());
            }
        });
        myViewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancelable progress dialog is closed first in the callback, whatever the
                // result.
                DialogUtil.showProgressDialog(context, "正在删除");
                DialogUtil.setDialogCancelable(true);
                TravelApi.delComments(context, bean.getKey_id(), String.valueOf(bean.getId()), new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject json, int errorCode) {
                        DialogUtil.closeProgressDialog();
                        try {
                            // A missing errorcode, or a missing msg on failure, throws
                            // JSONException. It is only logged, so no toast appears.
                            String errorcode = json.getString("errorcode");
                            if ("00".equals(errorcode)) {
                                ToastUtil.showToast(context, "删除成功！");
                                ((CommentsDetailActivity) context).getCommentDetail();
                            } else {
                                ToastUtil.showToast(context, json.getString("msg"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CommentsListBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Cached child views of one comment row, including the nested sub-comment list.
     */
    class MyViewHolder {
        ImageView iv_face;
        TextView tv_name;
        CollapsibleTextView tv_content;
        TextView tv_time;
        TextView tv_delete;
        TextView comments_del_tv;
        LinearLayout reply_bottom;
        LinearLayout ll_comment_praise;
        NoScrollListView nlv_comment_list;
    }
}
