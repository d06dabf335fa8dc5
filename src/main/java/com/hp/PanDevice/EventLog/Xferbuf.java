/*
 * Serializes values into a tagged binary stream where each item is a one-byte marker followed by
 * big-endian four-byte fields. Call startBuffer first and endBuffer last, because endBuffer
 * rewrites the first five bytes with the real length.
 */
package com.hp.PanDevice.EventLog;

import java.io.ByteArrayOutputStream;

public class Xferbuf {

    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    // Writes the value as four big-endian bytes.
    private void IntToBuf(ByteArrayOutputStream buf, int intVal) {
        byte[] intArray = new byte[4];
        intArray[3] = (byte) (intVal & 0xFF);
        intArray[2] = (byte) ((intVal >> 8) & 0xFF);
        intArray[1] = (byte) ((intVal >> 16) & 0xFF);
        intArray[0] = (byte) ((intVal >> 24) & 0xFF);
        buf.write(intArray, 0, 4);
    }

    public void startBuffer() {
        buffer.write(14);

        // Length placeholder, filled in by endBuffer.
        IntToBuf(buffer, 0);
    }

    public void endBuffer() {
        buffer.write(15);

        int xferLen = buffer.size();
        byte[] tmp = buffer.toByteArray();

        // Rebuild the header with the real payload length.
        buffer.reset();
        buffer.write(14);
        // The length skips the five header bytes but counts the closing marker: after one putInt
        // the size is 5+5+1=11, so 6 is written.
        IntToBuf(buffer, xferLen - 5);
        buffer.write(tmp, 5, xferLen - 5);
    }

    public void startStructure(int type) {
        buffer.write(1);

        IntToBuf(buffer, type);
    }

    public void endStructure() {
        buffer.write(16);
    }

    public void putString(String str) {
        buffer.write(3);

        // getBytes uses the platform default charset, so the length is in bytes, not characters.
        byte[] bytes = str.getBytes();
        int len = bytes.length;
        // The length also counts the zero byte written after the string.
        IntToBuf(buffer, len + 1);

        buffer.write(bytes, 0, len);
        buffer.write(0);
    }

    public void putInt(int val) {
        buffer.write(2);

        IntToBuf(buffer, val);
    }

    public ByteArrayOutputStream getByteArrayOutputStream() {
        return buffer;
    }
}
