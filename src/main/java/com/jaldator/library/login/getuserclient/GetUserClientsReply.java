package com.jaldator.library.login.getuserclient;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetUserClients reply: the common reply fields and the client list.
 */
public class GetUserClientsReply extends AbstractResponse {

	private ClientList clientList = null;

	public ClientList getClientList() {
		return clientList;
	}

	public void setClientList(ClientList clientList) {
		this.clientList = clientList;
	}
}
