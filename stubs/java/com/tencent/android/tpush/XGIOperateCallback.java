// Stand-in for the Tencent XG push SDK's operation callback (a push service no registry serves):
// answers registerPush / unregisterPush.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}
