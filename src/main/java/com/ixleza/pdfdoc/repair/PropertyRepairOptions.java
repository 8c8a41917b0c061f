package com.ixleza.pdfdoc.repair;

/** Options for repairing property values and types. */
public class PropertyRepairOptions {
}
