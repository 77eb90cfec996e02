/*
 * Builds a set of share posters, each with a generated code image stamped in its lower-right
 * corner, shows them in a manually paged banner, and lets the user share or save the current one.
 * Depending on the isNoCarInsure extra, onCreate either takes the passed shareUrl as the link or
 * first fetches share content to get it; both paths then call getPosters. The poster list goes to
 * initImage, which builds the code bitmap from mLink and loads the posters one after another
 * through createImage and nextImage, merging each into images. After the last load the dialog
 * closes and initBanner shows the images, and page tracks the selected index for the share and
 * save actions.
 */
package com.yq.hlj.ui.invited;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.android.dialog.SweetAlertDialog;
import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.yq.hlj.bean.Share.Share;
import com.yq.hlj.bean.Share.ShareResponse;
import com.yq.hlj.bean.poster.PosterBean;
import com.yq.hlj.bean.poster.PosterItemBean;
import com.yq.hlj.http.share.ShareApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.BaseActivity;
import com.yq.hlj.util.GlideImageLoader;
import com.yq.hlj.util.ImageUtil;
import com.yq.hlj.util.ShareUtils;
import com.yq.yh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 分享海报界面
 */
public class InvitePosterActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout mLlBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ll_share_poster)
    LinearLayout mLlSharePoster;
    @BindView(R.id.ll_download_poster)
    LinearLayout mLlDownloadPoster;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.banner)
    Banner mBanner;
    private SweetAlertDialog mDialog;
    /**
     * Holds the merged posters in load order; the banner, the arrows and the share and save
     * actions all index into it.
     */
    List<Bitmap> images = new ArrayList<>();
    /**
     * Index of the poster being loaded, advanced by nextImage; it is separate from page, which
     * follows the banner.
     */
    private int position = 0;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    /**
     * Poster type passed to ShareApi.getPoster; stays -1 when the extra is absent.
     */
    private int pType = -1;
    private Bitmap mQrCodePic;
    /**
     * Text passed to ImageUtil.generateBitmap for the code image; it must be set before initImage
     * runs, either from shareUrl in onCreate or from the first share item in getShareData.
     */
    private String mLink;
    private String shareUrl = "";
    private boolean isNoCarInsure = false;
    private int page = 0;//当前页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_invite_poster);
        ButterKnife.bind(this);
        changeStatusBarColor();
        // Each extra is read only when present, so the field defaults apply otherwise.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isNoCarInsure")) {
            isNoCarInsure = getIntent().getExtras().getBoolean("isNoCarInsure");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("pType")) {
            pType = getIntent().getExtras().getInt("pType");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("shareUrl")) {
            shareUrl = getIntent().getExtras().getString("shareUrl");
        }

        mDialog = new SweetAlertDialog(context);
        // On this path the dialog is shown here because getPosters does not show it; on the other
        // path getShareData shows it.
        if (isNoCarInsure) {
            mLink = shareUrl;
            mDialog.setMessage("获取分享数据...");
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.show();
            getPosters();
        } else {
            getShareData();
        }
    }

    private void initImage(final List<PosterItemBean> list) {
        // The 150 by 150 bitmap is built once and reused for every poster.
        mQrCodePic = ImageUtil.generateBitmap(mLink, 150, 150);
        if (list != null && list.size() > 0) {
            position = 0;
            createImage(list);
        } else {
            ToastUtil.showToast(context, "暂无海报");
            mDialog.dismiss();
        }
        // The bottom bar is shown whether or not any poster came back.
        mLlBottom.setVisibility(View.VISIBLE);
    }

    /**
     * Loads one poster at a time rather than all at once, so images stays in list order; each
     * load, whether it succeeds or fails, hands on to nextImage.
     */
    private void createImage(final List<PosterItemBean> list) {
        if (position < list.size()) {
            // The target size comes from the banner's current width and height.
            Glide.with(mContext).load(list.get(position).getUrl2x()).asBitmap().into(new SimpleTarget<Bitmap>(mBanner.getWidth(), mBanner.getHeight()) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    try {
                        // Each loaded poster is merged with the same code bitmap before nextImage
                        // continues the chain.
                        images.add(InvitePosterActivity.add2Bitmap(bitmap, mQrCodePic));
                        nextImage(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // A poster that fails to load is skipped, so images can hold fewer entries
                    // than list.
                    nextImage(list);
                }
            });
        }
    }

    /** Goes on to the next poster, or shows the banner after the last one. */
    private void nextImage(List<PosterItemBean> list) {
        position++;
        if (position < list.size()) {
            createImage(list);
        } else {
            // The dialog closes only here, after the last poster, so it stays up over the whole
            // chain of loads.
            mDialog.dismiss();
            initBanner();
        }
    }

    /**
     * 获取分享内容
     */
    private void getShareData() {
        mDialog.setMessage("获取分享数据...");
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        ShareApi.getShareContent(context, "优和分享", BaseApplication.getAuser().getWkId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObjectResult, int responseCode) {
                // On success only the first item's link is taken and poster loading starts, and
                // the dialog stays open into getPosters.
                if (responseCode != -1) {
                    try {
                        ShareResponse responseBean = FastJsonUtil.parseObject(jsonObjectResult.toString(), ShareResponse.class);
                        if (responseBean != null && responseBean.isSuccess() && responseBean.getResponse() != null && responseBean.getResponse().getItem() != null
                                && responseBean.getResponse().getItem().size() > 0) {
                            Share share = responseBean.getResponse().getItem().get(0);
                            mLink = share.getLink();
                            getPosters();
                        } else {
                            // An unsuccessful or empty response just closes the dialog, with no
                            // toast and no poster loading.
                            mDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDialog.dismiss();
                        ToastUtil.showToast(context, "获取分享数据失败");
                    }
                } else {
                    mDialog.dismiss();
                    ToastUtil.showToast(context, "获取分享数据失败");
                }
            }
        });
    }

    /**
     * 获取海报
     */
    private void getPosters() {
        // Every failure branch closes the dialog; on success, closing it is left to initImage or
        // nextImage.
        ShareApi.getPoster(context, pType, new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObjectResult, int responseCode) {
                if (responseCode != -1) {
                    try {
                        PosterBean responseBean = FastJsonUtil.parseObject(jsonObjectResult.toString(), PosterBean.class);
                        if (responseBean != null && responseBean.isSuccess()) {
                            // The item list may be null or empty; initImage handles both by
                            // showing the no-posters toast.
                            initImage(responseBean.getResponse().getItem());
                        } else {
                            mDialog.dismiss();
                            ToastUtil.showToast(context, "获取数据失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mDialog.dismiss();
                    }
                } else {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Gives the banner the merged bitmaps and turns auto-play off, so only the arrows and swipes
     * change pages; start is called after all the setters.
     */
    private void initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(1);
        //设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        mBanner.setImages(images);
        //设置轮播动画
        mBanner.setBannerAnimation(Transformer.DepthPage);
        //关闭自动轮播
        mBanner.isAutoPlay(false);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();

        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // page is the index into images that share and save use.
                page = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.ll_share_poster, R.id.ll_download_poster, R.id.iv_left, R.id.iv_right, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_share_poster:
                // Without storage permission, the share runs from the grant callback instead; a
                // denial does nothing.
                if (!PermissionsUtil.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            try {
                                // Reading images at page throws if no poster was built, and the
                                // catch turns that into a toast.
                                ShareUtils.getShareInstance().postShareImg(context, images.get(page));
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(context, "获取分享海报失败");
                            }
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

                } else {
                    try {
                        ShareUtils.getShareInstance().postShareImg(context, images.get(page));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, "获取分享海报失败");
                    }
                }
                break;
            case R.id.ll_download_poster:
                if (!PermissionsUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionsUtil.requestPermission(context, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            // After the grant the handler calls itself with the download view, so
                            // this time it takes the else branch and saves.
                            onViewClicked(mLlDownloadPoster);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            ToastUtil.showToast(context, "保存失败");
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                } else {
                    //海报尚未生成时无可保存的图片
                    if (page >= images.size()) {
                        ToastUtil.showToast(context, "保存失败");
                        break;
                    }
                    mDialog.setMessage("正在保存图片...");
                    mDialog.show();
                    // The bitmap is read on the UI thread before the worker starts, so the save
                    // uses this poster even if page changes meanwhile.
                    final Bitmap bitmap = images.get(page);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The file is written off the main thread; the dialog and toast are
                            // then updated back on the UI thread.
                            final Boolean isSuccess = saveOthersBitmap(bitmap);
                            //在主线程里更新ui
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mDialog.dismiss();
                                    if (isSuccess) {
                                        ToastUtil.showToast(context, "保存成功");
                                    } else {
                                        ToastUtil.showToast(context, "保存失败");
                                    }
                                }
                            });
                        }
                    }).start();
                }
                break;
            case R.id.iv_left:
                // The arrows treat banner items as numbered 1 to images.size() and wrap: with 3
                // posters, left from item 1 goes to 3 and right from item 3 goes to 1.
                mBanner.toPostion((mBanner.getCurrentItem() > 1 ? mBanner.getCurrentItem() - 1 : images.size()));
                break;
            case R.id.iv_right:
                mBanner.toPostion((mBanner.getCurrentItem() < images.size() ? mBanner.getCurrentItem() + 1 : 1));
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /**
     * 保存到本地图片
     */
    public boolean saveOthersBitmap(Bitmap bmp) {
        // Each save creates a new file in getFileDir named by getFileName, so repeated saves do
        // not overwrite one another.
        File file = new File(getFileDir(), getFileName());
        return createFile(file, bmp);
    }

    private Boolean createFile(File file, Bitmap bmp) {
        try {
            // Any failure while creating, compressing or closing the file returns false before the
            // media store is touched.
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value 100 does not change the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Registering the file with the media store makes it visible to gallery apps; a failure
        // here is only printed, and the method still returns true.
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, new Date().getTime());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            ContentResolver cr = getApplication().getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * @return 用当前时间给取得的图片命名
     */
    public String getFileName() {
        // The name is "export", then the current millisecond count, then ".png".
        return "export" + System.currentTimeMillis() + ".png";
    }

    private File getFileDir() {
        // The directory is created under the external storage root when it does not exist yet.
        File dir = new File(Environment.getExternalStorageDirectory() + "/appvendor/hlj/file");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * 获取大致的需要截屏的图片
     */
    private Bitmap getCutBitmap(View viewToCut) throws Exception {
        // Captures the whole window from the decor view's drawing cache and crops it to the
        // rectangle that viewToCut occupies on screen; it returns null when the cache bitmap is
        // null.
        View viewScreen = this.getWindow().getDecorView();
        viewScreen.setDrawingCacheEnabled(true);
        viewScreen.buildDrawingCache();
        Bitmap ret = viewScreen.getDrawingCache();
        if (ret != null) {
            int outWidth = viewToCut.getWidth();
            int outHeight = viewToCut.getHeight();
            int[] arrayPosLocal = new int[2];
            viewToCut.getLocationOnScreen(arrayPosLocal);
            ret = Bitmap.createBitmap(ret, arrayPosLocal[0], arrayPosLocal[1],
                    outWidth, outHeight);
        }
        viewToCut.setDrawingCacheEnabled(false);
        return ret;
    }

    /**
     * 两张Bitmap合并为一张（二维码合并到背景图）
     */
    public static Bitmap add2Bitmap(Bitmap bitmapBackground, Bitmap bitmapForeground) {
        //背景图片
        int mWidth = bitmapBackground.getWidth();
        int mHeight = bitmapBackground.getHeight();
        //新建一个相同大小的Bitmap
        Bitmap mBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mBitmap);
        //画背景
        canvas.drawBitmap(bitmapBackground, 0, 0, null);
        //画前景（右下角）
        canvas.drawBitmap(bitmapForeground, mWidth - bitmapForeground.getWidth(), mHeight - bitmapForeground.getHeight(), null);
        return mBitmap;
    }
}
