package org.jpedal.external;

/**
 * Stand-in for the outside PDF engine's DataHandler type.
 */
public interface DataHandler {
}
