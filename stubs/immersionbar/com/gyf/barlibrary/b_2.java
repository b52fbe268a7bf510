// Stand-in for ImmersionBar 2.x's BarHide (not served), under the shrunk name the app imports.
package com.gyf.barlibrary;

public enum b_2 {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
