/*
 * Renders a single title text for a row item. A Category shows its name, and anything else shows
 * its String.valueOf form.
 */
package com.dorvivio.rytvvideo.contract.home.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.model.video.ry.Category;

/**
 * 标题项：频道标题、分类名或视频标题
 */
public class HomeTitlePresenter extends Presenter {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        TextView title = viewHolder.view.findViewById(R.id.tv_main_title);
        // For example, a String title shows as itself, a Category shows getName(), and null shows
        // as "null".
        title.setText(item instanceof Category ? ((Category) item).getName() : String.valueOf(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
