package com.dratelor.retail.zhiwei.utils;

import android.graphics.BitmapFactory;

import com.baidu.location.BDLocation;
import com.dratelor.retail.zhiwei.ui.service.LocationService;

import java.io.File;

public class ImageUtil {

    /**
     * JSON description of a photo sent with its upload: file name, pixel size, bytes, time taken
     * and where (the last known location, "" when none).
     */
    public static String createImageInfo(String imagePath) {
        File file = new File(imagePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        BDLocation location = LocationService.mBDLocation;
        return JSONUtils.getJSONString("fileName", file.getName(), "width", options.outWidth, "height", options.outHeight,
                "size", file.length(), "time", file.lastModified(),
                "latitude", location == null ? "" : location.getLatitude(), "longitude", location == null ? "" : location.getLongitude(),
                "address", Constants.getCurrentAddress());
    }
}
