package com.dorvivio.rytvvideo.contract;

import androidx.fragment.app.FragmentActivity;

/**
 * 页面基类
 */
public class BaseActivity extends FragmentActivity {
}
