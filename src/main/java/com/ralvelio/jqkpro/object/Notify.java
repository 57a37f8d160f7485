/*
 * Carries a notice's title and content, both empty strings by default.
 */
package com.ralvelio.jqkpro.object;

public class Notify {
    public String title = "";
    public String content = "";
}
