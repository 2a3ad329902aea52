/*
 * Checks that isMobileNO accepts exactly eleven digits starting with 1 and refuses other lengths,
 * other first digits, letters, a trailing space and null, and that isEmpty holds for null and "".
 */
package com.lanberio.gegister;

import org.junit.Test;

import static com.lanberio.gegister.utils.StringUtils.isEmpty;
import static com.lanberio.gegister.utils.StringUtils.isMobileNO;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilsTest {

    @Test
    public void anAccountIsElevenDigitsStartingWithOne() {
        assertTrue(isMobileNO("13800000000"));
        assertFalse(isMobileNO("1380000000"));
        assertFalse(isMobileNO("138000000001"));
        assertFalse(isMobileNO("23800000000"));
        assertFalse(isMobileNO("1380000000a"));
        assertFalse(isMobileNO("13800000000 "));
        assertFalse(isMobileNO(null));
    }

    @Test
    public void aFieldIsEmptyWhenNullOrWithoutText() {
        assertTrue(isEmpty(null));
        assertTrue(isEmpty(""));
        assertFalse(isEmpty("1"));
    }
}
