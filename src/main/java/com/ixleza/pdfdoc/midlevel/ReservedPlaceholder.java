package com.ixleza.pdfdoc.midlevel;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class ReservedPlaceholder
{}
