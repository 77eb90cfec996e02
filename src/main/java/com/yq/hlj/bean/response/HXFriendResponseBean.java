/*
 * Wraps a FriendItems payload, a list of HXFriend entries with a String count, in a ResponseBean
 * subclass; response starts null.
 */
package com.yq.hlj.bean.response;

import com.fenvovan.hlj.bean.base.ResponseBean;
import com.yq.hlj.bean.chat.HXFriend;

import java.util.List;

public class HXFriendResponseBean extends ResponseBean{
   private FriendItems response;
   
	public FriendItems getResponse() {
		return response;
	}

	public void setResponse(FriendItems response) {
		this.response = response;
	}



	/**
	 * Non-static inner class, so constructing one needs an enclosing HXFriendResponseBean.
	 */
	public class FriendItems{
		
		private List<HXFriend> item;
    	private String count;
		public List<HXFriend> getItem() {
			return item;
		}
		public void setItem(List<HXFriend> item) {
			this.item = item;
		}
		public String getCount() {
			return count;
		}
		public void setCount(String count) {
			this.count = count;
		}
    	
    	
    }
}
