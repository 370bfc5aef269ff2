/*
 * Attaches MainActivity's title row and content pager views from the layout to its fields, and
 * clears them again on unbind.
 */
package com.dorvivio.rytvvideo.contract.home;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.leanback.widget.HorizontalGridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.ui.view.TabViewPager;

/**
 * Binds MainActivity's tab title row and content pager. A missing or mistyped id throws during
 * binding.
 */
public class MainActivity_ViewBinding implements Unbinder {
        private MainActivity target;

        @UiThread
        public MainActivity_ViewBinding(MainActivity target) {
                // Uses the window's decor view as the root in which the ids are searched.
                this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public MainActivity_ViewBinding(MainActivity target, View source) {
                this.target = target;

                // Throws if R.id.home_title is missing or is not a HorizontalGridView, naming the
                // field in the message.
                target.mHorizontalGridView = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'mHorizontalGridView'", HorizontalGridView.class);
                target.home_view_pager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'home_view_pager'", TabViewPager.class);
        }

        @Override
        public void unbind() {
                MainActivity target = this.target;
                // A second unbind throws instead of passing silently, because target is set to
                // null on the first call.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                // Nulling the fields drops the activity's references to views that are no longer
                // used.
                target.mHorizontalGridView = null;
                target.home_view_pager = null;
        }
}
