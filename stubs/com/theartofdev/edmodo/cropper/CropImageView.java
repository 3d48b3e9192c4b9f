// Replacement for the image cropper library's view (com.theartofdev.edmodo.cropper), which no
// registry reachable here serves. Only the guidelines option the app names is kept: no crop window
// is shown (see CropImage).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        /**
         * The library also has OFF and ON_TOUCH.
         */
        ON
    }
}
