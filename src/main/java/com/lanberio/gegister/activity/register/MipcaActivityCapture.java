package com.lanberio.gegister.activity.register;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanberio.gegister.R;
import com.lanberio.gegister.activity.BaseActivityManager;
import com.lanberio.gegister.models.register.RegGrcode;
import com.lanberio.gegister.utils.StringUtils;

import java.io.IOException;

/**
 * 扫码挂号: scans the camera preview for a QR code whose text is a RegGrcode (JSON) and goes on to
 * the patient choice with it. Frames without a code are skipped; another code shows a toast.
 */
public class MipcaActivityCapture extends BaseActivityManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final int REQUEST_CAMERA = 1;

    private SurfaceView previewView;
    private Camera camera;
    private boolean hasSurface;
    private final QRCodeReader reader = new QRCodeReader();
    /** The last code that was no RegGrcode, so that it is reported once, not on every frame. */
    private String lastInvalid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        initView();
    }

    @Override
    public void initView() {
        initActionBarView("扫码挂号");
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    private void openCamera() {
        if (camera != null || isFinishing()) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // left null: no camera, or not allowed
        }
        if (camera == null) {
            // From Android 6 the user has to allow the camera first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        camera.setDisplayOrientation(90);
        if (hasSurface) {
            startPreview(previewView.getHolder());
        }
        camera.setOneShotPreviewCallback(this);
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * One preview frame (NV21): its luminance plane is decoded; the callback is armed again for
     * the next frame unless a good code closed the screen.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (camera == null) {
            return;
        }
        String text = decode(data);
        if (text != null && onCode(text)) {
            return;
        }
        camera.setOneShotPreviewCallback(this);
    }

    private String decode(byte[] data) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (data == null || size == null || data.length < size.width * size.height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * A RegGrcode with doctorId, datetime and key opens the patient choice and closes the
     * scanner (returns true); anything else is reported and scanning goes on.
     */
    private boolean onCode(String text) {
        RegGrcode regGrcode;
        try {
            regGrcode = new Gson().fromJson(text, RegGrcode.class);
        } catch (JsonParseException e) {
            regGrcode = null;
        }
        if (regGrcode == null || StringUtils.isEmpty(regGrcode.getDoctorId())
                || StringUtils.isEmpty(regGrcode.getDatetime()) || StringUtils.isEmpty(regGrcode.getKey())) {
            if (!text.equals(lastInvalid)) {
                lastInvalid = text;
                Toast.makeText(this, "无效的二维码", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        ChoicePatientActivity.onShow(this, regGrcode);
        finish();
        return true;
    }
}
