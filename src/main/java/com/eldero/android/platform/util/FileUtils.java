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

	/**
	 * 删除目录及其中的全部内容
	 */
	public static void deleteDir(String path) {
		if (path == null) {
			return;
		}
		deleteRecursively(new File(path));
	}

	/**
	 * 删除文件；是目录时删除其中的全部内容（目录本身保留，供缓存继续使用）
	 */
	public static void delete(String path) {
		if (path == null) {
			return;
		}
		File file = new File(path);
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
		} else {
			file.delete();
		}
	}

	private static void deleteRecursively(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
				}
			}
		}
		file.delete();
	}

	/**
	 * 复制文件到 dir/name，目录不存在时创建
	 */
	public static boolean copyFile(File source, String dir, String name) {
		if (source == null || !source.isFile()) {
			return false;
		}
		File folder = new File(dir);
		if (!folder.exists() && !folder.mkdirs()) {
			return false;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(new File(folder, name));
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * 目录（或文件）大小，单位 MB
	 */
	public static double getFolderSize(File file) {
		return sizeInBytes(file) / (1024.0 * 1024.0);
	}

	private static long sizeInBytes(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += sizeInBytes(child);
			}
		}
		return size;
	}

	static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
