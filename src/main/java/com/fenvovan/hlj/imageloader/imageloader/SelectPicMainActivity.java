/*
 * Lets the user pick pictures from the gallery. onCreate reads every image path from the media
 * store into paths, newest first, and a grid adapter draws them. Tapping a cell adds its path to
 * chosen or takes it out. chosen is capped at maxCount and keeps the order of the taps. Each tap
 * redraws the grid, so chosen cells get their frame, and updates the count on the done label. Done
 * returns chosen only when it is not empty, while back finishes without setting a result.
 */
package com.fenvovan.hlj.imageloader.imageloader;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovan.hlj.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yq.hlj.ui.BaseActivity;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks up to "maxCount" pictures from the device's gallery. Returns RESULT_OK with the chosen file
 * paths under "data" (in the order chosen) and the caller's "viewHolderID" given back.
 */
public class SelectPicMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Every image path from the media store, filled once in onCreate before the adapter is set.
     * Grid positions index straight into this list.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Selected paths in the order they were tapped, returned as the result. Removing a path moves
     * the later ones forward.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private int maxCount;
    private TextView mTvDone;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_pic_main);
        changeStatusBarColor();
        // A missing, zero or negative extra becomes 1, so the cap is never below one. For example,
        // 0 or -3 gives 1, and 9 stays 9.
        maxCount = Math.max(1, getIntent().getIntExtra("maxCount", 1));
        // Runs before the empty-state view and the adapter are set up, since both read paths.
        loadPaths();
        findViewById(R.id.ll_back).setOnClickListener(this);
        mTvDone = (TextView) findViewById(R.id.tv_done);
        mTvDone.setOnClickListener(this);
        findViewById(R.id.tv_no_pic).setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
        GridView grid = (GridView) findViewById(R.id.gv_pics);
        adapter = new PicAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(paths.get(position));
            }
        });
        // Shows a count of 0 against maxCount before anything is tapped.
        showCount();
    }

    private void loadPaths() {
        // Only the file path column is asked for, so column 0 in the loop is that path. Rows come
        // newest-added first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves paths empty, so the no-picture view shows and the grid has no
        // cells.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void choose(String path) {
        // Tapping a path that is already chosen always removes it, even at the cap. A new path is
        // added only while fewer than maxCount are chosen. Otherwise a toast naming the limit
        // shows and the selection does not change.
        if (chosen.contains(path)) {
            chosen.remove(path);
        } else if (chosen.size() < maxCount) {
            chosen.add(path);
        } else {
            ToastUtil.showToast(context, "最多选择" + maxCount + "张图片");
        }
        // Redraws every cell so the frame of the tapped cell appears or goes away.
        adapter.notifyDataSetChanged();
        showCount();
    }

    private void showCount() {
        mTvDone.setText("完成(" + chosen.size() + "/" + maxCount + ")");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_done:
                if (chosen.isEmpty()) {
                    ToastUtil.showToast(context, "请选择图片");
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra("data", chosen);
                // Sends back the caller's viewHolderID, or 0 if none was given, so the caller can
                // tell which of its views asked for pictures.
                data.putExtra("viewHolderID", getIntent().getIntExtra("viewHolderID", 0));
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    private class PicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(context);
                // Square cells, each a third of the screen width. Sizing and scaling are set only
                // when a new view is made, and reused views keep them.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = paths.get(position);
            ImageLoader.getInstance().displayImage("file://" + path, image);
            // A chosen picture is framed in the theme colour.
            int pad = chosen.contains(path) ? 8 : 0;
            image.setPadding(pad, pad, pad, pad);
            // Padding and background are set for every cell, chosen or not, because a reused view
            // may still carry the frame of the path it showed before.
            image.setBackgroundResource(chosen.contains(path) ? R.color.app_theme_color : android.R.color.transparent);
            return image;
        }
    }
}
