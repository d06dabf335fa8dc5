package com.hp.PanDevice.EventLog;

/**
 * This class has the statistical data of one iteration of the Disk Log - Page 0xd.
 */
public class DiskLogsPage0xd 
{
    private int byteOffset;
    /**
     * Set on each parse to startByte+PageLength; this is the last offset at which a parameter
     * header may start.
     */
    private int lastParmCodeDataOffset;
    
    private int PageCode; 
    private int PageLength; 
    private int ParameterCode; 
    private int ParameterCodeLen;
    private long TemperatureCelsius;
    private long ReferenceTemperatureCelsius;
    private long LinkFailureCountPortA; 
    private long LossOfSyncCountPortA;
    private long InvalidTransmissionWordCountPortA;
    private long InvalidCRCCountPortA;
    private long LinkFailureCountPortB;
    private long LossOfSyncCountPortB;
    private long InvalidTransmissionWordCountPortB;
    private long InvalidCRCCountPortB;
    
    /**
     * Unlike pages 0x2 and 0x3, this page is walked one parameter at a time, so parameters may
     * come in any order and with any value length. Codes missing from the switch are skipped. A
     * listed code that is absent leaves its field unchanged, which is 0 on a fresh object.
     */
    private void copy(byte[] buff, int startByte)
    {
        int byteOffset = 0;

        PageCode = CBitOps.getInt(buff, (startByte), 7, startByte, 0);
        // The page length spans offsets 2 to 3. Parameters begin at offset 4, after this header.
        PageLength = CBitOps.getInt(buff, (startByte+2), 7, (startByte+3), 0);
        lastParmCodeDataOffset = startByte+PageLength;

        // Each step jumps the 4-byte parameter header plus its value. A parameter at startByte+4
        // with ParameterCodeLen 2 puts the next one at startByte+10.
        for( byteOffset=startByte+4; byteOffset<=lastParmCodeDataOffset; byteOffset=(byteOffset+ParameterCodeLen+4) )
        {
            // The parameter code spans the first two header bytes; the value length is the fourth
            // byte.
            ParameterCode = CBitOps.getInt(buff, (byteOffset),   7, (byteOffset+1), 0);
            ParameterCodeLen = CBitOps.getInt(buff, (byteOffset+3), 7, (byteOffset+3), 0);

            switch( ParameterCode )
            {
                // The value covers ParameterCodeLen bytes, from byteOffset+4 to
                // byteOffset+ParameterCodeLen+3. A length of 2 reads byteOffset+4 and
                // byteOffset+5.
                case 0: TemperatureCelsius = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 1: ReferenceTemperatureCelsius = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 0x8100: LinkFailureCountPortA = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3)); 
                        break;

                case 0x8101: LossOfSyncCountPortA = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 0x8104: InvalidTransmissionWordCountPortA = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 0x8105: InvalidCRCCountPortA = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                // Port B codes are the port A codes plus 0x10.
                case 0x8110: LinkFailureCountPortB = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3)); 
                        break;

                case 0x8111: LossOfSyncCountPortB = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 0x8114: InvalidTransmissionWordCountPortB = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;

                case 0x8115: InvalidCRCCountPortB = CBitOps.getLong(buff, (byteOffset+4), (byteOffset+ParameterCodeLen+3));
                        break;
            } // switch end.          
        } // for end
        
        
    }
    
    /**
     * Use a fresh object for each page, since fields of parameters absent from buff keep their
     * earlier values.
     */
    public void fillStatistics(byte[] buff, int startByte)
    {
        copy(buff, startByte);
    }

    /**
     * Page Code of the Disk log - Page 0xd (temperature log)
     * 
     * @return integer - code of the Page 0xd data of the Disk log
     */
    public int getPageCode() {
        return PageCode;
    }

    /**
     * Length of the Disk log - Page 0xd
     * 
     * @return integer - length of the Page 0xd data of the Disk log
     */
    public int getLength() {
        return PageLength;
    }

    /**
     * Temprature of the Disk in Celsius. 
     * 
     * @return long - Temprature of the Disk in Celsius
     */
    public long getTemperatureCelsius() {
        return TemperatureCelsius;
    }

    /**
     * Reference Temprature of the Disk in Celsius. 
     * 
     * @return long - Refernece Temprature of the Disk in Celsius
     */
    public long getReferenceTemperatureCelsius() {
        return ReferenceTemperatureCelsius;
    }

    /**
     * Number of times PhyLink lost on port A of the Disk.
     * 
     * @return long - Number of times PhyLink lost on port A of the Disk
     */
    public long getLinkFailureCountPortA() {
        return LinkFailureCountPortA;
    }

    /**
     * Number of times Loss of Sync detected on port A of the Disk.
     * 
     * @return long - Number of times Loss of Sync detected on port A of the Disk
     */
    public long getLossOfSyncCountPortA() {
        return LossOfSyncCountPortA;
    }

    /**
     * Number of times Invalid Transmission Word detected on port A of the Disk.
     * 
     * @return long - Number of times Invalid Transmission Word detected on port A of the Disk
     */
    public long getInvalidTransmissionWordCountPortA() {
        return InvalidTransmissionWordCountPortA;
    }

    /**
     * Number of CRC errors detected on port A of the Disk.
     * 
     * @return long - Number of CRC errors detected on port A of the Disk
     */
    public long getInvalidCRCCountPortA() {
        return InvalidCRCCountPortA;
    }

    /**
     * Number of times PhyLink lost on port B of the Disk.
     * 
     * @return long - Number of times PhyLink lost on port B of the Disk
     */
    public long getLinkFailureCountPortB() {
        return LinkFailureCountPortB;
    }

    /**
     * Number of times Loss of Sync detected on port B of the Disk.
     * 
     * @return long - Number of times Loss of Sync detected on port B of the Disk
     */
    public long getLossOfSyncCountPortB() {
        return LossOfSyncCountPortB;
    }

    /**
     * Number of times Invalid Transmission Word detected on port B of the Disk.
     * 
     * @return long - Number of times Invalid Transmission Word detected on port B of the Disk
     */
    public long getInvalidTransmissionWordCountPortB() {
        return InvalidTransmissionWordCountPortB;
    }

    /**
     * Number of CRC errors detected on port B of the Disk.
     * 
     * @return long - Number of CRC errors detected on port B of the Disk
     */
    public long getInvalidCRCCountPortB() {
        return InvalidCRCCountPortB;
    }

}
