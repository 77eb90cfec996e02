/*
 * String names for command messages about friend and group requests.
 */
package com.yq.hlj.task;

/*
 * 功能：发送cmd命令信息常量
 */
public class SendCMDMessageConstant {
	
	public static final String ADD_CONTACTAPPLY = "AddContactApply";//离线添加好友申请
	public static final String ACCEPT_INVITATION = "AcceptInvitation";//接受好友请求
	/**
	 * The group accept and refuse constants carry the same strings as their friend counterparts,
	 * so the string alone does not say which kind of request it answers.
	 */
	public static final String ACCEPT_GROUP_INVITATION = "AcceptInvitation";//接受群请求
	public static final String REFUSE_GROUP_INVITATION = "RefuseInvitation";//拒绝群请求
	public static final String REFUSE_INVITATION = "RefuseInvitation";//拒绝好友请求
    public static final String APPLY_JOIN_GROUPCHAT = "ApplyJoinGroupChat";//申请加入群聊
    public static final String LAISSEZ_PASSER_TO_ADD_FRIENDS = "laissezPasserToAddFriends";//允许添加好友，消除蓝点.
    public static final String DELETE_CONTACT = "DeleteContact";//删除联系人，手机端互删，只发送该消息，其它没有多余动作.
    
}
