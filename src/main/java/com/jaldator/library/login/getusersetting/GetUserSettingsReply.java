package com.jaldator.library.login.getusersetting;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetUserSettings reply: the common reply fields and the user's settings.
 */
public class GetUserSettingsReply extends AbstractResponse {

	private Settings setttings = null;

	public Settings getSetttings() {
		return setttings;
	}

	public void setSetttings(Settings setttings) {
		this.setttings = setttings;
	}
}
