/*
 * Names the four kinds of step a path is made from.
 */
package com.ixleza.pdfdoc.geometry;

/** The kind of one step of a path: move, line, curve or close. */
public enum PathAction {
  MOVE, LINE, CURVE, CLOSE
}
