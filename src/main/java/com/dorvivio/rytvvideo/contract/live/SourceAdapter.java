/*
 * Shows live-stream sources as text rows in a RecyclerView, highlighting the row at sourcePosition
 * and reporting each click as a pair of menu index and row index. The owner swaps the list with
 * setData and then calls refresh, because setData alone does not redraw. It sets menu_position
 * before any click so the callback carries the right menu. It moves the highlight with
 * setSourcePosition, which redraws at once.
 */
package com.dorvivio.rytvvideo.contract.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.bean.TvLiveNewBean;
import com.dorvivio.rytvvideo.common.UiNew;

import java.util.List;

/**
 * 直播源列表：当前源高亮，点击回调所在菜单与源的位置
 */
public class SourceAdapter extends RecyclerView.Adapter<SourceAdapter.SourceHolder> {
    private final Context context;
    private List<TvLiveNewBean.DataBean.SubBean.ResourceList> data;
    private final OnSourceClickListener listener;
    /**
     * Passed back unchanged in every click callback, so it must be set to the menu whose sources
     * are currently shown.
     */
    private int menu_position;
    /**
     * Row index drawn as selected; a value outside the list highlights nothing.
     */
    private int sourcePosition;

    public interface OnSourceClickListener {
        void onSourceClick(int menuPosition, int sourcePosition);
    }

    public SourceAdapter(Context context, List<TvLiveNewBean.DataBean.SubBean.ResourceList> data, OnSourceClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Only replaces the reference; the list is not redrawn until refresh or setSourcePosition is
     * called.
     */
    public void setData(List<TvLiveNewBean.DataBean.SubBean.ResourceList> data) {
        this.data = data;
    }

    public void setMenu_position(int menu_position) {
        this.menu_position = menu_position;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SourceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SourceHolder(LayoutInflater.from(context).inflate(R.layout.item_source, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SourceHolder holder, int position) {
        TextView name = (TextView) holder.itemView;
        name.setText(data.get(position).getName());
        // Selected state and text color both follow sourcePosition, so a redraw is needed whenever
        // it changes.
        name.setSelected(position == sourcePosition);
        name.setTextColor(context.getResources().getColor(position == sourcePosition ? R.color.colorTextFocus : R.color.colorTextNormal));
        UiNew.setViewFocusScaleAnimator(name, null);
        // The row position is read at click time rather than captured from the bind argument, so
        // it stays correct if rows move without a rebind.
        name.setOnClickListener(v -> listener.onSourceClick(menu_position, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    static class SourceHolder extends RecyclerView.ViewHolder {
        SourceHolder(View itemView) {
            super(itemView);
        }
    }
}
