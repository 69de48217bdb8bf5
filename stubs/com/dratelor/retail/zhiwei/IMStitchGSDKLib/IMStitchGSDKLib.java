/* Stand-in for the native stitcher IMStitchGSDKLib (libIMStitchGSDK, not served), in plain Java: it
 * keeps this camera session's pictures as quarter-scale portrait thumbnails, finds each frame's
 * horizontal shift against the last picture from its column brightness profile, and reports from
 * that shift the overlap, hint quad, homography, best point of view and a side-by-side panorama. */
package com.dratelor.retail.zhiwei.IMStitchGSDKLib;

import java.util.ArrayList;
import java.util.List;

public class IMStitchGSDKLib {
    private static final int TAKE = 1, RETAKE = 2, INIT = 3;
    private static final int[] HALF_BYTES_PER_PIXEL = {8, 6, 3, 3}; // RGBA, RGB, NV21, NV12
    private static final IMStitchGSDKLib instance = new IMStitchGSDKLib();
    private final List<Take> takes = new ArrayList<>();

    private static class Take {
        final int frame, x;
        final int[] rgb;
        final float[] profile;

        Take(int frame, int x, int[] rgb, float[] profile) {
            this.frame = frame;
            this.x = x;
            this.rgb = rgb;
            this.profile = profile;
        }
    }

    public static IMStitchGSDKLib getInstance() {
        return instance;
    }

    public synchronized int nativeRunInterface(InOutPutData.InputData in, InOutPutData.OutputData out) {
        if (in.isUnitImage == INIT) takes.clear();
        int w = in.bufferWidth, h = in.bufferHeight, format = in.bufferFormat;
        if (in.imgbuffer == null || w <= 0 || h <= 0 || format < 0 || format > 3
                || in.imgbuffer.length < (long) w * h * HALF_BYTES_PER_PIXEL[format] / 2) return -1;
        if (in.isUnitImage == RETAKE && !takes.isEmpty()) takes.remove(takes.size() - 1);
        int hw = Math.max(1, Math.round(w * 0.25f)), hh = Math.max(1, Math.round(h * 0.25f));
        int[] rgb = thumbnail(in, hw, hh);
        float[] profile = new float[hw];
        for (int i = 0; i < rgb.length; i++) {
            int c = rgb[i];
            profile[i % hw] += (0.299f * (c >> 16 & 0xff) + 0.587f * (c >> 8 & 0xff) + 0.114f * (c & 0xff)) / hh;
        }
        out.isUnitImage = in.isUnitImage;
        out.currentImageFrameIndex = in.curIndexFrame;
        out.currentHintLinesWidth = hw;
        out.currentHintLinesHeight = hh;
        out.currentHomography = new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1};
        Take last = takes.isEmpty() ? null : takes.get(takes.size() - 1);
        int dx = 0;
        if (last != null) {
            dx = shift(last.profile, profile);
            int x0 = Math.max(0, -dx), x1 = Math.min(hw, hw - dx);
            out.currentHintOverlap = Math.round(100f * (x1 - x0) / hw);
            out.isValidHintLines = 1;
            out.currentHintStatus = out.currentHintOverlap < 40 ? 1 : 0;
            out.currentHomography[2] = dx;
            out.currentHintP1x = out.currentHintP4x = x0;
            out.currentHintP2x = out.currentHintP3x = x1;
            out.currentHintP3y = out.currentHintP4y = hh;
        }
        if (in.isUnitImage == TAKE && out.currentHintStatus != 1)
            takes.add(new Take(in.curIndexFrame, last == null ? 0 : last.x + dx, rgb, profile));
        if (!takes.isEmpty()) out.currentBestPovFrameIndex = takes.get((takes.size() - 1) / 2).frame;
        if ((in.isUnitImage == TAKE || in.isUnitImage == RETAKE) && !takes.isEmpty()) panorama(out, hw, hh);
        return 0;
    }

    /** Samples the raw landscape frame, turned upright by the sensor orientation, into hw x hh RGB. */
    private static int[] thumbnail(InOutPutData.InputData in, int hw, int hh) {
        int rw = in.bufferHeight, rh = in.bufferWidth, format = in.bufferFormat;
        byte[] b = in.imgbuffer;
        int[] rgb = new int[hw * hh];
        for (int py = 0; py < hh; py++) {
            for (int px = 0; px < hw; px++) {
                float u = (px + 0.5f) / hw, v = (py + 0.5f) / hh, ru = u, rv = v;
                if (in.orientation == 90) { ru = v; rv = 1 - u; }
                else if (in.orientation == 180) { ru = 1 - u; rv = 1 - v; }
                else if (in.orientation == 270) { ru = 1 - v; rv = u; }
                int x = Math.min(rw - 1, (int) (ru * rw)), y = Math.min(rh - 1, (int) (rv * rh)), i = y * rw + x;
                float r, g, bl;
                if (format >= 2) {
                    int c = rw * rh + (y / 2) * rw + (x & ~1), luma = b[i] & 0xff;
                    int cv = (b[format == 2 ? c : c + 1] & 0xff) - 128, cu = (b[format == 2 ? c + 1 : c] & 0xff) - 128;
                    r = luma + 1.402f * cv;
                    g = luma - 0.344f * cu - 0.714f * cv;
                    bl = luma + 1.772f * cu;
                } else {
                    i *= format == 1 ? 3 : 4;
                    r = b[i] & 0xff;
                    g = b[i + 1] & 0xff;
                    bl = b[i + 2] & 0xff;
                }
                rgb[py * hw + px] = clamp(r) << 16 | clamp(g) << 8 | clamp(bl);
            }
        }
        return rgb;
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** The shift d (current column x shows the last picture's column x + d) with the least mean
     * difference of the profiles, keeping at least a fifth of the width in common; ties go to the
     * smaller |d|. When even that difference is over a tenth of the profile's own spread, the frames
     * do not match and the whole width is returned (no overlap). */
    private static int shift(float[] last, float[] current) {
        int n = Math.min(last.length, current.length), best = 0;
        float bestCost = Float.MAX_VALUE;
        for (int k = 0; k <= 2 * (n - Math.max(1, n / 5)); k++) {
            int d = (k % 2 == 0 ? 1 : -1) * ((k + 1) / 2), from = Math.max(0, -d), to = Math.min(n, n - d);
            float cost = 0;
            for (int x = from; x < to; x++) cost += Math.abs(current[x] - last[x + d]);
            cost /= to - from;
            if (cost < bestCost) {
                bestCost = cost;
                best = d;
            }
        }
        float mean = 0, spread = 0;
        for (float value : last) mean += value / last.length;
        for (float value : last) spread += Math.abs(value - mean) / last.length;
        return bestCost * 10 > spread ? n : best;
    }

    /** The pictures side by side at their offsets, later ones on top: 3 bytes R, G, B per pixel, row by row. */
    private void panorama(InOutPutData.OutputData out, int hw, int hh) {
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (Take take : takes) {
            min = Math.min(min, take.x);
            max = Math.max(max, take.x + hw);
        }
        int width = max - min;
        byte[] image = new byte[width * hh * 3];
        for (Take take : takes) {
            for (int y = 0; y < hh; y++) {
                for (int x = 0; x < hw; x++) {
                    int c = take.rgb[y * hw + x], o = (y * width + take.x - min + x) * 3;
                    image[o] = (byte) (c >> 16);
                    image[o + 1] = (byte) (c >> 8);
                    image[o + 2] = (byte) c;
                }
            }
        }
        out.currentPanoramaImage = image;
        out.currentPanormaImageWidth = width;
        out.currentPanormaImageHeight = hh;
    }
}
