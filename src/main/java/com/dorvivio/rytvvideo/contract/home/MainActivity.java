/*
 * Builds the home screen of a TV app. On create it loads the channel list from the server and
 * turns each channel and its labels into VideoConfig.Video1 and Video2 arrays. From these it fills
 * a horizontal row of tab titles and a TabViewPager of content pages, and keeps the two in step:
 * selecting a title moves the pager through setCurrentItemPosition, and swiping a page moves the
 * row selection. Alongside this it stores hot search words, reads app settings that may show an
 * update popup or a home advert, and listens for package installs and removals. Static fields on
 * FFTVApplication act as shared state across instances; for example, onDestroy sets isReloading so
 * that a later onResume rebuilds the views.
 */
package com.dorvivio.rytvvideo.contract.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivio.rytvvideo.Const;
import com.dorvivio.rytvvideo.FFTVApplication;
import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.VideoConfig;
import com.dorvivio.rytvvideo.alarm.InstalledReceiver;
import com.dorvivio.rytvvideo.bean.BaseDataBean;
import com.dorvivio.rytvvideo.bean.CheckSettingBean;
import com.dorvivio.rytvvideo.bean.SearchRecommendBean;
import com.dorvivio.rytvvideo.bean.VideoChannelBean;
import com.dorvivio.rytvvideo.common.CommonUtils;
import com.dorvivio.rytvvideo.common.UiNew;
import com.dorvivio.rytvvideo.contract.BaseActivity;
import com.dorvivio.rytvvideo.contract.PermissionActivity;
import com.dorvivio.rytvvideo.contract.home.adapter.ContentViewPagerAdapter;
import com.dorvivio.rytvvideo.contract.home.presenter.HomeTitlePresenter;
import com.dorvivio.rytvvideo.contract.home.presenter.OneListRowPresenter;
import com.dorvivio.rytvvideo.contract.list.VideoScreenActivity;
import com.dorvivio.rytvvideo.contract.list.VideoScreenEvent;
import com.dorvivio.rytvvideo.model.video.Video;
import com.dorvivio.rytvvideo.model.video.ry.Advert;
import com.dorvivio.rytvvideo.model.video.ry.AppUpdate;
import com.dorvivio.rytvvideo.model.video.ry.Category;
import com.dorvivio.rytvvideo.model.video.ry.Recommend;
import com.dorvivio.rytvvideo.model.video.ry.RecommendSearch;
import com.dorvivio.rytvvideo.model.video.ry.VideoChannel;
import com.dorvivio.rytvvideo.network.RequestManager;
import com.dorvivio.rytvvideo.ui.dialog.HomeADAlert;
import com.dorvivio.rytvvideo.ui.dialog.UpAppPopWindow;
import com.dorvivio.rytvvideo.ui.dialog.WaitDialog;
import com.dorvivio.rytvvideo.ui.view.TabViewPager;
import com.dorvivio.rytvvideo.utils.DataUitls;
import com.dorvivio.rytvvideo.utils.ImageUtil;
import com.dorvivio.rytvvideo.utils.ShareUitls;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements OneListRowPresenter.OnCategoryClickListener, ViewTreeObserver.OnGlobalFocusChangeListener{

    /**
     * Row of tab titles, bound by ButterKnife.bind in onCreate; it is null until then.
     */
    @BindView(R.id.home_title)
    HorizontalGridView mHorizontalGridView;
    /**
     * Holds the tab title strings; refreshView replaces it with a new adapter on every call.
     */
    private ArrayObjectAdapter mArrayObjectAdapter;
    /**
     * Content pages, one per channel, kept in step with the title row.
     */
    @BindView(R.id.home_view_pager)
    TabViewPager home_view_pager;
    private ContentViewPagerAdapter mContentViewPagerAdapter;
    /**
     * Title that back presses return focus to; refreshView sets it from titleList at index
     * currentTab.
     */
    private TextView currentTabTitle;
    /**
     * When non-empty, refreshView focuses the entry at currentTab and a back press on a later tab
     * focuses entry 0.
     */
    private ArrayList<TextView> titleList = new ArrayList<TextView>();
    private HashSet<TextView> tabSet = new HashSet<>();

    /**
     * Index of both the shown page and the selected title. It is written by setCurrentItemPosition
     * and the pager listener, and read by OnCategoryClick to index video1s.
     */
    private int currentTab = 0;
    /**
     * One entry per channel, built in findChannel. refreshView reads its length, so it must be
     * assigned before refreshView runs.
     */
    private VideoConfig.Video1[] video1s;

    /**
     * Last selected title view; it is restyled as unselected the next time a page swipe moves the
     * selection.
     */
    private TextView mOldTitle;
    /**
     * Set by onPageSelected and cleared by the selection listener, so the manual restyling below
     * runs only for selection changes that follow a page change.
     */
    private boolean isSkipTabFromViewPager = false;

    /**
     * Runs whenever the selected title changes, whether from key presses, setSelectedPosition or
     * setSelectedPositionSmooth, and then moves the pager to the same position.
     */
    private final OnChildViewHolderSelectedListener onChildViewHolderSelectedListener = new OnChildViewHolderSelectedListener() {
        @Override
        public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
            super.onChildViewHolderSelected(parent, child, position, subposition);
            if (child != null){
                TextView itemTitle = child.itemView.findViewById(R.id.tv_main_title);
                // When the change came from the pager, the title may not have gained focus, so
                // onGlobalFocusChanged won't restyle it; the old title is dimmed and the new one
                // highlighted here instead.
                if (isSkipTabFromViewPager){
                    if (mOldTitle != null){
                        mOldTitle.setTextColor(getResources().getColor(R.color.colorTextNormal));
                        Paint paint = mOldTitle.getPaint();
                        if (paint != null){
                            paint.setFakeBoldText(false);
                            mOldTitle.invalidate();
                        }
                    }
                    itemTitle.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                    Paint paint = itemTitle.getPaint();
                    if (paint != null){
                        paint.setFakeBoldText(true);
                        itemTitle.invalidate();
                    }
                }
                // Updated on every non-null selection, even when no restyle happens, so it always
                // points at the latest selected title.
                mOldTitle = itemTitle;
            }
            // Cleared on every callback so the next key-driven change skips the manual restyle.
            isSkipTabFromViewPager = false;
            // Example: moving from title 1 to 2 sets currentTab to 2 and shows page 2. When
            // onPageSelected(2) follows, the position equals currentTab, so it does not select the
            // row again.
            setCurrentItemPosition(position);
        }
    };

    /**
     * Created before the permission check so that onDestroy can always dismiss it. It is shown
     * while the channel list loads and dismissed by the findChannel callbacks.
     */
    public WaitDialog waitDialog;
    /**
     * Created once in onStart and unregistered in onDestroy.
     */
    private InstalledReceiver installedReceiver;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set and bound before any view field is touched.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        waitDialog = new WaitDialog(this, 0);
        waitDialog.setCancleable(true);
        // On Android M and later, if permissions still need requesting, onCreate returns here and
        // skips screen sizing, view setup and all three requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (PermissionActivity.needRequestPermission(this)){
                return;
            }
        }
        waitDialog.showDailog();
        // Index 0 of the resolution array is the width and index 1 is the height; both are stored
        // globally for other screens.
        FFTVApplication.screenWidth = CommonUtils.getScreenResolutions(this)[0];
        FFTVApplication.screenHeight = CommonUtils.getScreenResolutions( this)[1];
        initView();
        UiNew.getVipDay(this);
        initBaseData();
        findChannel();
        // Cleared after the requests start so the onResume that follows does not rebuild the
        // views. The channel callback calls refreshView itself.
        FFTVApplication.isReloading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session that onPause closes.
        MobclickAgent.onResume(this);
        UiNew.getVipDay(this);
        // Rebuilds the views only when isReloading was left set, for instance by an earlier
        // instance's onDestroy.
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again after every return to the screen; this check keeps the receiver from
        // being registered twice.
        if (installedReceiver != null) return;
        installedReceiver = new InstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: data URI, and a filter without a matching data
        // scheme would not receive them.
        filter.addDataScheme("package");
        registerReceiver(installedReceiver, filter);
    }

    /**
     * Only the most recent thread is kept; each onResume starts a new one.
     */
    private Thread mFetchingThread;
    private void initData() {
        // The thread only checks the flag; refreshView posts its view work to the UI thread with
        // runOnUiThread.
        mFetchingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (FFTVApplication.isReloading) {
                    refreshView();
                    FFTVApplication.isReloading = false;
                }
            }
        });
        mFetchingThread.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The listeners added in refreshView are removed before the window goes away.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        mHorizontalGridView.removeOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
        super.onDestroy();
        // Tells the next onResume, in this or a new instance, to rebuild its views; reload1 is
        // reset alongside it.
        FFTVApplication.isReloading = true;
        FFTVApplication.reload1 = false;
        if (waitDialog != null){
            waitDialog.dismiss();
        }
        // Matches the registration in onStart; the null check covers the case where onStart never
        // ran.
        if (installedReceiver != null){
            unregisterReceiver(installedReceiver);
        }
    }

    private void initView() {
        UiNew.configTopBar(this);
        // Later raised to 6 when initViewPager sets the pager adapter.
        home_view_pager.setOffscreenPageLimit(2);
        initRecommand();
    }

    /**
     * Fetches hot search words and stores only the first tab's list, converted to Video objects
     * and then JSON, under the key "searchRecommend". On failure, or if any exception is thrown
     * (such as an empty tab list at get(0)), nothing is written and the stored value stays as it
     * was.
     */
    private void initRecommand() {
        RequestManager.getInstance().getHotWordRequest(new Callback<SearchRecommendBean>() {
            @Override
            public void onResponse(Call<SearchRecommendBean> call, Response<SearchRecommendBean> response) {
                try {
                    SearchRecommendBean searchRecommendBean = response.body();
                    if (searchRecommendBean != null && searchRecommendBean.getCode() == 0
                            && searchRecommendBean.getData() != null && searchRecommendBean.getData().getTab() != null) {
                        ArrayList<Video> videoList = DataUitls.getVideoList(searchRecommendBean.getData().getTab().get(0).getList());
                        String jsonString = DataUitls.arrayToJson(videoList);
                        ShareUitls.putRecommend(MainActivity.this, "searchRecommend", jsonString);
                    }
                } catch (Exception ignored) {
                }
            }
            @Override
            public void onFailure(Call<SearchRecommendBean> call, Throwable t) {
            }
        });
    }

    private void initBaseData() {
        // Reset before the request and again on success, so the mode is 0 whatever the response.
        FFTVApplication.VIP_MODE = 0;
        RequestManager.getInstance().getCheckSettingRequest(new Callback<CheckSettingBean>() {
            @Override
            public void onResponse(Call<CheckSettingBean> call, Response<CheckSettingBean> response) {
                try {
                    CheckSettingBean data = response.body();
                    BaseDataBean dataBean = new BaseDataBean();
                    if (data.getCode() == 0 && data.getData() != null){
                        AppUpdate appCheckData = data.getData();
                        AppUpdate.VersionUpdateBean version_update = appCheckData.getVersion_update();
                        // Copies the version, message, download URL and status of the update into
                        // a BaseDataBean that is stored globally.
                        dataBean.setHBbb(version_update.getVersion());
                        dataBean.setHBnr(version_update.getMsg());
                        dataBean.setHBxz(version_update.getUrl());
                        dataBean.setStatus(version_update.getStatus());
                        FFTVApplication.baseDataBean = dataBean;
                        FFTVApplication.VIP_MODE = 0;
                        FFTVApplication.wxkf = appCheckData.kf_url;

                        // The referer is overridden only when the server sends a non-empty value;
                        // otherwise the existing one is kept.
                        if (!TextUtils.isEmpty(appCheckData.getReferer())){
                            VideoConfig.REFERER_VALUE = appCheckData.getReferer();
                        }
                        if (appCheckData.getCache_time() > 0){
                            // Converts seconds to milliseconds, for example 300 becomes 300000.
                            // Zero or negative values keep the previous cacheTime.
                            FFTVApplication.cacheTime = appCheckData.getCache_time() * 1000;
                        }

                        // A non-zero status shows the update popup, 358 by 409 dp, and skips the
                        // home advert entirely; the advert appears only when status is 0.
                        if (dataBean.getStatus() != 0) {
                            int upWidth = ImageUtil.dp2px(MainActivity.this, 358);
                            int upHeight = ImageUtil.dp2px(MainActivity.this, 409);
                            UpAppPopWindow upAppPopWindow = new UpAppPopWindow(MainActivity.this, upWidth, upHeight, version_update,null);
                            upAppPopWindow.show();
                        } else {
                            if (appCheckData.getHomeadvert() != null) {
                                if (appCheckData.getHomeadvert().getHome() != null
                                && !TextUtils.isEmpty(appCheckData.getHomeadvert().getHome().getAd_image())) {
                                    Advert home = appCheckData.getHomeadvert().getHome();
                                    DisplayMetrics dm = new DisplayMetrics();
                                    // The advert dialog is sized to the full display in pixels.
                                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                                    int width = dm.widthPixels;
                                    int height = dm.heightPixels;
                                    String ad_image = home.getAd_image();
                                    // Display time falls back to 60 when the server sends 0 or
                                    // less; for example, 15 stays 15 and -1 becomes 60.
                                    int ad_time = home.getAd_time() > 0 ? home.getAd_time() : 60;
                                    alertAd = new HomeADAlert(MainActivity.this, width, height, ad_image, ad_time);
                                    alertAd.show();
                                }
                            }
                        } // if (dataBean.status != 0)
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
     * Holds the last home advert dialog shown by initBaseData.
     */
    private HomeADAlert alertAd;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 on Android O and later, the app installs the downloaded APK if it is
        // now allowed to install packages, and otherwise shows a toast saying that updating needs
        // the install-unknown-apps permission. Below O nothing happens.
        if (requestCode == 1){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageManager pm = getPackageManager();
                if (!pm.canRequestPackageInstalls()){
                    Toast.makeText(this, "更新应用需要允许安装未知应用的权限", Toast.LENGTH_LONG).show();
                }else{
                    installApp();
                }
            }
        }
    }

    /**
     * Opens the system installer on the APK at Const.EXTERNAL_FILE_UPDATE_APK_PATH.
     */
    private void installApp() {
        File apkFile = new File(Const.EXTERNAL_FILE_UPDATE_APK_PATH);  // 读取指定目录下的apk文件
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 设置标记
        Uri apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces the flags added above with only NEW_TASK; the URI grant flags are
            // added after it so they survive.
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // On Android N and later, file URIs cannot be passed to another app, so the file goes
            // through a FileProvider. The authority string must match the provider declared in the
            // manifest.
            apkUri = FileProvider.getUriForFile(this, "com.dorvivio.rytvvideo.fileprovider", apkFile);   // 包名.fileProvider，apk文件
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);    // 临时访问的权限
            installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            // Before N, a plain file URI is accepted.
            apkUri = Uri.fromFile(apkFile);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");    // 安装文件的类型
        startActivity(installIntent);
    }

    /**
     * Loads the channel list and builds one Video1 per channel, with one Video2 per label carrying
     * a query string made from that label's search pairs. The wait dialog is dismissed on every
     * response and on failure. A login-check error code shows the login error and builds nothing.
     * Any exception while building, such as a label with a null search list, is printed and
     * discards the whole list, so video1s is not assigned.
     */
    private void findChannel() {
        RequestManager.getInstance().getIndexData(new Callback<VideoChannelBean>() {
            @Override
            public void onResponse(Call<VideoChannelBean> call, Response<VideoChannelBean> response) {
                waitDialog.dismiss();
                VideoChannelBean data = response.body();
                // The dialog is already dismissed, so a null body just leaves the screen empty.
                if (data == null) return;
                if (data.getCode() == FFTVApplication.EC_LOGIN_CHECK_ERROR){
                    FFTVApplication.showLoginCheckError(MainActivity.this);
                }else{
                    try {
                        List<VideoConfig.Video1> list = new ArrayList<>();
                        if (data.getData() != null) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                VideoChannel videoChannel = data.getData().get(i);
                                // A channel without labels keeps this empty array.
                                VideoConfig.Video2[] value = new VideoConfig.Video2[0];
                                List<VideoConfig.Video2> value2List = new ArrayList<>();
                                if (videoChannel.getLabel() != null && !videoChannel.getLabel().isEmpty()) {
                                    for (int j = 0; j < videoChannel.getLabel().size(); j++) {
                                        Recommend recommend = videoChannel.getLabel().get(j);
                                        List<RecommendSearch> search = recommend.getSearch();
                                        String searchString = "";
                                        // Pairs are joined with a leading & that substring(1) then
                                        // removes. Example: pairs type=1 and year=2020 give
                                        // "&type=1&year=2020", which becomes "type=1&year=2020".
                                        // With no pairs the string stays "".
                                        if (search.size() > 0){
                                            for (RecommendSearch recommendSearch : search){
                                                searchString = searchString + "&" + recommendSearch.getField() + "=" + recommendSearch.getValue();
                                            }
                                            searchString = searchString.substring(1);
                                        }
                                        value2List.add(new VideoConfig.Video2(recommend.getTitle(), recommend.getTitle(), searchString));
                                    }
                                    value = value2List.toArray(new VideoConfig.Video2[value2List.size()]);
                                }
                                // Only the first channel passes true as the third argument,
                                // marking it as selected by default.
                                if (i == 0) {
                                    //默认选中状态
                                    list.add(new VideoConfig.Video1(videoChannel.getChannel_id(), videoChannel.getChannel_name(), true, true, value, videoChannel.getBanner(), videoChannel.getTags()));
                                } else {
                                    list.add(new VideoConfig.Video1(videoChannel.getChannel_id(), videoChannel.getChannel_name(), false, true, value, videoChannel.getBanner(), videoChannel.getTags()));
                                }
                            }
                        }
                        // With no data the array is empty and refreshView still runs, showing no
                        // tabs.
                        MainActivity.this.video1s = list.toArray(new VideoConfig.Video1[list.size()]);
                        refreshView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<VideoChannelBean> call, Throwable t) {
                waitDialog.dismiss();
            }
        });
    }

    private void refreshView(){
        // Runs on the UI thread because initData calls this method from a worker thread.
        runOnUiThread(() -> {
            mHorizontalGridView.setHorizontalSpacing(0);
            // A new adapter each time, so the row never keeps old titles from an earlier refresh.
            mArrayObjectAdapter = new ArrayObjectAdapter(new HomeTitlePresenter());
            ItemBridgeAdapter mItemBridgeAdapter = new ItemBridgeAdapter(mArrayObjectAdapter);
            mHorizontalGridView.setAdapter(mItemBridgeAdapter);
            mHorizontalGridView.requestFocus();
            // Turns off the zoom on focused titles; highlighting comes from the colour changes in
            // onGlobalFocusChanged and the selection listener instead.
            FocusHighlightHelper.setupBrowseItemFocusHighlight(mItemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_NONE, false);
            mHorizontalGridView.addOnChildViewHolderSelectedListener(onChildViewHolderSelectedListener);
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
            //设置标题
            List<String> list = new ArrayList<>();
            for (int i = 0; i < video1s.length; i++) {
                list.add(video1s[i].getTitle());
            }
            if (mArrayObjectAdapter != null) {
                mArrayObjectAdapter.addAll(0, list);
                if (list.size() > 0) {
                    if (mHorizontalGridView != null) {
                        // Selects the first title. Child 0 may not be laid out yet, in which case
                        // mOldTitle keeps its previous value.
                        mHorizontalGridView.setSelectedPositionSmooth(0);
                        View childAt = mHorizontalGridView.getChildAt(0);
                        if (childAt != null) {
                            mOldTitle = childAt.findViewById(R.id.tv_main_title);
                        }
                    }
                }
            }
            //初始化滑动栏
            initViewPager(video1s);
            // currentTab survives a refresh, so a rebuild goes back to the tab that was open; the
            // call below moves the pager to it.
            int currentItem = currentTab;
            if (titleList != null && titleList.size() > 0) {
                currentTabTitle = titleList.get(currentItem);
                titleList.get(currentItem).requestFocus();
            }
            setCurrentItemPosition(currentItem);
        });
    }

    /*标题获取焦点的时候文字变色*/
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Acts only when both views are non-null. The id checks come before each cast, so only
        // tv_main_title views are cast to TextView.
        if (newFocus != null && oldFocus != null){
            // Moving between titles: the new title turns white and bold, and the old one goes back
            // to the normal colour without bold.
            if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title){
                TextView newTab = (TextView) newFocus;
                newTab.setTextColor(getResources().getColor(R.color.colorWhite));
                Paint newPaint = newTab.getPaint();
                newPaint.setFakeBoldText(true);
                TextView oldTab = (TextView) oldFocus;
                oldTab.setTextColor(getResources().getColor(R.color.colorTextNormal));
                Paint oldPaint = oldTab.getPaint();
                oldPaint.setFakeBoldText(false);
            }else if (newFocus.getId() == R.id.tv_main_title && oldFocus.getId() != R.id.tv_main_title){
                TextView newTab = (TextView) newFocus;
                newTab.setTextColor(getResources().getColor(R.color.colorWhite));
                Paint newPaint = newTab.getPaint();
                newPaint.setFakeBoldText(true);
            }else if (newFocus.getId() != R.id.tv_main_title && oldFocus.getId() == R.id.tv_main_title){
                TextView oldTab = (TextView) oldFocus;
                oldTab.setTextColor(getResources().getColor(R.color.colorTextNormalFirst));
                Paint oldPaint = oldTab.getPaint();
                oldPaint.setFakeBoldText(true);
            }
        }
    }

    /**
     * Creates a new page adapter for the given channels and adds a page-change listener to the
     * pager. Each call adds another listener to the same pager.
     */
    private void initViewPager(VideoConfig.Video1[] videoList) {
        mContentViewPagerAdapter = new ContentViewPagerAdapter(getSupportFragmentManager());
        mContentViewPagerAdapter.setData(videoList);
        home_view_pager.setAdapter(mContentViewPagerAdapter);
        home_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Set before the comparison so the selection listener restyles titles for this
                // page change.
                isSkipTabFromViewPager = true;
                // The row is moved only when the page differs from currentTab; this stops the
                // row-to-pager sync from looping back.
                if (position != currentTab){
                    currentTab = position;
                    mHorizontalGridView.setSelectedPosition(currentTab);
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps up to 6 pages on each side of the current one alive.
        home_view_pager.setOffscreenPageLimit(6);
    }

    private void setCurrentItemPosition(int item) {
        // currentTab is updated only when the pager exists.
        if (home_view_pager != null) {
            currentTab = item;
            home_view_pager.setCurrentItem(item);
        }
    }

    /*类型筛选*/
    @Override
    public void OnCategoryClick(Category category) {
        // The sticky event is kept by EventBus, so VideoScreenActivity can receive the current
        // channel title and category name even though it subscribes after the post.
        Intent intent = new Intent(this, VideoScreenActivity.class);
        startActivity(intent);
        EventBus.getDefault().postSticky(new VideoScreenEvent(video1s[currentTab].getTitle(), category.getName()));
    }

    /*返回键按压*/
    @Override
    public void onBackPressed() {
        // Without pages, a back press asks to exit. On any tab, scrolled content is first scrolled
        // to top and focus returns to the current title. On tab 0 at the top, the exit dialog
        // appears. On a later tab at the top, focus jumps to the first title, or the exit dialog
        // appears if titleList is empty.
        if (mContentViewPagerAdapter != null) {
            if (currentTab == 0){
                if (mContentViewPagerAdapter.isScrollable(currentTab)) {
                    mContentViewPagerAdapter.scrollToTop(currentTab);
                    if (currentTabTitle != null) {
                        currentTabTitle.requestFocus();
                    }
                }else{
                    //点击返回按钮首页占焦且在顶部时，弹出确认对话框
                    UiNew.showBackPressNotice(this, "是否确认退出？", "", "", "", (dialogBack, which) -> finish());
                }
            }else {
                if (mContentViewPagerAdapter.isScrollable(currentTab)) {
                    mContentViewPagerAdapter.scrollToTop(currentTab);
                    if (currentTabTitle != null) {
                        currentTabTitle.requestFocus();
                    }
                }else{
                    if (titleList != null && titleList.size() > 0){
                        titleList.get(0).requestFocus();
                    }else{
                        UiNew.showBackPressNotice(this, "是否确认退出？", "", "", "", (dialogBack, which) -> finish());
                    }
                }
            }
        } else {
            UiNew.showBackPressNotice(this, "是否确认退出？", "", "", "", (dialogBack, which) -> finish());
        }
    }

    /**
     * Shows a custom exit dialog 244 dp wide. Focused buttons swap their background image; cancel
     * dismisses the dialog, and sure dismisses it and finishes the activity.
     */
    public void showBackAlertWarning(){
        View view = LayoutInflater.from(this).inflate(R.layout.alert_back, null);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        Button cancel = view.findViewById(R.id.cancel);
        Button sure = view.findViewById(R.id.sure);

        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(view);
        builder.show();
        // The width is set after show() so that it applies to the window actually on screen.
        WindowManager.LayoutParams params = builder.getWindow().getAttributes();
        params.width = ImageUtil.dp2px(this, 244);
        builder.getWindow().setAttributes(params);
        // An empty drawable replaces the default window background so only the inflated layout is
        // drawn.
        builder.getWindow().setBackgroundDrawable(new BitmapDrawable());
        cancel.setFocusable(true);
        cancel.setFocusableInTouchMode(true);
        cancel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    view.setBackgroundResource(R.mipmap.hxlkbtn);
                }else{
                    view.setBackgroundResource(R.mipmap.jxgkbtn);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        sure.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus){
                    view.setBackgroundResource(R.mipmap.hxlkbtn);
                }else{
                    view.setBackgroundResource(R.mipmap.jxgkbtn);
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                finish();
            }
        });
        // Focus is given to cancel 100 ms later, after the dialog has laid out, so the default
        // choice is to stay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cancel != null){
                    cancel.setSelected(true);
                    cancel.requestFocus();
                }
            }
        }, 100);
    }
}
