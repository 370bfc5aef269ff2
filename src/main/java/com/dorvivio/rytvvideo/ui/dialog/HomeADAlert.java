/*
 * Shows a full-screen image ad loaded by Glide; the user cannot cancel it, but it can close itself
 * after a countdown. show refuses to open without an image URL. When adTimes is positive, show
 * starts a java.util.Timer that ticks once a second and rewrites the countdown title on the UI
 * thread, until hideAlert stops the timer and dismisses. With adTimes zero or below no timer runs,
 * so only an outside hideAlert call closes it.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dorvivio.rytvvideo.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示广告
 */

public class HomeADAlert extends AlertDialog {
    Activity activity;
    View binding;
    public ImageView adImg;
    public TextView adTitle;
    private int width;
    private int height;
    private String imgurl;
    /**
     * Seconds left in the countdown; the timer thread decrements it and reads it for the title
     * text.
     */
    private int adTimes;
    protected Timer adTimer;
    private TimerTask adTask;
    private View loadingLayout;
    public HomeADAlert(Activity activity, int width, int height, String imgurl,int adTimes) {
        super(activity, R.style.DialogScaleStyle);
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.imgurl=imgurl;
        this.adTimes=adTimes;
    }

    @Override
    public void show() {
        // An empty URL means there is nothing to show, so the dialog is not opened and no timer
        // starts.
        if (TextUtils.isEmpty(imgurl)){
            return;
        }
        if (adTimes>0){
            startTimes();
        }
        super.show();
    }
    public void hideAlert(){
        stopTimes();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LayoutInflater.from(activity).inflate(R.layout.alert_home_ad, null, false);
        setContentView(binding);
        initView();
    }


    @Override
    protected void onStart() {
        super.onStart();
        if(getWindow()!= null){
            // Re-applied on every start so that the status and navigation bars stay hidden and the
            // layout extends under them.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public void initView() {
        adTitle=  binding.findViewById(R.id.ad_title);
        adImg=  binding.findViewById(R.id.ad_img);
        loadingLayout= binding.findViewById(R.id.loading_layout);
        // The loading view stays visible until Glide reports success or failure. Returning false
        // from both callbacks lets Glide carry on with its normal handling of the target.
        if (loadingLayout!= null){
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(imgurl)){
            Glide.with(activity).load(imgurl).apply(new RequestOptions().transform(new CenterCrop())).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (loadingLayout!= null){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    return false;
                }
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (loadingLayout!= null){
                        loadingLayout.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(adImg);
        }else if (loadingLayout!= null){
            loadingLayout.setVisibility(View.GONE);
        }
        // Sets the first countdown text; the timer rewrites it each second.
        if (adTimes>0){
            adTitle.setText(activity.getResources().getString(R.string.adtime)+" "+adTimes);
        }

        // A transparent background, match-parent size and the layout flags make the ad cover the
        // whole screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        getWindow().setAttributes(params);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The back key and outside touches are ignored, so the dialog closes only through
        // stopTimes.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void startTimes() {
        try {
            if (adTimer == null){
                adTimer = new Timer();
            }
            // A new task is built on each call, while an existing Timer is reused.
            adTask= new TimerTask() {
                @Override
                public void run() {
                    // Runs at once and then every 1000 ms. With adTimes 3, the ticks at 0 and 1000
                    // ms bring it down to 2 and then 1, and the tick at 2000 ms sees 1 and closes
                    // the dialog.
                    if (adTimes == 1) {
                        hideAlert();
                    } else {
                        if(activity!=null && !activity.isFinishing()){
                            // The title update is posted to the UI thread because a TimerTask runs
                            // on the timer's own thread; it is skipped once the activity is
                            // finishing.
                            activity.runOnUiThread(() -> adTitle.setText(activity.getResources().getString(R.string.adtime)+" "+adTimes));
                        }
                        adTimes--;
                    }
                }
            };
            adTimer.schedule(adTask,0,1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void stopTimes(){
        if (adTimer != null) {
            // A cancelled Timer cannot schedule again, so the field is set to null and startTimes
            // will build a new one.
            adTimer.cancel();
            adTimer = null;
        }
        if (adTask != null) {
            adTask.cancel();
            adTask = null;
        }
        // Dismisses even when no timer was running.
        dismiss();
    }

}
