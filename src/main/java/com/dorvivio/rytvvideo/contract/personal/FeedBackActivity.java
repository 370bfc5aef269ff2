/*
 * Shows a diagnostics page for a problem report: it fills in the device MAC, a version label and
 * the current time, sends a feedback request with that MAC and, on success, shows the returned ID
 * and IP. A separate settings request loads a QR image from a URL in the server's settings. A wait
 * dialog stays up until the feedback request answers either way, and any touch the views do not
 * consume closes the activity.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.bean.FeedbackBean;
import com.dorvivio.rytvvideo.common.GlideApp;
import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.ui.dialog.WaitDialog;
import com.dorvivio.rytvvideo.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackActivity extends Activity {
    @BindView(R.id.body)
    View body;
    @BindView(R.id.feed_back_id)
    TextView feed_back_id;
    @BindView(R.id.feed_back_ip)
    TextView feed_back_ip;
    @BindView(R.id.feed_back_mac)
    TextView feed_back_mac;
    @BindView(R.id.feed_back_Ver)
    TextView feed_back_Ver;
    @BindView(R.id.feed_back_time)
    TextView feed_back_time;
    @BindView(R.id.feed_qr_code)
    ImageView feed_qr_code;

    /**
     * Plain holder for ip, mac and version with getters and setters; being a non-static inner
     * class, an instance can only be made through a FeedBackActivity instance.
     */
    public class feedBackBody {
        private String ip;
        private String mac;
        private String version;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        feedBackBody() {
        }

        feedBackBody(String ip, String mac, String version) {
            this.ip = ip;
            this.mac = mac;
            this.version = version;
        }
    }

    /**
     * Created in initView and dismissed in both callbacks of the feedback request, so it closes
     * whether that request succeeds or fails.
     */
    public WaitDialog waitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onTouchEvent receives only touches that no child view consumed, so tapping empty space
        // ends the screen; returning true consumes the event.
        finish();
        return true;
    }

    private void initView() {
        getKFurl();
        waitDialog = new WaitDialog(this, 0);
        waitDialog.setCancleable(true);
        waitDialog.setMessage("提交中...");
        waitDialog.showDailog();

        // The no-argument constructor uses the default locale, so the AM/PM marker's text follows
        // the device language.
        SimpleDateFormat formatter = new SimpleDateFormat();
        // HH is the 24-hour field and a appends the AM/PM marker, so three in the afternoon shows
        // both 15 and the PM marker.
        formatter.applyPattern("yyyy-MM-dd HH:mm:ss a");
        Date currentTime = new Date();
        String mac = UserUtils.getMac(this);
        String time = formatter.format(currentTime);

        feed_back_mac.setText("MAC地址：" + mac);
        feed_back_Ver.setText("版本号：2.4.8");
        feed_back_time.setText("报障时间：" + time);

        RequestManager.getInstance().getFeedBackRequest(new Callback<FeedbackBean>() {
            @Override
            public void onResponse(Call<FeedbackBean> call, Response<FeedbackBean> response) {
                waitDialog.dismissDialog();
                FeedbackBean bean = response.body();
                // All three checks must pass before the ID and IP are written and body is made
                // visible; a null body, a non-zero code or missing data leaves the labels unset
                // and body as the layout set it.
                if (bean != null && bean.getCode() == 0 && bean.getData() != null) {
                    FeedbackBean.returnDetail data = bean.getData();
                    feed_back_id.setText("反馈ID：" + data.getId());
                    feed_back_ip.setText("公网IP：" + data.getIp());
                    body.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<FeedbackBean> call, Throwable t) {
                // On a network failure only the dialog closes; the labels and body keep their
                // earlier state.
                waitDialog.dismissDialog();
            }
        }, mac, "");
    }

    private void getKFurl() {
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean bean = response.body();
                    // A null response body throws here and is caught below along with any other
                    // exception, leaving feed_qr_code unchanged.
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        AppUpdate appUpdate = bean.getData();
                        if (!TextUtils.isEmpty(appUpdate.kf_url)){
                            // Skipping the memory cache and disabling the disk cache makes every
                            // visit fetch the image anew; if the load fails Glide shows the
                            // rykfcode drawable instead.
                            GlideApp.with(FeedBackActivity.this).load(appUpdate.kf_url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.rykfcode).into(feed_qr_code);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<CheckSettingBean> call, Throwable t) {

            }
        });
    }
}
