/*
 * Renders a travel note's detail as a list of rows, one per DetailItem, where each item's type_sig
 * string picks what the recycled row shows: plain text, a network image, a place line or a time
 * line. Picture rows load through the shared ImageLoader and are resized once loaded. Tapping a
 * picture opens ImagePagerActivity over the whole urlList, starting at that item's picture index.
 * The public save methods store the bitmap in a field first, and createFile then compresses that
 * field to a PNG and adds it to the MediaStore, so saving has to go through one of them.
 */
package com.yq.hlj.adapter.Travel;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvovan.hlj.imagebrowse.image.ImagePagerActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.RoundedBitmapDisplayerUtil;
import com.yq.hlj.bean.travel.TravelNotesDetailModel;
import com.yq.hlj.util.DensityUtils;
import com.yq.hlj.util.DisplayUtil;
import com.yq.hlj.util.UrlUtil;
import com.yq.yh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelNotesDetailAdapter extends BaseAdapter {
    ImageLoader imageLoader = ImageLoader.getInstance();
    private int phoneWith ;
    private Context context;
    /**
     * Number of pictures in the note; the picture click handler opens the pager only when this is
     * positive.
     */
    private int picNumCount;
    /**
     * Every image URL of the note, passed whole to the pager; each DetailItem's getPicIndex picks
     * the starting page within it.
     */
    private String[] urlList;
    private String[] items = new String[] { "发送给朋友", "保存到手机" };
    /**
     * Set by saveOthersBitmap or saveOthersBitmapCache just before createFile reads it, so the two
     * calls must happen in that order on the same thread.
     */
    private Bitmap bitmap;
    private ArrayList<TravelNotesDetailModel.DetailItem> detailItems = new ArrayList<TravelNotesDetailModel.DetailItem>();

    public TravelNotesDetailAdapter(Context context, int phoneWith, int picNumCount, String[] urlList, ArrayList<TravelNotesDetailModel.DetailItem> detailItems) {
        this.context = context;
        this.detailItems = detailItems;
        this.urlList = urlList;
        this.picNumCount = picNumCount;
        this.phoneWith = phoneWith;
    }

    @Override
    public int getCount() {
        return detailItems.size();
    }

    @Override
    public Object getItem(int position) {
        return detailItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Converts dp to pixels by scaling with the screen density and adding 0.5 before truncation to
     * round, e.g. 24dp at density 2.75 gives 66.0 + 0.5, which truncates to 66.
     */
    public int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.e("dev_user",detailItems.size()+"个");
        // View-holder pattern: lookups happen only when a row is first inflated, and recycled rows
        // reuse the holder kept in the view's tag.
        MyViewHolder myViewHolder;
        if (convertView == null) {
            myViewHolder = new MyViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.travel_notes_detail_list_item, null);
            myViewHolder.netWorkImageView = (ImageView) convertView.findViewById(R.id.netWorkImageView);
            myViewHolder.textView = (TextView) convertView.findViewById(R.id.textView);
            myViewHolder.message_ll = (LinearLayout) convertView.findViewById(R.id.message_ll);
            myViewHolder.img = (ImageView) convertView.findViewById(R.id.detail_message_img);
            myViewHolder.text = (TextView) convertView.findViewById(R.id.detail_message_txt);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }

	      /*文字显示*/
        if ("0".equals(detailItems.get(position).getType_sig())) {
            myViewHolder.textView.setText(detailItems.get(position).getContent());
            myViewHolder.textView.setVisibility(View.VISIBLE);
            myViewHolder.netWorkImageView.setVisibility(View.GONE);
            myViewHolder.message_ll.setVisibility(View.GONE);
        } else if ("1".equals(detailItems.get(position).getType_sig())) {

            myViewHolder.textView.setVisibility(View.GONE);
            myViewHolder.netWorkImageView.setVisibility(View.VISIBLE);
            myViewHolder.message_ll.setVisibility(View.GONE);
            imageLoader.displayImage(UrlUtil.getImageDisplayUrl(context, detailItems.get(position).getContent()),myViewHolder.netWorkImageView, RoundedBitmapDisplayerUtil.getDisplayImageOptions(), new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Sizes the ImageView to the screen width minus 24dp and derives the height
                    // from the bitmap's aspect ratio, e.g. an 800x600 image on a 1080px screen
                    // where 24dp is 72px gives width 1008 and height 1008 / 1.333 = 756.
                    if (loadedImage != null) {

                        int width = loadedImage.getWidth();
                        int height = loadedImage.getHeight();
                        float whRatio = width / (float)height;

                        int imgWidth = DisplayUtil.getScreenWidth(context) - DensityUtils.dip2px(context, 24);
                        int imgHeight = (int)(imgWidth / whRatio);

                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        layoutParams.height = imgHeight;
                        layoutParams.width = imgWidth;
                        view.setLayoutParams(layoutParams);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        } else if ("2".equals(detailItems.get(position).getType_sig())) {
            myViewHolder.textView.setVisibility(View.GONE);
            myViewHolder.netWorkImageView.setVisibility(View.GONE);
            myViewHolder.message_ll.setVisibility(View.VISIBLE);
            myViewHolder.img.setImageResource(R.drawable.item_place_img);
            // Place text has its embedded longitude and latitude tags stripped before display.
            myViewHolder.text.setText(stringMatcher(detailItems.get(position).getContent()));
        } else if ("3".equals(detailItems.get(position).getType_sig())) {
            myViewHolder.textView.setVisibility(View.GONE);
            myViewHolder.netWorkImageView.setVisibility(View.GONE);
            myViewHolder.message_ll.setVisibility(View.VISIBLE);
            myViewHolder.img.setImageResource(R.drawable.item_time_img);
            myViewHolder.text.setText(detailItems.get(position).getContent());
        }

	      /*点击查看大图*/
        myViewHolder.netWorkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailItems != null && picNumCount > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("image_index", detailItems.get(position).getPicIndex());
                    bundle.putStringArray("image_urls", urlList);
                    bundle.putString("id", "");
                    IntentUtil.startActivity(context, ImagePagerActivity.class, bundle);
                }
            }
        });
        return convertView;
    }

    // 去掉longitude、latitude标签
    public String stringMatcher(String str) {
        Matcher matcher = Pattern.compile("\\[longitude\\].*?\\[\\/longitude\\]").matcher(str);
        while (matcher.find()) {
            String uri = matcher.group();
            str = str.replace(uri, "");
            Log.i("longitude", uri);
        }
        matcher = Pattern.compile("\\[latitude\\].*?\\[\\/latitude\\]").matcher(str);
        while (matcher.find()) {
            String uri = matcher.group();
            str = str.replace(uri, "");
            Log.i("latitude", uri);
        }
        return str;
    }

    class MyViewHolder {
        ImageView netWorkImageView;
        TextView textView;
        LinearLayout message_ll;
        ImageView img;
        TextView text;
    }

    /**
     * Logs the current item count, then refreshes the list as usual.
     */
    @Override
    public void notifyDataSetChanged() {
        Log.e("dev_user",detailItems.size()+"个");
        super.notifyDataSetChanged();
    }
    /**
     * 保存图像到sdcard 文件目录
     */
    public boolean saveOthersBitmap(Bitmap map) {
        this.bitmap = map;
        File ff = new File(getFileDir(), getFileName());
        return createFile(ff);
    }

    /**
     * 保存图像到sdcard 缓存目录
     */
    public File saveOthersBitmapCache(Bitmap map) {
        this.bitmap = map;
        File ff = new File(getDiskCacheDir(), getFileName());
        if (!createFile(ff)) {
            ff = null;
        }
        return ff;
    }

    /**
     * Returns false if creating, compressing or closing the file throws; the finally block closes
     * the stream again, which is harmless after a normal close. A failure while adding the
     * MediaStore row is only printed and still returns true, because the PNG already exists.
     */
    private Boolean createFile(File f) {
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e1) {
            e1.printStackTrace();
            return false;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        try {
            // Adds a MediaStore image row pointing at the file path, so the picture appears in the
            // device's image collection.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.DATA, f.getPath());
            ContentResolver cr = context.getContentResolver();
            cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public String getFileName() {
        // Names files by the current millisecond; two saves in the same millisecond get the same
        // name, and the second overwrites the first.
        return "export" + System.currentTimeMillis() + ".png";
    }

    /**
     * External directory for saved images, created along with any missing parents on first use.
     */
    private File getFileDir() {
        File file = new File(Environment.getExternalStorageDirectory() + "/sampleco/hlj/file");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @SuppressLint("NewApi")
    public String getDiskCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            cachePath = externalCacheDir != null ? externalCacheDir.getPath() : context.getCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

}
