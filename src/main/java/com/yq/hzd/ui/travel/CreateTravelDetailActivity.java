/*
 * Edits an ordered list of detail entries (text, picture, place and time) for a free-travel item
 * and hands the finished list back to the caller. The list starts from an InforDetailsBean passed
 * in under "InforDetails", or from one empty text entry. Buttons launch the text editor, image
 * picker, map or date picker for a result, and onActivityResult appends or overwrites entries in
 * mData. mData is shared with DragListAdapter, so every change is followed by
 * notifyDataSetChanged, and usually by ListViewHeight to pick which row of add buttons shows. Save
 * returns the list under the same "InforDetails" key that getBundle reads.
 */
package com.yq.hzd.ui.travel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.imageloader.imageloader.SelectPicMainActivity;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.SDCardTools;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.draglistview.DragListAdapter;
import com.yq.hlj.bean.drive.EditDetailBean;
import com.yq.hlj.bean.drive.InforDetailsBean;
import com.yq.hlj.http.travel.TravelApi;
import com.yq.hlj.hx.chatuidemo.activity.AlertDialog;
import com.yq.hlj.hx.chatuidemo.activity.MapActivity;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.ui.me.myinfo.HZDEditActivity;
import com.yq.hlj.util.ContentUriToFileUriUtil;
import com.yq.hlj.util.DateTimePickDialogUtil;
import com.yq.hlj.view.DragListView;
import com.yq.yh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 创建自由行详情
 */
