/*
 * Binds the three views a HelpCenterActivity uses, found by id under a root view, into its fields;
 * unbind nulls them again.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivio.rytvvideo.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
        private HelpCenterActivity target;

        @UiThread
        public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
                // The decor view covers the whole window, so binding has to follow setContentView
                // for the ids to be found.
                this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
                this.target = target;

                // A missing id or a view of another class makes these lookups throw
                // IllegalStateException naming the field.
                target.option_help = Utils.findRequiredViewAsType(source, R.id.option_help, "field 'option_help'", LinearLayout.class);
                target.option_online_problem = Utils.findRequiredViewAsType(source, R.id.option_online_problem, "field 'option_online_problem'", TextView.class);
                target.help_qr_code = Utils.findRequiredViewAsType(source, R.id.help_qr_code, "field 'help_qr_code'", ImageView.class);
        }

        @Override
        public void unbind() {
                HelpCenterActivity target = this.target;
                // Because target is cleared first, a second unbind throws instead of silently
                // repeating.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                target.option_help = null;
                target.option_online_problem = null;
                target.help_qr_code = null;
        }
}
