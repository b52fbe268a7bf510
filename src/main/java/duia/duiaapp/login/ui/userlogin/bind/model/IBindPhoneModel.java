/*
 * Marker type with no members of its own; it lets the phone model be returned where a Releasable
 * is expected.
 */
package duia.duiaapp.login.ui.userlogin.bind.model;

import duia.duiaapp.login.core.base.contract.Releasable;

public interface IBindPhoneModel extends Releasable {

}
