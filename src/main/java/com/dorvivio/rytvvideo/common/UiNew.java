/*
 * Static helpers for a remote-driven Android UI: configTopBar wires a shared top navigation bar,
 * found by fixed view ids in the calling activity's layout, to screen launches, focus highlighting
 * and a Wi-Fi status icon. The focus-scale animators are used by configTopBar and by other
 * screens, and each one replaces any OnFocusChangeListener already set on the view. Launches of
 * the list and QR screens hand data over through sticky EventBus events posted right after
 * startActivity. The dialog helpers fill in default button labels and set up focus for remote
 * navigation, and the two network checks feed the Wi-Fi icon.
 */
package com.dorvivio.rytvvideo.common;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.contract.history.VideoHistoryRcActivity;
import com.dorvivio.rytvvideo.contract.list.VideoScreenActivity;
import com.dorvivio.rytvvideo.contract.list.VideoScreenEvent;
import com.dorvivio.rytvvideo.contract.live.EXOTVLiveActivity;
import com.dorvivio.rytvvideo.contract.personal.AccountActivity;
import com.dorvivio.rytvvideo.contract.personal.PersonalNewActivity;
import com.dorvivio.rytvvideo.contract.personal.QrCodeActivity;
import com.dorvivio.rytvvideo.contract.personal.QrCodeEvent;
import com.dorvivio.rytvvideo.contract.search.SearchRcActivity;
import com.dorvivio.rytvvideo.ui.dialog.MyAlert;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state; every method reads views from the activity or context passed in, so it can be
 * called again after a view is recreated.
 */
public class UiNew {

    /**
     * Passes an empty note, so the note view keeps the visibility its layout gives it.
     */
    public static void configTopBar(Activity activity) {
        configTopBar(activity, "");
    }

