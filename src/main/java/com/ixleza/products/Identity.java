/*
 * Abstract base that fixes a product's name and assembly string at construction and exposes both
 * through getters. Subclasses supply the values.
 */
package com.ixleza.products;

/**
 * Identifies a licensed product: the names a license must carry for it.
 */
public abstract class Identity {
    private final String name;
    private final String assembly;

    protected Identity(String name, String assembly, int[] versions) {
        this.name = name;
        this.assembly = assembly;
    }

    public String getName() {
        return name;
    }

    public String getAssembly() {
        return assembly;
    }
}
