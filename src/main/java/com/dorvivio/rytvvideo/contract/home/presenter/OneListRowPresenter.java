/*
 * Renders a ListRow as a header title above a horizontal grid of its items. Category items get a
 * click handler that reports to the listener, and other items get none.
 */
package com.dorvivio.rytvvideo.contract.home.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.model.video.ry.Category;

/**
 * 一行横向列表：行标题加一排条目；分类条目点击时回调 OnCategoryClick
 */
public class OneListRowPresenter extends Presenter {
    /**
     * May be null, in which case no item is clickable.
     */
    private final OnCategoryClickListener listener;

    public OneListRowPresenter(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryClickListener {
        void OnCategoryClick(Category category);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_one_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Each item bound here must be a ListRow, or the cast throws.
        ListRow row = (ListRow) item;
        TextView title = viewHolder.view.findViewById(R.id.row_title);
        title.setText(row.getHeaderItem().getName());
        HorizontalGridView grid = viewHolder.view.findViewById(R.id.row_grid);
        // A new bridge adapter wraps the row's adapter on every bind, so the items' own presenters
        // render them.
        grid.setAdapter(new ItemBridgeAdapter(row.getAdapter()) {
            @Override
            protected void onBind(ViewHolder holder) {
                final Object entry = holder.getItem();
                // Setting null for non-category items removes any handler left on a recycled view
                // by an earlier category item.
                holder.itemView.setOnClickListener(entry instanceof Category && listener != null
                        ? (View.OnClickListener) v -> listener.OnCategoryClick((Category) entry) : null);
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
