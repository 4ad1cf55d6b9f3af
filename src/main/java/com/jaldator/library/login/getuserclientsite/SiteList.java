package com.jaldator.library.login.getuserclientsite;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The sites of a GetUserClientSites reply.
 */
public class SiteList implements Serializable {

	private ArrayList<Site> sites = null;

	public ArrayList<Site> getSites() {
		return sites;
	}

	public void setSites(ArrayList<Site> sites) {
		this.sites = sites;
	}
}
