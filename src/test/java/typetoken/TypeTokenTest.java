/*
 * Checks that a TypeToken for List<String> built from a field's declared generic type equals one
 * built through Gson's $Gson$Types, with the same hash, raw type List and string form, and that it
 * differs from a token for the raw List.
 */
package typetoken;

import com.google.gson.internal.$Gson$Types;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class TypeTokenTest {
    public List<String> field;

    @Test
    public void separatelyMadeListOfStringTokensAreEqual() throws Exception {
        TypeToken declared = new TypeToken(getClass().getField("field").getGenericType());
        TypeToken made = new TypeToken($Gson$Types.newParameterizedTypeWithOwner(null, List.class, String.class));
        assertEquals(declared, made);
        assertEquals(declared.hashCode(), made.hashCode());
        assertEquals(List.class, made.rawType);
        assertEquals("java.util.List<java.lang.String>", made.toString());
        assertNotEquals(made, new TypeToken(List.class));
    }
}
