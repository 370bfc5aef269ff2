/*
 * Finds the seven views a FeedBackActivity uses under a root view and assigns them to its fields;
 * unbind clears them and can run only once.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivio.rytvvideo.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
        private FeedBackActivity target;

        @UiThread
        public FeedBackActivity_ViewBinding(FeedBackActivity target) {
                // Searches from the window's decor view, so setContentView must already have run
                // or the lookups throw.
                this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
                this.target = target;

                // Throws IllegalStateException naming the field when an id is missing or the view
                // has a different type.
                target.feed_back_id = Utils.findRequiredViewAsType(source, R.id.feed_back_id, "field 'feed_back_id'", TextView.class);
                target.feed_back_ip = Utils.findRequiredViewAsType(source, R.id.feed_back_ip, "field 'feed_back_ip'", TextView.class);
                target.feed_back_mac = Utils.findRequiredViewAsType(source, R.id.feed_back_mac, "field 'feed_back_mac'", TextView.class);
                target.feed_back_Ver = Utils.findRequiredViewAsType(source, R.id.feed_back_Ver, "field 'feed_back_Ver'", TextView.class);
                target.feed_back_time = Utils.findRequiredViewAsType(source, R.id.feed_back_time, "field 'feed_back_time'", TextView.class);
                // body is looked up as a plain View, matching the field's declared type, so any
                // view class with this id is accepted.
                target.body = Utils.findRequiredView(source, R.id.body, "field 'body'");
                target.feed_qr_code = Utils.findRequiredViewAsType(source, R.id.feed_qr_code, "field 'feed_qr_code'", ImageView.class);
        }

        @Override
        public void unbind() {
                FeedBackActivity target = this.target;
                // target is cleared before the fields so that a second unbind throws
                // IllegalStateException rather than running again.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                target.feed_back_id = null;
                target.feed_back_ip = null;
                target.feed_back_mac = null;
                target.feed_back_Ver = null;
                target.feed_back_time = null;
                target.body = null;
                target.feed_qr_code = null;
        }
}
