/*
 * Declares no fields, methods or explicit constructors, so only its type is usable.
 */
package duia.duiaapp.login.ui.userlogin.login.flags;

public class EmptyLoginMarker {
}
