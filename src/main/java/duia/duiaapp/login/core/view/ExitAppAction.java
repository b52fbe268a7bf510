package duia.duiaapp.login.core.view;

/** The user turned down the privacy terms: the app closes. */
public class ExitAppAction {
}
