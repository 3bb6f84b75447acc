/*
 * Encodes bytes as standard Base64 text with '=' padding, writing one alphabet byte per 6-bit
 * group into the caller's stream. The constructor also fills decodeTable as the reverse of the
 * alphabet.
 */
package base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64Encoder {
    public final byte[] alphabet = new byte[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', '+', '/'
    };
    /**
     * Indexed by ASCII code, so 128 slots hold every alphabet character; slots for bytes outside
     * the alphabet stay 0.
     */
    public final byte[] decodeTable = new byte[128];

    public Base64Encoder() {
        for (int i = 0; i < alphabet.length; i++) {
            decodeTable[alphabet[i]] = (byte) i;
        }
    }

    public final void encode(byte[] buffer, int finalIndex, ByteArrayOutputStream out) throws IOException {
        // finalIndex is the count of bytes taken from index 0; e.g. finalIndex 5 gives padding 2
        // and end 3, so one full group yields 4 chars and the tail yields 3 chars plus one '='.
        int padding = finalIndex % 3;
        int end = finalIndex - padding;
        int i = 0;
        while (i < end) {
            // The 0xFF mask makes each byte unsigned so the shifts below never pull in sign bits.
            int b1 = buffer[i++] & 0xFF;
            int b2 = buffer[i++] & 0xFF;
            int b3 = buffer[i++] & 0xFF;
            out.write(alphabet[(b1 >>> 2) & 0x3F]);
            out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3F]);
            out.write(alphabet[((b2 << 2) | (b3 >>> 6)) & 0x3F]);
            out.write(alphabet[b3 & 0x3F]);
        }

        switch (padding) {
            case 1:
                int b = buffer[end] & 0xFF;
                out.write(alphabet[(b >>> 2) & 0x3F]);
                // The low 2 bits of the single byte move to the top of a 6-bit group whose lower 4
                // bits are zero.
                out.write(alphabet[(b << 4) & 0x3F]);
                out.write('=');
                out.write('=');
                break;

            case 2:
                int b1 = buffer[end] & 0xFF;
                int b2 = buffer[end + 1] & 0xFF;
                out.write(alphabet[(b1 >>> 2) & 0x3F]);
                out.write(alphabet[((b1 << 4) | (b2 >>> 4)) & 0x3F]);
                out.write(alphabet[(b2 << 2) & 0x3F]);
                out.write('=');
                break;
        }
    }
}
