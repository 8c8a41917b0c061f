package com.ixleza.pdfdoc.generating.resourcehandling;

/** Keeps track of the objects of an opened document that have been imported into a generated one. */
public class ImportedObjectManager {
}
