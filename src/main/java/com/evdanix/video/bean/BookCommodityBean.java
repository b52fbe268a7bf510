package com.evdanix.video.bean;

/**
 * Book goods of a sku (commodity/getBookCommodityList). No caller reads its fields yet.
 */
public class BookCommodityBean {
}
