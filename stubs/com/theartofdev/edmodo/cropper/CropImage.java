// Replacement for the image cropper library (com.theartofdev.edmodo.cropper), which no registry
// reachable here serves; written from this app's calls alone. It shows no crop window: its
// CropImageActivity cuts the largest area of the set aspect ratio out of the picked image.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_FIX_ASPECT_RATIO = "fixAspectRatio";
    static final String EXTRA_CENTER_CROP = "centerCrop";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** Reads back what CropImageActivity returned: the cropped image's uri is the data. */
    public static ActivityResult getActivityResult(Intent data) {
        // A null intent throws here, where the library returns null. The uri is read from the
        // intent's data, not from a result extra.
        return new ActivityResult(data.getData());
    }

    public static final class ActivityBuilder {

        private final Uri uri;
        private int aspectX = 1;
        private int aspectY = 1;
        private boolean fixAspectRatio;
        private boolean centerCrop;

        private ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /** No crop window is shown, so there are no guidelines to draw. */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * Unlike the library, this does not also fix the aspect ratio, and it takes zero or
         * negative values without a check.
         */
        public ActivityBuilder setAspectRatio(int aspectX, int aspectY) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            return this;
        }

        /** Without a fixed aspect ratio the whole image is kept. */
        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            this.fixAspectRatio = fixAspectRatio;
            return this;
        }

        /** The cut is taken from the image's centre, else from its top left corner. */
        public ActivityBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public void start(Activity activity) {
            activity.startActivityForResult(getIntent(activity), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(getIntent(context), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }

        private Intent getIntent(Context context) {
            return new Intent(context, CropImageActivity.class).setData(uri)
                    .putExtra(EXTRA_ASPECT_X, aspectX).putExtra(EXTRA_ASPECT_Y, aspectY)
                    .putExtra(EXTRA_FIX_ASPECT_RATIO, fixAspectRatio).putExtra(EXTRA_CENTER_CROP, centerCrop);
        }
    }

    public static final class ActivityResult {

        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
