/*
 * Splits a meter input stream into messages, one per getMessage call. Each message is read into a
 * shared 1024-byte buffer, then copied out at its exact length. The first byte decides the
 * framing: STX starts a length-prefixed message, '|' starts a line ending at a carriage return,
 * and any other byte is returned by itself.
 */
package ralleren.ncs.taximeter.messages;

import ralleren.ncs.bluebamboo.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class MeterMessageReader {

    public static final byte STX = 0x02; // Start of Text
    public static final byte ETX = 0x03; // End of Text

    private final InputStream myInputStream;

    /**
     * Scratch space reused on every call. A message longer than 1024 bytes makes read throw
     * IndexOutOfBoundsException.
     */
    private final byte[] pendingBuffer = new byte[1024];


    /** Creates a reader on the given meter input stream */
    public MeterMessageReader(InputStream myInputStream) {

        this.myInputStream = myInputStream;
        ByteBuffer.allocate(1024);
    }


    /** Returns the bytes of a single message, or returns null
     if no byte could be read from the stream.*/
    public byte[] getMessage() throws IOException, IndexOutOfBoundsException {

        byte[] message = null;

        int buffer_size;
        int bytes_read;

        int offset = 0;
        // Reads only the first byte into index 0. A result of 0 or -1 skips every branch, and the
        // method returns null.
        bytes_read = myInputStream.read(pendingBuffer,offset,1);

        if (bytes_read > 0) {

            if (pendingBuffer[0] == STX) {

                // Reads the next two bytes into indexes 1 and 2. Index 2 holds the body length.
                buffer_size = 2;
                offset = 1; // we have read 1
                bytes_read = myInputStream.read(pendingBuffer, offset, buffer_size);

                // A read can return fewer bytes than asked, so this loop keeps reading into the
                // rest of the range. End of stream returns null and drops the partial message.
                while (bytes_read < buffer_size) {

                    if (bytes_read < 0) {
                        return null;
                    }
                    buffer_size -= bytes_read;
                    offset += bytes_read;

                    bytes_read = myInputStream.read(pendingBuffer, offset, buffer_size);
                }

                offset += bytes_read;
                // Integer.parseInt throws NumberFormatException when the text from
                // StringUtil.returnString is not a decimal number. The body is two bytes longer
                // than that count: a count of 5 reads 7 body bytes, giving a 10-byte message.
                int message_bytes_2_read = Integer.parseInt(StringUtil.returnString(pendingBuffer[2]));
                int message_body_size	 = message_bytes_2_read + 2;

                buffer_size = message_body_size;
                bytes_read = myInputStream.read(pendingBuffer, offset, buffer_size);

                while (bytes_read < buffer_size) {

                    if (bytes_read < 0) {
                        return null;
                    }
                    buffer_size -= bytes_read;
                    offset += bytes_read;

                    bytes_read = myInputStream.read(pendingBuffer, offset, buffer_size);
                }

                message = new byte[3 + message_body_size]; // 3 header bytes + body
                System.arraycopy(pendingBuffer, 0, message, 0, 3 + message_body_size);

            }
            else if (pendingBuffer[0] == '|') {     // a message starting with | runs up to the carriage return

                int bread= 1;
                bytes_read = 1;

                // Stops once the byte just stored is 0x0d, so the returned message includes the
                // carriage return.
                while(pendingBuffer[bread - 1] != 0x0d) {
                    bytes_read = myInputStream.read(pendingBuffer, bread, 1);
                    if (bytes_read < 0) {
                        return null;
                    }
                    bread++;
                }

                message = new byte[bread];
                System.arraycopy(pendingBuffer, 0, message, 0, bread);

            }
            else {     // any other first byte is returned on its own

                message = new byte[1];
                System.arraycopy(pendingBuffer, 0, message, 0, 1);

            }

        }

        return message;

    }

}
