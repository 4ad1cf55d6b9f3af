/*
 * The fields every gateway reply carries: the outcome (response, responsecode, description,
 * responseurl) and, with JaldaTor.debug on, the text sent and received.
 */
package com.jaldator.library.abstracts;

import java.io.Serializable;

public abstract class AbstractResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String response = "";
    private String responsecode = "";
    private String description = "";
    private String responseurl = "";
    private String sentdata = "";
    private String recvdata = "";

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponsecode() {
        return responsecode;
    }

    public void setResponsecode(String responsecode) {
        this.responsecode = responsecode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponseurl() {
        return responseurl;
    }

    public void setResponseurl(String responseurl) {
        this.responseurl = responseurl;
    }

    public String getSentdata() {
        return sentdata;
    }

    public void setSentdata(String sentdata) {
        this.sentdata = sentdata;
    }

    public String getRecvdata() {
        return recvdata;
    }

    public void setRecvdata(String recvdata) {
        this.recvdata = recvdata;
    }
}
