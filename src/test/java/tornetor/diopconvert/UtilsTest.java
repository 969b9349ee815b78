/*
 * Checks Utils' two-place rounding, parsing and formatting, including commas accepted as the
 * decimal separator, and that round rejects negative places.
 */
package tornetor.diopconvert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void roundsParsesAndFormats() {
        assertEquals(7.46, Utils.round(7.456, 2), 0);
        // 7.4999 rounds to 7.50, which compares equal to 7.5.
        assertEquals(7.5, Utils.getRoundedTo2(7.4999), 0);
        assertEquals("7.46", Utils.getRoundedTo2("7,456"));
        assertEquals(7.5, Utils.getDoubleFromString("7,5"), 0);
        assertEquals("44.0", Utils.getStringFromDouble(44));
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativePlacesThrow() {
        Utils.round(1, -1);
    }
}
