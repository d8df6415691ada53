/*
 * Binds HtmlGameItem entries into the horizontal-slide layout, showing the name and a 96 by 96
 * icon, and registers the play button for child clicks.
 */
package com.mirino.h5game.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mirino.h5game.R;
import com.mirino.h5game.bean.HtmlGameItem;
import com.mirino.h5game.image.ImageLoader;

public class HorizontalSlideAdapter extends BaseQuickAdapter<HtmlGameItem, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HtmlGameItem item) {
        bindItem(helper, item);
    }

    public HorizontalSlideAdapter() {
        // Passing null data starts the adapter with an empty list until data is set.
        super(R.layout.item_html_game_horizontal_slide, null);
    }

    protected void bindItem(BaseViewHolder helper, HtmlGameItem item) {
        helper.setText(R.id.item_tv_html_game_h_name, item.getName());
        SimpleDraweeView icon = helper.getView(R.id.item_drawee_html_game_h_icon);
        ImageLoader.loadImageResized(icon, item.getIcon(), 96, 96);
        // The host handles play taps through the item-child click listener, not in this adapter.
        helper.addOnClickListener(R.id.item_btn_html_game_h_play);
    }
}
