package com.mellator.service;

import com.mellator.util.Config;

/**
 * 按配置文件中的CLASS-NAME加载Runnable并在线程中运行，主程序循环等待不退出
 */
public class MainService{

	public MainService() {
	}

	public static void main(String[] args) throws Exception {		
		// The only argument is the config file path, which must be loaded before CLASS-NAME is
		// read.
		if (args.length < 1) {
			System.out.println("请输入配置文件路径");
			return;
		}
		String fileName = args[0];
		//设定配置文件路径及名称，如果调用Config.getConfiguration()会重新加载一下配置文件
		Config.setConfigPath(fileName);
		//从新加载类开始执行
		Runnable r = (Runnable) Class.forName(Config.getConfiguration().getString("CLASS-NAME")).newInstance();//创建实体
		Thread t=new Thread(r,Config.getConfiguration().getString("CLASS-NAME"));
		//开启线程
		t.start();

		while(true){
			if(Config.getConfiguration().getBoolean("ISWORK")){
				// Checks every ten seconds, also after the task has ended; notify and wait hold
				// t's monitor.
				if(t.isAlive()){
					Thread.sleep(10000);
				}else{
					synchronized(t){t.notify();t.wait(10000);}
				}
			}else{
				//如果失败就等待下次重新准备
				synchronized(t){t.wait(10000);}
			}
		}
	}
}
