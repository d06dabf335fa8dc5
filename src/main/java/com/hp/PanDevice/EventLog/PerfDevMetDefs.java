/*
 * Maps each physical-drive metric in the device list of the performance data page to two numbers:
 * its ordinal position in the metric name list and its byte offset in the binary record. The
 * revision passed to the constructor picks one of two layouts, rev 1/2 or rev 3/4. Three private
 * setters fill the ordinal fields, the byte-offset fields and the fixed revision-byte offset, and
 * a fourth picks the public devMet table. After construction nothing in this class changes its
 * fields. Each per-metric accessor takes an offsetType and returns the ordinal for 0 or the byte
 * offset for any other value, and dmListLen reports how many ordinals the chosen layout has. An
 * unsupported revision is traced, not rejected, and leaves most values at 0.
 */
package com.hp.PanDevice.EventLog;

import com.hp.PanDevice.PerfDB.MetricConstants;
import com.hp.PanUtils.GTrace;

/**
 *  Class that contains defined offsets for accessing physical drive (device) parameters from the device list portion of the Spectre Performance data page.
 *  There are two sets of offsets depending on revision. The data size offsets and the companion name offsets.
 * 
 */
public class PerfDevMetDefs implements MetricConstants
{
	// Offset values companion names
	private int    di_length                ;
	/**
	 * Each di_ field is an ordinal in the metric name list, returned by its accessor when
	 * offsetType is 0. di_length and di_perfPageRev are 0 and 1 for every revision; the rest
	 * depend on the revision, and any not assigned for it stay at 0.
	 */
	private int    di_perfPageRev           ;
	private int    di_curCntlTime           ;
	private int    di_timeBasis             ;
	/**
	 * Assigned only for revisions 3 and 4, as ordinal 2; under revisions 1 and 2 it keeps its
	 * default 0.
	 */
	private int    di_curCntlRtcTime        ;
	/**
	 * Also assigned only for revisions 3 and 4, as ordinal 4, between the controller time ordinal
	 * 3 and the time basis ordinal 5.
	 */
	private int    di_rtcTimeBasis          ;
	private int    di_raid1Cap              ;
	private int    di_raid6Cap              ;
	private int    di_wrtCacheSize          ;
	private int    di_rdCacheSize           ;
	private int    di_oneHrWws              ;
	private int    di_elevenHrWws           ;
	private int    di_twenty4HrWws          ;
	private int    di_rbldsCompletd         ;
	private int    di_hostReads             ;
	private int    di_hostWrites            ;
	private int    di_totalIo               ;
	private int    di_rdLatcy0_256          ;
	private int    di_rdLatcy256_512        ;
	private int    di_rdLatcy512_1024       ;
	private int    di_rdLatcy1024_2048      ;
	private int    di_rdLatcy2048_4096      ;
	private int    di_rdLatcy4096_8192      ;
	private int    di_rdLatcy8192_16384     ;
	private int    di_rdLatcy16384_32768    ;
	private int    di_rdLatcy32768_65536    ;
	/**
	 * The single read bucket above 65536 is assigned only for revisions 1 and 2 (ordinal 24);
	 * revisions 3 and 4 leave it at 0 and assign the nine buckets that follow instead.
	 */
	private int    di_rdLatcy_Gt65536       ;
	/**
	 * First of nine read buckets assigned only for revisions 3 and 4, taking ordinals 26 through
	 * 34.
	 */
	private int    di_rdLatcy65536_130S     ;
	private int    di_rdLatcy131_261S       ;
	private int    di_rdLatcy262_523S       ;
	private int    di_rdLatcy524_1047S      ;
	private int    di_rdLatcy1048_2095S     ;
	private int    di_rdLatcy2096_4191S     ;
	private int    di_rdLatcy4192_8383S     ;
	private int    di_rdLatcy8384_16767S    ;
	private int    di_rdLatcy_Gt16768S      ;
	private int    di_wrtLatcy0_256         ;
	private int    di_wrtLatcy256_512       ;
	private int    di_wrtLatcy512_1024      ;
	private int    di_wrtLatcy1024_2048     ;
	private int    di_wrtLatcy2048_4096     ;
	private int    di_wrtLatcy4096_8192     ;
	private int    di_wrtLatcy8192_16384    ;
	private int    di_wrtLatcy16384_32768   ;
	private int    di_wrtLatcy32768_65536   ;
	/**
	 * Write counterpart of the single upper bucket: ordinal 34 under revisions 1 and 2, left at 0
	 * under revisions 3 and 4.
	 */
	private int    di_wrtLatcy_Gt65536      ;
	/**
	 * First of nine write buckets for revisions 3 and 4, taking ordinals 44 through 52.
	 */
	private int    di_wrtLatcy65536_130S    ;
	private int    di_wrtLatcy131_261S      ;
	private int    di_wrtLatcy262_523S      ;
	private int    di_wrtLatcy524_1047S     ;
	private int    di_wrtLatcy1048_2095S    ;
	private int    di_wrtLatcy2096_4191S    ;
	private int    di_wrtLatcy4192_8383S    ;
	private int    di_wrtLatcy8384_16767S   ;
	private int    di_wrtLatcy_Gt16768S     ;
	private int    di_lgicBlksRead          ;
	private int    di_lgicBlksWrit          ;
	private int    di_totLgicBlks           ;
	private int    di_cachPgsRead           ;
	private int    di_cachPgsWritten        ;
	private int    di_totCachPgsAccessed    ;
	private int    di_clustrsRlocated       ;
	private int    di_readCacheHit          ;
	private int    di_writCacheHit          ;
	private int    di_xfrLen0_2048          ;
	private int    di_xfrLen2048_4096       ;
	private int    di_xfrLen4096_8192       ;
	private int    di_xfrLen8192_16384      ;
	private int    di_xfrLen16384_32768     ;
	private int    di_xfrLen32768_65536     ;
	private int    di_xfrLen65536_131072    ;
	private int    di_xfrLen131072_262144   ;
	private int    di_xfrLen_Gt262144       ;
	/**
	 * Last ordinal in both layouts, 53 or 71, so devListLen equals di_fuas + 1 for revisions 1
	 * through 4.
	 */
	private int    di_fuas                  ;

