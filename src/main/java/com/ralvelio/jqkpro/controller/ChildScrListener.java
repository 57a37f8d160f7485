/*
 * Declares one no-argument callback, onChildScrDismiss, for implementers.
 */
package com.ralvelio.jqkpro.controller;

public interface ChildScrListener {
    void onChildScrDismiss();
}
