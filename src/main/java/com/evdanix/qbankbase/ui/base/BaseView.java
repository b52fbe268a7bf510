package com.evdanix.qbankbase.ui.base;

/**
 * A screen that presenters report to.
 */
public interface BaseView {
}
