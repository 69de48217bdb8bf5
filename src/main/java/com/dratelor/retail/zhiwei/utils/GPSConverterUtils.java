/*
 * Converts between GCJ-02 and WGS-84 coordinates. The forward direction adds an offset made of a
 * polynomial and sine terms, scaled by the ellipsoid's radii of curvature. The reverse direction
 * reuses that offset as a one-step inversion.
 */
package com.dratelor.retail.zhiwei.utils;

/**
 * GCJ-02 (China's offset coordinates) to WGS-84 with the usual Krasovsky-ellipsoid approximation.
 * Points outside China pass through unchanged.
 */
public class GPSConverterUtils {
    private static final double PI = Math.PI;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /**
     * Returns {latitude, longitude}.
     */
    public static double[] gcj_To_Gps84(double lat, double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        // This is an approximate inverse. It assumes the offset at the GCJ point is close to the
        // offset at the true point, so wgs ≈ gcj − offset(gcj) = 2·gcj − forward(gcj).
        return new double[]{lat * 2 - gcj[0], lon * 2 - gcj[1]};
    }

    /**
     * Returns {latitude, longitude}.
     */
    public static double[] gps84_To_Gcj02(double lat, double lon) {
        // Outside this box the input comes back unchanged, and the inverse then also returns the
        // input, since 2·lat − lat = lat.
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lon};
        }
        // x and y are degrees east and north of 105°E, 35°N. dLat and dLon come out in metres and
        // are turned into degrees below.
        double x = lon - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        // Each metre offset is divided by metres per degree. Latitude uses the meridian radius
        // A(1−e²)/(1−e²sin²φ)^1.5, and longitude uses the parallel radius A·cosφ/√(1−e²sin²φ),
        // each times π/180.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{lat + dLat, lon + dLon};
    }
}