public class CreateTravelDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * There are two rows of add buttons: picLin, textLin, placeLin and timeLin sit in the inflated
     * footer view, and the bom_add_* buttons sit in the fixed goneBottom bar; onClick gives each
     * pair the same action.
     */
    private LinearLayout back, picLin,textLin,placeLin, bom_add_text, bom_add_pic, bom_add_place, bom_add_time,timeLin;
    private TextView save,save_data;

    private Context context;
    private DragListAdapter mAdapter;
    /**
     * The adapter is built over this same list object, so entries are only ever added to it or
     * changed in place. In this class, type 0 is text, 1 is a picture path or Base64 image, 2 is a
     * place and 3 is a formatted time.
     */
    private List<EditDetailBean> mData=new ArrayList<>();
    private DragListView draglistview;

    private LinearLayout goneBottom,to_add_lin;
    /**
     * The display height in pixels, read once in onCreate; ListViewHeight converts it to dp.
     */
    private int windowHeight;

    private final int PERMISSION_REQUEST_CODE = 10000;
    /**
     * CREATE_TEXT and EDIT_TEXT are request codes for HZDEditActivity: the first appends the
     * returned text and the second overwrites the entry at position. Every request code here
     * differs, because onActivityResult dispatches on one switch.
     */
    private final int CREATE_TEXT=1000;
    private final int EDIT_TEXT=1001;
    private static final int REQUEST_CODE_MAP = 4;
    /**
     * Index into mData of the text entry being edited. It is written just before an EDIT_TEXT
     * launch and read when that result arrives.
     */
    private int position;
    private static final int REQUESTCODE = 101;
    private static final int REQUEST_CODE_EXIT_WINDOW = 5;

    private static final String IMAGE_FILE_NAME = "drive.jpg";
    /**
     * Request codes for gallery, camera and crop results, each handled by its own case in
     * onActivityResult.
     */
    private static final int FROM_TUKU = 1;
    private static final int FROM_CAMERA = 2;
    private static final int FROM_JIANQIE = 3;
    /**
     * The details received from the caller when existing content is reopened; it stays null for a
     * new item.
     */
    private  InforDetailsBean  saveBean;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_create_travel_detail);
        changeStatusBarColor();
        context = this;

        WindowManager wm = getWindowManager();
        // This is read before initData, because initData calls ListViewHeight, which divides this
        // height by the screen density.
        windowHeight = wm.getDefaultDisplay().getHeight();
        // The order matters: initView creates mAdapter and the footer view, and initData and
        // ListViewHeight use both of them, so calling initData earlier would hit null fields.
        getBundle();
        initView();
        initData();
        setListener();
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The extra is cast straight to InforDetailsBean, so the caller must put a serializable
        // InforDetailsBean under this key.
        if ( bundle != null  && bundle.containsKey("InforDetails")){
            saveBean = (InforDetailsBean) getIntent().getSerializableExtra("InforDetails");
        }
    }

    public void initData(){
        if (saveBean != null){
            // The entries are copied into the existing mData rather than replacing the field,
            // because the adapter keeps a reference to this list.
            mData.addAll(saveBean.getInforDetails());
            mAdapter.notifyDataSetChanged();
        }else {
            // A new item starts with one empty text entry. The add-text buttons look for such an
            // entry and fill it in instead of appending another one.
            EditDetailBean bean = new EditDetailBean();
            bean.setType(0);
            bean.setContent("");
            mData.add(bean);
            mAdapter.notifyDataSetChanged();
        }
        ListViewHeight();
    }
    //添加一个时间条目
    private void setOneItemTime(){
        // save_data holds the time the date picker last wrote. Its text is copied into a new
        // type-3 entry, and nothing is added when the text is empty.
        if (!TextUtils.isEmpty(save_data.getText())){
            EditDetailBean bean = new EditDetailBean();
            bean.setType(3);
            bean.setContent(save_data.getText().toString());
            mData.add(bean);
            mAdapter.notifyDataSetChanged();
        }
    }
    private void initView() {
        RelativeLayout introduce_details=(RelativeLayout)findViewById(R.id.introduce_details);
        introduce_details.requestDisallowInterceptTouchEvent(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
         // The footer is inflated with no parent and inserted at child index 1 of to_add_lin.
         // ListViewHeight later hides or shows this view as a whole.
         view = LayoutInflater.from(context).inflate(R.layout.create_travel_detail_footlayout, null);

        to_add_lin=(LinearLayout)findViewById(R.id.to_add_lin) ;

        to_add_lin.addView(view,1);
        picLin=(LinearLayout)view.findViewById(R.id.add_pic);
        textLin=(LinearLayout)view.findViewById(R.id.add_text);
        placeLin=(LinearLayout)view.findViewById(R.id.add_place);
        timeLin=(LinearLayout)view.findViewById(R.id.add_time);
        save_data=(TextView)view.findViewById(R.id.save_data) ;
        // The current time is shown in the pattern "yyyy年MM月dd日 HH:mm", and time entries taken
        // from this field keep that text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault());
        save_data.setText(sdf.format(new Date()));
        back = (LinearLayout) findViewById(R.id.ll_back);
        save = (TextView)  findViewById(R.id.save);
        draglistview = (DragListView)findViewById(R.id.other_drag_list);
        // The adapter gets the mData list itself, so changes to mData show up after
        // notifyDataSetChanged.
        mAdapter = new DragListAdapter(context, mData);
        draglistview.setAdapter(mAdapter);

        //检测当前是否展示四个按钮的布局
        goneBottom=(LinearLayout)findViewById(R.id.goneBottom);

        bom_add_pic = (LinearLayout) findViewById(R.id.bom_add_pic);
        bom_add_text = (LinearLayout) findViewById(R.id.bom_add_text);
        bom_add_place = (LinearLayout) findViewById(R.id.bom_add_place);
        bom_add_time = (LinearLayout) findViewById(R.id.bom_add_time);

    }
    private void setListener() {
        back.setOnClickListener(this);
        save.setOnClickListener(this);

        picLin.setOnClickListener(this);
        textLin.setOnClickListener(this);
        placeLin.setOnClickListener(this);
        timeLin.setOnClickListener(this);

        bom_add_pic.setOnClickListener(this);
        bom_add_text.setOnClickListener(this);
        bom_add_place.setOnClickListener(this);
        bom_add_time.setOnClickListener(this);


        draglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                // Only text entries open the editor on a click. The clicked index is saved in
                // position, so that the EDIT_TEXT result overwrites this entry; the current text
                // goes out as "value".
                if (mData.get(pos).getType() == 0){
                    position=pos;
                    String value = mData.get(pos).getContent();
                    Intent intent = new Intent(CreateTravelDetailActivity.this, HZDEditActivity.class);
                    intent.putExtra("value", value);
                    intent.putExtra("drive", true);
                    startActivityForResult(intent,EDIT_TEXT);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitWindow();
                break;
            case R.id.save:
                // The whole current list is wrapped in a new InforDetailsBean and returned with
                // RESULT_OK, after which the activity closes.
                if (mData!=null){
                    Intent intent=new Intent();
                    InforDetailsBean saveBean=new InforDetailsBean();
                    saveBean.setInforDetails(mData);
                    intent.putExtra("InforDetails",saveBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    ToastUtil.showToast(context,"还未进行编辑！");
                }
                break;
            case R.id.bom_add_text:
                // The loop scans every entry and does not break, so the last empty text entry
                // wins. For example, with [text "", picture, text ""] it sets position to 2 and
                // type to EDIT_TEXT, and the edited text fills that entry. With no empty text
                // entry, CREATE_TEXT appends a new one.
                int type = CREATE_TEXT;
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        EditDetailBean edd = mData.get(i);
                        if ("".equals(edd.getContent()) && edd.getType() == 0) {
                            type = EDIT_TEXT;
                            position = i;
                        }
                    }
                }
                Intent intent = new Intent(this, HZDEditActivity.class);
                intent.putExtra("value","");
                intent.putExtra("drive", true);
                startActivityForResult(intent,type);
                break;
            case R.id.bom_add_pic:
                Bundle bundle = new Bundle();
                // The picker allows up to 9 images. Its paths come back under REQUESTCODE and go
                // through getPhotoMessage one by one.
                bundle.putInt("maxCount", 9);
                IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, REQUESTCODE, bundle);
                break;
            case R.id.bom_add_place:
                // Choosing a place first needs the fine-location permission; MapActivity only
                // opens once it is granted.
                checkPermission();
                break;
            case R.id.bom_add_time:
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this);
                // The dialog writes the chosen time into save_data. The callback adds a time entry
                // only when it reports true, so a cancelled pick adds nothing.
                dateTimePicKDialog.dateTimePicKDialog(save_data, new TimeCallBack() {
                    @Override
                    public void onGetResult(Boolean isSetting) {
                        if (isSetting) {
                            setOneItemTime();
                        }
                    }
                });
                break;

            case R.id.add_text:
                // This is the same empty-text scan as the bom_add_text case, reached from the
                // footer row.
                int type1 = CREATE_TEXT;
                if (mData != null && mData.size() > 0) {
                    for (int i = 0; i < mData.size(); i++) {
                        EditDetailBean edd = mData.get(i);
                        if ("".equals(edd.getContent()) && edd.getType() == 0) {
                            type1 = EDIT_TEXT;
                            position = i;
                        }
                    }
                }
                Intent intent1 = new Intent(this, HZDEditActivity.class);
                intent1.putExtra("value","");
                intent1.putExtra("drive", true);
                startActivityForResult(intent1,type1);
                break;
            case R.id.add_pic:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("maxCount", 9);
                IntentUtil.startActivityForResult(context, SelectPicMainActivity.class, REQUESTCODE, bundle2);
                break;
            case R.id.add_place:
                checkPermission();
                break;
                case R.id.add_time:
                    DateTimePickDialogUtil dateTimePicKDialog2 = new DateTimePickDialogUtil(this);
                    dateTimePicKDialog2.dateTimePicKDialog(save_data, new TimeCallBack() {
                        @Override
                        public void onGetResult(Boolean isSetting) {
                            if (isSetting) {
                                setOneItemTime();
                            }
                        }
                    });
                break;
            default:
                break;
        }

    }

    /*
     * EXIF时间（yyyy:MM:dd HH:mm:ss）转化为yyyy年MM月dd日 HH:mm
     */
    private String formatting(String time) {
        // EXIF times look like "yyyy:MM:dd HH:mm:ss", which is 19 characters. Anything longer than
        // 16 characters loses its last 3, dropping ":ss". The characters at index 4, 7 and 10 are
        // then replaced with 年, 月 and 日, which gives "yyyy年MM月dd日HH:mm". The input must be at
        // least 11 characters long for these replacements.
        if (time.length() > 16) {
            time = time.substring(0, time.length() - 3);
            Log.i("time", time);
        }
        StringBuffer sb = new StringBuffer(time);
        sb.replace(4, 5, "年");
        sb.replace(7, 8, "月");
        sb.replace(10, 11, "日");
        time = sb.toString();
        return time;
    }

    /**
     * PNG is lossless, so the quality of 100 has no effect. Base64.DEFAULT breaks the output into
     * lines, and the whole string becomes the content of a picture entry.
     */
    public static String convertIconToString(Bitmap bm) {
        // 将Bitmap转换成字符串
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteArray = baos.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * 获取图片的拍摄地点和拍摄时间
     *
     * @param path 图片的local path
     */
    private void getPhotoMessage(final String path) {
        // getLatLong fills test as {latitude, longitude} and leaves zeros when the photo has no
        // GPS tags. The lookup string is "longitude,latitude", so test[1] goes first. Entries for
        // this photo are added only when the callback runs.
        try {
            final EditDetailBean picBean = new EditDetailBean();
            final EditDetailBean addressBean = new EditDetailBean();
            final EditDetailBean timeBean = new EditDetailBean();

            ExifInterface exifInterface = new ExifInterface(path);
            final String FDateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
            final float[] test = new float[2];
            exifInterface.getLatLong(test);
            TravelApi.getAddress(context, (test[1] + "," + test[0]), new IApiCallBack() {
                @Override
                public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                    // An errorCode of -1 adds the picture and, if the EXIF time is present, a time
                    // entry, but no address.
                    if (errorCode == -1) {
                        picBean.setType(1);
                        picBean.setContent(path);
                        mData.add(picBean);

                        if (!TextUtils.isEmpty(FDateTime)) {
                            timeBean.setType(3);
                            timeBean.setContent(formatting(FDateTime));
                            mData.add(timeBean);
                        }
                        mAdapter.notifyDataSetChanged();
                        ListViewHeight();
                    } else {
                        try {
                            picBean.setType(1);
                            picBean.setContent(path);
                            mData.add(picBean);

                            // The address text is in the response's "msg". It is kept only when it
                            // is non-empty and not "[]", and then the coordinates are appended
                            // inside [longitude]…[/longitude][latitude]…[/latitude] markers.
                            String address = response.getString("msg");
                            if (!TextUtils.isEmpty(address) && !"[]".equals(address)) {
                                addressBean.setType(2);
                                address = address + "[longitude]" + test[1] + "[/longitude][latitude]" + test[0] + "[/latitude]";
                                addressBean.setContent(address);
                                mData.add(addressBean);

                                if (!TextUtils.isEmpty(FDateTime)) {
                                    timeBean.setType(3);
                                    timeBean.setContent(formatting(FDateTime));
                                    mData.add(timeBean);
                                }
                            } else {
                                // When there is no usable address, the time entry can still follow
                                // the picture, so the order stays picture, place, time with the
                                // place left out.
                                if (!TextUtils.isEmpty(FDateTime)) {
                                    timeBean.setType(3);
                                    timeBean.setContent(formatting(FDateTime));
                                    mData.add(timeBean);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            ListViewHeight();
                        } catch (Exception ex) {
                            // If reading "msg" throws, the picture entry is already in mData, but
                            // this branch skips notifyDataSetChanged and ListViewHeight.
                            Log.i("getAddress", "catch");
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            // If the EXIF read fails, for example on an unreadable file, only the picture entry is
            // added, and no lookup is made.
            EditDetailBean picBean = new EditDetailBean();
            picBean.setType(1);
            picBean.setContent(path);
            mData.add(picBean);
            mAdapter.notifyDataSetChanged();
            ListViewHeight();
        }
    }


    /**
     * ListViewHeight converts the screen height to dp and assumes about 80 dp per row plus two
     * rows for the rest of the screen. For example, with windowHeight 1920 and density 2.0 the
     * height is 960 dp: 10 entries give 12 × 80 = 960, which is at least 960, so the fixed
     * goneBottom bar shows and the footer hides, while 9 entries give 880, so the footer stays
     * visible.
     */
    public void ListViewHeight(){
        if (mAdapter != null) {
            int counts = mAdapter.getCount();
            float scale = context.getResources().getDisplayMetrics().density;
            int dpWidth = (int) (windowHeight / scale + 0.5f);
            if ((counts + 2) * 80 >= dpWidth) {
                goneBottom.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            } else {
                goneBottom.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            Log.i("AA", windowHeight + " ");
            Log.i("BB", (counts) * 80 + " ");
            Log.i("CC", dpWidth + " ");
        }
    }


    /**
     * 当按下返回键时，check数据
     */
    public void exitWindow() {
        // A non-empty list first asks for confirmation through AlertDialog. Only a RESULT_OK reply
        // under REQUEST_CODE_EXIT_WINDOW finishes the activity, and an empty list closes at once.
        if (mData.size() > 0) {
            startActivityForResult(new Intent(this, AlertDialog.class).putExtra("titleIsCancel", true).putExtra("msg", "确定退出编辑吗？").putExtra("cancel", true), REQUEST_CODE_EXIT_WINDOW);
        } else {
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and goes through exitWindow. Other keys return false without
        // calling super.
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWindow();
            isExit = true;
        }
        return isExit;
    }

    /**
     * @param requestCode 1     图库
     *                    2     拍照
     *                    3     剪切
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling an editor or picker leaves
        // mData as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FROM_TUKU: {
                    @SuppressWarnings("deprecation")
                    Uri selectedImage = data.getData();
                    // The gallery result is a content URI, which is turned into a file path before
                    // it is stored as the picture content.
                    String picpath = ContentUriToFileUriUtil.getPath(this, selectedImage);
                    EditDetailBean editDetailBean = new EditDetailBean();
                    editDetailBean.setType(1);
                    editDetailBean.setContent(picpath);
                    mData.add(editDetailBean);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                }
                break;
                case FROM_CAMERA: {
                    if (SDCardTools.hasSdcard()) {
                        // The camera result is taken to be the file drive.jpg in the root of
                        // external storage; no extras are read from data.
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                        EditDetailBean editDetailBean = new EditDetailBean();
                        editDetailBean.setType(1);
                        editDetailBean.setContent(tempFile.toString());
                        mData.add(editDetailBean);
                        mAdapter.notifyDataSetChanged();
                        ListViewHeight();
                    } else {
                        ToastUtil.showToast(context,"未找到存储卡，无法存储照片！");
                    }
                }
                break;
                case FROM_JIANQIE: {
                    Bundle extras = data.getExtras();
                    // The crop result arrives as a Bitmap in the "data" extra and is stored as a
                    // Base64 string, while the other picture cases store a path.
                    Bitmap bm = (Bitmap) (extras.getParcelable("data"));

                    String img = convertIconToString(bm);
                    EditDetailBean editDetailBean = new EditDetailBean();
                    editDetailBean.setType(1);
                    editDetailBean.setContent(img);
                    mData.add(editDetailBean);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                }
                break;
                case REQUEST_CODE_EXIT_WINDOW:
                    finish();
                    break;
                case REQUEST_CODE_MAP:
                    // The map returns one address string, which becomes a place entry as it
                    // stands.
                    String locationAddress = data.getStringExtra("address");
                    Log.i("locationAddress", locationAddress);
                    EditDetailBean editDetailBean = new EditDetailBean();
                    editDetailBean.setType(2);
                    editDetailBean.setContent(locationAddress);
                    mData.add(editDetailBean);
                    mAdapter.notifyDataSetChanged();
                    break;
                case REQUESTCODE:
                    // Each selected path goes through getPhotoMessage, so one photo can add up to
                    // three entries: picture, place and time.
                    List<String> img_loc =  data.getStringArrayListExtra("data");
                    if (img_loc != null && img_loc.size() > 0) {
                        for (int i=0; i< img_loc.size(); i++) {
                            getPhotoMessage(img_loc.get(i));
                        }
                    }
                    break;
                case CREATE_TEXT:
                    // CREATE_TEXT appends the returned text as a new text entry at the end of the
                    // list.
                    EditDetailBean edb1 = new EditDetailBean();
                    edb1.setType(0);
                    edb1.setContent(data.getStringExtra("value"));
                    mData.add(edb1);
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                    break;
                case EDIT_TEXT:
                    // This relies on position still holding the index set when EDIT_TEXT was
                    // launched; no other step changes it in between.
                    mData.get(position).setContent(data.getStringExtra("value"));
                    mAdapter.notifyDataSetChanged();
                    ListViewHeight();
                    break;
            }
        }
    }

    /**
     * 检查位置权限
     */
    private void checkPermission(){
        try{
            // When the permission is missing, the request is made and the flow continues in
            // onRequestPermissionsResult; otherwise the map opens at once.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},PERMISSION_REQUEST_CODE);
            }else {
                startActivityForResult(new Intent(this, MapActivity.class).putExtra("isNeedSendButton", true).putExtra("isTravel",true),  REQUEST_CODE_MAP);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        // Only one permission is requested under this code, so only the first entry of each array
        // is checked.
        if(requestCode==PERMISSION_REQUEST_CODE){
            // 请求被中断时数组为空
            if(permissions.length > 0 && grantResults.length > 0 &&
                    permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION)&&
                    grantResults[0]== PackageManager.PERMISSION_GRANTED ){
                startActivityForResult(new Intent(this, MapActivity.class).putExtra("isNeedSendButton", true).putExtra("isTravel",true),  REQUEST_CODE_MAP);
            }else {
                ToastUtil.showToast(context,"需要在设置中开启“位置”权限才能正常使用！");
            }
        }

    }
}
