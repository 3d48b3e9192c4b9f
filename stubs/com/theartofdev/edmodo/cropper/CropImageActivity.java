// Replacement for the image cropper library's crop screen (com.theartofdev.edmodo.cropper), which
// no registry reachable here serves. It shows nothing: it cuts the largest area of the asked aspect
// ratio out of the image, writes it as a JPEG in the app's cache and returns that file's uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setResult(RESULT_OK, new Intent().setData(crop(getIntent())));
        } catch (IOException e) {
            // A failure ends in RESULT_CANCELED with no error here, where the library returns its
            // own error result code carrying the exception.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private Uri crop(Intent request) throws IOException {
        Bitmap source;
        InputStream in = getContentResolver().openInputStream(request.getData());
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (source == null) {
            throw new IOException("Not an image: " + request.getData());
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (request.getBooleanExtra(CropImage.EXTRA_FIX_ASPECT_RATIO, false)) {
            int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            // Keeps the full height of an image wider than the ratio, else its full width.
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        boolean centerCrop = request.getBooleanExtra(CropImage.EXTRA_CENTER_CROP, false);
        int left = centerCrop ? (source.getWidth() - width) / 2 : 0;
        int top = centerCrop ? (source.getHeight() - height) / 2 : 0;
        Bitmap cropped = Bitmap.createBitmap(source, left, top, width, height);

        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
