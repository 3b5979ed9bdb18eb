package com.mellator.util;

import static org.junit.Assert.*;

import java.util.Calendar;

import org.junit.Test;
import org.quartz.CronExpression;

public class CronTrigger2StringTest {

    /** type, every, detail, num1, num2, and the expression expected from a start of 2024-03-05 09:30 */
    static final Object[][] CASES = {
        {0, 0, "", "", "", "0 30 9 5 3 ? 2024"},
        {1, 2, "", "", "", "0 30 9 */2 * ? "},
        {2, 0, "", "", "", "0 30 9 ? * MON-FRI"},
        {3, 1, "2", "", "", "0 30 9 ? * 2"},
        {4, 2, "15", "", "", "0 30 9 15 */2 ?"},
        {5, 3, "", "2", "6", "0 30 9 ? */3 6#2"},
        {5, 3, "", "0", "6", "0 30 9 ? */3 6L"},
        {6, 0, "", "12", "25", "0 30 9 25 12 ?"},
        {7, 5, "", "1", "2", "0 30 9 ? 5 2#1"},
        {7, 5, "", "0", "2", "0 30 9 ? 5 2L"},
    };

    @Test
    public void eachFrequencyGivesAValidQuartzExpression() {
        Calendar start = Calendar.getInstance();
        // Calendar months start at 0; seconds are zeroed, matching the leading 0 of each
        // expression.
        start.set(2024, Calendar.MARCH, 5, 9, 30, 0);
        for (Object[] c : CASES) {
            CronTrigger2String cron = new CronTrigger2String();
            cron.getDateRange().setStartDate(start.getTime());
            cron.getFrequency().setType((Integer) c[0]);
            cron.getFrequency().setEvery((Integer) c[1]);
            cron.getFrequency().setDetail((String) c[2]);
            cron.getFrequency().setNum1((String) c[3]);
            cron.getFrequency().setNum2((String) c[4]);
            // Compared as exact strings, so the trailing space in the type 1 case matters.
            String expression = cron.formatQuartzString();
            assertEquals(c[5], expression);
            assertTrue(expression, CronExpression.isValidExpression(expression));
        }
    }
}
