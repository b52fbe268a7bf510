/*
 * Hosts one AgentWeb page, loaded from the intent's "url" extra into rl_content, and copies each
 * page title into the title bar. Back, from the on-screen button or the key, first steps back
 * through the page's history and closes the screen only when there is nothing left to go back to.
 * Pause, resume and destroy are forwarded to AgentWeb's lifecycle.
 */
package pay.webview;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;

import pay.clientZfb.R;

/**
 * A plain web page (extra "url") with the page's title and a back button; the mall opens the
 * Baidu and Haimi payment pages in it.
 */
public class NormalWebActivity extends AppCompatActivity {

    private AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_activity_normal_webview);
        final TextView title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // agentWeb is assigned further down in onCreate, but a click can only arrive after
                // onCreate returns, when it is set.
                if (!agentWeb.back()) {
                    finish();
                }
            }
        });
        // -1 and -1 are MATCH_PARENT, so the web view fills rl_content.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent((RelativeLayout) findViewById(R.id.rl_content), new RelativeLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String text) {
                        title.setText(text);
                    }
                })
                .setMainFrameErrorView(R.layout.pm_webview_nonet_layout, -1)
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys that AgentWeb reports as handled stop here; the rest fall through to the default
        // handling.
        return agentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
