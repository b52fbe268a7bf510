/* Stand-in for AgentWeb (com.just.agentweb, not served by any registry): the built AgentWeb
   before its first page is loaded. */
package com.just.agentweb;

public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && url.length() > 0) {
            agentWeb.getWebCreator().get().loadUrl(url);
        }
        return agentWeb;
    }
}
