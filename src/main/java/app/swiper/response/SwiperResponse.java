package app.swiper.response;

import java.io.Serializable;

// Base class for responses carrying a response code
public abstract class SwiperResponse  implements Serializable {
	public int responseCode;
	public int getResponseCode(){ return responseCode; }
}
