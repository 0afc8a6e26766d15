/*
 * Declares a single import of metadata from a File, returning nothing.
 */
package com.service;

import java.io.File;

public abstract interface MdmMetadataService {
    public abstract void importMetadata(File file);
}
