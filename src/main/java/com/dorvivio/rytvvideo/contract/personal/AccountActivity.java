/*
 * Presents a login screen with three tabs: device, phone-with-password and email-with-code. Moving
 * focus onto a tab box swaps which content panel is visible, and the email tab is focused at
 * start. Each login button sends a request through RequestManager. On success the callback copies
 * the returned User into static fields on FFTVApplication, saves the token and auth code, records
 * the account and the auto-login flag through Model, then opens MainActivity and finishes. The
 * email tab can also request a verification code, guarded by canSend and a 60-second countdown
 * timer that onDestroy releases. A settings request supplies one image URL, which Glide loads into
 * the image views of all three panels.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.bean.UserBean;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.dorvivio.rytvvideo.common.FocusAction;
import com.dorvivio.rytvvideo.common.GlideApp;
import com.dorvivio.rytvvideo.common.UiNew;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.home.MainActivity;
import com.dorvivio.rytvvideo.model.Model;
import com.dorvivio.rytvvideo.model.account.LoginResult;
import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;
import com.dorvivio.rytvvideo.model.video.ry.User;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.utils.ShareUitls;
import com.dorvivio.rytvvideo.utils.UserUtils;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in onCreate, so no bound field may be used before bind runs.
 */
public class AccountActivity extends BaseActivity {
    @BindView(R.id.device_box)
    RelativeLayout device_box;
    @BindView(R.id.mobile_box)
    RelativeLayout mobile_box;
    @BindView(R.id.email_box)
    RelativeLayout email_box;
    @BindView(R.id.device_content)
    LinearLayout device_content;
    @BindView(R.id.mobile_content)
    LinearLayout mobile_content;
    @BindView(R.id.email_content)
    LinearLayout email_content;
    @BindView(R.id.device_img)
    ImageView device_img;
    @BindView(R.id.device_text)
    TextView device_text;
    @BindView(R.id.mobile_img)
    ImageView mobile_img;
    @BindView(R.id.mobile_text)
    TextView mobile_text;
    @BindView(R.id.email_img)
    ImageView email_img;
    @BindView(R.id.email_text)
    TextView email_text;
    /**
     * device_qrcode, mobile_qrcode and email_qrcode all receive the same image from getKFurl, and
     * each paired loading view is hidden once Glide finishes or fails.
     */
    @BindView(R.id.device_qrcode)
    ImageView device_qrcode;
    @BindView(R.id.device_loading)
    LinearLayout device_loading;
    @BindView(R.id.device_no)
    TextView device_no;
    @BindView(R.id.device_login)
    Button device_login;

    @BindView(R.id.mobile_qrcode)
    ImageView mobile_qrcode;
    @BindView(R.id.mobile_loading)
    LinearLayout mobile_loading;
    /**
     * mobile_title holds the phone number and mobile_no the password; onMobileEye toggles whether
     * the password text is visible.
     */
    @BindView(R.id.mobile_title)
    EditText mobile_title;
    @BindView(R.id.mobile_no)
    EditText mobile_no;
    @BindView(R.id.mobile_login)
    Button mobile_login;
    @BindView(R.id.mobile_eye)
    ImageView mobile_eye;

