/*
 * Opens an InputStream for an image URI and picks the source by the URI's scheme. http and https
 * go through HttpURLConnection and follow redirects, and file uses the URL's own stream. content
 * goes through the ContentResolver, assets through the AssetManager, and drawable re-encodes a
 * resource bitmap as PNG bytes. Any other scheme throws UnsupportedOperationException, and the
 * caller gets the open stream and must close it.
 */
package com.a.a.b.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

public final class BaseDownloader implements ImageDownloader {
    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    public BaseDownloader( Context context ) {
        // Keeps the application context rather than the one passed in, so holding a downloader
        // does not hold an Activity. Both timeouts are in milliseconds.
        this.context = context.getApplicationContext();
        this.connectTimeout = 5000;
        this.readTimeout = 20000;
    }

    /**
     * Opens and connects with both timeouts applied, so the caller can read the response code at
     * once.
     */
    private HttpURLConnection openConnection2( String s ) throws IOException {
        HttpURLConnection urlconnection = ( HttpURLConnection )( new URL( s ) ).openConnection();
        urlconnection.setConnectTimeout( connectTimeout );
        urlconnection.setReadTimeout( readTimeout );
        urlconnection.connect();
        return urlconnection;
    }

    @Override
    public final InputStream getStream( URI uri, Object obj ) throws IOException {
        String s = uri.getScheme();
        InputStream imagestream;

        if ( !"http".equals( s ) && !"https".equals( s ) ) {
            if ( "file".equals( s ) ) {
                imagestream = new BufferedInputStream( uri.toURL().openStream(),
                        8192 );
            } else if ( "content".equals( s ) ) {
                imagestream = context.getContentResolver().openInputStream(
                        Uri.parse( uri.toString() ) );
            } else if ( "assets".equals( s ) ) {
                String s1 = uri.toString().substring( 9 );
                imagestream = context.getAssets().open( s1 );
            } else if ( "drawable".equals( s ) ) {
                int i = Integer.parseInt( uri.toString().substring( 11 ) );
                Bitmap bitmap = ( ( BitmapDrawable )context.getResources()
                        .getDrawable( i ) ).getBitmap();
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                bitmap.compress( android.graphics.Bitmap.CompressFormat.PNG, 0,
                        bytearrayoutputstream );
                ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(
                        bytearrayoutputstream.toByteArray() );
                imagestream = bytearrayinputstream;
            } else {
                throw new UnsupportedOperationException( String
                        .format(
                                "UIL doesn't support scheme(protocol) [%s] by default. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
                                new Object[] { uri.getScheme() } ) );
            }
        } else {
            HttpURLConnection urlconnection = openConnection2( uri.toString() );
            // follow at most 5 redirects
            for ( int j = 0; urlconnection.getResponseCode() / 100 == 3
                    && j < 5; j++ ) {
                // A status such as 302 gives 302 / 100 = 3, so the Location header is opened as a
                // fresh connection. After five hops, the last response is read whatever its
                // status.
                String s2 = urlconnection.getHeaderField( "Location" );
                urlconnection = openConnection2( s2 );
            }
            imagestream = new BufferedInputStream( urlconnection.getInputStream(), 8192 );
        }
        return imagestream;
    }
}
