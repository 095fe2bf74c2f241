package com.pribevel.nienquieteducation.utils;

import java.util.Arrays;

/**
 * 将RGB转换为HSB或将HSB转换为RGB
 */

public class RgbUtils {
    /**
     * 将RGB转换为HSB
     *
     * @param r
     * @param g
     * @param b
     * @return 包含色调，饱和度和亮度的浮点数组
     */

    static public float[] rgb2hsb(int r, int g, int b) {

        // Sorts a copy so r, g and b keep their values for the hue branch tests below.
        int temp[] = {r, g, b};
        Arrays.sort(temp);

        float hue;
        float saturation;
        float brightness;

        int max, min;
        max = temp[2];
        min = temp[0];

        brightness = max / 255.0f;
        // Black (max 0) gets saturation 0, which avoids dividing by zero.
        saturation = max == 0 ? 0 : (max - min) / (float) max;

        // Example: rgb(255, 128, 0) gives max 255, min 0, hue 60*128/255 ≈ 30.1, saturation 1,
        // brightness 1.
        // A grey (max == min) has no hue: 0.
        if (max == min)
            hue = 0f;
        else if (max == r && g >= b)
            hue = 0f + (60f * (g - b)) / (max - min);

        else if (max == r && g < b)
            hue = 360f + (60f * (g - b)) / (max - min);

        else if (max == g)
            hue = 120f + (60f * (b - r)) / (max - min);

        else if (max == b)
            hue = 240f + (60f * (r - g)) / (max - min);

        else
            hue = 0f;

        return new float[]{hue, saturation, brightness};

    }

    static public int[] hsb2rgb(float hue, float saturation, float brightness) {
        float huePart = hue / 60;
        // Gives sector 0..5, and hue 360 wraps to sector 0. Example: hue 90 gives huePart 1.5, k
        // 1, fraction 0.5.
        int k = (int) (huePart % 6);
        // The part within the sector, so hue 360 (sector 0) starts it again at 0.
        float fraction = huePart - (int) huePart;
        float m = brightness * (1f - saturation);
        float n = brightness * (1f - (saturation * fraction));
        float t = brightness * (1f - ((1f - fraction) * saturation));
        float vl = brightness;

        float r, g, b;
        switch (k) {
            case 0:
                r = vl;
                g = t;
                b = m;
                break;
            case 1:
                r = n;
                g = vl;
                b = m;
                break;
            case 2:
                r = m;
                g = vl;
                b = t;
                break;
            case 3:
                r = m;
                g = n;
                b = vl;
                break;
            case 4:
                r = t;
                g = m;
                b = vl;
                break;
            case 5:
                r = vl;
                g = m;
                b = n;
                break;
            // Negative hue gives a negative k and lands here as black.
            default:
                r = 0;
                g = 0;
                b = 0;
        }

        // Rounds, so a colour from rgb2hsb comes back as it was (truncating lost 1 to float error).
        return new int[]{Math.round(r * 255f), Math.round(g * 255f), Math.round(b * 255f)};
    }
}
