/*
 * Logs a numbered line every three seconds until it is interrupted during its sleep, then logs
 * once more and returns.
 */
package com.mellator.example;

import com.mellator.log.Log;

/**
 * 示例任务: 每3秒写一行日志, 被中断时结束。
 * 配置文件的CLASS-NAME指向它, MainService和MainServlet都可以启动它。
 */
public class LogTask extends Thread {

	public void run() {
		int i = 0;
		try {
			while (true) {
				Log.getLogger().info("示例任务运行第" + (++i) + "次");
				Thread.sleep(3000);
			}
		} catch (InterruptedException e) {
			Log.getLogger().info("示例任务被中断, 结束");
		}
	}
}
