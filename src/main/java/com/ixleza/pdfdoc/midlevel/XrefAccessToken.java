/*
 * Empty type whose instance the package-level XrefListener constructor requires as an argument.
 */
package com.ixleza.pdfdoc.midlevel;

class XrefAccessToken {}
