package duia.duiaapp.login.core.model;

/** Student record of a user (/classes/getStudent). */
public class StudentIEntity {
    private int studentId;
    private String name;

    public int getStudentId() {
        return studentId;
    }

    public String getName() {
        return name;
    }
}
