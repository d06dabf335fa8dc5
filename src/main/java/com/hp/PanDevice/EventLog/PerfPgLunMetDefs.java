/*
 * Maps a per-LUN performance record layout, chosen by log revision, to two kinds of positions for
 * each metric: an index into a list of line items and a byte offset into the raw bytes. The
 * constructor fills the index table and the offset table from the revision, and every accessor
 * then returns one or the other depending on its metType argument. Revisions 1 and 2 share one
 * layout, and revisions 3 and 4 share a longer one with extra latency buckets. For any other
 * revision a trace message is written, and every field the switch would set stays at Java's
 * default of 0.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanUtils.GTrace;

public class PerfPgLunMetDefs implements MetricConstants
{
  // indexes into line items
  private int li_length;
  /**
   * Each li_ field is a position in the line-item list. In both layouts the 4-byte metrics are
   * numbered from 4 upward in the same order as their byte offsets.
   */
  private int li_lunReference;
  private int li_lunType;
  private int li_optionField;
  private int li_raid1Cap;
  private int li_raid6Cap;
  private int li_oneHrWws;
  private int li_elevenHrWws;
  private int li_twenty4HrWws;
  private int li_rbldsCompletd;
  private int li_hostReads;
  private int li_hostWrites;
  private int li_rdLatcy0_256;
  private int li_rdLatcy256_512;
  private int li_rdLatcy512_1024;
  private int li_rdLatcy1024_2048;
  private int li_rdLatcy2048_4096;
  private int li_rdLatcy4096_8192;
  private int li_rdLatcy8192_16384;
  private int li_rdLatcy16384_32768;
  private int li_rdLatcy32768_65536;
  private int li_rdLatcy_Gt65536;
  private int li_rdLatcy65536_130S;
  private int li_rdLatcy131_261S;
  private int li_rdLatcy262_523S;
  private int li_rdLatcy524_1047S;
  private int li_rdLatcy1048_2095S;
  private int li_rdLatcy2096_4191S;
  private int li_rdLatcy4192_8383S;
  private int li_rdLatcy8384_16767S;
  private int li_rdLatcy_Gt16768S;
  private int li_wrtLatcy0_256;
  private int li_wrtLatcy256_512;
  private int li_wrtLatcy512_1024;
  private int li_wrtLatcy1024_2048;
  private int li_wrtLatcy2048_4096;
  private int li_wrtLatcy4096_8192;
  private int li_wrtLatcy8192_16384;
  private int li_wrtLatcy16384_32768;
  private int li_wrtLatcy32768_65536;
  private int li_wrtLatcy_Gt65536;
  private int li_wrtLatcy65536_130S;
  private int li_wrtLatcy131_261S;
  private int li_wrtLatcy262_523S;
  private int li_wrtLatcy524_1047S;
  private int li_wrtLatcy1048_2095S;
  private int li_wrtLatcy2096_4191S;
  private int li_wrtLatcy4192_8383S;
  private int li_wrtLatcy8384_16767S;
  private int li_wrtLatcy_Gt16768S;
  private int li_lgicBlksRead;
  private int li_lgicBlksWrit;
  private int li_cachPgsRead;
  private int li_cachPgsWritten;
  private int li_readCacheHits;
  private int li_writCacheHits;
  private int li_xfrlen0_2048;
  private int li_xfrlen2048_4096;
  private int li_xfrlen4096_8192;
  private int li_xfrlen8192_16384;
  private int li_xfrlen16384_32768;
  private int li_xfrlen32768_65536;
  private int li_xfrlen65536_131072;
  private int li_xfrlen131072_262144;
  private int li_xfrlen_Gt262144;
  private int li_fuas;

  // offsets into simple common items
  private int sc_lunReferenceOffset;
  /**
   * This value is the same for every revision and has no line-item counterpart, so numLunSetsBytes
   * takes no metType.
   */
  private int sc_numLunSetsBytes;
  private int sc_lunTypeOffset;
  private int sc_optionFieldOffset;
  /**
   * This is the count of 4-byte metric fields in one LUN entry. It equals the number of line items
   * from hostReads through fuas: 40 for revisions 1 and 2, and 56 for revisions 3 and 4.
   */
  private int sc_4ByteLunFields;
  /**
   * This is the width of the option field. It pushes every later offset along: the 4-byte fields
   * start at 10 + 6 = 16 in revisions 1 and 2, and at 10 + 8 = 18 in revisions 3 and 4.
   */
  private int sc_optionFieldBytes;

  // offsets into long simple items
  private int ls_raid1CapOffset;
  /**
   * Each ls_ offset lies on a 4-byte step from the first metric. So offset = start + 4 * (index -
   * 4), where start is 16 or 18 by revision; for example hostWrites in revision 3 is 18 + 4 * (23
   * - 4) = 94.
   */
  private int ls_raid6CapOffset;
  private int ls_hostReadsOffset;
  private int ls_hostWritesOffset;
  private int ls_rdLatcy0_256Offset;
  private int ls_rdLatcy256_512Offset;
  private int ls_rdLatcy512_1024Offset;
  private int ls_rdLatcy1024_2048Offset;
  private int ls_rdLatcy2048_4096Offset;
  private int ls_rdLatcy4096_8192Offset;
  private int ls_rdLatcy8192_16384Offset;
  private int ls_rdLatcy16384_32768Offset;
  private int ls_rdLatcy32768_65536Offset;
  private int ls_rdLatcy_Gt65536Offset;
  private int ls_rdLatcy65536_130SOffset;
  private int ls_rdLatcy131_261SOffset;
  private int ls_rdLatcy262_523SOffset;
  private int ls_rdLatcy524_1047SOffset;
  private int ls_rdLatcy1048_2095SOffset;
  private int ls_rdLatcy2096_4191SOffset;
  private int ls_rdLatcy4192_8383SOffset;
  private int ls_rdLatcy8384_16767SOffset;
  private int ls_rdLatcy_Gt16768SOffset;
  private int ls_wrtLatcy0_256Offset;
  private int ls_wrtLatcy256_512Offset;
  private int ls_wrtLatcy512_1024Offset;
  private int ls_wrtLatcy1024_2048Offset;
  private int ls_wrtLatcy2048_4096Offset;
  private int ls_wrtLatcy4096_8192Offset;
  private int ls_wrtLatcy8192_16384Offset;
  private int ls_wrtLatcy16384_32768Offset;
  private int ls_wrtLatcy32768_65536Offset;
  private int ls_wrtLatcy_Gt65536Offset;
  private int ls_wrtLatcy65536_130SOffset;
  private int ls_wrtLatcy131_261SOffset;
  private int ls_wrtLatcy262_523SOffset;
  private int ls_wrtLatcy524_1047SOffset;
  private int ls_wrtLatcy1048_2095SOffset;
  private int ls_wrtLatcy2096_4191SOffset;
  private int ls_wrtLatcy4192_8383SOffset;
  private int ls_wrtLatcy8384_16767SOffset;
  private int ls_wrtLatcy_Gt16768SOffset;
  private int ls_lgicBlksReadOffset;
  private int ls_lgicBlksWritOffset;
  private int ls_cachPgsReadOffset;
  private int ls_cachPgsWrittenOffset;
  private int ls_readCacheHitsOffset;
  private int ls_writCacheHitsOffset;
  private int ls_xfrlen0_2048Offset;
  private int ls_xfrlen2048_4096Offset;
  private int ls_xfrlen4096_8192Offset;
  private int ls_xfrlen8192_16384Offset;
  private int ls_xfrlen16384_32768Offset;
  private int ls_xfrlen32768_65536Offset;
  private int ls_xfrlen65536_131072Offset;
  private int ls_xfrlen131072_262144Offset;
  private int ls_xfrlen_Gt262144Offset;
  private int ls_fuasOffset;




  /**
   * The two setters write disjoint sets of fields, so their order does not matter. Neither throws,
   * so an unsupported revision still yields an object whose unset positions are 0.
   */
  public PerfPgLunMetDefs(int swRev)
  {
    setLunMetIndexs(swRev);
    setLunMetOffsets(swRev);
  }

  /**
   * The header items and the first ten read metrics have the same indexes in every revision, so
   * they are assigned before the switch. Only the positions from index 14 onward depend on the
   * revision.
   */
  private void setLunMetIndexs(int swRev)
  {
    // Index 0 is also what any metric left unassigned by the switch reports, for example the
    // seconds-range latency buckets under revisions 1 and 2.
    li_length = 0;
    li_lunReference = 1;
    li_lunType = 2;
    li_optionField = 3;
    // The metrics start at index 4, right after the four header items at 0 to 3.
    li_hostReads = 4;
    li_rdLatcy0_256 = 5;
    li_rdLatcy256_512 = 6;
    li_rdLatcy512_1024 = 7;
    li_rdLatcy1024_2048 = 8;
    li_rdLatcy2048_4096 = 9;
    li_rdLatcy4096_8192 = 10;
    li_rdLatcy8192_16384 = 11;
    li_rdLatcy16384_32768 = 12;
    li_rdLatcy32768_65536 = 13;
    // Revisions are handled in pairs. Each pair's case block sets every revision-dependent index
    // its layout uses.
    switch ( swRev )
    {
      case 1:
      case 2:
      {
        // Revisions 1 and 2 close the read latency histogram with one open-ended bucket at 14. The
        // finer seconds-range buckets are not set here and keep index 0.
        li_rdLatcy_Gt65536 = 14;
        li_hostWrites = 15;
        li_wrtLatcy0_256 = 16;
        li_wrtLatcy256_512 = 17;
        li_wrtLatcy512_1024 = 18;
        li_wrtLatcy1024_2048 = 19;
        li_wrtLatcy2048_4096 = 20;
        li_wrtLatcy4096_8192 = 21;
        li_wrtLatcy8192_16384 = 22;
        li_wrtLatcy16384_32768 = 23;
        li_wrtLatcy32768_65536 = 24;
        li_wrtLatcy_Gt65536 = 25;
        li_lgicBlksRead = 26;
        li_lgicBlksWrit = 27;
        li_cachPgsRead = 28;
        li_cachPgsWritten = 29;
        li_readCacheHits = 30;
        li_writCacheHits = 31;
        li_xfrlen0_2048 = 32;
        li_xfrlen2048_4096 = 33;
        li_xfrlen4096_8192 = 34;
        li_xfrlen8192_16384 = 35;
        li_xfrlen16384_32768 = 36;
        li_xfrlen32768_65536 = 37;
        li_xfrlen65536_131072 = 38;
        li_xfrlen131072_262144 = 39;
        li_xfrlen_Gt262144 = 40;
        // The RAID capacity and fuas items come after the transfer-length histogram in both
        // layouts. In this layout they end at 43, which is 4 + 40 - 1 for the 40 four-byte fields.
        li_raid1Cap = 41;
        li_raid6Cap = 42;
        li_fuas = 43;
      } break;

      case 3:
      case 4:
      {
        // Revisions 3 and 4 replace the single open-ended read bucket with nine finer buckets at
        // 14 to 22. Every later item moves up by 8 compared with revisions 1 and 2, so hostWrites
        // goes from 15 to 23.
        li_rdLatcy65536_130S = 14;
        li_rdLatcy131_261S = 15;
        li_rdLatcy262_523S = 16;
        li_rdLatcy524_1047S = 17;
        li_rdLatcy1048_2095S = 18;
        li_rdLatcy2096_4191S = 19;
        li_rdLatcy4192_8383S = 20;
        li_rdLatcy8384_16767S = 21;
        li_rdLatcy_Gt16768S = 22;
        // The write histogram follows the same split, so the write items add another 8 positions.
        // Everything after them sits 16 higher than in revisions 1 and 2, for example lgicBlksRead
        // at 42 instead of 26.
        li_hostWrites = 23;
        li_wrtLatcy0_256 = 24;
        li_wrtLatcy256_512 = 25;
        li_wrtLatcy512_1024 = 26;
        li_wrtLatcy1024_2048 = 27;
        li_wrtLatcy2048_4096 = 28;
        li_wrtLatcy4096_8192 = 29;
        li_wrtLatcy8192_16384 = 30;
        li_wrtLatcy16384_32768 = 31;
        li_wrtLatcy32768_65536 = 32;
        li_wrtLatcy65536_130S = 33;
        li_wrtLatcy131_261S = 34;
        li_wrtLatcy262_523S = 35;
        li_wrtLatcy524_1047S = 36;
        li_wrtLatcy1048_2095S = 37;
        li_wrtLatcy2096_4191S = 38;
        li_wrtLatcy4192_8383S = 39;
        li_wrtLatcy8384_16767S = 40;
        li_wrtLatcy_Gt16768S = 41;
        li_lgicBlksRead = 42;
        li_lgicBlksWrit = 43;
        li_cachPgsRead = 44;
        li_cachPgsWritten = 45;
        li_readCacheHits = 46;
        li_writCacheHits = 47;
        li_xfrlen0_2048 = 48;
        li_xfrlen2048_4096 = 49;
        li_xfrlen4096_8192 = 50;
        li_xfrlen8192_16384 = 51;
        li_xfrlen16384_32768 = 52;
        li_xfrlen32768_65536 = 53;
        li_xfrlen65536_131072 = 54;
        li_xfrlen131072_262144 = 55;
        li_xfrlen_Gt262144 = 56;
        li_raid1Cap = 57;
        li_raid6Cap = 58;
        li_fuas = 59;
      } break;

      // This branch only traces. The revision-dependent indexes stay at 0, which is the same as
      // the length index.
      default:
      {
        GTrace.trace( this, 0x20000001,
                      "PerfPgLunMetDefs:setLunMetIndexs:" +
                      "the requested log revision " + swRev + " is not supported\n" +
                      "with this version of the software." );


      } break;

    } // end of rev switch
  }

  /**
   * The offsets describe where each field starts in the raw bytes of one LUN entry. The four
   * header offsets do not depend on the revision.
   */
  private void setLunMetOffsets(int swRev)
  {
    // The header offsets leave 8 bytes from lunReference (1) to lunType (9), and 1 byte from
    // lunType to the option field (10).
    sc_numLunSetsBytes = 2;
    sc_lunReferenceOffset = 1;
    sc_lunTypeOffset = 9;
    sc_optionFieldOffset = 10;

    switch ( swRev )
    {
      case 1:
      case 2:
      {
        // Revisions 1 and 2 use a 6-byte option field, so it spans bytes 10 to 15 and the first
        // metric, hostReads, starts at 16.
        sc_optionFieldBytes = 6;
        // From 16 to 172 in steps of 4 there are (172 - 16) / 4 + 1 = 40 fields, which matches
        // this count.
        sc_4ByteLunFields = 40;
        ls_hostReadsOffset = 16;
        ls_rdLatcy0_256Offset = 20;
        ls_rdLatcy256_512Offset = 24;
        ls_rdLatcy512_1024Offset = 28;
        ls_rdLatcy1024_2048Offset = 32;
        ls_rdLatcy2048_4096Offset = 36;
        ls_rdLatcy4096_8192Offset = 40;
        ls_rdLatcy8192_16384Offset = 44;
        ls_rdLatcy16384_32768Offset = 48;
        ls_rdLatcy32768_65536Offset = 52;
        // This single open-ended read bucket at 56 is followed directly by hostWrites at 60. There
        // are no seconds-range offsets in this layout, and those fields stay at 0.
        ls_rdLatcy_Gt65536Offset = 56;
        ls_hostWritesOffset = 60;
        ls_wrtLatcy0_256Offset = 64;
        ls_wrtLatcy256_512Offset = 68;
        ls_wrtLatcy512_1024Offset = 72;
        ls_wrtLatcy1024_2048Offset = 76;
        ls_wrtLatcy2048_4096Offset = 80;
        ls_wrtLatcy4096_8192Offset = 84;
        ls_wrtLatcy8192_16384Offset = 88;
        ls_wrtLatcy16384_32768Offset = 92;
        ls_wrtLatcy32768_65536Offset = 96;
        ls_wrtLatcy_Gt65536Offset = 100;
        ls_lgicBlksReadOffset = 104;
        ls_lgicBlksWritOffset = 108;
        ls_cachPgsReadOffset = 112;
        ls_cachPgsWrittenOffset = 116;
        ls_readCacheHitsOffset = 120;
        ls_writCacheHitsOffset = 124;
        ls_xfrlen0_2048Offset = 128;
        ls_xfrlen2048_4096Offset = 132;
        ls_xfrlen4096_8192Offset = 136;
        ls_xfrlen8192_16384Offset = 140;
        ls_xfrlen16384_32768Offset = 144;
        ls_xfrlen32768_65536Offset = 148;
        ls_xfrlen65536_131072Offset = 152;
        ls_xfrlen131072_262144Offset = 156;
        ls_xfrlen_Gt262144Offset = 160;
        // The RAID capacity fields sit after the last transfer-length bucket, as in the index
        // table.
        ls_raid1CapOffset = 164;
        ls_raid6CapOffset = 168;
        ls_fuasOffset = 172;

      } break;

      case 3:
      case 4:
      {
        // Revisions 3 and 4 widen the option field to 8 bytes, so hostReads starts at 18 rather
        // than 16.
        sc_optionFieldBytes = 8;
        // From 18 to 238 in steps of 4 there are (238 - 18) / 4 + 1 = 56 fields, which matches
        // this count and the 56 line items at indexes 4 to 59.
        sc_4ByteLunFields = 56;
        ls_hostReadsOffset = 18;
        ls_rdLatcy0_256Offset = 22;
        ls_rdLatcy256_512Offset = 26;
        ls_rdLatcy512_1024Offset = 30;
        ls_rdLatcy1024_2048Offset = 34;
        ls_rdLatcy2048_4096Offset = 38;
        ls_rdLatcy4096_8192Offset = 42;
        ls_rdLatcy8192_16384Offset = 46;
        ls_rdLatcy16384_32768Offset = 50;
        ls_rdLatcy32768_65536Offset = 54;
        // The nine seconds-range read buckets take bytes 58 to 93. The open-ended read and write
        // buckets of revisions 1 and 2 get no offset here, so ls_rdLatcy_Gt65536Offset and
        // ls_wrtLatcy_Gt65536Offset stay 0.
        ls_rdLatcy65536_130SOffset = 58;
        ls_rdLatcy131_261SOffset = 62;
        ls_rdLatcy262_523SOffset = 66;
        ls_rdLatcy524_1047SOffset = 70;
        ls_rdLatcy1048_2095SOffset = 74;
        ls_rdLatcy2096_4191SOffset = 78;
        ls_rdLatcy4192_8383SOffset = 82;
        ls_rdLatcy8384_16767SOffset = 86;
        ls_rdLatcy_Gt16768SOffset = 90;
        ls_hostWritesOffset = 94;
        ls_wrtLatcy0_256Offset = 98;
        ls_wrtLatcy256_512Offset = 102;
        ls_wrtLatcy512_1024Offset = 106;
        ls_wrtLatcy1024_2048Offset = 110;
        ls_wrtLatcy2048_4096Offset = 114;
        ls_wrtLatcy4096_8192Offset = 118;
        ls_wrtLatcy8192_16384Offset = 122;
        ls_wrtLatcy16384_32768Offset = 126;
        ls_wrtLatcy32768_65536Offset = 130;
        ls_wrtLatcy65536_130SOffset = 134;
        ls_wrtLatcy131_261SOffset = 138;
        ls_wrtLatcy262_523SOffset = 142;
        ls_wrtLatcy524_1047SOffset = 146;
        ls_wrtLatcy1048_2095SOffset = 150;
        ls_wrtLatcy2096_4191SOffset = 154;
        ls_wrtLatcy4192_8383SOffset = 158;
        ls_wrtLatcy8384_16767SOffset = 162;
        ls_wrtLatcy_Gt16768SOffset = 166;
        ls_lgicBlksReadOffset = 170;
        ls_lgicBlksWritOffset = 174;
        ls_cachPgsReadOffset = 178;
        ls_cachPgsWrittenOffset = 182;
        ls_readCacheHitsOffset = 186;
        ls_writCacheHitsOffset = 190;
        ls_xfrlen0_2048Offset = 194;
        ls_xfrlen2048_4096Offset = 198;
        ls_xfrlen4096_8192Offset = 202;
        ls_xfrlen8192_16384Offset = 206;
        ls_xfrlen16384_32768Offset = 210;
        ls_xfrlen32768_65536Offset = 214;
        ls_xfrlen65536_131072Offset = 218;
        ls_xfrlen131072_262144Offset = 222;
        ls_xfrlen_Gt262144Offset = 226;
        ls_raid1CapOffset = 230;
        ls_raid6CapOffset = 234;
        // fuas is the last 4-byte field, so a full entry's metrics end at byte 241.
        ls_fuasOffset = 238;

      } break;

      // As in the index setter, this only traces. The widths, count and metric offsets stay 0,
      // while the four header offsets set above the switch keep their values.
      default:
      {
        GTrace.trace( this, 0x20000001,
                      "PerfPgLunMetDefs:setLunMetOffsets:" +
                      "the requested log revision " + swRev + " is not supported\n" +
                      "with this version of the software." );


      } break;

    } // end of rev switch

  }

  // metType 0 selects the line item index, any other value the byte offset
  public int lunReference( int metType )
  {
    // Only an exact 0 selects the index, so a negative metType also gets the offset.
    if ( metType == 0 )
      return li_lunReference;

    return sc_lunReferenceOffset;
  }

  public int lunType( int metType )
  {
    if ( metType == 0 )
      return li_lunType;

    return sc_lunTypeOffset;
  }

  /**
   * This byte count is fixed at 2 and does not vary with revision.
   */
  public int numLunSetsBytes()
  {
    return sc_numLunSetsBytes;
  }

  public int optionField( int metType )
  {
    if ( metType == 0 )
      return li_optionField;

    return sc_optionFieldOffset;
  }

  /**
   * The result is 6 or 8 depending on revision, or 0 if the revision was unsupported.
   */
  public int optionFieldBytes()
  {
    return sc_optionFieldBytes;
  }

  /**
   * Callers can use this count together with the start offset to step through all 4-byte metric
   * fields of an entry.
   */
  public int lun4ByteFields()
  {
    return sc_4ByteLunFields;
  }

  /**
   * fuas is the last item in both layouts: index 43 or 59, offset 172 or 238.
   */
  public int fuas( int metType )
  {
    if ( metType == 0 )
      return li_fuas;

    return ls_fuasOffset;
  }

  /**
   * This always returns 0, since li_length is set the same way for every revision and has no
   * offset form.
   */
  public int length()
  {
    return li_length;
  }

  /**
   * The result depends on revision: index 41 or 57, offset 164 or 230.
   */
  public int raid1Cap( int metType )
  {
    if ( metType == 0 )
      return li_raid1Cap;

    return ls_raid1CapOffset;
  }

  public int raid6Cap( int metType )
  {
    if ( metType == 0 )
      return li_raid6Cap;

    return ls_raid6CapOffset;
  }

  /**
   * Reads the writ-named fields; the accessor and field names differ only in spelling.
   */
  public int wrtCacheHits( int metType )
  {
    if ( metType == 0 )
      return li_writCacheHits;

    return ls_writCacheHitsOffset;
  }

  public int rdCacheHits( int metType )
  {
    if ( metType == 0 )
      return li_readCacheHits;

    return ls_readCacheHitsOffset;
  }

  /**
   * This is the first metric in every layout: index 4, with offset 16 or 18.
   */
  public int hostReads( int metType )
  {
    if ( metType == 0 )
      return li_hostReads;

    return ls_hostReadsOffset;
  }

  /**
   * The result shows the revision shift: index 15 or 23, offset 60 or 94.
   */
  public int hostWrites( int metType )
  {
    if ( metType == 0 )
      return li_hostWrites;

    return ls_hostWritesOffset;
  }

  /**
   * The first ten read buckets keep the same index in every revision. Their offsets still move by
   * 2 because of the wider option field: 20 in revisions 1 and 2, 22 in revisions 3 and 4.
   */
  public int rdLatcy0_256( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy0_256;

    return ls_rdLatcy0_256Offset;
  }

  public int rdLatcy256_512( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy256_512;

    return ls_rdLatcy256_512Offset;
  }

  public int rdLatcy512_1024( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy512_1024;

    return ls_rdLatcy512_1024Offset;
  }

  public int rdLatcy1024_2048( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy1024_2048;

    return ls_rdLatcy1024_2048Offset;
  }

  public int rdLatcy2048_4096( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy2048_4096;

    return ls_rdLatcy2048_4096Offset;
  }

  public int rdLatcy4096_8192( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy4096_8192;

    return ls_rdLatcy4096_8192Offset;
  }

  public int rdLatcy8192_16384( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy8192_16384;

    return ls_rdLatcy8192_16384Offset;
  }

  public int rdLatcy16384_32768( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy16384_32768;

    return ls_rdLatcy16384_32768Offset;
  }

  public int rdLatcy32768_65536( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy32768_65536;

    return ls_rdLatcy32768_65536Offset;
  }

  /**
   * This is set only under revisions 1 and 2. Under revisions 3 and 4 both forms return 0.
   */
  public int rdLatcyGt65536( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy_Gt65536;

    return ls_rdLatcy_Gt65536Offset;
  }

  /**
   * This and the following seconds-range read accessors are set only under revisions 3 and 4.
   * Under revisions 1 and 2 they return 0 for both metType forms.
   */
  public int rdLatcy65536_130S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy65536_130S;

    return ls_rdLatcy65536_130SOffset;
  }

  public int rdLatcy131_261S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy131_261S;

    return ls_rdLatcy131_261SOffset;
  }

  public int rdLatcy262_523S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy262_523S;

    return ls_rdLatcy262_523SOffset;
  }

  public int rdLatcy524_1047S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy524_1047S;

    return ls_rdLatcy524_1047SOffset;
  }

  public int rdLatcy1048_2095S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy1048_2095S;

    return ls_rdLatcy1048_2095SOffset;
  }

  public int rdLatcy2096_4191S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy2096_4191S;

    return ls_rdLatcy2096_4191SOffset;
  }

  public int rdLatcy4192_8383S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy4192_8383S;

    return ls_rdLatcy4192_8383SOffset;
  }

  public int rdLatcy8384_16767S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy8384_16767S;

    return ls_rdLatcy8384_16767SOffset;
  }

  /**
   * This is the last read bucket of revisions 3 and 4: index 22, offset 90.
   */
  public int rdLatcy_Gt16768S( int metType )
  {
    if ( metType == 0 )
      return li_rdLatcy_Gt16768S;

    return ls_rdLatcy_Gt16768SOffset;
  }

  public int wrtLatcy0_256( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy0_256;

    return ls_wrtLatcy0_256Offset;
  }

  public int wrtLatcy256_512( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy256_512;

    return ls_wrtLatcy256_512Offset;
  }

  public int wrtLatcy512_1024( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy512_1024;

    return ls_wrtLatcy512_1024Offset;
  }

  public int wrtLatcy1024_2048( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy1024_2048;

    return ls_wrtLatcy1024_2048Offset;
  }

  public int wrtLatcy2048_4096( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy2048_4096;

    return ls_wrtLatcy2048_4096Offset;
  }

  public int wrtLatcy4096_8192( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy4096_8192;

    return ls_wrtLatcy4096_8192Offset;
  }

  public int wrtLatcy8192_16384( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy8192_16384;

    return ls_wrtLatcy8192_16384Offset;
  }

  public int wrtLatcy16384_32768( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy16384_32768;

    return ls_wrtLatcy16384_32768Offset;
  }

  public int wrtLatcy32768_65536( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy32768_65536;

    return ls_wrtLatcy32768_65536Offset;
  }

  /**
   * Like its read counterpart, this is set only under revisions 1 and 2, at index 25 and offset
   * 100.
   */
  public int wrtLatcy_Gt65536( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy_Gt65536;

    return ls_wrtLatcy_Gt65536Offset;
  }

  /**
   * The seconds-range write buckets are set only under revisions 3 and 4, at indexes 33 to 41 and
   * offsets 134 to 166.
   */
  public int wrtLatcy65536_130S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy65536_130S;

    return ls_wrtLatcy65536_130SOffset;
  }

  public int wrtLatcy131_261S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy131_261S;

    return ls_wrtLatcy131_261SOffset;
  }

  public int wrtLatcy262_523S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy262_523S;

    return ls_wrtLatcy262_523SOffset;
  }

  public int wrtLatcy524_1047S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy524_1047S;

    return ls_wrtLatcy524_1047SOffset;
  }

  public int wrtLatcy1048_2095S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy1048_2095S;

    return ls_wrtLatcy1048_2095SOffset;
  }

  public int wrtLatcy2096_4191S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy2096_4191S;

    return ls_wrtLatcy2096_4191SOffset;
  }

  public int wrtLatcy4192_8383S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy4192_8383S;

    return ls_wrtLatcy4192_8383SOffset;
  }

  public int wrtLatcy8384_16767S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy8384_16767S;

    return ls_wrtLatcy8384_16767SOffset;
  }

  public int wrtLatcy_Gt16768S( int metType )
  {
    if ( metType == 0 )
      return li_wrtLatcy_Gt16768S;

    return ls_wrtLatcy_Gt16768SOffset;
  }

  /**
   * The counters from here on keep their relative order in both layouts but sit 16 positions and
   * 66 bytes further on under revisions 3 and 4, for example 26 becomes 42 and 104 becomes 170.
   */
  public int lgicBlksRead( int metType )
  {
    if ( metType == 0 )
      return li_lgicBlksRead;

    return ls_lgicBlksReadOffset;
  }

  public int lgicBlksWrit( int metType )
  {
    if ( metType == 0 )
      return li_lgicBlksWrit;

    return ls_lgicBlksWritOffset;
  }

  public int cachPgsRead( int metType )
  {
    if ( metType == 0 )
      return li_cachPgsRead;

    return ls_cachPgsReadOffset;
  }

  public int cachPgsWritten( int metType )
  {
    if ( metType == 0 )
      return li_cachPgsWritten;

    return ls_cachPgsWrittenOffset;
  }

  /**
   * This opens the nine-bucket transfer-length histogram, which has the same number of buckets in
   * every revision.
   */
  public int xfrlen0_2048( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen0_2048;

    return ls_xfrlen0_2048Offset;
  }

  public int xfrlen2048_4096( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen2048_4096;

    return ls_xfrlen2048_4096Offset;
  }

  public int xfrlen4096_8192( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen4096_8192;

    return ls_xfrlen4096_8192Offset;
  }

  public int xfrlen8192_16384( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen8192_16384;

    return ls_xfrlen8192_16384Offset;
  }

  public int xfrlen16384_32768( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen16384_32768;

    return ls_xfrlen16384_32768Offset;
  }

  public int xfrlen32768_65536( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen32768_65536;

    return ls_xfrlen32768_65536Offset;
  }

  public int xfrlen65536_131072( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen65536_131072;

    return ls_xfrlen65536_131072Offset;
  }

  public int xfrlen131072_262144( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen131072_262144;

    return ls_xfrlen131072_262144Offset;
  }

  /**
   * This is the last transfer-length bucket: index 40 or 56, offset 160 or 226. It is followed
   * only by the RAID capacity fields and fuas.
   */
  public int xfrlen_Gt262144( int metType )
  {
    if ( metType == 0 )
      return li_xfrlen_Gt262144;

    return ls_xfrlen_Gt262144Offset;
  }
}
