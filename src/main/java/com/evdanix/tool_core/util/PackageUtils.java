/*
 * Looks up the version name of an installed package through the application's PackageManager.
 */
package com.evdanix.tool_core.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evdanix.tool_core.helper.ApplicationHolder;

public class PackageUtils {

  /**
   * Returns null for a null or whitespace-only name, for a package that is not installed, or when
   * the package has no version name.
   */
  public static String getVersionName(String packageName) {
    String ver = null;
    if (isBlank(packageName)) {
      return ver;
    }
    try {
      PackageInfo info = ApplicationHolder.getApplication()
          .getPackageManager()
          .getPackageInfo(packageName, 0);
      if (info != null) {
        ver = info.versionName;
      }
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return ver;
  }

  private static boolean isBlank(String str) {
    if (str != null) {
      for (int i = 0; i < str.length(); i++) {
        if (!Character.isWhitespace(str.charAt(i))) {
          return false;
        }
      }
    }
    return true;
  }
}
