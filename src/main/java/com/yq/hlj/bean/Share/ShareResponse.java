package com.yq.hlj.bean.Share;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.io.Serializable;
import java.util.List;

public class ShareResponse extends ResponseBean implements Serializable{
	private Response response;

	public Response getResponse() {
		return response;
	}

	/**
	 * Success requires base success and at least one item. Because of short-circuiting, response
	 * is read only after super succeeds, and a null response yields false.
	 */
	@Override
	public boolean isSuccess() {
		return super.isSuccess() &&
				getResponse() != null &&
				getResponse().getItem() != null &&
				getResponse().getItem().size() > 0;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * Inner, non-static class, so each instance is tied to an enclosing ShareResponse.
	 */
	public class Response implements Serializable{
		List<Share> item;
		int count;
		public List<Share> getItem() {
			return item;
		}

		public void setItem(List<Share> item) {
			this.item = item;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

	}
}
