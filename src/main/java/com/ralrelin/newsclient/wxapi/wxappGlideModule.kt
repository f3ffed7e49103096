package com.ralrelin.newsclient.wxapi

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

// 在app模块或单独创建对应module下创建自定义AppGlideModule
@GlideModule
class wxappGlideModule : AppGlideModule()
