/*
 * A FileProvider subclass with no members of its own.
 */
package duia.duiaapp.login.core.util;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
