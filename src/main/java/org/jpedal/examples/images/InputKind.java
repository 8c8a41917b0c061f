/*
 * One constant, IMAGES, whose ordinal 0 indexes TypeSwitchMap.ordinalToCase.
 */
package org.jpedal.examples.images;

/**
 * What an image decoder extracts.
 */
enum InputKind {
    IMAGES
}
