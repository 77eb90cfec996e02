package com.yq.hlj.util;

import android.text.TextUtils;

import com.fenvovan.hlj.util.ToPinYin;
import com.yq.hlj.bean.chat.HXFriend;

/**
 * The section letter of a contact in the contact list.
 */
public class FriendUtil {

    /** Sets the header: the first pinyin letter of the contact's name (else of username), "#" if none; "" for the fixed rows. */
    public static void setUserHearder(String username, HXFriend user) {
        if (username.startsWith("item_")) {
            user.setHeader("");
            return;
        }
        String name = TextUtils.isEmpty(user.getShowName()) ? username : user.getShowName();
        char first = '#';
        try {
            String pinyin = ToPinYin.getPinYin(name).toUpperCase();
            first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
        } catch (Exception e) {
            e.printStackTrace();
        }
        user.setHeader(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
    }
}
