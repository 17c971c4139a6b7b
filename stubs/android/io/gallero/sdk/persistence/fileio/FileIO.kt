// Stand-in for the file I/O types of the outside barcode SDK io.gallero, which no registry serves:
// the types the Dagger components hand on.
package io.gallero.sdk.persistence.fileio

interface FileIOProcessor

interface ImageFileIOProcessor : FileIOProcessor
