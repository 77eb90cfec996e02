/*
 * Lazily created singleton that fetches the user's friends and groups from the server and stores
 * them: friends go into the application's contact list and groups go through GroupDBHelper. Each
 * request callback parses the JSON and writes storage on a new thread, clears the matching loading
 * flag, then posts a message to the Handler. The Handler refreshes ContactlistFragment and
 * ChatAllHistoryFragment if they exist. The context, loading flags and last friend-fetch time are
 * static and shared by every caller. The first getInstance call must happen on a thread with a
 * Looper, since the Handler field binds to the looper of the creating thread.
 */
package com.yq.hlj.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.yq.hlj.bean.GoupResponseListBean;
import com.yq.hlj.bean.UGroup;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.response.HXFriendResponseBean;
import com.yq.hlj.db.GroupDBHelper;
import com.yq.hlj.http.api.ServiceApi;
import com.yq.hlj.http.group.NewGroupApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.hlj.hx.chatuidemo.activity.ChatAllHistoryFragment;
import com.yq.hlj.hx.chatuidemo.activity.ContactlistFragment;
import com.yq.hlj.util.FriendUtil;
import com.yq.yh.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SaveGroupAndFriendTask {

	private static Context mContext;
    //获取联系人异步加载
    private static final int HANDLE_CONTACT_LIST = 100;
    //获取群组异步加载
    private static final int HANDLE_GROUP_LIST = 200;
    
    //单例
    private static SaveGroupAndFriendTask instance= null;
    public static SaveGroupAndFriendTask getInstance(Context context){
    	if(instance == null){
    		instance = new SaveGroupAndFriendTask();
    		// Only the first caller's context is kept; later calls return the existing instance
    		// and ignore their argument.
    		mContext = context;
    	}
    	return instance;
    }
    
    /**
     * Starts at -1 so the first throttled call always passes the one-minute check.
     */
    private static long TIME_FRINEND = -1;
    /**
     * Minimum gap between throttled friend fetches: 60 * 1000 = 60000 ms.
     */
    private static long TIME_FRINEND_CONTROL = 60 * 1000;

    public Boolean isFriendLoading(){
    	return isFriendLoading;
    };
    
    public Boolean isGroupLoading(){
    	return isGroupLoading;
    };
    
    //查看相关是否正在加载
    private static boolean isFriendLoading = false;
    private static boolean isGroupLoading = false;
    
	//保存群组和联系人列表
  	public void saveGroupAndFriend(){
  		//1.获取联系人列表
  		BaseApplication.getInstance().setContactList(null);
  		// After the list is cleared, the three default entries are saved again unless the list
  		// already holds all three of their keys.
  		if(BaseApplication.getInstance().getContactList() == null || !BaseApplication.getInstance().getContactList().containsKey("item_new_friends")
			|| !BaseApplication.getInstance().getContactList().containsKey("item_groups") || !BaseApplication.getInstance().getContactList().containsKey("item_neighbor")){
				//初始化化默认添加的联系人
				BaseApplication.getInstance().saveContactList(invitedAndGroupsFriend());
	  		}
  		//获取好友列表
  		savaFriend();
  	}
  		
  	//保存群列表
  	public void saveGroup(){
	  	// Set before the request and cleared on both failure and completion, so isGroupLoading
	  	// reports a fetch that is still running.
	  	isGroupLoading = true;
	  	NewGroupApi.GroupsList(mContext, "",BaseApplication.getAuser().getWkId(),new IApiCallBack() {
	  			@Override
	  			public void onGetResult(String requestUrl, final JSONObject response, int errorCode) {
	  				// errorCode -1 is the failure path: nothing is stored, but the flag is still
	  				// cleared and the refresh message still goes out.
	  				if (errorCode == -1) {
	  					Log.i("LoginActivity", String.valueOf(response));
	  					isGroupLoading = false;
	                    handle.sendEmptyMessage(HANDLE_GROUP_LIST);
	  				} else {
	  					// Parsing and the database write run off the calling thread; the Handler
	  					// brings the refresh back to its own looper.
	  					new Thread(new Runnable() {
	    	                @Override
	    	                public void run() {
	    	                	GoupResponseListBean responseBean = FastJsonUtil.parseObject(response.toString(), GoupResponseListBean.class);
		  	  	  				if (responseBean != null && responseBean.isSuccess()) {
		  	  	  					Log.i("LoginActivity", "获取群列表成功");
		  	  	  					List<UGroup> groupListTemp = responseBean.getResponse().getItem();
		  	  	  					try {
		  	  	  						Log.i("LoginActivity", "insertOrUpdateMyGroupList-->start");
		  	  	  						GroupDBHelper.getInstance(mContext).insertOrUpdateMyGroupList(groupListTemp);
		  	  	  						Log.i("LoginActivity", "insertOrUpdateMyGroupList-->end");
		 	  					    } catch (SQLException e) {
									     e.printStackTrace();
								    }
		  	  	  				}else{
		        						Log.i("LoginActivity", response.toString());
		        					}
		  	  	  				isGroupLoading = false;
		                        handle.sendEmptyMessage(HANDLE_GROUP_LIST);
	    	                }
	    	            }).start();
	  	  	    }
	  		}
		 });
	}
  	
  	//联系人列表获取时间限制
  	public void savaFriendTimeControl(){
  		long time = System.currentTimeMillis();
  		Log.i("SaveGroupAndFriend", String.valueOf(time) + "-" + String.valueOf(TIME_FRINEND) + "=" + String.valueOf(time - TIME_FRINEND));
  		// Example: with TIME_FRINEND at 100000, a call at 130000 is skipped (30000 < 60000) and a
  		// call at 160000 proceeds. The timestamp is updated before the request, so even a failed
  		// fetch blocks the next one for a minute; calls made while a fetch is running are skipped
  		// too.
  		if(time - TIME_FRINEND >= TIME_FRINEND_CONTROL && !isFriendLoading){
  			TIME_FRINEND = time;
  			savaFriend();
  		}
  	}
  		
  	//获取联系人列表
  	public void savaFriend(){
  		isFriendLoading = true;
			ServiceApi.friendList(mContext, BaseApplication.getAuser().getWkId(), new IApiCallBack() {
	  	    @Override
	  			public void onGetResult(String requestUrl, final JSONObject response, int statusCode) {
	  				if (statusCode == -1) {
	  					Log.i("LoginActivity", String.valueOf(response));
	  					isFriendLoading = false;
	                    handle.sendEmptyMessage(HANDLE_CONTACT_LIST);
	  				} else {
	  					 new Thread(new Runnable() {
	  						 @Override
	  						 public void run() {
	  							 HXFriendResponseBean friendResponseBean = FastJsonUtil.parseObject(response.toString(), HXFriendResponseBean.class);
	  							 if (friendResponseBean != null && friendResponseBean.isSuccess()) {
	  								 Log.i("LoginActivity", "获取好友列表成功，开始处理");
	  								 List<HXFriend> friendList = new ArrayList<HXFriend>();
	  								 friendList.addAll(friendResponseBean.getResponse().getItem()); 
	  								 if(friendList != null){//处理好友首字母
	  									for (HXFriend hxFriend : friendList) {
	  										// Each friend's username becomes its wkId, and its
	  										// header is derived from the same wkId.
	  										hxFriend.setUsername(hxFriend.getWkId());
	  										FriendUtil.setUserHearder(hxFriend.getWkId(),hxFriend);
	  									}
	  								 }

	  								 // Every entry now in the in-memory contact list is gathered
	  								 // and passed to deleteContactList before the fetched friends
	  								 // are saved.
	  								 Map<String, HXFriend> users = BaseApplication.getInstance().getContactList();
	  								 Iterator<Map.Entry<String, HXFriend>> iterator = users.entrySet().iterator();
	  								 List<HXFriend> contactList = new ArrayList<HXFriend>();
	  								 while (iterator.hasNext()) {
	  									Map.Entry<String, HXFriend> entry = iterator.next();
	  									contactList.add(entry.getValue());
	  								 }
	  							
	  								 if (contactList!=null&&contactList.size()>0) {
	  									 BaseApplication.getInstance().deleteContactList(contactList);
	  									} 
	  								 Log.i("LoginActivity", "insertFriend-->start");
	  								 BaseApplication.getInstance().saveContactList(friendList);
	  								 Log.i("LoginActivity", "insertFriend-->end");
	  							 }else{
	  								 Log.i("LoginActivity", response.toString());
	  							 }
	  							 isFriendLoading = false;
	  							 handle.sendEmptyMessage(HANDLE_CONTACT_LIST);
	  						 }
	  				         }).start();
	  		          }
	  	          }
	  	});
  	}

    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLE_CONTACT_LIST:
                // Each fragment is refreshed only if its static instance is set; a group update
                // refreshes only the chat history fragment.
                if(ContactlistFragment.intance != null){
                    ContactlistFragment.intance.refresh();
                }
                if(ChatAllHistoryFragment.instant != null){
                	ChatAllHistoryFragment.instant.refreshByHandle();
                }
                break;
            case HANDLE_GROUP_LIST:
                //刷新消息首页
                if(ChatAllHistoryFragment.instant != null){
                	ChatAllHistoryFragment.instant.refreshByHandle();
                }
                break;
            default:
                break;
            }
        }
    };
    
    //创建三个默认的联系人：新的朋友、群组群聊、附近的人
    public List<HXFriend> invitedAndGroupsFriend(){

    	// Builds three fixed entries whose usernames match the keys checked in saveGroupAndFriend,
    	// with nicks from string resources and an empty header; mContext must already be set by
    	// getInstance.
    	List<HXFriend> invitedAndGroupsFriend=new ArrayList<>();
		HXFriend newFriends = new HXFriend();
		newFriends.setUsername("item_new_friends");
        String strChat = mContext.getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);
		newFriends.setHeader("");//新的朋友
		invitedAndGroupsFriend.add(newFriends);
		
		//群聊
		HXFriend groupUser = new HXFriend();
		String strGroup = mContext.getResources().getString(R.string.group_chat);
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setHeader("");
		invitedAndGroupsFriend.add(groupUser);
		
		//附近的人
		HXFriend neighbor = new HXFriend();
		String strNeighbor = mContext.getResources().getString(R.string.neighbor_chat);
		neighbor.setUsername("item_neighbor");
		neighbor.setNick(strNeighbor);
		neighbor.setHeader("");
		invitedAndGroupsFriend.add(neighbor);

    	return invitedAndGroupsFriend;
    } 
    
}
