package com.evdanix.specialarea.utils;

/**
 * Which edition of the special area the app is: student type 0 is the enrolled students' edition,
 * where a played course hides its enrolment entry; 1 (the default) is the public edition.
 */
public class VersionUtils {
    private static final int studentType = 1;

    public static int getStudentType() {
        return studentType;
    }
}
