package com.evdanix.duiba.base_core.eventbus

/**
 * 退出登录成功（宿主发出），论坛页面收到后刷新
 */
class OutLoginSuccessEvent
