/*
 * Keeps login details (user name, password, auto-login flag, uid, token, wkId, login type) in the
 * private "userInfo" preferences file. The setters only buffer a value in a field and return this,
 * so calls can be chained, and nothing is stored until commit() puts every buffered value into one
 * editor. The getters read straight from the stored preferences, never from the buffered fields,
 * so a value that was set but not committed is not seen by its getter. clear() wipes the whole
 * file, while clearAutoLogin() drops the credential keys but keeps uid and type.
 */
package com.fenvovan.hlj.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

	public static final String MY_SERVER_LOGIN_TYPE = "myServer";

	// SHARE_PREFERENCES文件名
	private final String FILE_NAME = "userInfo";
	private SharedPreferences mSharedPreferences;
	private Context mContext;

	// 获取实例 从SharedPreferences读取String 保存或从Editor中提交String
	public SharedPreferencesManager(Context context) {
		this.mSharedPreferences = context.getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	// 成员所对应的类型
	private String name = null;
	private String pwd = null;
	private String token = null;
	private String wkId = null;
	/**
	 * -1 marks "not set", so commit() skips it; getAutoLogin() also returns -1 when nothing is
	 * stored.
	 */
	private int autoLogin = -1;
	private String uid = null;
	/**
	 * Starts as "myServer" rather than null, so every commit() writes the "type" key even if
	 * setLoginType() was never called.
	 */
	private String loginType = MY_SERVER_LOGIN_TYPE;

	// 数据的键
	private final String KEY_USERNAME = "name";
	private final String KEY_PASSWORD = "pwd";
	private final String KEY_AUTOLOGIN = "auto";
	private final String KEY_UID = "uid";
	private final String KEY_LOGINTYPE = "type";
	/**
	 * Same string as KEY_LOGINTYPE: the setter writes through one constant and the getter reads
	 * through the other, so both reach the same entry.
	 */
	private final String KEY_LOGIN_TYPE = "type";

	// 清空存储的所有值
	public void clear() {
		mSharedPreferences.edit().clear().commit();
	}

	// 清空自动登录的状态
	public void clearAutoLogin() {
		// The "token" and "wkId" literals must match the keys used in commit() and the getters.
		// uid and type are left in place.
		mSharedPreferences.edit().remove(KEY_AUTOLOGIN).commit();
		mSharedPreferences.edit().remove(KEY_USERNAME).commit();
		mSharedPreferences.edit().remove(KEY_PASSWORD).commit();
		mSharedPreferences.edit().remove("token").commit();
		mSharedPreferences.edit().remove("wkId").commit();
	}

	// 提交更改
	public void commit() {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		// A null field skips its key and keeps the stored value; fields default to null, so only
		// values set since construction are written.
		if (name != null) {
			editor.putString(KEY_USERNAME, name);
		}
		if (pwd != null) {
			editor.putString(KEY_PASSWORD, pwd);
		}
		if (autoLogin != -1) {
			editor.putInt(KEY_AUTOLOGIN, autoLogin);
		}
		if (uid != null) {
			editor.putString(KEY_UID, uid);
		}
		if (token != null) {
			editor.putString("token", token);
		}
		if (wkId != null) {
			editor.putString("wkId", wkId);
		}
		if (loginType != null) {
			editor.putString(KEY_LOGINTYPE, loginType);
		}

		// One synchronous commit stores all the puts above together.
		editor.commit();
	}

	// 读取String
	public String getToken() {
		// A missing key reads as "", for example after clearAutoLogin() has removed "token".
		return mSharedPreferences.getString("token", "");
	}

	public SharedPreferencesManager setToken(String token) {
		this.token = token;
		return this;
	}

	public String getWkId() {
		return mSharedPreferences.getString("wkId", "");
	}

	public SharedPreferencesManager setWkId(String wkId) {
		this.wkId = wkId;
		return this;
	}

	public String getUserName() {
		return mSharedPreferences.getString(KEY_USERNAME, "");
	}

	public SharedPreferencesManager setUserName(String name) {
		this.name = name;
		return this;
	}

	public String getPassword() {
		return mSharedPreferences.getString(KEY_PASSWORD, "");
	}

	public SharedPreferencesManager setPassword(String pwd) {
		this.pwd = pwd;
		return this;
	}

	// 获取int
	public int getAutoLogin() {
		return mSharedPreferences.getInt(KEY_AUTOLOGIN, -1);
	}

	public SharedPreferencesManager setAutoLogin(int autoLogin) {
		this.autoLogin = autoLogin;
		return this;
	}

	public String getUid() {
		return mSharedPreferences.getString(KEY_UID, "");
	}

	public SharedPreferencesManager setUid(String uid) {
		this.uid = uid;
		return this;
	}

	public String getLoginType() {
		return mSharedPreferences.getString(KEY_LOGIN_TYPE, "");
	}

	public SharedPreferencesManager setLoginType(String loginType) {
		this.loginType = loginType;
		return this;
	}
}
