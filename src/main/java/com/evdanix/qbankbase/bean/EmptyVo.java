package com.evdanix.qbankbase.bean;

/**
 * An answer without data.
 */
public class EmptyVo {
}
