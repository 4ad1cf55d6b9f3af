/*
 * Drives a WooSim printer with a card reader over the inherited connection streams. For a card
 * read, enableMSR writes the start sequence; listenForData drains stale input, assembles a frame
 * with getbytes, parses it and hands one CreditCard or failure status to the listener. For
 * printing, printGraphic sets a page layout through modifyPageLayout, streams raster chunks, then
 * feeds and resets. modifyPageLayout sets isInPageMode, and print sends a two-byte exit command
 * first when the flag is set. Each command write is followed by a writeSleepTime pause.
 */
package com.belberen.sdk.peripherals;

import android.content.Context;
import android.util.Log;

import com.belberen.sdk.CreditCard;
import com.belberen.sdk.Transaction;

import java.io.BufferedInputStream;

class WooSimManager extends PeripheralDevice
{
  /**
   * The printable width and margin are used by printGraphic to center narrow images and by the
   * page layout it sends.
   */
  public static final int PRINTABLE_WIDTH_IN_PIXELS = 405;
  public static final int MARGIN_WIDTH_IN_PIXELS = 20;
  /**
   * Upper bound in bytes for one raster chunk; printGraphic derives its rows per chunk from this.
   */
  public static final int loopSize = 1000;
  private final byte STX = 0x02;
  private final byte ETX = 0x03;
  private final String WOOSIM_INIT_CARD_READ = "\033ME";
  private final String WOOSIM_STOP_CARD_READ = "\004";
  private final String WOOSIM_CARD_READ_HEADER = "\002E11\034";
  private final int WOOSIM_MAX_CHARS_PER_LINE = 42;
  /**
   * Expected total frame lengths for unencrypted reads; getbytes subtracts the bytes already
   * received to know how many more to wait for.
   */
  private final static int UNENCRYPTED_TRACK1_READ_LENGTH = 85;
  private final static int UNENCRYPTED_TRACK2_READ_LENGTH = 45;
  private final static int UNENCRYPTED_TRACK12_READ_LENGTH = 124;
  /**
   * Set by modifyPageLayout and cleared by print after it sends the exit command.
   */
  private boolean isInPageMode = false;
  
  /**
   * Milliseconds to pause after each write; raster chunks wait twice this long.
   */
  private int writeSleepTime = 150;

  public WooSimManager(Context context, String deviceAddress, PeripheralDeviceListener pdl, boolean verbose, int connectionType)
  {
    super();
    
    _deviceAddress = deviceAddress;
    _pdl = pdl;
    _verbose = verbose;
    _type = connectionType;
    _context = context;
  }


