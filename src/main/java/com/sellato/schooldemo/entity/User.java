/*
 * Holds a logged-in user's login name, display name, id, role names and password. hydrateFromJson
 * fills every field except the password from a JSON object; the password is set only through its
 * setter.
 */
package com.sellato.schooldemo.entity;

import com.sellato.schooldemo.util.JSONUtil;

import org.json.JSONObject;

/**
 * 描述：登录用户
 */
public class User implements BaseEntityModel {
	private String username;
	/**
	 * hydrateFromJson never writes this field, so after hydration it keeps whatever a caller last
	 * set, or null.
	 */
	private String password;
	private String loginname;
	private String userid;
	private String roleNames;

	@Override
	public void hydrateFromJson(JSONObject json) {
		this.username = JSONUtil.optString(json, "username");
		this.loginname = JSONUtil.optString(json, "loginName");
		this.userid = JSONUtil.optString(json, "userId");
		this.roleNames = JSONUtil.optString(json, "roleNames");
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getRoleNames() {
		return roleNames;
	}

	public void setRoleNames(String roleNames) {
		this.roleNames = roleNames;
	}
}
