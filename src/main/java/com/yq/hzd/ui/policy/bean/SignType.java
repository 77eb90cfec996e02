/*
 * Four distinct int constants, 0 through 3, each naming one sign handling type.
 */
package com.yq.hzd.ui.policy.bean;

/**
 * 确认出单类型
 *
 */
public class SignType {
	public static final int COMPANY_HANDLE = 0;
	public static final int PERSON_HANDLE = 1;
	public static final int PERSON_HANDLE_DOWN = 2;
	public static final int COMPANY_HANDLE_DOWN = 3;
}
