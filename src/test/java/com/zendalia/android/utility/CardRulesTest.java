package com.zendalia.android.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The rules the card form and the saved-card CVV rest on: the card type
 * read from the leading digits, a number valid only at its type's length and passing the Luhn
 * check, a CVV of 4 digits for AMEX and 3 for the others.
 */
public class CardRulesTest {

    @Test
    public void cardTypeFollowsTheLeadingDigits() {
        assertEquals("VISA", AppUtils.detectCardType("4111 1111"));
        assertEquals("MAST", AppUtils.detectCardType("5555555555554444"));
        assertEquals("AMEX", AppUtils.detectCardType("3782"));
        assertEquals("DISC", AppUtils.detectCardType("6011111111111117"));
        assertEquals("MAES", AppUtils.detectCardType("6759649826438453"));
        assertEquals("SMAE", AppUtils.detectCardType("5044351234567893"));
        assertEquals("", AppUtils.detectCardType("1234567812345670"));
        assertEquals("", AppUtils.detectCardType("41"));
    }

    @Test
    public void numberIsValidAtItsTypesLengthWhenItPassesLuhn() {
        assertTrue(AppUtils.isValidCardNumber("4111 1111 1111 1111"));
        assertTrue(AppUtils.isValidCardNumber("378282246310005"));
        assertTrue(AppUtils.isValidCardNumber("5555555555554444"));
        assertTrue(AppUtils.isValidCardNumber("6011111111111117"));
        assertTrue(AppUtils.isValidCardNumber("675964982648"));
        assertTrue(AppUtils.isValidCardNumber("5044351234567893"));
        assertFalse(AppUtils.isValidCardNumber("4111111111111112"));
        assertFalse(AppUtils.isValidCardNumber("411111111111116"));
        assertFalse(AppUtils.isValidCardNumber("3782822463100051"));
        assertFalse(AppUtils.isValidCardNumber("1234567812345670"));
    }

    @Test
    public void cvvHasFourDigitsForAmexAndThreeForOthers() {
        assertTrue(AppUtils.isValidCvv("378282246310005", "1234"));
        assertFalse(AppUtils.isValidCvv("378282246310005", "123"));
        assertTrue(AppUtils.isValidCvv("4111111111111111", "123"));
        assertFalse(AppUtils.isValidCvv("4111111111111111", "1234"));
        assertFalse(AppUtils.isValidCvv("4111111111111111", "12a"));
    }
}
