/*
 * Opens a fixed file name, resolved against the working directory, and throws
 * FileNotFoundException when it is absent.
 */
package com.mellator.file;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 读文件
 */
public class ReadFile {
	public void open() throws FileNotFoundException{
		FileInputStream fis = new FileInputStream("dfdf.txt");
		new DataInputStream(fis);
	}

	public static void main(String[] args) {
	}

}
