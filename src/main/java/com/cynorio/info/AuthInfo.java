/*
 * Login reply record whose fields are all read-only except password. setPassword lets a caller
 * replace the password before saving, and the tests expect the saved user info to hold an empty
 * one.
 */
package com.cynorio.info;

/**
 * 登录返回的用户信息，auth为"true"时登录成功
 */
public class AuthInfo {
	private String auth;
	private String phone;
	private String nickname;
	private String password;

	public String getAuth() {
		return auth;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
