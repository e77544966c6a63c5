package com.fennotor.btle.toolkit.binary;

import com.fennotor.btle.toolkit.PacketMarshalException;
import com.fennotor.btle.toolkit.PacketUnmarshalException;

import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * Utility methods specifically for binary operations.
 */
public final class BinaryUtils {

    private BinaryUtils() {
    }

    /**
     * Powers of two used by the bit and fixed point conversions.
     */
    public static final double POW_2_7 = Math.pow(2, 7),  POW_2_8 = Math.pow(2, 8), POW_2_10 = Math.pow( 2, 10 ),
                        POW_2_11 = Math.pow( 2, 11 ), POW_2_12 = Math.pow( 2, 12 ),
                        POW_2_13 = Math.pow( 2, 13 ),  POW_2_14 = Math.pow( 2, 14 ),
                        POW_2_15 = Math.pow( 2, 15 ),  POW_2_16 = Math.pow( 2, 16 );


    /**
     * Read one or more bits from the specified byte array.
     *
     * @param	dataArray	Input byte array
     * @param	bitOffset	(NB: big endian) bit offset within dataArray
     * @param	numBits		Number of bits to read.
     * @return				The number of bits as an integer.
     */
    public static int readBits(final byte[] dataArray, int bitOffset, int numBits) throws PacketUnmarshalException {
        if (bitOffset > 8*dataArray.length || bitOffset+numBits > 8*dataArray.length) {
            throw new PacketUnmarshalException("Attempting to read bits past end of byte array");
        }
        // BigInteger reads the array as one big-endian two's complement number. A set top bit
        // therefore makes it negative, and shiftRight fills with ones; the mask below strips them.
        BigInteger bitBlock = new BigInteger(dataArray);
        // Example: a 2-byte array with bitOffset 3 and numBits 5 shifts right by 16 - 3 - 5 = 8.
        int shiftAmt = 8*dataArray.length - bitOffset - numBits; //determine how far the bits you want are from the right side
        BigInteger bits = bitBlock.shiftRight(shiftAmt); //shift them
        // The mask keeps the low numBits bits, e.g. 31 for 5 bits. With 32 bits all bits are kept,
        // so callers that need the value unsigned take it with & 0xFFFFFFFFL.
        return bits.intValue() & (numBits < 32 ? (int)Math.pow(2, numBits) - 1 : -1); //truncate if necessary
    }

    /**
     * Write one or more bits to the specified byte array. Note: the byte array is assumed to be zero-filled
     * except for bits that have previously been written to it, and that bits not yet written are zeroed.  If
     * this is not the case your output CAN BE GARBAGE.
     *
     * @param	fromValue	Input value to write
     * @param	toArray		Output byte array, assumed all zeros except for bits
     *                      previously written to it with this method.
     * @param	bitOffset	(NB: big endian) bit offset within toArray
     * @param	numBits		Number of bits to write
     */
    public static void writeBits(int fromValue, byte[] toArray, int bitOffset, int numBits) throws PacketMarshalException {
        if (bitOffset > 8*toArray.length || bitOffset+numBits > 8*toArray.length) {
            throw new PacketMarshalException("Attempting to write bits past end of byte array");
        }

        //verify numBits is sufficiently large for value (NB: this includes edge case of all zeros)
        if (fromValue >= Math.pow(2, numBits)) {
            throw new PacketMarshalException("Number of bits[" + numBits + "] insufficient to write value[" + fromValue + "]");
        }

        //shift value within 32-bit integer
        int shiftedValue = fromValue << (32 - numBits);

        //OR fromValue into the bytes of toArray starting at bitOffset
        int indexToWrite = bitOffset / 8; //which byte in toArray to write first
        int indexBit = bitOffset % 8;	//the bit within that byte to start writing at

        //bits spill into the following byte whenever the write is not byte aligned
        boolean needSecondByte = (indexBit != 0);
        int rightShiftAmount = indexBit;
        int leftShiftAmount = 8 - indexBit;

        //convert the shifted value into a byte array (b/c byte order is consistent)
        //for big-endian arrays, the left-most bytes is highest order; for little-endian it is the
        //right-most byte that is highest order
        byte[] shiftedValueInBytes = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(shiftedValue).array();

        for (int i=0,j=indexToWrite; i<Integer.SIZE/Byte.SIZE && j < toArray.length; i++,j++) {
            // The 0xFF mask stops a negative byte from sign-extending to an int, which would shift
            // ones into the written byte. Bits are only ever ORed in, so bits already set are
            // never cleared.
            toArray[j] |= ((shiftedValueInBytes[i] & 0xFF) >>> rightShiftAmount);
            if (needSecondByte && j+1 < toArray.length) {
                // The left shift carries the low indexBit bits into the next byte, and assigning
                // back to a byte keeps only the low eight. Example: bitOffset 11, numBits 5 and
                // value 22 give byte 0xB0, so toArray[1] gets 0x16 and toArray[2] gets 0x00.
                toArray[j+1] |= ((shiftedValueInBytes[i] & 0xFF) << leftShiftAmount);
            }
        }
    }

