/*
 * Tests SDKMessage, which reads a separator-joined row or an array as alternating keys and values
 * and offers typed getters.
 */
package com.belrotix.tgl.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A pay point row's key/value pairs. */
public class SDKMessageTest {
    @Test
    public void readsPairsAndByteKeys() {
        // "#" splits the row into three key/value pairs, and the value "TRUE" in capitals still
        // reads as true.
        SDKMessage message = new SDKMessage("编号#3#价格#6#重复发送#TRUE", "#");
        assertEquals(3, message.getInt("编号"));
        assertEquals("6", message.get("价格"));
        assertTrue(message.getBool("重复发送"));
        // A byte key is stored under its decimal text, so "7" and (byte) 7 find the same value.
        message.put((byte) 7, "seven");
        assertEquals("seven", message.get("7"));
        assertEquals("seven", message.get((byte) 7));
    }

    @Test
    public void aMissingKeyGivesMinusOneAndFalse() {
        // An array is read as pairs directly; a missing key gives -1 from getInt and false from
        // getBool.
        SDKMessage message = new SDKMessage(new String[] {"a", "1"});
        assertEquals(-1, message.getInt("b"));
        assertFalse(message.getBool("b"));
        assertEquals(1, message.getInt("a"));
    }
}
