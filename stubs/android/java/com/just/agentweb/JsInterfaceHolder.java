// Stand-in for AgentWeb (com.just.agentweb, not served): registers Java objects as JavaScript interfaces.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object object);
}
