/*
 * One card transaction for the gateway: the merchant's account (username, password, client, site,
 * price), the type (e.g. SALE), the amount in dollars and cents, and the keyed card.
 */
package com.jaldator.library.transact.processtransaction;

import java.io.Serializable;

public class ProcessTransactionRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username = "", password = "", clientid = "", siteid = "", priceid = "";
    private String transtype = "SALE", amount = "0.00", cardnumber = "", expmonth = "", expyear = "";

    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getClientid() { return clientid; }
    public void setClientid(String clientid) { this.clientid = clientid; }
    public String getSiteid() { return siteid; }
    public void setSiteid(String siteid) { this.siteid = siteid; }
    public String getPriceid() { return priceid; }
    public void setPriceid(String priceid) { this.priceid = priceid; }
    public String getTranstype() { return transtype; }
    public void setTranstype(String transtype) { this.transtype = transtype; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getCardnumber() { return cardnumber; }
    public void setCardnumber(String cardnumber) { this.cardnumber = cardnumber; }
    public String getExpmonth() { return expmonth; }
    public void setExpmonth(String expmonth) { this.expmonth = expmonth; }
    public String getExpyear() { return expyear; }
    public void setExpyear(String expyear) { this.expyear = expyear; }
}
