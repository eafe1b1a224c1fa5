/*
 * Runs PeriodicTimer on Robolectric's paused main looper and moves virtual time forward with idle,
 * so each tick can be counted at exact times. The one-element ticks array is a counter that the
 * lambdas can increment; each test gets a new instance, so it starts at 0.
 */
package com.norderel.online.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PeriodicTimerTest {

    private final int[] ticks = {0};

    /** The banner's timer: first tick after the delay, then one each period, none after stop. */
    @Test
    public void ticksAfterDelayThenEveryPeriodUntilStopped() {
        PeriodicTimer timer = new PeriodicTimer(4500, 4500, () -> ticks[0]++);
        timer.start();
        idle(4499);
        assertEquals(0, ticks[0]);
        // Time reaches 9000 ms, so the ticks at 4500 and 9000 have both run.
        idle(1 + 4500);
        assertEquals(2, ticks[0]);
        timer.stop();
        idle(20000);
        assertEquals(2, ticks[0]);
    }

    /** The countdown stops its timer from inside onTick. */
    @Test
    public void stopInsideOnTickEndsTheTicks() {
        PeriodicTimer[] timer = new PeriodicTimer[1];
        // With delay 0 and period 1000, ticks run at 0, 1000 and 2000, and the third one stops the
        // timer; without the stop, 10000 ms would give 11 ticks.
        timer[0] = new PeriodicTimer(0, 1000, () -> {
            if (++ticks[0] == 3) {
                timer[0].stop();
            }
        });
        timer[0].start();
        idle(10000);
        assertEquals(3, ticks[0]);
    }

    private static void idle(long ms) {
        // idleFor runs every main-looper task that falls due within the given span of virtual
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
