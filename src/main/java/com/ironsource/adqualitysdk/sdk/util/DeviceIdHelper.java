/*
 * Supplies an identifier for the device: the secure-settings value read under a decoded setting
 * name, or, when that is null, a random UUID kept in private SharedPreferences. In the fallback,
 * store forwards a decoded tag and message to EventLogger.store before the UUID is loaded or
 * created. The name strings come from decode, a 16-round Feistel cipher over 32-bit halves whose
 * key schedule is cloned per call. report forwards to EventLogger.report.
 */
package com.ironsource.adqualitysdk.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.UUID;

public final class DeviceIdHelper {
    private static int branchCounter = 1;
    private static int branchState;
    /**
     * Round keys for decode; indices 0 to 15 feed the rounds and 16 and 17 are applied to the
     * final halves, so at least 18 entries are needed.
     */
    private static int[] roundKeys = {};

    // Decodes a string constant with the block cipher kept in CipherState
    private static String decode(int[] data, int length) {
        // CipherState holds shared static halves and index, so the lock keeps concurrent decodes
        // from corrupting each other.
        synchronized (CipherState.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // Works on a clone so permuteKeys never changes roundKeys itself.
            int[] keys = (int[]) roundKeys.clone();
            CipherState.index = 0;
            while (true) {
                int pos = CipherState.index;
                // Each step consumes two ints and emits four chars, so four ints yield eight
                // chars; length then trims the padding.
                if (pos >= data.length) {
                    return new String(out, 0, length);
                }
                int word = data[pos];
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                // Reads data[pos + 1], so data must hold an even number of ints.
                char c2 = block[2] = (char) (data[pos + 1] >> 16);
                char c3 = block[3] = (char) data[pos + 1];
                CipherState.left = (c0 << 16) + c1;
                CipherState.right = (c2 << 16) + c3;
                CipherState.permuteKeys(keys);
                // In each round the left half is XORed with that round's key, the round function
                // of it is XORed into the right half, and the halves swap.
                for (int r = 0; r < 16; r++) {
                    CipherState.right = CipherState.round(CipherState.left ^= keys[r]) ^ CipherState.right;
                    int swap = CipherState.left;
                    CipherState.left = CipherState.right;
                    CipherState.right = swap;
                }
                // Undoes the last swap, then XORs keys 16 and 17 into the halves.
                int swap = CipherState.left;
                CipherState.left = CipherState.right;
                CipherState.right = swap ^ keys[16];
                CipherState.left ^= keys[17];
                int left = CipherState.left;
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = CipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                CipherState.permuteKeys(keys);
                int index = CipherState.index;
                out[index << 1] = block[0];
                out[(index << 1) + 1] = block[1];
                out[(index << 1) + 2] = block[2];
                out[(index << 1) + 3] = block[3];
                // The index advances by two ints, matching the four chars just written at twice
                // the old index.
                CipherState.index = index + 2;
            }
        }
    }

    /**
     * Falls back to a locally stored UUID when secure settings return null for the decoded name.
     */
    public static String getAndroidId(Context context) {
        int step = branchCounter + 103;
        branchState = step % 128;
        String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                decode(new int[]{}, MotionEvent.axisFromString("") + 11).intern());
        if (androidId == null) {
            step = branchState + 11;
            branchCounter = step % 128;
            store(decode(new int[]{}, TextUtils.getOffsetAfter("", 0) + 33).intern(),
                    decode(new int[]{}, KeyEvent.getDeadChar(0, 0) + 46).intern());
            androidId = loadOrCreateUuid(context);
        }
        return androidId;
    }

    /**
     * Forwards its tag and message to EventLogger.store.
     */
    public static void store(String tag, String message) {
        int step = branchState + 83;
        branchCounter = step % 128;
        int parity = step % 2 == 0 ? 64 : 48;
        EventLogger.store(tag, message);
        if (parity == 64) {
            int fault = 77 / 0;
        }
        step = branchState + 39;
        branchCounter = step % 128;
    }

    /**
     * Forwards its tag and message to EventLogger.report.
     */
    public static void report(String tag, String message) {
        int step = branchCounter + 77;
        branchState = step % 128;
        int parity = step % 2 != 0 ? 32 : 57;
        EventLogger.report(tag, message);
        if (parity != 57) {
            int fault = 24 / 0;
        }
    }

    private static String loadOrCreateUuid(Context context) {
        // Opens a private preferences file whose name and key come from decode.
        SharedPreferences prefs = context.getSharedPreferences(decode(new int[]{}, TextUtils.lastIndexOf("", '0', 0) + 12).intern(), Context.MODE_PRIVATE);
        String id = prefs.getString(decode(new int[]{}, 18 - Gravity.getAbsoluteGravity(0, 0)).intern(), null);
        // Treats a missing value and an empty string alike and generates a new random UUID.
        if (TextUtils.isEmpty(id)) {
            int step = branchState + 117;
            branchCounter = step % 128;
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the value is saved before the id is returned.
            prefs.edit().putString(decode(new int[]{}, 18 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), id).commit();
            step = branchCounter + 125;
            branchState = step % 128;
        }
        return id;
    }
}
