package duia.duiaapp.login.core.net;

/**
 * Desc: 网络请求回调
 */
public interface HttpCallback<T> {

  /**
   * 成功的回调.
   *
   * @param t 消息结果
   */
  void onSuccess(T t);

  /**
   * 失败的回调
   *
   * @param message 错误码
   */
  void onFailed(BaseModel message);

  /**
   * 网络错误回调.
   *
   * @param e 异常内容
   */
  void onError(Throwable e);

}
