package com.eldero.android.platform.widget.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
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

	private MaterialDialog(Builder builder) {
		super(builder.context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		boolean dark = builder.theme == Theme.DARK;
		LinearLayout root = new LinearLayout(builder.context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(dp(24), dp(24), dp(24), dp(8));
		root.setBackgroundColor(dark ? 0xFF303030 : Color.WHITE);
		addText(root, builder.title, 20, dark ? Color.WHITE : 0xFF212121, builder.titleTypeface);
		addText(root, builder.content, 16, builder.contentColor != null ? builder.contentColor : dark ? 0xFFBDBDBD
				: 0xFF757575, builder.contentTypeface).setPadding(0, dp(16), 0, dp(16));
		LinearLayout buttons = new LinearLayout(builder.context);
		buttons.setGravity(Gravity.END);
		for (int i = 0; i < 2; i++) {
			final boolean positive = i == 1;
			Button button = new Button(builder.context);
			button.setText(positive ? builder.positiveText : builder.negativeText);
			button.setBackgroundColor(Color.TRANSPARENT);
			button.setTextColor(dark ? 0xFF80CBC4 : 0xFF009688);
			button.setOnClickListener(v -> {
				if (positive) {
					builder.callback.onPositive(this);
				} else {
					builder.callback.onNegative(this);
				}
			});
			buttons.addView(button);
		}
		root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private TextView addText(LinearLayout root, CharSequence text, int sp, int color, Typeface typeface) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		view.setTextColor(color);
		view.setTypeface(typeface);
		root.addView(view);
		return view;
	}

	private int dp(int value) {
		return (int) (getContext().getResources().getDisplayMetrics().density * value + 0.5f);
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
		Integer contentColor;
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

		public Builder contentColor(int contentColor) {
			this.contentColor = contentColor;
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
