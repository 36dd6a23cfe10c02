package com.eldero.android.platform.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: deleting, copying and measuring folders.
 */
public class FileUtils {

	public static void deleteDir(String path) {
		delete(path);
		new File(path).delete();
	}

	/** Deletes a file, or all a folder holds (the folder stays for the cache). */
	public static void delete(String path) {
		File[] children = new File(path).listFiles();
		if (children == null) {
			new File(path).delete();
		} else {
			for (File child : children) {
				deleteDir(child.getPath());
			}
		}
	}

	public static boolean copyFile(File source, String dir, String name) {
		if (!source.isFile()) {
			return false;
		}
		new File(dir).mkdirs();
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(new File(dir, name))) {
			copy(in, out);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
	}

	public static double getFolderSize(File file) {
		return sizeInBytes(file) / (1024.0 * 1024.0);
	}

	private static long sizeInBytes(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			return file.length();
		}
		long size = 0;
		for (File child : children) {
			size += sizeInBytes(child);
		}
		return size;
	}
}
