package com.lanberio.gegister.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanberio.gegister.managers.AppContext;

import java.io.File;

/**
 * Taking a photo or picking one from the gallery for the consultation images. The results come
 * back to the activity's onActivityResult: 1001 from the gallery (the picked image's Uri in
 * getData()), 1002 from the camera (the photo in the file given to startCamera).
 */
public class ImageUtils {

    public static final int REQUEST_GALLERY = 1001;
    public static final int REQUEST_CAMERA = 1002;

    /**
     * A new file for the camera's photo, in the app's picture folder.
     */
    public static File initCameraPath() {
        File dir = AppContext.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * Starts the camera to take a photo into target; context must be an Activity.
     */
    public static void startCamera(Context context, File target) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(target));
        ((Activity) context).startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Starts the gallery to pick an image; context must be an Activity.
     */
    public static void startGallery(Context context) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
    }
}
