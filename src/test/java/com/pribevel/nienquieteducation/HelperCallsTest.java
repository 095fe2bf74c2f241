/*
 * Checks helper calls against worked values: colour conversion between RGB and HSB both ways, and
 * a compress and decompress round trip. It also checks the downsampled copy decodeFile writes
 * beside an image, and the title InvoiceFragment shows for each index argument.
 */
package com.pribevel.nienquieteducation;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.pribevel.nienquieteducation.activity.SettingActivity;
import com.pribevel.nienquieteducation.fragment.InvoiceFragment;
import com.pribevel.nienquieteducation.utils.RgbUtils;
import com.pribevel.nienquieteducation.utils.UploadFileUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import renromex.core.impl.utils.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The helper calls the code offers to its callers.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperCallsTest extends AppTestSupport {

    /**
     * A fresh folder for each test holds the images the decode test writes.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rgbAndHsbBothWays() {
        assertArrayEquals(new float[]{0f, 1f, 1f}, RgbUtils.rgb2hsb(255, 0, 0), 1e-4f);
        assertArrayEquals(new float[]{120f, 1f, 1f}, RgbUtils.rgb2hsb(0, 255, 0), 1e-4f);
        // Max 255 and min 128 give a saturation of (255-128)/255, about 0.498, hence the 1e-2
        // tolerance.
        assertArrayEquals(new float[]{240f, 0.5f, 1f}, RgbUtils.rgb2hsb(128, 128, 255), 1e-2f);
        // The hue comes out near 329.9, since 60*128/255 is about 30.1 short of 360; hence the 0.3
        // tolerance.
        assertArrayEquals(new float[]{330f, 1f, 1f}, RgbUtils.rgb2hsb(255, 0, 128), 0.3f);
        // A grey has no hue: 0, not NaN.
        assertArrayEquals(new float[]{0f, 0f, 128 / 255f}, RgbUtils.rgb2hsb(128, 128, 128), 1e-4f);
        // Back again: every colour returns as it was.
        for (int r = 0; r < 256; r += 15) {
            for (int g = 0; g < 256; g += 15) {
                // Steps of 15, 15 and 5 cover 18 × 18 × 52 = 16848 colours, and each must come
                // back as exactly the same integers.
                for (int b = 0; b < 256; b += 5) {
                    float[] hsb = RgbUtils.rgb2hsb(r, g, b);
                    assertArrayEquals(r + "," + g + "," + b, new int[]{r, g, b}, RgbUtils.hsb2rgb(hsb[0], hsb[1], hsb[2]));
                }
            }
        }
        // Hue 360 is hue 0.
        assertArrayEquals(new int[]{255, 0, 0}, RgbUtils.hsb2rgb(360f, 1f, 1f));
    }

    @Test
    public void compressThenDecompressGivesTheInputBack() throws Exception {
        char[] text = new char[5000];
        Arrays.fill(text, 'x');
        // The prefix is 13 UTF-8 bytes, which with the 5000 x's makes 5013 bytes that must pack
        // smaller.
        byte[] data = ("教室白板 " + new String(text)).getBytes(StandardCharsets.UTF_8);
        byte[] packed = Utils.compress(data);
        assertTrue(packed.length < data.length);
        assertArrayEquals(data, Utils.decompress(packed));
        // Empty input must survive the round trip as an empty array.
        assertArrayEquals(new byte[0], Utils.decompress(Utils.compress(new byte[0])));
    }

    @Test
    public void decodeFileSavesADownsampledCopyBesideTheFile() throws Exception {
        // Folders with dots, as the app's own (package name, .pic).
        File dir = new File(tmp.getRoot(), "com.pribevel.nienquieteducation/.pic");
        assertTrue(dir.mkdirs());
        // One name has an extension and one has none; in both cases the copy gets its 1 right
        // after photo, whatever dots the folder names hold.
        for (String name : new String[]{"photo.jpg", "photo"}) {
            File file = new File(dir, name);
            // A 160 by 80 image is written as PNG even under the .jpg name, and BitmapFactory goes
            // by the content.
            ImageIO.write(new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB), "png", file);
            String copy = UploadFileUtils.decodeFile(file.getPath());
            assertEquals(new File(dir, name.replace("photo", "photo1")).getPath(), copy);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Only the bounds are decoded, so the copy's size is read without loading its pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy, opts);
            // 160 by 80 coming back as 20 by 10 is a reduction by 8 on each side.
            assertEquals(20, opts.outWidth);
            assertEquals(10, opts.outHeight);
        }
    }

    @Test
    public void invoiceFragmentShowsTheTitleOfItsIndex() {
        SettingActivity host = start(SettingActivity.class);
        FragmentManager fm = host.getSupportFragmentManager();
        String[] titles = {"寻师", "上课", "知识库", "我"};
        for (int i = 0; i < titles.length; i++) {
            InvoiceFragment fragment = new InvoiceFragment();
            Bundle args = new Bundle();
            args.putInt("i", i);
            fragment.setArguments(args);
            // commitNow attaches the fragment at once, so its view exists for the check; each
            // index replaces the previous fragment.
            fm.beginTransaction().replace(android.R.id.content, fragment).commitNow();
            assertEquals(titles[i], ((TextView) fragment.getView().findViewById(R.id.tv)).getText().toString());
        }
    }
}
