package com.mellator.util;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.impl.StdSchedulerFactory;

/**
 * <p>Title: 定时器</p>
 * <p>Description: 利用quartz创建定时器任务管理工具</p>
 */
public class JobManager {
    /**
     * Set once by the private constructor and shared by every caller through the single instance.
     */
    private static Scheduler sched;
    private static JobManager jm;

    //private JobManager initialize
    private JobManager() throws Exception {
        //启动定时任务
        sched = StdSchedulerFactory.getDefaultScheduler();
        sched.start();
    }

    /**
     * The scheduler is created and started only on the first call; later calls return the same
     * instance.
     */
    public static JobManager getInstance() throws Exception {
        if (jm == null) {
            jm = new JobManager();
        }
        return jm;
    }

    /**
     * @param jobName String 任务名称
     * @param instance Job  执行job
     * @param start Date 开始时间
     * @param stop Date 结束时间
     * @throws Exception
     */
    public void addJob(String jobName, Job instance, Date start, Date stop) throws Exception {
        //安全性检查
        if (jobName == null || jobName.equals("") || instance == null || start == null || stop != null && start.after(stop)) {
            // Rejects an empty name, a missing job, a missing start, or a stop before start. A
            // null stop passes and means no end time.
            throw new Error("illegal argument");
        }
        //为job分配openlap
        String mapName = jobName;
        // Registered under the job name so each job has its own map. The job finds the name under
        // the key "openmap" in its data map.
        OpenMap newmap = new OpenMap();
        //设置jobDetail
        JobDetail jdt = new JobDetail(jobName, Scheduler.DEFAULT_GROUP, instance.getClass());
        // Only the job's class is passed to the scheduler, not this instance, so any state in the
        // instance is not carried over.
        JobDataMap jmp = new JobDataMap();
        jmp.put("openmap", mapName);
        jdt.setJobDataMap(jmp);
        OpenMapStorage.getInstance().setMap(mapName, newmap);
        //创建jobtrigger
        SimpleTrigger strg;
        // Fires every 5 * 1000 = 5000 ms from start, repeating until stop, or with no limit when
        // stop is null.
        strg = new SimpleTrigger(jobName, Scheduler.DEFAULT_GROUP, start, stop, SimpleTrigger.REPEAT_INDEFINITELY, 5 * 1000);
        //设置job/trigger
        sched.scheduleJob(jdt, strg);
    }

    public void updateJob(String jobName, Job instance) throws Exception {
        // Passing true replaces a stored job with the same name and default group. It takes the
        // new class and the openmap key that addJob gives.
        JobDetail jdt = new JobDetail(jobName, Scheduler.DEFAULT_GROUP, instance.getClass());
        jdt.getJobDataMap().put("openmap", jobName);
        sched.addJob(jdt, true);
    }

    /**
     * @param triggerName String
     * @param start Date
     * @param stop Date
     * @throws Exception
     */
    public void updateTrigger(String triggerName, Date start, Date stop) throws Exception {
        SimpleTrigger strg;
        // Repeats indefinitely with the same 5000 ms interval as addJob.
        // It names the job of the same name and group, as addJob gives them.
        strg = new SimpleTrigger(triggerName, Scheduler.DEFAULT_GROUP, triggerName, Scheduler.DEFAULT_GROUP, start, stop, SimpleTrigger.REPEAT_INDEFINITELY, 5 * 1000);
        sched.rescheduleJob(triggerName, Scheduler.DEFAULT_GROUP, strg);
    }

    //定时器控制
    public void pauseJob(String jobName) throws SchedulerException {
        sched.pauseJob(jobName, Scheduler.DEFAULT_GROUP);
    }

    public void resumeJob(String jobName) throws SchedulerException {
        sched.resumeJob(jobName, Scheduler.DEFAULT_GROUP);
    }

    public void removeJob(String jobName) throws Exception {
        sched.deleteJob(jobName, Scheduler.DEFAULT_GROUP);
    }

    public void shutdown() throws Exception {
        // Passing true waits for running jobs to finish before returning.
        sched.shutdown(true);
    }
}
