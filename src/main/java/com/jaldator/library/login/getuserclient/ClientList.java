package com.jaldator.library.login.getuserclient;

import java.io.Serializable;

/**
 * The client list of a GetUserClients reply, which holds one client.
 */
public class ClientList implements Serializable {

	private Client client = null;

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}
}
