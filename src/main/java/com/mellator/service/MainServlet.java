/*
 * Runs at servlet startup and resolves the config file as WEB-INF's real path, a separator, then
 * the CONF-PATH init parameter, before loading it into Config. Each CLASS-NAME entry is
 * instantiated through its no-arg constructor, cast to Thread, given its class name as thread
 * name, started, and kept in vt. destroy interrupts every kept thread and returns without waiting
 * for any of them to end. Listed classes must extend Thread; a class that does not raises
 * ClassCastException, which none of the catches here handle.
 */
package com.mellator.service;

import com.mellator.util.Config;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 *如果配置文件是修改了就需要重启服务器才可以
 *
 */
public class MainServlet extends HttpServlet {

    private static final String CONTENT_TYPE = "text/html; charset=GBK";
    
    /**
     * Threads started by init, in start order; destroy reads them back to interrupt them.
     */
    Vector vt = new Vector();
    /**
     * Servlet初始化在项目启动可以被调用
     * 
     */
    @Override
    public void init(ServletConfig servletConfig) throws ServletException {
        // Must run first so that getServletContext below has the ServletConfig to work from.
        super.init(servletConfig);
        try {
        	//得到配置文件的绝对路径 
        	String baseHome = getServletContext().getRealPath("WEB-INF");
        	//得到配置文件的相对路径
        	String confPath = servletConfig.getInitParameter("CONF-PATH");
        	//生成绝对路径
        	String fileName = baseHome+File.separator+confPath;
        	//设定配置文件路径及名称，如果调用Config.getConfiguration()会重新加载一下配置文件
    		Config.setConfigPath(fileName);
    		//得到进程表
    		List list = Config.getConfiguration().getList("CLASS-NAME");
    		// With no list, no thread is started and vt stays empty, so destroy has nothing to
    		// interrupt.
    		if(list==null) return;
    		Iterator iterator = list.iterator();
    		//根据进程表开启进程
    		while(iterator.hasNext()){
    			String classname = (String)iterator.next();
    			//从新加载类开始执行
        		Thread t = (Thread)Class.forName(classname).newInstance();//创建实体
        		t.setName(classname);
        		//开启线程
        		t.start();
        		//存放到进程列表
        		vt.add(t);
    		}
		} catch (InstantiationException e) {
			// The catches sit outside the loop, so a failing entry stops the remaining entries
			// while threads already started keep running.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
    		
	}
    
    /**
     * 销毁结束进程
     * 
     */
    @Override
    public void destroy() {
    	//当中断以后的线程在执行 Object wait(), Object.wait(long), Object.wait(long, int), Thread.join(),
    	//Thread.join(long), Thread.join(long, int), Thread.sleep(long), or Thread.sleep(long, int) 方法的时候
    	//休眠状态直接结束，并且收到中断。所以线程要中断，必须满足以下条件之一：
    	//1. 将线程中变量赋null（休眠后到了条件判断之间，线程需要简单的工作，那么在次消亡线程了）
    	//2. 使用interrupt（线程只有在休眠的时候才会被interrupt，并且休眠的时间内，休眠才会结束）
        Enumeration enu = vt.elements();
        // Interrupt only sets the flag or wakes a sleeping or waiting thread; a thread that never
        // checks it keeps running.
        while(enu.hasMoreElements()){
        	Thread t = (Thread)enu.nextElement();
            System.out.println("中断["+t.getName()+"]线程");
        	t.interrupt();
        }
        super.destroy();
    }	
    
}
