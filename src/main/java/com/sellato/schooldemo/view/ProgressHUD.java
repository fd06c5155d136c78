/*
 * Shows a modal loading dialog with a spinning image and an optional message. The static show
 * builds, configures and displays the dialog and returns it, so the caller can dismiss it later.
 */
package com.sellato.schooldemo.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.sellato.schooldemo.R;

/**
 * 加载中提示框：转动的图标和可选的文字
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.setContentView(R.layout.progress_hud);
		TextView text = (TextView) dialog.findViewById(R.id.message);
		// A null or empty message hides the text view, leaving only the spinner.
		if (message == null || message.length() == 0) {
			text.setVisibility(View.GONE);
		} else {
			text.setText(message);
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		// The animation starts after show(), once the content view is attached and visible.
		dialog.findViewById(R.id.spinnerImageView).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.spinner));
		return dialog;
	}
}
