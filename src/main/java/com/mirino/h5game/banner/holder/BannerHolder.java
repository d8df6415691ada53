package com.mirino.h5game.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播ViewHolder接口
 */
public interface BannerHolder<T> {

    /**
     * 创建轮播view
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void updateUI(Context context, int position, T data);

}
