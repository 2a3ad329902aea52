package com.lanberio.gegister.utils;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * The image loader's display options of the screens.
 */
public class ImageOptions {

    /**
     * Shows the given drawable while loading, for an empty address and on failure; caches in
     * memory and on disk.
     */
    public static DisplayImageOptions getDisplayImageOptions(int drawableRes) {
        return builder(drawableRes).build();
    }

    /**
     * The same, with the corners rounded by radius pixels (a large radius gives a round image).
     */
    public static DisplayImageOptions getDisplayImageOptions(int drawableRes, int radius) {
        return builder(drawableRes).displayer(new RoundedBitmapDisplayer(radius)).build();
    }

    private static DisplayImageOptions.Builder builder(int drawableRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(drawableRes)
                .showImageForEmptyUri(drawableRes)
                .showImageOnFail(drawableRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