	// Offset values data sizes
	private int    ds_lengthOffset                ; //       2 bytes
	/**
	 * ds_rtcBytes and ds_timeCounterBytes are field widths rather than positions. The revision
	 * constructor sets both to 6 for any revision, unsupported ones included; the no-arg
	 * constructor leaves them 0.
	 */
	private int    ds_rtcBytes                    ; //       6 bytes
	private int    ds_timeCounterBytes            ; //       6 bytes
	/**
	 * Set to 2 by setDevMetConstantOffsets, the only byte offset the no-arg constructor assigns.
	 * The 2-byte length field before it keeps offset 0 because ds_lengthOffset is never assigned.
	 */
	private int    ds_perfPageRevOffset           ; //       1 byte
	private int    ds_curCntlTimeOffset           ; //       6 bytes
	private int    ds_timeBasisOffset             ; //       6 bytes
	private int    ds_rtcTimeBasisOffset          ; //       6 bytes
	/**
	 * Offset 3 for revisions 3 and 4; revisions 1 and 2 leave it 0, as they do
	 * ds_rtcTimeBasisOffset above.
	 */
	private int    ds_curCntlRtcOffset            ; //       6 bytes
	private int    ds_raid1CapOffset              ; //       4 bytes
	private int    ds_raid6CapOffset              ; //       4 bytes
	private int    ds_wrtCacheSizeOffset          ; //       4 bytes
	private int    ds_rdCacheSizeOffset           ; //       4 bytes
	private int    ds_oneHrWwsOffset              ; //       4 bytes
	private int    ds_elevenHrWwsOffset           ; //       4 bytes
	private int    ds_twenty4HrWwsOffset          ; //       4 bytes
	private int    ds_rbldsCompletdOffset         ; //       4 bytes
	private int    ds_hostReadsOffset             ; //       4 bytes
	private int    ds_hostWritesOffset            ; //       4 bytes
	private int    ds_totalIoOffset               ; //       4 bytes
	private int    ds_rdLatcy0_256Offset          ; //       4 bytes
	private int    ds_rdLatcy256_512Offset        ; //       4 bytes
	private int    ds_rdLatcy512_1024Offset       ; //       4 bytes
	private int    ds_rdLatcy1024_2048Offset      ; //       4 bytes
	private int    ds_rdLatcy2048_4096Offset      ; //       4 bytes
	private int    ds_rdLatcy4096_8192Offset      ; //       4 bytes
	private int    ds_rdLatcy8192_16384Offset     ; //       4 bytes
	private int    ds_rdLatcy16384_32768Offset    ; //       4 bytes
	private int    ds_rdLatcy32768_65536Offset    ; //       4 bytes
	/**
	 * Assigned only in the rev 1/2 layout (offset 95); it is 0 under revisions 3 and 4, as is
	 * ds_wrtLatcy_Gt65536Offset below.
	 */
	private int    ds_rdLatcy_Gt65536Offset       ; //       4 bytes
	/**
	 * First of the nine rev 3/4 read buckets, at offsets 107 through 139 in steps of 4.
	 */
	private int    ds_rdLatcy65536_130SOffset     ; //       4 bytes
	private int    ds_rdLatcy131_261SOffset       ; //       4 bytes
	private int    ds_rdLatcy262_523SOffset       ; //       4 bytes
	private int    ds_rdLatcy524_1047SOffset      ; //       4 bytes
	private int    ds_rdLatcy1048_2095SOffset     ; //       4 bytes
	private int    ds_rdLatcy2096_4191SOffset     ; //       4 bytes
	private int    ds_rdLatcy4192_8383SOffset     ; //       4 bytes
	private int    ds_rdLatcy8384_16767SOffset    ; //       4 bytes
	private int    ds_rdLatcy_Gt16768SOffset      ; //       4 bytes
	private int    ds_wrtLatcy0_256Offset         ; //       4 bytes
	private int    ds_wrtLatcy256_512Offset       ; //       4 bytes
	private int    ds_wrtLatcy512_1024Offset      ; //       4 bytes
	private int    ds_wrtLatcy1024_2048Offset     ; //       4 bytes
	private int    ds_wrtLatcy2048_4096Offset     ; //       4 bytes
	private int    ds_wrtLatcy4096_8192Offset     ; //       4 bytes
	private int    ds_wrtLatcy8192_16384Offset    ; //       4 bytes
	private int    ds_wrtLatcy16384_32768Offset   ; //       4 bytes
	private int    ds_wrtLatcy32768_65536Offset   ; //       4 bytes
	private int    ds_wrtLatcy_Gt65536Offset      ; //       4 bytes
	/**
	 * First of the nine rev 3/4 write buckets, at offsets 179 through 211 in steps of 4.
	 */
	private int    ds_wrtLatcy65536_130SOffset    ; //       4 bytes
	private int    ds_wrtLatcy131_261SOffset      ; //       4 bytes
	private int    ds_wrtLatcy262_523SOffset      ; //       4 bytes
	private int    ds_wrtLatcy524_1047SOffset     ; //       4 bytes
	private int    ds_wrtLatcy1048_2095SOffset    ; //       4 bytes
	private int    ds_wrtLatcy2096_4191SOffset    ; //       4 bytes
	private int    ds_wrtLatcy4192_8383SOffset    ; //       4 bytes
	private int    ds_wrtLatcy8384_16767SOffset   ; //       4 bytes
	private int    ds_wrtLatcy_Gt16768SOffset     ; //       4 bytes
	private int    ds_lgicBlksReadOffset          ; //       4 bytes
	private int    ds_lgicBlksWritOffset          ; //       4 bytes
	private int    ds_totLgicBlksOffset           ; //       4 bytes
	private int    ds_cachPgsReadOffset           ; //       4 bytes
	private int    ds_cachPgsWrittenOffset        ; //       4 bytes
	private int    ds_totCachPgsAccessedOffset    ; //       4 bytes
	private int    ds_clustrsRlocatedOffset       ; //       4 bytes
	private int    ds_readCacheHitOffset          ; //       4 bytes
	private int    ds_writCacheHitOffset          ; //       4 bytes
	private int    ds_xfrLen0_2048Offset          ; //       4 bytes
	private int    ds_xfrLen2048_4096Offset       ; //       4 bytes
	private int    ds_xfrLen4096_8192Offset       ; //       4 bytes
	private int    ds_xfrLen8192_16384Offset      ; //       4 bytes
	private int    ds_xfrLen16384_32768Offset     ; //       4 bytes
	private int    ds_xfrLen32768_65536Offset     ; //       4 bytes
	private int    ds_xfrLen65536_131072Offset    ; //       4 bytes
	private int    ds_xfrLen131072_262144Offset   ; //       4 bytes
	private int    ds_xfrLen_Gt262144Offset       ; //       4 bytes
	/**
	 * No width is noted here; it is the last offset set, 211 for revisions 1 and 2 and 287 for
	 * revisions 3 and 4.
	 */
	private int    ds_fuasOffset                  ;

