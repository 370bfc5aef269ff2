/*
 * Retrofit declarations of the app's HTTP endpoints, with paths taken from URLUtil constants. The
 * GET calls take no arguments or only query parameters. The POST calls take a prepared JSON body.
 * Each method returns a Call that RequestManager enqueues.
 */
package com.dorvivio.rytvvideo.network;

import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.bean.FeedbackBean;
import com.dorvivio.rytvvideo.bean.SearchRecommendBean;
import com.dorvivio.rytvvideo.bean.TvLiveNewBean;
import com.dorvivio.rytvvideo.bean.UserBean;
import com.dorvivio.rytvvideo.bean.VideoChannelBean;
import com.dorvivio.rytvvideo.bean.VideoListBean;

import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 接口定义
 */
public interface ApiService {
    @GET(URLUtil.HOT_WORD)
    Call<SearchRecommendBean> getHotWord();

    @GET(URLUtil.CHECK_SETTING)
    Call<CheckSettingBean> getCheckSetting();

    @GET(URLUtil.VIDEO_INDEXTV)
    Call<VideoChannelBean> getIndexData();

    /**
     * Every map entry becomes its own query parameter, in the order of the map.
     */
    @GET(URLUtil.VIDEO_LIST)
    Call<VideoListBean> getVideoList(@QueryMap Map<String, String> search);

    /**
     * Sends the typed letters as the "letter" query parameter.
     */
    @GET(URLUtil.VIDEO_SEARCH)
    Call<VideoListBean> searchVideo(@Query("letter") String letter);

    @GET(URLUtil.WATCHLOG)
    Call<VideoListBean> getWatchLog();

    @GET(URLUtil.TV_LIVE)
    Call<TvLiveNewBean> getTvLive();

    /**
     * This and the other POST methods take a body already encoded as JSON by RequestManager.
     */
    @POST(URLUtil.FEED_BACK)
    Call<FeedbackBean> feedBack(@Body RequestBody body);

    @POST(URLUtil.SEND_EMAIL_CODE)
    Call<UserBean> sendEmailCode(@Body RequestBody body);

    @POST(URLUtil.EMAIL_CODE_LOGIN)
    Call<UserBean> emailCodeLogin(@Body RequestBody body);

    @POST(URLUtil.PASS_LOGIN)
    Call<UserBean> passLogin(@Body RequestBody body);

    /**
     * Unlike the other logins, this one is sent with a device id rather than user credentials.
     */
    @POST(URLUtil.UUID_LOGIN)
    Call<UserBean> uuidLogin(@Body RequestBody body);
}
