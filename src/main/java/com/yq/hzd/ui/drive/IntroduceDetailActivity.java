/*
 * Edits an ordered list of text and picture blocks in a DragListView, where an EditDetailBean of
 * type 0 holds text and one of type 1 holds a picture. The list starts from an InforDetailsBean
 * passed in under "InforDetails". Picture picks, camera shots, crop results and text edits come
 * back through onActivityResult, and each one appends to or changes mData, notifies the adapter
 * and calls ListViewHeight to choose between the inline add footer and the bottom bar. Text is
 * created or edited in HZDEditActivity, and the shared position field tells an EDIT_TEXT result
 * which block to overwrite. Save returns the whole list in a new InforDetailsBean as the activity
 * result.
 */
package com.yq.hzd.ui.drive;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.draglistview.DragListAdapter;
import com.yq.hlj.bean.drive.DriveDetailBean;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforDetailsBean;
import com.yq.hlj.popwindow.SelectPicPopupWindow;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.util.ContentUriToFileUriUtil;
import com.yq.hlj.view.DragListView;
import com.yq.yh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IntroduceDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private LinearLayout bom_add_text;
    private LinearLayout bom_add_pic;
    private TextView save;

    private Context context;

    private RelativeLayout introduce_details;
    private ScrollView scrollView;
    private LinearLayout picLin;
    private LinearLayout textLin;
    private LinearLayout to_add_lin;
    private LinearLayout goneBottom;
    private RelativeLayout relayour;
    /**
     * Display height in pixels, read once in onCreate and converted to dp by ListViewHeight.
     */
    private int windowHeight;
    private ListView listView;
    /**
     * Footer inflated into to_add_lin that holds the inline add-picture and add-text buttons;
     * ListViewHeight hides it whenever goneBottom is shown, and the reverse.
     */
    View view;

    private DragListAdapter mAdapter;
    private DragListView draglistview;

    private List<DriveDetailBean> detailBean = new ArrayList<>();
    private List<String> picList = new ArrayList<>();

    private SelectPicPopupWindow menuWindow;
    /**
     * Request codes: FROM_TUKU, FROM_CAMERA and FROM_JIANQIE are 1 to 3, and SELECT_PHOTO,
     * CREATE_TEXT and EDIT_TEXT are 101, 1000 and 1001, so onActivityResult can tell every source
     * apart.
     */
    private final static int FROM_TUKU = 1;//选择图库标志
    private static final int FROM_CAMERA = 2;//选择相机标志
    private static final int FROM_JIANQIE = 3;//选择剪切标志
    /**
     * Fixed name of the camera output file in the external storage root, so every camera request
     * targets the same path.
     */
    private static final String IMAGE_FILE_NAME = "drive.jpg";
    private final int SELECT_PHOTO = 101;
    private File file;
    /**
     * Holds only the latest camera file, because it is cleared before each add.
     */
    private List<File> files = new ArrayList<>();

    private final int CREATE_TEXT = 1000;
    private final int EDIT_TEXT = 1001;
    /**
     * Blocks shown by the drag list; the adapter is built on this same list, so changes here
     * appear after notifyDataSetChanged.
     */
    private List<EditDetailBean> mData = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent extra: an absent extra makes it null, which initData
     * handles by starting with one empty text block.
     */
    private InforDetailsBean saveBean = new InforDetailsBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_details_introduce_layout);
        changeStatusBarColor();
        this.context = this;
        WindowManager wm = getWindowManager();
        windowHeight = wm.getDefaultDisplay().getHeight();

        // If the value under the key has another type, the cast throws, the exception is swallowed
        // and the empty default bean stays in place.
        try {
            saveBean = (InforDetailsBean) getIntent().getSerializableExtra("InforDetails");
        } catch (Exception e) {
        }

        initView();
        initData();
        setListener();
    }


    private void initView() {

        // relayour and introduce_details are both looked up from the same id and refer to the same
        // view.
        relayour = (RelativeLayout) findViewById(R.id.introduce_details);
        introduce_details = (RelativeLayout) findViewById(R.id.introduce_details);
        introduce_details.requestDisallowInterceptTouchEvent(true);
        to_add_lin = (LinearLayout) findViewById(R.id.to_add_lin);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        view = LayoutInflater.from(context).inflate(R.layout.details_introduce_footlayout, null);
        // The footer is inserted at child index 1, so to_add_lin needs at least one child already
        // in its layout for this call to succeed.
        to_add_lin.addView(view, 1);
        picLin = (LinearLayout) view.findViewById(R.id.add_pic);
        textLin = (LinearLayout) view.findViewById(R.id.add_text);

        back = (LinearLayout) findViewById(R.id.ll_back);
        save = (TextView) findViewById(R.id.save);


        draglistview = (DragListView) findViewById((R.id.other_drag_list));
        mAdapter = new DragListAdapter(context, mData);
        draglistview.setAdapter(mAdapter);

        goneBottom = (LinearLayout) findViewById(R.id.goneBottom);

        bom_add_pic = (LinearLayout) findViewById(R.id.bom_add_pic);
        bom_add_text = (LinearLayout) findViewById(R.id.bom_add_text);
    }

    private void setListener() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);

        picLin.setOnClickListener(this);
        textLin.setOnClickListener(this);

        bom_add_pic.setOnClickListener(this);
        bom_add_text.setOnClickListener(this);

        // Only text blocks open the editor; the tapped index is stored in position so that the
        // EDIT_TEXT result replaces that block's content.
        draglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mData.get(i).getType() == 0) {
                    position = i;
                    String value = mData.get(i).getContent().toString();
                    Intent mIntent = new Intent(IntroduceDetailActivity.this, HZDEditActivity.class);
                    mIntent.putExtra("value", value);
                    mIntent.putExtra("drive", true);
                    startActivityForResult(mIntent, EDIT_TEXT);

                }
            }
        });

    }

    /**
     * Index of the text block being edited; set by a list tap or by the add-text button when an
     * empty text block exists, and read when the EDIT_TEXT result arrives.
     */
    private int position = 0;

    /**
     * 根据手机屏幕计算list高度
     */
    public void ListViewHeight() {
        // Estimates the list height as 80 dp per block plus two extra rows and compares it with
        // the screen height in dp; a 1920 px screen at density 3 gives 640 dp, so 6 blocks
        // ((6+2)*80 = 640) show the bottom bar and hide the footer, while 5 blocks (560) do the
        // reverse.
        if (mAdapter != null) {
            //listview一共有多少项
            int maxCount = mAdapter.getCount();
            //layout总高度
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds the pixel-to-dp result to the nearest whole
            // number.
            int layoutHeight = (int) ((float) windowHeight / scale + 0.5f);
            if ((maxCount + 2) * 80 >= layoutHeight) {

                goneBottom.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            } else {
                goneBottom.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            Log.i("AA", windowHeight + " ");
            Log.i("BB", (maxCount) * 80 + " ");
            Log.i("CC", layoutHeight + " ");
        }

    }

    /**
     * Copies the passed blocks into mData, or adds one empty text block when the bean is null or
     * holds no blocks, so the list never starts empty; the footer or bottom bar is then chosen for
     * that count.
     */
    public void initData() {
        if (saveBean != null) {
            if (saveBean.getInforDetails().size() > 0) {
                mData.addAll(saveBean.getInforDetails());
                mAdapter.notifyDataSetChanged();

            } else {
                EditDetailBean bean = new EditDetailBean();
                bean.setType(0);
                bean.setContent("");
                mData.add(bean);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            EditDetailBean bean = new EditDetailBean();
            bean.setType(0);
            bean.setContent("");
            mData.add(bean);
            mAdapter.notifyDataSetChanged();
        }

        ListViewHeight();

    }


    /**
     * Encodes the bitmap as lossless PNG and returns it as Base64 text; the crop result stores
     * this string as a picture block's content, while other picture blocks hold a file path.
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 将Bitmap压缩成PNG编码，质量为100%存储
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Writes the bitmap as a PNG into the external storage root, named by the current time down to
     * milliseconds, and returns that File.
     */
    public File saveMyBitmap(Bitmap bitName) {
        String path = Environment.getExternalStorageDirectory() + "/";
        SimpleDateFormat sFmt = new SimpleDateFormat("yyyyMMddhhmmssSSS");
        String timeString = sFmt.format(new Date());
        path += timeString + ".png";
        File f = new File(path);
        FileOutputStream fOut = null;
        try {
            f.createNewFile();
            fOut = new FileOutputStream(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bitName.compress(Bitmap.CompressFormat.PNG, 100, fOut);
        try {
            fOut.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return f;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The value -1 is Activity.RESULT_OK, so cancelled or failed results change nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case FROM_TUKU: {//相册

                    // The gallery Uri is turned into a file path by ContentUriToFileUriUtil, and
                    // that path becomes the content of a new picture block.
                    Uri uri = data.getData();
                    String filePath = ContentUriToFileUriUtil.getPath(this, uri);
                    EditDetailBean bean = new EditDetailBean();
                    bean.setType(1);
                    bean.setContent(filePath);
                    mData.add(bean);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();

                    break;
                }

                case FROM_CAMERA://照相

                    // The camera request named the fixed IMAGE_FILE_NAME file as its output, so
                    // that path is used as the picture content; without storage, a toast is shown
                    // and nothing is added.
                    if (SDCardTools.hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);

                        files.clear();
                        files.add(tempFile);
                        EditDetailBean bean1 = new EditDetailBean();
                        bean1.setType(1);
                        bean1.setContent(tempFile.toString());
                        mData.add(bean1);
                        mAdapter.notifyDataSetChanged();
                        ListViewHeight();

                    } else {
                        ToastUtil.showToast(context, "未找到存储卡，无法存储照片！");
                    }

                    break;
                case FROM_JIANQIE: {
                    // The crop result arrives as a Bitmap under "data" in the extras and is stored
                    // as Base64 text.
                    Bitmap bitmap = data.getExtras().getParcelable("data");
                    String img = convertIconToString(bitmap);
                    EditDetailBean bean2 = new EditDetailBean();
                    bean2.setType(1);
                    bean2.setContent(img);
                    mData.add(bean2);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                    break;
                }
                case SELECT_PHOTO: {
                    // The picker returns paths under "data", and each becomes its own picture
                    // block in the returned order, followed by a single notify and layout check; a
                    // missing or empty list adds nothing.
                    List<String> datas = data.getStringArrayListExtra("data");

                    if (datas != null && datas.size() > 0) {

                        for (int i = 0; i < datas.size(); i++) {
                            EditDetailBean bean2 = new EditDetailBean();
                            bean2.setType(1);
                            bean2.setContent(datas.get(i));
                            mData.add(bean2);
                        }
                        mAdapter.notifyDataSetChanged();
                        ListViewHeight();
                    }
                    break;
                }

                case CREATE_TEXT: {
                    //创建新的
                    EditDetailBean bean2 = new EditDetailBean();
                    bean2.setType(0);
                    // A new text block is appended holding the text returned under "value".
                    bean2.setContent(data.getStringExtra("value"));
                    mData.add(bean2);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                    break;
                }

                case EDIT_TEXT:
                    //修改
                    mData.get(position).setContent(data.getStringExtra("value"));
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                    break;

            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle args = null;
        int code = 0;
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bom_add_pic:
            case R.id.add_pic:
                args = new Bundle();
                // Asks the picker for at most 9 images per pick; the chosen paths come back under
                // SELECT_PHOTO.
                args.putInt("maxCount", 9);
                IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, SELECT_PHOTO, args);
                break;
            case R.id.bom_add_text:
            case R.id.add_text:
                // Defaults to creating a new block, but an empty text block is reused if one
                // exists: the loop keeps the last such index, so with blocks [text "a", picture,
                // empty text] position becomes 2 and the result edits that block instead of
                // appending.
                code = CREATE_TEXT;
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        EditDetailBean mBean = mData.get(i);
                        if ("".equals(mBean.getContent()) && mBean.getType() == 0) {
                            position = i;
                            code = EDIT_TEXT;
                        }
                    }
                } else {
                    code = CREATE_TEXT;
                }
                Intent intent = new Intent(this, HZDEditActivity.class);
                // The editor opens with an empty value even for EDIT_TEXT, which matches the
                // reused block, since only empty text blocks are reused.
                intent.putExtra("value", "");
                intent.putExtra("drive", true);
                startActivityForResult(intent, code);
                break;

            case R.id.save:
                // The current list goes back with RESULT_OK under the same "InforDetails" key that
                // onCreate reads.
                if (mData != null) {
                    Intent mIntent = new Intent();
                    InforDetailsBean bean = new InforDetailsBean();
                    bean.setInforDetails(mData);
                    mIntent.putExtra("InforDetails", bean);
                    setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "还未进行编辑！");
                }
                break;
        }
    }

    /**
     * Handles the two buttons of the photo pop-up, which is dismissed first: the camera path
     * targets the fixed file and returns FROM_CAMERA, and the gallery path asks for any image type
     * through ACTION_GET_CONTENT and returns FROM_TUKU.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo_1:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (SDCardTools.hasSdcard()) {
                        // Without storage, the camera intent still starts but carries no output
                        // path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }

                    startActivityForResult(intent, FROM_CAMERA);
                    break;
                case R.id.btn_pick_photo_1:
                    Intent intent1 = new Intent();
                    // 开启Pictures画面Type设定为image
                    intent1.setType("image/*");
                    // 使用Intent.ACTION_GET_CONTENT这个Action
                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(intent1, FROM_TUKU);

                    break;
                default:
                    break;
            }

        }
    };
}
