/*
 * Callback that hands back a single string result.
 */
package com.yq.hlj.view;

public interface TextCallBack {
	public  void onGetResult(String result);
}
