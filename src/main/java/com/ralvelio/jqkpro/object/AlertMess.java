package com.ralvelio.jqkpro.object;

/**
 * A server alert with an optional link to open.
 */
public class AlertMess {
    public String content = "";
    public String link = "";
}
