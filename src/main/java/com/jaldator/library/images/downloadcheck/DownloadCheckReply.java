package com.jaldator.library.images.downloadcheck;

import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The DownloadCheck reply: the common reply fields and the image data with its file format and type, read from the datablock by DownloadCheckParser.
 */
public class DownloadCheckReply extends AbstractResponse {

	private String fileformat = "";
	private String filetype = "";
	private String imagedata = "";

	public String getFileformat() {
		return fileformat;
	}

	public void setFileformat(String fileformat) {
		this.fileformat = fileformat;
	}

	public String getFiletype() {
		return filetype;
	}

	public void setFiletype(String filetype) {
		this.filetype = filetype;
	}

	public String getImagedata() {
		return imagedata;
	}

	public void setImagedata(String imagedata) {
		this.imagedata = imagedata;
	}
}
