/*
 * Builds a full-width popup from the protect-notice layout, 180 dp tall, focusable and with an
 * opaque dark background. The caller's click listener is attached only to the notice text, and the
 * seek bar is exposed as a public field for the caller to work with.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanlera.android.util.DensityUtil;
import com.lanlera.android.eye.protector.R;

public class ProtectNoticePopup extends PopupWindow{
	private View contentView;
	private View.OnClickListener clickListener;
	private TextView noticeText ;
	private ImageView icon;
    /**
     * Public so callers reach the seek bar directly; the constructor assigns it from the mProgress
     * view.
     */
    public NumberPopSeekBar seekBar;

	public ProtectNoticePopup(Context context,View.OnClickListener clickListener) {
		super(context);
		this.clickListener = clickListener;
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.protectnotice_popupwindow, null); // 获取布局文件
		this.setContentView(contentView);
		// Width comes from the context's display metrics, so it matches the screen width in pixels
		// at construction time.
		this.setWidth(context.getResources().getDisplayMetrics().widthPixels);
		//重新定义PopupWindow的高度
		this.setHeight(DensityUtil.dpToPx(180));
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(0xFF2A3C4D);
		this.setBackgroundDrawable(dw);
		noticeText = (TextView) contentView.findViewById(R.id.protect_notice_text);
		// Only the notice text reacts to the caller's listener; the icon and seek bar get no click
		// handling here.
		noticeText.setOnClickListener(clickListener);
        seekBar = (NumberPopSeekBar) contentView.findViewById(R.id.mProgress);
        icon=(ImageView)contentView.findViewById(R.id.mrule);
	}

}
