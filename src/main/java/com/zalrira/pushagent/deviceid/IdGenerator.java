/*
 * Builds a device identifier from a random UUID, a time token and a hashed device fingerprint.
 * generate joins them, strips separators and punctuation, cuts the result to 58 characters and
 * passes it to encodeChecksum, which inserts six check characters at fixed places for a
 * 64-character result. nextToken reads and updates lastTimestamp in the shared IdConfig; it is
 * only reached through the synchronized generate, so two calls never run it at once.
 */
package com.zalrira.pushagent.deviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zalrira.pushagent.agent.NTPAgent;
import com.zalrira.pushagent.util.Logger;
import com.zalrira.pushagent.util.StringUtils;
import com.stealien.const_;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class IdGenerator {
    private IdConfig config = IdConfig.getInstance();

    private static class InstanceHolder {
        private final static IdGenerator INSTANCE = new IdGenerator();
    }

    public static IdGenerator getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private IdGenerator() {
    }

    /**
     * Each loop pass puts alphabet[l % 62] in front and divides l by 62 until l is at most 62,
     * then alphabet[l - 1] goes first. Example: 100 gives alphabet[38], then l = 1, so the result
     * is alphabet[0] then alphabet[38].
     */
    private String toAlphabet(long l) {
        String c;
        long alphabetSize = config.alphabet.length;
        StringBuffer lastCharBuffer = new StringBuffer();

        // 0 and 62 both give the last entry.
        if (l < alphabetSize || l == alphabetSize) {
            c = config.alphabet[(int) ((l == 0 ? config.alphabet.length : l) - 1)];
        } else {
            do {
                long remainder = l % alphabetSize;
                long freeNumber = l / alphabetSize;
                lastCharBuffer.insert(0, config.alphabet[(int) remainder]);
                l = freeNumber;
            } while (l > alphabetSize);

            c = config.alphabet[(int) ((l == 0 ? config.alphabet.length : l) - 1)];
        }
        lastCharBuffer.insert(0, c);
        return lastCharBuffer.toString();
    }

    private String encodeChecksum(String code) {
        // end offset of each chunk within the code
        int[] chunks = {8, 12, 16, 20, 32, 39, 58};

        HashMap<String, Integer> enumChars = new HashMap<>();
        ArrayList<Integer> checkSummed = new ArrayList<>();

        for (int i = 0; i < config.checkChars.length; i++) {
            enumChars.put(config.checkChars[i], i);
        }

        // Needs at least 58 characters for the chunk ends, and these six end characters must be
        // checkChars entries, or the map lookup returns null.
        String preSumUpCheckArea = code.substring(0, config.checksumLength) + code.substring(code.length() - config.checksumLength);
        for (int i = 0; i < config.checksumLength * 2; i++) {
            // Each value is checkChars.length minus the character's index there, modulo
            // checkChars.length, giving six values from the two ends of the code.
            checkSummed.add((config.checkChars.length - enumChars.get(preSumUpCheckArea.substring(i, i + 1))) % config.checkChars.length);
        }

        int beginFrom = 0;
        String checksummed = "";
        String temp = "";
        // Output layout: 8 code characters, check 0, 4, check 1, 4, check 2, 4, check 3, 12, check
        // 4, 7, check 5, 19; chunk 1 gets none, so 58 characters become 64.
        for (int i = 0; i < chunks.length; i++) {
            if (i == 0) {
                temp += code.substring(beginFrom, chunks[i]) + config.checkChars[checkSummed.get(i)];
            } else {
                temp += (i > 1 ? config.checkChars[checkSummed.get(i - 1)] : "") + code.substring(beginFrom, chunks[i]);
            }
            checksummed += temp;
            temp = "";
            beginFrom = chunks[i];
        }
        return checksummed;
    }

    /**
     * Spins until the clock reading differs from the last one used, so no token repeats the
     * millisecond of the one before it.
     */
    private String nextToken() {
        do {
            long current = System.currentTimeMillis();
            if (config.lastTimestamp != current) {
                config.lastTimestamp = current;
                current %= config.timeModulus;
                return padTime(current);
            }
        } while (true);
    }

    private String padTime(long time) {
        StringBuffer sb = new StringBuffer();
        String cal = toAlphabet(time);

        // Pads to timeWidth: a 2-character cal gets 5 copies of the pad string in front.
        for (int i = 0; i < config.timeWidth - cal.length(); i++) {
            sb.append(const_.S2(4794));
        }
        return sb.append(cal).toString();
    }

    /**
     * Joins the IMEI, the last digit of the length of six Build fields and the Android ID, hashes
     * that and returns the digest as hex, with a fixed string before each byte of 0x0F or less.
     */
    private String deviceFingerprint(Context mContext) {
        String imei = NTPAgent.$DEVICE.getIMEI(mContext);
        String sign = imei;
        sign += "" + Build.ID.length() % 10;
        sign += "" + Build.USER.length() % 10;
        sign += "" + Build.MODEL.length() % 10;
        sign += "" + Build.PRODUCT.length() % 10;
        sign += "" + Build.TAGS.length() % 10;
        sign += "" + Build.TYPE.length() % 10;

        String androidId = Settings.Secure.getString(mContext.getContentResolver(), const_.S2(4795));

        sign += androidId;

        // Without an IMEI the input is emptied, so Build data and Android ID do not reach the
        // digest.
        if (StringUtils.isBlank(imei)) {
            sign = "";
        }

        String algorithm = const_.S2(4796);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.update(sign.getBytes(), 0, sign.length());
            byte[] digest = messageDigest.digest();
            String sameIMEIDiffSoftware = new String();
            int i;
            for (i = 0; i < digest.length; i++) {
                if ((digest[i] & 0xff) <= 0x0F) {
                    sameIMEIDiffSoftware += const_.S2(4797);
                }
                sameIMEIDiffSoftware += Integer.toHexString(digest[i] & 0xFF);
            }
            return sameIMEIDiffSoftware;

        } catch (Exception e) {
            Logger.exception(e);
        }
        // On a digest failure the unhashed input comes back.
        return sign;
    }

    private String randomId() {
        String uuid = "";
        try {
            uuid = UUID.randomUUID().toString();
            if (StringUtils.isBlank(uuid)) {
                uuid = "";
            }
        } catch (Exception ignored) {
        }
        return uuid;
    }

    public synchronized String generate(Context context) {
        String device = randomId() + "-" + nextToken() + "-" + deviceFingerprint(context);
        device = device.replace("-", "")
                .replace("_", "")
                .replace("!", "")
                .replace("@", "")
                .replace("#", "")
                .replace("%", "")
                .replace("^", "")
                .replace("&", "")
                .replace("*", "")
                .replace(" ", "")
                .replace("/", "")
                .replace(".", "")
                .replace(",", "")
                .trim();

        // maximum length before the check characters are inserted
        if (device.length() > 58) {
            // Cutting here decides which last three characters encodeChecksum checks and keeps
            // them within its chunks.
            device = device.substring(0, 58);
        }
        device = encodeChecksum(device);
        return device;
    }
}
