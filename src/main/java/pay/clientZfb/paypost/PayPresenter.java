/*
 * Drives in-app payment and sharing for a payment web view. It asks PayModel for an order's
 * payment details, checks them, and hands the caller's PayDetailsCallBack either a
 * signature-verified Alipay-type order or an order id for WeChat payment; wxWapPayPackage or
 * wxBookWapPayPackage then fetch prepay data and payWx sends it as a PayReq. findPayDetails may
 * first call getPayState to see whether the order is already paid, and falls back to operatePay
 * when it is not or when the query fails. The share methods build ShareSDK dialogs; after a
 * purchase share, the server is notified and the IPayWebView is asked to reload.
 */
package pay.clientZfb.paypost;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.library.share.ShareBuilder;
import com.evdanix.library.share.ShareUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pay.clientZfb.PayResources;
import pay.clientZfb.SignUtil;
import pay.clientZfb.net.BaseModel;
import pay.clientZfb.net.MVPModelCallbacks;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFreeUtis;
import pay.webview.IPayWebView;

/**
 * Holds the Context used for toasts, intent resolution and SDK calls, plus one PayModel and one
 * IWXAPI created by either constructor.
 */
public class PayPresenter{
	Context activity;
	private PayModel payModel;
	private IWXAPI api;
	/**
	 * Set only by the two-argument constructor and null otherwise, which is why
	 * goodsDetailShareBuy checks it before calling sharePurchaseReload.
	 */
	private IPayWebView iPayWebView;
	public PayPresenter(Context activity,IPayWebView paySuccessUpdateUserBack) {
		this.activity = activity;
		payModel = new PayModel();
		iPayWebView=paySuccessUpdateUserBack;
		// The app id is read from the PayCreater singleton at construction time, so a later change
		// to it does not reach this api instance.
		api = WXAPIFactory.createWXAPI(activity, PayCreater.getInstance().APPID);
	}
	
	public PayPresenter(Context activity) {
		this.activity = activity;
		payModel = new PayModel();
		api = WXAPIFactory.createWXAPI(activity, PayCreater.getInstance().APPID);
	}

