/*
 * Static helpers over small integer codes. matches and toZeroBased reject zero by throwing
 * NullPointerException through throw null, mapValue translates codes 1 to 5, levelName names
 * levels 1 to 10, and copyOf returns a leading slice of the ids table of 1 to 28.
 */
package app.vpn;

import java.util.HashMap;

public abstract class VpnStateUtils {

    public static boolean matches(int value, int other) {
        if (value == 0) {
            throw null;
        }
        return value == other;
    }

    /**
     * Maps 1 to 2, 2 to -2, 3 to 1, 4 to 3 and 5 to 4; any other input throws
     * NullPointerException.
     */
    public static int mapValue(int value) {
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value == 4) {
                        return 3;
                    }
                    if (value != 5) {
                        throw null;
                    }
                    return 4;
                }
                return 1;
            }
            return -2;
        }
        return 2;
    }

    public static HashMap mapOf(String key, String value) {
        HashMap hashMap = new HashMap();
        hashMap.put(key, value);
        return hashMap;
    }

    public static String levelName(int level) {
        switch (level) {
            case 1:
                return "LEVEL_CONNECTED";
            case 2:
                return "LEVEL_VPNPAUSED";
            case 3:
                return "LEVEL_CONNECTING_SERVER_REPLIED";
            case 4:
                return "LEVEL_CONNECTING_NO_SERVER_REPLY_YET";
            case 5:
                return "LEVEL_NONETWORK";
            case 6:
                return "LEVEL_NOTCONNECTED";
            case 7:
                return "LEVEL_START";
            case 8:
                return "LEVEL_AUTH_FAILED";
            case 9:
                return "LEVEL_WAITING_FOR_USER_INPUT";
            case 10:
                return "UNKNOWN_LEVEL";
            default:
                throw null;
        }
    }

    public static final int[] ids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28};

    public static int toZeroBased(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * copyOf(3) gives {1, 2, 3}; a length above 28 makes arraycopy throw
     * IndexOutOfBoundsException, and a negative one fails at array creation with
     * NegativeArraySizeException.
     */
    public static int[] copyOf(int length) {
        int[] result = new int[length];
        System.arraycopy(ids, 0, result, 0, length);
        return result;
    }
}
