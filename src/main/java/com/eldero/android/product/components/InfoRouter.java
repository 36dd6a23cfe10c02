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

	/**
	 * WrapFragmentActivity type 9，bundle 中带 listEntity
	 */
	public static Intent createIntent(Context context, InfoListEntity entity, String arg1, String arg2) {
		Intent intent = new Intent(context, WrapFragmentActivity.class);
		intent.putExtra("type", 9);
		Bundle bundle = new Bundle();
		bundle.putSerializable("listEntity", entity);
		intent.putExtra("bundle", bundle);
		return intent;
	}

	/**
	 * 信息正文的 WebIntroFragment
	 */
	public static Fragment createFragment(Context context, InfoListEntity entity, String arg1, String arg2) {
		WebIntroFragment fragment = new WebIntroFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url",
				UrlResolver.getInstance().resolve(UrlResolver.getInstance().getInfoContentUrl(entity.getInfoId())));
		fragment.setArguments(bundle);
		return fragment;
	}
}
