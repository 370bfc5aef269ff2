/*
 * Builds a small, fixed-size confirm dialog from a title or message and up to two buttons. The
 * Builder setters only store text, listeners and the show-cancel choice. create then inflates
 * my_alert, fills the single text view, and shows, hides and wires each button from what was
 * stored. setFirstFocus and setSureFocus act on the buttons found by the latest create, so they
 * must be called after it.
 */
package com.dorvivio.rytvvideo.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorvivio.rytvvideo.R;
import com.dorvivio.rytvvideo.utils.ImageUtil;

/**
 * 弹框组件
 */

public class MyAlert extends Dialog {

	public MyAlert(Context context) {
		super(context);
	}

	public MyAlert(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * A fluent builder: each setter returns the same instance, and no view is touched until create
	 * runs.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private Button sureBtn,cancelBtn;
		/**
		 * Defaults to true, but the cancel button still needs negative text to appear.
		 */
		private boolean isShowCancel=true;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			// Resource text is read through the context and cast to String.
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 显示取消按钮
		 * @param isShow  true 显示   false 不显示
		 * create 前调用
		 */
		public Builder showNegativeButton(boolean isShow) {
			// Only create reads this value, so calling it afterwards does not change a dialog
			// already built.
			this.isShowCancel= isShow;
			return this;
		}
		
		public MyAlert create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Uses the CustomDialog theme; the content is added below and the window is sized to
			// 400 by 200 dp, converted to pixels.
			final MyAlert dialog = new MyAlert(context, R.style.CustomDialog);
			
			View layout = inflater.inflate(R.layout.my_alert, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			TextView title_tv = layout.findViewById(R.id.title);
			sureBtn=  layout.findViewById(R.id.sure0);
			cancelBtn= layout.findViewById(R.id.cancel0);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams windowParams = window.getAttributes();
			windowParams.width = ImageUtil.dp2px(context,400);
			windowParams.height = ImageUtil.dp2px(context,200);
			window.setAttributes(windowParams);
			
			// Title and message share one text view. A non-empty title is shown; otherwise the
			// message is shown, and if both are empty the layout's own text stays.
			if (!TextUtils.isEmpty(title)) {
				title_tv.setText(title);
			}else if (!TextUtils.isEmpty(message)) {
				title_tv.setText(message);
			}
			// Null text hides the confirm button. With text but no listener, the button is shown
			// but has no focus styling and no click handler.
			if (positiveButtonText!= null) {	//点击确认按钮
				sureBtn.setText(positiveButtonText);
				if (positiveButtonClickListener!= null) {
					// Focus swaps the text colour and background between the focused style and the
					// normal style.
					sureBtn.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                        if (hasFocus) {
							sureBtn.setTextColor(context.getResources().getColor(R.color.colorTextFocusNew));
							sureBtn.setBackgroundResource(R.drawable.bg_btn_focus_corner25);
						}else {
							sureBtn.setTextColor(context.getResources().getColor(R.color.colorTextFocus));
							sureBtn.setBackgroundResource(R.drawable.bg_btn_my_alert);
						}
					});
					sureBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The click only forwards the dialog and BUTTON_POSITIVE to the
							// caller's listener; nothing here dismisses the dialog, so the
							// listener must do it.
							positiveButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
				}
			}else {
				sureBtn.setVisibility(View.GONE);
			}
			
			// Cancel is shown only when showNegativeButton left isShowCancel true and negative
			// text was set; otherwise it is hidden.
			if (isShowCancel&& negativeButtonText!= null) {		//点击取消按钮
				cancelBtn.setText(negativeButtonText);
				if (negativeButtonClickListener!= null) {
					cancelBtn.setOnFocusChangeListener((View v, boolean hasFocus) -> {
                        if (hasFocus) {
							cancelBtn.setTextColor(context.getResources().getColor(R.color.colorTextFocusNew));
							cancelBtn.setBackgroundResource(R.drawable.bg_btn_focus_corner25);
						}else {
							cancelBtn.setTextColor(context.getResources().getColor(R.color.colorTextFocus));
							cancelBtn.setBackgroundResource(R.drawable.bg_btn_my_alert);
						}
					});
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Works like confirm: the click is forwarded with BUTTON_NEGATIVE and
							// the dialog is not dismissed automatically.
							negativeButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
				}
			}else {
				cancelBtn.setVisibility(View.GONE);
			}
			
			dialog.setContentView(layout);
			return dialog;
		}
		/**
		 * Gives first focus to the cancel button and marks it selected; cancelBtn stays null until
		 * create has run.
		 */
		public void setFirstFocus(){
			cancelBtn.setFocusable(true);
			cancelBtn.setFocusableInTouchMode(true);
			 if (cancelBtn != null) {
				 cancelBtn.requestFocus();
				 cancelBtn.setSelected(true);
			 }
		}
		/**
		 * Does the same for the confirm button, for dialogs where confirming should be the default
		 * choice.
		 */
		public void setSureFocus(){
			sureBtn.setFocusable(true);
			sureBtn.setFocusableInTouchMode(true);
			if (sureBtn != null) {
				sureBtn.requestFocus();
				sureBtn.setSelected(true);
			}
		}
	}

}
