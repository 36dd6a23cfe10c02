package com.eldero.android.platform.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A simple material-style dialog: title, content and a negative and a positive button, built in
 * code through {@link Builder}.
 */
public class MaterialDialog extends Dialog {
	private final Builder builder;

	private MaterialDialog(Builder builder) {
		super(builder.context);
		this.builder = builder;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildContent());
	}

	private View buildContent() {
		Context context = builder.context;
		boolean dark = builder.theme == Theme.DARK;
		int padding = dp(24);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(padding, padding, padding, dp(8));
		root.setBackgroundColor(dark ? Color.parseColor("#303030") : Color.WHITE);

		TextView titleView = new TextView(context);
		titleView.setText(builder.title);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		titleView.setTextColor(dark ? Color.WHITE : Color.parseColor("#212121"));
		if (builder.titleTypeface != null) {
			titleView.setTypeface(builder.titleTypeface);
		}
		titleView.setVisibility(builder.title == null ? View.GONE : View.VISIBLE);
		root.addView(titleView);

		TextView contentView = new TextView(context);
		contentView.setText(builder.content);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		contentView.setPadding(0, dp(16), 0, dp(16));
		if (builder.contentColorSet) {
			contentView.setTextColor(builder.contentColor);
		} else {
			contentView.setTextColor(dark ? Color.parseColor("#BDBDBD") : Color.parseColor("#757575"));
		}
		if (builder.contentTypeface != null) {
			contentView.setTypeface(builder.contentTypeface);
		}
		contentView.setVisibility(builder.content == null ? View.GONE : View.VISIBLE);
		root.addView(contentView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		buttons.setGravity(Gravity.END);
		buttons.addView(createButton(builder.negativeText, false));
		buttons.addView(createButton(builder.positiveText, true));
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return root;
	}

	private Button createButton(CharSequence text, final boolean positive) {
		Button button = new Button(builder.context);
		button.setText(text);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setTextColor(builder.theme == Theme.DARK ? Color.parseColor("#80CBC4") : Color.parseColor("#009688"));
		button.setVisibility(text == null ? View.GONE : View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.callback == null) {
					dismiss();
				} else if (positive) {
					builder.callback.onPositive(MaterialDialog.this);
				} else {
					builder.callback.onNegative(MaterialDialog.this);
				}
			}
		});
		return button;
	}

	private int dp(int value) {
		return (int) (builder.context.getResources().getDisplayMetrics().density * value + 0.5f);
	}

	/**
	 * Collects the dialog's texts, colours and callback; show() builds and shows the dialog.
	 */
	public static class Builder {
		final Context context;
		Theme theme = Theme.LIGHT;
		CharSequence title;
		CharSequence content;
		Typeface titleTypeface;
		Typeface contentTypeface;
		CharSequence positiveText;
		CharSequence negativeText;
		int contentColor;
		boolean contentColorSet;
		ButtonCallback callback;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder theme(Theme theme) {
			this.theme = theme;
			return this;
		}

		public Builder title(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder content(CharSequence content) {
			this.content = content;
			return this;
		}

		/**
		 * 标题与内容的字体
		 */
		public Builder typeface(Typeface title, Typeface content) {
			this.titleTypeface = title;
			this.contentTypeface = content;
			return this;
		}

		public Builder positiveText(int resId) {
			this.positiveText = context.getText(resId);
			return this;
		}

		public Builder negativeText(int resId) {
			this.negativeText = context.getText(resId);
			return this;
		}

		/**
		 * 内容文字颜色
		 */
		public Builder e(int contentColor) {
			this.contentColor = contentColor;
			this.contentColorSet = true;
			return this;
		}

		public Builder callback(ButtonCallback callback) {
			this.callback = callback;
			return this;
		}

		public MaterialDialog show() {
			MaterialDialog dialog = new MaterialDialog(this);
			dialog.show();
			return dialog;
		}
	}

	/**
	 * Button clicks; override the ones needed.
	 */
	public static abstract class ButtonCallback {
		public void onPositive(MaterialDialog dialog) {
		}

		public void onNegative(MaterialDialog dialog) {
		}
	}
}
