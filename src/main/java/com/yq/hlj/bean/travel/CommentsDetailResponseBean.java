/*
 * Groups a detail reply into one Items payload on a ResponseBean subclass: a TourStategyBean
 * record, a CommentsListBean list and a separate int comments_count.
 */
package com.yq.hlj.bean.travel;

import com.fenvovan.hlj.bean.base.ResponseBean;

import java.util.List;

/**
 * <p>
 * 行车规范详情请求返回参数
 */
public class CommentsDetailResponseBean extends ResponseBean {
	private Items response;

	public Items getResponse() {
		return response;
	}

	public void setResponse(Items response) {
		this.response = response;
	}

	public class Items {
		/**
		 * The public fields mirror the accessors, so either route reads the same values.
		 */
		public List<CommentsListBean> comments;
		public TourStategyBean tourStrategy;
		/**
		 * Set apart from comments, so it need not equal the list's size.
		 */
		public int comments_count;

		public List<CommentsListBean> getComments() {
			return comments;
		}

		public void setComments(List<CommentsListBean> comments) {
			this.comments = comments;
		}

		public TourStategyBean getTourStrategy() {
			return tourStrategy;
		}

		public void setTourStrategy(TourStategyBean tourStrategy) {
			this.tourStrategy = tourStrategy;
		}

		public int getComments_count() {
			return comments_count;
		}

		public void setComments_count(int comments_count) {
			this.comments_count = comments_count;
		}

	}
}
