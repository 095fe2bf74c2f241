/*
 * GZIP-compresses and decompresses data, streaming it in 1 KB chunks. The byte-array overloads
 * wrap the data in in-memory streams, delegate to the stream overloads and return the collected
 * bytes.
 */
package renromex.core.impl.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Utils {

    // 1k Buffer
    public static final int BUFFER = 1024;
    
    /**
     * Compress byte[]
     */
    public static byte[] compress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        compress(bais, baos);

        // baos is already closed by the stream overload, but a ByteArrayOutputStream keeps its
        // buffer after close.
        byte[] output = baos.toByteArray();

        baos.flush();
        baos.close();

        bais.close();

        return output;
    }

    /**
     * Compress InputStream to OutputStream
     */
    public static void compress(InputStream is, OutputStream os) throws Exception {

        GZIPOutputStream gos = new GZIPOutputStream(os);

        int count;
        byte data[] = new byte[BUFFER];
        while ((count = is.read(data, 0, BUFFER)) != -1) {
            gos.write(data, 0, count);
        }

        // finish writes the GZIP trailer; closing gos then also closes the caller's os.
        gos.finish();

        gos.flush();
        gos.close();
    }

    /**
     * Decompress byte[]
     */
    public static byte[] decompress(byte[] data) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // 解压缩
        decompress(bais, baos);

        data = baos.toByteArray();

        baos.flush();
        baos.close();
        bais.close();

        return data;
    }

    /**
     * Decompress InputStream to OutputStream
     */
    public static void decompress(InputStream is, OutputStream os) throws Exception {

        // The constructor reads the GZIP header at once, so empty or non-GZIP input throws here.
        GZIPInputStream gis = new GZIPInputStream(is);

        int count;
        byte data[] = new byte[BUFFER];
        while ((count = gis.read(data, 0, BUFFER)) != -1) {
            os.write(data, 0, count);
        }

        // This also closes is, while os stays open for the caller.
        gis.close();
    }
}
