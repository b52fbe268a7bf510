package com.evdanix.video.bean;

/**
 * One course configuration entry (getCourseConfigs). No caller reads its fields yet.
 */
public class NavigatEntity {
}
