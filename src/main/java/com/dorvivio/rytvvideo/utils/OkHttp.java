/*
 * Builds OkHttp clients that present a client certificate from a PKCS12 asset and verify servers
 * against that same keystore. getSSLContext loads the asset, builds key and trust managers from
 * it, wraps the first trust manager, stores it in mTrustManager and returns a TLS context. Both
 * client getters lazily cache that context in mSslContext and pass it, with mTrustManager, to
 * sslSocketFactory. getSSLContext must therefore have succeeded before the builder runs. If
 * loading fails, the context stays null and a plain default client is returned instead. genDevid
 * builds a pipe-separated device description.
 */
package com.dorvivio.rytvvideo.utils;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttp {


    private static final String KEY_STORE_TRUST_PASSWORD = "KEYSTORE_PASSWORD";
    private static final String KEY_STORE_CLIENT_PATH = "client2.p12";
    private static final String KEY_STORE_TRUST_PATH = "ca.der";// ca 证书
    private static final String KEY_STORE_PASSWORD = "KEYSTORE_PASSWORD";//私钥
    private static final String KEY_STORE_TYPE_P12 = "PKCS12";

    // 设备ID
    private static String mDevid;
    /**
     * http请求超时时间
     */
    public static final int HTTP_REQUEST_TIMEOUT = 30 * 1000;
    /**
     * Connect and write timeouts use 30 s; reads get 60 s.
     */
    public static final int HTTP_READTIMEOUT_TIMEOUT = 60 * 1000;

    private static OkHttpClient mClient;

    /**
     * 获取SSLContext
     *
     * @param context
     * @return SSLContext
     */
    private static SSLContext getSSLContext(Context context) {

        try {
            CertificateFactory.getInstance("X.509");

            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);  //客户端认证使用pkcs12格式的key
            try (InputStream in = context.getAssets().open(KEY_STORE_CLIENT_PATH)) {
                // Try-with-resources closes the asset stream even when load throws. A missing
                // asset or wrong password ends up in the catches below, and the method returns
                // null.
                keyStore.load(in, KEY_STORE_PASSWORD.toCharArray());
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with the client keystore means server certificates are checked against
            // its entries, not the system default store.
            tmf.init(keyStore);

            //设置客户端证书
            KeyManagerFactory keyFactory = KeyManagerFactory.getInstance("X509");
            // The key password and the store password come from the same constant, so the private
            // key must be protected by the store password.
            keyFactory.init(keyStore, KEY_STORE_PASSWORD.toCharArray());

            TrustManager[] trustManagers = getWrappedTrustManagers(tmf.getTrustManagers());
            // The cast relies on the first manager being an X509TrustManager. It is kept
            // statically because sslSocketFactory needs the trust manager that matches the socket
            // factory.
            mTrustManager = (X509TrustManager) trustManagers[0];

            KeyManager[] keyManagers = keyFactory.getKeyManagers();
            // A null SecureRandom makes the context use its default randomness source.
            sslContext.init(keyManagers, trustManagers, null);
            return sslContext;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //没取到,返回空
        return null;
    }

    /**
     * Each method forwards unchanged to the first original manager, so any managers after index 0
     * are dropped.
     */
    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }

                    @Override
                    public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkClientTrusted(certs, authType);
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        originalTrustManager.checkServerTrusted(certs, authType);
                    }
                }
        };
    }

    // 证书
    private static SSLContext mSslContext;
    private static X509TrustManager mTrustManager;

    /**
     * 获取OkHttpClient
     *
     * @param context
     * @return OkHttpClient对象
     */
    public static OkHttpClient getSSLContextHttp(Context context) {

        // Only a successful context is cached. After a failure, every call loads and parses the
        // assets again.
        if (mSslContext == null) {
            mSslContext = getSSLContext(context);
        }

        OkHttpClient okHttpClient = null;
        if (mSslContext != null) {
            // A new client, with its own connection pool, is built on every call; only the SSL
            // context is shared.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HTTP_READTIMEOUT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .sslSocketFactory(mSslContext.getSocketFactory(), mTrustManager)
                    .build();
        } else {
            // The fallback uses OkHttp defaults and presents no client certificate.
            okHttpClient = new OkHttpClient();
        }

        return okHttpClient;
    }

    public static OkHttpClient getRetrofitOkHttpClient(Context context, HttpLoggingInterceptor interceptor) {

        if (mSslContext == null) {
            mSslContext = getSSLContext(context);
        }

        OkHttpClient okHttpClient = null;
        if (mSslContext != null) {
            // Differs from getSSLContextHttp only by enabling retryOnConnectionFailure.
            okHttpClient = new OkHttpClient
                    .Builder()
                    .connectTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(HTTP_REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(HTTP_READTIMEOUT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(true)
                    .sslSocketFactory(mSslContext.getSocketFactory(), mTrustManager)
                    .build();
        } else {
            okHttpClient = new OkHttpClient();
        }

        return okHttpClient;
    }


    /**
     * Produces serial|android|release|deviceName, e.g. "X|android|10|name". If an exception occurs
     * midway, whatever part has been built so far is returned.
     */
    public static String genDevid(Context context) {
        String devid = "";
        try {
            String serialNumber = Build.SERIAL;
            devid = serialNumber + "|";
            devid += "android|";
            devid += Build.VERSION.RELEASE + "|";
            devid += DataUitls.getDeviceName();
        } catch (Exception e) {
        }
        return devid;
    }

}
