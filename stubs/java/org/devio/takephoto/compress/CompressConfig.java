// Stand-in for the TakePhoto 4.1 library (org.devio.takephoto, not served by any registry): compression settings.
package org.devio.takephoto.compress;

import java.io.Serializable;

public class CompressConfig implements Serializable {

    /**
     * Longest side in pixels after compression.
     */
    private int maxPixel = 1200;
    /**
     * Target size of the JPEG in bytes; the quality is lowered until it fits (or reaches 10).
     */
    private int maxSize = 100 * 1024;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public int getMaxSize() {
        return maxSize;
    }
}
