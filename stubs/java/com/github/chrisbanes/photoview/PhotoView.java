// Stand-in for PhotoView (com.github.chrisbanes.photoview), which no registry here serves: an
// ImageView that layouts can name; PhotoViewAttacher gives it its zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoView, this one cannot zoom by itself.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
