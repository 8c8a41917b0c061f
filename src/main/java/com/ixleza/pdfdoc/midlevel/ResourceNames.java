/*
 * Returns a resource name unchanged, as its own full lookup name.
 */
package com.ixleza.pdfdoc.midlevel;

/**
 * Names of the toolkit's resources: gives the full name under which a resource is looked up.
 */
public class ResourceNames {

    public static String resolve(String name) {
        return name;
    }
}
