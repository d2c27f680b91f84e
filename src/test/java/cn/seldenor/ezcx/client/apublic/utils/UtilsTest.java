/*
 * Checks the date helpers of SelectTimeUtils against java.time, and the phone-number rule of
 * RegularUtil.
 */
package cn.seldenor.ezcx.client.apublic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void weekRangeRunsMondayToSundayAndMonthEndsOnItsLastDay() {
        LocalDate today = LocalDate.now();
        // with(MONDAY) moves to the Monday of the same Monday-to-Sunday week, even when today is
        // Sunday.
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        // A range is start and end joined by a double dash; offset -1 is the week before, ending
        // on the Sunday before this Monday.
        assertEquals(monday.format(f) + "——" + monday.plusDays(6).format(f), SelectTimeUtils.getWeekDays(0));
        assertEquals(monday.minusWeeks(1).format(f) + "——" + monday.minusDays(1).format(f),
                SelectTimeUtils.getWeekDays(-1));
        // The last day's number equals the month's length, such as 29 in a leap-year February.
        assertEquals(YearMonth.now().lengthOfMonth(), SelectTimeUtils.getCurrentMonthLastDay());
    }

    @Test
    public void pickerDaysAfterTheThirdAreTheirCalendarDates() {
        List<String> days = new SelectTimeUtils().set1Items();
        DateTimeFormatter f = DateTimeFormatter.ofPattern("MM月dd日");

        // Only the entries from index 3 on are compared with calendar dates.
        assertEquals(7, days.size());
        for (int i = 3; i < 7; i++) {
            assertEquals(LocalDate.now().plusDays(i).format(f), days.get(i));
        }
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOneAndThreeToEight() {
        // Eleven digits, first 1, second from 3 to 8: a 2 as second digit fails, and ten digits,
        // twelve digits or an empty string fail.
        assertTrue(RegularUtil.checkPhoneNumber("13800000001"));
        assertTrue(RegularUtil.checkPhoneNumber("18912345678"));
        assertFalse(RegularUtil.checkPhoneNumber("12800000001"));
        assertFalse(RegularUtil.checkPhoneNumber("1380000000"));
        assertFalse(RegularUtil.checkPhoneNumber("138000000012"));
        assertFalse(RegularUtil.checkPhoneNumber(""));
    }
}
