/*
 * Lazily created single instance holding the channel session id, which stays empty until setSid is
 * called.
 */
package com.prilelor.uc.plugin;

/**
 * The channel account's session.
 */
public class AccountInfo {
	private static AccountInfo instance;
	private String mSid = "";

	public static AccountInfo instance() {
		if (null == instance) {
			instance = new AccountInfo();
		}
		return instance;
	}

	public void setSid(String sid) {
		mSid = sid;
	}
}
