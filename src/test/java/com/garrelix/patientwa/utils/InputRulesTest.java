/*
 * Pins the input checks. IDCard accepts an 18-character number only with a real date and a
 * matching last character, where X may be either case. NumberJudgeUtils accepts only 11 digits
 * that begin with 13 to 19.
 */
package com.garrelix.patientwa.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The patient form's ID card check and the login's phone number check. */
public class InputRulesTest {

    @Test
    public void idCardNeedsRealDateAndCheckDigit() throws Exception {
        IDCard idCard = new IDCard();
        assertTrue(idCard.IDCardValidate("11010519491231002X"));
        assertTrue(idCard.IDCardValidate("11010519491231002x"));
        assertFalse("bad check digit", idCard.IDCardValidate("110105194912310021"));
        // Characters 7 to 14 hold the birth date, here 1999-02-30, so the whole number is
        // rejected.
        assertFalse("30 February", idCard.IDCardValidate("320402199902301233"));
        assertFalse("17 characters", idCard.IDCardValidate("32040219900307123"));
    }

    @Test
    public void mobileNumbersAreElevenDigitsFrom13To19() {
        assertTrue(NumberJudgeUtils.isMobileNO("13812345678"));
        assertTrue(NumberJudgeUtils.isMobileNO("19912345678"));
        assertFalse(NumberJudgeUtils.isMobileNO("12812345678"));
        assertFalse(NumberJudgeUtils.isMobileNO("1381234567"));
        assertFalse(NumberJudgeUtils.isMobileNO("138123456789"));
    }
}
