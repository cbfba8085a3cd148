import javax.microedition.lcdui.Image;

/**
 * The message handler of the session and the image decoder. Only the decoder is written yet.
 */
public final class BytesCodec {
    /**
     * The image in data, or null for null input or bytes that are no image.
     */
    public static Image decodeImage(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