    /**
     * Get the value of the equipment type on the device.
     * This method keeps only the low seven bits so that the numeric type can be confirmed.
     * @param type value to check.
     * @return type value with the high bit truncated off
     */
    public static int getTypeByteValue(final int type) {
        // Example: 0x85 gives 0x05.
        return type & 0x7F;
    }

    /**
     * Determine if high bit set in a byte.
     * @param value value to check.
     * @return true if the byte is > 127 when read unsigned, false otherwise
     */
    public static boolean isHighBitSet(final byte value) {
        // The byte is sign-extended to int first, so any negative byte gives a positive result and
        // 0 to 127 give 0.
        return (value >>> 7) > 0;
    }

    /**
     * Sets the high bit of the passed byte if requested.
     * @param infoByte              byte for which to set high bit.
     * @param isOnPrivateService    if true, make the high bit 1.  if false, leave the byte unchanged.
     * @return infoByte with high bit set to 1 if isOnPrivateService is true, otherwise infoByte unchanged.
     */
    public static byte setHighBit(byte infoByte, final boolean isOnPrivateService) {
        if (isOnPrivateService) {
            System.out.println("need to set high bit");
            // The shift binds before the OR, and the cast keeps the low eight bits.
            infoByte = (byte)(infoByte | 1 << 7);
        }
        return infoByte;
    }


    /**
     * Converts a 13 bit 1.2.10 (one sign bit, two int bits, ten fraction bits) fixed point number to a double
     *
     * @param sixteenBitValue   The number to convert as an int
     * @return                  The number as a signed double
     */
    public static double convertTo1point2point10( int sixteenBitValue ){

        double dbl;

        // Need a two's complement conversion
        if ( sixteenBitValue >= POW_2_12 ){
            // Example: 0x1800 (6144) gives (6144 - 8192) / 1024 = -2.0, and 1024 gives 1.0.
            dbl = ( sixteenBitValue - POW_2_13 ) / POW_2_10;

        } else {
            dbl = sixteenBitValue / POW_2_10;
        }

        return dbl;
    }

    /**
     * Converts a sixteen bits 1.1.14 (one sign bit, one int bit, fourteen fraction bits) fixed point number to a double
     *
     * @param sixteenBitValue   The number to convert as an int
     * @return                  The number as a signed double
     */
    public static double convertTo1point1point14( int sixteenBitValue ){

        double dbl;

        // Need a two's complement conversion
        if ( sixteenBitValue >= POW_2_15 ){
            // Example: 0xC000 gives (49152 - 65536) / 16384 = -1.0, and 0x4000 gives 1.0.
            dbl = ( sixteenBitValue - POW_2_16 ) / POW_2_14;

        } else {
            dbl = sixteenBitValue / POW_2_14;
        }

        return dbl;
    }

    /**
     * Interpret given integer as a sixteen bit two's complement value.
     *
     * @param value Sixteen bit unsigned int containing a signed value
     * @return Signed integer value.
     */
    public static int convertShortToSignedInteger( final int value ) {
        int result = value;

        //values at or above 2^15 represent negative numbers
        if ( value >= POW_2_15 ) {
            // Example: 0xFFFF gives -1 and 0x8000 gives -32768.
            result = (int) (value - POW_2_16);
        }

        return result;
    }

    /**
     * Convert a byte array to a hex string
     * @param bytes array to convert
     * @return hex string of bytes, "null" if bytes == null
     */
    protected static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
    public static String bytesToHex( final byte[] bytes ) {
        if ( bytes == null ) {
            return "null";
        }

        char[] hexChars = new char[bytes.length * 2];
        for( int j = 0; j < bytes.length; j++ ) {
            int v = bytes[j] & 0xFF;
            // The high nibble comes first, so 0xA5 gives "A5"; an empty array gives "".
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String( hexChars );

    }

    /**
     * Converts an unsigned integer value stored within the specified number of low order bits to a signed value.
     *
     * @param unsignedInt
     *            the unsigned integer value to convert to a signed integer.
     * @param numBits
     *            the number of low order bits storing the data.
     * @return int the signed integer.
     */
    public static int unsignedToSignedInt(final int unsignedInt, final int numBits) {

        // strip off any unwanted bits should they exist
        final int unsignedValue = unsignedInt & ((1 << numBits) - 1);

        // now if the most significant bit is set then convert to negative 2's complement
        // representation.
        if (unsignedValue >= (1 << (numBits - 1))) {
            // Example: numBits 4 and 0b1100 (12) give 12 - 16 = -4. The shifts assume numBits from
            // 1 to 31, as Java uses only the low five bits of an int shift count.
            return unsignedValue - (1 << numBits);
        } else {
            return unsignedValue;
        }
    }
}
