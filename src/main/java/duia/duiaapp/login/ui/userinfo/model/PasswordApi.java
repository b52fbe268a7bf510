/*
 * Declares no members beyond Releasable; PasswordModel implements it.
 */
package duia.duiaapp.login.ui.userinfo.model;

import duia.duiaapp.login.core.base.contract.Releasable;

public interface PasswordApi extends Releasable {

}
