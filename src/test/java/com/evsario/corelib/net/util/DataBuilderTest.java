package com.evsario.corelib.net.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading numbers out of a received block (DataBuilder). */
@RunWith(RobolectricTestRunner.class)
public class DataBuilderTest {
    @Test
    public void longIsReadFromEightBytes() {
        DataBuilder data = new DataBuilder(new byte[]{1, 1, 1, 1, 1, 1, 1, 1, 9});
        assertEquals(0x0101010101010101L, data.getLong());
        assertEquals(8, data.getBufferPos());
    }

    @Test
    public void flexStringIsSteppedOver() {
        DataBuilder data = new DataBuilder(new byte[]{2, 0, 'a', 'b', 7, 0});
        assertEquals("ab", data.getFlexString());
        assertEquals(7, data.getShort());
    }
}
