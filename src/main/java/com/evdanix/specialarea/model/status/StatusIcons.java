/*
 * Maps delivery status texts, matched by exact string, to drawable ids for the status icon, and
 * tells whether a status is the signed one.
 */
package com.evdanix.specialarea.model.status;

import com.evdanix.specialarea.SpecialAreaResources;

import java.util.HashMap;
import java.util.Map;

public class StatusIcons {

    /**
     * Public and mutable. A status that is not a key gives null, which LogisticsAdapter checks
     * before using the id.
     */
    public static Map<String, Integer> statusIcons = new HashMap<>();

    static {
        statusIcons.put("已签收", SpecialAreaResources.Drawables.icon_qianshou);
        statusIcons.put("待取件", SpecialAreaResources.Drawables.icon_qujian_2);
        statusIcons.put("派送中", SpecialAreaResources.Drawables.icon_paisong_2);
        statusIcons.put("派件中", SpecialAreaResources.Drawables.icon_paisong_2);
        statusIcons.put("运输中", SpecialAreaResources.Drawables.icon_yunshu_2);
    }

    public static boolean isSigned(String status) {
        return "已签收".equals(status);
    }

}
