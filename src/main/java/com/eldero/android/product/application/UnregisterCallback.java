/*
 * Updates "issuccess" after an unregister attempt: success clears it, and failure keeps it true,
 * so a later unregisterPush tries again.
 */
package com.eldero.android.product.application;

import android.util.Log;

import com.eldero.android.platform.util.SpUtil;
import com.tencent.android.tpush.XGIOperateCallback;

final class UnregisterCallback implements XGIOperateCallback {

	@Override
	public void onFail(Object data, int errorCode, String message) {
		Log.i("tag123", "反注册信鸽fail");	
		SpUtil.put(MyApplication.appContext, "issuccess", true);
	}

	@Override
	public void onSuccess(Object data, int flag) {
		Log.i("tag123", "反注册信鸽success");	
		SpUtil.put(MyApplication.appContext, "issuccess", false);
	}
}
