/*
 * Maps each controller metric position to an index for a software revision: the constructor picks
 * one of three 22-entry tables by revision and exposes it as cntlMet. Revisions 3 and 4 share a
 * table.
 */
package com.hp.PanDevice.EventLog;

  /*
    This file defines the locations for the basic controller metrics for each software revision.
    Must be modified when any of the base controller metrics change.
  */

public class PerfContlMetDefs
{
  /**
   * Entry k is the index of metric position k for the chosen revision, or 9999 where that revision
   * lacks it.
   */
  public int[] cntlMet;

  public PerfContlMetDefs( int swRev )
  {
    setCntlMetNameIndexs( swRev );
  }

  private void setCntlMetNameIndexs( int swRev )
  {
    final int ALL = 9999;      // marks a position that has no metric in this revision
    final int   [] perfCntlMet1 = {
                       0,
                       1,
                       2,
                       3,
                       4,
                       5,
                       6,
                       7,
                       8,
                       9,
                      10,
                      11,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL,
                      ALL
                       };
    // Revision 2 fills positions 12 to 20, which revision 1 leaves empty.
    final int [] perfCntlMet2 = {
                       0,
                       1,
                       2,
                       3,
                       4,
                       5,

                       6,
                       7,
                       8,
                       9,
                      10,
                      11,

                      12,
                      13,
                      14,
                      15,
                      16,
                      17,
                      18,
                      19,
                      20,
                      ALL
                       };
    // Position 13 is empty here, so later positions shift down by one: position 14 maps to 13 here
    // but to 14 in revision 2.
    final int [] perfCntlMet3 = {
                       0,

                       1,
                       2,
                       3,
                       4,

                       5,
                       6,
                       7,
                       8,
                       9,

                      10,
                      11,
                      12,
                      ALL,
                      13,
                      14,
                      15,
                      16,
                      17,
                      ALL,
                      ALL,
                      ALL
                       };

    // With no default case, a revision outside 1 to 4 leaves cntlMet null.
    switch ( swRev )
    {
      case 1:
        cntlMet = perfCntlMet1;
        break;
      case 2:
        cntlMet = perfCntlMet2;
        break;
      case 3:
      case 4:
        cntlMet = perfCntlMet3;
        break;
    }
  }
}
