/*
 * Configures log4j once, from the properties file named by LOG4J-FILE in Config, then returns the
 * "MyLog" logger. Each getLogger call reapplies LOG-LEVEL from Config, so a changed level takes
 * effect on the next call.
 */
package com.mellator.log;

import com.mellator.util.Config;

import java.io.File;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Log {
	private static Logger logger;
	private static Log log;
	private static String log4jFile;
	
	private Log(){
		log4jFile = Config.getConfiguration().getString("LOG4J-FILE");
		File f = new File(log4jFile);
		System.out.println("Log4jFile:["+f.getAbsolutePath()+"]");
		PropertyConfigurator.configure(log4jFile);//调用配置文件
		logger = Logger.getLogger("MyLog");
	}
	
	public static Logger getLogger(){
		// The first call runs the private constructor, which configures log4j and sets the static
		// logger used below.
		if(log==null){
			log = new Log();
		}
		//重新设定Log的等级
		logger.setLevel(Level.toLevel(Config.getConfiguration().getString("LOG-LEVEL")));	
		return logger;
	}
}
