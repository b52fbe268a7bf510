package forgetpwd;

/** Posted when a new password is set; the forgot-password screens close on it. */
public class RetrieveSuccessEvent {
}
