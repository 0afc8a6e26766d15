/*
 * A single shared instance hashes strings with MD5 over their UTF-8 bytes. The result is a
 * 32-character lowercase hex string.
 */
package com;

import java.security.MessageDigest;

/**
 * MD5摘要：密码存为 getStringHash(用户名 + 密码)
 */
public class MD5Utils {

	private static final MD5Utils instance = new MD5Utils();

	public static MD5Utils getInstance() {
		return instance;
	}

	/**
	 * UTF-8字节的MD5，32位小写十六进制
	 */
	public String getStringHash(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// The mask makes a negative byte such as -1 become 255, which formats as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

}
