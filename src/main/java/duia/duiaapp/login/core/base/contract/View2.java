package duia.duiaapp.login.core.base.contract;

/** Marker of the screens a presenter talks to. */
public interface View2 {
}
