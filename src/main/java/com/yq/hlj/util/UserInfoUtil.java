/*
 * Resolves a user's profile (HXFriend) or group display name by wkId, returning a value at once
 * and refreshing from the server in the background. getUserInfo checks a weak-reference cache,
 * then the local database model, and only then fetches; the other two methods return the stored
 * row or a placeholder and start a fetch themselves. Fetched results are written to the database
 * and handed to the caller's callback, so a caller shows the returned value first and replaces it
 * in onSuccess. The static wkids map marks ids whose request has started and is shared by both
 * HXFriend lookups.
 */
package com.yq.hlj.util;

import android.content.Context;

import com.base.android.utils.IApiCallBack;
import com.base.android.utils.json.FastJsonUtil;
import com.yq.hlj.bean.chat.GroupMember;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.bean.userinfos.AusersBean;
import com.yq.hlj.bean.userinfos.GroupMemberBean;
import com.yq.hlj.http.getuser.GetUserInfosApi;
import com.yq.hlj.hx.chatuidemo.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUtil {
    public static Map<String, String> users = new HashMap<>();
    public static Map<String, Map<String, String>> groups = new HashMap<>();
    /**
     * Ids whose profile request has already been sent; a present key stops another request for the
     * same id.
     */
    public static Map<String, String> wkids = new HashMap<>();

    /**
     * Values are weak references, so an entry can be cleared by garbage collection, after which
     * the lookup falls back to the database.
     */
    private static HashMap<String, WeakReference<HXFriend>> friendCache = new HashMap<>();


    /**
     * Example: the first call for wkId "123" with nothing cached or stored marks it in wkids,
     * calls onStart, sends one request and returns the placeholder; a second call before the reply
     * returns the placeholder without a new request; after a successful reply the friend is cached
     * and stored and the mark removed, so the next call returns it from the cache.
     */
    public static HXFriend getUserInfo(final Context context, final String wkId, final UserInfoCallback back) {
        WeakReference<HXFriend> cachedRef = friendCache.get(wkId);
        HXFriend cached = cachedRef != null ? cachedRef.get() : null;
        if (cached != null) {
            return cached;
        }
        List<String> list = new ArrayList<>();
        list.add(wkId);
        List<HXFriend> msFriendList = BaseApplication.hxSDKHelper
                .getModel().getFriendsByWkids(list);
        HXFriend msFriend = null;
        if (msFriendList != null && msFriendList.size() != 0) {
            msFriend = msFriendList.get(0);
            // Caching the database row lets later calls skip the query while the object stays
            // reachable.
            friendCache.put(wkId, ((new WeakReference<HXFriend>(msFriend))));
        } else {

            if (wkids.containsKey(wkId)) {
                msFriend = getDefaultFriend(wkId);
            } else {
                wkids.put(wkId, wkId);
                if (back != null)
                    back.onStart();
                // The wkId is wrapped in single quotes before it is sent.
                GetUserInfosApi.getUserInfos(context,
                        "PersonalInfo", "'" + wkId + "'", new IApiCallBack() {


                            @Override
                            public void onGetResult(String requestUrl, JSONObject jsonObject, int resultCode) {
                                // A result code of -1 counts as failure; any other response is
                                // parsed, and only a count of at least one makes the first item
                                // the result.
                                if (resultCode != -1) {
                                    AusersBean ausersbean = FastJsonUtil.parseObject(jsonObject.toString(), AusersBean.class);
                                    System.out.println(jsonObject.toString());
                                    if (ausersbean.getResponse() != null && ausersbean.getResponse().getCount() >= 1) {
                                        HXFriend msfriend = ausersbean.getResponse().getItem().get(0);
                                        boolean isSuccess = BaseApplication.hxSDKHelper
                                                .getModel().insertMsFriend(msfriend);
                                        friendCache.put(wkId, new WeakReference<HXFriend>(msfriend));
                                        System.out.println(isSuccess ? "插入成功" : "插入失败");
                                        if (back != null)
                                            back.onSuccess(msfriend);
                                        // Only a successful reply clears the mark; after onFail
                                        // the id stays in wkids and later calls return the
                                        // placeholder without sending again.
                                        wkids.remove(wkId);
                                    } else {
                                        if (back != null)
                                            back.onFail();

                                    }
                                } else {
                                    if (back != null)
                                        back.onFail();
                                }

                            }


                        });
                msFriend = getDefaultFriend(wkId);
            }
        }

        return msFriend;
    }

    /**
     * Skips the weak cache and returns the database row or the placeholder, sending a refresh
     * request only when wkId is not yet in wkids.
     */
    public static HXFriend getUserInfoAndUpdate(final Context context, final String wkId, final UserInfoCallback back) {
        List<String> list = new ArrayList<>();
        list.add(wkId);
        List<HXFriend> msFriendList = BaseApplication.hxSDKHelper
                .getModel().getFriendsByWkids(list);
        HXFriend msFriend = null;

        if (wkids.containsKey(wkId)) {
            if (msFriendList != null && msFriendList.size() != 0) {
                msFriend = msFriendList.get(0);
            } else {
                msFriend = getDefaultFriend(wkId);
            }
        } else {
            wkids.put(wkId, wkId);
            if (back != null)
                back.onStart();
            GetUserInfosApi.getUserInfos(context,
                    "PersonalInfo", "'" + wkId + "'", new IApiCallBack() {


                        @Override
                        public void onGetResult(String requestUrl, JSONObject jsonObject, int resultCode) {
                            if (resultCode != -1) {
                                AusersBean ausersbean = FastJsonUtil.parseObject(jsonObject.toString(), AusersBean.class);
                                System.out.println(jsonObject.toString());
                                if (ausersbean.getResponse() != null && ausersbean.getResponse().getCount() >= 1) {
                                    HXFriend msfriend = ausersbean.getResponse().getItem().get(0);
                                    // The refreshed friend is stored in the database but not in
                                    // friendCache, and this callback does not remove wkId from
                                    // wkids, so getUserInfo can keep returning an older cached
                                    // object and this refresh is sent once per id while the static
                                    // map lives.
                                    boolean isSuccess = BaseApplication.hxSDKHelper
                                            .getModel().insertMsFriend(msfriend);
                                    System.out.println(isSuccess ? "插入成功" : "插入失败");
                                    if (back != null)
                                        back.onSuccess(msfriend);
                                } else {
                                    if (back != null)
                                        back.onFail();

                                }
                            } else {
                                if (back != null)
                                    back.onFail();
                            }

                        }


                    });

            // The returned value comes from the query made before the request, so it never holds
            // the refreshed data; that arrives only through back.onSuccess.
            if (msFriendList != null && msFriendList.size() != 0) {
                msFriend = msFriendList.get(0);

            } else {
                msFriend = getDefaultFriend(wkId);
            }
        }
        return msFriend;
    }

    /**
     * Always sends a show-name request for wkId in GroupId on behalf of the logged-in user, so
     * BaseApplication.getAuser() must be non-null; returns the stored member or a placeholder with
     * an empty show name.
     */
    public static GroupMember getGroupMenberInfoAndUpdate(final Context context, final String wkId, final String GroupId, final GroupMenberInfoCallback back) {
        GroupMember msFriendList = BaseApplication.hxSDKHelper
                .getModel().getFriendListByWkIdAndGroupId(wkId, GroupId);
        GroupMember msFriend = null;


        users.put(wkId, wkId);
        groups.put(GroupId, users);

        if (back != null)
            back.onStart();
        GetUserInfosApi.getGroupShowName(context, BaseApplication.getAuser().getWkId(), wkId, GroupId, new IApiCallBack() {

            @Override
            public void onGetResult(String requestUrl, JSONObject jsonObject, int resultCode) {
                if (resultCode != -1) {
                    GroupMemberBean ausersbean = FastJsonUtil.parseObject(jsonObject.toString(), GroupMemberBean.class);
                    if (ausersbean.getResponse() != null && ausersbean.isSuccess()) {

                        // When the response has no "showname" string, the JSONException is caught
                        // and the member is stored with an empty show name.
                        String showName = "";
                        try {
                            showName = jsonObject.getJSONObject("response").getString("showname");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        GroupMember group = new GroupMember();
                        group.setShowName(showName);
                        group.setWkId(wkId);
                        // The member is recorded as belonging to the current user, as getDefault
                        // does.
                        group.setWkIdBelong(BaseApplication.getAuser().getWkId());
                        group.setGroupId(GroupId);

                        boolean isSuccess = BaseApplication.hxSDKHelper
                                .getModel().insertMsGroupMembers(group);
                        System.out.println(isSuccess ? "插入成功" : "插入失败");
                        if (back != null)
                            back.onSuccess(group);
                    } else {
                        if (back != null)
                            back.onFail();

                    }
                } else {
                    if (back != null)
                        back.onFail();
                }
            }
        });

        if (msFriendList == null) {

            msFriend = getDefault(wkId, GroupId);
        } else {
            msFriend = msFriendList;
        }


        return msFriend;
    }

    /**
     * Placeholder member for the current user with an empty show name; like the fetch, it needs a
     * logged-in user.
     */
    public static GroupMember getDefault(String wkId, String groupId) {
        GroupMember groupMember = new GroupMember();
        groupMember.setWkId(wkId);
        groupMember.setWkIdBelong(BaseApplication.getAuser().getWkId());
        groupMember.setShowName("");
        groupMember.setGroupId(groupId);
        return groupMember;
    }

    /**
     * Placeholder used when no profile is known: wkId doubles as the username, the picture URL is
     * empty and the name is "陌生人".
     */
    public static HXFriend getDefaultFriend(String wkId) {
        HXFriend msFriend;
        msFriend = new HXFriend();
        msFriend.setPicUrl("");
        msFriend.setWkId(wkId);
        msFriend.setUsername(wkId);
        msFriend.setName("陌生人");
        return msFriend;
    }


    /**
     * onStart is called just before a request is sent, and each response then leads to exactly one
     * of onSuccess or onFail.
     */
    public static interface UserInfoCallback {
        public void onStart();

        public void onSuccess(HXFriend msfriend);

        public void onFail();
    }

    public static interface GroupMenberInfoCallback {
        public void onStart();

        public void onSuccess(GroupMember group);

        public void onFail();
    }
}
