package duia.duiaapp.login.ui.userlogin.auth.model;

import duia.duiaapp.login.core.base.contract.Releasable;

/**
 * 登录model层接口
 */

public interface AuthModelContract extends Releasable {
}
