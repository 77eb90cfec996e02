/*
 * Shows a screen where the user types a phone number to look up other users, then opens a found
 * user's detail page, with links back and to the phone contact screen. onCreate binds the views,
 * attaches the listeners, then builds the adapter over the shared phoneContacts list. A search
 * sends a one-number phonebook request, and its callback refills that list in place and refreshes
 * the adapter. Any edit to the query empties the results. httpControl holds the latest request,
 * which a new search or onDestroy cancels.
 */
package com.yq.hlj.ui.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.contact.ContactSearchResultsAdapter;
import com.yq.hlj.bean.contact.PhoneContact;
import com.yq.hlj.bean.contact.PhoneContactResponse;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.contact.ContactApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.ui.BaseActivity;
import com.yq.hlj.util.PageJumplUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private LinearLayout backLl;
	private EditText queryEt;
	private ImageButton clearSearchIb;
	private TextView myPhoneNumberTv;
	private LinearLayout addPhoneContactLl;
	private ListView contactsLv;
	/**
	 * The adapter holds this same list, so it is only cleared and refilled in place, never
	 * reassigned; a new list would leave the adapter showing stale rows.
	 */
	private List<PhoneContact> phoneContacts = new ArrayList<>();
	private ContactSearchResultsAdapter mAdapter = null;
	/**
	 * Null until the first search; afterwards it is the handle of the most recent phonebook
	 * request.
	 */
	private AsyncHttpControl httpControl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initView();
		initEvent();
		// mAdapter is still null while initEvent runs; the listeners touch it only once results
		// exist, which needs a search after setUpView.
		setUpView();
	}

	private void initView() {
		setContentView(R.layout.activity_add_friend);
		changeStatusBarColor();
		backLl = (LinearLayout) findViewById(R.id.ll_back);
		queryEt = (EditText) findViewById(R.id.query);
		clearSearchIb = (ImageButton) findViewById(R.id.search_clear);
		myPhoneNumberTv = (TextView) findViewById(R.id.tv_my_phone_number);
		addPhoneContactLl = (LinearLayout) findViewById(R.id.ll_add_phone_contact);
		contactsLv = (ListView) findViewById(R.id.lv_contacts);
	}

	private void initEvent() {
		backLl.setOnClickListener(this);
		queryEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		queryEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts either the keyboard's search action or a hardware Enter key; event is
				// null for plain keyboard actions, hence the check. Returning true consumes the
				// event.
				if (actionId == EditorInfo.IME_ACTION_SEARCH ||
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Search users by the entered phone number
					searchUserByPhone(v.getText().toString().trim());
					return true;
				}
				return false;
			}
		});
		queryEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any change to the query drops the previous results at once, so results never
				// appear beside a query they do not match.
				if (phoneContacts != null && phoneContacts.size() > 0) {
					phoneContacts.clear();
					mAdapter.notifyDataSetChanged();
				}
				if (s.length() > 0) {
					clearSearchIb.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the button's space, so the text field does
					// not shift as the user types.
					clearSearchIb.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearSearchIb.setOnClickListener(this);
		addPhoneContactLl.setOnClickListener(this);
		contactsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A failed cast or lookup is logged and ignored; rows without a wkId open nothing.
				try {
					PhoneContact phoneContact = (PhoneContact) parent.getItemAtPosition(position);
					if (phoneContact != null && !TextUtils.isEmpty(phoneContact.getWkId())) {
						PageJumplUtil.getInstance(mContext).toUserDetailActivity(phoneContact.getWkId());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void setUpView() {
		queryEt.setHint(getString(R.string.contact_phone_number));
		// Inserts the logged-in user's mobile number into the formatted label string.
		myPhoneNumberTv.setText(String.format(getString(R.string.contact_my_phone_number), BaseApplication.getAuser().getMobile()));
		mAdapter = new ContactSearchResultsAdapter(mContext, phoneContacts);
		contactsLv.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v == backLl) {
			finish();
		} else if (v == clearSearchIb) {
			// Clearing the text fires onTextChanged, which empties the results and hides this
			// button.
			queryEt.getText().clear();
		} else if (v == addPhoneContactLl) {
			IntentUtil.startActivity(mContext, PhoneContactActivity.class);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.cancelAsyncHttp(httpControl);
	}

	private void searchUserByPhone(String phoneStr) {
		// The caller has already trimmed the text, so empty or whitespace-only input sends no
		// request.
		if (!TextUtils.isEmpty(phoneStr)) {
			// Any earlier request is cancelled before the new one starts, and httpControl keeps
			// only the newest.
			CommonUtils.cancelAsyncHttp(httpControl);
			List<String> phones = new ArrayList<>();
			phones.add(phoneStr);
			httpControl = ContactApi.getPhonebook(mContext, phones, new IApiCallBack() {
				@Override
				public void onGetResult(String requestUrl, JSONObject jsonObject, int code) {
					try {
						// A code of -1 is treated as a failed request; any other code goes on to
						// parse the JSON body.
						if (code != -1) {
							PhoneContactResponse response = FastJsonUtil.parseObject(jsonObject.toString(), PhoneContactResponse.class);
							if (response != null && response.isSuccess()) {
								// Results are replaced only on a successful response. For example,
								// a success with zero items empties the list, shows user_not_exist
								// and refreshes to an empty list, while a failure keeps the old
								// rows.
								phoneContacts.clear();
								if (response.getResponse() != null && response.getResponse().getItem() != null
										&& response.getResponse().getItem().size() > 0) {
									phoneContacts.addAll(response.getResponse().getItem());
								} else {
									ToastUtil.showToast(mContext, getString(R.string.user_not_exist));
								}
								mAdapter.notifyDataSetChanged();
							} else {
								// Shows the server's message when a response was parsed, otherwise
								// a generic access failure.
								ToastUtil.showToast(mContext, response != null ? response.getMsg() : getString(R.string.fail_access));
							}
						} else {
							ToastUtil.showToast(mContext, getString(R.string.fail_access));
						}
					} catch (Exception e) {
						// Parse errors and a null jsonObject both end here with a data-parsing
						// toast.
						ToastUtil.showToast(mContext, getString(R.string.abnormal_data_parsing));
						e.printStackTrace();
					}
				}
			});
		}
	}

}
