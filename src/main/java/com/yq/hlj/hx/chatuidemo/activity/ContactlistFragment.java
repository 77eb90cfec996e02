/*
 * Shows the user's friend list. getContactList builds contactList from the application's cached
 * contact map, leaving out blacklisted usernames. It sorts the rows by the pinyin of each shown
 * name, moves names that do not start with a letter to the end, and puts the "new friends" and
 * "groups" rows on top when they exist. The adapter is built on a worker thread and attached
 * through the handler, after which initData wires up clicks, the context menu and the two refresh
 * gestures. Friend-list and delete requests share onGetResult through callbackFor; on success the
 * cache is rewritten and refresh() rebuilds the list on the UI thread.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.base.android.utils.other.DialogUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovan.hlj.bean.base.ResponseBean;
import com.fenvovan.hlj.util.IntentUtil;
import com.fenvovan.hlj.util.ToPinYin;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.adapter.HXFriendAdapter;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.response.HXFriendResponseBean;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.http.CMDMessage.CMDMessageApi;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.http.friend.BlackListApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.widget.Sidebar;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.ui.contact.AddFriendActivity;
import com.yq.hlj.ui.hlj.chat.NeighborActivity;
import com.yq.hlj.ui.homeland.neighbordetail.NeighborDetailActivity;
import com.yq.hlj.util.FriendUtil;
import com.yq.yh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONObject;

/**
 * 好友Fragment。
 */
public class ContactlistFragment extends Fragment implements IApiCallBack {
	/**
	 * Assigned in onActivityCreated, so it holds the last instance that reached that point;
	 * nothing in this class clears it.
	 */
	public static ContactlistFragment intance;
	/** 列表顶部固定项的数量（新的好友、群组）*/
	private static int GROUP_COUNT = 2;
	protected PullToRefreshListView mPullRefreshListView;
	private ListView listView;
	/**
	 * The adapter is built on this list object. getContactList clears and refills it in place, so
	 * notifyDataSetChanged is enough to show new rows and no new adapter is needed.
	 */
	private List<HXFriend> contactList = new ArrayList<>();
	/**
	 * Usernames left out of contactList. It is seeded from EMContactManager in onActivityCreated
	 * and grows in moveToBlacklist when the server call succeeds.
	 */
	private List<String> blackList = new ArrayList<>();
	public HXFriendAdapter adapter;
	private InputMethodManager inputMethodManager;
	private Sidebar sidebar;
	private boolean hidden;
	private View view;
	private Context context;
	EditText query;
	ImageButton clearSearch;
	/** 搜索时隐藏的布局 */
	private LinearLayout circle_ll;
	/**
	 * Set in onContextItemSelected before the delete request and read again in onGetResult case 1
	 * when that response arrives.
	 */
	HXFriend tobeDeleteUser;
	LinearLayout addFriendTv;

	private SwipeRefreshLayout swipeRefreshLayout;

	private View headerView;

	/**
	 * Non-null only between getBroacast and onDestroyView.
	 */
	private BroadcastReceiver cmdReceiver;

	private boolean isFirst = true;

