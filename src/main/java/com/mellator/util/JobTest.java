/*
 * Schedules this job through JobManager, pauses and resumes it a minute apart, then shuts the
 * scheduler down; each firing prints the "message" entry of the job's data map.
 */
package com.mellator.util;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class JobTest implements Job {
    public JobTest() {

    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDataMap dataMap = context.getJobDetail().getJobDataMap();
        String message = (String) dataMap.get("message");
        System.out.println(message);
    }

    public static void main(String[] args) throws Exception {
        String name = "hello";
        // Starts 10 s from now and stops 200 s from now (20*10000 ms), firing every 5 s in
        // between.
        JobManager.getInstance().addJob(name, new JobTest(), new Date(System.currentTimeMillis()+10 * 1000), new Date(System.currentTimeMillis()+20*10000));
        Thread.sleep(60 * 1000);
        JobManager.getInstance().pauseJob(name);
        Thread.sleep(60 * 1000);
        JobManager.getInstance().resumeJob(name);
        Thread.sleep(60 * 1000);
        JobManager.getInstance().shutdown();
    }
}