    @BindView(R.id.email_qrcode)
    ImageView email_qrcode;
    @BindView(R.id.email_loading)
    LinearLayout email_loading;
    /**
     * email_title holds the email address, and email_no holds the verification code typed by the
     * user.
     */
    @BindView(R.id.email_title)
    EditText email_title;
    @BindView(R.id.email_no)
    EditText email_no;
    /**
     * email_send_text acts both as the send-code button and as the countdown display while a code
     * request is pending.
     */
    @BindView(R.id.email_send_text)
    TextView email_send_text;
    @BindView(R.id.email_login)
    Button email_login;
    /**
     * login_toast is an inline message line. It is filled from the "msg" extra at start, hidden at
     * the start of each login attempt, and reused for the result message when a login yields an
     * expiration date of exactly 0.
     */
    @BindView(R.id.login_toast)
    TextView login_toast;
    /**
     * Replaced by each showProgressDialog call; it stays null until the first login attempt, which
     * is why dismissProgressDialog checks it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set false when a code request is sent and back to true only in stopEmailCodeTimer, so clicks
     * during the countdown send nothing.
     */
    private boolean canSend = true;
    /**
     * Set to null by releaseEmailCodeTimer after cancelling; startEmailCodeTimer then builds a
     * fresh Timer.
     */
    protected Timer codeTimer;
    private TimerTask codeTimerTask;
    /**
     * Seconds left in the countdown; it is read and decremented only inside runOnUiThread and
     * reset to 60 on both start and stop.
     */
    private int totalTime = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // bind must come before initView, which reads the injected views straight away.
        ButterKnife.bind(this);
        initView();
        // Hide the message line first, so it shows only when the starting intent carried a
        // non-empty "msg" extra.
        login_toast.setVisibility(View.GONE);
        Intent intent = getIntent();
        String msg = intent.getStringExtra("msg");
        if (!TextUtils.isEmpty(msg)) {
            login_toast.setText(msg);
            login_toast.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running countdown, so its TimerTask stops posting text updates to this
        // finished activity's views.
        stopEmailCodeTimer();
    }

