package com.dorvivio.rytvvideo.common;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 生成 GlideApp
 */
@GlideModule
public final class RyGlideModule extends AppGlideModule {
}
