import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

/**
 * Build step: packs the MIDlet's resources "/E" and "/S" from their plain sources: a text table
 * (NAME.txt, "NNN value" lines) and a list of blank placeholder images (NAME.images, "slot WxH"
 * lines). Usage: java Pack.java SOURCE_DIR OUTPUT_DIR
 */
public class Pack {
    public static void main(String[] args) throws IOException {
        File src = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Files.write(new File(out, "E").toPath(), packE(text(src, "E"), images(src, "E")));
        Files.write(new File(out, "S").toPath(), packS(text(src, "S"), images(src, "S")));
    }

    /** The table as the reader wants it: CRLF line ends and no line end after the last line. */
    static byte[] text(File src, String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(src, name + ".txt").toPath()), StandardCharsets.UTF_8);
        return text.trim().replace("\r\n", "\n").replace("\n", "\r\n").getBytes(StandardCharsets.UTF_8);
    }

    /** Each entry: slot, then a blank PNG of the listed size. */
    static List<byte[]> images(File src, String name) throws IOException {
        List<byte[]> images = new ArrayList<>();
        for (String line : Files.readAllLines(new File(src, name + ".images").toPath())) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.trim().split("[ x]");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(Integer.parseInt(parts[0]));
            ImageIO.write(new BufferedImage(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                    BufferedImage.TYPE_INT_ARGB), "png", png);
            images.add(png.toByteArray());
        }
        return images;
    }

    static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (i * 8));
        }
    }

    /** "/E": 2-byte length, then count, text offset and length, 5-byte records, PNGs, text. */
    static byte[] packE(byte[] text, List<byte[]> images) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        int offset = 5 + 5 * images.size();
        body.write(images.size());
        int textOffset = offset;
        for (byte[] image : images) {
            textOffset += image.length - 1;
        }
        le(body, textOffset, 2);
        le(body, text.length, 2);
        for (byte[] image : images) {
            body.write(image[0]);
            le(body, offset, 2);
            le(body, image.length - 1, 2);
            offset += image.length - 1;
        }
        for (byte[] image : images) {
            body.write(image, 1, image.length - 1);
        }
        body.write(text, 0, text.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        le(out, body.size(), 2);
        out.write(body.toByteArray(), 0, body.size());
        return out.toByteArray();
    }

    /**
     * "/S": 3-byte length of the rest, a header with no sounds, the image count and the offset of
     * the image table, the big-endian text length and the text, then the image table (payload
     * lengths) and the entries, each its slot byte and its PNG.
     */
    static byte[] packS(byte[] text, List<byte[]> images) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int table = 29 + text.length - 3;
        out.write(new byte[13], 0, 13);
        le(out, 0, 2);
        le(out, images.size(), 2);
        le(out, table, 3);
        le(out, table, 3);
        out.write(new byte[4], 0, 4);
        out.write(text.length >> 8);
        out.write(text.length);
        out.write(text, 0, text.length);
        for (byte[] image : images) {
            le(out, image.length - 1, 2);
        }
        for (byte[] image : images) {
            out.write(image, 0, image.length);
        }
        byte[] bytes = out.toByteArray();
        int length = bytes.length - 3;
        bytes[0] = (byte) length;
        bytes[1] = (byte) (length >> 8);
        bytes[2] = (byte) (length >> 16);
        return bytes;
    }
}
