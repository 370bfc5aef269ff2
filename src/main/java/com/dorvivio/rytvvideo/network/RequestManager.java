/*
 * Lazily built singleton that wraps ApiService and exposes one method per endpoint. Each method
 * builds the arguments, enqueues the call, and hands the reply to the caller's callback. The
 * constructor builds an OkHttp client that adds a "token" header whenever a saved token exists. It
 * also sets Retrofit to run callbacks on the main thread, so callers may update views directly.
 * POST parameters are collected in a ReaderNameValuePair and sent as a JSON body.
 */
package com.dorvivio.rytvvideo.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.bean.FeedbackBean;
import com.dorvivio.rytvvideo.bean.SearchRecommendBean;
import com.dorvivio.rytvvideo.bean.TvLiveNewBean;
import com.dorvivio.rytvvideo.bean.UserBean;
import com.dorvivio.rytvvideo.bean.VideoChannelBean;
import com.dorvivio.rytvvideo.bean.VideoListBean;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.dorvivio.rytvvideo.utils.OkHttp;
import com.dorvivio.rytvvideo.utils.ReaderNameValuePair;
import com.dorvivio.rytvvideo.utils.UserUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求，地址由 R.string.base_url 配置；已登录时带上保存的 token
 */
public class RequestManager {
    /**
     * Content type of every POST body built by body().
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static RequestManager instance;
    /**
     * Created once in the constructor and reused by every request method.
     */
    private final ApiService api;

    private RequestManager() {
        FFTVApplication app = FFTVApplication.getInstance();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient client = OkHttp.getRetrofitOkHttpClient(app, logging).newBuilder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    // Read on each request rather than once, so logging in or out changes the
                    // header without rebuilding the client.
                    String token = UserUtils.getToken(FFTVApplication.getInstance());
                    // With no saved token the request goes out without a "token" header.
                    if (!TextUtils.isEmpty(token)) {
                        request.header("token", token);
                    }
                    return chain.proceed(request.build());
                })
                .addInterceptor(logging)
                .build();
        // Retrofit hands callbacks to this executor, which posts them to the main looper, so every
        // callback runs on the UI thread.
        Handler main = new Handler(Looper.getMainLooper());
        api = new Retrofit.Builder()
                .baseUrl(app.getString(R.string.base_url))
                .client(client)
                .callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create(CommonUtils.getGson()))
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so that concurrent first calls still build only one instance and one client.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Converts the collected pairs with toJson and wraps them using the JSON media type.
     */
    private static RequestBody body(ReaderNameValuePair params) {
        return RequestBody.create(JSON, params.toJson());
    }

    public void getHotWordRequest(Callback<SearchRecommendBean> callback) {
        api.getHotWord().enqueue(callback);
    }

    public void getCheckSettingRequest(Callback<CheckSettingBean> callback) {
        api.getCheckSetting().enqueue(callback);
    }

    public void getIndexData(Callback<VideoChannelBean> callback) {
        api.getIndexData().enqueue(callback);
    }

    /**
     * 视频筛选，searchString 形如 field=value&amp;field2=value2
     */
    public void getVideoListRequest(Callback<VideoListBean> callback, String searchString) {
        // A LinkedHashMap keeps the pairs in their written order, e.g. "type=1&area=2" becomes
        // type=1 then area=2.
        Map<String, String> search = new LinkedHashMap<>();
        for (String pair : searchString.split("&")) {
            // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
            int i = pair.indexOf('=');
            // Pieces with no '=' or an empty key, such as "abc" or "=x", are skipped; "a=" gives
            // an empty value, and a repeated key keeps its last value.
            if (i > 0) {
                search.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        api.getVideoList(search).enqueue(callback);
    }

    public void getSearchRequest(Callback<VideoListBean> callback, String letter) {
        api.searchVideo(letter).enqueue(callback);
    }

    public void getWatchLogRequest(Callback<VideoListBean> callback) {
        api.getWatchLog().enqueue(callback);
    }

    public void getTvLiveRequest(Callback<TvLiveNewBean> callback) {
        api.getTvLive().enqueue(callback);
    }

    public void getFeedBackRequest(Callback<FeedbackBean> callback, String mac, String ip) {
        ReaderNameValuePair params = new ReaderNameValuePair();
        params.put("mac", mac);
        params.put("ip", ip);
        api.feedBack(body(params)).enqueue(callback);
    }

    public void sendEmailCodeRequest(Callback<UserBean> callback, String email) {
        ReaderNameValuePair params = new ReaderNameValuePair();
        params.put("email", email);
        api.sendEmailCode(body(params)).enqueue(callback);
    }

    public void emailCodeLoginRequest(Callback<UserBean> callback, String email, String code) {
        ReaderNameValuePair params = new ReaderNameValuePair();
        params.put("email", email);
        params.put("code", code);
        api.emailCodeLogin(body(params)).enqueue(callback);
    }

    public void getPassLoginRequest(Callback<UserBean> callback, String account, String password) {
        ReaderNameValuePair params = new ReaderNameValuePair();
        params.put("account", account);
        params.put("password", password);
        api.passLogin(body(params)).enqueue(callback);
    }

    public void getUdidLoginRequest(Callback<UserBean> callback) {
        ReaderNameValuePair params = new ReaderNameValuePair();
        // The device id is read from UserUtils at call time, not taken as an argument.
        params.put("uuid", UserUtils.getUUID(FFTVApplication.getInstance()));
        api.uuidLogin(body(params)).enqueue(callback);
    }
}
