package org.jpedal.external;

/**
 * Stand-in for the outside PDF engine's contract of a registry of handlers, by type id.
 */
public interface ExternalHandlerStore {

    Object getExternalHandler(int type);

    void addExternalHandler(Object handler, int type);
}
