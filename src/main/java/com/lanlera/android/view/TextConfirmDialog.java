/*
 * Confirm dialog whose body is one text view inflated into the base content area; setText fills
 * it, and on confirm the listener receives a fresh Intent instead of null.
 */
package com.lanlera.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanlera.android.eye.protector.R;

public class TextConfirmDialog extends	ConfirmDialog {
	private TextView textView;
	private Bundle extras;
	public TextConfirmDialog(Context context, String title,ConfirmListener listener) {
		super(context, title,listener);
		View view = LayoutInflater.from(context).inflate(R.layout.text_confirm_dialog, null);
		addContent(view);
		textView = (TextView) view.findViewById(R.id.text_content);
	}

	public void setText(String text) {
		if(textView != null) {
			textView.setText(text);
		}
	}


    @Override
    public Intent buildResult() {
        Intent data = new Intent();
        // Extras are copied only when a Bundle is present; otherwise the Intent is empty but still
        // non-null.
        if (extras != null) {
            data.putExtras(extras);
        }
        return data;
    }

}
