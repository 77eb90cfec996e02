/*
 * Reads every phone number on the device and keeps one entry per digits-only number. It shows
 * those entries at once with their local names, then asks ContactApi which numbers belong to app
 * users and fills in the id, name, picture and friend flag of each match. The adapter shows the
 * same list object that the activity fills, so each change to that list is followed by
 * notifyDataSetChanged. Loading starts in onCreate when READ_CONTACTS is already granted, or else
 * from the permission result.
 */
package com.yq.hlj.ui.contact;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.contact.ContactSearchResultsAdapter;
import com.yq.hlj.bean.contact.PhoneContact;
import com.yq.hlj.bean.contact.PhoneContactResponse;
import com.yq.hlj.http.contact.ContactApi;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.yh.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone book: each number with its name there, and whether its owner uses the app (asked by ContactApi).
 */
public class PhoneContactActivity extends BaseActivity {
    /**
     * Shared with the adapter and changed in place, first by the phone-book read and again by the
     * server reply.
     */
    private final List<PhoneContact> contacts = new ArrayList<>();
    private ContactSearchResultsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone_contact);
        changeStatusBarColor();
        ListView listView = (ListView) findViewById(R.id.lv_contacts);
        adapter = new ContactSearchResultsAdapter(this, contacts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the server reply sets a wkId, so a row for a number with no app account
                // does nothing when tapped.
                if (!TextUtils.isEmpty(contacts.get(position).getWkId())) {
                    PageJumplUtil.getInstance(PhoneContactActivity.this).toUserDetailActivity(contacts.get(position).getWkId());
                }
            }
        });
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadPhoneBook();
        } else {
            // The answer arrives in onRequestPermissionsResult, which starts the load when the
            // permission is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android gives when the request is interrupted, counts
        // as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhoneBook();
        } else {
            ToastUtil.showToast(this, getString(R.string.contact_no_permission));
        }
    }

    private void loadPhoneBook() {
        final Map<String, PhoneContact> byPhone = new LinkedHashMap<>();
        // Each row is one number of one contact, so a person with two numbers yields two rows.
        // Column 0 is the name and column 1 the number, in the order of this projection.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Keeps only the digits, so "(010) 123-4567" becomes "0101234567". A leading +
                // goes but the country code stays, so "+1 555-0100" and "555-0100" stay as two
                // entries. A null number becomes empty.
                String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                // Empty numbers are skipped, and the first contact seen for a number wins.
                // LinkedHashMap keeps the cursor order for display.
                if (phone.length() > 0 && !byPhone.containsKey(phone)) {
                    PhoneContact contact = new PhoneContact();
                    contact.setLocalName(cursor.getString(0));
                    contact.setMobile(phone);
                    byPhone.put(phone, contact);
                }
            }
            cursor.close();
        }
        // Rows appear with only the local name before the server answers.
        contacts.addAll(byPhone.values());
        adapter.notifyDataSetChanged();
        // With no numbers there is nothing to ask the server.
        if (byPhone.isEmpty()) {
            return;
        }
        // The reply is matched back by exact string, so a returned mobile fills a row only when it
        // equals one of these digits-only keys.
        ContactApi.getPhonebook(this, new ArrayList<>(byPhone.keySet()), new IApiCallBack() {
            @Override
            public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
                // errorCode -1 is treated as a failed request and never parsed. A null parse
                // result also counts as failure.
                PhoneContactResponse bean = errorCode == -1 ? null : FastJsonUtil.parseObject(response.toString(), PhoneContactResponse.class);
                if (bean == null || !bean.isSuccess()) {
                    // Shows the server's message when there is one, otherwise a generic failure
                    // text. The rows already shown stay as local-only entries.
                    ToastUtil.showToast(PhoneContactActivity.this, bean != null ? bean.getMsg() : getString(R.string.fail_access));
                    return;
                }
                for (PhoneContact user : bean.getResponse().getItem()) {
                    // Returned numbers that are not in the phone book are ignored.
                    PhoneContact contact = byPhone.get(user.getMobile());
                    if (contact != null) {
                        contact.setWkId(user.getWkId());
                        contact.setName(user.getName());
                        contact.setPicUrl(user.getPicUrl());
                        contact.setIsFriend(user.getIsFriend());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