    /**
     * Count of metric ordinals in the chosen layout, returned by dmListLen; it is 0 after the
     * no-arg constructor or an unsupported revision.
     */
    private	int	    devListLen;
	
    /**
     * Event log revision constructor defines offset values based on revision done once at construction. 
     * @param revision
     */
	public PerfDevMetDefs (int revision)
	{
		// The four setters write disjoint groups of fields and none reads another's. Their order
		// only decides that setDevMetIndexs traces an unsupported revision before setDevMetOffsets
		// does.
		setDevMetIndexs (revision);
		setDevMetOffsets (revision);
		setDevMetConstantOffsets ();
		setDevMetNameIndexs (revision);

		// devListLen is a literal minus 4: 58 - 4 = 54 for revisions 1 and 2 and 76 - 4 = 72 for
		// revisions 3 and 4. These equal the ordinal counts 0..53 and 0..71 that setDevMetIndexs
		// assigns.
		switch( revision )
		{
			// The empty statement after case 1 has no break, so revision 1 falls through and
			// shares revision 2's value; case 3 does the same with case 4.
			case 1:
				;
			case 2:
				devListLen = 58 - 4 ;
				break;
			case 3:
				;
			case 4:
				devListLen = 76 - 4 ;
				break;
			// Unknown revisions leave devListLen at 0 with no trace here; the setters called above
			// report them.
			default:
				break;
		}
	}
	
	/**
	 * Provided for generating the gui tables. The offsets above are definite values and don't obviously reference
	 * the name indexes, so rather than define special values, all indexes will be zero with this constructor.
	 */
	public PerfDevMetDefs ()
	{
		// Only the revision-byte offset is set. Every ordinal, every other offset, both widths and
		// devListLen stay 0, and devMet stays null, so indexing devMet after this constructor
		// throws NullPointerException.
		setDevMetConstantOffsets ();
	}

	/**
	 * Public, and set by setDevMetNameIndexs to one of two fixed tables; it is null for the no-arg
	 * constructor and for any revision other than 1 to 4. Callers get the array itself, so element
	 * changes they make are seen by every later reader of this object.
	 */
	public int [] devMet;

