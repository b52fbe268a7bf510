/* Stand-in for the Meiqia chat SDK's conversation screen (not served by any registry): the app
   only compares activity classes against it when a chat screen closes. */
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;

public class MQConversationActivity extends Activity {
}
