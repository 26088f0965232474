package com.a.a.b.display;

/**
 * The image loader's displayer type under the app's package.
 */
public interface BitmapDisplayer extends com.nostra13.universalimageloader.core.display.BitmapDisplayer {
}