	/**
	 * Stays -1 until the first response arrives; callbackFor then sets it to 0 for a friend-list
	 * response or 1 for a delete response.
	 */
	private int REQUEST_CODE = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across view recreations, so the layout is inflated only once
		// per fragment instance.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_contact_list, container, false);
		}

		// A view can have only one parent. A kept view still attached to its old container must be
		// detached, or returning it would make the framework throw IllegalStateException when
		// adding it again.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}
	private ImageLoader imageLoader = ImageLoader.getInstance();
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// When onSaveInstanceState recorded a conflict, all setup is skipped. No list, listeners
		// or broadcast receiver are created in that case.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)){
			return;
		}
		context = getActivity();
		addFriendTv = (LinearLayout) getView().findViewById(R.id.tv_add_friend);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		mPullRefreshListView = (PullToRefreshListView) getView().findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView = mPullRefreshListView.getRefreshableView();
		swipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_layout);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// The guard adds the search header only once. Without it, running this again on the kept
		// ListView would stack a second search row.
		if (headerView == null) {
			headerView = LayoutInflater.from(getActivity()).inflate(R.layout.contactlist_query_layout,null);
			listView.addHeaderView(headerView);
		}
		// This local shadows the field, so circle_ll is looked up inside the header rather than
		// the fragment's root view.
		View view = headerView;

		intance = this;
		circle_ll = (LinearLayout) view.findViewById(R.id.circle_ll);
		sidebar = (Sidebar) getView().findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		//黑名单列表
		if (EMContactManager.getInstance().getBlackListUsernames()!=null) {
			// The blacklist is loaded before getContactList runs, so the very first build already
			// leaves those users out.
			blackList.clear();
			blackList.addAll(EMContactManager.getInstance().getBlackListUsernames());
		}

		// contactList must be filled before the worker thread below hands it to the adapter.
		getContactList();
		getBroacast();
		query = (EditText) getView().findViewById(R.id.query);
		query.setHint("搜索好友");
		clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every keystroke re-filters the adapter. The circle section hides while there is
				// any text and returns when the text is empty.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					circle_ll.setVisibility(View.GONE);
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					circle_ll.setVisibility(View.VISIBLE);
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
		//异步线程创建好友列表适配器
	     new Thread(new Runnable() {
			@Override
			public void run() {
				// The adapter is built off the main thread. The Handler's no-argument constructor
				// binds it to the looper of the thread that created this fragment, so
				// MSG_INIT_DATA makes initData run there.
				adapter = new HXFriendAdapter(getActivity(), contactList);
				// Passes the header count to the adapter; it is 1 once the search header has been
				// added.
				adapter.setHeaderViewsCount(listView.getHeaderViewsCount());
				handler.sendEmptyMessage(MSG_INIT_DATA);
			}
		}).start();
        addFriendTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				IntentUtil.startActivity(context, AddFriendActivity.class);
			}
		});

	}
	private static final int MSG_INIT_DATA = 100;
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
            if (msg.what == MSG_INIT_DATA){
				initData();
			}
		}
	};

	private void initData() {
		// Attaching the adapter and every list listener waits for this message, because adapter is
		// null before then.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// List positions count the header rows. With one header, tapping position 1 gives
				// index 0, which is the "new friends" row when it exists.
				position = position - listView.getHeaderViewsCount();
				if (position >= 0 && position < contactList.size()){
					String username = adapter.getItem(position).getUsername();
					// Rows marked by special usernames open their own screens. Any other row is
					// converted with parseToFriendBean and opens the detail screen.
					if ("item_new_friends".equals(username)) {
						// 进入申请与通知页面
						startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
					} else if ("item_groups".equals(username)) {
						// 进入群聊列表页面
						startActivity(new Intent(getActivity(), GroupsActivity.class).putExtra("TAG", "Contact"));
					} else if ("item_neighbor".equals(username)) {
						// 进入社区
						IntentUtil.startActivity(getActivity(), NeighborActivity.class);
					} else {
						// 跳转到邻居详情
						HXFriend friend = adapter.getItem(position);
						Bundle bundle = new Bundle();
						bundle.putSerializable("user",friend.parseToFriendBean());
						IntentUtil.startActivity(getActivity(), NeighborDetailActivity.class, bundle);
					}
				}
			}
		});
		// 隐藏软键盘
		listView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The keyboard is closed only when the window is not already set to keep it hidden
				// and something has focus. Returning false lets the list still scroll and handle
				// clicks.
				if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
					if (getActivity().getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
				return false;
			}
		});
		//手动添加联系人
		ImageView addContactView = (ImageView) getView().findViewById(R.id.iv_new_contact);
		addContactView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AddContactActivity.class));
			}
		});
		// 注册上下文菜单
		registerForContextMenu(listView);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Swipe refresh is allowed only while the first row is at the top, so a downward
				// drag in the middle of the list scrolls it instead. When visibleItemCount is 0,
				// the previous state is kept.
				if (visibleItemCount != 0) {
					if (firstVisibleItem == 0)
						swipeRefreshLayout.setEnabled(true);
					else
						swipeRefreshLayout.setEnabled(false);
				}
			}
		});

		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Both refresh paths share onGetResult with the delete request.
						// REQUEST_CODE tells that callback how to read the response, and each
						// request's own callback sets it when its response arrives.
						ServiceApi.friendList(getActivity(), BaseApplication.getAuser().getWkId(), callbackFor(0));
					}

				});
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				ServiceApi.friendList(getActivity(), BaseApplication.getAuser().getWkId(), callbackFor(0));
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);
		// The menu is offered only below the header views and the GROUP_COUNT fixed rows (new
		// friends, groups). With one header, adapter rows start at position 1, the fixed rows sit
		// at 1 and 2, and the menu starts at 3; the footer rows after the contacts get none.
		if (((AdapterContextMenuInfo) menuInfo).position >= GROUP_COUNT + listView.getHeaderViewsCount() && ((AdapterContextMenuInfo) menuInfo).position < listView.getCount()-listView.getFooterViewsCount()) {
			getActivity().getMenuInflater().inflate(R.menu.context_contact_list, menu);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context item selections are delivered to every fragment. A fragment that is not visible
		// passes the item on instead of acting on it.
		if (!getUserVisibleHint()) {
			return super.onContextItemSelected(item);
		}
		if (item.getItemId() == R.id.delete_contact) {
			// The menu position minus the header rows gives the adapter index. For example,
			// position 3 with one header gives index 2, the first contact after the two fixed
			// rows.
			tobeDeleteUser = adapter.getItem(((AdapterContextMenuInfo) item.getMenuInfo()).position-listView.getHeaderViewsCount());
			// 删除此联系人
			// 删除操作会清空该聊天人的聊天记录
			ServiceApi.delete(getActivity(), BaseApplication.getAuser().getWkId(), tobeDeleteUser.getWkId(), callbackFor(1));
			return true;
		} else if (item.getItemId() == R.id.add_to_blacklist) {
			HXFriend user = adapter.getItem(((AdapterContextMenuInfo) item.getMenuInfo()).position-listView.getHeaderViewsCount());
			// 移入黑名单
			moveToBlacklist(user.getUsername());
			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override public void onResume() {
		super.onResume();
	}

	/**
	 * 把user移入到黑名单
	 */
	private void moveToBlacklist(final String username){
		// The dialog is closed at the end of the callback on every path, because the catch block
		// handles any exception before that line runs.
		DialogUtil.showProgressDialog(context, R.string.Is_moved_into_blacklist);
		DialogUtil.setDialogCancelable(true);
		BlackListApi.addUserToBlackList(context, username, new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				try {
					ResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
					if (responseBean != null && responseBean.isSuccess()) {
						// The username is added here, before refresh, so that getContactList drops
						// the user from the rebuilt list.
						blackList.add(username);
						//删除会话
						EMChatManager.getInstance().deleteConversation(username, false, false);
						refresh();
						// 更新消息列表
						if (ChatAllHistoryFragment.instant != null)
							ChatAllHistoryFragment.instant.refreshByHandle();
						// Marks the user as shielded in the circle database.
						CircleDBHelper.getInstance(context).updateIsShield(username, true);
					}else{
						ToastUtil.showToast(context, getString(R.string.Move_into_blacklist_failure));
					}

				}catch (Exception e){
					e.printStackTrace();
					ToastUtil.showToast(context, "出错了");
				}
				DialogUtil.closeProgressDialog();
			}
		});


	}

	public void refresh() {
		try {
			// When the fragment is detached, or the adapter does not exist yet, nothing is rebuilt
			// and contactList keeps its old rows.
			if(getActivity()!=null){
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(adapter!=null){
							getContactList();
							adapter.notifyDataSetChanged();
						}

					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 获取联系人列表，并过滤掉黑名单和排序
	 */
	private void getContactList() {
		// The same list is cleared and refilled, so the adapter holding it sees the new content.
		contactList.clear();
		if(BaseApplication.getInstance().getContactList()!=null){
			//获取本地好友列表
			Map<String, HXFriend> users = BaseApplication.getInstance().getContactList();
			Iterator<Map.Entry<String, HXFriend>> iterator = users.entrySet().iterator();
			while (iterator.hasNext()){
				Map.Entry<String, HXFriend> entry = iterator.next();
				// The special entries are skipped here and added back at the top after sorting.
				if (!entry.getKey().equals("item_new_friends")
						&& !entry.getKey().equals("item_groups")
						&& !entry.getKey().equals("item_neighbor")){
					if(!blackList.contains(entry.getKey()))
						contactList.add(entry.getValue());
				}
			}
			//排序
			Collections.sort(contactList, new Comparator<HXFriend>() {

				@Override
				public int compare(HXFriend lhs, HXFriend rhs) {
					// If the pinyin conversion throws, both keys stay "#", so such names compare
					// as "#".
					String one = "#",two = "#";
					try {
						one = ToPinYin.getPinYin(lhs.getShowName());
						two = ToPinYin.getPinYin(rhs.getShowName());
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
					return one.compareTo(two);
				}

			});

			// 首字母不是英文字母的联系人移到列表末尾
			List<HXFriend> list = new ArrayList<>();
			// Each removal shifts later rows down one place, so i-- keeps the index on the row
			// that moved in. For example, with ["1a","Amy"], "1a" is removed at i=0, i goes to -1
			// and then 0, and "Amy" is checked next.
			for (int i = 0; i < contactList.size(); i++) {
				HXFriend user = contactList.get(i);
				// If the conversion throws, the initial character stays '\0'. That counts as a
				// non-letter, so the user goes to the end.
				char header = '\0';
				try {
					header = ToPinYin.getPinYin(user.getShowName()).charAt(0);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
				if((header < 'A' || header >'Z') && (header < 'a' || header > 'z')){
					list.add(user);
					contactList.remove(user);
					i--;
				}
			}
			Collections.sort(list, new Comparator<HXFriend>() {

				@Override
				public int compare(HXFriend lhs, HXFriend rhs) {
					String one = "#",two = "#";
					try {
						one = ToPinYin.getPinYin(lhs.getShowName());
						two = ToPinYin.getPinYin(rhs.getShowName());
					} catch (BadHanyuPinyinOutputFormatCombination e) {
						e.printStackTrace();
					}
					return one.compareTo(two);
				}

			});

			// The non-letter names, sorted the same way, follow the letter names.
			contactList.addAll(list);
			if(users.get("item_groups")!=null){
				// "groups" is inserted at index 0 first and "new friends" at index 0 after it. The
				// final order is new friends, groups, then the sorted contacts, matching the
				// GROUP_COUNT fixed rows.
				contactList.add(0, users.get("item_groups"));
			}
			if(users.get("item_new_friends")!=null){
				HXFriend user = users.get("item_new_friends");
				contactList.add(0, user);
			}
		}
	}
	void hideSoftKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These flags let onActivityCreated skip its setup when the state is restored after a
		// conflict.
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}

	}

	@Override
	public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
		// Any response ends the pull-to-refresh animation. An errorCode of -1 also stops the swipe
		// spinner and skips all parsing.
		mPullRefreshListView.onRefreshComplete();
		if (errorCode == -1) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		switch (REQUEST_CODE){
			case 0 :
				swipeRefreshLayout.setRefreshing(false); //收起下拉刷新
				HXFriendResponseBean friendResponseBean = FastJsonUtil.parseObject(response.toString(), HXFriendResponseBean.class);
				if (friendResponseBean != null && friendResponseBean.isSuccess()){
					List<HXFriend> friendList = friendResponseBean.getResponse().getItem();
					// Clearing the search text also resets the adapter filter through the text
					// watcher, before the rebuilt list is shown.
					query.setText("");
					// An empty server list clears the cache only when contactList holds more than
					// the fixed rows. For example, 2 fixed rows plus 3 friends gives a size of 5,
					// which differs from 2, so the cache is cleared.
					if (friendList != null && friendList.size() == 0){
						if(contactList != null && contactList.size() != GROUP_COUNT){
							//如果本地有联系人但是联网查询没有联系人   则说明全部被删除了
							BaseApplication.getInstance().deleteContactList(contactList);
							BaseApplication.getInstance().saveContactList(friendList);

						}
					}else if (friendList != null){
						for (HXFriend hxFriend : friendList) {
							// Each returned friend takes its wkId as its username before the list
							// is saved.
							hxFriend.setUsername(hxFriend.getWkId());
							FriendUtil.setUserHearder(hxFriend.getWkId(), hxFriend);
						}
						// The current rows are deleted from the cache and the server list is saved
						// in their place; refresh then rebuilds contactList from the cache.
						BaseApplication.getInstance().deleteContactList(contactList);
						BaseApplication.getInstance().saveContactList(friendList);
					}
					//更新本地联系人列表
					refresh();
				}else{
					ToastUtil.showToast(getActivity(),friendResponseBean != null ? friendResponseBean.getMsg() :getString(R.string.fail_access));
				}


				break;
			case 1:
				ResponseBean responseBean = FastJsonUtil.parseObject(response.toString(), ResponseBean.class);
				if (responseBean != null && responseBean.isSuccess()) {
					//在服务器删除联系人之后，本地更新联系人信息
					BaseApplication.getInstance().deleteContact(tobeDeleteUser);
					//删除会话，同时删除数据库的聊天记录
					EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getWkId(), false, true);
					refresh();
					// 更新消息列表
					if (ChatAllHistoryFragment.instant != null)
						ChatAllHistoryFragment.instant.refreshByHandle();
					ToastUtil.showToast(getActivity(), "删除好友成功");
					//发送删除好友的命令消息
					CMDMessageApi.sendContactMessages(getActivity(), "DeleteContact",tobeDeleteUser.getWkId(),BaseApplication.getAuser().getWkId(),"",new IApiCallBack() {
						@Override
						public void onGetResult(String requestUrl, JSONObject response, int errorCode) {

						}
					});
				}else{
					ToastUtil.showToast(getActivity(), responseBean != null ? responseBean.getMsg() : getString(R.string.fail_access));
				}

				break;
		}


	}

	private IApiCallBack callbackFor(final int requestCode) {
		return new IApiCallBack() {
			@Override
			public void onGetResult(String requestUrl, JSONObject response, int errorCode) {
				// The code is set right before the shared handler reads it, which tells
				// onGetResult whether to parse a friend list or a delete result.
				REQUEST_CODE = requestCode;
				ContactlistFragment.this.onGetResult(requestUrl, response, errorCode);
			}
		};
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the receiver registered in getBroacast. Setting the field to null keeps a
		// later call from unregistering it a second time, which Android rejects with
		// IllegalArgumentException.
		if (cmdReceiver != null) {
			getActivity().unregisterReceiver(cmdReceiver);
			cmdReceiver = null;
		}
	}

	/*
	 * 注册动态广播接收者   cmd 命令广播
	 */
	private void getBroacast(){
		// 注册一个接收消息的BroadcastReceiver
		IntentFilter cmdFilter = new IntentFilter("com.yq.yh.cmd.toast.broadcast");
		cmdReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");
				// Only the "committeeNoticeAction" action rebuilds the list; broadcasts with any
				// other action are ignored.
				if ("committeeNoticeAction".equals(action)) {
					// 刷新列表
					refresh();
				}
			}
		};
		getActivity().registerReceiver(cmdReceiver, cmdFilter);
	}
}