  protected boolean  enableMSR()
  {
    if(!_isConnected)
      return false;

    // Fails both when not connected and when the write itself fails.
    if(writeData(WOOSIM_INIT_CARD_READ.getBytes()))
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  protected void disableMSR()
  {
    if(!_isConnected)
      return;


    // The write result is ignored; the pause still follows.
    writeData(WOOSIM_STOP_CARD_READ.getBytes());
    
    try
    {
      Thread.sleep(writeSleepTime);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
  }

  protected boolean listenForData()
  {
    CreditCard CO;

    try
    {
      // drain whatever is already pending
      while (inputStream.available() > 0)
        inputStream.read();

      // The first frame received ends the method through one of the returns below, so the loop
      // only repeats while getbytes finds nothing.
      while (!stopListening)
      {
        // read out all the data
        byte data[] = getbytes(20);

        // Nothing arrived within getbytes' retry window, so polling continues until stopListening
        // is set.
        if (data == null)
          continue;

        if (Transaction.DEBUG) Log.d(getClass().getName(), "data length = " + data.length);
        if (Transaction.DEBUG) Log.d(getClass().getName(), "dataAvailable");

        // '1' at offset 3 marks an unencrypted read
        if (data[3] == 0x31)
        {
          // get our encryption mode
          DeviceUtils.checkE2EMode(_context);

          // figure out if we have enc/cleartext
          CreditCardUtils cardUtils = new CreditCardUtils();
          CreditCardUtils.TrackInfo TI = cardUtils.ParseCard(new String(data, 0, data.length, "ASCII"));

          // Checked before the empty-field test, so a read missing track 2 reports Track2_Missing
          // even if other fields are empty.
          if(PeripheralDevice.processorRequiresTrackTwo(_context, TI.track2Data))
          {
            _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
            return false;
          }

          if(TI.cardNumber.equals("") || TI.expDate.equals(""))
          {
            _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
            return false;
          }

          if (_pdl != null)
          {
            CO = new CreditCard();
            CO.setTrack1Data(TI.track1Data);
            CO.setTrack2Data(TI.track2Data);
            CO.setCardNumber(TI.cardNumber);
            CO.setExpirationDate(TI.expDate);
            CO.setCardHolderName(TI.name);

            if (Transaction.DEBUG) Log.d(getClass().getName(), "CreditObj = " + CO.toString());

            // The return value mirrors whether the listener accepted the card.
            if(_pdl.dataAvailable(CO, PeripheralDeviceListener.CardDataStatus.Good_Read))
              return true;
            else
              return false;
          }
          else
          {
            return false;
          }
        }
        else
        {
          // get our encryption mode
          DeviceUtils.checkE2EMode(_context);
          // parse what is returned
          CreditCardUtils cardUtils = new CreditCardUtils();
          // Other frames go through the Unimag parser with the encrypted flag false, then through
          // ParseBelbeRenCardRead, which decides clear or encrypted and supplies the KSN.
          String[] parsed = cardUtils.parseUnimagData(data, false);
          // check if enc/clear and get values
          CreditCardUtils.TrackInfo TI = cardUtils.ParseBelbeRenCardRead(parsed);

          if(PeripheralDevice.processorRequiresTrackTwo(_context, TI.track2Data))
          {
            _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Track2_Missing);
            return false;
          }

          if (_pdl != null)
          {
            CO = new CreditCard();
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

            if (Transaction.DEBUG) Log.d(getClass().getName(), "CreditObj = " + CO.toString());

            if(_pdl.dataAvailable(CO, PeripheralDeviceListener.CardDataStatus.Good_Read))
              return true;
            else
              return false;
          }
          else
          {
            return false;
          }
        }

      }// end of while

      // Reached only when stopListening was already set and no frame arrived.
      return true;
    }// end of try
    catch (Exception e)
    {
      e.printStackTrace();
      // Any parse or read failure, including a frame too short to index, is reported as a
      // Bad_Read.
      _pdl.dataAvailable(null, PeripheralDeviceListener.CardDataStatus.Bad_Read);
    }

    return false;

  }

  /**
   * Accumulates input until a frame looks complete, then returns it. It gives up once retryLength
   * empty polls of 10 ms have passed; numTimesWait counts across the whole call and is never
   * reset. On timeout it returns whatever was gathered, or null if nothing arrived or an exception
   * occurred.
   */
  private byte[] getbytes(int retryLength)
  {
    try
    {

      BufferedInputStream bis = new BufferedInputStream(inputStream);
      int numTimesWait = 0;

      byte[] bytebuffer = null;

      while (true)
      {
        int available = bis.available();
        if(available > 0)
        {
          byte[] temp = new byte[available];
          int val = bis.read(temp);

          if (Transaction.DEBUG) Log.d(WooSimManager.class.getName(), "text print: " + val + " bytes");

          if (val > 0)
          {
            byte[] temp1 = new byte[val];

            System.arraycopy(temp, 0, temp1, 0, val);

            bytebuffer = DeviceUtils.concatByteArrays(bytebuffer, temp1);

            if (bytebuffer != null && bytebuffer.length > 3)
            {
              boolean parseComplete = false;

              // Example: a frame of type 0x43 with 40 bytes so far gives delta 85 - 40 = 45. The
              // method waits until 45 more bytes are pending, then appends them.
              if (bytebuffer[3] == 0x31)
              {
                int delta = 0;
                switch (bytebuffer[1])
                {
                case (0x43):
                  delta = UNENCRYPTED_TRACK1_READ_LENGTH - bytebuffer.length;
                  break;// "C";// "Unencrypted Track 1"
                case (0x44):
                  delta = UNENCRYPTED_TRACK2_READ_LENGTH - bytebuffer.length;
                  break;// "D";// "Unencrypted Track 2"
                case (0x45):
                  delta = UNENCRYPTED_TRACK12_READ_LENGTH - bytebuffer.length;
                  break;// "E";// "Unencrypted Track 1 and 2"
                default:
                  delta = 0;
                  break;
                }// end of switch
                if (delta > 0)
                {
                  byte[] extra = new byte[delta];
                  // Waits until at least delta bytes are pending, or until retryLength runs out.
                  while (bis.available() < delta)
                  {
                    numTimesWait++;
                    // With retryLength 20 this allows about 200 ms in total before returning the
                    // partial frame.
                    if (numTimesWait > retryLength)
                    {
                      return bytebuffer;
                    }
                    Thread.sleep(10);
                  }
                  // A short read still ends assembly; the caller sees a frame shorter than
                  // expected.
                  if (bis.read(extra) == delta)
                  {
                    bytebuffer = DeviceUtils.concatByteArrays(bytebuffer, extra);
                    parseComplete = true;
                  }
                  else
                  {
                    parseComplete = true; // will break out of loop
                  }
                }
                else
                {
                  parseComplete = true;
                }
              }
              else
              {
                // length field in bytes 1-2 covers everything but 6 framing bytes
                int cc1 = Integer.parseInt(DeviceUtils.byteArrayToString(new byte[] { bytebuffer[2], bytebuffer[1] }), 16);
                // When the lengths differ, the loop keeps reading and rechecks after each new
                // chunk.
                if (cc1 == bytebuffer.length - 6)
                {
                  parseComplete = true;
                }
              }
              if (parseComplete) break;
            }
          }
        }
        else
        {
          numTimesWait++;
          if (numTimesWait > retryLength) break;
          Thread.sleep(10);
        }
      }

      // Null rather than an empty array tells listenForData to keep polling.
      if (bytebuffer == null || bytebuffer.length <= 0) return null;

      return bytebuffer;

    }
    catch (Exception ex)
    {

      if (Transaction.DEBUG) System.out.println("ex in getbytes()=" + ex.toString());

      ex.printStackTrace();

      return null;
    }
  }

  public int getDeviceIndex()
  {
    return 3;
  }

  public boolean isMsrCapable()
  {
    return true;
  }

  @Override
  public int getCharsPerLine()
  {
    return WOOSIM_MAX_CHARS_PER_LINE;
  }
  
  public void print(String body)
  {
    if (!_isConnected)
      return;

    try
    {
      Log.d(getClass().getName(), "printing...");

      // A preceding printGraphic leaves the printer in page mode, so the two-byte exit command is
      // sent before the text.
      if (isInPageMode)
      {
        byte[] escSAndCo = { 27, 83 };

        writeData(escSAndCo);
        isInPageMode = false;

        Thread.sleep(writeSleepTime);
      }

      writeData(body.getBytes());
      Thread.sleep(writeSleepTime);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  @Override
  public void printGraphic(byte[] byteImage, int WidthByte, int height)
  {
    if (!isConnected())
      return;

    // Example: WidthByte 50 gives 20 rows per chunk and bufferSize 1000; WidthByte 48 gives 20
    // rows and 960 bytes.
    int heightToPrint = loopSize / WidthByte;
    int bufferSize = heightToPrint * WidthByte;
    byte[] buffer = new byte[bufferSize];

    // Example: WidthByte 20 is 160 pixels, leaving 245 of 405, so the half is 122.5. Minus the
    // 20-pixel margin that gives 102, which is passed as the x offset.
    if (WidthByte < 25)// less than 200 pixels
    {
      float maxPrintableWidth = PRINTABLE_WIDTH_IN_PIXELS;
      int sizeOfImage = WidthByte * 8;
      float spaceForCentering = maxPrintableWidth - sizeOfImage;
      float centeredSpace = spaceForCentering / 2;
      int modifiedTopMargin = (int) centeredSpace - MARGIN_WIDTH_IN_PIXELS;

      // Example: height 100 gives 4 + 100 + 8 = 112, and height 96 gives 8 + 96 + 8 = 112. Either
      // way the height is past the next multiple of eight plus eight rows.
      int newHeight = (8 - height % 8) + height + 8;

      modifyPageLayout(modifiedTopMargin, 0, PRINTABLE_WIDTH_IN_PIXELS, newHeight);
    }
    else
    {
      int newHeight = (8 - height % 8) + height + 8;
      modifyPageLayout(0, 0, PRINTABLE_WIDTH_IN_PIXELS, newHeight);
    }

    try
    {
      Thread.sleep(writeSleepTime);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }

    int i = 0;

    // Sends full chunks while a whole chunk still fits before the end. Example: a 2500-byte image
    // at width 50 sends two 1000-byte chunks and leaves 500 bytes for the final write.
    while ((i + 1) * heightToPrint * WidthByte < byteImage.length)
    {
      // write raster graphics in a loop
      System.arraycopy(byteImage, i * bufferSize, buffer, 0, bufferSize);

      // $1B,0x58,0x34,n1,n2,[Raster data]
      // n1 - width byte
      // n2 - heigh byte
      // [Raster data] - height * width/8
      byte[] escXAndData = { 27, 88, 52, (byte) WidthByte, (byte) (heightToPrint) };
      byte[] image = DeviceUtils.concatByteArrays(escXAndData, buffer);

      try
      {
        writeData(image, 0, image.length);

        Thread.sleep(writeSleepTime * 2);
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }

      i++;
    }// End of loop

    // In the example, end is 2500 - 2000 = 500, and its header height is 500 / 50 = 10 rows.
    int end = byteImage.length - i * heightToPrint * WidthByte;
    System.err.println("end = " + end);
    System.arraycopy(byteImage, i * heightToPrint * WidthByte, buffer, 0, end);

    // $1B,0x58,0x34,n1,n2,[Raster data]
    // n1 - width byte
    // n2 - heigh byte
    // [Raster data] - height * width/8
    byte[] escXAndData = { 27, 88, 52, (byte) WidthByte, (byte) (end / WidthByte) };
    byte[] image = DeviceUtils.concatByteArrays(escXAndData, buffer);

    try
    {
      // only the header and the remaining raster bytes are sent
      writeData(image, 0, escXAndData.length + end);
      Thread.sleep(writeSleepTime);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    try
    {
      // Feed and line-end bytes finish the page, and the last two-byte command follows.
      // isInPageMode stays true, so the next print still sends its exit command.
      byte[] FFHT = "\u001B\f\r\n".getBytes();

      writeData(FFHT, 0, FFHT.length);
      Thread.sleep(writeSleepTime);

      byte[] pageModeCancel = { 27, 64 };

      writeData(pageModeCancel, 0, pageModeCancel.length);
      Thread.sleep(writeSleepTime);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

  }

  private void modifyPageLayout(int x, int y, int width, int height)
  {

    if (x < 0)
      x = 0;
    if (y < 0)
      y = 0;

    // Each value is sent low byte then high byte. Width 405 becomes 149 and 1, and height 112
    // becomes 112 and 0.
    byte[] escW = new byte[] { 27, 87, (byte) (x % 256), (byte) (x / 256), (byte) (y % 256), (byte) (y / 256), (byte) (width % 256), (byte) (width / 256), (byte) (height % 256), (byte) (height / 256) };

    try
    {
      byte[] escL = { 27, 76 };

      // The two-byte page command goes first, then the layout window, each followed by a pause.
      writeData(escL);
      Thread.sleep(writeSleepTime);

      writeData(escW);
      Thread.sleep(writeSleepTime);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }

    // Set even when a write above threw, so print will still send its exit command.
    isInPageMode = true;
  }

  public boolean isPrinterCapable()
  {
    return true;
  }

  public boolean isTaxiMeterCapable()
  {
    return false;
  }
}
