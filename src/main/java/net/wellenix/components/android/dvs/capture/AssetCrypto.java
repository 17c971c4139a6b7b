/*
 * Reads named items out of one packed, encrypted file in the app's assets. loadAsset checks a
 * five-byte signature, readTableOfContents inflates a MessagePack index that maps each item name
 * to its offset, stored length, plain length and compression flag, and readAssetItem then skips
 * forward from the end of that index to the chosen block. Each block carries its own data key,
 * encrypted under the private key in privateKeyBytes, plus an IV, and that data key decrypts the
 * item with the symmetric transform. The four algorithm names are kept as byte arrays and become
 * strings only when a key factory or cipher is built.
 */
package net.wellenix.components.android.dvs.capture;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.msgpack.core.MessagePack;
import org.msgpack.core.MessagePackException;
import org.msgpack.core.MessageUnpacker;
import org.msgpack.value.ValueType;

public abstract
class AssetCrypto
{
    /**
     * Each name is turned into a string with new String(...) at its point of use; the symmetric
     * pair decrypts item data and the asymmetric pair unwraps the per-item data key.
     */
    public static final byte[] symmetricAlgorithm   = new byte[] {65, 69, 83};
    public static final byte[] symmetricTransform   = new byte[] {65, 69, 83, 47, 67, 66, 67, 47, 80, 75, 67, 83, 53, 80, 97, 100, 100, 105, 110, 103};
    public static final byte[] asymmetricAlgorithm  = new byte[] {82, 83, 65};
    public static final byte[] asymmetricTransform  = new byte[] {82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103};
    // PKCS#8-encoded RSA private key
    public static final byte[] privateKeyBytes      = new byte[]
        {
            0
        };

    /**
     * Returns the decrypted bytes of the item called name, or null when no TOC entry matches or
     * any read, format or crypto error occurs; errors are only printed, so callers see null either
     * way. Each call reopens and rescans the whole file.
     */
    public static
    byte[] loadAsset(Context context, String name)
    {
        byte[] asset = null;

        // The packed file is the asset literally named "assets"; try-with-resources closes it even
        // when parsing or decryption fails.
        try(DataInputStream inputStream = new DataInputStream(context.getAssets().open("assets")))
        {
            // The header is the bytes 'i', 'd', 's', 'c' followed by format version 1.
            byte[] signature = new byte[5];
            if(inputStream.read(signature) == -1
                || signature[0] != 'i' || signature[1] != 'd' || signature[2] != 's'
                || signature[3] != 'c' || signature[4] != 1)
            {
                throw new IOException("Invalid format of assets file.");
            }

            ArrayList<TocEntry> toc = readTableOfContents(inputStream);

            TocEntry tocEntry = null;
            // Linear search; if two entries share a name, the first one in the TOC wins.
            for(TocEntry entry : toc)
            {
                if(name.equals(entry.name))
                {
                    tocEntry = entry;
                    break;
                }
            }

            if(tocEntry != null)
            {
                // The stream now sits just past the TOC, which is the point the entry's offset is
                // counted from.
                asset = readAssetItem(inputStream, tocEntry);
            }
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        return asset;
    }
    
    /**
     * Parses the index that follows the signature: a little-endian length, then that many bytes of
     * GZIP data stripped of its ten-byte header. The inflated content must be one MessagePack map
     * from item name to a map of fields; each entry needs non-negative offset, length and
     * itemLength plus a boolean compressed, and unknown fields are skipped. MessagePack errors are
     * rethrown as IOException.
     */
    public static
    ArrayList<TocEntry> readTableOfContents(DataInputStream inputStream) throws IOException
    {
        int length = readLittleEndianInt(inputStream);
        // Ten spare bytes at the front hold the rebuilt GZIP header; for a length of 200 the
        // buffer is 210 bytes, with the data at indexes 10 to 209.
        byte[] tocbits = new byte[length + 10];
        inputStream.readFully(tocbits, 10, length);
        // restore the stripped GZIP header
        tocbits[0] = 0x1f;
        tocbits[1] = (byte)0x8b;
        // Bytes 3 to 9 stay zero, so the flag byte is clear and the inflater expects no optional
        // header fields before the deflate data.
        tocbits[2] = 0x08;

        ArrayList<TocEntry> toc = new ArrayList<>();
        try(MessageUnpacker unpacker = MessagePack.newDefaultUnpacker(new GZIPInputStream(new ByteArrayInputStream(tocbits))))
        {
            if(!unpacker.hasNext()
                || unpacker.getNextFormat().getValueType() != ValueType.MAP)
            {
                throw new IOException("Invalid format of TOC record.");
            }

            int rootLength = unpacker.unpackMapHeader();
            for(int i = 0; i < rootLength; ++i)
            {
                if(!unpacker.hasNext()
                    || unpacker.getNextFormat().getValueType() != ValueType.STRING)
                {
                    throw new IOException("Invalid format of TOC record.");
                }

                String   key        = unpacker.unpackString();
                int      offset     = -1;
                int      size       = -1;
                int      itemLength = -1;
                Boolean  compressed = null;

                // The value for each name is read as a map header without a type check; a non-map
                // value makes the unpacker throw, which the catch below turns into IOException.
                int mapLength = unpacker.unpackMapHeader();
                for(int j = 0; j < mapLength; ++j)
                {
                    if(!unpacker.hasNext()
                        || unpacker.getNextFormat().getValueType() != ValueType.STRING)
                    {
                        throw new IOException("Invalid format of TOC record.");
                    }


                    String mapKey = unpacker.unpackString();
                    // A repeated field name simply overwrites the earlier value.
                    switch(mapKey)
                    {
                        case "offset" :
                            if(!unpacker.hasNext()
                                || unpacker.getNextFormat().getValueType() != ValueType.INTEGER)
                            {
                                throw new IOException("Invalid format of TOC record.");
                            }

                            offset = unpacker.unpackInt();
                            break;
                        case "length" :
                            if(!unpacker.hasNext()
                                || unpacker.getNextFormat().getValueType() != ValueType.INTEGER)
                            {
                                throw new IOException("Invalid format of TOC record.");
                            }

                            size = unpacker.unpackInt();
                            break;
                        case "itemLength" :
                            if(!unpacker.hasNext()
                                || unpacker.getNextFormat().getValueType() != ValueType.INTEGER)
                            {
                                throw new IOException("Invalid format of TOC record.");
                            }

                            itemLength = unpacker.unpackInt();
                            break;
                        case "compressed" :
                            if(!unpacker.hasNext()
                                || unpacker.getNextFormat().getValueType() != ValueType.BOOLEAN)
                            {
                                throw new IOException("Invalid format of TOC record.");
                            }

                            compressed = unpacker.unpackBoolean();
                            break;
                        default :
                            unpacker.skipValue();
                            break;
                    }
                }

                // The -1 and null defaults mark fields that never appeared, so a missing field
                // fails here.
                if(!(offset >= 0) || !(size >= 0) || !(itemLength >= 0)
                    || compressed == null)
                {
                    throw new IOException("Invalid format of TOC record.");
                }

                toc.add(new TocEntry(key, offset, size, itemLength, compressed));
            }
        }
        catch(MessagePackException e)
        {
            throw new IOException(e);
        }

        return toc;
    }
    
    /**
     * Assembles four bytes lowest first, so 0x10, 0x01, 0x00, 0x00 gives 0x110, which is 272;
     * masking with 0xff stops negative bytes from sign-extending over the higher bits. Fewer than
     * four bytes left makes readFully throw EOFException.
     */
    public static
    int readLittleEndianInt(DataInputStream inputStream) throws IOException
    {
        byte[] buffer = new byte[4];
        inputStream.readFully(buffer);

        int result = 0;

        result |= buffer[0] & 0xff;
        result |= (buffer[1] & 0xff) << 8;
        result |= (buffer[2] & 0xff) << 16;
        result |= (buffer[3] & 0xff) << 24;

        return result;
    }
    
    /**
     * Reads one item block and decrypts it. The block holds a little-endian encrypted-key length
     * that must be 128, a little-endian IV length that must be 16, the encrypted key, the IV, and
     * then the cipher text; when compressed is set, the whole block is GZIP data with the same
     * stripped header as the TOC. Exactly itemLength plain bytes are returned.
     */
    public static
    byte[] readAssetItem(DataInputStream inputStream, TocEntry tocEntry) throws IOException
    {
        // offset counts from the current stream position, so this must run right after the TOC has
        // been read; a short skip is reported as a bad file.
        if(inputStream.skip(tocEntry.offset) != tocEntry.offset)
        {
            throw new IOException("Invalid format of assets file.");
        }

        DataInputStream itemBlockInputStream;
        if(tocEntry.compressed)
        {
            // length is the stored size of the block in the file, before any inflating.
            int itemBlockLength = tocEntry.length;
            byte[] itemBlockBits = new byte[itemBlockLength + 10];
            itemBlockBits[0] = 0x1f;
            itemBlockBits[1] = (byte)0x8b;
            itemBlockBits[2] = 0x08;
            inputStream.readFully(itemBlockBits, 10, itemBlockLength);
            itemBlockInputStream = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(itemBlockBits)));
        }
        else
        {
            byte[] itemBlockBits = new byte[tocEntry.length];
            inputStream.readFully(itemBlockBits);
            itemBlockInputStream = new DataInputStream(new ByteArrayInputStream(itemBlockBits));
        }

