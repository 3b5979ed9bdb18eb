/*
 * Writes one line of text per call to a file under a configurable directory, through a single
 * shared instance from getInstance. Each write opens a new writer on the current path, file name,
 * append flag and charset, prints the line, then flushes and closes it under the instance lock.
 * Because open reads the settings on every call, a setter takes effect on the next write. delete
 * acts on the pathname set by the most recent open, so it needs an earlier open or write.
 */
package com.mellator.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class MarkFile {
	//我只要一个实例的类
	private static MarkFile instance = null;

	/**
	 * Defaults to false, so each write replaces the file's contents unless setAppend(true) has
	 * been called.
	 */
	private boolean isAppend;// 是否采用追加的方式写

	// 文件名
	String file = "Noname.java";
	// 缓冲区
	PrintWriter writer = null;
	// 文件路径
	String path = "c:\\";
	// 要生产全路径名
	private String pathname;
	//文件编码格式,默认UTF-8
	private String charsetEncoder = "UTF-8";

	public void setFile(String file) {
		this.file = file;
	}

	public String getFile() {
		return this.file;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return this.path;
	}

	/**
	 * 构造方法，记录唯一实例
	 */
	private MarkFile() {
		if (instance == null) {
			instance = this;
		}
	}

	/**
	 * 返回要实现的对象
	 */
	public static MarkFile getInstance() {
		// Created lazily on the first call; every later call returns that same object, whose
		// settings are shared by all callers.
		if (instance == null) {
			instance = new MarkFile();
		}

		return instance;
	}

	/**
	 * 该方法首先检查文件存储路径是否存在，如果不存在，则创建；然后按isAppend决定是否追加来建立缓冲区，
	 * 设置自动刷新。
	 */
	public void open() {
		try {
			File dirs = new File(getPath());
			if (!dirs.exists()) {
				dirs.mkdirs();
			}
			// For example, the default path and file name give the directory's absolute path, then
			// the separator, then "Noname.java".
			pathname = dirs.getAbsolutePath() + File.separator + file;
			// 建立文件缓冲区
			writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(pathname,isAppend),charsetEncoder), true);
		} catch (IOException e) {
			// With writer left null, close returns at once, and the println in write throws, which
			// write's catch then prints.
			writer = null;
			e.printStackTrace();
		}
	}

	/**
	 * 删除
	 */
	public void delete() {
		File f = new File(pathname);
		if (f.exists()) {
			f.delete();
		}
	}

	/**
	 * 关闭缓冲区
	 */
	public void close() {
		if (writer == null) {
			return;
		}
		// Flush before close so the line just printed reaches the file, then null the writer so a
		// second close returns early.
		writer.flush();
		writer.close();
		writer = null;
	}

	/**
	 * 写日志记录
	 * 
	 * @param sInfo String：要写入的日志
	 */
	public void write(String sInfo) {
		try {
			// open, println and close share the writer field, so the lock keeps one call's
			// sequence from interleaving with another's on this instance.
			synchronized (this) {
				open();
				writer.println(sInfo);
				close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 测试功能，写入一个字符串
	 * 
	 */
	public static void main(String[] args) {
		MarkFile l = MarkFile.getInstance();
		l.write("\ufffd\ufffd\ufffd\u0533\u0279\ufffd\ufffd\ufffd");
		System.out.println("ok");
	}

	/**
	 * @param isAppend the isAppend to set
	 */
	public void setAppend(boolean isAppend) {
		this.isAppend = isAppend;
	}

	public void setCharsetEncoder(String charsetEncoder) {
		this.charsetEncoder = charsetEncoder;
	}	
}
