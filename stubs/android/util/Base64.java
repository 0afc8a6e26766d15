/*
 * Stand-in for Android's android.util.Base64 (a server has no Android): only the members that
 * MdmDynamicServiceImpl.uploadImg calls, decoding through java.util.Base64.
 */
package android.util;

public class Base64 {

	public static final int DEFAULT = 0;

	public static byte[] decode(String str, int flags) {
		return java.util.Base64.getMimeDecoder().decode(str);
	}

}
