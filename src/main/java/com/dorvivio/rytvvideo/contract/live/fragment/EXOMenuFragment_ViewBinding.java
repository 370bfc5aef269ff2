/*
 * Looks up the two views an EXOMenuFragment needs under a given root view and stores them in the
 * fragment's fields; unbind clears those fields again.
 */
package com.dorvivio.rytvvideo.contract.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivio.rytvvideo.R;

public class EXOMenuFragment_ViewBinding implements Unbinder {
    private EXOMenuFragment target;

        public EXOMenuFragment_ViewBinding(EXOMenuFragment target, View source) {
                this.target = target;
            
                // Throws IllegalStateException naming the field if the view with this id is
                // missing or is of another type.
                target.tv_live_source = Utils.findRequiredViewAsType(source, R.id.tv_live_source, "field 'tv_live_source'", RecyclerView.class);
                target.tv_live_source_box = Utils.findRequiredViewAsType(source, R.id.tv_live_source_box, "field 'tv_live_source_box'", LinearLayout.class);
        }

        @Override
        public void unbind() {
                EXOMenuFragment target = this.target;
                // A second unbind finds target already null and throws, so each binding can be
                // released only once.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;
            
                target.tv_live_source = null;
                target.tv_live_source_box = null;
        }
}
