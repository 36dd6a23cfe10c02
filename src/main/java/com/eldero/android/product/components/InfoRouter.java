/*
 * Two ways to open an info: an Intent to WrapFragmentActivity, or a WebIntroFragment showing its
 * content page.
 */
package com.eldero.android.product.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.product.application.control.infolist.WebIntroFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.util.UrlResolver;

/**
 * 信息的打开方式：正文页面的 Intent 或 Fragment
 */
public class InfoRouter {

	public static Intent createIntent(Context context, InfoListEntity entity, String arg1, String arg2) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("listEntity", entity);
		// Type 9 makes WrapFragmentActivity read "listEntity" from "bundle" and call
		// createFragment itself, so both paths end on the same page.
		return new Intent(context, WrapFragmentActivity.class).putExtra("type", 9).putExtra("bundle", bundle);
	}

	public static Fragment createFragment(Context context, InfoListEntity entity, String arg1, String arg2) {
		WebIntroFragment fragment = new WebIntroFragment();
		Bundle bundle = new Bundle();
		// The content URL is built from the infoId alone and passed through resolve before it is
		// loaded.
		bundle.putString("url",
				UrlResolver.getInstance().resolve(UrlResolver.getInstance().getInfoContentUrl(entity.getInfoId())));
		fragment.setArguments(bundle);
		return fragment;
	}
}
