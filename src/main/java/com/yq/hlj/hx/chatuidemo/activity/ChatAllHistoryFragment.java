/*
 * Shows the recent-conversation list, mixing the chat SDK's stored conversations with assistant
 * entries built here from local database rows for car insurance, points and wallet notices.
 * loadConversationsWithRecentChat gathers both kinds and sorts them newest first. It then moves
 * conversations that have a saved value for the current user to the front. Every reload goes
 * through refreshByHandle, which queues one MSG_REFRESH on the handler, and the handler passes the
 * rebuilt list to the adapter. The context menu deletes, pins or unpins entries and clears the
 * local notice tables behind assistant entries. A broadcast receiver is registered during
 * onActivityCreated, triggers refreshes on notice actions, and is unregistered in onDestroyView.
 */
package com.yq.hlj.hx.chatuidemo.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.fenvovan.hlj.bean.chat.ConversationSetting;
import com.fenvovan.hlj.util.IntentUtil;
import com.yq.hlj.bean.insurances.NoticeCarInsureBean;
import com.yq.hlj.bean.wallet.WalletNoticeBean;
import com.yq.hlj.db.wallet.WalletDBHelper;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.adapter.ChatAllHistoryAdapter;
import com.yq.hlj.hx.chatuidemo.db.InviteMessgeDao;
import com.yq.hlj.popwindow.ChatAllHistoryFragmentPopView;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.util.ConversionUtil;
import com.yq.hlj.util.MyNotifier;
import com.yq.hzd.ui.home.db.NoticeCarInsureDBHelper;
import com.yq.hzd.ui.integral.IntegralNoticeActivity;
import com.yq.hzd.ui.integral.IntegralNoticeDBHelper;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChatAllHistoryFragment extends Fragment {

	private ChatAllHistoryAdapter adapter;
	/**
	 * The list handed to the adapter at setup. Later refreshes replace the adapter's data through
	 * refreshData rather than through this field.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	private ListView listView;
	/**
	 * Last value passed to onHiddenChanged. onResume reads it so a hidden fragment does not
	 * reload.
	 */
	private boolean hidden;
	private EditText query;
	private ImageButton clearSearch;
	private InputMethodManager inputMethodManager;
	/**
	 * Set to the current fragment in onActivityCreated so other code can reach it. Nothing in this
	 * class resets it.
	 */
	public static ChatAllHistoryFragment instant = null;
	public RelativeLayout errorItem;
	public TextView errorText;
	private static final int MSG_REFRESH = 0;
	/**
	 * Application-wide per-conversation settings keyed by conversation user name, holding the
	 * pinned flag. The same instance goes to the adapter, the context menu and ConversionUtil, so
	 * a change made by one is seen by all.
	 */
	private Map<String, ConversationSetting> conversationSettingMap;
	private ImageView add_icon;
	private BroadcastReceiver cmdToastBroadcastReceiver;

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment, so reloads
	 * run there. Posting through it also lets broadcasts and menu actions merge their refreshes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REFRESH: 
				// The adapter is still null before onActivityCreated finishes, and stays null when
				// setup returned early on a conflict. In either case a queued refresh is dropped.
				if(adapter!=null){
					adapter.refreshData(loadConversationsWithRecentChat());}

				break;
			
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_conversation_history, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Assigned before the conflict check, so even a fragment restored after a conflict is
		// reachable through instant.
		instant = this;
		// When the saved state carries isConflict, all view setup is skipped: no adapter,
		// listeners or receiver are created.
		if (savedInstanceState != null
				&& savedInstanceState.getBoolean("isConflict", false))
			return;

		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		errorItem = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
		errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
		add_icon = (ImageView)getView().findViewById(R.id.add_icon);
		// Fetched before the adapter is built so the adapter and the context menu read the same
		// map.
		conversationSettingMap = BaseApplication.getInstance().getConversationSettingMap();
		conversationList.addAll(loadConversationsWithRecentChat());
		listView = (ListView) getView().findViewById(R.id.list);
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList, conversationSettingMap);
		
		listView.setAdapter(adapter);
		// The receiver is registered only after the adapter exists, so refreshes it triggers have
		// data to update.
		getBroacast();
		// 设置item点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				EMConversation conversation =null;
				// Any exception here leaves conversation null, and the click then does nothing.
				try {
					conversation = adapter.getItem(position);
				} catch (Exception e) {
				}
				if (conversation!=null) {
					String username = conversation.getUserName();
					NotificationManager nm = (NotificationManager) getActivity()
							.getSystemService(Context.NOTIFICATION_SERVICE);
					// Cancels two notifications with fixed ids before opening a chat.
					nm.cancel(341);
					nm.cancel(365);
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					// Group chats pass chatType 2 and the group id. Single chats pass userId, plus
					// showName when the contact list holds that user.
					if (conversation.isGroup()) {
						intent.putExtra("chatType", 2);
						intent.putExtra("groupId", username);
					} else {
						if(BaseApplication.getInstance().getContactList().containsKey(username)){
							intent.putExtra("showName", BaseApplication.getInstance().getContactList().get(username).getName());
						}
						intent.putExtra("userId", username);
					}			
					// A non-group conversation whose last message is CMD, such as the assistant
					// entries built below, does not open ChatActivity. Only texchangeAction does
					// anything: it marks every points notice read and opens the points notice
					// screen. Other CMD actions ignore the click.
					if(EMMessage.Type.CMD.equals(conversation.getLastMessage().getType())&&!conversation.getIsGroup()){
						String action="";
						try {
							action = conversation.getLastMessage().getStringAttribute("action");
						} catch (EaseMobException e1) {
							e1.printStackTrace();
						}
						if("texchangeAction".equals(action)){
							try {
								IntegralNoticeDBHelper.getInstance(getActivity()).updateAllRead();
							} catch (SQLException e) {
								e.printStackTrace();
							}
							IntentUtil.startActivity(getActivity(), IntegralNoticeActivity.class);
						}
					}else{
						// Request code 1. Any result comes back to this fragment's
						// onActivityResult.
						startActivityForResult(intent,1);
					}
				}
			}
		});
		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(listView);

		listView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the list still scrolls and
				// handles clicks after the keyboard hides.
				hideSoftKeyboard();
				return false;
			}
		});

		query = (EditText) getView().findViewById(R.id.query);

		String strSearch = getResources().getString(R.string.search);
		query.setHint(strSearch);
		clearSearch = (ImageButton) getView().findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The adapter filters again on every keystroke. The clear button is visible only
				// while the query is non-empty.
				adapter.getFilter().filter(s);
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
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
		clearSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires onTextChanged with an empty string, which resets the
				// filter and hides the clear button.
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
		
		
		add_icon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatAllHistoryFragmentPopView popView = new ChatAllHistoryFragmentPopView(getActivity());
				popView.showAsDropDown(add_icon);
			}
		});
	}

	void hideSoftKeyboard() {
		// Hiding is tried only when the window is not already set to a hidden soft-input state. A
		// focused view must also exist, because hideSoftInputFromWindow needs its window token.
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
		// The position comes from the adapter, so it points into the filtered list the user
		// actually sees.
		EMConversation curConversation=adapter.getItem(((AdapterContextMenuInfo) menuInfo).position);
		boolean isTop=false;
		// A null map or a missing entry counts as not pinned.
		if(conversationSettingMap!=null&&conversationSettingMap.containsKey(curConversation.getUserName())){
			ConversationSetting cs=conversationSettingMap.get(curConversation.getUserName());
			if(cs.isTop()){
				isTop=true;
			}
		}
		// For a pinned entry, "pin" is swapped for "unpin". Otherwise the menu keeps the
		// visibility set in the inflated resource.
		if(isTop){
			menu.findItem(R.id.up_conversation).setVisible(false);
			menu.findItem(R.id.down_conversation).setVisible(true);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Context item callbacks can reach every fragment in the activity. While this one is not
		// visible to the user, it leaves the item to the superclass instead of acting on its own
		// list.
		if (!getUserVisibleHint()) {
			return super.onContextItemSelected(item);
		}
		boolean deleteMessages = false;
		boolean handled = false;
		// The same adapter position is used for every menu item, including pin and unpin.
		EMConversation tobeDeleteCons = adapter.getItem(((AdapterContextMenuInfo) item.getMenuInfo()).position);
		// delete_message removes the conversation and its stored messages. When the last message
		// is CMD, its action attribute chooses which local notice table is cleared first:
		// CarInsurance, money_pool_action or texchangeAction.
		if (item.getItemId() == R.id.delete_message) {
			if(EMMessage.Type.CMD.equals(tobeDeleteCons.getLastMessage().getType())){
				try {
					String action = tobeDeleteCons.getLastMessage().getStringAttribute("action");
					if("CarInsurance".equals(action)){
						try {
							NoticeCarInsureDBHelper.getInstance(getActivity()).deleteInsureByWkId();
							Log.i("insure", "删除数据成功");
						} catch (SQLException e) {
							Log.i("insure", "删除数据失败");
							e.printStackTrace();
						}
					}
					if("money_pool_action".equals(action)){
						try {
							WalletDBHelper.getInstance(getActivity()).deleteListByWkId();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					if("texchangeAction".equals(action)){
						try {
							IntegralNoticeDBHelper.getInstance(getActivity()).deleteData();
							Log.i("insure", "删除数据成功");
						} catch (SQLException e) {
							Log.i("insure", "删除数据失败");
							e.printStackTrace();
						}
					}
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}
			
			// true tells deleteConversation to drop the stored messages as well.
			deleteMessages = true;
			handled = true;
			// 删除和某个user会话，如果需要保留聊天记录，传false
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessages);
			// The conversation's setting entry is removed so a pinned flag does not outlive the
			// deleted conversation.
			ConversionUtil.deleteConversationSetting(getActivity(), conversationSettingMap, tobeDeleteCons);
			refreshByHandle();
		} else if (item.getItemId() == R.id.delete_conversation) {
			if(EMMessage.Type.CMD.equals(tobeDeleteCons.getLastMessage().getType())){
				try {
					String action = tobeDeleteCons.getLastMessage().getStringAttribute("action");
					if("CarInsurance".equals(action)){
							try {
								NoticeCarInsureDBHelper.getInstance(getActivity()).deleteInsureByWkId();
								Log.i("insure", "删除数据成功");
							} catch (SQLException e) {
								Log.i("insure", "删除数据失败");
								e.printStackTrace();
							}
						
					}else{
						if("carService".equals(action)){}else{
						if("illegal".equals(action)){
							tobeDeleteCons.getLastMessage().getIntAttribute("type");
						}else{
							if("money_pool_action".equals(action)){
								try {
									WalletDBHelper.getInstance(getActivity()).deleteListByWkId();
								} catch (SQLException e) {
									e.printStackTrace();
								}
							}
							if("texchangeAction".equals(action)){
								try {
									IntegralNoticeDBHelper.getInstance(getActivity()).deleteData();
									Log.i("insure", "删除数据成功");
								} catch (SQLException e) {
									Log.i("insure", "删除数据失败");
									e.printStackTrace();
								}
							}
						}
						}
					}
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}
			deleteMessages = false;
			handled = true;
			// 删除和某个user会话，如果需要保留聊天记录，传false
			EMChatManager.getInstance().deleteConversation(tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup(), deleteMessages);
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
			ConversionUtil.deleteConversationSetting(getActivity(), conversationSettingMap, tobeDeleteCons);
			refreshByHandle();
		} else if (item.getItemId() == R.id.up_conversation) {
			// Pin and unpin only change the setting map through ConversionUtil, then queue a
			// reload.
			ConversionUtil.topConversationSetting(getActivity(), conversationSettingMap, tobeDeleteCons);
			refreshByHandle();
		} else if (item.getItemId() == R.id.down_conversation) {
			ConversionUtil.unTopConversationSetting(getActivity(), conversationSettingMap, tobeDeleteCons);
			refreshByHandle();
		}
		
		((MainActivity) getActivity()).updateUnreadLabel();
		if(handled)
			return true;
		else 
			return super.onContextItemSelected(item);
	}
	
	public void refreshByHandle() {
		// Coalesces refreshes: while one MSG_REFRESH is still queued, further calls add nothing.
		// Three broadcasts arriving before the handler runs therefore cause one reload.
		if (!handler.hasMessages(MSG_REFRESH)) {
			handler.sendEmptyMessage(MSG_REFRESH);
		}
	}
	
	
	private List<EMConversation> loadConversationsWithRecentChat() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List <Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				// Empty conversations are skipped because they have no last message to take a time
				// from.
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
				}
			}
			
			// Each builder yields at most one assistant conversation. Its last message time is the
			// bean's time, so it sorts among real chats.
			for(EMConversation conversatin:createInsuranceTextMsg()){
				if(null != conversatin){
					Pair<Long, EMConversation> map = new Pair<Long, EMConversation>(conversatin.getLastMessage().getMsgTime(), conversatin);
					sortList.add(map);
				}
			}
			
			for(EMConversation conversatin:createIntegralMsg()){
				if(null != conversatin){
					Pair<Long, EMConversation> map = new Pair<Long, EMConversation>(conversatin.getLastMessage().getMsgTime(), conversatin);
					sortList.add(map);
				}
			}
			
			// createWalletTextMsg returns null when its query fails or returns null, so only this
			// result is null-checked as a whole.
			List<EMConversation> ml = createWalletTextMsg();
			if(null != ml){
				for(EMConversation conversatin:ml){
					if(null != conversatin){
						Pair<Long, EMConversation> map = new Pair<Long, EMConversation>(conversatin.getLastMessage().getMsgTime(), conversatin);
						sortList.add(map);
					}
				}
			}
		}
		// If sorting throws, the error is only logged and the list keeps whatever order it had
		// reached.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (Pair<Long, EMConversation> sortItem : sortList) {
			list.add(sortItem.second);
		}
		List<EMConversation> editing = new ArrayList<EMConversation>();
		List<EMConversation> noEditing = new ArrayList<EMConversation>();
		// Each conversation has a SharedPreferences file named after its user name. A non-empty
		// string stored under the current user's id puts it in the first group, and both groups
		// keep their time order. Example: A at 10:05 with no value, B at 10:00 with a value, C at
		// 09:00 with no value gives B, A, C.
		String KEY = BaseApplication.getAuser().getWkId();
		for (int i = 0; i < list.size(); i++) {
			try {
				SharedPreferences sharedPreferences = getActivity().getSharedPreferences(list.get(i).getUserName(), Context.MODE_PRIVATE);
				if (!TextUtils.isEmpty(sharedPreferences.getString(KEY, ""))) {
					editing.add(list.get(i));
				}else{
					noEditing.add(list.get(i));
				}
			} catch (Exception e) {
				// If reading the preferences fails, the conversation goes to the second group.
				noEditing.add(list.get(i));
				Log.i("SharedPreferences", "失败");
			}
		}
		list.clear();
		list.addAll(editing);
		list.addAll(noEditing);
		return list;
	}
	
	/**
	 * 创建积分通知消息
	 */
	private List<EMConversation> createIntegralMsg() {
		
		// Only the first row, list.get(0), becomes a message. An empty or failed query returns an
		// empty list.
		List<IntegralDetailBean> list = new ArrayList<IntegralDetailBean>();
		try {
			list = IntegralNoticeDBHelper.getInstance(getActivity()).getList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		EMConversation conversatin = null;
		IntegralDetailBean bean = null;
		EMMessage msg = null;
		List<EMConversation> integral = new ArrayList<EMConversation>();
		
		if(null != list && list.size() > 0){
			bean = list.get(0);
			// Type 0 shows plate, premium and points. Type 1 shows earned points. Type 2 shows
			// exchange state: 0 pending, 1 succeeded, any other value a generic update. Types 3
			// and 4 show agency and team awards. Any other type leaves the text empty.
			int type = list.get(0).getType();
			// A new conversation object is built on every reload, with a fixed name as its user
			// name.
			conversatin = new EMConversation("积分小助手");
			msg = EMMessage.createReceiveMessage(Type.CMD);
			
			String content = "";
			switch (type) {
			case 0:
				content = String.format("%s保费%s元，获得%s积分", bean.getVhlNo(),bean.getOrderMoney(),bean.getPoints());
				break;
			case 1:
				content = String.format("收益%s积分", bean.getPoints());
				break;
			case 2:
				if(bean.getExchangeState() == 0){// 待处理
					content = String.format("你提交了一笔%s积分的兑换申请，正在处理中！", bean.getPoints());
				}else if(bean.getExchangeState() == 1){// 成功
					content = String.format("你的%s积分兑换成功啦！", bean.getPoints());
				}else{
					content = "积分兑换状态已更新";
				}
				break;
			case 3:
				content = String.format("恭喜你获得%s积分的代理奖励！", bean.getPoints());
				break;
			case 4:
				content = String.format("恭喜你获得%s积分的团队管理奖！", bean.getPoints());
				break;
			default:
				break;
			}
			
			TextMessageBody body = new TextMessageBody(content);
			msg.addBody(body);
			// Sender and receiver are both the current user. The time comes from the bean's
			// createTime so sorting can place the entry.
			msg.setTo(BaseApplication.getAuser().getWkId());
			msg.setFrom(BaseApplication.getAuser().getWkId());
			msg.setMsgTime(bean.getCreateTime());
			// The action attribute is what the click handler, the delete menu and the broadcast
			// receiver dispatch on.
			msg.setAttribute("action", "texchangeAction");
			conversatin.addMessage(msg);
			integral.clear();
			integral.add(conversatin);
			
			
			// The tone and vibration play only when the row is both unread and not yet notified.
			// updateAllNotice is called next, and a failure is only logged.
			if(bean.getUnRead() == 1 && bean.getUnNotice() == 1){
				MyNotifier.getInstance().vibrateAndPlayTone(msg);
				try {
					IntegralNoticeDBHelper.getInstance(getActivity()).updateAllNotice();
					Log.i("update", "取消通知成功");
				} catch (Exception e) {
					Log.i("update", "取消通知失败");
				}
			}
			
		}
		return integral;
	}

	
	
	
	/**
	 * 创建车服务的消息列表
	 */
	private List<EMConversation> createInsuranceTextMsg() {
		// list stays null when the query throws, which skips building the entry.
		List<NoticeCarInsureBean> list = null;
		try {
			list = NoticeCarInsureDBHelper.getInstance(getActivity()).getListByKeyIdAndType(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		EMConversation conversatin = null;
		EMMessage msg = null;
		List<EMConversation> insurance = new ArrayList<EMConversation>();
		
		if(null != list && list.size() > 0){
			// Status chooses the text: statuses 2 and 4 share one message, and any unlisted status
			// gets a generic "status updated" text.
			int type = list.get(0).getStatus();
			//每一次都是新向消息列表添加新的对象元素
			conversatin = new EMConversation("车服务通知");
			msg = EMMessage.createReceiveMessage(Type.CMD);
			
			String content ="";
			switch (type) {
			case 1:
				content = list.get(0).getLicensePlate() + " 已收到报价";
				break;
			case 2:
			case 4:
				content = list.get(0).getLicensePlate() + " 确认保单成功，等待付款";
				break;
			case 3:
				content = list.get(0).getLicensePlate() + " 付款成功，等待出单";
				break;
			case 5:
				content = list.get(0).getLicensePlate() + " 已出单";
				break;
			case 6:
				content = list.get(0).getLicensePlate() + " 的历史报价";
				break;
			default:
				content = list.get(0).getLicensePlate() + " 车险状态更新！";
				break;
			}
			
			TextMessageBody body = new TextMessageBody(content);
			msg.addBody(body);
			msg.setTo(BaseApplication.getAuser().getWkId());
			msg.setFrom(BaseApplication.getAuser().getWkId());
			msg.setMsgTime(list.get(0).getTime());
			msg.setAttribute("action", "CarInsurance");
			// Besides the action, this message carries an int type attribute of 1.
			msg.setAttribute("type", 1);
			conversatin.addMessage(msg);
			insurance.clear();
			insurance.add(conversatin);
			
			if(list.get(0).getUnRead() == 1 && list.get(0).getUnNotice() ==1){//车险通知取消
				MyNotifier.getInstance().vibrateAndPlayTone(msg);
				try {
					// The notice flags are updated for the first row's type.
					NoticeCarInsureDBHelper.getInstance(getActivity()).updateAllNotice(list.get(0).getType());
					Log.i("update", "取消通知成功");
				} catch (Exception e) {
					Log.i("update", "取消通知失败");
				}
			}
			
		}
		return insurance;
	}
	
	
	/**
	 * 创建报价助手的消息列表
	 */
	private List<EMConversation> createInsuranceTextMsg2() {
		// Builds a CarInsurance entry under a different conversation name, with text for statuses
		// 0 to 4. Any other status leaves the text empty.
		List<NoticeCarInsureBean> list = null;
		try {
			list = NoticeCarInsureDBHelper.getInstance(getActivity()).getListByKeyIdAndType(1);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		EMConversation conversatin = null;
		EMMessage msg = null;
		List<EMConversation> insurance = new ArrayList<EMConversation>();
		
		if(null != list){
			int type = list.get(0).getStatus();
			//每一次都是新向消息列表添加新的对象元素
			conversatin = new EMConversation("报价助手");
			msg = EMMessage.createReceiveMessage(Type.CMD);
			
			String content = "";
			switch (type) {
			case 0://  车险-待报价
				content = list.get(0).getLicensePlate().toString() + " 已发布询价方案！";
				break;
			case 1://  车险-已报价
				content = list.get(0).getLicensePlate().toString() + " 已报价！";
				break;
			case 2://  车险-已付款
				content = list.get(0).getLicensePlate().toString() + " 车主已付款，等待出单！";
				break;
			case 3://  车险-已出单
				content = list.get(0).getLicensePlate().toString() + " 已出单！";
				break;
			case 4://  车险-已确认保单
				content = list.get(0).getLicensePlate().toString() + " 已确认保单，等待车主付款！";
				break;
			}
			
			TextMessageBody body = new TextMessageBody(content);
			msg.addBody(body);
			msg.setTo(BaseApplication.getAuser().getWkId());
			msg.setFrom(BaseApplication.getAuser().getWkId());
			msg.setMsgTime(list.get(0).getTime());
			msg.setAttribute("action", "CarInsurance");
			msg.setAttribute("type", 1);
			conversatin.addMessage(msg);
			insurance.clear();
			insurance.add(conversatin);
			
			if(list.get(0).getUnRead() == 1 && list.get(0).getUnNotice() ==1){//车险通知取消
				MyNotifier.getInstance().vibrateAndPlayTone(msg);
				try {
					NoticeCarInsureDBHelper.getInstance(getActivity()).updateAllNotice(list.get(0).getType());
					Log.i("update", "取消通知成功");
				} catch (Exception e) {
					Log.i("update", "取消通知失败");
				}
			}
			
		}
		return insurance;
	}
	
	/**
	 * 创建钱包小助手的消息列表
	 */
	private List<EMConversation> createWalletTextMsg() {
		// Returns null when beans is null, including after an SQLException. It returns an empty
		// list when there are no rows, and one conversation otherwise.
		List<WalletNoticeBean> beans = null;
		try {
			beans = WalletDBHelper.getInstance(getActivity()).getListByWkId();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		EMConversation conversatin = null;
		EMMessage msg = null;
		List<EMConversation> beanList = null;
		if(null != beans){
			beanList = new ArrayList<EMConversation>();
			if(null != beans && beans.size() > 0){
				WalletNoticeBean bean = beans.get(0);
				conversatin = new EMConversation("钱包小助手");
				msg = EMMessage.createReceiveMessage(Type.CMD);
				// The first row's memo is used word for word as the message text.
				String number = bean.getMemo();
				String content = number;
				TextMessageBody body = new TextMessageBody(content);
				msg.addBody(body);
				msg.setTo(BaseApplication.getAuser().getWkId());
				msg.setFrom(BaseApplication.getAuser().getWkId());
				msg.setMsgTime(bean.getSend_time());
				msg.setAttribute("action", "money_pool_action");
				conversatin.addMessage(msg);
				beanList.clear();
				beanList.add(conversatin);
			}
		}
		return beanList;
	}
	
	/**
	 * 根据最后一条消息的时间排序
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
		// Sorts by the stored time, newest first. For times 100 and 200, compare(100, 200) returns
		// 1, so 100 goes after 200. Collections.sort is stable, so equal times keep insertion
		// order: SDK conversations, then insurance, points and wallet.
		Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
			@Override
			public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {

				// Compares primitive longs, because == on two Long objects would compare
				// references.
				if (con1.first.longValue() == con2.first.longValue()) {
					return 0;
				} else if (con2.first > con1.first) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}
		
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Stored so onResume knows whether the list is on screen.
		this.hidden = hidden;
		if (!hidden) {
			refreshByHandle();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// No reload happens while hidden, while the activity reports a conflict, or while search
		// text is present. In the last case the current filtered list is left as it is.
		if (!hidden && !((MainActivity) getActivity()).isConflict 
				&& query.getText().toString().length() == 0) {
			refreshByHandle();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// isConflict takes precedence: at most one of the two flags is saved, and
		// onActivityCreated checks only isConflict.
		if (((MainActivity) getActivity()).isConflict) {
			outState.putBoolean("isConflict", true);
		} else if (((MainActivity) getActivity()).getCurrentAccountRemoved()) {
			outState.putBoolean("account_removed", true);
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in getBroacast. Nulling the field stops a second unregister
		// call.
		if (cmdToastBroadcastReceiver != null) {
			getActivity().unregisterReceiver(cmdToastBroadcastReceiver);
			cmdToastBroadcastReceiver = null;
		}
		super.onDestroyView();
	}
	
	private void getBroacast() {
		// Every listed action queues a refresh. All except homeNoticeAcition also update the
		// activity's unread badge.
		IntentFilter cmdFilter = new IntentFilter(
				"com.yq.yh.cmd.toast.broadcast");
		cmdToastBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getStringExtra("action");
				if ("homeNoticeAcition".equals(action)) {
					refreshByHandle();
				}
				if ("CarInsurance".equals(action)) {
					refreshByHandle();
					((MainActivity) getActivity()).updateUnreadLabel();
				}
				if ("texchangeAction".equals(action)) {
					refreshByHandle();
					((MainActivity) getActivity()).updateUnreadLabel();
				}
				if ("illegal".equals(action)) {
					refreshByHandle();
					((MainActivity) getActivity()).updateUnreadLabel();
				}
				if ("money_pool_action".equals(action)) {
					refreshByHandle();
					((MainActivity) getActivity()).updateUnreadLabel();
				}
			}
		};
		// Registered on the activity because the receiver must stay active while the view exists,
		// and onDestroyView unregisters it from the same activity.
		getActivity().registerReceiver(cmdToastBroadcastReceiver, cmdFilter);
	}
}
