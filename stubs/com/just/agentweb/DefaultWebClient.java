// Stand-in for AgentWeb 4 (not served by any registry): holds the option for opening other apps.
package com.just.agentweb;

public class DefaultWebClient {

    public enum OpenOtherPageWays { ASK }
}
