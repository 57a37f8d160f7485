/*
 * Holds an event's text, an empty string until it is set.
 */
package com.ralvelio.jqkpro.object;

public class EventInfo {
    public String content = "";
}
