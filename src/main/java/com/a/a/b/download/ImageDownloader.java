package com.a.a.b.download;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

/**
 * Opens the stream of an image address.
 */
public interface ImageDownloader {
    /**
     * Failures to open the address reach the caller as IOException.
     */
    InputStream getStream( URI uri, Object extra ) throws IOException;
}
