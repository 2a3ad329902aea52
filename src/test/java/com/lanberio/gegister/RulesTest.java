/*
 * Checks ID-card validation of 18- and 15-digit numbers on province code, calendar date and check
 * character. It also checks the texts DateTools gives for weekdays, dashed dates, message times
 * and the one-day limit. The message-time case builds its inputs from the current clock, so it
 * guards the year boundary, where the day two back falls in the year before.
 */
package com.lanberio.gegister;

import com.lanberio.gegister.utils.DateTools;
import com.lanberio.gegister.utils.IdcardValidator;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the screens rest on; plain JUnit, no Android. */
public class RulesTest {

    @Test
    public void idCardNumbersOf18DigitsNeedProvinceRealBirthDateAndCheckCharacter() {
        // Under the standard Chinese ID check, the first 17 digits weighted
        // 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2 sum here to 118; 118 mod 11 is 8, which the table
        // 1,0,X,9,8,7,6,5,4,3,2 maps to 4, the last digit.
        assertTrue(IdcardValidator.isValidatedAllIdcard("330106201501010014"));
        // The check character X is accepted in either case.
        assertTrue(IdcardValidator.isValidatedAllIdcard("33010619900101123X"));
        assertTrue(IdcardValidator.isValidatedAllIdcard("33010619900101123x"));
        // 2000-02-29 is a real date, since 2000 is a leap year.
        assertTrue(IdcardValidator.isValidatedAllIdcard("440304200002290030"));
        // Only the last digit differs from the first valid number: 5 where 4 is due.
        assertFalse(IdcardValidator.isValidatedAllIdcard("330106201501010015"));
        // Province code 00 is refused.
        assertFalse(IdcardValidator.isValidatedAllIdcard("000106199001011233"));
        // 1900-02-29 does not exist, since 1900 is not a Gregorian leap year.
        assertFalse(IdcardValidator.isValidatedAllIdcard("440304190002290034"));
        // Month 13 is not a real date.
        assertFalse(IdcardValidator.isValidatedAllIdcard("330106199013011237"));
        // A birth year of 2999 is refused.
        assertFalse(IdcardValidator.isValidatedAllIdcard("330106299901010011"));
        // X may stand only as the last character.
        assertFalse(IdcardValidator.isValidatedAllIdcard("3301062015010100X4"));
        // Seventeen characters fit neither length.
        assertFalse(IdcardValidator.isValidatedAllIdcard("33010620150101001"));
        assertFalse(IdcardValidator.isValidatedAllIdcard(null));
    }

    @Test
    public void idCardNumbersOf15DigitsAreOfTheNineteenHundreds() {
        // The six digits after the area code are yyMMdd read as 19yy, so 900101 is 1990-01-01.
        assertTrue(IdcardValidator.isValidatedAllIdcard("330106900101123"));
        // 960229 is 1996-02-29, a real date, while 970229 would be 1997-02-29, which is not.
        assertTrue(IdcardValidator.isValidatedAllIdcard("440304960229003"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("440304970229003"));
        // Province 99 is refused, and a 15-digit number has no check character, so an X at its end
        // is refused too.
        assertFalse(IdcardValidator.isValidatedAllIdcard("990106900101123"));
        assertFalse(IdcardValidator.isValidatedAllIdcard("33010690010112X"));
    }

    @Test
    public void datesAsTheBookingAndMessageScreensShowThem() throws Exception {
        // 2025-01-06 is a Monday, given in the long weekday form; 2025-01-05 is a Sunday, given in
        // the short form.
        assertEquals("星期一", DateTools.getChinaDayOfWeek("2025-01-06"));
        assertEquals("周日", DateTools.getChinaDayOfWeekSmall("2025-01-05"));
        // A date without dashes gives no weekday, only the empty string.
        assertEquals("", DateTools.getChinaDayOfWeek("20250106"));
        // setLineDate puts dashes into an eight-digit date and leaves a dashed date or a six-digit
        // one as it was.
        assertEquals("2025-01-06", DateTools.setLineDate("20250106"));
        assertEquals("2025-01-06", DateTools.setLineDate("2025-01-06"));
        assertEquals("202501", DateTools.setLineDate("202501"));

        // The inputs are built from today at 08:05 in the default time zone, so the expected texts
        // depend on the day the test runs.
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 8);
        day.set(Calendar.MINUTE, 5);
        // Today gives the time alone; yesterday puts the word for yesterday before it.
        assertEquals("08:05", DateTools.setTimeSolt(full.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("昨天 08:05", DateTools.setTimeSolt(full.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, -1);
        // On January 1 or 2, the day two back falls in the previous year, which would give the
        // full-date form. Moving four days forward lands two days ahead, still in this year, so
        // the month-day form is tested either way: on January 1 the day goes to December 30, then
        // to January 3.
        if (day.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
            day.add(Calendar.DAY_OF_MONTH, 4);
        }
        assertEquals(new SimpleDateFormat("MM-dd").format(day.getTime()), DateTools.setTimeSolt(full.format(day.getTime())));
        // A date from an earlier year keeps its year, as yyyy-MM-dd.
        assertEquals("2019-03-04", DateTools.setTimeSolt("2019-03-04 10:00"));
        // getDateTime formats milliseconds back into yyyy-MM-dd HH:mm, round-tripping the parsed
        // value.
        assertEquals("2019-03-04 10:00", DateTools.getDateTime(full.parse("2019-03-04 10:00").getTime()));

        // The limit is one day: 25 hours ago is past it and 23 hours ago is not.
        assertTrue(DateTools.isThanOneDay(System.currentTimeMillis() - 25L * 3600 * 1000));
        assertFalse(DateTools.isThanOneDay(System.currentTimeMillis() - 23L * 3600 * 1000));
    }
}
