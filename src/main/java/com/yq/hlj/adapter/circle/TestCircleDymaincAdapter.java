/*
 * Draws each circle dynamic: author, text with emoticons, pictures, time, praise names and
 * comments, and sets up its buttons. Ownership is checked against the signed-in user's wkId. That
 * check shows the delete link, marks the user's own praise and decides whether tapping a comment
 * deletes it or replies. A delete goes through a confirm dialog, the circle API, the local
 * database and the backing list, then the adapter redraws. The three empty *Action methods do
 * nothing here and are meant to be overridden by a subclass to handle commenting, replying and
 * praising.
 */
package com.yq.hlj.adapter.circle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DateUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.bean.circle.bean.NeighborCircleCom;
import com.yq.hlj.bean.circle.bean.NeighborCircleContent;
import com.yq.hlj.bean.circle.bean.NeighborCirclePraise;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.db.circle.CommentAndReplayDBHelper;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.MessagePicturesLayout;
import com.yq.yh.R;

import org.json.JSONObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Circle dynamics with their pictures, praises and comments. Deleting one's own dynamic or comment
 * is done here; commenting, replying and praising are handed to the host through the *Action methods.
 */
public class TestCircleDymaincAdapter extends ArrayAdapter<NeighborCircleBean> {
    private final Context context;
    private final int resource;
    /**
     * The same list given to super. removeDeleted removes from it, so the count and items
     * ArrayAdapter reports stay in step.
     */
    private final List<NeighborCircleBean> objects;
    /**
     * Read in getView, so a change shows only after the next redraw.
     */
    private boolean showActions = true;

    public TestCircleDymaincAdapter(Context context, int resource, List<NeighborCircleBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.objects = objects;
    }

