/*
 * Runs the launcher screen once and reports what it shows. It prints the server's URL, walks the
 * decor view printing every visible text that is not empty, then lays the view out at its current
 * size and renders it to a PNG. The native graphics mode is what lets draw put real pixels into
 * the bitmap.
 */
package com.lanberio.gegister;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanberio.gegister.activity.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the replacement server, opens the launcher's screen under
 * Robolectric, prints the texts it shows and writes target/start.png. Left out of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.url());
        HomeActivity home = launch();
        View root = home.getWindow().getDecorView();
        printTexts(root);
        // The decor view is measured and laid out at exactly its present width and height before
        // drawing, so the picture has the size the screen already has.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        // createBitmap refuses a width or height of zero, so launch must have left the screen with
        // a size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create the
        // target folder.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints each visible TextView that has text. A view that is not VISIBLE
     * is skipped along with all its children, so GONE and INVISIBLE branches print nothing.
     */
    private static void printTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
