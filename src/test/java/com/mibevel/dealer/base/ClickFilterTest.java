package com.mibevel.dealer.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import app.util.ClickFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The guard of the order, delete and cancel buttons: a second tap inside the interval is dropped. */
@RunWith(RobolectricTestRunner.class)
public class ClickFilterTest {

    @Test
    public void secondTapInsideTheIntervalIsDroppedAndALaterOneKept() {
        SystemClock.sleep(ClickFilter.INTERVAL);
        assertFalse(ClickFilter.filter());
        SystemClock.sleep(ClickFilter.INTERVAL - 1);
        assertTrue(ClickFilter.filter());
        SystemClock.sleep(1);
        assertFalse(ClickFilter.filter());
    }
}
