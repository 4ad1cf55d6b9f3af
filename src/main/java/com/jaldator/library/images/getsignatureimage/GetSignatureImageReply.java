package com.jaldator.library.images.getsignatureimage;

import android.graphics.Bitmap;
import com.jaldator.library.abstracts.AbstractResponse;

/**
 * The GetSignatureImage reply: the common reply fields and the signature decoded from the
 * Base64 datablock by GetSignatureImageParser (null when it is no image).
 */
public class GetSignatureImageReply extends AbstractResponse {

	private Bitmap image = null;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
