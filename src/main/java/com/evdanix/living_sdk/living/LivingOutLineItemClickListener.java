package com.evdanix.living_sdk.living;

import android.view.View;
import android.widget.AdapterView;

import duia.living.sdk.record.dg.entity.ChapterInfo;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordDGPosMsg;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

/**
 * Item-click listener for the outline list in LivingOutLineFragment. The clicked position indexes
 * the fragment's pageList, and that page's timestamp is posted on the default EventBus as an
 * EventRecordDGPosMsg for subscribers to act on. NBS trace enter and exit calls bracket the
 * handler.
 */
class LivingOutLineItemClickListener implements AdapterView.OnItemClickListener {

	final LivingOutLineFragment fragment;
	
	LivingOutLineItemClickListener(LivingOutLineFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Nothing is posted when pageList is null or holds null at the clicked position.
		if(fragment.pageList != null && fragment.pageList.get(position) != null){
			EventBus.getDefault().post(new EventRecordDGPosMsg(fragment.pageList.get(position).getPageTimeStamp()));
		}
		NBSEventTraceEngine.onItemClickExit();
	}

}
