/*
 * Checks that MD5.getMd5 gives lowercase hex and keeps leading zeros, as the second digest shows.
 */
package com.galnerix.cushycash.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MD5Test {

    @Test
    public void givesThirtyTwoLowerCaseHexDigitsPaddedOnTheLeft() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5.getMd5(""));
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", MD5.getMd5("363"));
    }
}
