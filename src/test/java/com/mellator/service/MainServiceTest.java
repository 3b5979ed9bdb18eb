/*
 * Runs MainService.main with service.properties on a daemon thread. It checks that the task named
 * there runs, and that main is still running without having thrown after that task has ended.
 */
package com.mellator.service;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MainServiceTest {
    /**
     * Counted down by the task, so the test can wait for its single run.
     */
    static final CountDownLatch ran = new CountDownLatch(1);

    /** The task that service.properties names: it runs once and ends. */
    public static class Task implements Runnable {
        public void run() {
            ran.countDown();
        }
    }

    @Test
    public void runsTheTaskAndKeepsLoopingAfterItEnds() throws Exception {
        final Throwable[] thrown = new Throwable[1];
        Thread service = new Thread() {
            public void run() {
                try {
                    MainService.main(new String[] {"src/test/resources/service.properties"});
                } catch (Throwable e) {
                    thrown[0] = e;
                }
            }
        };
        // Daemon, so a service loop that keeps running cannot hold the JVM open after the test.
        service.setDaemon(true);
        service.start();
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // the loop looks at the task every ten seconds
        service.join(12000);
        assertNull(thrown[0]);
        assertTrue(service.isAlive());
    }
}
