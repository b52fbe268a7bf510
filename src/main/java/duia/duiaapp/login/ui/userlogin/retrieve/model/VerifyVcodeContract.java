package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.base.contract.Releasable;

/**
 * description：忘记密码 - 校验验证码
 */

public interface VerifyVcodeContract extends Releasable {

}
