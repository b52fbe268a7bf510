package com.evdanix.qbankbase.bean;

/**
 * A banner of the question-bank home, handed to QBankFacade.OnBannerClickListener.
 */
public class BannerEntity {
}
