// Stand-in for the app's backend (and its SMS gateway, file hosting and video-upload service): the hosted files.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/** The files served under /files/: generated placeholder pictures and videos, and what was uploaded. */
final class Media {
    private static final String[] SHAPES = {"circle", "square", "triangle", "diamond"};
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private int pictures;

    /** Adds a 64x64 PNG at img/name: one solid shape on white, each picture in a new colour and the next shape. */
    void addPicture(String name) {
        if (files.containsKey("img/" + name)) return;
        int n = pictures++;
        put("img/" + name, png(64, 64, hsv((n * 137.508) % 360, 0.75, 0.85), SHAPES[n % SHAPES.length]));
    }

    /** Adds a tiny video at video/name. */
    void addVideo(String name) { put("video/" + name, MP4); }

    void put(String path, byte[] data) { files.put(path, data); }

    byte[] get(String path) { return files.get(path); }

    static String type(String path) {
        String p = path.toLowerCase();
        if (p.endsWith(".png")) return "image/png";
        if (p.endsWith(".jpg") || p.endsWith(".jpeg")) return "image/jpeg";
        if (p.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static int hsv(double h, double s, double v) {
        double c = v * s, x = c * (1 - Math.abs((h / 60) % 2 - 1)), m = v - c;
        double[] rgb = h < 60 ? new double[]{c, x, 0} : h < 120 ? new double[]{x, c, 0} : h < 180 ? new double[]{0, c, x}
                : h < 240 ? new double[]{0, x, c} : h < 300 ? new double[]{x, 0, c} : new double[]{c, 0, x};
        return ((int) ((rgb[0] + m) * 255) << 16) | ((int) ((rgb[1] + m) * 255) << 8) | (int) ((rgb[2] + m) * 255);
    }

    private static boolean inside(String shape, int x, int y, int size) {
        double c = (size - 1) / 2.0, r = size * 0.38, dx = x - c, dy = y - c;
        if (shape.equals("circle")) return dx * dx + dy * dy <= r * r;
        if (shape.equals("square")) return Math.abs(dx) <= r * 0.85 && Math.abs(dy) <= r * 0.85;
        if (shape.equals("diamond")) return Math.abs(dx) + Math.abs(dy) <= r;
        return dy >= -r && dy <= r && Math.abs(dx) <= (dy + r) / 2; // triangle, apex up
    }

    /** An 8-bit RGB PNG (IHDR, one IDAT, IEND). */
    static byte[] png(int w, int h, int color, String shape) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    int p = inside(shape, x, y, w) ? color : 0xFFFFFF;
                    z.write(p >> 16 & 0xFF);
                    z.write(p >> 8 & 0xFF);
                    z.write(p & 0xFF);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0}); // depth 8, colour type RGB, deflate, no filter, no interlace
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** The smallest well-formed MP4: an ftyp box and a movie header (1000 units a second, no tracks). */
    private static final byte[] MP4 = mp4();

    private static byte[] mp4() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            d.writeInt(24);
            d.writeBytes("ftypisom");
            d.writeInt(0x200);
            d.writeBytes("isommp41");
            d.writeInt(116);
            d.writeBytes("moov");
            d.writeInt(108);
            d.writeBytes("mvhd");
            d.writeInt(0);           // version 0, no flags
            d.writeInt(0);           // created
            d.writeInt(0);           // modified
            d.writeInt(1000);        // time scale
            d.writeInt(0);           // duration
            d.writeInt(0x00010000);  // rate 1.0
            d.writeShort(0x0100);    // volume 1.0
            d.write(new byte[10]);   // reserved
            int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
            for (int m : matrix) d.writeInt(m);
            d.write(new byte[24]);   // pre-defined
            d.writeInt(1);           // next track id
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
