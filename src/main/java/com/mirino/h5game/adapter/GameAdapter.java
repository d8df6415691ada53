/*
 * Binds HtmlGameItem rows into the default game layout: icon, name, description and a play button
 * whose clicks go to the adapter's child-click listener.
 */
package com.mirino.h5game.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.R;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.image.ImageLoader;

public class GameAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HtmlGameItem item) {
        bindItem(helper, item);
    }

    public GameAdapter() {
        super(R.layout.item_html_game_default);
    }

    protected void bindItem(BaseViewHolder helper, HtmlGameItem item) {
        SimpleDraweeView icon = helper.getView(R.id.item_drawee_html_game_icon);
        // Resizing to 96 by 96 pixels decodes a small bitmap instead of the full-size image.
        ImageLoader.loadImageResized(icon, item.getIcon(), 96, 96);
        helper.setText(R.id.item_tv_html_game_name, item.getName());
        // The intro is shown when present; an empty or null intro falls back to the game type.
        helper.setText(R.id.item_tv_html_game_desc,
                TextUtils.isEmpty(item.getIntro()) ? item.getType() : item.getIntro());
        helper.addOnClickListener(R.id.item_btn_html_game_play);
    }
}
