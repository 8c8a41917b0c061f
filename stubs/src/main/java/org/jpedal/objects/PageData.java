package org.jpedal.objects;

/**
 * Stand-in for the outside PDF engine's page data; the page boxes are in {@link PageInfo}.
 */
public class PageData {
}
