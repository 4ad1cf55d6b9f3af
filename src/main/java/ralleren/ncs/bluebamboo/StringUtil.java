package ralleren.ncs.bluebamboo;

public class StringUtil {

    /** The byte's value, 0 to 255, as decimal text. */
    public static String returnString(byte b) {
        return String.valueOf(b & 0xFF);
    }
}
