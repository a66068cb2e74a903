/*
 * Base confirm/cancel dialog: it inflates a shared layout with a title, a content container and
 * two buttons, and reports clicks to a ConfirmListener before dismissing itself. Subclasses add
 * their body through addContent and supply the confirm payload by overriding buildResult.
 */
package com.lanlera.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlera.android.util.ScreenUtil;
import com.lanlera.android.eye.protector.R;

/**
 * dialog based on standard dialog style with predefined styling.
 *
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	/**
	 * callback to send confirm/cancel event to listener
	 * 
	 *
	 */
	public interface ConfirmListener {
		void onConfirm(Intent intent);
		void onCancel(boolean isCancelButton);
	}
	private ConfirmListener listener;

	private TextView cancelView;
	private TextView confirmView;
	private TextView titleView;
	private View isolationLine;
	private View titleLine;
	private View bottomLine;
	private ViewGroup contentView;
	/**
	 * The window is stretched to the full screen width and centered before the title and buttons
	 * are looked up and wired to this click handler.
	 */
	public ConfirmDialog(Context context, String title,ConfirmListener listener) {
		super(context,R.style.dialog_style);
		setContentView(R.layout.base_dialog);
		this.listener = listener;
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = ScreenUtil.getScreenWidth();
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		titleLine = findViewById(R.id.title_line);
		isolationLine = findViewById(R.id.isolation_line);
		cancelView = (TextView)findViewById(R.id.dialog_cancel);
		cancelView.setOnClickListener(this);
		confirmView = (TextView)findViewById(R.id.dialog_confirm);
		confirmView.setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.dialog_title);
		titleView.setText(title);
		contentView = (ViewGroup)findViewById(R.id.content_view);
		bottomLine = findViewById(R.id.bottomLine);
	}
	@Override
	public void onClick(View v) {
		// The listener may be null, and then a click only closes the dialog; otherwise it is
		// called before dismiss, and cancel always passes true.
		switch (v.getId()) {
		case R.id.dialog_cancel:
			if(listener != null)listener.onCancel(true);
			dismiss();
			break;
		case R.id.dialog_confirm:
			if(listener != null)listener.onConfirm(buildResult());
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Views are appended in call order; if the layout has no content_view, the view is dropped
	 * silently.
	 */
	public void addContent(View view) {
		if(contentView != null) {
			contentView.addView(view);
		}
	}
	
	public void setConfirmText(String value) {
		if(confirmView != null) {
			confirmView.setText(value);
		}
	}
	
	public void setCancelText(String value) {
		if(cancelView != null) {
			cancelView.setText(value);
		}
	}
	
	/**
	 * Hook for the Intent passed to onConfirm; this base version yields null, so listeners must
	 * accept null unless a subclass overrides it.
	 */
	public Intent buildResult() {
		return null;
	}
}
