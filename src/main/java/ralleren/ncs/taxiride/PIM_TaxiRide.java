/*
 * Holds one taxi-ride message: fare amounts, payment result strings, drop address, email,
 * emergency and card-detected flags, the message type and an optional outgoing UDP packet with its
 * text. Each of the three constructors fills a different subset: the parser's one-argument
 * constructor sets only the type, the packet constructor sets only the packet and text, and the
 * numeric constructor sets only the amounts and payment strings. Every other field gets an empty
 * string or false, except that messageType, _outPacket and outMsg may stay null. Everything else
 * is set through the getters and setters.
 */
package ralleren.ncs.taxiride;

import java.net.DatagramPacket;

public class PIM_TaxiRide {
	/**
	 * The four amounts are floats; the numeric constructor takes ints and widens them into these
	 * fields.
	 */
	private float fare;
    private float extras;
    private float tip;
    private float total;
    private String summary;
    private String approval;
    private String declined;
    private String transaction;
    private String truncatedcc;
    private String messageType;
    
    /**
     * Presence of an emergency element sets this to true and a cancelemergency element sets it
     * back to false, so the last one seen wins.
     */
    private boolean emergency;
   
    
	public boolean isEmergency() {
		return emergency;
	}

	public void setEmergency(boolean emergency) {
		this.emergency = emergency;
	}

	public String getDrop_address() {
		return drop_address;
	}

	public void setDrop_address(String drop_address) {
		this.drop_address = drop_address;
	}

	private String email;
    private String drop_address;
	/**
	 * Set to true when a chip, nfc or swipe element is parsed; the element's text is not read.
	 */
	private boolean creditCardDetected;

	
	public boolean isCreditCardDetected() {
		return creditCardDetected;
	}

	public void setCreditCardDetected(boolean creditCardDetected) {
		this.creditCardDetected = creditCardDetected;
	}

	public String getDeclined() {
		return declined;
	}

	public void setDeclined(String declined) {
		this.declined = declined;
	}

	public DatagramPacket get_outPacket() {
		return _outPacket;
	}

	public void set_outPacket(DatagramPacket _outPacket) {
		this._outPacket = _outPacket;
	}

	public String getOutMsg() {
		return outMsg;
	}

	public void setOutMsg(String outMsg) {
		this.outMsg = outMsg;
	}
	/**
	 * Public while also having accessors, so code can change the packet and text without going
	 * through the setters.
	 */
	public DatagramPacket _outPacket;
	 public String outMsg;
    
	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}
	
    


	/**
	 * Used by the parser with the name of the document's first element; _outPacket and outMsg are
	 * not assigned here and stay null.
	 */
	public PIM_TaxiRide(String pMessageType){
		fare = 0;
	    extras = 0;
	    tip = 0;
	    total = 0;
	    summary = "";
	    approval = "";
	    declined = "";
	    transaction = "";
	    truncatedcc = "";
	    this.emergency=false;
		this.email= "";	    
	    this.drop_address="";
	    this.creditCardDetected=false;
	    messageType = pMessageType;
	}
	
    
    
	
	
	/**
	 * Wraps an outgoing packet and its text; messageType is not assigned here and stays null.
	 */
	public PIM_TaxiRide( DatagramPacket pkt, String msg ){

    fare = 0;
    extras = 0;
    tip = 0;
    total = 0;
    summary = "";
    approval = "";
    declined = "";
    transaction = "";
    truncatedcc = "";
    this.emergency=false;
	this.email= "";	    
    this.drop_address="";
    this.creditCardDetected=false;
    
    _outPacket = pkt;
    outMsg = msg;
	}
	    

	/**
	 * Fills the amounts and payment strings directly; declined and email start empty, and
	 * messageType, _outPacket and outMsg stay null.
	 */
	public PIM_TaxiRide(int fare, int extras, int tip, int total, String summary, String approval, String transaction, String truncatedcc )
	{
		declined = "";
	    this.emergency=false;
		this.email= "";	    
	    this.drop_address="";
	    this.creditCardDetected=false;
	    
	    
	    this.fare 		= fare;
	    this.extras 	= extras;
	    this.tip 		= tip;
	    this.total 		= total;
	    this.summary 	= summary;
	    this.approval 	= approval;
	    this.transaction= transaction;
	    this.truncatedcc= truncatedcc;
	    
	   
	    
	}
	public float getFare() {
		return fare;
	}
	public void setFare(float fare) {
		this.fare = fare;
	}
	public float getExtras() {
		return extras;
	}
	public void setExtras(float extras) {
		this.extras = extras;
	}
	public float getTip() {
		return tip;
	}
	public void setTip(float tip) {
		this.tip = tip;
	}
	public float getTotal() {
		return total;
	}
	public void setTotal(float total) {
		this.total = total;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getApproval() {
		return approval;
	}
	public void setApproval(String approval) {
		this.approval = approval;
	}
	public String getTransaction() {
		return transaction;
	}
	public void setTransaction(String transaction) {
		this.transaction = transaction;
	}
	public String getTruncatedcc() {
		return truncatedcc;
	}
	public void setTruncatedcc(String truncatedcc) {
		this.truncatedcc = truncatedcc;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	
	
}
