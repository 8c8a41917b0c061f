package com.ixleza.validation;

/** What a repair needs to know about where the problem was found. */
public interface RepairContext {
}
