/*
 * Holds one table-of-contents record from the packed asset file: the item name, its offset counted
 * from the end of the table, the stored block length, the plain item length, and whether the block
 * is GZIP-compressed.
 */
package net.wellenix.components.android.dvs.capture;

public final
class TocEntry
{
    public final String name;
    public final int    offset;
    public final int    length;
    public final int    itemLength;
    public final boolean compressed;

    public TocEntry(String name, int offset, int length, int itemLength, boolean compressed)
    {
        this.name         = name;
        this.offset      = offset;
        this.length      = length;
        this.itemLength  = itemLength;
        this.compressed  = compressed;
    }
}
