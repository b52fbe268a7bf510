package duia.living.sdk.core.view.control.living;

/**
 * The in-class test panel asks to be closed.
 */
public interface LivingAnyTimeClassRoomCloseCallBack {
    void classroomClose();
}