        int encryptedDekLength = readLittleEndianInt(itemBlockInputStream);
        int iVectorLength = readLittleEndianInt(itemBlockInputStream);
        int itemLength = tocEntry.itemLength;
        if(!(encryptedDekLength == 128) || !(iVectorLength == 16) || !(itemLength > 0))
        {
            throw new IOException("Invalid format of item block.");
        }

        byte[] encryptedDek = new byte[encryptedDekLength];
        byte[] iVector = new byte[iVectorLength];
        itemBlockInputStream.readFully(encryptedDek);
        itemBlockInputStream.readFully(iVector);

        byte[] dek;
        try
        {
            // The data key is unwrapped with the embedded private key; the key factory, key and
            // cipher are rebuilt on every call.
            KeyFactory keyFactory = KeyFactory.getInstance(new String(asymmetricAlgorithm));
            PrivateKey privKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(privateKeyBytes));
            Cipher cipher = Cipher.getInstance(new String(asymmetricTransform));
            cipher.init(Cipher.DECRYPT_MODE, privKey);
            dek = cipher.doFinal(encryptedDek);
        }
        catch(GeneralSecurityException e)
        {
            throw new IOException(e);
        }

        byte[] item;
        try
        {
            // Plain text is decrypted as readFully pulls it through CipherInputStream and stops at
            // itemLength bytes; a stream that ends sooner throws EOFException.
            Cipher cipher = Cipher.getInstance(new String(symmetricTransform));
            IvParameterSpec params = new IvParameterSpec(iVector);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(dek, new String(symmetricAlgorithm)), params);
            DataInputStream i = new DataInputStream(new CipherInputStream(itemBlockInputStream, cipher));

            item = new byte[itemLength];
            i.readFully(item);
        }
        catch(Exception e)
        {
            // Every failure here, crypto or I/O, leaves as IOException, which loadAsset catches.
            throw new IOException(e);
        }

        return item;
    }
}
