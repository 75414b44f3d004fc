// Stand-in for com.synnapps:carouselview 0.1.5 (not served by any Maven repository): ImageListener.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