	/**
	 * 微信支付(WAP)
	 */
	public void wxWapPayPackage(String orderId ,boolean isCheckpay) {
			// Fetches the prepay parameters for the order. A non-null bean goes straight to payWx,
			// a null bean is dropped without any message, and both failure paths show the same
			// toast.
			payModel.wxWapPayPackage(orderId ,isCheckpay,new MVPModelCallbacks<WxPayBean>() {

				@Override
				public void onSuccess(WxPayBean WxPayBean) {
					if (WxPayBean != null) {
							payWx(WxPayBean);
					}
				}

				@Override
				public void onException(BaseModel baseModel) {
					Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(Throwable e) {
					Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
					
				}

			});
	}
	/**
	 * 微信支付(WAP)
	 */
	public void wxBookWapPayPackage(String orderId) {
			// Same flow as wxWapPayPackage, but asks the model for book-order parameters and takes
			// no check flag.
			payModel.wxBookWapPayPackage(orderId,new MVPModelCallbacks<WxPayBean>() {

				@Override
				public void onSuccess(WxPayBean WxPayBean) {
					if (WxPayBean != null) {
							payWx(WxPayBean);
					}
				}

				@Override
				public void onException(BaseModel baseModel) {
					Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onError(Throwable e) {
					Toast.makeText(activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT).show();
					
				}

			});
	}
	/**
	 * 
	 * 微信支付
	 * @param WxPayBean 微信支付的参数
	 */
	public void payWx(WxPayBean WxPayBean) {
		// 将该app注册到微信
		api.registerApp(WxPayBean.getAppid());
		// Each PayReq field is copied from the server bean. packageValue is the fixed literal the
		// WeChat SDK uses for app payment, and the timestamp is converted to text because PayReq
		// holds it as a string.
		PayReq req = new PayReq();
		req.appId = WxPayBean.getAppid();
		req.partnerId = WxPayBean.getMch_id();
		req.prepayId = WxPayBean.getPrepay_id();
		req.nonceStr = WxPayBean.getNonce_str();
		req.timeStamp = String.valueOf(WxPayBean.getTimestamp());
		req.packageValue = "Sign=WXPay";
		req.sign = WxPayBean.getSign();
		// sendReq only launches the payment, so its outcome is not known when this method returns.
		api.sendReq(req);
	}
	public void findPayDetails(String orderId,boolean isCheckpay,final PayDetailsCallBack callBack){
		payModel.findPayDetails(orderId,isCheckpay, new MVPModelCallbacks<PayListEntity>() {
			@Override
			public void onSuccess(PayListEntity PayList) {
				// When the PayCreater singleton asks for a check and details came back, the paid
				// state is queried first. Otherwise, including a null entity, operatePay decides,
				// and it does nothing on null.
				if(PayCreater.getInstance().isCheckInfo&&PayList!=null){
					getPayState(PayList,callBack);
				}else{
					operatePay(PayList, callBack);
				}
			}
			@Override
			public void onException(BaseModel baseModel) {
				callBack.postException(baseModel);
			}
			@Override
			public void onError(Throwable e) {	
				callBack.postErro(e);
			}
		});
	}
	/**
	 * 图书支付
	 */
	public void findBookPayDetails(final String orderId, final PayDetailsCallBack callBack){
		payModel.findBookPayDetails(orderId, new MVPModelCallbacks<PayListEntity>() {
			@Override
			public void onSuccess(PayListEntity PayList) {
				if (PayList!=null) {
					// Three pay-type strings, matched case-insensitively, share the signed path,
					// and pay_type_wxzf goes to WeChat. Any other type falls through with no
					// callback and no message.
					if (PayList.getPayType().equalsIgnoreCase("pay_type_zfb") ||PayList.getPayType().equalsIgnoreCase("pay_type_hbbtx") ||PayList.getPayType().equalsIgnoreCase("pay_type_hbtx")) {
						// The signed text is payNum and price joined in query form plus a fixed
						// suffix. For example, payNum 42 and price 9.9 give payNum=42&price=9.9&
						// followed by that suffix, and SignUtil.sign of it must equal the server's
						// signature.
						String payCode="payNum="+PayList.getPayNum()+"&price="+PayList.getPrice()+"&SIGN_SALT_PLACEHOLDER";	//验证签名
						if (SignUtil.sign(payCode).equals(PayList.getSignature())) {
							if (checkIsInstallZFBN(activity)) {
								callBack.successCallZfbPay(PayList);
							} else {
								Toast.makeText(activity,"请先安装支付宝！", Toast.LENGTH_SHORT).show();
							}
						} else {
							// A signature mismatch is reported to the caller through
							// faileCallZfbPay rather than shown as a toast.
							callBack.faileCallZfbPay(PayList);
						}
					} else if (PayList.getPayType().equalsIgnoreCase("pay_type_wxzf")) {
						// A fresh IWXAPI is made just for the install check. The orderId argument,
						// not the singleton's order id, is forwarded.
						if (WXAPIFactory.createWXAPI(activity,PayCreater.getInstance().APPID).isWXAppInstalled()) {
							callBack.callwxPay(orderId);
						} else {
							Toast.makeText(activity, "请先安装微信！",Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			@Override
			public void onException(BaseModel baseModel) {
				callBack.postException(baseModel);
			}
			@Override
			public void onError(Throwable e) {	
				callBack.postErro(e);
			}
		});
	}
	/**
	 * Resolves an ACTION_VIEW intent for the alipays: scheme and uses the result as the install
	 * check. resolveActivity returns null when no installed activity handles the URI.
	 */
	public static boolean checkIsInstallZFBN(Context context) {
		String urlPath = "alipays://platformapi/startApp";
		Uri uri = Uri.parse(urlPath);
		final Intent it = new Intent(Intent.ACTION_VIEW, uri);

		ComponentName componentName = it.resolveActivity(context.getPackageManager());
		if (componentName != null) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * 分享领取
     * title 标题
     * text 内容
     * imageUrl 图片url
     */
    public void sharePurchase(final int type,String title,String text,String imageUrl, final String comId){
        // A type of 1 targets WeChat friends and any other value targets WeChat Moments. The
        // shared link is built from the commodity id.
        OnekeyShare oks = new OnekeyShare();
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setTitle(title);
        oks.setUrl(WapLoginFreeUtis.getShareUrl(comId));
        if(type==1){
            oks.setPlatform(Wechat.NAME);
        }
        else{
            oks.setPlatform(WechatMoments.NAME);
        }
        // All three outcomes, including error and cancel, report the share to the server, so the
        // purchase reload follows whatever the user did in the dialog.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                goodsDetailShareBuy(comId,type);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                goodsDetailShareBuy(comId,type);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                goodsDetailShareBuy(comId,type);
            }
        });
        // 启动分享GUI
        oks.show(activity);
    }

    private void goodsDetailShareBuy(String comId,int type)
    {
        // Posts to a URL built from the commodity id and share type. On success the web view
        // reloads if one was given, and exceptions and errors are ignored.
        payModel.goodsDetailShareBuyShared(WapJumpUtils.getGoodsDetailShareUrl(comId,type),new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String s) {
                if(iPayWebView != null) {
                    iPayWebView.sharePurchaseReload();
                }
            }

            @Override
            public void onException(BaseModel baseModel) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }
	/**
	 * Makes the same decision as findBookPayDetails, but for WeChat it forwards the order id
	 * stored on the PayCreater singleton, so that id must be current. A null entity or an unknown
	 * pay type does nothing.
	 */
	public void operatePay(PayListEntity PayList,PayDetailsCallBack back) {
		if (PayList!=null) {
			if (PayList.getPayType().equalsIgnoreCase("pay_type_zfb") ||PayList.getPayType().equalsIgnoreCase("pay_type_hbbtx") ||PayList.getPayType().equalsIgnoreCase("pay_type_hbtx")) {
				String payCode="payNum="+PayList.getPayNum()+"&price="+PayList.getPrice()+"&SIGN_SALT_PLACEHOLDER";	//验证签名

                if (SignUtil.sign(payCode).equals(PayList.getSignature())) {
					if (checkIsInstallZFBN(activity)) {
						back.successCallZfbPay(PayList);
					} else {
						Toast.makeText(activity,"请先安装支付宝！", Toast.LENGTH_SHORT).show();
					}
				} else {
					back.faileCallZfbPay(PayList);
				}
			} else if (PayList.getPayType().equalsIgnoreCase("pay_type_wxzf")) {
				if (WXAPIFactory.createWXAPI(activity,PayCreater.getInstance().APPID).isWXAppInstalled()) {
					back.callwxPay(PayCreater.getInstance().orderId);
				} else {
					Toast.makeText(activity, "请先安装微信！",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	public void getPayState(final PayListEntity PayList,final PayDetailsCallBack callBack) {
		// Queries the singleton's order id, not an id from PayList. A non-null state whose order
		// id passes CommonUtils.checkString counts as already paid. Any other result, an exception
		// or an error falls back to operatePay so that payment can go ahead.
		payModel.getPayState(PayCreater.getInstance().orderId, new MVPModelCallbacks<PayStateEntity>() {
			@Override
			public void onSuccess(PayStateEntity payState) {
				if (payState!=null&&CommonUtils.checkString(payState.getOrderId())) {
					// The global callback is notified in a fixed order: user state update, then
					// both paySuccess variants. If no callback is registered, a paid order ends
					// here with no notice.
					if (PayCreater.getInstance().callBack != null) {
						PayCreater.getInstance().callBack.updateUserState();
						PayCreater.getInstance().callBack.paySuccess();
						PayCreater.getInstance().callBack.paySuccess(payState.getOrderId());
					}
				} else {
					operatePay(PayList, callBack);
				}
			}
			@Override
			public void onException(BaseModel baseModel) {
				operatePay(PayList, callBack);
			}
			@Override
			public void onError(Throwable e) {	
				operatePay(PayList, callBack);
			}
		});	
	}

	/**
	 * 商品详情分享
	 * @param data 外层带一对包裹字符的商品信息 JSON
	 */
	public void shareCommodityInfo(String data) {
        try {
            // The first and last characters are dropped before parsing, so data must be a JSON
            // object with one extra character at each end. For example, a quoted "{...}" becomes
            // {...}, which must contain name, img and comId.
            JSONObject jsonObject = new JSONObject(data.substring(1, data.length() - 1));
            final String name = (String) jsonObject.get("name");
            final String img = (String) jsonObject.get("img");
            final String comId = (String) jsonObject.get("comId");
            payModel.shareGoodsDetailContent(new MVPModelCallbacks<ShareContentEntity>() {
                @Override
                public void onSuccess(ShareContentEntity shareContent) {
                    if (shareContent != null) {
                        // Each occurrence of the literal BX in the content from getTxContent,
                        // getTxTitle and getWeiboContent is replaced with the product name.
                        String finalShareContent = shareContent.getTxContent().replace("BX", name);
                        final String finalShareTitle = shareContent.getTxTitle().replace("BX", name);
                        final String sinaContent = shareContent.getWeiboContent().replace("BX", name);
                        final String sinaUrl = shareContent.getWeiboLink();
                        final String imageUrl = img;

                        String finalShareUrl;
                        // getUserOriLink chooses the link: 0 uses the server's getTxLink, 1 builds
                        // this product's own share URL, and any other value leaves the link empty.
                        if (shareContent.getUserOriLink() == 0) {
                            finalShareUrl = shareContent.getTxLink();

                        } else if (shareContent.getUserOriLink() == 1) {
                            finalShareUrl = WapLoginFreeUtis.getShareUrl(comId);

                        } else {
                            finalShareUrl = "";
                        }

                        final String finalShareUtl = finalShareUrl;
                        ShareUtil.showShareBuilder(activity, new ShareBuilder()
                                .setTitle(finalShareTitle)
                                .setText(finalShareContent)
                                .setImageUrl(imageUrl)
                                .setTitleUrl(finalShareUrl)
                                .setImageRes(PayResources.DrawableIds.v3_0_ic_share_launcher)
                                .setCustomizeCallback(new ShareContentCustomizeCallback() {
                                    @Override
                                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                                        // Sets fields per platform. Moments gets the content text
                                        // as its title, Weibo gets no URL and the Weibo link
                                        // appended to its text, and every other platform gets the
                                        // generic title, text, image and link.
                                        if (platform.getName().equalsIgnoreCase("WeChatMoments")) {
                                            paramsToShare.setTitle(finalShareContent);
                                            paramsToShare.setImageUrl(img);
                                            paramsToShare.setTitleUrl(finalShareUtl);
                                            paramsToShare.setUrl(finalShareUtl);
                                        } else if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                                            paramsToShare.setUrl("");
                                            paramsToShare.setText(sinaContent + sinaUrl);
                                        } else {
                                            paramsToShare.setTitle(finalShareTitle);
                                            paramsToShare.setText(finalShareContent);
                                            paramsToShare.setImageUrl(img);
                                            paramsToShare.setTitleUrl(finalShareUtl);
                                            paramsToShare.setUrl(finalShareUtl);
                                        }
                                    }
                                }));
                    } else {
                        // A null content entity, an exception and an error all end in the same
                        // unsupported-share toast.
                        Toast.makeText(activity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    Toast.makeText(activity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(activity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            // Parse failures and missing keys are only logged, and the user sees nothing.
            e.printStackTrace();
        }
    }
}
