package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.base.contract.Releasable;

/**
 * description：发送验证码
 */

public interface SendVcodeContract extends Releasable {

}
