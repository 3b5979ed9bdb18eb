/*
 * Schedules Counter jobs through the JobManager singleton and watches how often each runs. A job
 * added with start now and no end runs at once and then every five seconds. pause stops runs until
 * resume, updateTrigger with start now fires again at once, and removeJob stops further runs. Each
 * test uses its own job name because the scheduler and the run counts are shared across the class,
 * and the scheduler is shut down after the last test.
 */
package com.mellator.util;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobExecutionContext;

public class JobManagerTest {
    static final Map<String, AtomicInteger> runs = new ConcurrentHashMap<String, AtomicInteger>();
    static final Map<String, String> openmaps = new ConcurrentHashMap<String, String>();

    /** Counts its runs under its job's name and keeps its openmap key; Quartz makes a new instance for each run. */
    public static class Counter implements Job {
        public void execute(JobExecutionContext context) {
            String name = context.getJobDetail().getName();
            openmaps.put(name, String.valueOf(context.getJobDetail().getJobDataMap().get("openmap")));
            // putIfAbsent before get makes concurrent first runs share one counter.
            runs.putIfAbsent(name, new AtomicInteger());
            runs.get(name).incrementAndGet();
        }
    }

    static int runs(String name) {
        AtomicInteger n = runs.get(name);
        return n == null ? 0 : n.get();
    }

    /**
     * Expects exactly one run in the first second after adding.
     */
    static void add(String name) throws Exception {
        JobManager.getInstance().addJob(name, new Counter(), new Date(), null);
        Thread.sleep(1000);
        assertEquals(1, runs(name));
    }

    @AfterClass
    public static void shutdown() throws Exception {
        JobManager.getInstance().shutdown();
    }

    @Test
    public void addedJobRunsEveryFiveSeconds() throws Exception {
        add("repeat");
        Thread.sleep(5000);
        assertEquals(2, runs("repeat"));
    }

    @Test
    public void illegalArguments() throws Exception {
        Date now = new Date();
        Date[][] ranges = {{now, null}, {now, new Date(now.getTime() - 1000)}};
        // An empty name and an end before the start must each throw an Error with the message
        // "illegal argument".
        String[] names = {"", "early"};
        for (int i = 0; i < names.length; i++) {
            try {
                JobManager.getInstance().addJob(names[i], new Counter(), ranges[i][0], ranges[i][1]);
                fail(names[i]);
            } catch (Error e) {
                assertEquals("illegal argument", e.getMessage());
            }
        }
    }

    @Test
    public void pauseAndResume() throws Exception {
        add("pause");
        JobManager.getInstance().pauseJob("pause");
        Thread.sleep(5000);
        assertEquals(1, runs("pause"));
        JobManager.getInstance().resumeJob("pause");
        Thread.sleep(1000);
        // Resuming brings a second run within a second.
        assertEquals(2, runs("pause"));
    }

    @Test
    public void updatedJobKeepsItsOpenmap() throws Exception {
        add("keep");
        JobManager.getInstance().updateJob("keep", new Counter());
        Thread.sleep(5000);
        assertEquals(2, runs("keep"));
        // The openmap entry in the job data map is the job's name and survives updateJob.
        assertEquals("keep", openmaps.get("keep"));
    }

    @Test
    public void updateTriggerThenRemove() throws Exception {
        add("update");
        JobManager.getInstance().updateTrigger("update", new Date(), null);
        Thread.sleep(1000);
        assertEquals(2, runs("update"));
        JobManager.getInstance().removeJob("update");
        // After removal no run comes within a further five seconds.
        Thread.sleep(5000);
        assertEquals(2, runs("update"));
    }
}
