/*
 * Shows the user's saved delivery addresses from the list passed to the constructor and binds four
 * row actions: pick, edit, set as default and delete. getView fills each row from a
 * MyPlaceItemBean and attaches listeners that capture that bean and its position. setDefaultPlace
 * and deletePlace send a request through MyPlaceApi, and their callbacks change the same list and
 * then call notifyDataSetChanged. When title is "选择配送地址", tapping a row hands the address back as
 * an Activity result, so the context must be an Activity. Edit starts EditPlaceActivity for a
 * result with request code 1.
 */
package com.yq.hlj.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.place.MyPlaceItemBean;
import com.yq.hlj.db.MyPlaceDBHelper;
import com.yq.hlj.http.myplace.MyPlaceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hzd.ui.myplace.EditPlaceActivity;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPlaceListViewAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The caller's list is kept as given. deletePlace and setDefaultPlace change it in place, so
     * the caller sees those removals and default flags.
     */
    private List<MyPlaceItemBean> list;

    private Context context;
    /**
     * A single progress dialog is built once and reused by every setDefaultPlace call.
     * setDefaultPlace shows it only if it is not already showing, and the callback dismisses it.
     */
    private ProgressDialog dialog;

    private String id;
    /**
     * getView compares this with "选择配送地址" to decide whether tapping a row picks that address and
     * closes the screen.
     */
    private String title;
    private String test;
    private View view;

    public MyPlaceListViewAdapter(Context context, List<MyPlaceItemBean> list, String title) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.title = title;
        dialog = new ProgressDialog(context);
        dialog.setMessage("正在修改...");
        dialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the delete confirmation opened most recently. Its confirm and cancel listeners dismiss
     * through this field, so opening a new confirmation replaces the dialog they refer to.
     */
    AlertDialog dialogexit;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        view = convertView;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.place_listview, null);

            viewHolder = new ViewHolder();
            viewHolder.placeId = (TextView) convertView.findViewById(R.id.placeId);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            viewHolder.place = (TextView) convertView.findViewById(R.id.place);

            viewHolder.CB_isDefault = (CheckBox) convertView.findViewById(R.id.CB_isDefault);
            viewHolder.edit = (Button) convertView.findViewById(R.id.edit);
            viewHolder.delete = (Button) convertView.findViewById(R.id.delete);
            viewHolder.areaTv = (TextView) convertView.findViewById(R.id.area);
            viewHolder.address_ll = (LinearLayout) convertView.findViewById(R.id.address_ll);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The listeners below are set again on every bind, so the edit and delete buttons of a
        // recycled row act on the item bound to it last.
        final MyPlaceItemBean myplaceitembean = list.get(position);
        viewHolder.placeId.setText(myplaceitembean.getId().toString());
        viewHolder.name.setText(myplaceitembean.getConsignee().toString());
        viewHolder.phone.setText(myplaceitembean.getPhoneNum().toString());
        viewHolder.place.setText(myplaceitembean.getAddress().toString());

        viewHolder.id = myplaceitembean.getId().toString();
        viewHolder.isDefault = myplaceitembean.getIsDefault().toString();
        viewHolder.areaTv.setText(myplaceitembean.getArea().toString());

        //选择配送地址直接点击条目即可选择
        if ("选择配送地址".equals(title)) {
            viewHolder.address_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result carries id, name, phone, place and area. finish() then returns
                    // RESULT_OK to the caller.
                    Intent intent = new Intent();
                    intent.putExtra("id", myplaceitembean.getId().toString());
                    intent.putExtra("name", myplaceitembean.getConsignee().toString());
                    intent.putExtra("phone", myplaceitembean.getPhoneNum().toString());
                    intent.putExtra("place", myplaceitembean.getAddress().toString());
                    intent.putExtra("area", myplaceitembean.getArea().toString());
                    ((Activity) MyPlaceListViewAdapter.this.context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) MyPlaceListViewAdapter.this.context).finish();
                }
            });
        }

        //显示默认地址
        if ("1".equals(viewHolder.isDefault)) {
            viewHolder.CB_isDefault.setChecked(true);
            viewHolder.CB_isDefault.setText("默认地址");
        } else {
            viewHolder.CB_isDefault.setChecked(false);
            viewHolder.CB_isDefault.setText("设为默认地址");
        }

        //编辑地址
        viewHolder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", myplaceitembean.getId().toString());
                bundle.putString("consignee", myplaceitembean.getConsignee().toString());
                bundle.putString("phone", myplaceitembean.getPhoneNum().toString());
                bundle.putString("area", myplaceitembean.getArea().toString());
                bundle.putString("address", myplaceitembean.getAddress().toString());
                // The edit bundle uses the keys consignee and address, while the pick result uses
                // name and place for the same values.
                IntentUtil.startActivityForResult(context, EditPlaceActivity.class, 1, bundle);
            }
        });

        //设为默认地址
        if (!viewHolder.CB_isDefault.isChecked()) {
            viewHolder.CB_isDefault.setEnabled(true);
            viewHolder.CB_isDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setDefaultPlace(position, myplaceitembean);
                }
            });
        } else {
            viewHolder.CB_isDefault.setEnabled(false);
        }

        //删除地址
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The AlertDialog is shown first and its window content is then replaced with
                // public_exit_dialog. The three TextViews are looked up from that window.
                dialogexit = new AlertDialog.Builder(context).create();
                dialogexit.show();
                Window window = dialogexit.getWindow();
                // 设置窗口的内容页面,public_exit_dialog.xml文件中定义view内容
                window.setContentView(R.layout.public_exit_dialog);
                TextView textView_content = (TextView) window.findViewById(R.id.public_exit_content);
                TextView textView_cancle = (TextView) window.findViewById(R.id.public_exit_cancle);
                TextView textView_submit = (TextView) window.findViewById(R.id.public_exit_submit);
                //为文本框设置滚动
                textView_content.setMovementMethod(ScrollingMovementMethod.getInstance());

                //为提示语句的文本框赋值
                textView_content.setText("确定删除地址吗？");
                textView_content.setTextSize(16f);
                textView_content.setTextColor(Color.parseColor("#363636"));

                textView_submit.setText("确定");
                textView_submit.setTextSize(15f);
                textView_submit.setTextColor(Color.parseColor("#ff0000"));

                textView_cancle.setText("取消");
                textView_cancle.setTextSize(15f);
                textView_cancle.setTextColor(Color.parseColor("#298bfb"));
                // 为按钮绑定点击事件监听器
                textView_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Only the confirm text starts the delete, and the dialog is dismissed
                        // before the request goes out.
                        dialogexit.dismiss();
                        deletePlace(position, myplaceitembean);
                    }
                });
                textView_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogexit.dismiss();
                    }
                });
            }
        });

        return convertView;
    }

    /**
     * 删除地址
     */
    public void remove(int position) {
        list.remove(position);
    }

    /**
     * 删除地址网络请求
     */
    private void deletePlace(final int position, final MyPlaceItemBean bean) {
        MyPlaceApi.DeletePlace(context, BaseApplication.getAuser().getWkId(), bean.getId(),
                new IApiCallBack() {
                    @Override
                    public void onGetResult(String requestUrl, JSONObject json, int errorCode) {
                        // Only errorcode "00" counts as success; a refusal shows the server's
                        // message. The list entry goes first, then the local database row. A
                        // database failure is only logged, and by then the list has already changed.
                        if (errorCode != -1) {
                            if (!"00".equals(json.optString("errorcode"))) {
                                ToastUtil.showToast(context, json.optString("msg"));
                                return;
                            }
                            ToastUtil.showToast(context, "删除成功!");

                            list.remove(bean);
                            notifyDataSetChanged();
                            try {
                                MyPlaceDBHelper.getInstance(context).deletePlace(bean);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 设置默认地址
     */
    private void setDefaultPlace(final int position, final MyPlaceItemBean bean) {
        if (!dialog.isShowing()) {
            dialog.show();
        }
        MyPlaceApi.SetPlaceDefault(context, BaseApplication.getAuser().getWkId(), bean.getId(), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject json, int errorCode) {
                if (errorCode != -1) {
                    boolean ok = false;
                    try {
                        String retCode = json.getString("errorcode");
                        List<MyPlaceItemBean> list1 = new ArrayList<>();
                        if ("00".equals(retCode)) {
                            // On success every item is rewritten so that only one default remains.
                            // For example, with three addresses and the second one tapped, the
                            // flags become "0", "1", "0".
                            for (MyPlaceItemBean item : MyPlaceListViewAdapter.this.list) {
                                // Matching is by reference, so only the exact bean captured by the
                                // tapped row becomes "1".
                                if (item == bean) {
                                    item.setIsDefault("1");
                                } else {
                                    item.setIsDefault("0");
                                }
                                list1.add(item);
                            }
                            // The caller's list object is kept and only refilled in the same
                            // order, so outside references to it stay valid.
                            MyPlaceListViewAdapter.this.list.clear();
                            MyPlaceListViewAdapter.this.list.addAll(list1);
                            ok = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The refresh and dismiss run for any errorCode other than -1, and the toast
                    // reports whether errorcode was "00".
                    notifyDataSetChanged();
                    ToastUtil.showToast(context, ok ? "设置成功！" : "设置失败！");
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    ToastUtil.showToast(context, "设置失败！");
                }
            }
        });
    }

    /**
     * Cached child views of one row. id and isDefault are copied from the bean on each bind, and
     * getView reads isDefault right away to set the checkbox.
     */
    private static class ViewHolder {
        TextView placeId;
        TextView name;
        TextView phone;
        TextView place;
        TextView areaTv;
        String id;
        String isDefault;
        CheckBox CB_isDefault;
        Button edit;
        Button delete;
        LinearLayout address_ll;
    }

}
