/*
 * Holds a product's id, name and price as text, all empty by default.
 */
package com.ralvelio.jqkpro.object;

/**
 * An in-app product.
 */
public class ProductPurchase {
    public String id = "";
    public String name = "";
    public String price = "";
}
