package com.evdanix.specialarea.util;

import android.content.Context;

/**
 * Supplied by the host: where the user is in a course ("" when not started).
 */
public interface StudyProvider {
    String getCurrentStudy(Context context, int courseId);
}
