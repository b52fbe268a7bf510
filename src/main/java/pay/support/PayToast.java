/*
 * Shows the text as a short Toast using the Application context from AppContext.
 */
package pay.support;

import android.widget.Toast;

public class PayToast {

    public static void show2(String text){
        Toast.makeText(AppContext.getApplication(), text, Toast.LENGTH_SHORT).show();

    }

}
