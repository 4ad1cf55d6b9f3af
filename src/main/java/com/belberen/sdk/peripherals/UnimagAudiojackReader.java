/*
 * Adapts an audio-jack magnetic stripe reader, driven through the IDTech uniMag SDK, to the
 * PeripheralDevice contract. On compatible devices the constructor copies the bundled
 * configuration XML to external storage, points the SDK at that copy and registers for its
 * callbacks. The SDK callbacks set magReaderConnecting and _isConnected, and connect() polls those
 * flags. Each swipe arrives in onReceiveMsgCardData, which parses it, reports a CreditCard or a
 * failure status to the listener, and re-arms the swipe unless the listener accepts the card. The
 * printing methods do nothing.
 */
package com.belberen.sdk.peripherals;

import IDTech.MSR.XMLManager.StructConfigParameters;
import IDTech.MSR.uniMag.uniMagReader;
import IDTech.MSR.uniMag.uniMagReaderMsg;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.Transaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class UnimagAudiojackReader extends PeripheralDevice implements uniMagReaderMsg
{
  private static final String TAG = "UnimagAudiojackReader";
  private uniMagReader magReader;
  /**
   * The SDK callbacks write this flag and connect() polls it; volatile makes those writes visible
   * to the polling thread whatever thread runs the callbacks.
   */
  private volatile boolean magReaderConnecting = false;
  protected Context mContext = null;
  private boolean gotData = false;

  /**
   * Static and shared by every instance; checkSDforUnimagXML is static, so it reads the bundled
   * resource through this class object.
   */
  private static Class _unimag = null;

  public UnimagAudiojackReader(Context context, PeripheralDeviceListener PDL)
  {
    mContext = context;
    _pdl = PDL;
    // The SDK reader is created only on compatible devices; otherwise magReader stays null,
    // enableMSR returns false, and isWaitingForSwipe reports false.
    if(DeviceUtils.isUnimagCompatible())
    {
      // Sets the static class used by checkSDforUnimagXML to find the bundled XML; it must be set
      // before the copy below runs.
      _unimag = getClass();

      checkSDforUnimagXML(context);

      // setup magReader
      magReader = new uniMagReader(this, context);
      magReader.setVerboseLoggingEnable(false);

      String ExternalPath = Environment.getExternalStorageDirectory().getPath();
      // Same directory and file name that checkSDforUnimagXML writes, so the SDK loads the copied
      // configuration.
      magReader.setXMLFileNameWithPath(ExternalPath+File.separator+"IDT_uniMagCfg.xml");
      magReader.loadingConfigurationXMLFile(true);
      // From here on, connection progress arrives only through the onReceiveMsg callbacks below.
      magReader.registerListen();

      if(Transaction.DEBUG)
      {
        Log.d(TAG, "InfoManufacturer: "+magReader.getInfoManufacture());
        Log.d(TAG, "InfoModule: "+magReader.getInfoModel());
        Log.d(TAG, "SDKVersionInfo: "+magReader.getSDKVersionInfo());
      }
    }
  }

  public UnimagAudiojackReader(Context context)
  {
    this(context, null);
  }

  @Override
  public boolean connect()
  {
    if(_isConnected)
      return true;

    // First phase: poll every 100 ms until a callback reports connecting or connected; idx must
    // pass 300, so this gives up after 301 polls, about 30 seconds.
    int idx = 0;
    while(magReaderConnecting == false && _isConnected == false){
      try{Thread.sleep(100);}catch(Exception ex){}
      idx++;
      if(idx > 300)
        break;
    }

    // Neither callback came, so the reader was never detected.
    if(magReaderConnecting == false && _isConnected == false)
      return false;

    // Second phase: another wait of up to about 30 seconds, this time only for
    // onReceiveMsgConnected; a timeout callback clears magReaderConnecting but does not end this
    // loop.
    idx = 0;
    while(_isConnected == false){
      try{Thread.sleep(100);}catch(Exception ex){}
      idx++;
      if(idx > 300)
        break;
    }

    return _isConnected;
  }

  @Override
  public void disconnect()
  {
    // Swiping is stopped while magReader is still registered, before the SDK reader is
    // unregistered and released.
    stopListeningForData();
    _isConnected = false;
    System.gc();

    if(magReader!=null) {
      magReader.unregisterListen();
      magReader.release();
    }
  }


  protected boolean enableMSR()
  {
    if(Transaction.DEBUG)Log.d(TAG, "enableMSR Unimag");
    if(magReader != null){
      if(Transaction.DEBUG)Log.d(TAG, "startSwipeCard");
      magReader.startSwipeCard();
      return true;
    }
    else {
      if(Transaction.DEBUG)Log.d(TAG, "magReader is null");
      return false;
    }
  }

  protected void disableMSR()
  {
    if(Transaction.DEBUG)Log.d(TAG, "disableMSR Unimag");
    if(magReader != null){
      if(Transaction.DEBUG)Log.d(TAG, "stopSwipeCard");
      magReader.stopSwipeCard();
    }
    else{
      if(Transaction.DEBUG)Log.d(TAG, "magReader is null");
    }
  }

  protected boolean listenForData()
  {
    // Card data arrives through onReceiveMsgCardData instead of a read loop, so this reports
    // false.
    return false;
  }

  public boolean isMagReaderConnecting()
  {
    return this.magReaderConnecting;
  }

  public boolean isWaitingForSwipe()
  {
    if(magReader != null){
      return magReader.isSwipeCardRunning();
    }
    return false;
  }

  /****************************************************************************************
   * Unimag Reader Events
   ***************************************************************************************/

  public void onReceiveMsgCardData(byte cardData, byte[] tk_pad)
  {
    if(Transaction.DEBUG)Log.d(TAG, "Got something (" + tk_pad.length + " bytes)");
    gotData = true;

    byte flag = 0x04;
    // Only bit 0x04 of cardData is kept, and the result is used only for logging.
    flag = (byte) (cardData & flag);

    if(Transaction.DEBUG)
    {
      Log.d("TEST", "flag="+flag);
      Log.d("TEST", "BYTES LENGTH "+tk_pad.length);
    }

    try
    {
      // get our encryption mode
      DeviceUtils.checkE2EMode(_context);

      CreditCardUtils creditCardUtils = new CreditCardUtils();
      // parse the Unimag data for track1 and track2
      String[] parsed = creditCardUtils.parseUnimagData(tk_pad, Transaction.getSharedPref(_context, "E2EMode", "0").equals("1"));

      // figure out if we have enc/cleartext
      CreditCardUtils.TrackInfo TI = creditCardUtils.ParseCard(parsed);


      if(Transaction.DEBUG)
      {
        Log.d("TEST", "trackInfo.track1Data length : " + (TI.track1Data == null ? 0 : TI.track1Data.length()));
        Log.d("TEST", "trackInfo.track2Data length : " + (TI.track2Data == null ? 0 : TI.track2Data.length()));
      }

      // Outcomes in order: Track2_Missing when the processor needs track 2, then Bad_Read when the
      // card number or expiry is empty, otherwise Good_Read. With no listener, every branch sends
      // nothing.
      if(PeripheralDevice.processorRequiresTrackTwo(mContext, TI.track2Data) && _pdl != null)
        _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
      else if(TI.cardNumber.equals("") || TI.expDate.equals(""))
      {
        if(_pdl != null)
          _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
      }
      else if(_pdl != null)
      {
        CreditCard CO = new CreditCard();
        // An encrypted read stores its KSN as the E2E KSN; a clear read stores it as the plain
        // KSN.
        if(TI.encrypted)
          CO.setE2EKSN(TI.ksn);
        else
          CO.setKSN(TI.ksn);

        CO.setIsEncrypted(TI.encrypted);
        CO.setE2EAlgorithm(getE2EAlgorithm());
        CO.setE2ETransactionKeyScheme(getE2ETransactionKeyScheme());
        CO.setLast4(TI.last4);
        CO.setTrack1Data(TI.track1Data);
        CO.setTrack2Data(TI.track2Data);
        CO.setCardNumber(TI.cardNumber);
        CO.setExpirationDate(TI.expDate);
        CO.setCardHolderName(TI.name);
        
        // Only a listener that accepts the card stops the swipe from being re-armed.
        if(_pdl.dataAvailable(CO, PeripheralDeviceListener.CardDataStatus.Good_Read))
          return;
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      if(_pdl != null)
        _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
    }

    // Reached after a bad read, a missing track, an exception or a rejected card, so the reader
    // waits for the next swipe.
    startListeningForData();
  }

  @Override
  public void startListeningForData()
  {
    enableMSR();
  }

  @Override
  public void stopListeningForData()
  {
    disableMSR();
  }

  public void getSerialNumberFromPeripheral()
  {

  }

  public String getDeviceAddress()
  {
    return "Audio Jack";
  }

  public String getDeviceName()
  {
    return "CHARGE Anywhere UV250S";
  }

  /**
   * Copied into every CreditCard built from a good read, as is the key scheme below.
   */
  @Override
  public String getE2EAlgorithm()
  {
    return "1";
  }

  @Override
  public String getE2ETransactionKeyScheme()
  {
    return "1";
  }

  @Override
  public int getDeviceIndex()
  {
    return 13;
  }

  @Override
  public boolean isMsrCapable()
  {
    return true;
  }

  @Override
  public int getCharsPerLine()
  {
    return 0;
  }

  public boolean isPrinterCapable()
  {
    return false;
  }

  public boolean isTaxiMeterCapable()
  {
    return false;
  }

  public boolean getUserGrant(int nDeviceType, String strDeviceNamey)
  {
     // True only for device types 0, 1, 2 and 4; any other type is refused.
     return (nDeviceType == 0 || nDeviceType == 1 || nDeviceType == 2 || nDeviceType == 4);
  }

  public boolean isE2ECapable()
  {
    return true;
  }

  @Override
  public void onReceiveMsgCommandResult(int nCmdType, byte[] cmdReturn) {

  }

  @Override
  public void onReceiveMsgConnected() {
    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got connected msg");
    // A completed connection ends the connecting phase, which releases the second wait in
    // connect().
    magReaderConnecting = false;
    _isConnected = true;
  }

  @Override
  public void onReceiveMsgDisconnected() {
    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got diconnected msg");
    magReaderConnecting = false;
    // A disconnect clears both flags and stops swiping, so a later connect() starts over from its
    // first phase.
    _isConnected = false;
    stopListeningForData();
  }

  @Override
  public void onReceiveMsgSDCardDFailed(String arg0) {
    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got SDCardDFailed " + arg0);
  }

  @Override
  public void onReceiveMsgTimeout(String arg0) {
    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got timeout");
    magReaderConnecting = false;
    // After a timeout the swipe is restarted only while still connected.
    if(_isConnected)
      startListeningForData();
  }

  @Override
  public void onReceiveMsgToConnect() {
    // This flag lets connect() move from its first wait to its second.
    magReaderConnecting = true;

    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got receivemsgtoconnect");
  }

  @Override
  public void onReceiveMsgToSwipeCard() {

    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got toswipecard");
  }

  @Override
  public void onReceiveMsgProcessingCardData() {

  }

  @Override
  public void onReceiveMsgFailureInfo(int nFailureType, String strMessage) {
    if (Transaction.DEBUG)
      Log.d(getClass().getName(), "UNIMAG got onReceiveMsgFailureInfo: " + nFailureType + ": " + strMessage);

  }

  @Override
  public void onReceiveMsgToCalibrateReader() {

  }

  @Override
  public void onReceiveMsgAutoConfigProgress(int arg0) {

  }

  @Override
  public void onReceiveMsgAutoConfigProgress(int nProgressValue, double dTimeout, String strMessage) {

  }

  @Override
  public void onReceiveMsgAutoConfigCompleted(StructConfigParameters profile) {

  }

  @Override
  public void preparePrintBytes()
  {

  }

  @Override
  public void print(String body)
  {

  }

  @Override
  public void printGraphic(byte[] graphic, int WidthByte, int height)
  {

  }

  @Override
  public void printBarcode(String barcodeString)
  {

  }
  
  private static void checkSDforUnimagXML(Context context)
  {
    OutputStream xmlOut = null;
    InputStream xmlStream = null;
    try
    {
      if(Transaction.DEBUG)Log.d(TAG, "checking SD for unimag xml");
      String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().getPath();
      File xmlFile = new File(ExternalStorageDirectoryPath, "IDT_uniMagCfg.xml");
      // The file is written when it is missing, or when the ForceUnimagConfigUpdate preference is
      // anything but "0". That preference is reset to "0", so a forced copy happens once.
      if(!xmlFile.exists())
      {
        if(Transaction.DEBUG)Log.d(TAG, "does not exist, copying over to SD Card");
        xmlFile.createNewFile();
      }
      else
      {
        String force = Transaction.getSharedPref(context, "ForceUnimagConfigUpdate", "0");
        if(!force.equals("0"))
          Transaction.updateSharedPrefs(context, "ForceUnimagConfigUpdate", "0");
        else
          return;
      }

      xmlOut = new FileOutputStream(xmlFile);
      xmlStream = _unimag.getResourceAsStream("/res/raw/idt_unimagcfg.xml");
      // The buffer is sized by available() and filled by a single read.
      byte byteArray[] = new byte[xmlStream.available()];
      xmlStream.read(byteArray);
      xmlStream.close();
      xmlOut.write(byteArray);
      xmlOut.flush();
      xmlOut.close();
    }
    catch (Exception e)
    {
      Log.d(TAG, "Issue copying unimag xml - " + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      // Closing again is harmless after the normal path and covers streams left open when an
      // exception occurs.
      try{ if(xmlStream != null) xmlStream.close(); }catch(Exception ex){}
      try{ if(xmlOut != null) xmlOut.close(); }catch(Exception ex){}
    }
  }

  public String getUniMagSupportInfo()
  {
    // Needs magReader, which exists only on compatible devices.
    String uniMagSDKVersion = "\nSDKVersionInfo: " + magReader.getSDKVersionInfo() + "\n";
    uniMagSDKVersion += "xmlVersionInfo: " + magReader.getXMLVersionInfo();
    return uniMagSDKVersion;
  }
}