    /** Whether the comment and praise buttons show (false where the host does not handle them). */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
    }

    /** The user wants to comment on the dynamic; y is the id of the view tapped. */
    public void commentAction(String dynamicId, int y) {
    }

    /** The user praises the dynamic (type 0) or takes his praise back (type 1). */
    public void praiseAction(String dynamicId, int type) {
    }

    /** The user wants to reply to the comment replayId, written by replayName. */
    public void replayCommentAction(String dynamicId, String replayId, String replayName) {
    }

    /**
     * Reads the signed-in user's id on every call, so each ownership check uses the current user.
     */
    private static String myWkId() {
        return BaseApplication.getAuser().getWkId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        final NeighborCircleBean bean = objects.get(position);
        ImageView faceIv = (ImageView) convertView.findViewById(R.id.circle_face_iv);
        ImageLoader.getInstance().displayImage(UrlUtil.getImageDisplayUrl(context, bean.getPicUrl()), faceIv,
                RoundedBitmapDisplayerUtil.getAvatarDisplayImageOptions(context, faceIv));
        ((TextView) convertView.findViewById(R.id.circle_name_tv)).setText(bean.getName());
        TextView contentTv = (TextView) convertView.findViewById(R.id.circle_content_tv);
        // Empty text hides the view and also clears text left over from a reused row.
        contentTv.setVisibility(TextUtils.isEmpty(bean.getContent()) ? View.GONE : View.VISIBLE);
        contentTv.setText(TextUtils.isEmpty(bean.getContent()) ? "" : SmileUtils.getSmiledText(context, bean.getContent()));
        // Each picture link goes through UrlUtil, keeping its order. A null list gives the layout
        // an empty list.
        List<String> pics = new ArrayList<>();
        if (bean.getNeighborCircleContents() != null) {
            for (NeighborCircleContent content : bean.getNeighborCircleContents()) {
                pics.add(UrlUtil.getImageDisplayUrl(context, content.getPicUrl()));
            }
        }
        ((MessagePicturesLayout) convertView.findViewById(R.id.circle_pics)).set(pics);
        ((TextView) convertView.findViewById(R.id.circle_time_tv)).setText(
                DateUtil.getDynamicFormateDateByDate(new Date(bean.getCreateTime())));

        TextView deleteTv = (TextView) convertView.findViewById(R.id.circle_delete_tv);
        // The delete link shows only on the signed-in user's own dynamics.
        deleteTv.setVisibility(myWkId().equals(bean.getWkId()) ? View.VISIBLE : View.GONE);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null comment tells confirm to delete the whole dynamic.
                confirm(R.string.circle_delete_dynamic_confirm, bean, null);
            }
        });

        // Looked up once per draw. The click listener below captures it, so the action sent
        // matches what the row shows.
        final NeighborCirclePraise myPraise = findMyPraise(bean);
        TextView praiseTv = (TextView) convertView.findViewById(R.id.praiseTv);
        praiseTv.setText(myPraise == null ? R.string.circle_praise : R.string.circle_unpraise);
        praiseTv.setCompoundDrawablesWithIntrinsicBounds(myPraise == null ? R.drawable.zan_off_img : R.drawable.zan_on_img, 0, 0, 0);
        praiseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 when the user has not praised yet and 1 when the user's praise is there
                // and is being taken back.
                praiseAction(bean.getId(), myPraise == null ? 0 : 1);
            }
        });
        TextView commentTv = (TextView) convertView.findViewById(R.id.commentTv);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentAction(bean.getId(), v.getId());
            }
        });
        // Hides or shows both action buttons together. Their listeners stay set either way.
        praiseTv.setVisibility(showActions ? View.VISIBLE : View.GONE);
        commentTv.setVisibility(showActions ? View.VISIBLE : View.GONE);

        TextView praiseNamesTv = (TextView) convertView.findViewById(R.id.circle_praise_names_tv);
        List<NeighborCirclePraise> praises = bean.getNeighborCirclePraises();
        // A null or empty list hides the names. The text is built whenever the list exists; for
        // example, names A and B show as the heart followed by A，B.
        praiseNamesTv.setVisibility(praises == null || praises.isEmpty() ? View.GONE : View.VISIBLE);
        if (praises != null) {
            List<String> names = new ArrayList<>();
            for (NeighborCirclePraise praise : praises) {
                names.add(praise.getName());
            }
            praiseNamesTv.setText("♥ " + TextUtils.join("，", names));
        }

        LinearLayout commentsLl = (LinearLayout) convertView.findViewById(R.id.circle_comments_ll);
        // A reused row still holds the previous dynamic's comment views, so they are removed
        // before new ones are added.
        commentsLl.removeAllViews();
        if (bean.getNeighborCircleComs() != null) {
            for (final NeighborCircleCom com : bean.getNeighborCircleComs()) {
                TextView comTv = (TextView) LayoutInflater.from(context).inflate(R.layout.circle_comment_item, commentsLl, false);
                // Builds the commenter's name, then the reply label and the replied-to name if
                // there is one, then a colon and the text with emoticons.
                SpannableStringBuilder text = new SpannableStringBuilder(com.getName());
                if (!TextUtils.isEmpty(com.getReplyName())) {
                    text.append(context.getString(R.string.circle_reply_to)).append(com.getReplyName());
                }
                text.append("：").append(SmileUtils.getSmiledText(context, com.getText()));
                comTv.setText(text);
                comTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping one's own comment offers to delete it. Tapping anyone else's
                        // comment starts a reply to that comment.
                        if (myWkId().equals(com.getComId())) {
                            confirm(R.string.circle_delete_comment_confirm, bean, com);
                        } else {
                            replayCommentAction(bean.getId(), com.getId(), com.getName());
                        }
                    }
                });
                commentsLl.addView(comTv);
            }
        }
        // Hidden when no comment view was added.
        commentsLl.setVisibility(commentsLl.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Returns the first praise whose ZId equals the signed-in user's id, or null.
     */
    private NeighborCirclePraise findMyPraise(NeighborCircleBean bean) {
        if (bean.getNeighborCirclePraises() != null) {
            for (NeighborCirclePraise praise : bean.getNeighborCirclePraises()) {
                if (myWkId().equals(praise.getZId())) {
                    return praise;
                }
            }
        }
        return null;
    }

    /** Asks, then deletes the dynamic (com null) or its comment com on the server and here. */
    private void confirm(int message, final NeighborCircleBean bean, final NeighborCircleCom com) {
        new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(R.string.circle_cancel, null)
                .setPositiveButton(R.string.circle_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Type 1 deletes the dynamic and sends an empty comment id. Type 3 deletes
                        // the given comment by its id.
                        CircleApi.CircleDel(context, bean.getId(), com == null ? 1 : 3, com == null ? "" : com.getId(), new IApiCallBack() {
                            @Override
                            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                                // An errorCode of -1 or no response body shows the access-failure
                                // text. A body whose errorcode is not "00" shows the server's msg.
                                // Only "00" removes the item locally.
                                if (errorCode == -1 || response == null) {
                                    ToastUtil.showToast(context, context.getString(R.string.fail_access));
                                } else if (!"00".equals(response.optString("errorcode"))) {
                                    ToastUtil.showToast(context, response.optString("msg"));
                                } else {
                                    removeDeleted(bean, com);
                                }
                            }
                        });
                    }
                }).show();
    }

    private void removeDeleted(NeighborCircleBean bean, NeighborCircleCom com) {
        // The database row is deleted first. If that throws SQLException, the removal from the
        // list is skipped and the exception is printed, but the redraw still runs.
        try {
            if (com == null) {
                CircleDBHelper.getInstance(context).deleteCirlce(bean.getId());
                objects.remove(bean);
            } else {
                CommentAndReplayDBHelper.getInstance(context).deleteById(com.getId());
                // Removes the comment from the dynamic's own comment list, which getView rebuilds
                // the comment views from.
                bean.getNeighborCircleComs().remove(com);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
}
