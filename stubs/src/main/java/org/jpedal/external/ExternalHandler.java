package org.jpedal.external;

/**
 * Stand-in for the outside PDF engine's ExternalHandler type.
 */
public interface ExternalHandler {
}
