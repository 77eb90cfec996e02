/*
 * Shows one travel note, fetched by the id from the launching intent, in a single ListView: a
 * header with author, title, cover and counts, then the note's detail items, then its first page
 * of comments, all kept in objectList. initData parses the detail response, fills the header and
 * appends the detail items, then calls initCommentsData, which appends the comments.
 * detailLastIndex and commentStartIndex record where each part ends or starts, so the comment
 * button can jump there. Like, browse and comment figures live in fields that go back as result
 * extras when the screen closes by back key or back button. Edit and delete run through
 * startActivityForResult and finish in onActivityResult, and a long press on the cover offers
 * forwarding or saving the picture as a PNG.
 */
package com.yq.hzd.ui.travel;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.other.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weavey.loading.lib.LoadingLayout;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.Travel.TravelDetailObjectAdapter;
import com.yq.hlj.bean.chat.CardExt;
import com.yq.hlj.bean.travel.CommentsListBean;
import com.yq.hlj.bean.travel.CommentsResponseBean;
import com.yq.hlj.bean.travel.TravelNotesDetailModel;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.hlj.util.ShareUtils;
import com.yq.hlj.util.UrlUtil;
import com.yq.hlj.view.CommentsEditView;
import com.yq.yh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the one click listener for the toolbar, header and bottom-bar views; onClick dispatches
 * on the view id.
 */
