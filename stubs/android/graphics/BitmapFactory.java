/*
 * Stand-in for Android's android.graphics.BitmapFactory (a server has no Android): decodes an
 * image through javax.imageio. Only the member that MdmDynamicServiceImpl.uploadImg calls.
 */
package android.graphics;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BitmapFactory {

	/** Like Android, answers null for bytes that are no image. */
	public static Bitmap decodeByteArray(byte[] data, int offset, int length) {
		try {
			java.awt.image.BufferedImage image = ImageIO.read(new ByteArrayInputStream(data, offset, length));
			return image == null ? null : new Bitmap(image);
		} catch (IOException e) {
			return null;
		}
	}

}
