/*
 * The nested callback interface declares no methods, so implementing it requires nothing.
 */
package com.eldero.android.product.components.independent.reader.control.util;

/**
 * 说明：电子书阅读控制，MyApplication 只用到其翻页回调接口
 */
public class ReaderControl {

	public interface ReaderCallback {
	}
}
