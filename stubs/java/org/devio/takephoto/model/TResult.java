// Stand-in for the TakePhoto 4.1 library (org.devio.takephoto, not served by any registry): the result of a pick.
package org.devio.takephoto.model;

public class TResult {

    private TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
