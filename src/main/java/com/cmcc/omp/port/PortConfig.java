/*
 * Keeps port numbers as private static ints that are not final, so none is inlined as a
 * compile-time constant and each stays reassignable at runtime.
 */
package com.cmcc.omp.port;

public final class PortConfig {

    /**
     * Numbered slots rise strictly from 5000 to 5206 in gapped bands; 5003 is skipped here.
     */
    private static int portSlot1  = 5000;
    private static int portSlot2  = 5001;
    private static int portSlot3  = 5002;
    private static int portSlot4  = 5004;
    private static int portSlot5  = 5050;

    private static int portSlot6  = 5051;
    private static int portSlot7  = 5052;
    private static int portSlot8  = 5053;
    private static int portSlot9  = 5054;
    private static int portSlot10 = 5055;
    private static int portSlot11 = 5056;
    private static int portSlot12 = 5059;
    /**
     * This band runs 5100 to 5108 with 5106 absent.
     */
    private static int portSlot13 = 5100;
    private static int portSlot14 = 5101;
    private static int portSlot15 = 5102;
    private static int portSlot16 = 5103;
    private static int portSlot17 = 5104;
    private static int portSlot18 = 5105;
    private static int portSlot19 = 5107;
    private static int portSlot20 = 5108;

    private static int portSlot21 = 5150;
    private static int portSlot22 = 5151;
    private static int portSlot23 = 5152;
    private static int portSlot24 = 5153;

    private static int portSlot25 = 5200;
    private static int portSlot26 = 5206;

    /**
     * Lettered ports sit outside the numbered sequence, rising from 5251 to 8109.
     */
    private static int fixedPortA = 5251;
    private static int fixedPortB = 5252;
    private static int fixedPortC = 5253;
    private static int fixedPortD = 5254;
    private static int fixedPortE = 5499;
    private static int fixedPortF = 8109;
}
