package com.mirino.h5game.banner.holder;

/**
 * 创建ViewHolder
 */
public interface HolderCreator<VH extends BannerHolder> {

    /**
     * 创建ViewHolder
     */
    VH createHolder();

}