public class TravelNotesDetailActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Note id from the "id" extra; every TravelApi call, the comment editor and the share card's
     * objId use it.
     */
    private String id;
    /**
     * Starts from the "creater" extra and is overwritten by the response's creator, which initData
     * compares with the signed-in user to show edit and delete.
     */
    private String creater;
    private Context context;
    /**
     * Like state, 0 for not liked and 1 for liked; setImageResource and the like-button branch act
     * only on these two values.
     */
    private int praise;
    private int praise_count;// 点赞数
    private int browse_count;// 浏览数
    private int commentCount;// 评论数

    private ImageView like_btn, coverPhoto, imageViewZan;
    private SelectableRoundedImageView imageViewHead;
    private LoadingLayout loadingLayout;
    private TextView textViewName, textViewTitle, textViewTime, textViewZan,
            textViewLook, browse_count_tv, title, comments_count, like_count;
    private TextView tv_travel, tv_food, tv_banner;// 游途才女 美食达人 banner活动
    private LinearLayout ll_back, ll_share, ll_edit, ll_del;
    /**
     * Shared parser for detail responses; initCommentsData builds its own instance instead.
     */
    private Gson gon = new Gson();
    private RelativeLayout bottom_ll;
    private TextView comments_ll;
    private ImageView comment_img;
    /**
     * Replaced by the parsed response in initData. Edit, delete, share and the author jump all
     * read item 0 of it, so they depend on a finished load.
     */
    private TravelNotesDetailModel travelNotesDetailModel = new TravelNotesDetailModel();
    private ListView listView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Times of the last two title-bar taps, compared in onClick to detect a double tap.
     */
    private long mCurTime;
    private long mLastTime;
    private RelativeLayout top_ll;
    /**
     * Display width in pixels, handed to the detail adapter.
     */
    private int phoneWith;
    private String coverPicUrl;
    /**
     * Cover picture taken on long press; createFile compresses this field, not its own arguments.
     */
    private Bitmap bitmap;
    private String headImage;
    /**
     * Request code for the delete confirmation dialog.
     */
    private final int EXIT_CODE = 100;
    /**
     * Result code sent back to the caller after a successful delete.
     */
    private final int DELETE_CODE = 1000;
    /**
     * Request code for the edit screen.
     */
    private final int EDIT_CODE = 101;
    private Boolean carInsuer = false;
    private int picNumCount = 0;// 标记总共含有几张图片
    /**
     * Raw content of each picture detail item, in list order; its first entry is the share picture
     * fallback.
     */
    private List<String> picList = new ArrayList<String>();
    /**
     * Order matters: showPhoto treats choice 0 as forward and 1 as save.
     */
    private String[] items = {"发送给朋友", "保存到手机"};
    /**
     * Display URLs built from picList in the same order, so a detail item's picIndex indexes this
     * array.
     */
    private String[] urlList;
    private Button buyInsureBtn;
    private TravelDetailObjectAdapter objectAdapter;
    private int detailLastIndex = 0;// 攻略最后一条索引
    /**
     * Stays -1 until a comment page with at least one entry arrives.
     */
    private int commentStartIndex = -1;// 评论第一条索引
    /**
     * Set when the item's from_where is non-empty; a true value blocks the jump to the author's
     * page.
     */
    private Boolean userIsNull = false;// 作者是否是一句话用户
    private int beforeJumpIndex = 0;// 跳转到评论之前的位置
    private Boolean isJumpComments = false;// 标记是否跳转到评论位置
    private Boolean jumpAfterComments = false;// Jump once the refreshed comments arrive

    /**
     * Parsed detail items, kept so refreshComments can rebuild objectList without them being
     * fetched again.
     */
    private List<TravelNotesDetailModel.DetailItem> detailItems = new ArrayList<TravelNotesDetailModel.DetailItem>();
    /**
     * Latest comment page; its size decides whether the comment button jumps to comments or to the
     * last detail item.
     */
    private List<CommentsListBean> item = new ArrayList<CommentsListBean>();
    /**
     * Adapter data: detail items first, comments after. The stored indexes assume this order.
     */
    private List<Object> objectList = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before setContentView, which is why the title feature is
        // set first.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_travel_notes_detail);
        changeStatusBarColor();

        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        // Stays in the loading state until initData's callback sets Success, Error or No_Network.
        loadingLayout.setStatus(LoadingLayout.Loading);
        // A reload clears objectList, picList and picNumCount, then calls initData again.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadingLayout.setStatus(LoadingLayout.Loading);
                objectList.clear();
                picList.clear();
                picNumCount = 0;
                initData();
            }
        });
        // Assigned before findView, because findView starts initData and its callbacks use
        // context.
        context = this;
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        phoneWith = wm.getDefaultDisplay().getWidth();
        // getBundle must precede findView: findView reads carInsuer, and the initData it starts
        // needs id.
        getBundle();
        findView();
        // Wires the listeners after the first request is already in flight.
        initView();
    }

    /**
     * Absent extras leave the field defaults, so praise stays 0, carInsuer false and id null.
     */
    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("praise")) {
                praise = getIntent().getIntExtra("praise", -1);
            }

            if (bundle.containsKey("id")) {
                id = getIntent().getStringExtra("id");
            }
            if (bundle.containsKey("creater")) {
                creater = bundle.getString("creater");
            }
            if (bundle.containsKey("headImage")) {
                headImage = getIntent().getStringExtra("headImage");
            }
            if (bundle.containsKey("carInsuer")) {
                carInsuer = getIntent().getBooleanExtra("carInsuer", false);
            }
        }
        // Logs the like state taken from the intent, before the server value replaces it.
        Log.i("praise", praise + " ");
    }

    /**
     * Binds the toolbar and bottom-bar views, inflates the list header, footer and activity
     * layout, and starts the first load.
     */
    private void findView() {
        title = (TextView) findViewById(R.id.title);
        bottom_ll = (RelativeLayout) findViewById(R.id.bottom_ll);
        like_btn = (ImageView) findViewById(R.id.like_btn);
        comments_ll = (TextView) findViewById(R.id.comments_ll);
        comments_count = (TextView) findViewById(R.id.comments_count);
        like_count = (TextView) findViewById(R.id.like_count);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        top_ll = (RelativeLayout) findViewById(R.id.title_ll);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_del = (LinearLayout) findViewById(R.id.ll_del);

        listView = (ListView) findViewById(R.id.listView);
        View view = LayoutInflater.from(TravelNotesDetailActivity.this).inflate(
                R.layout.head_view_travel_notes_detail, null);
        View footview = LayoutInflater.from(TravelNotesDetailActivity.this).inflate(
                R.layout.travel_comments_list_bottom_layout, null);
        View carViews = LayoutInflater.from(TravelNotesDetailActivity.this).inflate(
                R.layout.my_travel_foot_layout, null);
        // The buy button comes from the inflated activity layout and is shown only in the
        // carInsuer mode below.
        buyInsureBtn = (Button) carViews.findViewById(R.id.buyInsureBtn);
        title.setText("详情");
        // In carInsuer mode the title reads as an activity page and the buy button appears;
        // setBottomLayout hides the comment bar in the same mode.
        if (carInsuer) {
            title.setText("活动详情");
            buyInsureBtn.setVisibility(View.VISIBLE);
        }
        browse_count_tv = (TextView) view.findViewById(R.id.browse_count_tv);
        textViewName = (TextView) view.findViewById(R.id.textViewName);
        textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        textViewZan = (TextView) view.findViewById(R.id.textViewZan);
        textViewLook = (TextView) view.findViewById(R.id.textViewLook);

        imageViewHead = (SelectableRoundedImageView) view
                .findViewById(R.id.imageViewHead);
        imageViewZan = (ImageView) view.findViewById(R.id.imageViewZan);
        coverPhoto = (ImageView) view.findViewById(R.id.imageView);
        tv_banner = (TextView) view.findViewById(R.id.tv_banner);
        tv_travel = (TextView) view.findViewById(R.id.tv_travel);
        tv_food = (TextView) view.findViewById(R.id.tv_food);
        listView.setSelected(true);
        // Header and footer are attached before initData's callback calls setAdapter; the header
        // shifts every item's list position by one.
        listView.addHeaderView(view);
        listView.addFooterView(footview);
        objectList.clear();
        // The load starts here, so its callback may run only after initView has wired the
        // listeners.
        initData();
    }

    private void initView() {
        top_ll.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_edit.setOnClickListener(this);
        ll_del.setOnClickListener(this);
        like_btn.setOnClickListener(this);
        imageViewZan.setOnClickListener(this);
        buyInsureBtn.setOnClickListener(this);

        // Shows the like icon from the intent's praise until the response replaces it.
        setImageResource();
        textViewName.setOnClickListener(this);
        imageViewHead.setOnClickListener(this);
        comments_ll.setOnClickListener(this);
        comment_img.setOnClickListener(this);

        // Cover long press: captures the shown picture and opens the forward/save dialog.
        coverPhoto.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The picture shown; without one, both save actions in showPhoto report failure.
                bitmap = coverPhoto.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) coverPhoto.getDrawable()).getBitmap() : null;
                showPhoto();

                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Records where the list came to rest, so a second tap on the comment button
                    // returns there.
                    beforeJumpIndex = listView.getFirstVisiblePosition();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        //当底部为车险单页时
        setBottomLayout();
    }

    // 设置底部评论布局
    private void setBottomLayout() {
        // The comment bar is hidden for carInsuer pages and shown otherwise.
        if (carInsuer) {
            bottom_ll.setVisibility(View.GONE);
        } else {
            bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    // 发布评论后刷新评论数据
    public void refreshComments(){
        // Rebuilds objectList from detailItems only, dropping the old comments, since
        // initCommentsData appends rather than replaces.
        objectList.clear();
        objectList.addAll(detailItems);
        // Tells initCommentsData's callback to scroll to the comments once they arrive.
        jumpAfterComments = true;
        initCommentsData();
        // A second, separate detail request only refreshes the comment badge; the two responses
        // may arrive in either order.
        updataCommentsCount();
    }

    /**
     * Values other than 0 and 1 leave the icon as it is.
     */
    private void setImageResource() {
        if (praise == 0) {
            like_btn.setImageResource(R.drawable.like_off_img);
        } else if (praise == 1) {
            like_btn.setImageResource(R.drawable.like_on_img);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key returns the same four extras as the back button with RESULT_OK; "review_count"
        // carries the like count.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("has_praised", praise);
            intent.putExtra("review_count", praise_count);
            intent.putExtra("browse_count", browse_count);
            intent.putExtra("comment_count", commentCount);
            this.setResult(RESULT_OK, intent);
            this.finish();
            return true;
        }
        return false;
    }

    /**
     * 查看封面大图
     */
    private void lookCoverPhoto() {
        // Opens the image pager with only the cover's display URL.
        final String[] url = {UrlUtil.getImageDisplayUrl(context, coverPicUrl)};
        Bundle bundle = new Bundle();
        bundle.putInt("image_index", 1);
        bundle.putStringArray("image_urls", url);
        bundle.putString("id", "");
        IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);
    }

    /**
     * Two-choice dialog for the captured cover bitmap; both choices write it as a PNG through
     * createFile.
     */
    public void showPhoto() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                switch (which) {
                    case 0:
                        // Forwarding writes to the cache directory and starts the forward screen
                        // only if the file exists; otherwise nothing visible happens.
                        File file = saveOthersBitmapCache(bitmap);
                        Bundle bundle = new Bundle();
                        if (file != null && file.exists()) {
                            bundle.putString("imgFileAbsolutePath", file.getAbsolutePath());
                            Intent intent = new Intent("com.yq.yh.ForwardMessageActivity");
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                        break;
                    case 1:
                        // Saving writes to the public folder from getFileDir and toasts success or
                        // failure.
                        Boolean isSuccess = saveOthersBitmap(bitmap);
                        if (isSuccess) {
                            ToastUtil.showToast(context, "保存成功");
                        } else {
                            ToastUtil.showToast(context, "保存失败");
                        }
                        break;
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        // Branches read item 0 of the model and only work after a successful load.
        switch (v.getId()) {
            case R.id.ll_share:
                // 分享
                shareHandle();
                break;
            case R.id.ll_back:
                Intent intent = new Intent();
                intent.putExtra("has_praised", praise);
                intent.putExtra("review_count", praise_count);
                intent.putExtra("browse_count", browse_count);
                intent.putExtra("comment_count", commentCount);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.title_ll:
                // Double-tap check: with taps at 1000 and 1250 ms the gap is 250, under 300, so
                // the list scrolls to the top. A first tap compares against 0 and never matches.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    listView.setSelection(0);
                    return;
                }
                break;
            case R.id.ll_edit:
                // Sends the loaded model and isReCommit to the edit screen; a RESULT_OK return is
                // handled under EDIT_CODE.
                Intent editIntent = new Intent(context, CreateTravelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", travelNotesDetailModel.getResponse()
                        .getItem().get(0).getId());
                bundle.putBoolean("isReCommit", true);
                bundle.putSerializable("travelNotesDetailModel",
                        travelNotesDetailModel);
                editIntent.putExtras(bundle);
                startActivityForResult(editIntent, EDIT_CODE);
                break;
            case R.id.ll_del:
                // Only asks for confirmation; the delete request is sent in onActivityResult after
                // a RESULT_OK from this dialog.
                startActivityForResult(new Intent(this,
                                com.yq.hlj.hx.chatuidemo.activity.AlertDialog.class).putExtra("titleIsCancel", true)
                                .putExtra("msg", "确认是否删除？").putExtra("cancel", true),
                        EXIT_CODE);
                break;
            case R.id.imageView:
                lookCoverPhoto();
                break;
            case R.id.imageViewHead:
                // Skipped for authors with a from_where value, who have no user page to open.
                if(!userIsNull) {
                    PageJumplUtil.getInstance(this).toUserDetailActivity(
                            travelNotesDetailModel.getResponse().getItem()
                                    .get(0).getCreater());
                }
                break;
            case R.id.textViewName:
                if(!userIsNull) {
                    PageJumplUtil.getInstance(this).toUserDetailActivity(
                            travelNotesDetailModel.getResponse().getItem()
                                    .get(0).getCreater());
                }
                break;
            case R.id.comment_img:
                // Toggle: the first tap jumps to the first comment, or to the last detail item if
                // there are none; the next tap returns to beforeJumpIndex, which is 0 until the
                // list has scrolled and stopped.
                if(!isJumpComments) {
                    if(item.size()>0) {//有评论时才跳转到评论
                        jumpToComment(commentStartIndex);//初始第一条评论作为跳转位置
                    }else{
                        //当没有评论 跳转到攻略最后一条
                        jumpToComment(detailLastIndex);
                    }
                    isJumpComments = true;
                }else{
                    jumpToComment(beforeJumpIndex);
                    isJumpComments = false;
                }
                break;
            // praise is flipped before the request finishes. The callback restores it unless the
            // request succeeds, so setImageResource and the result extras match the server.
            case R.id.like_btn:
                // PraiseHandle(0) asks to like and PraiseHandle(1) to unlike; the icon changes
                // only when the request succeeds.
                if (praise == 0) {
                    PraiseHandle(0);
                    praise = 1;
                } else if (praise == 1) {
                    PraiseHandle(1);
                    praise = 0;
                }
                break;
            case R.id.comments_ll:
                // Opens the comment editor for this note at the bottom of the window, with the
                // screen resizing for the keyboard.
                CommentsEditView editView = new CommentsEditView(this, id);
                editView.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                editView.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                editView.showAtLocation(this.getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    private void jumpToComment(int jumpStartPoint){
        // getCount stays 0 until initData sets the adapter, so jumps before then do nothing;
        // afterwards it includes the header and footer.
        if (listView.getCount() > 0){
            listView.setSelection(jumpStartPoint);
        }
    }

    /**
     * 分享
     */
    private void shareHandle() {
        // Shares only once a response with at least one item has loaded.
        if (travelNotesDetailModel.getResponse() != null&&travelNotesDetailModel.getResponse().getItem().size()>0) {
            String picUrl1 = travelNotesDetailModel.getResponse().getItem()
                    .get(0).getThumbnail();
            // The cover thumbnail is preferred; with no cover the first raw picture path is used,
            // and with neither the picture is an empty string.
            String picUrl2 = "";
            if (picList != null && picList.size() > 0) {
                picUrl2 = picList.get(0);// 游记详情网络图片
            }

            if (TextUtils.isEmpty(picUrl1)) {
                picUrl1 = picUrl2;
            }

            // Card type 3 with the note's category, title and id.
            CardExt cardExt = new CardExt();
            cardExt.setType(3);
            cardExt.setCategary_cn(travelNotesDetailModel.getResponse()
                    .getItem().get(0).getCategary_cn());
            cardExt.setCategary(travelNotesDetailModel.getResponse().getItem()
                    .get(0).getCategary());
            cardExt.setName(travelNotesDetailModel.getResponse().getItem()
                    .get(0).getTitle());
            cardExt.setObjId(id);
            cardExt.setPic(picUrl1);

            ShareUtils.getShareInstance().postShare(this, "游记攻略详情",
                    travelNotesDetailModel != null ? travelNotesDetailModel
                            .getResponse().getItem().get(0).getId() : "", cardExt,
                    "游记");
        }
    }

    /**
     * 标签设置
     */
    private void setTagView(int is_banner, int category, String categaryCn) {
        // Category 99 shows the text on the banner tag and any other value on the travel tag; the
        // food tag is always hidden.
        if (category == 99) {
            tv_banner.setText(categaryCn);
            tv_banner.setVisibility(View.VISIBLE);
            tv_travel.setVisibility(View.GONE);
            tv_food.setVisibility(View.GONE);
        } else {
            tv_travel.setText(categaryCn);
            tv_banner.setVisibility(View.GONE);
            tv_travel.setVisibility(View.VISIBLE);
            tv_food.setVisibility(View.GONE);
        }
    }

    /**
     * 点赞
     */
    private void PraiseHandle(final int handle) {
        // handle is 0 to like or 1 to unlike. onClick has already flipped praise, so the callback
        // first puts back the pre-click value.
        TravelApi.handleTravelNotes(context, id, handle, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                praise = handle;
                if (errorCode != -1) {
                    try {
                        // Any other errorcode, or a parse exception, keeps the pre-click praise
                        // and the unchanged icon.
                        if ("00".equals(response.getString("errorcode"))) {
                            // Success example: praise 0, a click sends handle 0, the count goes
                            // from 4 to 5, praise becomes 1 and the badge shows 5.
                            praise = handle == 0 ? 1 : 0;
                            if (handle == 0)// 赞
                                praise_count += 1;
                            else if (handle == 1)// 取消赞
                                praise_count -= 1;
                            // The badge hides when the count drops to 0.
                            if (praise_count > 0) {
                                like_count.setVisibility(View.VISIBLE);
                            } else {
                                like_count.setVisibility(View.GONE);
                            }
                            like_count.setText(String.valueOf(praise_count));
                            ToastUtil.showToast(context,
                                    response.getString("msg"));
                            setImageResource();
                            // Result extras are set now, so any later finish already carries the
                            // new like state.
                            Intent intent = new Intent();
                            intent.putExtra("has_praised", praise);
                            intent.putExtra("review_count", praise_count);
                            intent.putExtra("browse_count", browse_count);
                            intent.putExtra("comment_count", commentCount);
                            setResult(RESULT_OK, intent);
                        } else {
                            ToastUtil.showToast(context, "操作失败，请稍后重试");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(context, "操作失败，请稍后重试");
                }
            }
        });
    }

    /**
     * 更新评论数
     */
    private void updataCommentsCount() {
        // Refetches the whole detail only to read comment_count.
        TravelApi.getTravelNotesDetail(this, id, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                if (errorCode != -1) {
                    try {
                        TravelNotesDetailModel notesDetailModel = gon.fromJson(response.toString(), new TypeToken<TravelNotesDetailModel>() {
                        }.getType());
                        TravelNotesDetailModel.Item item = notesDetailModel.getResponse().getItem().get(0);

                        commentCount = item.getComment_count();
                        // Unlike initData, this also hides the badge when the count reaches 0.
                        if (item.getComment_count() > 0) {
                            comments_count.setText(String.valueOf(item
                                    .getComment_count()));
                            comments_count.setVisibility(View.VISIBLE);
                        } else {
                            comments_count.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.i("comments", "解析异常");
                    }
                }
            }
        });
    }


    private void initData() {
        // Main load. A network failure (-1) shows No_Network, whose reload listener resets the
        // lists and calls this again. A parse failure shows Error, and success shows Success.
        TravelApi.getTravelNotesDetail(this, id, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                if (errorCode != -1) {// 没有网络异常
                    try {
                        travelNotesDetailModel = gon
                                .fromJson(
                                        response.toString(),
                                        new TypeToken<TravelNotesDetailModel>() {
                                        }.getType());
                        // Only item 0 is read; an empty item list throws here and ends in the
                        // Error state.
                        TravelNotesDetailModel.Item item = travelNotesDetailModel.getResponse().getItem().get(0);
                        if (item.getCategary() == 99) {
                            title.setText("活动详情");
                        }
                        creater = item.getCreater();
                        browse_count = item.getBrowse_count();
                        // The "N次浏览" label is written only for counts above 0; textViewLook always
                        // gets the number.
                        if (browse_count > 0)
                            browse_count_tv
                                    .setText(String.format("%s次浏览",
                                            String.valueOf(browse_count)));
                        textViewLook.setText(String.valueOf(browse_count));

                        commentCount = item.getComment_count();
                        // The badge is only made visible here, never hidden; updataCommentsCount
                        // handles the zero case.
                        if (item.getComment_count() > 0) {
                            comments_count.setText(String.valueOf(item
                                    .getComment_count()));
                            comments_count.setVisibility(View.VISIBLE);
                        }
                        // The signed-in user's WkId matched against the creator decides owner
                        // mode: title hidden, edit and delete shown.
                        if (BaseApplication.getAuser().getWkId().equals(creater)) {
                            title.setVisibility(View.GONE);
                            ll_edit.setVisibility(View.VISIBLE);
                            ll_del.setVisibility(View.VISIBLE);
                        } else {
                            title.setVisibility(View.VISIBLE);
                            ll_edit.setVisibility(View.GONE);
                            ll_del.setVisibility(View.GONE);
                        }
                        headImage = item.getCreater_head();
                        ImageLoader.getInstance().displayImage(
                                UrlUtil.getImageDisplayUrl(context, headImage),
                                imageViewHead,
                                RoundedBitmapDisplayerUtil
                                        .getAvatarDisplayImageOptions(context,
                                                imageViewHead));
                        textViewTitle.setText(item.getTitle());
                        textViewName.setText(item.getCreater_cn());

                        textViewZan.setText(String.valueOf(item
                                .getReview_count()));
                        if (item.getReview_count() > 0) {
                            like_count.setText(String.valueOf(item.getReview_count()));
                            like_count.setVisibility(View.VISIBLE);
                        }
                        // The server's count and like state replace the values from the intent.
                        praise_count = item.getReview_count();
                        praise = item.getHas_praised();
                        setImageResource();
                        coverPicUrl = item.getThumbnail();
                        // An empty thumbnail hides the cover view instead of loading an image.
                        if (!TextUtils.isEmpty(coverPicUrl)) {
                            imageLoader.displayImage(UrlUtil.getImageDisplayUrl(
                                            context, coverPicUrl),
                                    coverPhoto, RoundedBitmapDisplayerUtil
                                            .getDefaultDisplayImageOptions(
                                                    context, coverPhoto));
                            coverPhoto.setVisibility(View.VISIBLE);
                        } else {
                            coverPhoto.setVisibility(View.GONE);
                        }
                        textViewTime.setVisibility(View.VISIBLE);
                        textViewTime.setText(DateUtil.getTravelTime(new Date(item.getLast_updated())));
                        // 判断用户信息是否是一句话用户，不是是添加跳转方法
                        userIsNull = !TextUtils.isEmpty(item.getFrom_where());

                        // The JSON round trip turns the tour strategy info into typed DetailItem
                        // objects.
                        detailItems = gon.fromJson(gon.toJson(item.getTourStrategyInfo()), new TypeToken<ArrayList<TravelNotesDetailModel.DetailItem>>() {
                        }.getType());
                        // objectList holds these same DetailItem objects, so the picIndex values
                        // set below still reach the adapter.
                        objectList.addAll(detailItems);
                        // Positions include the list header. With one header, an empty detail
                        // list gives 0 here, and with comments present commentStartIndex becomes 1.
                        detailLastIndex = detailItems.size() - 1 + listView.getHeaderViewsCount();
                        // Numbers picture items in order: types "0","1","0","1" give items 1 and 3
                        // picIndex 0 and 1, picList two entries and picNumCount 2.
                        int picHtIndex = 0;
                        for (int i = 0; i < detailItems.size(); i++) {
                            if ("1".equals(detailItems.get(i).getType_sig())) {
                                detailItems.get(i).setPicIndex(picHtIndex);
                                picHtIndex++;

                                picNumCount++;
                                picList.add(detailItems.get(i).getContent());
                            }
                        }
                        // With no pictures urlList is not rebuilt and keeps its earlier value,
                        // null on a first load.
                        if (picList != null && picList.size() > 0) {
                            urlList = new String[picList.size()];
                            for (int i = 0; i < picList.size(); i++) {
                                urlList[i] = UrlUtil.getImageDisplayUrl(context, picList.get(i));
                            }
                        }

                        String cs = gon.toJson(item.getTourStrategyInfo());
                        Log.e("TravelNotesDetail", cs + item.getTourStrategyInfo().toString() + item.getTourStrategyInfo().size()
                                + "个");
                        // A new adapter for each load; initCommentsData later appends to
                        // objectList and notifies this adapter.
                        objectAdapter = new TravelDetailObjectAdapter(context, phoneWith,
                                picNumCount, urlList, objectList);
                        listView.setAdapter(objectAdapter);
                        objectAdapter.notifyDataSetChanged();

                        // A null or empty category name becomes "", so the tag shows blank text.
                        String categaryCn = TextUtils.isEmpty(item.getCategary_cn()) ? "" : item.getCategary_cn();
                        setTagView(item.getIs_banner(), item.getCategary(), categaryCn);

                        loadingLayout.setStatus(LoadingLayout.Success);
                    } catch (Exception e) {
                        loadingLayout.setStatus(LoadingLayout.Error);
                        ToastUtil.showToast(context, "解析错误");
                    }
                    //获取评论数据
                    initCommentsData();
                } else {
                    // No network: the layout offers reload and a toast explains.
                    loadingLayout.setStatus(LoadingLayout.No_Network);
                    Toast.makeText(TravelNotesDetailActivity.this, "网络异常，请检查您的网络",
                            Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    // 获取评论数据
    private void initCommentsData(){
        // Fetches comment page 0. Callers must reset objectList first, because this appends the
        // comments to whatever it already holds.
        TravelApi.getCommentsList(context, id, 0, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response,
                                    int errorCode) {
                if (errorCode != -1) {// 没有网络异常
                    try {
                        // A local parser that shadows the field of the same name.
                        Gson gon = new Gson();
                        CommentsResponseBean responseBean = gon.fromJson(response.toString(), new TypeToken<CommentsResponseBean>() {
                        }.getType());
                        if(responseBean!=null&&responseBean.isSuccess()){
                            // Replaces the stored page so the jump logic sees only the latest
                            // comments.
                            item.clear();
                            item.addAll(responseBean.getResponse().getItem());
                            // Comments are appended after the detail items. For example, with one
                            // header, 5 detail items give detailLastIndex 5 and commentStartIndex 6.
                            objectList.addAll(item);
                            objectAdapter.notifyDataSetChanged();
                            // With no comments commentStartIndex keeps its old value, and the
                            // button falls back to detailLastIndex.
                            if(item.size()>0)
                                commentStartIndex = detailLastIndex+1;
                            // Consumed once per refreshComments call, so later loads do not jump
                            // again.
                            if (jumpAfterComments) {
                                jumpAfterComments = false;
                                jumpToComment(item.size() > 0 ? commentStartIndex : detailLastIndex);
                            }
                        }else{
                            ToastUtil.showToast(context,"获取评论数据失败");
                        }
                    } catch (Exception e) {
                        Log.i("comment", "评论数据解析失败");
                    }
                }else{
                    ToastUtil.showToast(context,"获取数据失败，请检查网络");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored; super still runs for every request.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case EXIT_CODE: {
                    // Deletes by item 0's id; on errorcode "00" the screen finishes with
                    // DELETE_CODE.
                    TravelApi.deleteTravelNotes(this, travelNotesDetailModel
                            .getResponse().getItem().get(0).getId(),
                            new IApiCallBack() {
                                @Override
                                public void onGetResult(String requestUrl,
                                                        JSONObject response, int errorCode) {
                                    if (errorCode != -1) {// 没有网络异常
                                        try {
                                            // A response without errorcode throws JSONException,
                                            // which is only printed, so no toast appears.
                                            if ("00".equals(response.getString("errorcode"))) {
                                                Toast.makeText(context, "删除成功",
                                                        Toast.LENGTH_SHORT).show();
                                                setResult(DELETE_CODE);
                                                finish();
                                            } else {
                                                Toast.makeText(context, "删除失败",
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        Toast.makeText(context, "网络异常，请检查您的网络",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
                break;
                case EDIT_CODE:
                    // The list reloads (1002) and shows the edited note.
                    setResult(1002);
                    finish();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Base64 text becomes a bitmap, or null when decoding throws; decodeByteArray itself gives
     * null for bytes that are not an image.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Saves into the public folder under a time-stamped name and returns createFile's result.
     */
    public boolean saveOthersBitmap(Bitmap bitmap) {
        File f = new File(getFileDir(), getFileName());

        return createFile(f);
    }

    /**
     * Writes into the cache directory; returns the file on success and null otherwise.
     */
    public File saveOthersBitmapCache(Bitmap bitmap) {
        File f = new File(getDiskCacheDir(), getFileName());

        if (createFile(f)) {
            return f;
        } else {
            return null;
        }
    }

    /**
     * Writes the bitmap field to f as PNG, then registers the file with MediaStore. It returns
     * false only when the write fails, for example a null bitmap throwing in compress.
     */
    private Boolean createFile(File f) {
        FileOutputStream fOut = null;
        try {
            // createNewFile returns false for an existing file; the stream below opens it anyway
            // and overwrites it.
            f.createNewFile();
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing again in finally releases the stream when the write failed part way; a
            // second close of a closed FileOutputStream does nothing.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Adds a MediaStore row with the file path so gallery apps list it; a failure here is
        // printed and the result stays true.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, f.getPath());

            ContentResolver cr = getApplication().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Name from the current time in milliseconds, e.g. 1234 gives "export1234.png"; two saves in
     * the same millisecond get the same name.
     */
    public String getFileName() {
        return "export" + System.currentTimeMillis() + ".png";
    }

    private File getFileDir() {
        // Fixed folder under external storage, created on first use.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/acmesoft/hlj/file");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @SuppressLint("NewApi")
    public String getDiskCacheDir() {
        final String cachePath;
        // External cache when storage is mounted or not removable, falling back to internal cache
        // if getExternalCacheDir returns null; otherwise internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = getExternalCacheDir();
            cachePath = externalCacheDir != null ? externalCacheDir.getPath() : getCacheDir().getPath();
        } else {
            cachePath = getCacheDir().getPath();
        }

        return cachePath;
    }
}
