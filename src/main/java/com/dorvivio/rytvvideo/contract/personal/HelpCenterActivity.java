/*
 * Displays a help page with one focusable option and a QR image. Focus changes on the option
 * recolor its text, and the QR image is loaded from a URL in the server's settings response.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.common.FocusAction;
import com.dorvivio.rytvvideo.common.GlideApp;
import com.dorvivio.rytvvideo.common.UiNew;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;
import com.dorvivio.rytvvideo.network.RequestManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpCenterActivity extends BaseActivity {
    @BindView(R.id.option_help)
    LinearLayout option_help;
    @BindView(R.id.option_online_problem)
    TextView option_online_problem;
    @BindView(R.id.help_qr_code)
    ImageView help_qr_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        initView();
        // Focus is requested after initView installs the focus handler, so the option's text gets
        // the focused color as soon as the page opens.
        option_help.requestFocus();
    }

    private void initView() {
        UiNew.setTextFocusAnimatorWithoutRound(HelpCenterActivity.this, option_help, new FocusAction() {
            @Override
            public void onFocus() {
                // Colors are read from resources on each focus change; the two colors mark the
                // focused and normal states.
                option_online_problem.setTextColor(getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                option_online_problem.setTextColor(getResources().getColor(R.color.colorTextNormalRc));
            }
        });
        getKFurl();
    }

    private void getKFurl() {
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean bean = response.body();
                    // A null body throws here and the catch below swallows it, so help_qr_code is
                    // left unchanged; a non-zero code or an empty URL also leaves it unchanged.
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        AppUpdate appUpdate = bean.getData();
                        if (!TextUtils.isEmpty(appUpdate.kf_url)){
                            // With no memory or disk caching each opening fetches the image again;
                            // a failed load falls back to the rykfcode drawable.
                            GlideApp.with(HelpCenterActivity.this).load(appUpdate.kf_url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.rykfcode).into(help_qr_code);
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
