/*
 * Loads per-device decoder tuning for a card swiper from an encrypted settings blob, either the
 * bundled resource read by loadDefaults or a string given to parseSettings. parseSettings unwraps
 * two encryption layers, checks the minimum API version, the version timestamp and a hash, then
 * reads a JSON document. readSetting picks a value for each setting by matching this device's
 * manufacturer and model. The public fields hold the current result; they are restored to their
 * earlier values if the final JSON step fails.
 */
package app.audio.decoder;

import android.os.Build;
import android.util.Base64;

import com.bbpos.swiper.SwiperController;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SwiperSettings {

    /**
     * Upper-cased once so that readSetting can compare them against the upper-cased manufacturer
     * and model entries in the JSON.
     */
    public static final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ENGLISH);
    public static final String model = Build.MODEL.toUpperCase(Locale.ENGLISH);

    public static final SwiperDecoder.DecodeMode defaultMode = SwiperDecoder.DecodeMode.NORMAL;


    /**
     * Empty until a parse succeeds; while it stays empty, parseSettings skips the check that the
     * new version is not older.
     */
    public String version = "";
    public int level = 0;
    public boolean swapEnabled = false;
    public SwiperDecoder.DecodeMode mode = defaultMode;
    public int retryCount = 0;

    /**
     * Resets every field first, so the version stays empty and the bundled file is never rejected
     * as older than settings loaded earlier.
     */
    public final void loadDefaults() throws IllegalArgumentException {
        version = "";
        level = 0;
        swapEnabled = false;
        mode = defaultMode;
        retryCount = 0;

        StringBuilder sb = new StringBuilder();
        try {
            // A missing resource gives a null stream, and the reader then fails; that failure ends
            // in the same IllegalArgumentException as any read error.
            InputStream i = getClass().getResourceAsStream("/com/bbpos/swiper/z.cfg");
            BufferedReader in = new BufferedReader(new InputStreamReader(i));

            String line = null;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, so line breaks inside the Base64 text do
                // not reach the decoder.
                sb.append(line);
            }

            in.close();
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to read default settings file");
        }
        parseSettings(sb.toString());
    }

    public final void parseSettings(String settings) throws IllegalArgumentException {
        // The length of 57 matches the smallest decrypted layout (8 prefix chars, 5, 12 and 32 for
        // the fields below); this check applies to the encoded input.
        if (settings == null || settings.length() < 57)
            throw new IllegalArgumentException("Settings is null");

        // The outer key is derived by loop arithmetic instead of being stored as literal bytes;
        // the first loop fills the front half and the second loop fills the back half in reverse.
        byte[] eKeyOuter = new byte[16];
        {
            int[] key = new int[]{4, 3, 3};
            for (int i = 0; i < 16; i += 2)
                eKeyOuter[i / 2] = (byte) ((i << key[2]) | (key[1] + i));
            for (int i = 0; i < 16; i += 2)
                eKeyOuter[(15 - (i / 2))] = (byte) ((i << key[1]) | (key[0] + i));
        }

        byte[] data = Base64.decode(settings, Base64.NO_PADDING); // decoding 1
        data = CryptoUtil.decryptDesEde(eKeyOuter, data); // decryption 1
        String rawSettings = new String(data);
        if (rawSettings.length() == 0)
            throw new IllegalArgumentException("Failed to parse settings, unknown format");

        // The decrypted layout after trimming is: chars 8–12 hold the minimum API version, chars
        // 13–24 hold the timestamp version, chars 25–56 hold an MD5 hex digest, and chars 57
        // onward hold the hex of the inner ciphertext. Chars 0–7 are not read.
        rawSettings = rawSettings.trim();

        // min supported API v 5 digits
        String sMinApiVer = rawSettings.substring(8, 13);
        if (sMinApiVer == null || sMinApiVer.length() == 0)
            throw new IllegalArgumentException("Failed to parse settings, invalid API minimum supported version");
        String[] parts = sMinApiVer.split("\\.");
        if (parts == null || parts.length != 3)
            throw new IllegalArgumentException("Failed to parse settings, invalid API minimum supported version");
        int[] minApiVer = new int[3];
        // A part that is not a number throws NumberFormatException, which is itself an
        // IllegalArgumentException, so callers see the same exception type.
        for (int i = 0; i < 3; i++)
            minApiVer[i] = Integer.parseInt(parts[i]);

        String apiVer = SwiperController.getSwiperAPIVersion();
        parts = apiVer.split("\\.");
        if (parts == null || parts.length != 3)
            throw new IllegalArgumentException("Failed to parse settings, invalid API minimum supported version");
        int[] currentApiVer = new int[3];
        for (int i = 0; i < 3; i++)
            currentApiVer[i] = Integer.parseInt(parts[i]);

        boolean pass = true;
        // Compares the parts in order, and the first part that differs decides. For current 2.1.0
        // against minimum 2.0.9, part 0 is equal and part 1 is 1 > 0, so it passes. For current
        // 1.9.9 against minimum 2.0.0, part 0 fails at once. Equal versions leave pass true.
        for (int i = 0; i < 3; i++) {
            if (currentApiVer[i] < minApiVer[i]) {
                pass = false;
                break;
            } else if (currentApiVer[i] > minApiVer[i]) {
                pass = true;
                break;
            }
        }
        if (pass == false) {
            throw new IllegalArgumentException("Minimum supported API version is larger then current API version");
        }

        // version 12 digits (yyyyMMddkkmm)
        String sVersion = rawSettings.substring(13, 25);
        if (sVersion == null || sVersion.length() == 0)
            throw new IllegalArgumentException("Failed to parse settings, invalid version format");
        if (this.version != null && this.version.length() != 0) {
            // current version check
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddkkmm", Locale.ENGLISH);
            Date newer;
            try {
                newer = format.parse(sVersion);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Failed to parse settings, invalid version format");
            }
            Date older;
            try {
                older = format.parse(this.version);
            } catch (ParseException e) {
                throw new IllegalArgumentException("Failed to parse settings, invalid version format");
            }
            // Only an earlier timestamp is rejected. Settings with the same timestamp are accepted
            // again.
            if (newer.before(older))
                throw new IllegalArgumentException("Failed to parse settings, newer version is detected");
        }

        // hash value 32 digits
        String sSignature = rawSettings.substring(25, 57);
        // eKeyHash 57- hex
        String eKeyHash = rawSettings.substring(57);
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException("Failed to parse settings, failed to calculate hash value");
        }
        // The digest covers the decoded bytes of the inner ciphertext, not its hex text. The hex
        // comparison ignores case.
        byte[] md5hash = md.digest(CryptoUtil.hexToBytes(eKeyHash));
        String hash = CryptoUtil.bytesToHex(md5hash);
        if (!hash.equalsIgnoreCase(sSignature)) {
            throw new IllegalArgumentException("Failed to parse settings, invalid hash value");
        }

        byte[] eKey = new byte[16];
        {
            int[] key = new int[4];
            // Takes the digits at indexes 4, 6, 8 and 10 of yyyyMMddkkmm (the tens digit of month,
            // day, hour and minute) as key[0..3]. A different timestamp therefore gives a
            // different inner key.
            for (int i = 4; i < sVersion.length(); i += 2)
                key[(i - 4) / 2] = Integer.parseInt(sVersion.substring(i, i + 1));

            for (int i = 0; i < 16; i += 2)
                eKey[i / 2] = (byte) ((i << key[0]) | (key[1] + i));
            for (int i = 0; i < 16; i += 2)
                eKey[(15 - (i / 2))] = (byte) ((key[2] + i) | (i << key[3]));
        }
        data = CryptoUtil.hexToBytes(eKeyHash);
        data = CryptoUtil.decryptDesEde(eKey, data);
        rawSettings = new String(data);
        if (rawSettings.length() == 0)
            throw new IllegalArgumentException("Failed to parse settings, unable to decrypt");

        // Values are saved here so that a JSON failure partway through does not leave some fields
        // updated and others not.
        String oldVersion = version;
        int oldLevel = level;
        boolean oldSwapEnabled = swapEnabled;
        SwiperDecoder.DecodeMode oldMode = mode;
        int oldRetryCount = retryCount;

        try {
            JSONObject json = new JSONObject(rawSettings);
            version = json.getString("version");
            int value = readSetting(json, "setting1");
            // -100 is the sentinel readSetting returns when no entry matches. Level and retryCount
            // fall back to 0, swapEnabled needs exactly 1, and any mode code outside 1–4, the
            // sentinel included, gives NORMAL.
            level = value != -100 ? value : 0;
            value = readSetting(json, "setting2");
            swapEnabled = value == 1;
            value = readSetting(json, "setting3");
            mode = (value == 1) ? SwiperDecoder.DecodeMode.MOTOROLA : (value == 2) ? SwiperDecoder.DecodeMode.NexusOneWithOldSwiper : (value == 3) ? SwiperDecoder.DecodeMode.DiffNew2K : (value == 4) ? SwiperDecoder.DecodeMode.DiffNew4K : SwiperDecoder.DecodeMode.NORMAL;
            value = readSetting(json, "setting4");
            retryCount = value != -100 ? value : 0;
        } catch (Exception e) {
            version = oldVersion;
            level = oldLevel;
            swapEnabled = oldSwapEnabled;
            mode = oldMode;
            retryCount = oldRetryCount;
            throw new IllegalArgumentException("Failed to parse settings");
        }
    }

    /**
     * Each setting is an array of blocks holding "manuf" and "model" arrays. A manufacturer string
     * matches if it equals the device manufacturer or is contained in it, so "MOTO" matches
     * "MOTOROLA", and an empty array matches any device. Each model entry has a "list" checked the
     * same way against the device model, plus an optional "value".
     */
    public final int readSetting(JSONObject json, String tag) throws JSONException {
        if (json == null || tag == null || tag.length() == 0)
            throw new JSONException("json == null || tag == null || tag.length() == 0");

        JSONArray list = json.getJSONArray(tag);
        for (int i = 0; i < list.length(); i++) {
            JSONObject blk = list.getJSONObject(i);
            if (blk == null)
                break;
            JSONArray mfr = blk.has("manuf") ? blk.getJSONArray("manuf") : null;
            JSONArray mdl = blk.has("model") ? blk.getJSONArray("model") : null;
            // A block without both arrays stops the whole search, so later blocks are never read
            // and -100 is returned.
            if ((mfr != null) && (mdl != null)) {
                boolean manufOK = false;
                for (int j = 0; j < mfr.length(); j++)
                    if (mfr.isNull(j) == false) {
                        String m = mfr.getString(j).toUpperCase(Locale.US);
                        if ((!m.equalsIgnoreCase(manufacturer)) && (!manufacturer.contains(m))) // delimitation + fuzzy search
                            continue;
                        manufOK = true;
                        break;
                    }
                if ((manufOK == true) || (mfr.length() == 0)) {
                    for (int j = 0; j < mdl.length(); j++) {
                        JSONObject md = mdl.getJSONObject(j);
                        JSONArray ml = md.has("list") ? md.getJSONArray("list") : null;
                        if (ml != null) {
                            boolean modelOK = false;
                            for (int n = 0; n < ml.length(); n++)
                                if (ml.isNull(n) == false) {
                                    String m = ml.getString(n).toUpperCase(Locale.US);
                                    if ((!m.equalsIgnoreCase(model)) && (!model.contains(m))) // delimitation + fuzzy search
                                        continue;
                                    modelOK = true;
                                    break;
                                }
                            // The first matching model entry decides for this block. If it has no
                            // "value", the search moves on to the next block instead of trying
                            // further model entries.
                            if ((modelOK == true) || (ml.length() == 0)) {
                                if (md.has("value"))
                                    return md.getInt("value");
                                break;
                            }
                        } else
                            break;
                    }
                }
            } else
                break;
        }
        return -100;
    }

}
