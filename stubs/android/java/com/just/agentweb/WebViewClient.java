// Stand-in for AgentWeb's com.just.agentweb.WebViewClient (library not served): the platform WebViewClient
// under AgentWeb's name, for apps to extend and install with AgentWeb.CommonBuilder.setWebViewClient.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
