/*
 * IMAGES, at ordinal 0, maps to case 1. The array's length must follow InputKind.
 */
package org.jpedal.examples.images;

/**
 * Case of each input kind in the image decoder's set-up switch, by the kind's ordinal.
 */
class TypeSwitchMap {

    static final int[] ordinalToCase = {1};
}
