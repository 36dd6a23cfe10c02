/*
 * Handles IndexFrameModel's messages for IndexTabFragment. Message 123 replaces the fragment's
 * frame list and takes interactionUrl from it. MSG_FRAME_DONE makes the model run loadLocalFrames
 * again.
 */
package com.eldero.android.product.application.control.infolist;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameModel;

import java.util.ArrayList;

class IndexFrameHandler extends Handler {
	final IndexTabFragment owner;

	IndexFrameHandler(IndexTabFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 123) {
			// 装载首页栏目组件数据
			owner.indexFrameList = ( ArrayList<IndexFrameEntity>) msg.obj;
			if(owner.indexFrameList!=null&&owner.indexFrameList.size()>0){
				for(int i=0;i<owner.indexFrameList.size();i++){
					// The loop does not break, so if several entries have id "1705" the last one
					// wins. If none match, interactionUrl keeps its previous value.
					if(owner.indexFrameList.get(i).getId().equals("1705")){
						owner.interactionUrl=owner.indexFrameList.get(i).getHudongUrl();
					}
				}
			}
		} else if (msg.what == IndexFrameModel.MSG_FRAME_DONE) {
			
			owner.indexModel.loadLocalFrames();
		}
	}
}
