/*
 * Wires an AccountActivity's login screen, which has three panels for device, mobile and email
 * login, each with a box, image, text, content layout, number or input fields, a QR image and a
 * loading layout, plus one shared toast text. Every view is looked up by id under a root view and
 * stored in the activity's field, and five of them also get click listeners that call the
 * activity's handler methods. The clickable views are also kept in this object so unbind can
 * remove their listeners after the activity's fields are nulled. Binding must follow
 * setContentView, and unbind may run only once.
 */
package com.dorvivio.rytvvideo.contract.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivio.rytvvideo.R;

public class AccountActivity_ViewBinding implements Unbinder {
        /**
         * Null after unbind, which is how a repeated unbind is detected.
         */
        private AccountActivity target;

        /**
         * References to the five clickable views, kept only so unbind can clear their listeners;
         * by then the activity's own fields are already null and cannot be used for that.
         */
        private View deviceLoginView;
        private View mobileEyeView;
        private View mobileLoginView;
        private View emailSendTextView;
        private View emailLoginView;

        @UiThread
        public AccountActivity_ViewBinding(AccountActivity target) {
                // Uses the window's decor view as the root, so ids are searched across the whole
                // window's view hierarchy.
                this(target, target.getWindow().getDecorView());
        }

        @UiThread
        public AccountActivity_ViewBinding(final AccountActivity target, View source) {
                this.target = target;

                // Reused for each clickable view: found as a plain View, cast to the field's type,
                // remembered, and given a listener.
                View view;
                // Each lookup throws IllegalStateException naming the field when the id is absent
                // from the layout or the view has another type, so a layout edit that drops or
                // retypes a view fails here at binding time.
                target.device_box = Utils.findRequiredViewAsType(source, R.id.device_box, "field 'device_box'", RelativeLayout.class);
                target.device_img = Utils.findRequiredViewAsType(source, R.id.device_img, "field 'device_img'", ImageView.class);
                target.device_text = Utils.findRequiredViewAsType(source, R.id.device_text, "field 'device_text'", TextView.class);
                target.device_content = Utils.findRequiredViewAsType(source, R.id.device_content, "field 'device_content'", LinearLayout.class);
                target.device_no = Utils.findRequiredViewAsType(source, R.id.device_no, "field 'device_no'", TextView.class);
                view = Utils.findRequiredView(source, R.id.device_login, "field 'device_login' and method 'onUUIDLoginClick'");
                target.device_login = Utils.castView(view, R.id.device_login, "field 'device_login'", Button.class);
                deviceLoginView = view;
                // The debouncing listener ignores a repeat click that arrives before the main
                // thread re-enables clicks, so a quick double press on the button calls
                // onUUIDLoginClick only once.
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onUUIDLoginClick();
                        }
                });
                target.device_qrcode = Utils.findRequiredViewAsType(source, R.id.device_qrcode, "field 'device_qrcode'", ImageView.class);
                target.device_loading = Utils.findRequiredViewAsType(source, R.id.device_loading, "field 'device_loading'", LinearLayout.class);
                target.mobile_box = Utils.findRequiredViewAsType(source, R.id.mobile_box, "field 'mobile_box'", RelativeLayout.class);
                target.mobile_img = Utils.findRequiredViewAsType(source, R.id.mobile_img, "field 'mobile_img'", ImageView.class);
                target.mobile_text = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobile_text'", TextView.class);
                target.mobile_content = Utils.findRequiredViewAsType(source, R.id.mobile_content, "field 'mobile_content'", LinearLayout.class);
                target.mobile_title = Utils.findRequiredViewAsType(source, R.id.mobile_title, "field 'mobile_title'", EditText.class);
                // The mobile panel has two input fields and an eye button; the eye's listener
                // below only forwards the click to onMobileEye.
                target.mobile_no = Utils.findRequiredViewAsType(source, R.id.mobile_no, "field 'mobile_no'", EditText.class);
                view = Utils.findRequiredView(source, R.id.mobile_eye, "field 'mobile_eye' and method 'onMobileEye'");
                target.mobile_eye = Utils.castView(view, R.id.mobile_eye, "field 'mobile_eye'", ImageView.class);
                mobileEyeView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onMobileEye();
                        }
                });
                // mobile_login calls onLoginClick, a name with no mobile prefix; renaming the
                // method on either side requires changing this call.
                view = Utils.findRequiredView(source, R.id.mobile_login, "field 'mobile_login' and method 'onLoginClick'");
                target.mobile_login = Utils.castView(view, R.id.mobile_login, "field 'mobile_login'", Button.class);
                mobileLoginView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onLoginClick();
                        }
                });
                target.mobile_qrcode = Utils.findRequiredViewAsType(source, R.id.mobile_qrcode, "field 'mobile_qrcode'", ImageView.class);
                target.mobile_loading = Utils.findRequiredViewAsType(source, R.id.mobile_loading, "field 'mobile_loading'", LinearLayout.class);
                target.email_box = Utils.findRequiredViewAsType(source, R.id.email_box, "field 'email_box'", RelativeLayout.class);
                target.email_img = Utils.findRequiredViewAsType(source, R.id.email_img, "field 'email_img'", ImageView.class);
                target.email_text = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'email_text'", TextView.class);
                target.email_content = Utils.findRequiredViewAsType(source, R.id.email_content, "field 'email_content'", LinearLayout.class);
                target.email_title = Utils.findRequiredViewAsType(source, R.id.email_title, "field 'email_title'", EditText.class);
                target.email_no = Utils.findRequiredViewAsType(source, R.id.email_no, "field 'email_no'", EditText.class);
                // The email panel's send text is a clickable TextView wired to getEmailCode,
                // separate from the login button that follows.
                view = Utils.findRequiredView(source, R.id.email_send_text, "field 'email_send_text' and method 'getEmailCode'");
                target.email_send_text = Utils.castView(view, R.id.email_send_text, "field 'email_send_text'", TextView.class);
                emailSendTextView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.getEmailCode();
                        }
                });
                view = Utils.findRequiredView(source, R.id.email_login, "field 'email_login' and method 'onEmailLoginClick'");
                target.email_login = Utils.castView(view, R.id.email_login, "field 'email_login'", Button.class);
                emailLoginView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View p0) {
                                target.onEmailLoginClick();
                        }
                });
                target.email_qrcode = Utils.findRequiredViewAsType(source, R.id.email_qrcode, "field 'email_qrcode'", ImageView.class);
                target.email_loading = Utils.findRequiredViewAsType(source, R.id.email_loading, "field 'email_loading'", LinearLayout.class);
                // The toast text is shared by all three panels and gets no listener.
                target.login_toast = Utils.findRequiredViewAsType(source, R.id.login_toast, "field 'login_toast'", TextView.class);
        }

        @Override
        public void unbind() {
                AccountActivity target = this.target;
                // Clearing target before the fields means a second call throws instead of nulling
                // the fields twice.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                this.target = null;

                // Every bound field is nulled so the activity keeps no view references after
                // unbind.
                target.device_box = null;
                target.device_img = null;
                target.device_text = null;
                target.device_content = null;
                target.device_no = null;
                target.device_login = null;
                target.device_qrcode = null;
                target.device_loading = null;
                target.mobile_box = null;
                target.mobile_img = null;
                target.mobile_text = null;
                target.mobile_content = null;
                target.mobile_title = null;
                target.mobile_no = null;
                target.mobile_eye = null;
                target.mobile_login = null;
                target.mobile_qrcode = null;
                target.mobile_loading = null;
                target.email_box = null;
                target.email_img = null;
                target.email_text = null;
                target.email_content = null;
                target.email_title = null;
                target.email_no = null;
                target.email_send_text = null;
                target.email_login = null;
                target.email_qrcode = null;
                target.email_loading = null;
                target.login_toast = null;

                // Listeners are removed through the saved views because the activity's fields are
                // already null; each saved reference is then dropped as well.
                deviceLoginView.setOnClickListener(null);
                deviceLoginView = null;
                mobileEyeView.setOnClickListener(null);
                mobileEyeView = null;
                mobileLoginView.setOnClickListener(null);
                mobileLoginView = null;
                emailSendTextView.setOnClickListener(null);
                emailSendTextView = null;
                emailLoginView.setOnClickListener(null);
                emailLoginView = null;
        }
}
