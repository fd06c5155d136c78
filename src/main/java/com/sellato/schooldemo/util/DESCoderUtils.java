/*
 * Encrypts request parameters with Triple DES in CBC mode with PKCS5 padding, using a fixed key
 * and IV from Constants, and returns the result as one line of Base64.
 */
package com.sellato.schooldemo.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密，请求参数用
 */
public class DESCoderUtils {

	public static String desEncode(String plainText) throws Exception {
		// DESedeKeySpec needs at least 24 key bytes, and the IV must be 8 bytes; other lengths
		// make this method throw.
		DESedeKeySpec spec = new DESedeKeySpec(Constants.secretKey.getBytes(Constants.encoding));
		Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("desede").generateSecret(spec),
				new IvParameterSpec(Constants.iv.getBytes(Constants.encoding)));
		byte[] encrypted = cipher.doFinal(plainText.getBytes(Constants.encoding));
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
