/*
 * Collects app-wide fixed values: a log switch, the vector, key and text encoding used for
 * encryption, a page size and a picture count.
 */
package com.sellato.schooldemo.util;

public class Constants {

	/*------------------调试用的----------------*/
	// 是否显示调试用的Log.i
	public static final boolean IS_SHOW_LOG = true;

	public static final String iv = "01234567"; // 向量,加密和解密的向量必须是一致的

	public static final String encoding = "utf-8";

	public static final String secretKey = "abcdefghijklmnopqrstuvwx"; // 加密和解密的密钥必须是一致的

	public static final int PAGESIZE = 10;
	public static final int PIC_NUMBER = 8;
}
