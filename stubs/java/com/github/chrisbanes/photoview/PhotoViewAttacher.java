// Stand-in for PhotoView's attacher (com.github.chrisbanes.photoview), which no registry here
// serves: a double tap zooms the image twofold through its matrix, and the next one, or update(),
// fits it to the view again.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewAttacher {

    private final ImageView imageView;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        GestureDetector detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (PhotoViewAttacher.this.imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
                    update();
                } else {
                    Matrix zoomed = new Matrix(PhotoViewAttacher.this.imageView.getImageMatrix());
                    zoomed.postScale(2f, 2f, e.getX(), e.getY());
                    PhotoViewAttacher.this.imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    PhotoViewAttacher.this.imageView.setImageMatrix(zoomed);
                }
                return true;
            }
        });
        // Only double taps zoom here; the library also handles pinch and drag.
        imageView.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
    }

    public void update() {
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
