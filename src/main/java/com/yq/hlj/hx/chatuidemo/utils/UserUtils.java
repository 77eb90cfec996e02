/*
 * Resolves a chat username to an HXFriend from the application's contact list and loads that
 * user's avatar into an ImageView with Picasso.
 */
package com.yq.hlj.hx.chatuidemo.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yq.hlj.bean.chat.HXFriend;
import com.yq.hlj.hx.chatuidemo.BaseApplication;
import com.yq.yh.R;

public class UserUtils {
    /**
     * Never returns null. Unknown users get a fresh HXFriend whose nick is set to the username.
     */
    public static HXFriend getUserInfo(String username){
        HXFriend user = BaseApplication.getInstance().getContactList().get(username);
        boolean isNew = user == null;
        if(user == null){
            user = new HXFriend(username);
               }
        
        // Only the freshly created placeholder gets the username as its nick; contacts found in
        // the list keep their own nick.
        if(isNew){
            user.setNick(username);
            }
        return user;
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView){
    	HXFriend user = getUserInfo(username);
        // A picture URL is loaded with the default avatar as placeholder; a null or empty URL
        // loads the default avatar directly.
        if(user != null && user.getPicUrl() != null && !"".equals(user.getPicUrl())){
        	Picasso.with(context)
            .load(user.getPicUrl())
    		.placeholder(R.drawable.people_default)
    		.into(imageView);
        }else{
        	Picasso.with(context).load(R.drawable.people_default).into(imageView);
        }
    }
}