    /**
     * Must run after setContentView with a layout holding every top-bar id, because each
     * findViewById result is used without a null check. A null note throws NullPointerException at
     * isEmpty.
     */
    public static void configTopBar(final Activity activity, String note) {
        final View historyRoot = activity.findViewById(R.id.top_bar_menu_root_history);
        final View searchRoot = activity.findViewById(R.id.top_bar_menu_root_search);
        final View personRoot = activity.findViewById(R.id.top_bar_menu_root_person);
        final View listRoot = activity.findViewById(R.id.top_bar_menu_root_list);
        final View liveRoot = activity.findViewById(R.id.top_bar_menu_root_tv_live);

        final ImageView top_bar_iv_history = activity.findViewById(R.id.top_bar_iv_history);
        final ImageView top_bar_iv_search = activity.findViewById(R.id.top_bar_iv_search);
        final ImageView top_bar_iv_person = activity.findViewById(R.id.top_bar_iv_person);
        final ImageView top_bar_iv_list = activity.findViewById(R.id.top_bar_iv_list);
        final ImageView top_bar_iv_tv_live = activity.findViewById(R.id.top_bar_iv_tv_live);
        final TextView top_bar_tv_history = activity.findViewById(R.id.top_bar_tv_history);
        final TextView top_bar_tv_search = activity.findViewById(R.id.top_bar_tv_search);
        final TextView top_bar_tv_person = activity.findViewById(R.id.top_bar_tv_person);
        final TextView top_bar_tv_list = activity.findViewById(R.id.top_bar_tv_list);
        final TextView top_bar_tv_tv_live = activity.findViewById(R.id.top_bar_tv_tv_live);
        final TextView top_bar_menu_right_note = activity.findViewById(R.id.top_bar_menu_right_note);
        final ImageView connection_image = activity.findViewById(R.id.connection_image);
        final TextClock tc_timeText_24 = activity.findViewById(R.id.tc_timeText_24);
        // TextClock uses the 24-hour pattern only when the system is in 24-hour mode, so on a
        // 12-hour system this format has no effect.
        tc_timeText_24.setFormat24Hour("HH:mm");
        final TextView txtHuiYuanDay = activity.findViewById(R.id.vip_day_text);

        // Live and history entries are forced visible here, whatever visibility the layout
        // declares.
        liveRoot.setVisibility(View.VISIBLE);
        historyRoot.setVisibility(View.VISIBLE);

        TextView topBarMenuRightTitle = activity.findViewById(R.id.top_bar_menu_right_title);
        // The title text is set but then hidden, and the note branch hides it again, so the title
        // is never visible after this method returns.
        topBarMenuRightTitle.setText("小橙电视");
        topBarMenuRightTitle.setVisibility(View.GONE);

        // The note view is made visible only for a non-empty note; with an empty note it stays as
        // the layout set it.
        if (!note.isEmpty()) {
            topBarMenuRightTitle.setVisibility(View.GONE);
            top_bar_menu_right_note.setVisibility(View.VISIBLE);
            top_bar_menu_right_note.setText(note);
        }

        // Both checks must pass for the normal icon. For example, an available active network with
        // an unavailable Wi-Fi entry gives true && false, so noWifi is true and the crossed-out
        // icon is shown.
        boolean noWifi = !(UiNew.isNetworkConnected(activity) && UiNew.isWifiConnected(activity));

        if (noWifi) { //没有开启WiFi
            connection_image.setImageResource(R.mipmap.wifix);
        } else {
            connection_image.setImageResource(R.mipmap.wifi);
        }

        liveRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, EXOTVLiveActivity.class);
                activity.startActivity(intent);
            }
        });

        // History needs a logged-in session, read from the application-wide FFTVApplication.login
        // flag at click time rather than at setup time.
        historyRoot.setOnClickListener(v -> {
            Intent intent;
            if (FFTVApplication.login) {
                intent = new Intent(activity, VideoHistoryRcActivity.class);
            } else {
                Toast.makeText(activity, "请先登录账号", Toast.LENGTH_LONG).show();
                intent = new Intent(activity, AccountActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back from
                // the account screen cannot return to this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            activity.startActivity(intent);
        });
        searchRoot.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SearchRcActivity.class);
            activity.startActivity(intent);
        });
        personRoot.setOnClickListener(v -> {
            Intent intent = new Intent(activity, PersonalNewActivity.class);
            activity.startActivity(intent);
        });
        listRoot.setOnClickListener(v -> {
            Intent intent = new Intent(activity, VideoScreenActivity.class);
            activity.startActivity(intent);
            // postSticky keeps the event after delivery, so the list screen still receives it when
            // it registers with EventBus after being started.
            EventBus.getDefault().postSticky(new VideoScreenEvent("连续剧", "全部连续剧"));
        });

        // Each of the five entries gets the same scale animation; the FocusAction only swaps that
        // entry's icon resource and text color between focused and normal.
        setMenuFocusAnimator(activity, historyRoot, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_history.setImageResource(R.mipmap.ls1);
                top_bar_tv_history.setTextColor(activity.getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_history.setImageResource(R.mipmap.ls);
                top_bar_tv_history.setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });

        setMenuFocusAnimator(activity, liveRoot, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_tv_live.setImageResource(R.mipmap.zb2);
                top_bar_tv_tv_live.setTextColor(activity.getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_tv_live.setImageResource(R.mipmap.zb);
                top_bar_tv_tv_live.setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });

        setMenuFocusAnimator(activity, searchRoot, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_search.setImageResource(R.mipmap.cs1);
                top_bar_tv_search.setTextColor(activity.getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_search.setImageResource(R.mipmap.cs);
                // Search returns to colorTextNormalFirst rather than colorTextNormal, unlike the
                // other four entries.
                top_bar_tv_search.setTextColor(activity.getResources().getColor(R.color.colorTextNormalFirst));
            }
        });

        setMenuFocusAnimator(activity, personRoot, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_person.setImageResource(R.mipmap.wd1);
                top_bar_tv_person.setTextColor(activity.getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_person.setImageResource(R.mipmap.wd);
                top_bar_tv_person.setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });

        setMenuFocusAnimator(activity, listRoot, new FocusAction() {
            @Override
            public void onFocus() {
                top_bar_iv_list.setImageResource(R.mipmap.sx2);
                top_bar_tv_list.setTextColor(activity.getResources().getColor(R.color.colorTextFocus));
            }

            @Override
            public void onLoseFocus() {
                top_bar_iv_list.setImageResource(R.mipmap.sx);
                top_bar_tv_list.setTextColor(activity.getResources().getColor(R.color.colorTextNormal));
            }
        });

        // A non-empty authcode hides the VIP-days text; with an empty or null authcode its
        // visibility is left unchanged.
        if (!TextUtils.isEmpty(FFTVApplication.authcode)) {
            txtHuiYuanDay.setVisibility(View.GONE);
        }

    }

    /**
     * 焦点放大动画，获得焦点时设置文字焦点背景，失去焦点时清除背景
     */
    public static void setTextFocusAnimatorWithoutRound(final Activity activity, final View view, final FocusAction action) {
        // Replaces any existing focus listener on the view. On focus the view grows 1.0 to 1.15
        // over 200 ms, then 1.15 to 1.1 over 100 ms, ending enlarged at 1.1.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_text_focus));
                if (action != null) action.onFocus();

                final ValueAnimator animator1 = ValueAnimator.ofFloat(1.0f, 1.15f).setDuration(200);
                final ValueAnimator animator2 = ValueAnimator.ofFloat(1.15f, 1.1f).setDuration(100);

                animator1.addUpdateListener(animation -> {
                    // Each frame first checks focus and cancels if focus has gone, so a pop still
                    // running cannot overwrite the shrink started by the lose-focus branch.
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        animator1.cancel();
                    }
                });

                animator2.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        animator2.cancel();
                    }
                });

                animator1.start();
                // The delay equals animator1's duration, so the settle back to 1.1 begins just as
                // the growth ends: 0 to 200 ms growth, 200 to 300 ms settle.
                animator2.setStartDelay(200);
                animator2.start();
            } else {
                view.setBackground(null);
                if (action != null) action.onLoseFocus();

                // Always starts from 1.1 whatever the current scale is, so a view that loses focus
                // while still at 1.15 first snaps to 1.1 and then shrinks to 1.0 over 200 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                animator.addUpdateListener(animation -> {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                });
                animator.start();
            }
        });
    }

    public static void setMenuFocusAnimator(final Activity activity, final View view, final FocusAction action) {
        // Unlike the text variant, focus starts at scale 1.1, so an unfocused view at 1.0 jumps
        // straight to 1.1 before the pop, and losing focus restores the normal menu background
        // instead of clearing it.
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_menu_focus));
                if (action != null) action.onFocus();

                final ValueAnimator animator1 = ValueAnimator.ofFloat(1.1f, 1.15f).setDuration(100);
                final ValueAnimator animator2 = ValueAnimator.ofFloat(1.15f, 1.1f).setDuration(100);

                animator1.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        animator1.cancel();
                    }
                });

                animator2.addUpdateListener(animation -> {
                    if (view.isFocused()) {
                        view.setScaleX((Float) animation.getAnimatedValue());
                        view.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        animator2.cancel();
                    }
                });

                animator1.start();
                // animator1 lasts only 100 ms but this delay is 200 ms, so the scale rises 1.1 to
                // 1.15 by 100 ms, holds at 1.15 until 200 ms, then returns to 1.1 by 300 ms.
                animator2.setStartDelay(200);
                animator2.start();
            } else {
                view.setBackground(activity.getResources().getDrawable(R.drawable.bg_common_menu_normal));
                if (action != null) action.onLoseFocus();

                ValueAnimator animator = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                animator.addUpdateListener(animation -> {
                    view.setScaleX((Float) animation.getAnimatedValue());
                    view.setScaleY((Float) animation.getAnimatedValue());
                });
                animator.start();
            }
        });
    }

    /**
     * 焦点放大动画，适用纯view控件的放大动画
     */
    public static void setViewFocusScaleAnimator(final View v, FocusAction action) {
        // Changes scale only, never the background. Growth is 1.0 to 1.1 over 300 ms, and the
        // overshoot interpolator briefly passes 1.1 before settling there.
        v.setOnFocusChangeListener((v1, hasFocus) -> {
            if (hasFocus) {
                if (action != null) action.onFocus();

                final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f).setDuration(300);
                animator.addUpdateListener(animation -> {
                    // Uses the listener's view argument, which is the same view v, and cancels
                    // once focus is lost, as in the other animators.
                    if (v1.isFocused()) {
                        v1.setScaleX((Float) animation.getAnimatedValue());
                        v1.setScaleY((Float) animation.getAnimatedValue());
                    } else {
                        animator.cancel();
                    }
                });
                animator.setInterpolator(new OvershootInterpolator());
                animator.start();
            } else {
                if (action != null) action.onLoseFocus();

                final ValueAnimator animator = ValueAnimator.ofFloat(1.1f, 1.0f).setDuration(200);
                animator.addUpdateListener(animation -> {
                    v1.setScaleX((Float) animation.getAnimatedValue());
                    v1.setScaleY((Float) animation.getAnimatedValue());
                });
                animator.start();
            }
        });
    }

    /**
     * Chooses the display from a two-character prefix that is then stripped. For example "e+ABC"
     * opens the QR screen with "ABC", "t+Hello" shows a text dialog reading "Hello", and "Hello"
     * with no prefix is shown whole. A null message throws NullPointerException at startsWith.
     */
    public static void showNotice(final Activity context, final String title, final String message) {
        if (message.startsWith("e+")) {
            showNoticeQrcode(context, title, message.substring(2));
        } else if (message.startsWith("t+")) {
            showNoticeText(context, title, message.substring(2));
        } else {
            showNoticeText(context, title, message);
        }
    }

    private static void showNoticeText(final Activity context, final String title, final String message) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a close button is offered, so the dialog is dismissed either here
                        // or by the back key.
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private static void showNoticeQrcode(final Activity context, final String title, final String message) {
        // The event carries the message first and the title second, in QrCodeEvent's argument
        // order, and is sticky so the QR screen can pick it up after it starts.
        Intent intent = new Intent(context, QrCodeActivity.class);
        context.startActivity(intent);
        EventBus.getDefault().postSticky(new QrCodeEvent(message, title));
    }

    public static void showBackPressNotice(final Activity context, final String title, final String message, String positiveButton, String negativeButton, DialogInterface.OnClickListener clickListener) {
        // Empty labels fall back to the defaults, while a null label throws NullPointerException
        // at equals. The title and message below are set only when they are non-empty.
        positiveButton = positiveButton.equals("") ? "确定" : positiveButton;
        negativeButton = negativeButton.equals("") ? "取消" : negativeButton;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setNegativeButton(negativeButton, (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton(positiveButton, clickListener);
        if (!title.equals("")) builder.setTitle(title);
        if (!message.equals("")) builder.setMessage(message);

        // The dialog must be shown before getButton is called, because AlertDialog creates its
        // buttons only when the dialog is built on show; earlier calls return null.
        final AlertDialog dialog = builder.show();

        Button negativeButtonView = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        //让取消按钮可获得焦点
        negativeButtonView.setFocusable(true);
        negativeButtonView.setFocusableInTouchMode(true);

        // Both buttons use the same swap: focus gives the text-focus background and color, and
        // losing focus clears the background and restores the normal color.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(context.getResources().getDrawable(R.drawable.bg_common_text_focus));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorTextFocus));
            } else {
                v.setBackground(null);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.colorTextNormal));
            }
        });

        negativeButtonView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                v.setBackground(context.getResources().getDrawable(R.drawable.bg_common_text_focus));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorTextFocus));
            } else {
                v.setBackground(null);
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.colorTextNormal));
            }
        });
        if (negativeButtonView != null) {
            // Focus starts on the cancel button, so the remote's confirm key dismisses the dialog
            // unless the user first moves focus to the positive button.
            negativeButtonView.requestFocus();
            negativeButtonView.setSelected(true);
        }
    }

    //判断网络
    public static boolean isNetworkConnected(Context context) {
        // Returns false for a null context or when there is no active network; otherwise it
        // reports whether that network is available, which is not the same as being connected.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    //判断是否连接WiFi网络
    public static boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up the Wi-Fi network entry whether or not it is the active network. A null
            // entry, as on hardware without Wi-Fi, gives false.
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWiFiNetworkInfo != null) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * Always hides the VIP-days text, then refreshes the Wi-Fi icon with the same test
     * configTopBar uses; it can be called again later to update the icon.
     */
    public static void getVipDay(final Activity activity) {
        TextView vip_day_text = activity.findViewById(R.id.vip_day_text);
        vip_day_text.setVisibility(View.GONE);
        ImageView connection_image = activity.findViewById(R.id.connection_image);
        boolean noWifi = !(UiNew.isNetworkConnected(activity) && UiNew.isWifiConnected(activity));
        if (noWifi) { //没有开启WiFi
            connection_image.setImageResource(R.mipmap.wifix);
        } else {
            connection_image.setImageResource(R.mipmap.wifi);
        }
    }

    public static void showAlert(Activity activity, String title, String content, String positiveButton, String negativeButton, DialogInterface.OnClickListener clickListener) {
        // Same label defaults and empty-string checks as showBackPressNotice, but builds the
        // dialog with MyAlert, whose cancel button only dismisses it.
        positiveButton = positiveButton.equals("") ? "确定" : positiveButton;
        negativeButton = negativeButton.equals("") ? "取消" : negativeButton;
        MyAlert.Builder myAlert = new MyAlert.Builder(activity).setNegativeButton(negativeButton, (dialog, which) -> {
            dialog.dismiss();
        }).setPositiveButton(positiveButton, clickListener);
        if (!title.equals("")) myAlert.setTitle(title);
        if (!content.equals("")) myAlert.setMessage(content);
        myAlert.create().show();
        // setFirstFocus is called only after the dialog has been created and shown.
        myAlert.setFirstFocus();
    }

}
