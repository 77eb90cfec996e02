/*
 * Shows the signed-in user's friends as a list and keeps it in step with the chat SDK's
 * conversations. onCreateView starts a friend-list request, and its callback turns each returned
 * friend into a FriendItemBean in contactList. The callback then posts MSG_INIT_DATA, which builds
 * the adapter, followed by a refresh that feeds the adapter the current conversations. Chat
 * events, contact additions and onResume all go through refreshByHandle, which keeps at most one
 * MSG_REFRESH waiting on the handler, so a burst of events causes a single reload. Conversations
 * that have a saved draft for the current user are placed ahead of the rest.
 */
package com.yq.hlj.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.MyTeamAdapter;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.response.HXFriendResponseBean;
import com.yq.hlj.http.AsyncHttpControl;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.ui.msg.bean.friend.FriendItemBean;
import com.yq.hlj.util.FriendUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MsgFragment extends Fragment {
	protected PullToRefreshListView mPullRefreshListView;
	private MyTeamAdapter adapter;
	/**
	 * Conversation settings taken from the application object and passed to the adapter when it is
	 * built.
	 */
	private Map<String, ConversationSetting> conversationSettingMap;
	/**
	 * Friend rows from the latest successful load; the adapter is built on this same list object,
	 * which is cleared before each request and again just before it is refilled.
	 */
	private List<FriendItemBean> contactList = new ArrayList<FriendItemBean>();
	private List<String> blackList = EMContactManager.getInstance()
			.getBlackListUsernames();
	private static Boolean isDataBaseWorking = false;
	/**
	 * Handler codes: MSG_REFRESH reloads conversations into an existing adapter, and MSG_INIT_DATA
	 * rebuilds the adapter from contactList.
	 */
	private static final int MSG_REFRESH = 0;
	private static final int MSG_INIT_DATA = 100;
	private ListView listView;
	private View mNull_ll;
	private String mUserID;
	/**
	 * Handle of the latest friend-list request, kept so it can be cancelled before a new request
	 * starts or when the view is destroyed.
	 */
	private AsyncHttpControl controller;
	private EMEventListener eventListener;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.msg_fragment, null);

		mUserID = BaseApplication.getAuser().getWkId();
		getContactList();

		initView(view);

		setListener(view);
		return view;
	}

	private void initView(View view) {
		mNull_ll = view.findViewById(R.id.null_ll);
		mPullRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
		conversationSettingMap = BaseApplication.getInstance()
				.getConversationSettingMap();
	}

	/**
	 * Every chat event from the SDK, and every batch of added contacts, asks for a coalesced
	 * refresh; the other contact callbacks do nothing.
	 */
	private void setListener(View view) {
		eventListener = new EMEventListener(){
			@Override
			public void onEvent(EMNotifierEvent event) {
				refreshByHandle();
			}
		};
		EMChatManager.getInstance().registerEventListener(eventListener);
		EMContactManager.getInstance().setContactListener(new EMContactListener() {
			
			@Override
			public void onContactInvited(String username, String reason) {
			}

			@Override
			public void onContactDeleted(List<String> usernameList) {
			}

			@Override
			public void onContactAdded(List<String> usernameList) {
				refreshByHandle();
			}

			@Override
			public void onContactAgreed(String username) {
			}

			@Override
			public void onContactRefused(String username) {
			}
		});
	}

	// 得到聊天列表数据
	private void getContactList() {
		contactList.clear();
		// 获取好友列表
		DialogUtil.showProgressDialog(getActivity(), "正在获取聊天列表...");
		// Cancels the request still held in controller so that two friend-list loads never run at
		// the same time.
		CommonUtils.cancelAsyncHttp(controller);
		controller = ServiceApi.friendList(getActivity(), BaseApplication.getAuser()
				.getWkId(), new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response,
					int errorCode) {

				// An errorCode of -1 counts as a failed request and shows the generic failure
				// toast; every branch falls through to closing the progress dialog.
				if (errorCode != -1) {

					HXFriendResponseBean friendResponseBean = FastJsonUtil
							.parseObject(response.toString(),
									HXFriendResponseBean.class);

					if (friendResponseBean != null
							&& friendResponseBean.isSuccess()) {

						List<HXFriend> friendList = friendResponseBean
								.getResponse().getItem();

						// A null or empty item list leaves the current views as they are, with no
						// toast and no refresh.
						if (friendList != null && friendList.size() > 0) {

							contactList.clear();

							for( HXFriend hxFriend: friendList) {
								// The wkId serves as the username and also becomes the row's user
								// id.
								hxFriend.setUsername(hxFriend.getWkId());
								FriendUtil.setUserHearder(hxFriend.getWkId(),
										hxFriend);
								FriendItemBean itemBean = new FriendItemBean();
								itemBean.setFaceImageUrl(hxFriend.getPicUrl());
								itemBean.setName(hxFriend.getName());
								itemBean.setUserId(hxFriend.getWkId());
								contactList.add(itemBean);
							}

							// MSG_INIT_DATA is queued ahead of MSG_REFRESH. The handler runs them in
							// order, so the adapter exists by the time the refresh checks for it.
							handler.removeMessages(MSG_REFRESH);
							handler.sendEmptyMessage(MSG_INIT_DATA);

							refreshByHandle();
						}

					} else {
						// A response that parses but reports failure shows the server's msg; one
						// that doesn't parse falls back to the generic failure text.
						ToastUtil.showToast(getActivity(), friendResponseBean != null ? friendResponseBean
								.getMsg() : getString(R.string.fail_access));
					}

				} else {
					ToastUtil.showToast(getActivity(),
							getString(R.string.fail_access));
				}

				DialogUtil.closeProgressDialog();
			}
		});
	}

	/**
	 * Shows the list and builds a fresh adapter when contactList has rows; otherwise shows the
	 * empty placeholder. Exceptions are printed and swallowed, so a failed rebuild keeps the old
	 * views.
	 */
	private void initData() {
		try {
			if (contactList != null && contactList.size() > 0) {
				mNull_ll.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				adapter = new MyTeamAdapter(getActivity(), contactList,
						conversationSettingMap);
				listView.setAdapter(adapter);
			}else{
				mNull_ll.setVisibility(View.VISIBLE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 监听回调
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case MSG_INIT_DATA:
				initData();
				break;
			case MSG_REFRESH:
				// Refreshes are dropped until the first successful load has built the adapter, so
				// onResume or chat events that arrive earlier change nothing.
				if (adapter != null) {
					List<EMConversation> convList = loadConversationsWithRecentChat();
					adapter.refreshData(convList);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Posts MSG_REFRESH only when none is already pending; for example, three chat events before
	 * the handler runs produce one reload.
	 */
	public void refreshByHandle() {
		if (!handler.hasMessages(MSG_REFRESH)) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshByHandle();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A cancelled request has no callback, so its progress dialog is closed here.
		CommonUtils.cancelAsyncHttp(controller);
		DialogUtil.closeProgressDialog();
		if (eventListener != null) {
			// Unregistering stops SDK chat events from posting refreshes once the view is gone.
			EMChatManager.getInstance().unregisterEventListener(eventListener);
			eventListener = null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On returning from the screen started with request code 100, the adapter redraws from the
		// data it already holds, without reloading conversations.
		if (requestCode == 100) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns every conversation that has at least one message, with those holding a saved draft
	 * for the current user placed first.
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话，包括陌生人
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		/**
		 * lastMsgTime will change if there is new message during sorting so use
		 * synchronized to ensure the accuracy
		 */
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Empty conversations are skipped; each of the others is paired with its last
				// message's time.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}


		List<EMConversation> list = new ArrayList<EMConversation>();
		// The list follows the hashtable's iteration order, and only the conversation half of each
		// pair is kept.
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);

		}

		List<EMConversation> editingConversationsList = new ArrayList<EMConversation>();
		List<EMConversation> noEditingConversationsList = new ArrayList<EMConversation>();

		SharedPreferences preferences;
		String KEY = "";
		// The draft is stored under the current user's wkId, so each signed-in user sees only
		// their own drafts.
		KEY = BaseApplication.getAuser().getWkId();
		for (int i = 0; i < list.size(); i++) {

			try {
				// Each conversation has its own preferences file, named after the conversation's
				// user name.
				preferences = getActivity().getSharedPreferences(
						list.get(i).getUserName(), Context.MODE_PRIVATE);

				String save_txt = preferences.getString(KEY, "");

				if (!TextUtils.isEmpty(save_txt)) {
					editingConversationsList.add(list.get(i));
				} else {
					noEditingConversationsList.add(list.get(i));
				}

			}catch(Exception e){
				// Any exception, such as getActivity() returning null after the fragment detaches,
				// puts the conversation in the no-draft group.
				noEditingConversationsList.add(list.get(i));
				Log.i("SharedPreferences", "失败");
			}

		}
		// Reorders in place, so draft holders come first in their prior relative order; for
		// example, A (draft), B, C (draft) becomes A, C, B.
		list.clear();
		list.addAll(editingConversationsList);
		list.addAll(noEditingConversationsList);

		return list;
	}
}
