/*
 * Connects the chat SDK to the app. It registers an incoming-call receiver and one event listener.
 * The listener turns new chat messages into notifications, and turns command messages into
 * database writes followed by an in-app broadcast. For command messages, the action string first
 * selects a parse-and-store branch, then a second if-chain that broadcasts the beans the first
 * chain left in shared local variables. The class also supplies notification text and launch
 * intents, builds a notifier that filters by mute lists, quiet hours and per-conversation
 * do-not-disturb, and caches the contact map from the model. The activity list fed by
 * pushActivity/popActivity decides whether a new chat message goes to MyNotifier, and logout ends
 * any call, clears the contact cache and closes the model database.
 */
package com.yq.hlj.hx.chatuidemo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;
import com.fenvovan.hlj.util.ToastUtil;
import com.yq.hlj.bean.Msg.ContactMsgBean;
import com.yq.hlj.bean.Msg.GroupMsgBean;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.GroupChatNoticeBean;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.circle.NeighborCircleBean;
import com.yq.hlj.bean.circle.NeighborCircleDetailBean;
import com.yq.hlj.bean.circle.NeighborCircleMsgBean;
import com.yq.hlj.bean.circle.bean.NeighborCircleCom;
import com.yq.hlj.bean.circle.bean.NeighborCirclePraise;
import com.yq.hlj.bean.committee.HomeNoticeBean;
import com.yq.hlj.bean.committee.HomeNoticeBean2;
import com.yq.hlj.bean.committee.notice.NoticeOfCommitteeBean;
import com.yq.hlj.bean.drive.DriveNoticeBean;
import com.yq.hlj.bean.travel.CommentsNoticeListBean;
import com.yq.hlj.bean.wallet.WalletNoticeBean;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.db.HXFriendDBHelper;
import com.yq.hlj.db.NoticeCommitteeDBHelper;
import com.yq.hlj.db.circle.CircleDBHelper;
import com.yq.hlj.db.circle.CircleMsgDBHelper;
import com.yq.hlj.db.circle.CommentAndReplayDBHelper;
import com.yq.hlj.db.circle.PraiseDBHelper;
import com.yq.hlj.db.notice.HomeNoticeDBHelper;
import com.yq.hlj.db.notice.HomeNoticeDBHelper2;
import com.yq.hlj.db.travel.CommentsDBHelper;
import com.yq.hlj.db.wallet.WalletDBHelper;
import com.yq.hlj.http.circle.CircleApi;
import com.yq.hlj.hx.applib.controller.HXSDKHelper;
import com.yq.hlj.hx.applib.model.HXNotifier;
import com.yq.hlj.hx.applib.model.HXSDKModel;
import com.yq.hlj.hx.chatuidemo.activity.ChatActivity;
import com.yq.hlj.hx.chatuidemo.activity.ChatAllHistoryFragment;
import com.yq.hlj.hx.chatuidemo.receiver.CallReceiver;
import com.yq.hlj.hx.chatuidemo.utils.CommonUtils;
import com.yq.hlj.hx.chatuidemo.utils.SmallSmileUtils;
import com.yq.hlj.hx.chatuidemo.utils.SmileUtils;
import com.yq.hlj.ui.MainActivity;
import com.yq.hlj.util.LaucherIconUtil;
import com.yq.hlj.util.MatcherUtil;
import com.yq.hlj.util.MyNotifier;
import com.yq.hzd.ui.integral.IntegralNoticeDBHelper;
import com.yq.hzd.ui.integral.bean.IntegralDetailBean;
import com.yq.yh.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class DemoHXSDKHelper extends HXSDKHelper {

	private static final String TAG = "DemoHXSDKHelper";
	/**
	 * Value of Message.what that the command branches for actions "1", "2" and "3" send to the
	 * handler when the post they refer to is not stored locally.
	 */
	private static final int GETNEIGHBORDETAIL = 100;

	/**
	 * Listener built and registered in initEventListener; it stays null until initListener has
	 * run.
	 */
	protected EMEventListener eventListener = null;

	/**
	 * Lazily filled cache of contacts keyed by user name. It is null until getContactList runs
	 * with a chat id present, and it is reset to null after a successful logout.
	 */
	private Map<String, HXFriend> contactList;
	private CallReceiver callReceiver;

	/**
	 * Registered activities, newest first. While the list is empty, new chat messages are passed
	 * to MyNotifier instead of being left to open screens.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();

	// Loads a circle post from the server when it is missing locally
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj holds the post id (wid) taken from a comment or praise. The listener posts
			// here rather than calling getCircleDetail directly, so the request starts on the
			// thread whose looper this handler was bound to when constructed.
			if (msg.what == GETNEIGHBORDETAIL) {
				String wid = (String) msg.obj;
				getCircleDetail(wid);
			}
		}
	};
	

	/**
	 * Inserts at index 0 only when the activity is not already present, so repeated pushes keep a
	 * single entry and the list size reflects how many registered activities exist.
	 */
	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	/**
	 * Removing an activity that was never pushed leaves the list unchanged.
	 */
	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}
	
	
	/**
	 * Requests one circle post by id and, on success, inserts it into the circle table so later
	 * getCircleListById lookups for that id find it.
	 */
	private void getCircleDetail(String wid){
		CircleApi.getCircleDetail(appContext, wid, new IApiCallBack() {
			
			@Override
			public void onGetResult(String requestUrl, JSONObject response,
					int errorCode) {
				// An errorCode of -1 is treated as an access failure and only shows a toast. A
				// null response with any other code does nothing.
				if(errorCode == -1){
					ToastUtil.showToast(appContext, appContext.getString(R.string.fail_access));
				}else {
					if(response != null){
						NeighborCircleDetailBean circleResponseBean = FastJsonUtil.parseObject(response.toString(), NeighborCircleDetailBean.class);
						// A bean that fails to parse, or a server errorcode other than "00", shows
						// the server's message when a bean exists, and the generic failure text
						// otherwise.
						if (circleResponseBean == null || (!"00".equals(circleResponseBean.getErrorcode()))) {
							ToastUtil.showToast(appContext, circleResponseBean != null?circleResponseBean.getMsg():appContext.getString(R.string.fail_access));
						}
						else{
							try {
								CircleDBHelper.getInstance(appContext).insertAuser(circleResponseBean.getResponse());
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
	}
	

	@Override
	protected void initHXOptions() {
		super.initHXOptions();

	}


	/**
	 * Runs the base setup first, then registers CallReceiver for the SDK's incoming-call broadcast
	 * action and installs the event listener. The receiver object is reused if it already exists,
	 * but it is registered again on every call.
	 */
	@Override
	protected void initListener() {
		super.initListener();
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance()
				.getIncomingCallBroadcastAction());
		if (callReceiver == null) {
			callReceiver = new CallReceiver();
		}
		appContext.registerReceiver(callReceiver, callFilter);
		initEventListener();

	}

	/**
	 * Refreshes the launcher badge count once here and again at the start of every event, before
	 * the event type is examined.
	 */
	protected void initEventListener() {
		LaucherIconUtil.setLauchUnreadCount(appContext);
		eventListener = new EMEventListener() {
			@Override
			public void onEvent(EMNotifierEvent event) {
				LaucherIconUtil.setLauchUnreadCount(appContext);
				switch (event.getEvent()) {
				case EventNewMessage: {
					
					EMMessage message = (EMMessage) event.getData();

					EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
					try {
						// For group messages, the "replyMember" attribute is a JSON list of member
						// ids. If it contains the current user's wkId, this message id is written
						// to the group conversation's extra field. Any parse failure is printed,
						// and the message still continues to the notification step.
						if (message.getChatType() == ChatType.GroupChat) {
							String ext = message.getStringAttribute("replyMember", null);
							if (ext != null) {
								List<String> list = FastJsonUtil.parseObject(ext, ArrayList.class);
								if (list != null && list.contains(BaseApplication.getAuser().getWkId())) {
									EMConversation conversation = EMChatManager.getInstance().getConversation(message.getTo());
									conversation.setExtField(message.getMsgId());
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// MyNotifier is informed only when no activity is registered through
					// pushActivity.
					if (activityList.size() <= 0) {
						MyNotifier.getInstance().informNewMessage(message);
					}
					break;
				}
				case EventNewCMDMessage: {
					EMMessage message = (EMMessage) event.getData();
					EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
					EMLog.d(TAG, "收到透传消息");
					CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
					final String action = cmdMsgBody.action;
					// Each bean is declared null up front, so the broadcast chain below can send
					// whatever the parse chain produced; actions that parse nothing leave their
					// bean null.
					ContactMsgBean contactMsgBean = null;
					NeighborCircleBean neighborCircleBean = null;
					NeighborCircleCom neighborCom = null;
					NeighborCirclePraise circlePraise = null;
					HomeNoticeBean homeNoticeBean = null;
					NoticeOfCommitteeBean noticeOfCommitteeBean = null;
					GroupChatNoticeBean groupChatNoticeBean = null;
					GroupMsgBean groupMsgBean = null;
					DriveNoticeBean driveNoticebean=null;
					IntegralDetailBean integralDetailBean=null;
					WalletNoticeBean walletNoticeBean=null;
					CommentsNoticeListBean commentsNotice=null;
					// msgBean is filled only by actions "1", "2" and "3". It becomes a
					// circle-message record when the prompt conditions in those branches hold.
					NeighborCircleMsgBean msgBean = new NeighborCircleMsgBean();;
					// The "handle" attribute "0" clears the shield flag for the sender, and "1"
					// sets it. Any other value, including the default empty string, changes
					// nothing, and this action sends no broadcast.
					if("Black".equals(action)){
						String ext = message.getStringAttribute("handle", "");
						try {
							if(ext.equals("0")){
								CircleDBHelper.getInstance(appContext).updateIsShield(message.getFrom(), false);
							}else if(ext.equals("1")){
								CircleDBHelper.getInstance(appContext).updateIsShield(message.getFrom(), true);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}else if("contactAction".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("content");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						contactMsgBean = FastJsonUtil.parseObject(ext, ContactMsgBean.class);
					}else if("groupNoticeAction".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("content");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						groupMsgBean = FastJsonUtil.parseObject(ext, GroupMsgBean.class);
					}else if ("0".equals(action)) {
						String ext = null;
						try {
							ext = message.getStringAttribute("neighborCircle");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						neighborCircleBean = FastJsonUtil.parseObject(ext,NeighborCircleBean.class);
						try {
							neighborCircleBean.setType(0);
							CircleDBHelper.getInstance(appContext).deleteCirlceBySign(neighborCircleBean.getSign());
							CircleDBHelper.getInstance(appContext).insertAuser(neighborCircleBean);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						
					} else if ("1".equals(action)||"2".equals(action)) {
						String ext = null;
						int IsPrompt = 0;
						try {
							ext = message.getStringAttribute("neighborCircleCom");
							IsPrompt = message.getIntAttribute("IsPrompt",0);
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						neighborCom = FastJsonUtil.parseObject(ext,
								NeighborCircleCom.class);
						msgBean.setUserId(neighborCom.getComId());
						msgBean.setUserName(neighborCom.getName());
						msgBean.setFaceUrl(neighborCom.getPicurl());
						msgBean.setContent(neighborCom.getText());
						msgBean.setTime(neighborCom.getCreateTime());
						msgBean.setDynamicId(neighborCom.getWId());
						msgBean.setContentId(neighborCom.getId());
						msgBean.setType(1);
						try {
							CommentAndReplayDBHelper.getInstance(appContext).insertCommentAndReplay(neighborCom);
							if(!BaseApplication.getAuser().getWkId().equals(neighborCom.getComId()) && 1 == IsPrompt){
								CircleMsgDBHelper.getInstance(appContext).insertMsg(msgBean);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					} else if ("3".equals(action)) {
						String ext = null;
						int IsPrompt = 0;
						try {
							ext = message.getStringAttribute("neighborCirclePraise");
							Log.i("ppppp",ext);
							IsPrompt = message.getIntAttribute("IsPrompt");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						circlePraise = FastJsonUtil.parseObject(ext, NeighborCirclePraise.class);
						msgBean.setUserId(circlePraise.getZId());
						msgBean.setUserName(circlePraise.getName());
						msgBean.setFaceUrl(circlePraise.getPicurl());
						msgBean.setTime(circlePraise.getCreateTime());
						msgBean.setDynamicId(circlePraise.getWId());
						msgBean.setContentId(circlePraise.getId());
						msgBean.setType(0);
						try {
							PraiseDBHelper.getInstance(appContext).insertPraise(circlePraise);
							if(!BaseApplication.getAuser().getWkId().equals(circlePraise.getZId()) && 1 == IsPrompt && circlePraise.getIsShowPraise()==1){
								CircleMsgDBHelper.getInstance(appContext).insertMsg(msgBean);
							}
						} catch (SQLException e) {
							e.printStackTrace();
						}
					} else if ("4".equals(action)) {
						String ext = null;
						try {
							ext = message.getStringAttribute("neighborCircle");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						neighborCircleBean = FastJsonUtil.parseObject(ext, NeighborCircleBean.class);
						try {
							CircleDBHelper.getInstance(appContext).deleteCirlce(neighborCircleBean.getId());
						} catch (SQLException e) {
							e.printStackTrace();
						}
					} else if ("5".equals(action)) {
						String ext = null;
						try {
							ext = message.getStringAttribute("neighborCircleCom");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						neighborCom = FastJsonUtil.parseObject(ext, NeighborCircleCom.class);
						try {
							CircleMsgDBHelper.getInstance(appContext).updateDeleteMsg(neighborCom.getId());
							CommentAndReplayDBHelper.getInstance(appContext).deleteById(neighborCom.getId());
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}  else if ("6".equals(action)) {
						String ext = null;
						try {
							ext = message.getStringAttribute("neighborCirclePraise");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						circlePraise = FastJsonUtil.parseObject(ext, NeighborCirclePraise.class);
						try {
							PraiseDBHelper.getInstance(appContext).deleteById(circlePraise.getId());
						} catch (SQLException e) {
							e.printStackTrace();
						}
					} else if("homeNoticeAcition".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("obj");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						homeNoticeBean = FastJsonUtil.parseObject(ext, HomeNoticeBean.class);
						HomeNoticeBean2 homeNoticeBean2 = FastJsonUtil.parseObject(ext, HomeNoticeBean2.class);
						try {
							HomeNoticeDBHelper2.getInstance(appContext).insertNotice(homeNoticeBean2);
							HomeNoticeDBHelper.getInstance(appContext).insertNotice(homeNoticeBean);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}else if ("committeeNoticeAction".equals(action)) {
						String ext = null;
						try {
							ext = message.getStringAttribute("obj");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						noticeOfCommitteeBean = FastJsonUtil.parseObject(ext, NoticeOfCommitteeBean.class);
						try {
							NoticeCommitteeDBHelper.getInstance(appContext).insertNotice(noticeOfCommitteeBean);
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}else if("gruopAction".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("obj");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						groupChatNoticeBean = FastJsonUtil.parseObject(ext, GroupChatNoticeBean.class);
					}else if("driveAction".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("obj");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						driveNoticebean = FastJsonUtil.parseObject(ext, DriveNoticeBean.class);
					}else if("money_pool_action".equals(action)){
						String ext = null;
						try {
							ext = message.getStringAttribute("content");
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						System.out.println(ext);
						walletNoticeBean=FastJsonUtil.parseObject(ext, WalletNoticeBean.class);
						walletNoticeBean.setWkId(BaseApplication.getAuser().getWkId());
						walletNoticeBean.setUnRead(1);
						try {
							Log.i("AAAA", "正在保存");
							WalletDBHelper.getInstance(appContext).insertWallet(walletNoticeBean);
						} catch (SQLException e) {
							e.printStackTrace();
							Log.i("AAAA", "解析失败");
						}
					}else if("texchangeAction".equals(action)){
						try {
							String	ext = message.getStringAttribute("content");
							System.out.println(ext);
							integralDetailBean = FastJsonUtil.parseObject(ext, IntegralDetailBean.class);
							integralDetailBean.setWkId(BaseApplication.getAuser().getWkId());
							integralDetailBean.setUnRead(1);
							integralDetailBean.setNoticeTime(new Date().getTime());
							Log.i("insure", "收到积分小助手透传，开始执行存入本地操作");
							IntegralNoticeDBHelper.getInstance(appContext).insertIntegral(integralDetailBean);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if("TourStrategy".equals(action)){
						String	ext =null;
						try {
							ext = message.getStringAttribute("content");
							System.out.println(ext);
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						 commentsNotice = FastJsonUtil.parseObject(ext, CommentsNoticeListBean.class);
						commentsNotice.setUserWkid(BaseApplication.getAuser().getWkId());
						commentsNotice.setUnRead(1);
						try {
							CommentsDBHelper.getInstance(appContext).insertData(commentsNotice);
						} catch (Exception e) {
							Log.i("comments", "评论存入数据库失败");
						}
					}else if ("REVOKE_FLAG".equals(action)) {
						String msgId = message.getStringAttribute("msgId", "");
						String name = message.getStringAttribute("name", "");
						EMMessage revokeMessage = EMChatManager.getInstance().getMessage(msgId);
						if (revokeMessage != null) {
							String content;
							if (message.getFrom().equals(BaseApplication.getAuser().getWkId())) {
								content = appContext.getResources().getString(R.string.revoke_notice_myself);
							} else {
								content = String.format(appContext.getResources().getString(R.string.revoke_notice), name);
							}
							TextMessageBody body = new TextMessageBody("");
							revokeMessage.addBody(body);
							revokeMessage.setType(Type.TXT);
							revokeMessage.setAttribute("IS_REVOKE_MESSAGE", true);
							revokeMessage.setAttribute("REVOKE_MESSAGE_CONTENT", content);
							Boolean isSuccess = EMChatManager.getInstance().updateMessageBody(revokeMessage);
							// After a successful update, an open ChatActivity is refreshed only if
							// it shows the affected conversation. For group chats the recipient
							// group id is compared; for single chats the sender is compared. The
							// conversation history list is refreshed in either case.
							if (isSuccess) {
								if (ChatActivity.activityInstance != null) {
									String toChatUsername = ChatActivity.activityInstance.getToChatUsername();
									if (revokeMessage.getChatType() == ChatType.GroupChat && toChatUsername.equals(revokeMessage.getTo())) {
										ChatActivity.activityInstance.refreshUI();
									} else if (revokeMessage.getChatType() == ChatType.Chat && toChatUsername.equals(revokeMessage.getFrom())) {
										ChatActivity.activityInstance.refreshUI();
									}
								}
								if (ChatAllHistoryFragment.instant != null) {
									ChatAllHistoryFragment.instant.refreshByHandle();
								}
							}
						}
					}

					EMLog.d(TAG, String.format("透传消息：action:%s,message:%s", action, message.toString()));
					// setPackage limits delivery to receivers inside this app's own package.
					Intent broadcastIntent = new Intent("com.yq.yh.cmd.toast.broadcast");
					broadcastIntent.setPackage(appContext.getPackageName());

					// Each broadcast carries the action name under "action" plus the parsed bean.
					// Actions "1" and "2" are both broadcast as "1".
					if ("contactAction".equals(action)) {
						broadcastIntent.putExtra("action", "contactAction");
						broadcastIntent.putExtra("contactMsgBean", contactMsgBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if("groupNoticeAction".equals(action)){
						broadcastIntent.putExtra("action", "groupNoticeAction");
						broadcastIntent.putExtra("groupMsgBean", groupMsgBean);
						appContext.sendBroadcast(broadcastIntent);
					}
					else if ("0".equals(action)) {
						broadcastIntent.putExtra("action", "0");
						broadcastIntent.putExtra("neighborCircleBean", neighborCircleBean);
						appContext.sendBroadcast(broadcastIntent);
					}
					else if ("1".equals(action)||"2".equals(action)) {
						broadcastIntent.putExtra("action", "1");
						broadcastIntent.putExtra("com", neighborCom);
						appContext.sendBroadcast(broadcastIntent);
						// After broadcasting, if the post the comment belongs to is missing from
						// the circle table (or the lookup throws), a GETNEIGHBORDETAIL message
						// asks the handler to fetch and store it.
						NeighborCircleBean nb=null;
						try {
							nb=CircleDBHelper.getInstance(appContext).getCircleListById(neighborCom.getWId());
						} catch (SQLException e) {
							e.printStackTrace();
						}
						if (nb==null)
						{
						    Message msg=new Message();
						    msg.obj=neighborCom.getWId();
						    msg.what=GETNEIGHBORDETAIL;
						    handler.sendMessage(msg);
						}
					}
					else if ("3".equals(action)) {
						broadcastIntent.putExtra("action", "3");
						broadcastIntent.putExtra("circlePraise", circlePraise);
						appContext.sendBroadcast(broadcastIntent);
						// Same fallback as the comment path, using the praised post's id.
						NeighborCircleBean nb=null;
						try {
							nb=CircleDBHelper.getInstance(appContext).getCircleListById(circlePraise.getWId());
						} catch (SQLException e) {
							e.printStackTrace();
						}
						if (nb==null)
						{
						    Message msg=new Message();
						    msg.obj=circlePraise.getWId();
						    msg.what=GETNEIGHBORDETAIL;
						    handler.sendMessage(msg);
						}
					}
					else if ("4".equals(action)) {
						broadcastIntent.putExtra("action", "4");
						broadcastIntent.putExtra("neighborCircleBean", neighborCircleBean);
						appContext.sendBroadcast(broadcastIntent);
					}
					else if ("5".equals(action)) {
						broadcastIntent.putExtra("action", "5");
						broadcastIntent.putExtra("com", neighborCom);
						appContext.sendBroadcast(broadcastIntent);
					}
					else if ("6".equals(action)) {
						broadcastIntent.putExtra("action", "6");
						broadcastIntent.putExtra("circlePraise", circlePraise);
						appContext.sendBroadcast(broadcastIntent);
					}
					else if ("homeNoticeAcition".equals(action)) {
						broadcastIntent.putExtra("action", "homeNoticeAcition");
						broadcastIntent.putExtra("homeNoticeBean", homeNoticeBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("committeeNoticeAction".equals(action)) {
						broadcastIntent.putExtra("action", "committeeNoticeAction");
						broadcastIntent.putExtra("noticeOfCommitteeBean", noticeOfCommitteeBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("GroupNoticeAcition".equals(action)){
						broadcastIntent.putExtra("action", "GroupNoticeAcition");
						broadcastIntent.putExtra("groupChatNoticeBean", groupChatNoticeBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("gruopAction".equals(action)){
						broadcastIntent.putExtra("action", "gruopAction");
						broadcastIntent.putExtra("groupChatNoticeBean", groupChatNoticeBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("driveAction".equals(action)){
						broadcastIntent.putExtra("action", "driveAction");
						broadcastIntent.putExtra("driveNoticebean", driveNoticebean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("texchangeAction".equals(action)){
						broadcastIntent.putExtra("action", "texchangeAction");
						broadcastIntent.putExtra("integralDetailBean", integralDetailBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("money_pool_action".equals(action)){
						broadcastIntent.putExtra("action", "money_pool_action");
						broadcastIntent.putExtra("walletNoticeBean", walletNoticeBean);
						appContext.sendBroadcast(broadcastIntent);
					}else if ("TourStrategy".equals(action)){
						broadcastIntent.putExtra("action", "TourStrategy");
						broadcastIntent.putExtra("commentsNotice", commentsNotice);
						appContext.sendBroadcast(broadcastIntent);
					}

					break;
				}
				default:
					break;
				}
			}
		};
		// Registers this listener with the chat manager; each call to this method builds and
		// registers a new listener object.
		EMChatManager.getInstance().registerEventListener(eventListener);
	}

	/**
	 * The provider returns null for the title and latest text and 0 for the small icon. Only
	 * getDisplayedText and getLaunchIntent produce values here.
	 */
	@Override
	protected com.yq.hlj.hx.applib.model.HXNotifier.HXNotificationInfoProvider getNotificationListener() {
		return new HXNotifier.HXNotificationInfoProvider() {

			@Override
			public String getTitle(EMMessage message) {
				return null;
			}

			@Override
			public int getSmallIcon(EMMessage message) {
				return 0;
			}

			// Builds the digest, then for text messages scans for bracketed tokens of two or three
			// characters. Each token found in either emoticon table is replaced everywhere in the
			// digest by a fixed placeholder. Example: "[ab]hi[ab]" becomes the placeholder, then
			// "hi", then the placeholder, when "[ab]" is a known key.
			@Override
			public String getDisplayedText(EMMessage message) {
				String ticker = CommonUtils.getMessageDigest(message, appContext);
				String notifyText = null;
				if (message.getType() == Type.TXT) {
					Matcher m = Pattern.compile("\\[.{2,3}\\]").matcher(ticker);
					while (m.find()) {
						String str = m.group();
						if (SmallSmileUtils.containsKey(str) || SmileUtils.containsKey(str)) {
							ticker = ticker.replaceAll(MatcherUtil.formatRegexPattern(str), "[表情]");
						}
					}
				}

				// For single chats, the sender is looked up in the in-memory contact list first
				// and in the friend table second. A non-empty nickname is preferred over the real
				// name. When receiveMsgDetail is 1 the name is followed by the digest; otherwise
				// the name is followed by a fixed phrase without content.
				if (message.getChatType() == ChatType.Chat) {
					HXFriend userInfo = null;
					if (BaseApplication.getInstance().getContactList().containsKey(message.getFrom())) {
						userInfo = BaseApplication.getInstance().getContactList().get(message.getFrom());
					} else {
						try {
							userInfo = HXFriendDBHelper.getInstance(appContext).getHXFriendByUserId(message.getFrom());
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					if (userInfo == null) {
						notifyText = "好友发来一条新消息 ";
					} else {
						String nickName = userInfo.getNickname();
						String trueName = userInfo.getName();
						String fromNickName = null;
						if (nickName != null && !"".equals(nickName)) {
							fromNickName = nickName;
						} else {
							fromNickName = trueName;
						}
						if (BaseApplication.getSettingConfigBean().getReceiveMsgDetail() == 1) {
							notifyText = fromNickName + ": " + ticker;
						} else {
							notifyText = fromNickName + "发来一条新消息 ";
						}
					}
				} else if (message.getChatType() == ChatType.GroupChat) {
					UGroup groups = null;
					try {
						groups = GroupDBHelper.getInstance(appContext).getGroupBasicData(message.getTo());
					} catch (SQLException e) {
						e.printStackTrace();
					}
					if (groups == null) {
						notifyText = "群组发来一条新消息 ";
					} else {

						String groupName = groups.getGroupName();
						String showName = null;
						if (groupName != null && !"".equals(groupName)) {
							showName = groupName;
						} else {
							showName = groups.getGroupNameCache();
						}
						notifyText = showName + ": " + ticker;
					}
				} else {
					notifyText = message.getFrom() + ": " + ticker;
				}
				return notifyText;
			}

			@Override
			public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
				return null;
			}

			// Single chats open ChatActivity with chatType 1 and the sender as userId. Every other
			// chat type uses chatType 2 and the recipient as groupId.
			@Override
			public Intent getLaunchIntent(EMMessage message) {
				Intent intent = new Intent(appContext, ChatActivity.class);
				ChatType chatType = message.getChatType();
				if (chatType == ChatType.Chat) {
					intent.putExtra("userId", message.getFrom());
					intent.putExtra("chatType", 1);
				} else {
					intent.putExtra("groupId", message.getTo());
					intent.putExtra("chatType", 2);
				}
				return intent;
			}
		};
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is required because appContext is not an activity. MainActivity
	 * receives conflict=true.
	 */
	@Override
	protected void onConnectionConflict() {
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		appContext.startActivity(intent);
	}

	/**
	 * Same launch as the conflict case, but it flags account_removed instead.
	 */
	@Override
	protected void onCurrentAccountRemoved() {
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		appContext.startActivity(intent);
	}

	@Override
	protected HXSDKModel createModel() {
		return new HljHXSDKModel(appContext);
	}

	@Override
	public HXNotifier createNotifier() {
		return new HXNotifier() {

			// Synchronized, so concurrent messages go through the filters one at a time. Silent
			// messages stop here. The key used for every later check is the sender for single
			// chats and the recipient (group id) otherwise.
			@Override
			public synchronized void onNewMsg(final EMMessage message) {
				if (EMChatManager.getInstance().isSlientMessage(message)) {
					return;
				}

				String chatUsename = null;
				List<String> notNotifyIds = null;
				if (message.getChatType() == ChatType.Chat) {
					chatUsename = message.getFrom();
					notNotifyIds = ((HljHXSDKModel) hxModel).getDisabledGroups();
				} else {
					chatUsename = message.getTo();
					notNotifyIds = ((HljHXSDKModel) hxModel).getDisabledIds();
				}

				// Quiet hours: the current time is turned into minutes since midnight, e.g. 22:30
				// gives 22*60+30 = 1350. The notification is suppressed when district is 1 and
				// startTime <= minute < endTime. With start 1320 and end 1380, 22:00 through 22:59
				// is silent.
				if (notNotifyIds == null || !notNotifyIds.contains(chatUsename)) {
					SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
					Date curDate = new Date();
					String str = formatter.format(curDate);
					String[] split = str.split(":");
					int totalMinute = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);

					System.out.println("现在时间：" + totalMinute + "开始时间：" + BaseApplication.getSettingConfigBean().getStartTime() + "  结束时间："
							+ BaseApplication.getSettingConfigBean().getEndTime());

					if (!((BaseApplication.getSettingConfigBean().getDistrict() == 1)
							&& (totalMinute >= BaseApplication.getSettingConfigBean().getStartTime())
							&& (totalMinute < BaseApplication.getSettingConfigBean().getEndTime()))) {
						// A conversation whose setting exists with isDisturb true is skipped.
						// Otherwise the notification is sent with the foreground flag from
						// EasyUtils, followed by vibration and tone.
						if (!((BaseApplication.getInstance().getConversationSettingMap().containsKey(chatUsename))
								&& (BaseApplication.getInstance().getConversationSettingMap().get(chatUsename).isDisturb()))) {
							if (!EasyUtils.isAppRunningForeground(appContext)) {
								EMLog.d(TAG, "app is running in backgroud");
								sendNotification(message, false);
							} else {
								sendNotification(message, true);
							}
							viberateAndPlayTone(message);
						} else {
							Log.i(HXNotifier.class.getSimpleName(), "对" + chatUsename + "设置勿扰模式");
						}
					}
				}
			}
		};
	}

	/**
	 * The cast holds for models built by createModel, which returns HljHXSDKModel.
	 */
	@Override
	public HljHXSDKModel getModel() {
		return (HljHXSDKModel) hxModel;
	}

	/**
	 * Loads from the model only when a chat id exists and the cache is empty. Otherwise it returns
	 * the cache as is, which is null before login or after logout.
	 */
	public Map<String, HXFriend> getContactList() {
		if (getHXId() != null && contactList == null) {
			contactList = getModel().getContactList();
		}


		return contactList;
	}

	/**
	 * On success, the cache is replaced by a full reload from the model rather than merged with
	 * the given list.
	 */
	public boolean saveContactList(List<HXFriend> contactList) {
		boolean succ = getModel().saveContactList(contactList);
		if (succ) {
			setContactList(getModel().getContactList());
		}
		return succ;
	}

	/**
	 * On success, removes each listed user from the cache by user name. It skips the three fixed
	 * placeholder names and any user whose object is not a value in the cache, which depends on
	 * HXFriend equality. Calling getContactList here may first load the cache.
	 */
	public boolean deleteContactList(List<HXFriend> contactList) {
		boolean succ = getModel().deleteContactList(contactList);
		if (succ) {
			for (HXFriend user : contactList) {
				if (!user.getUsername().equals("item_new_friends") && !user.getUsername().equals("item_groups")
						&& !user.getUsername().equals("item_neighbor") && getContactList().containsValue(user)) {
					getContactList().remove(user.getUsername());
				}
			}
		}
		return succ;
	}

	/**
	 * The cache is reloaded from the model only when the model reports success.
	 */
	public boolean deleteContact(HXFriend tobeDeleteUser) {
		boolean succ = getModel().deleteContact(tobeDeleteUser);
		if (succ) {
			setContactList(getModel().getContactList());
		}
		return true;
	}

	/**
	 * As with deleteContact, the cache is reloaded only after the model accepts the new contact.
	 */
	public boolean addContact(HXFriend toAddUser) {
		boolean succ = getModel().addContact(toAddUser);
		if (succ) {
			setContactList(getModel().getContactList());
		}
		return true;
	}

	/**
	 * Delegates to the model directly; the contact cache is not refreshed.
	 */
	public boolean insertMsFriend(HXFriend msFriend) {
		return getModel().insertMsFriend(msFriend);
	}

	public void setContactList(Map<String, HXFriend> contactList) {
		this.contactList = contactList;
	}

	/**
	 * Ends any active call before the base logout. On success, it clears the contact cache and
	 * closes the model database before calling the caller's onSuccess. Progress updates are
	 * forwarded unchanged.
	 */
	@Override
	public void logout(final EMCallBack callback) {
		endCall();
		super.logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				setContactList(null);
				getModel().closeDB();
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {

			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}
		});
	}

	/**
	 * Any exception from ending the call is printed and swallowed, so logout continues.
	 */
	void endCall() {
		try {
			EMChatManager.getInstance().endCall();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
