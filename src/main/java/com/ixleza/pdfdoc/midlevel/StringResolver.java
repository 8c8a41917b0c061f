package com.ixleza.pdfdoc.midlevel;

/**
 * The resource-name lookup under the name its callers in the image examples use; see {@link ResourceNames}.
 */
public class StringResolver extends ResourceNames {
}
