package com.a.a.b.listener;

/**
 * Why a single image load failed, as the app's LoadingListener receives it.
 */
public enum FailReason {
    /**
     * UNSUPPORTED_URI_SCHEME is never a loader type; the adapter derives it from the failure's
     * cause.
     */
    IO_ERROR, OUT_OF_MEMORY, UNSUPPORTED_URI_SCHEME, NETWORK_DENIED, UNKNOWN
}
