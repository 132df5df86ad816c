// Stand-in for AgentWeb (com.just.agentweb, not served): loads URLs into the WebView.
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);
}
