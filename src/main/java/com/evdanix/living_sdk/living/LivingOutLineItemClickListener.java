package com.evdanix.living_sdk.living;

import android.view.View;
import android.widget.AdapterView;

import com.evdanix.living_sdk.living.duiachat.ChapterInfo;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.c_2;

class LivingOutLineItemClickListener implements AdapterView.OnItemClickListener {

	final LivingOutLineFragment fragment;
	
	LivingOutLineItemClickListener(LivingOutLineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		if(fragment.pageList != null && fragment.pageList.get(position) != null){
			c_2.a().d(new EventRecordDGPosMsg(((ChapterInfo) fragment.pageList.get(position)).getPageTimeStamp()));
		}
		NBSEventTraceEngine.onItemClickExit();
	}

}
