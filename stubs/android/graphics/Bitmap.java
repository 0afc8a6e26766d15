/*
 * Stand-in for Android's android.graphics.Bitmap (a server has no Android): holds a decoded image
 * and writes it as JPEG through javax.imageio. Only the members that MdmDynamicServiceImpl.uploadImg
 * calls.
 */
package android.graphics;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class Bitmap {

	public enum CompressFormat {
		JPEG
	}

	private final BufferedImage image;

	Bitmap(BufferedImage image) {
		this.image = image;
	}

	/** Writes the image in the format at quality 0-100; false when it cannot be written. */
	public boolean compress(CompressFormat format, int quality, OutputStream stream) {
		// JPEG has no alpha: draw the image onto an opaque RGB canvas first.
		BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		rgb.createGraphics().drawImage(image, 0, 0, java.awt.Color.WHITE, null);
		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		try {
			ImageOutputStream out = ImageIO.createImageOutputStream(stream);
			writer.setOutput(out);
			ImageWriteParam param = writer.getDefaultWriteParam();
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionQuality(quality / 100f);
			writer.write(null, new IIOImage(rgb, null, null), param);
			out.flush();
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			writer.dispose();
		}
	}

}
