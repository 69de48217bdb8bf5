/*
 * Declares two shared string key constants, one for images and one for stitch information.
 */
package com.dratelor.retail.utils;

/**
 * <b>NAME</b><br/>
 * Intent key<br/><br/>
 *
 */
public class IntentKey {
    /**
     * images
     */
    public static final String IMAGES = "images";

    public static final String STITCH_INFO = "stitchInfo";
}
