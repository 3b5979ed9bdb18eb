/*
 * Holds one shared PropertiesConfiguration read as UTF-8 from the file named by CONFIG_FILENAME.
 * setConfigPath stores the name and reloads at once, while getConfiguration loads only when
 * nothing is loaded yet and otherwise returns the same object. A FileChangedReloadingStrategy is
 * attached, so later reads can pick up edits to the file.
 */
package com.mellator.util;

import java.io.File;
import java.util.Iterator;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.reloading.FileChangedReloadingStrategy;

/**
 * 读取配置文件
 * 
 */
public class Config {

	private static PropertiesConfiguration pc = null;

	private static String CONFIG_FILENAME = "";

	/**
	 * 得到配置实例
	 */
	public synchronized static PropertiesConfiguration getConfiguration() {
		if (pc != null) {
			return pc;
		}
		loadProperties();
		return pc;
	}

	/**
	 * 加载文件
	 * 
	 */
	@SuppressWarnings("unchecked")
	private static void loadProperties() {
		// Each load builds a new object, so references taken from earlier getConfiguration calls
		// keep the previous settings.
		pc = new PropertiesConfiguration();
		System.out
				.println("##################################################################################");
		File file =new File(CONFIG_FILENAME);
		try {
			// Set before load, because the encoding is applied while the file is read.
			pc.setEncoding("UTF-8");// 编码
			pc.load(file);
			Iterator iterator = pc.getKeys();	
			System.out.println("配置文件["+CONFIG_FILENAME+"]");
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String value = pc.getString(key);
				System.out.println(key+"["+value+"]");			
			}
			System.out.println("##################################################################################################");
		} catch (ConfigurationException e) {
			// On failure pc stays a new, empty configuration, so lookups in it find no keys.
			e.printStackTrace();
		}
		pc.setReloadingStrategy(new FileChangedReloadingStrategy());
	}
	
	/**
	 * 设定配置文件路径及文件名并重新加载
	 * 
	 * @param fileName
	 */
	public static void setConfigPath(String fileName){
		// The name must be set before loadProperties, which reads it to locate the file.
		CONFIG_FILENAME = fileName;
		loadProperties();
	}
}
