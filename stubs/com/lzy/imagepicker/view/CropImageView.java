/*
 * Stand-in for ImagePicker's CropImageView (com.lzy.imagepicker.view), written from this project's calls; not the
 * library's code. The project uses only its Style, to tell ImagePicker the crop frame's shape; there is no crop view.
 */
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
