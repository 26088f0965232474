/*
 * No-op LoadingListener that subclasses extend to override only the callbacks they need;
 * onLoadingCancelled is final and cannot be overridden.
 */
package com.a.a.b.listener;

public class SimpleLoadingListener implements LoadingListener {
    @Override
    public void onLoadingStarted() {
    }

    @Override
    public void onLoadingFailed( FailReason failReason ) {
    }

    @Override
    public void onLoadingComplete() {
    }

    @Override
    public final void onLoadingCancelled() {
    }
}
