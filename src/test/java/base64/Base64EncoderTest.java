/*
 * Compares Base64Encoder with java.util.Base64 on prefixes of 0 to 5 bytes, covering lengths that
 * leave 0, 1 and 2 bytes past a multiple of three; 0xFF and 0x80 check bytes with the high bit
 * set.
 */
package base64;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertEquals;

public class Base64EncoderTest {
    @Test
    public void encodesEachPaddingCaseOfThePrefix() throws Exception {
        byte[] buffer = {'a', (byte) 0xFF, 'c', (byte) 0x80, 'e', 'f'};
        for (int length = 0; length <= 5; length++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            new Base64Encoder().encode(buffer, length, out);
            assertEquals(Base64.getEncoder().encodeToString(Arrays.copyOf(buffer, length)), out.toString("US-ASCII"));
        }
    }
}