	/**
	 * These are the raw index position ints that are used by views to place the number value in the position where 
	 * it can be displayed. 
	 * 
	 * @param revision
	 */
	private void setDevMetNameIndexs (int revision)
	{
		// Rev 1/2 table of 59 entries, each equal to its own position, so devMet[p] is p for every
		// p from 0 to 58.
		final int [] devMetV1 =
		{
			 0,  1,  2,  3,  4,  5,  6,  7,  8,  9,
			10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
			20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
			30, 31, 32, 33, 34, 35, 36, 37, 38, 39,
			40, 41, 42, 43, 44, 45, 46, 47, 48, 49,
			50, 51, 52, 53, 54, 55, 56, 57, 58
        };
		
		// Rev 3/4 table of 77 entries. Positions 0..33 hold 0..33 and position 34 holds 9999.
		// Positions 35..43 hold 43..51 and 44 holds 9999. Positions 45..57 hold 61..73 and 58
		// holds 9999. Positions 59..67 hold 52..60 and 68..76 hold 34..42. For example devMet[68]
		// is 34 and devMet[45] is 61. Each value 0..73 appears exactly once.
		final int [] devMetV3 =
		{
			 0,  1,  2,  3,  4,  5,  6,  7,  8,  9,
			10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
			20, 21, 22, 23, 24, 25, 26, 27, 28, 29,
			30, 31, 32, 33, 9999,
			43, 44, 45, 46, 47, 48, 49, 50, 51, 9999,
			61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 73, 9999,
			52, 53, 54, 55, 56, 57, 58, 59, 60,
			34, 35, 36, 37, 38, 39, 40, 41, 42
	};
		
		// Revision 1 falls through into case 2 and 3 into 4, so each pair shares one table. The
		// local array is created anew on each call, so separate instances never share a table.
		switch( revision )
		{
			case 1:
				;
			case 2:
				devMet                 = devMetV1 ;
				break ;
				
			case 3:
				;
			case 4:	
				devMet                 = devMetV3 ;
				break ;
				
			// An unsupported revision leaves devMet null and, unlike the other two revision
			// switches, writes no trace.
			default:
				break;
		}
	}
	
	
	/*
	 * These MUST BE SET for the ordinal position in the performance metrics list, 
	 *    i.e. the list of names in 3ware-Spectre-eip.txt
	 */
	private void setDevMetIndexs (int revision)
	{
		// Set before the switch, so even an unsupported revision gets ordinals 0 and 1 for the
		// length and revision fields.
		di_length                = 0                     ;
		di_perfPageRev           = 1                     ;
		switch( revision )
		{
			case 1:
				;
			case 2:
				// Revisions 1 and 2 have no RTC ordinals, so the controller time takes 2. Every
				// later ordinal up to rdLatcy32768_65536 is 2 lower than its rev 3/4 value, for
				// example 23 versus 25.
				di_curCntlTime           = 2                     ;
				di_timeBasis             = 3                     ;
				di_raid1Cap              = 4                     ;
				di_raid6Cap              = 5                     ;
				di_wrtCacheSize          = 6                     ;
				di_rdCacheSize           = 7                     ;
				di_oneHrWws              = 8                     ;
				di_elevenHrWws           = 9                     ;
				di_twenty4HrWws          = 10                    ;
				di_rbldsCompletd         = 11                    ;
				di_hostReads             = 12                    ;
				di_hostWrites            = 13                    ;
				di_totalIo               = 14                    ;
				di_rdLatcy0_256          = 15                    ;
				di_rdLatcy256_512        = 16                    ;
				di_rdLatcy512_1024       = 17                    ;
				di_rdLatcy1024_2048      = 18                    ;
				di_rdLatcy2048_4096      = 19                    ;
				di_rdLatcy4096_8192      = 20                    ;
				di_rdLatcy8192_16384     = 21                    ;
				di_rdLatcy16384_32768    = 22                    ;
				di_rdLatcy32768_65536    = 23                    ;
				di_rdLatcy_Gt65536       = 24                    ;
				di_wrtLatcy0_256         = 25                    ;
				di_wrtLatcy256_512       = 26                    ;
				di_wrtLatcy512_1024      = 27                    ;
				di_wrtLatcy1024_2048     = 28                    ;
				di_wrtLatcy2048_4096     = 29                    ;
				di_wrtLatcy4096_8192     = 30                    ;
				di_wrtLatcy8192_16384    = 31                    ;
				di_wrtLatcy16384_32768   = 32                    ;
				di_wrtLatcy32768_65536   = 33                    ;
				di_wrtLatcy_Gt65536      = 34                    ;
				di_lgicBlksRead          = 35                    ;
				di_lgicBlksWrit          = 36                    ;
				di_totLgicBlks           = 37                    ;
				di_cachPgsRead           = 38                    ;
				di_cachPgsWritten        = 39                    ;
				di_totCachPgsAccessed    = 40                    ;
				di_clustrsRlocated       = 41                    ;
				di_readCacheHit          = 42                    ;
				di_writCacheHit          = 43                    ;
				di_xfrLen0_2048          = 44                    ;
				di_xfrLen2048_4096       = 45                    ;
				di_xfrLen4096_8192       = 46                    ;
				di_xfrLen8192_16384      = 47                    ;
				di_xfrLen16384_32768     = 48                    ;
				di_xfrLen32768_65536     = 49                    ;
				di_xfrLen65536_131072    = 50                    ;
				di_xfrLen131072_262144   = 51                    ;
				di_xfrLen_Gt262144       = 52                    ;
				di_fuas                  = 53                    ;
				break ;
				
			case 3:
				;
			case 4:
				// Revisions 3 and 4 insert two RTC ordinals, shifting later fields by 2. They then
				// replace each single >65536 latency bucket with nine, adding 8 ordinals per
				// direction. So hostReads moves from 12 to 14, wrtLatcy0_256 from 25 to 35 (2 + 8)
				// and lgicBlksRead from 35 to 53 (2 + 8 + 8), ending with fuas at 71.
				di_curCntlRtcTime        = 2                     ;
				di_curCntlTime           = 3                     ;
				di_rtcTimeBasis          = 4                     ;
				di_timeBasis             = 5                     ;
				di_raid1Cap              = 6                     ;
				di_raid6Cap              = 7                     ;
				di_wrtCacheSize          = 8                     ;
				di_rdCacheSize           = 9                     ;
				di_oneHrWws              = 10                    ;
				di_elevenHrWws           = 11                    ;
				di_twenty4HrWws          = 12                    ;
				di_rbldsCompletd         = 13                    ;
				di_hostReads             = 14                    ;
				di_hostWrites            = 15                    ;
				di_totalIo               = 16                    ;
				di_rdLatcy0_256          = 17                    ;
				di_rdLatcy256_512        = 18                    ;
				di_rdLatcy512_1024       = 19                    ;
				di_rdLatcy1024_2048      = 20                    ;
				di_rdLatcy2048_4096      = 21                    ;
				di_rdLatcy4096_8192      = 22                    ;
				di_rdLatcy8192_16384     = 23                    ;
				di_rdLatcy16384_32768    = 24                    ;
				di_rdLatcy32768_65536    = 25                    ;
				di_rdLatcy65536_130S     = 26                    ;
				di_rdLatcy131_261S       = 27                    ;
				di_rdLatcy262_523S       = 28                    ;
				di_rdLatcy524_1047S      = 29                    ;
				di_rdLatcy1048_2095S     = 30                    ;
				di_rdLatcy2096_4191S     = 31                    ;
				di_rdLatcy4192_8383S     = 32                    ;
				di_rdLatcy8384_16767S    = 33                    ;
				di_rdLatcy_Gt16768S      = 34                    ;
				di_wrtLatcy0_256         = 35                    ;
				di_wrtLatcy256_512       = 36                    ;
				di_wrtLatcy512_1024      = 37                    ;
				di_wrtLatcy1024_2048     = 38                    ;
				di_wrtLatcy2048_4096     = 39                    ;
				di_wrtLatcy4096_8192     = 40                    ;
				di_wrtLatcy8192_16384    = 41                    ;
				di_wrtLatcy16384_32768   = 42                    ;
				di_wrtLatcy32768_65536   = 43                    ;
				di_wrtLatcy65536_130S    = 44                    ;
				di_wrtLatcy131_261S      = 45                    ;
				di_wrtLatcy262_523S      = 46                    ;
				di_wrtLatcy524_1047S     = 47                    ;
				di_wrtLatcy1048_2095S    = 48                    ;
				di_wrtLatcy2096_4191S    = 49                    ;
				di_wrtLatcy4192_8383S    = 50                    ;
				di_wrtLatcy8384_16767S   = 51                    ;
				di_wrtLatcy_Gt16768S     = 52                    ;
				di_lgicBlksRead          = 53                    ;
				di_lgicBlksWrit          = 54                    ;
				di_totLgicBlks           = 55                    ;
				di_cachPgsRead           = 56                    ;
				di_cachPgsWritten        = 57                    ;
				di_totCachPgsAccessed    = 58                    ;
				di_clustrsRlocated       = 59                    ;
				di_readCacheHit          = 60                    ;
				di_writCacheHit          = 61                    ;
				di_xfrLen0_2048          = 62                    ;
				di_xfrLen2048_4096       = 63                    ;
				di_xfrLen4096_8192       = 64                    ;
				di_xfrLen8192_16384      = 65                    ;
				di_xfrLen16384_32768     = 66                    ;
				di_xfrLen32768_65536     = 67                    ;
				di_xfrLen65536_131072    = 68                    ;
				di_xfrLen131072_262144   = 69                    ;
				di_xfrLen_Gt262144       = 70                    ;
				di_fuas                  = 71                    ;
				break;
				
			default:
				// Unsupported revisions are only traced. No exception is thrown, construction
				// continues, and every revision-dependent ordinal stays 0.
				GTrace.trace( this, 0x20000001,"PerfDevMetDefs:" +
					"setDevMetIndexs:the requested log revision "+revision+
					" is not supported\n" +
					"with this version of the software.");
				break;
		}
	}
	/*
	 * Fixed size variables that stay in same place set by the data payload structure for devicelist metrics.
	 */
	private void setDevMetConstantOffsets ()
	{
		// Shared by both constructors because the 2-byte length field at offset 0 precedes the
		// 1-byte revision in both layouts, putting the revision at byte 2.
		ds_perfPageRevOffset           = 2 ;           
	}
	/*
	 * These MUST BE SET for the ordinal position in the performance binary page, 
	 *    i.e. ptrs to the structure
	 * 
	 * They are dependent on event log revision.
	 */
	private void setDevMetOffsets (int revision)
	{
		// Widths of the time fields, set before the switch so they hold for any revision, an
		// unsupported one included.
		ds_rtcBytes             =  6 ;
		ds_timeCounterBytes     =  6 ;

		switch( revision )
		{
			case 1:
				;
			case 2:
				// The rev 1/2 layout sets no offset for the RTC fields; those stay 0. curCntlTime
				// follows the 1-byte revision at offset 2, and each later field starts where the
				// previous one ends, for example timeBasis 9 + 6 bytes = raid1Cap 15, then 19, 23
				// and so on in steps of 4.
				ds_curCntlTimeOffset           =  3 ;                        // 6 bytes
				ds_timeBasisOffset             =  9 ;                        // 6 bytes
				ds_raid1CapOffset              = 15 ;                        // 4 bytes
				ds_raid6CapOffset              = 19 ;                        // 4 bytes
				ds_wrtCacheSizeOffset          = 23 ;                        // 4 bytes
				ds_rdCacheSizeOffset           = 27 ;                        // 4 bytes
				ds_oneHrWwsOffset              = 31 ;                        // 4 bytes
				ds_elevenHrWwsOffset           = 35 ;                        // 4 bytes
				ds_twenty4HrWwsOffset          = 39 ;                        // 4 bytes
				ds_rbldsCompletdOffset         = 43 ;                        // 4 bytes
				ds_hostReadsOffset             = 47 ;                        // 4 bytes
				ds_hostWritesOffset            = 51 ;                        // 4 bytes
				ds_totalIoOffset               = 55 ;                        // 4 bytes
				ds_rdLatcy0_256Offset          = 59 ;                        // 4 bytes
				ds_rdLatcy256_512Offset        = 63 ;                        // 4 bytes
				ds_rdLatcy512_1024Offset       = 67 ;                        // 4 bytes
				ds_rdLatcy1024_2048Offset      = 71 ;                        // 4 bytes
				ds_rdLatcy2048_4096Offset      = 75 ;                        // 4 bytes
				ds_rdLatcy4096_8192Offset      = 79 ;                        // 4 bytes
				ds_rdLatcy8192_16384Offset     = 83 ;                        // 4 bytes
				ds_rdLatcy16384_32768Offset    = 87 ;                        // 4 bytes
				ds_rdLatcy32768_65536Offset    = 91 ;                        // 4 bytes
				ds_rdLatcy_Gt65536Offset       = 95 ;                        // 4 bytes
				ds_wrtLatcy0_256Offset         = 99 ;                        // 4 bytes
				ds_wrtLatcy256_512Offset       = 103 ;                       // 4 bytes
				ds_wrtLatcy512_1024Offset      = 107 ;                       // 4 bytes
				ds_wrtLatcy1024_2048Offset     = 111 ;                       // 4 bytes
				ds_wrtLatcy2048_4096Offset     = 115 ;                       // 4 bytes
				ds_wrtLatcy4096_8192Offset     = 119 ;                       // 4 bytes
				ds_wrtLatcy8192_16384Offset    = 123 ;                       // 4 bytes
				ds_wrtLatcy16384_32768Offset   = 127 ;                       // 4 bytes
				ds_wrtLatcy32768_65536Offset   = 131 ;                       // 4 bytes
				ds_wrtLatcy_Gt65536Offset      = 135 ;                       // 4 bytes
				ds_lgicBlksReadOffset          = 139 ;                       // 4 bytes
				ds_lgicBlksWritOffset          = 143 ;                       // 4 bytes
				ds_totLgicBlksOffset           = 147 ;                       // 4 bytes
				ds_cachPgsReadOffset           = 151 ;                       // 4 bytes
				ds_cachPgsWrittenOffset        = 155 ;                       // 4 bytes
				ds_totCachPgsAccessedOffset    = 159 ;                       // 4 bytes
				ds_clustrsRlocatedOffset       = 163 ;                       // 4 bytes
				ds_readCacheHitOffset          = 167 ;                       // 4 bytes
				ds_writCacheHitOffset          = 171 ;                       // 4 bytes
				ds_xfrLen0_2048Offset          = 175 ;                       // 4 bytes
				ds_xfrLen2048_4096Offset       = 179 ;                       // 4 bytes
				ds_xfrLen4096_8192Offset       = 183 ;                       // 4 bytes
				ds_xfrLen8192_16384Offset      = 187 ;                       // 4 bytes
				ds_xfrLen16384_32768Offset     = 191 ;                       // 4 bytes
				ds_xfrLen32768_65536Offset     = 195 ;                       // 4 bytes
				ds_xfrLen65536_131072Offset    = 199 ;                       // 4 bytes
				ds_xfrLen131072_262144Offset   = 203 ;                       // 4 bytes
				ds_xfrLen_Gt262144Offset       = 207 ;                       // 4 bytes
				// 211 = 207 + 4, right after the last transfer-length bucket, ending the rev 1/2
				// layout.
				ds_fuasOffset                  = 211 ;
				break ;
			// Case 3 has no empty statement here, but with no break it still falls through into
			// case 4, so both revisions share this layout.
			case 3:
			case 4:
				// Four 6-byte time fields occupy bytes 3 to 26 in the order RTC, counter, RTC
				// basis, basis, so raid1Cap lands at 21 + 6 = 27, 12 bytes later than in rev 1/2.
				// Every later field is 4 bytes, so the 8 extra read and 8 extra write buckets push
				// lgicBlksRead from 139 to 215 (12 + 64) and fuas from 211 to 287.
				ds_curCntlRtcOffset            =  3 ;                        //  6 bytes
				ds_curCntlTimeOffset           =  9 ;                       //  6 bytes
				ds_rtcTimeBasisOffset          = 15 ;                       //  6 bytes
				ds_timeBasisOffset             = 21 ;                       //  6 bytes
				ds_raid1CapOffset              = 27 ;                       // 4 bytes
				ds_raid6CapOffset              = 31 ;                       // 4 bytes
				ds_wrtCacheSizeOffset          = 35 ;                       // 4 bytes
				ds_rdCacheSizeOffset           = 39 ;                       // 4 bytes
				ds_oneHrWwsOffset              = 43 ;                       // 4 bytes
				ds_elevenHrWwsOffset           = 47 ;                       // 4 bytes
				ds_twenty4HrWwsOffset          = 51 ;                       // 4 bytes
				ds_rbldsCompletdOffset         = 55 ;                       // 4 bytes
				ds_hostReadsOffset             = 59 ;                       // 4 bytes
				ds_hostWritesOffset            = 63 ;                       // 4 bytes
				ds_totalIoOffset               = 67 ;                       // 4 bytes
				ds_rdLatcy0_256Offset          = 71 ;                       // 4 bytes
				ds_rdLatcy256_512Offset        = 75 ;                       // 4 bytes
				ds_rdLatcy512_1024Offset       = 79 ;                       // 4 bytes
				ds_rdLatcy1024_2048Offset      = 83 ;                       // 4 bytes
				ds_rdLatcy2048_4096Offset      = 87 ;                       // 4 bytes
				ds_rdLatcy4096_8192Offset      = 91 ;                       // 4 bytes
				ds_rdLatcy8192_16384Offset     = 95 ;                       // 4 bytes
				ds_rdLatcy16384_32768Offset    = 99 ;                       // 4 bytes
				ds_rdLatcy32768_65536Offset    = 103 ;                      // 4 bytes
				// The nine read buckets sit at 107 through 139, where rev 1/2 had its single
				// >65536 bucket at 95.
				ds_rdLatcy65536_130SOffset     = 107 ;                      // 4 bytes
				ds_rdLatcy131_261SOffset       = 111 ;                      // 4 bytes
				ds_rdLatcy262_523SOffset       = 115 ;                      // 4 bytes
				ds_rdLatcy524_1047SOffset      = 119 ;                      // 4 bytes
				ds_rdLatcy1048_2095SOffset     = 123 ;                      // 4 bytes
				ds_rdLatcy2096_4191SOffset     = 127 ;                      // 4 bytes
				ds_rdLatcy4192_8383SOffset     = 131 ;                      // 4 bytes
				ds_rdLatcy8384_16767SOffset    = 135 ;                      // 4 bytes
				ds_rdLatcy_Gt16768SOffset      = 139 ;                      // 4 bytes
				ds_wrtLatcy0_256Offset         = 143 ;                      // 4 bytes
				ds_wrtLatcy256_512Offset       = 147 ;                      // 4 bytes
				ds_wrtLatcy512_1024Offset      = 151 ;                      // 4 bytes
				ds_wrtLatcy1024_2048Offset     = 155 ;                      // 4 bytes
				ds_wrtLatcy2048_4096Offset     = 159 ;                      // 4 bytes
				ds_wrtLatcy4096_8192Offset     = 163 ;                      // 4 bytes
				ds_wrtLatcy8192_16384Offset    = 167 ;                      // 4 bytes
				ds_wrtLatcy16384_32768Offset   = 171 ;                      // 4 bytes
				ds_wrtLatcy32768_65536Offset   = 175 ;                      // 4 bytes
				// The nine write buckets sit at 179 through 211; ds_wrtLatcy_Gt65536Offset is not
				// assigned in this case and stays 0.
				ds_wrtLatcy65536_130SOffset    = 179 ;                      // 4 bytes
				ds_wrtLatcy131_261SOffset      = 183 ;                      // 4 bytes
				ds_wrtLatcy262_523SOffset      = 187 ;                      // 4 bytes
				ds_wrtLatcy524_1047SOffset     = 191 ;                      // 4 bytes
				ds_wrtLatcy1048_2095SOffset    = 195 ;                      // 4 bytes
				ds_wrtLatcy2096_4191SOffset    = 199 ;                      // 4 bytes
				ds_wrtLatcy4192_8383SOffset    = 203 ;                      // 4 bytes
				ds_wrtLatcy8384_16767SOffset   = 207 ;                      // 4 bytes
				ds_wrtLatcy_Gt16768SOffset     = 211 ;                      // 4 bytes
				ds_lgicBlksReadOffset          = 215 ;                      // 4 bytes
				ds_lgicBlksWritOffset          = 219 ;                      // 4 bytes
				ds_totLgicBlksOffset           = 223 ;                      // 4 bytes
				ds_cachPgsReadOffset           = 227 ;                      // 4 bytes
				ds_cachPgsWrittenOffset        = 231 ;                      // 4 bytes
				ds_totCachPgsAccessedOffset    = 235 ;                      // 4 bytes
				ds_clustrsRlocatedOffset       = 239 ;                      // 4 bytes
				ds_readCacheHitOffset          = 243 ;                      // 4 bytes
				ds_writCacheHitOffset          = 247 ;                      // 4 bytes
				ds_xfrLen0_2048Offset          = 251 ;                      // 4 bytes
				ds_xfrLen2048_4096Offset       = 255 ;                      // 4 bytes
				ds_xfrLen4096_8192Offset       = 259 ;                      // 4 bytes
				ds_xfrLen8192_16384Offset      = 263 ;                      // 4 bytes
				ds_xfrLen16384_32768Offset     = 267 ;                      // 4 bytes
				ds_xfrLen32768_65536Offset     = 271 ;                      // 4 bytes
				ds_xfrLen65536_131072Offset    = 275 ;                      // 4 bytes
				ds_xfrLen131072_262144Offset   = 279 ;                      // 4 bytes
				ds_xfrLen_Gt262144Offset       = 283 ;                      // 4 bytes
				// 287 = 283 + 4, right after the last transfer-length bucket, ending the rev 3/4
				// layout.
				ds_fuasOffset                  = 287 ;
				break;	
				
			// After an unsupported revision only the two widths set above and the revision-byte
			// offset are nonzero. The message goes to GTrace and no exception is thrown.
			default:
				GTrace.trace( this, 0x20000001,"PerfDevMetDefs:" +
					"setDevMetOffsets:the requested log revision "+revision+
					" is not supported\n" +
					"with this version of the software.");
				break;
		}
	}
	
