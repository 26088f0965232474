/*
 * Callbacks for one image load: start, failure with a reason, completion and cancellation.
 */
package com.a.a.b.listener;

public interface LoadingListener {
    void onLoadingStarted();

    void onLoadingFailed( FailReason paramFailReason );

    void onLoadingComplete();

    void onLoadingCancelled();
}
