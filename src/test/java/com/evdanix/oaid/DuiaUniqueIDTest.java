/*
 * Checks that the device ID is non-empty and stays the same across reads. After the app's own
 * .deviceId file is deleted, restoring from the backups rewrites it as the ID, a comma and the
 * salted MD5 of the ID, and the backup still yields the same ID.
 */
package com.evdanix.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DuiaUniqueIDTest {

    @Test
    public void idStaysTheSameAndALostCopyIsRestoredFromTheBackups() {
        Application app = RuntimeEnvironment.getApplication();
        DuiaUniqueID ids = DuiaUniqueID.Companion.getUniqueID();
        ids.init(app);
        String id = ids.getUniqueID();
        assertFalse(id.isEmpty());
        assertEquals(id, ids.getUniqueID());

        File own = new File(app.getFilesDir(), ".deviceId");
        assertTrue(own.delete());
        UniqueIdBackup.INSTANCE.restoreBackup();
        assertEquals(id + "," + UniqueIdBackup.INSTANCE.saltedMd5(id), UniqueIdBackup.INSTANCE.readFile(own));
        assertEquals(id, UniqueIdBackup.INSTANCE.readBackupId());
    }
}
