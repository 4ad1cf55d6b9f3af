package com.jaldator.library.login.getuserclientsite;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetUserClientSites reply: the common reply fields and the site list.
 */
public class GetUserClientSitesReply extends AbstractResponse {

	private SiteList sitelist = null;

	public SiteList getSitelist() {
		return sitelist;
	}

	public void setSitelist(SiteList sitelist) {
		this.sitelist = sitelist;
	}
}
