/*
 * Translates the image loader's four callbacks into calls on the app's own LoadingListener. The
 * uri, view and bitmap are dropped, so the app side sees only the event and, on failure, a
 * FailReason from its own enum.
 */
package com.a.a.b.listener;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * Hands the image loader's callbacks on to the app's LoadingListener.
 */
public final class LoadingListenerAdapter extends SimpleImageLoadingListener {
    private final LoadingListener listener;

    public LoadingListenerAdapter( LoadingListener listener ) {
        this.listener = listener;
    }

    @Override
    public void onLoadingStarted( String uri, View view ) {
        listener.onLoadingStarted();
    }

    @Override
    public void onLoadingFailed( String uri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason ) {
        FailReason reason;
        // A library type with a same-named value here maps one to one. Any other type falls to
        // default, where only an UnsupportedOperationException cause gives UNSUPPORTED_URI_SCHEME;
        // every other cause, or none, gives UNKNOWN.
        switch ( failReason.getType() ) {
            case IO_ERROR:
                reason = FailReason.IO_ERROR;
                break;
            case OUT_OF_MEMORY:
                reason = FailReason.OUT_OF_MEMORY;
                break;
            case NETWORK_DENIED:
                reason = FailReason.NETWORK_DENIED;
                break;
            default:
                // the loader throws UnsupportedOperationException for a scheme it cannot read
                reason = failReason.getCause() instanceof UnsupportedOperationException
                        ? FailReason.UNSUPPORTED_URI_SCHEME : FailReason.UNKNOWN;
        }
        // The listener is called on the same thread as the loader's callback, and exactly once per
        // failure.
        listener.onLoadingFailed( reason );
    }

    @Override
    public void onLoadingComplete( String uri, View view, Bitmap loadedImage ) {
        listener.onLoadingComplete();
    }

    @Override
    public void onLoadingCancelled( String uri, View view ) {
        listener.onLoadingCancelled();
    }
}
