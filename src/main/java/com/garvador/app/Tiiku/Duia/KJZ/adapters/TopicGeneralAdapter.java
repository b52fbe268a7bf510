/*
 * Fixes TypedAdapterBase's type parameter to TopicGeneral and adds nothing further.
 */
package com.garvador.app.Tiiku.Duia.KJZ.adapters;

import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral;

public class TopicGeneralAdapter extends TypedAdapterBase<TopicGeneral> {
}
