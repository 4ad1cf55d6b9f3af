/*
 * Turns an XML taxi-ride message into a PIM_TaxiRide. The constructor builds a namespace-aware
 * pull parser over the given string, and parse() walks it once, event by event. The first start
 * tag creates the result, with that element's name as its message type. Each later end tag copies
 * the text read since the last start tag into the field matching that element's name. The same
 * result object is kept in a public field and returned.
 */
package ralleren.ncs.taxiride;

import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TaxiRideMessageHandler {

    private final XmlPullParser xpp;
    private static final SimpleDateFormat MRMS_DateFormat = new SimpleDateFormat("HHmmss MMddyyyy");
    private String textBtwTags;
    
    /**
     * Stays null until parse() meets a start tag, so a document with no elements makes parse()
     * return null. If this is set before parse(), the first element does not replace it and its
     * message type is kept.
     */
    public PIM_TaxiRide tempResponsePullParser = null;
    
    /**
     * The parser reads from a StringReader over content, so it can be walked only once; a second
     * parse() starts at END_DOCUMENT and just returns the same object.
     */
    public TaxiRideMessageHandler(String content) throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        xpp = factory.newPullParser();
        xpp.setInput(new StringReader(content)); // pass input whatever xml you
                                                 // have
    }

    /**
     * Matching uses currentTag, the last start tag, not the end tag's name, and ignores case. For
     * <ride><fare>12.5</fare></ride>, ride becomes the type, </fare> sets fare to 12.5, and
     * </ride> matches nothing because currentTag was cleared.
     */
    public PIM_TaxiRide parse() throws XmlPullParserException, IOException {
        int eventType = xpp.getEventType();
        String currentTag = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                // the first element's name becomes the message type
                if(this.tempResponsePullParser == null){
                	this.tempResponsePullParser = new PIM_TaxiRide(xpp.getName());
                }
                currentTag = xpp.getName();
                textBtwTags = "";
            } else if (eventType == XmlPullParser.END_TAG) {
                // Float.parseFloat throws NumberFormatException if the element is empty or not
                // numeric, for example <fare/>, and that ends the whole parse.
                if (currentTag.equalsIgnoreCase("fare")) {
                	this.tempResponsePullParser.setFare(Float.parseFloat(this.textBtwTags));
                	
                } else if (currentTag.equalsIgnoreCase("tip")) {
                	this.tempResponsePullParser.setTip(Float.parseFloat(this.textBtwTags));
                } else if (currentTag.equalsIgnoreCase("extras")) {
                	this.tempResponsePullParser.setExtras(Float.parseFloat(this.textBtwTags));
                } else if (currentTag.equalsIgnoreCase("total")) {
                	this.tempResponsePullParser.setTotal(Float.parseFloat(this.textBtwTags));
                } else if ( currentTag.equalsIgnoreCase ( "approval" )  ){
                	this.tempResponsePullParser.setApproval(this.textBtwTags);
                } else if ( currentTag.equalsIgnoreCase ( "transaction" )  ){
                	this.tempResponsePullParser.setTransaction(this.textBtwTags);
                } else if ( currentTag.equalsIgnoreCase ( "truncatedcc" )  ){
                	this.tempResponsePullParser.setTruncatedcc(this.textBtwTags);
                } else if ( currentTag.equalsIgnoreCase ( "declined" )  ){
                	this.tempResponsePullParser.setDeclined(this.textBtwTags);
                } else if ( currentTag.equalsIgnoreCase ( "drop" )  ){
                	this.tempResponsePullParser.setDrop_address(this.textBtwTags);
                } else if ( currentTag.equalsIgnoreCase ( "emergency" )  
                		|| currentTag.equalsIgnoreCase ( "emergencypolice" )
                		|| currentTag.equalsIgnoreCase ( "emergencymedical" )
                		|| currentTag.equalsIgnoreCase ( "emergencyfire" )

                		){
                	this.tempResponsePullParser.setEmergency(true);
                }  else if ( currentTag.equalsIgnoreCase ( "cancelemergency" ) ){
                	this.tempResponsePullParser.setEmergency(false);
                }   else if ( currentTag.equalsIgnoreCase ( "email" ) ){
                	this.tempResponsePullParser.setEmail(this.textBtwTags);
                }  else if ( currentTag.equalsIgnoreCase ( "chip" )  
                		|| currentTag.equalsIgnoreCase ( "nfc" )  
                   		|| currentTag.equalsIgnoreCase ( "swipe" ) 
                   		){
                	this.tempResponsePullParser.setCreditCardDetected(true);
                } 
                // Cleared after each end tag so neither text nor tag from one element is reused by the next.
                textBtwTags = "";
                currentTag = "";
            } else if (eventType == XmlPullParser.TEXT) {
                // Each text event replaces the last one rather than adding to it. Whitespace
                // between elements lands here too, but the next start tag resets it.
                textBtwTags = xpp.getText();
            }
            eventType = xpp.next();
        }

        return this.tempResponsePullParser;
    }
}
