/*
 * Personal centre screen that shows the current account and opens the login, help and feedback
 * screens. The account text reads the application-wide login flag and account name once, in
 * onCreate, so it does not change while the screen stays open.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.BaseActivity;

/**
 * 个人中心：当前账号，以及账号登录、帮助中心、故障反馈入口
 */
public class PersonalNewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The account line shows "未登录" unless the login flag is set and the account name is
        // non-empty.
        setContentView(R.layout.activity_personal);
        ((TextView) findViewById(R.id.personal_account)).setText(FFTVApplication.login && !TextUtils.isEmpty(FFTVApplication.account)
                ? "当前账号：" + FFTVApplication.account : "未登录");
        findViewById(R.id.personal_login).setOnClickListener(v -> startActivity(new Intent(this, AccountActivity.class)));
        findViewById(R.id.personal_help).setOnClickListener(v -> startActivity(new Intent(this, HelpCenterActivity.class)));
        findViewById(R.id.personal_feedback).setOnClickListener(v -> startActivity(new Intent(this, FeedBackActivity.class)));
    }
}
