package duia.duiaapp.login.core.model;

/** Account deletion state: attempts left, mode (1 face, 0 SMS) and whether it is deleted. */
public class DelUserModeEntity {
    private int checkNum;
    private int logoutMode;
    private boolean deleteStatus;

    public int getCheckNum() {
        return checkNum;
    }

    public int getLogoutMode() {
        return logoutMode;
    }

    public boolean getDeleteStatus() {
        return deleteStatus;
    }
}
