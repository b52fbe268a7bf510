package duia.duiaapp.login.ui.userlogin.retrieve.model;

import duia.duiaapp.login.core.base.contract.Releasable;

/**
 * description：重置密码
 */

public interface ResetPasswordContract extends Releasable {

}