    /**
     * Wires focus styling for every tab box and button, starts the settings request for the image,
     * and leaves the email panel shown and focused.
     */
    private void initView() {
        device_no.setText(UserUtils.getUUID(this));
        device_content.setVisibility(View.GONE);
        mobile_content.setVisibility(View.GONE);
        email_content.setVisibility(View.VISIBLE);
        // The request is asynchronous. The loading views stay visible until Glide reports back,
        // and they remain if the settings request fails, since its onFailure does nothing.
        getKFurl();
        //设备账号框获得焦点
        setBtnFocusAnimator(device_box, new FocusAction() {
            @Override
            public void onFocus() {
                titleDefaultStyle();
                device_img.setImageResource(R.mipmap.login_device1);
                device_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                device_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = device_box;
                device_content.setVisibility(View.VISIBLE);
                mobile_content.setVisibility(View.GONE);
                email_content.setVisibility(View.GONE);
            }

            @Override
            public void onLoseFocus() {
                // The box that is still mFocusBox gets the secondary icon and normal text colour,
                // so the tab stays marked as current when focus moves down into its panel's
                // fields. The background always returns to normal.
                titleDefaultStyle();
                if (mFocusBox == device_box) {
                    device_img.setImageResource(R.mipmap.login_device2);
                    device_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }
                device_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });

        //手机账号框获得焦点
        setBtnFocusAnimator(mobile_box, new FocusAction() {
            @Override
            public void onFocus() {
                titleDefaultStyle();
                mobile_img.setImageResource(R.mipmap.login_mobile1);
                mobile_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                mobile_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = mobile_box;
                device_content.setVisibility(View.GONE);
                mobile_content.setVisibility(View.VISIBLE);
                email_content.setVisibility(View.GONE);
            }

            @Override
            public void onLoseFocus() {
                titleDefaultStyle();
                if (mFocusBox == mobile_box) {
                    mobile_img.setImageResource(R.mipmap.login_mobile2);
                    mobile_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }
                mobile_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });

        //邮箱账号框获得焦点
        setBtnFocusAnimator(email_box, new FocusAction() {
            @Override
            public void onFocus() {
                titleDefaultStyle();
                email_img.setImageResource(R.mipmap.login_email1);
                email_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                email_box.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
                mFocusBox = email_box;
                device_content.setVisibility(View.GONE);
                mobile_content.setVisibility(View.GONE);
                email_content.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoseFocus() {
                titleDefaultStyle();
                if (mFocusBox == email_box) {
                    email_img.setImageResource(R.mipmap.login_email2);
                    email_text.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                }
                email_box.setBackgroundResource(R.drawable.bg_btn_normal_corner5);
            }
        });

        //设备账号登录按钮获得焦点
        setBtnFocusAnimator(device_login, new FocusAction() {
            @Override
            public void onFocus() {
                device_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                device_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                device_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                device_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });

        //手机账号登录按钮获得焦点
        setBtnFocusAnimator(mobile_login, new FocusAction() {
            @Override
            public void onFocus() {
                mobile_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                mobile_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                mobile_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                mobile_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });

        //邮箱账号登录按钮获得焦点
        setBtnFocusAnimator(email_login, new FocusAction() {
            @Override
            public void onFocus() {
                email_login.setBackgroundResource(R.drawable.bg_login_btn_focus);
                email_login.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
            }

            @Override
            public void onLoseFocus() {
                email_login.setBackgroundResource(R.drawable.bg_login_btn_normal);
                email_login.setTextColor(getResources().getColor(R.color.whiteB3));
            }
        });

        //手机号密码眼睛按钮获得焦点
        setBtnFocusAnimator(mobile_eye, new FocusAction() {
            @Override
            public void onFocus() {
                if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mobile_eye.setImageResource(R.mipmap.yanjing22);
                } else {
                    mobile_eye.setImageResource(R.mipmap.yanjing11);
                }
                mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
            }

            @Override
            public void onLoseFocus() {
                if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
                    mobile_eye.setImageResource(R.mipmap.yanjing2);
                } else {
                    mobile_eye.setImageResource(R.mipmap.yanjing1);
                }
                mobile_eye.setBackgroundResource(R.drawable.bg_eye_btn);
            }
        });

        //邮箱发送按钮获得焦点
        setBtnFocusAnimator(email_send_text, new FocusAction() {
            @Override
            public void onFocus() {
                email_send_text.setTextColor(getResources().getColor(R.color.colorTextFocusNew));
                email_send_text.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
            }

            @Override
            public void onLoseFocus() {
                email_send_text.setTextColor(getResources().getColor(R.color.white));
                email_send_text.setBackgroundResource(R.drawable.bg_eye_btn);
            }
        });
        // 默认邮箱登录框获得焦点
        mFocusBox = email_box;
        mFocusBox.requestFocus();
    }

    //手机密码眼睛
    @OnClick({R.id.mobile_eye})
    public void onMobileEye() {
        if (mobile_no.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            //可见性
            mobile_no.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mobile_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mobile_eye.setImageResource(R.mipmap.yanjing11);
            mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        } else {
            //不可见
            mobile_no.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mobile_no.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mobile_eye.setImageResource(R.mipmap.yanjing22);
            mobile_eye.setBackgroundResource(R.drawable.bg_btn_focus_corner5);
        }
    }

    //邮箱获取验证码
    @OnClick({R.id.email_send_text})
    public void getEmailCode() {
        String mobile = email_title.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile) && canSend) {
            if (CommonUtils.isEmail(mobile)) {
                canSend = false;
                startEmailCodeTimer();
                RequestManager.getInstance().sendEmailCodeRequest(new Callback<UserBean>() {
                    @Override
                    public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                        try {
                            UserBean bean = response.body();
                            // Code 0 with data error "0" means the code went out. The countdown
                            // keeps running, and canSend stays false until it reaches zero.
                            if (bean != null && bean.getCode() == 0) {
                                if (!bean.getData().getError().equals("0")) {
                                    stopEmailCodeTimer();
                                    Toast.makeText(AccountActivity.this, bean.getData().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                stopEmailCodeTimer();
                                Toast.makeText(AccountActivity.this, bean.getData().getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            stopEmailCodeTimer();
                            Toast.makeText(AccountActivity.this, "验证码发送异常错误:" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserBean> call, Throwable t) {
                        stopEmailCodeTimer();
                        Toast.makeText(AccountActivity.this, "验证码发送失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                }, mobile);
            }
        }
    }

    /**
     * Restores all three tab titles to the plain icon and dimmed text; each box's focus handler
     * calls this first and then restyles only its own box.
     */
    private void titleDefaultStyle() {
        device_img.setImageResource(R.mipmap.login_device);
        device_text.setTextColor(getResources().getColor(R.color.whiteB3));
        mobile_img.setImageResource(R.mipmap.login_mobile);
        mobile_text.setTextColor(getResources().getColor(R.color.whiteB3));
        email_img.setImageResource(R.mipmap.login_email);
        email_text.setTextColor(getResources().getColor(R.color.whiteB3));
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation, and the activity finishes only through the dialog's click
        // listener.
        UiNew.showBackPressNotice(this, "是否确认退出？", "", "", "", (dialog, which) -> finish());
    }

    //手机账号登录
    @OnClick(R.id.mobile_login)
    public void onLoginClick() {
        login_toast.setVisibility(View.GONE);
        String mobile = mobile_title.getText().toString().trim();
        String no = mobile_no.getText().toString().trim();
        if (mobile.isEmpty()) {
            toast("手机号不能为空");
            return;
        }
        if (no.isEmpty()) {
            toast("密码不能为空");
            return;
        }
        passLogin(mobile, no);
    }

    //邮箱账号登录
    @OnClick(R.id.email_login)
    public void onEmailLoginClick() {
        login_toast.setVisibility(View.GONE);
        String email = email_title.getText().toString().trim();
        String emailCode = email_no.getText().toString().trim();
        if (email.isEmpty()) {
            toast("邮箱不能为空");
            return;
        }
        if (emailCode.isEmpty()) {
            toast("验证码不能为空");
            return;
        }
        // The dialog is shown before the request; both callbacks dismiss it, on success and on
        // failure alike.
        showProgressDialog("正在登录...");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        RequestManager.getInstance().emailCodeLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                // The result starts as a failure with a network message, and each branch below
                // overwrites the fields it cares about.
                LoginResult result = new LoginResult();
                result.setSuccess(false);
                result.setMessage("登录失败, 请检查网络");
                UserBean bean = response.body();
                try {
                    // 登录成功
                    if (bean.getCode() == 0 && bean.getData().getError().equals("0")) {
                        User user = bean.getData();
                        FFTVApplication.authcode = user.getAuthcode();
                        ShareUitls.putUserString(AccountActivity.this, "UserAutoCode", user.getAuthcode());
                        // The avatar is replaced only when non-empty, otherwise the previous value
                        // is kept. Email and mobile go through UserUtils.getSecretNumber when
                        // present, and otherwise take the "not set" text.
                        if (user.getAvatar() != null && !user.getAvatar().equals("")) {
                            FFTVApplication.avatar = user.getAvatar();
                        }
                        if (user.getEmail() != null && !user.getEmail().equals("")) {
                            FFTVApplication.email = UserUtils.getSecretNumber(user.getEmail());
                        } else {
                            FFTVApplication.email = "未设置";
                        }
                        if (TextUtils.isEmpty(user.getMobile())) {
                            FFTVApplication.mobile = "未设置";
                        } else {
                            FFTVApplication.mobile = UserUtils.getSecretNumber(user.getMobile());
                        }
                        FFTVApplication.account = user.getNickname();
                        FFTVApplication.token = user.getUser_token();
                        UserUtils.putToken(AccountActivity.this, user.getUser_token());
                        result.setSuccess(true);
                        result.setMessage("登录成功");
                        // end_time is multiplied by 1000 into the expiration date, so "100"
                        // becomes 100000. An empty end_time gives 0, which later routes the
                        // success message into login_toast instead of a toast.
                        if (user.getEnd_time() != null && !user.getEnd_time().equals("")) {
                            result.setExpirationDate((Long.parseLong(user.getEnd_time()) * 1000));
                            FFTVApplication.vipDate = (Long.parseLong(user.getEnd_time()) * 1000);
                        } else {
                            result.setExpirationDate(0);
                            FFTVApplication.vipDate = 0;
                        }
                        // Of the three login paths, only the email one clears the countdown on
                        // success, which also resets canSend.
                        stopEmailCodeTimer();
                    } else {
                        // Failures set -1 so the message goes to a toast. The server's msg is used
                        // when non-empty, otherwise a fixed network text.
                        result.setExpirationDate(-1);
                        if (TextUtils.isEmpty(bean.getData().getMsg())) {
                            result.setMessage("验证登录失败，网络异常");
                        } else {
                            result.setMessage(bean.getData().getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setExpirationDate(-1);
                    result.setMessage("登录失败，请检查网络");
                }
                // The expiration date alone chooses where the message appears: exactly 0 shows it
                // inline in login_toast, while any other value, including -1, shows a short toast.
                if (result.getExpirationDate() == 0) {
                    login_toast.setText(result.getMessage());
                    login_toast.setVisibility(View.VISIBLE);
                } else {
                    toast(result.getMessage());
                }
                dismissProgressDialog();
                // On success the global login flags are set, and the typed email is saved as the
                // account, with no password, along with the auto-login flag. MainActivity is then
                // started and this activity finishes, so back does not return here.
                if (result.isSuccess()) {
                    FFTVApplication.login = true;
                    FFTVApplication.isLogout = false;
                    Model.getData().setAccount(AccountActivity.this, email);
                    Model.getData().setAutoLogin(AccountActivity.this, true);
                    FFTVApplication.isReloading = true;
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                dismissProgressDialog();
            }
        }, email, emailCode);
    }

    /**
     * Follows the same flow as the email login but uses the password request. Data error "2" shows
     * the server's own message, while other non-success responses show a fixed wrong-credentials
     * message. Unlike the email path, it does not touch the countdown.
     */
    private void passLogin(final String account, final String password) {
        showProgressDialog("正在登录...");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        RequestManager.getInstance().getPassLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                LoginResult result = new LoginResult();
                result.setSuccess(false);
                result.setMessage("登录失败, 请检查网络");
                UserBean bean = response.body();
                try {
                    // 登录成功
                    if (bean.getCode() == 0 && bean.getData().getError().equals("0")) {
                        User user = bean.getData();
                        FFTVApplication.authcode = user.getAuthcode();
                        ShareUitls.putUserString(AccountActivity.this, "UserAutoCode", user.getAuthcode());
                        if (user.getAvatar() != null && !user.getAvatar().equals("")) {
                            FFTVApplication.avatar = user.getAvatar();
                        }
                        if (user.getEmail() != null && !user.getEmail().equals("")) {
                            FFTVApplication.email = UserUtils.getSecretNumber(user.getEmail());
                        } else {
                            FFTVApplication.email = "未设置";
                        }
                        if (TextUtils.isEmpty(user.getMobile())) {
                            FFTVApplication.mobile = "未设置";
                        } else {
                            FFTVApplication.mobile = UserUtils.getSecretNumber(user.getMobile());
                        }
                        FFTVApplication.account = user.getNickname();
                        FFTVApplication.token = user.getUser_token();
                        UserUtils.putToken(AccountActivity.this, user.getUser_token());
                        result.setSuccess(true);
                        result.setMessage("登录成功");
                        if (user.getEnd_time() != null && !user.getEnd_time().equals("")) {
                            result.setExpirationDate((Long.parseLong(user.getEnd_time()) * 1000));
                            FFTVApplication.vipDate = (Long.parseLong(user.getEnd_time()) * 1000);
                        } else {
                            result.setExpirationDate(0);
                            FFTVApplication.vipDate = 0;
                        }
                    } else if (bean.getCode() == 0 && bean.getData().getError().equals("2")) {
                        result.setExpirationDate(-1);
                        result.setMessage(bean.getData().getMsg());
                    } else {
                        result.setExpirationDate(-1);
                        result.setMessage("登录失败，账号或密码填写错误");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setExpirationDate(-1);
                    result.setMessage("登录失败，请检查网络");
                }
                if (result.getExpirationDate() == 0) {
                    login_toast.setText(result.getMessage());
                    login_toast.setVisibility(View.VISIBLE);
                } else {
                    toast(result.getMessage());
                }
                dismissProgressDialog();
                if (result.isSuccess()) {
                    FFTVApplication.login = true;
                    FFTVApplication.isLogout = false;
                    // Both the typed account and the password are stored through Model, together
                    // with setAutoLogin(true).
                    Model.getData().setAccount(AccountActivity.this, account);
                    Model.getData().setPassword(AccountActivity.this, password);
                    Model.getData().setAutoLogin(AccountActivity.this, true);
                    FFTVApplication.isReloading = true;
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                dismissProgressDialog();
            }
        }, account, password);
    }

    //设备账号登录
    @OnClick({R.id.device_login})
    public void onUUIDLoginClick() {
        login_toast.setVisibility(View.GONE);
        showProgressDialog("正在登录...");
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        RequestManager.getInstance().getUdidLoginRequest(new Callback<UserBean>() {
            @Override
            public void onResponse(Call<UserBean> call, Response<UserBean> response) {
                LoginResult result = new LoginResult();
                result.setSuccess(false);
                result.setMessage("登录失败, 请检查网络");
                UserBean bean = response.body();
                try {
                    // 登录成功
                    if (bean.getCode() == 0 && bean.getData().getError().equals("0")) {
                        User user = bean.getData();
                        FFTVApplication.authcode = user.getAuthcode();
                        ShareUitls.putUserString(AccountActivity.this, "UserAutoCode", user.getAuthcode());
                        if (user.getAvatar() != null && !user.getAvatar().equals("")) {
                            FFTVApplication.avatar = user.getAvatar();
                        }
                        if (user.getEmail() != null && !user.getEmail().equals("")) {
                            FFTVApplication.email = UserUtils.getSecretNumber(user.getEmail());
                        } else {
                            FFTVApplication.email = "未设置";
                        }
                        if (TextUtils.isEmpty(user.getMobile())) {
                            FFTVApplication.mobile = "未设置";
                        } else {
                            FFTVApplication.mobile = UserUtils.getSecretNumber(user.getMobile());
                        }
                        FFTVApplication.account = user.getNickname();
                        FFTVApplication.token = user.getUser_token();
                        UserUtils.putToken(AccountActivity.this, user.getUser_token());
                        result.setSuccess(true);
                        result.setMessage("登录成功");
                        if (user.getEnd_time() != null && !user.getEnd_time().equals("")) {
                            result.setExpirationDate((Long.parseLong(user.getEnd_time()) * 1000));
                            FFTVApplication.vipDate = (Long.parseLong(user.getEnd_time()) * 1000);
                        } else {
                            result.setExpirationDate(0);
                            FFTVApplication.vipDate = 0;
                        }
                    } else if (bean.getCode() == 0 && bean.getData().getError().equals("2")) {
                        result.setExpirationDate(-1);
                        result.setMessage(bean.getData().getMsg());
                    } else {
                        result.setExpirationDate(-1);
                        result.setMessage("设备号登录失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setExpirationDate(-1);
                    result.setMessage("登录失败，请检查网络");
                }
                if (result.getExpirationDate() == 0) {
                    login_toast.setText(result.getMessage());
                    login_toast.setVisibility(View.VISIBLE);
                } else {
                    toast(result.getMessage());
                }
                dismissProgressDialog();
                if (result.isSuccess()) {
                    FFTVApplication.login = true;
                    FFTVApplication.isLogout = false;
                    // No account was typed here, so the nickname just copied into
                    // FFTVApplication.account is the value saved.
                    Model.getData().setAccount(AccountActivity.this, FFTVApplication.account);
                    Model.getData().setAutoLogin(AccountActivity.this, true);
                    FFTVApplication.isReloading = true;
                    Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserBean> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 显示
     */
    private void showProgressDialog(String msg) {
        // ProgressDialog.show is called with indeterminate false and cancelable false, so back
        // cannot dismiss the dialog; each call replaces mProgressDialog with a new dialog.
        mProgressDialog = ProgressDialog.show(this, "", msg, false, false);
        mProgressDialog.show();
    }

    /**
     * 关闭Dialog
     */
    private void dismissProgressDialog() {
        // mProgressDialog is null before the first login attempt, so the check lets callbacks call
        // this unconditionally.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    private void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    //获取二维码
    private void getKFurl() {
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean bean = response.body();
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        AppUpdate update = bean.getData();
                        if (!TextUtils.isEmpty(update.kf_url)) {
                            //显示二维码
                            showQrcode(update.kf_url, device_qrcode, device_loading);
                            showQrcode(update.kf_url, mobile_qrcode, mobile_loading);
                            showQrcode(update.kf_url, email_qrcode, email_loading);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CheckSettingBean> call, Throwable t) {

            }
        });
    }

    /**
     * Memory and disk caching are both turned off, so each call fetches the URL again. On failure
     * Glide shows the rykfcode drawable instead. Both listener methods hide the loading view and
     * return false, so Glide still sets the loaded image or error drawable into img.
     */
    private void showQrcode(String kf_url, ImageView img, View loading) {
        GlideApp.with(this)
                .load(kf_url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.rykfcode)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        return false;
                    }
                }
        ).into(img);
    }

    /**
     * Releases any previous timer first, so only one countdown ever runs. The task fires
     * immediately and then every 1000 ms: the first tick shows "60s" and drops totalTime to 59.
     * The tick that shows "0s" calls stopEmailCodeTimer, so after about 60 seconds the button text
     * returns to the getcode string.
     */
    private void startEmailCodeTimer() {
        releaseEmailCodeTimer();
        try {
            if (codeTimer == null) {
                codeTimer = new Timer();
            }
            totalTime = 60;
            codeTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread, so the text change and
                    // the totalTime update are posted to the UI thread, where the views may be
                    // touched.
                    runOnUiThread(() -> {
                        email_send_text.setText(totalTime + "s");
                        if (totalTime <= 0) {
                            stopEmailCodeTimer();
                        } else {
                            totalTime--;
                        }
                    });
                }
            };

            codeTimer.schedule(codeTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only place that sets canSend back to true. It runs when the countdown ends, on any
     * code-send failure, on a successful email login and in onDestroy.
     */
    private void stopEmailCodeTimer() {
        releaseEmailCodeTimer();
        canSend = true;
        totalTime = 60;
        email_send_text.setText(getResources().getString(R.string.getcode));
    }

    /**
     * Cancels both the Timer and its task and nulls them. Because a cancelled java.util.Timer
     * throws IllegalStateException if scheduled again, startEmailCodeTimer must create a new one.
     */
    private void releaseEmailCodeTimer() {
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (codeTimerTask != null) {
            codeTimerTask.cancel();
            codeTimerTask = null;
        }
    }

    /**
     * Holds the tab box that last gained focus; each box's onFocus sets it, and onLoseFocus
     * compares against it to keep that tab marked.
     */
    private RelativeLayout mFocusBox;

    /**
     * Runs the given action first and then animates scale: on focus from 1 to 1.05 over 200 ms,
     * and on losing focus from 1.05 back to 1 over the same time.
     */
    private void setBtnFocusAnimator(View view, FocusAction focusChangeListener) {
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusChangeListener.onFocus();

                final ValueAnimator animatorUpX = ValueAnimator.ofFloat(1f, 1.05f).setDuration(200);
                animatorUpX.addUpdateListener(animation -> {
                    // If focus leaves midway, the grow animator cancels itself instead of
                    // overwriting the scale the shrink animator is setting.
                    if (view.isFocused()) {
                        view.setScaleX((float) animation.getAnimatedValue());
                        view.setScaleY((float) animation.getAnimatedValue());
                    } else {
                        animatorUpX.cancel();
                    }
                });

                animatorUpX.start();
            } else {
                focusChangeListener.onLoseFocus();

                final ValueAnimator animatorDownX = ValueAnimator.ofFloat(1.05f, 1f).setDuration(200);
                animatorDownX.addUpdateListener(animation -> {
                    view.setScaleX((float) animation.getAnimatedValue());
                    view.setScaleY((float) animation.getAnimatedValue());
                });
                animatorDownX.start();
            }
        });
    }
}