	/**
	 * Width of an RTC field: 6 after the revision constructor, 0 after the no-arg one.
	 */
	public int rtcBytes () { return ds_rtcBytes ; }
	
	/**
	 * Width of a time counter field: 6 after the revision constructor, 0 after the no-arg one.
	 */
	public int timeCounterBytes () { return ds_timeCounterBytes ; }

	/**
	 * Each accessor returns the name-list ordinal when offsetType is exactly 0 and the byte offset
	 * for any other value, negative ones included. A value not set for the current revision comes
	 * back as 0 either way.
	 */
	public int fuas                    ( int offsetType ) { if ( offsetType == 0 ) return di_fuas ; else return ds_fuasOffset ; }
	/**
	 * Both branches give 0: the ordinal is assigned 0, and the byte offset is 0 because
	 * ds_lengthOffset is never set.
	 */
	public int length                  ( int offsetType ) { if ( offsetType == 0 ) return di_length ; else return ds_lengthOffset ; }
	/**
	 * The offset is 2 after either constructor; the ordinal is 1 only after the revision
	 * constructor, since the no-arg one never calls setDevMetIndexs.
	 */
	public int perfPageRev             ( int offsetType ) { if ( offsetType == 0 ) return di_perfPageRev ; else return ds_perfPageRevOffset ; }
	/**
	 * Under revisions 1 and 2 this returns 0 for either offset type, because neither its ordinal
	 * nor its offset is assigned there; rtcTimeBasis below behaves the same.
	 */
	public int curCntlRtcTime          ( int offsetType ) { if ( offsetType == 0 ) return di_curCntlRtcTime ; else return ds_curCntlRtcOffset ; }         //  added with rev 3
	public int curCntlTime             ( int offsetType ) { if ( offsetType == 0 ) return di_curCntlTime ; else return ds_curCntlTimeOffset ; }
	public int rtcTimeBasis            ( int offsetType ) { if ( offsetType == 0 ) return di_rtcTimeBasis ; else return ds_rtcTimeBasisOffset ; }                    //  added with rev 3
	public int timeBasis               ( int offsetType ) { if ( offsetType == 0 ) return di_timeBasis ; else return ds_timeBasisOffset ; }
	public int raid1Cap                ( int offsetType ) { if ( offsetType == 0 ) return di_raid1Cap ; else return ds_raid1CapOffset ; }
	public int raid6Cap                ( int offsetType ) { if ( offsetType == 0 ) return di_raid6Cap ; else return ds_raid6CapOffset ; }
	public int wrtCacheSize            ( int offsetType ) { if ( offsetType == 0 ) return di_wrtCacheSize ; else return ds_wrtCacheSizeOffset ; }
	public int rdCacheSize             ( int offsetType ) { if ( offsetType == 0 ) return di_rdCacheSize ; else return ds_rdCacheSizeOffset ; }
	public int oneHrWws                ( int offsetType ) { if ( offsetType == 0 ) return di_oneHrWws ; else return ds_oneHrWwsOffset ; }
	public int elevenHrWws             ( int offsetType ) { if ( offsetType == 0 ) return di_elevenHrWws ; else return ds_elevenHrWwsOffset ; }
	public int twenty4HrWws            ( int offsetType ) { if ( offsetType == 0 ) return di_twenty4HrWws ; else return ds_twenty4HrWwsOffset ; }
	public int rbldsCompletd           ( int offsetType ) { if ( offsetType == 0 ) return di_rbldsCompletd ; else return ds_rbldsCompletdOffset ; }
	public int hostReads               ( int offsetType ) { if ( offsetType == 0 ) return di_hostReads ; else return ds_hostReadsOffset ; }
	public int hostWrites              ( int offsetType ) { if ( offsetType == 0 ) return di_hostWrites ; else return ds_hostWritesOffset ; }
	public int totalIo                 ( int offsetType ) { if ( offsetType == 0 ) return di_totalIo ; else return ds_totalIoOffset ; }
	public int rdLatcy0_256            ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy0_256 ; else return ds_rdLatcy0_256Offset ; }
	public int rdLatcy256_512          ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy256_512 ; else return ds_rdLatcy256_512Offset ; }
	public int rdLatcy512_1024         ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy512_1024 ; else return ds_rdLatcy512_1024Offset ; }
	public int rdLatcy1024_2048        ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy1024_2048 ; else return ds_rdLatcy1024_2048Offset ; }
	public int rdLatcy2048_4096        ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy2048_4096 ; else return ds_rdLatcy2048_4096Offset ; }
	public int rdLatcy4096_8192        ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy4096_8192 ; else return ds_rdLatcy4096_8192Offset ; }
	public int rdLatcy8192_16384       ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy8192_16384 ; else return ds_rdLatcy8192_16384Offset ; }
	public int rdLatcy16384_32768      ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy16384_32768 ; else return ds_rdLatcy16384_32768Offset ; }
	public int rdLatcy32768_65536      ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy32768_65536 ; else return ds_rdLatcy32768_65536Offset ; }
	/**
	 * Under revisions 3 and 4 both values are 0; the nine methods that follow carry those
	 * revisions' read buckets instead.
	 */
	public int rdLatcyGt65536          ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy_Gt65536 ; else return ds_rdLatcy_Gt65536Offset ; }
	/**
	 * This and the next eight return 0 under revisions 1 and 2. Under revision 3, for example,
	 * rdLatcy65536_130S(0) is 26 and rdLatcy65536_130S(1) is 107.
	 */
	public int rdLatcy65536_130S       ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy65536_130S ; else return ds_rdLatcy65536_130SOffset ; }              //  added with rev 3
	public int rdLatcy131_261S         ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy131_261S ; else return ds_rdLatcy131_261SOffset ; }                 //  added with rev 3
	public int rdLatcy262_523S         ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy262_523S ; else return ds_rdLatcy262_523SOffset ; }                 //  added with rev 3
	public int rdLatcy524_1047S        ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy524_1047S ; else return ds_rdLatcy524_1047SOffset ; }               //  added with rev 3
	public int rdLatcy1048_2095S       ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy1048_2095S ; else return ds_rdLatcy1048_2095SOffset ; }             //  added with rev 3
	public int rdLatcy2096_4191S       ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy2096_4191S ; else return ds_rdLatcy2096_4191SOffset ; }             //  added with rev 3
	public int rdLatcy4192_8383S       ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy4192_8383S ; else return ds_rdLatcy4192_8383SOffset ; }             //  added with rev 3
	public int rdLatcy8384_16767S      ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy8384_16767S ; else return ds_rdLatcy8384_16767SOffset ; }           //  added with rev 3
	public int rdLatcyGt16768S         ( int offsetType ) { if ( offsetType == 0 ) return di_rdLatcy_Gt16768S ; else return ds_rdLatcy_Gt16768SOffset ; }               //  added with rev 3
	public int wrtLatcy0_256           ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy0_256 ; else return ds_wrtLatcy0_256Offset ; }
	public int wrtLatcy256_512         ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy256_512 ; else return ds_wrtLatcy256_512Offset ; }
	public int wrtLatcy512_1024        ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy512_1024 ; else return ds_wrtLatcy512_1024Offset ; }
	public int wrtLatcy1024_2048       ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy1024_2048 ; else return ds_wrtLatcy1024_2048Offset ; }
	public int wrtLatcy2048_4096       ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy2048_4096 ; else return ds_wrtLatcy2048_4096Offset ; }
	public int wrtLatcy4096_8192       ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy4096_8192 ; else return ds_wrtLatcy4096_8192Offset ; }
	public int wrtLatcy8192_16384      ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy8192_16384 ; else return ds_wrtLatcy8192_16384Offset ; }
	public int wrtLatcy16384_32768     ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy16384_32768 ; else return ds_wrtLatcy16384_32768Offset ; }
	public int wrtLatcy32768_65536     ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy32768_65536 ; else return ds_wrtLatcy32768_65536Offset ; }
	/**
	 * Both values are 0 under revisions 3 and 4, mirroring rdLatcyGt65536.
	 */
	public int wrtLatcyGt65536         ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy_Gt65536 ; else return ds_wrtLatcy_Gt65536Offset ; }
	/**
	 * Under revision 3, wrtLatcy65536_130S(0) is 44 and wrtLatcy65536_130S(1) is 179; all nine of
	 * these return 0 under revisions 1 and 2.
	 */
	public int wrtLatcy65536_130S      ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy65536_130S ; else return ds_wrtLatcy65536_130SOffset ; }            //  added with rev 3
	public int wrtLatcy131_261S        ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy131_261S ; else return ds_wrtLatcy131_261SOffset ; }               //  added with rev 3
	public int wrtLatcy262_523S        ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy262_523S ; else return ds_wrtLatcy262_523SOffset ; }               //  added with rev 3
	public int wrtLatcy524_1047S       ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy524_1047S ; else return ds_wrtLatcy524_1047SOffset ; }             //  added with rev 3
	public int wrtLatcy1048_2095S      ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy1048_2095S ; else return ds_wrtLatcy1048_2095SOffset ; }           //  added with rev 3
	public int wrtLatcy2096_4191S      ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy2096_4191S ; else return ds_wrtLatcy2096_4191SOffset ; }           //  added with rev 3
	public int wrtLatcy4192_8383S      ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy4192_8383S ; else return ds_wrtLatcy4192_8383SOffset ; }           //  added with rev 3
	public int wrtLatcy8384_16767S     ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy8384_16767S ; else return ds_wrtLatcy8384_16767SOffset ; }         //  added with rev 3
	public int wrtLatcyGt16768S        ( int offsetType ) { if ( offsetType == 0 ) return di_wrtLatcy_Gt16768S ; else return ds_wrtLatcy_Gt16768SOffset ; }             //  added with rev 3
	/**
	 * The same metric in both layouts: revision 2 gives ordinal 35 and offset 139, while revision
	 * 4 gives ordinal 53 and offset 215.
	 */
	public int lgicBlksRead            ( int offsetType ) { if ( offsetType == 0 ) return di_lgicBlksRead ; else return ds_lgicBlksReadOffset ; }
	public int lgicBlksWrit            ( int offsetType ) { if ( offsetType == 0 ) return di_lgicBlksWrit ; else return ds_lgicBlksWritOffset ; }
	public int totLgicBlks             ( int offsetType ) { if ( offsetType == 0 ) return di_totLgicBlks ; else return ds_totLgicBlksOffset      ; }
	public int cachPgsRead             ( int offsetType ) { if ( offsetType == 0 ) return di_cachPgsRead ; else return ds_cachPgsReadOffset      ; }
	public int cachPgsWritten          ( int offsetType ) { if ( offsetType == 0 ) return di_cachPgsWritten ; else return ds_cachPgsWrittenOffset      ; }
	public int totCachPgsAccessed      ( int offsetType ) { if ( offsetType == 0 ) return di_totCachPgsAccessed ; else return ds_totCachPgsAccessedOffset    ; }
	public int clustrsRLocated         ( int offsetType ) { if ( offsetType == 0 ) return di_clustrsRlocated ; else return ds_clustrsRlocatedOffset    ; }
	public int readCacheHit            ( int offsetType ) { if ( offsetType == 0 ) return di_readCacheHit ; else return ds_readCacheHitOffset      ; }
	public int writCacheHit            ( int offsetType ) { if ( offsetType == 0 ) return di_writCacheHit ; else return ds_writCacheHitOffset      ; }
	public int xfrLen0_2048            ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen0_2048 ; else return ds_xfrLen0_2048Offset      ; }
	public int xfrLen2048_4096         ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen2048_4096 ; else return ds_xfrLen2048_4096Offset     ; }
	public int xfrLen4096_8192         ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen4096_8192 ; else return ds_xfrLen4096_8192Offset     ; }
	public int xfrLen8192_16384        ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen8192_16384 ; else return ds_xfrLen8192_16384Offset    ; }
	public int xfrLen16384_32768       ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen16384_32768 ; else return ds_xfrLen16384_32768Offset   ; }
	public int xfrLen32768_65536       ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen32768_65536 ; else return ds_xfrLen32768_65536Offset   ; }
	public int xfrLen65536_131072      ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen65536_131072 ; else return ds_xfrLen65536_131072Offset  ; }
	public int xfrLen131072_262144     ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen131072_262144 ; else return ds_xfrLen131072_262144Offset ; }
	/**
	 * Last bucket accessor: ordinal 52 and offset 207 for revisions 1/2, ordinal 70 and offset 283
	 * for revisions 3/4. The fuas accessor at the top covers the field after it.
	 */
	public int xfrLenGt262144          ( int offsetType ) { if ( offsetType == 0 ) return di_xfrLen_Gt262144 ; else return ds_xfrLen_Gt262144Offset     ; }

	/**
	 * Returns 54 for revisions 1 and 2 and 72 for revisions 3 and 4. It returns 0 for any other
	 * revision or after the no-arg constructor. Each nonzero value is the count of ordinals, 0..53
	 * or 0..71, the accessors return for that layout.
	 */
	public int dmListLen ()
	{
		return devListLen;
	}
}
