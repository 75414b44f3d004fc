// Stand-in for com.synnapps:carouselview 0.1.5 (not served by any Maven repository): ImageClickListener.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
