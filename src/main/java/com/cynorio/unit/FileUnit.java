/*
 * Helpers that make sure a file exists and that read or write a whole file as a string in a named
 * charset. I/O errors are printed and swallowed: the existence check returns false, a read returns
 * an empty string and a write just returns.
 */
package com.cynorio.unit;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * 文件读写工具
 */
public class FileUnit {

	/**
	 * 文件不存在时创建空文件
	 */
	public static boolean is_file_exists(File file) {
		// Returns true if the file already exists or has just been created. createNewFile
		// returning false, for example when another process made the file first, or an IOException
		// both give false.
		if (file.exists()) {
			return true;
		}
		try {
			return file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String readString(String path, String charset) {
		try {
			// Charset.forName throws an unchecked exception for an unknown charset name, and this
			// catch does not cover it.
			return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(charset));
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Files.write with no options creates the file or truncates an existing one before writing.
	 */
	public static void writeString(String path, String str, String charset) {
		try {
			Files.write(new File(path).toPath(), str.getBytes(Charset.forName(charset)));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
