package duia.duiaapp.login.core.model;

/** Reply of users/verifyLogin: the user signed in by one-key login. */
public class OnekeyUserInfoEntity {
    public UserInfoEntity users;
}
