package com.ralvelio.jqkpro.object;

/**
 * A player offered in the invite list.
 */
public class InProfile {
    public String name = "";
    public String displayName = "";
    public String value = "";
}
