package com.jaldator.library.login.getusersetting;

import java.io.Serializable;

/**
 * The settings of a GetUserSettings reply, which holds one setting record.
 */
public class Settings implements Serializable {

	private Setting setting = null;

	public Setting getSetting() {
		return setting;
	}

	public void setSetting(Setting setting) {
		this.setting = setting;
	}
}
