/*
 * Builds a fixed 32-character string from a table of int constants. Each byte is one constant
 * shifted right without sign extension and then narrowed to its lowest 8 bits. `ConstantsHolder`
 * calls `toString` once to fill its static field.
 */
package com.drateto.asia_pacifictg;

class ConstantStringBuilder {
        /**
         * Scratch holder reused for every byte. After `toString` returns it keeps the last
         * constant assigned, and each call overwrites it again.
         */
        int value;

        @Override
        public String toString() {
                // Every index from 0 to 31 is written exactly once below, so the array length and
                // the number of assignments must stay equal.
                byte[] b = new byte[32];
                value = 1022211756;
                // `>>>` fills from the left with zeros, so negative constants shift the same way
                // as positive ones. The `(byte)` cast then keeps only the lowest 8 bits, which can
                // give a negative byte. Each line uses its own shift amount, so the constant and
                // shift of a line must be changed together.
                b[0] = (byte) (value >>> 7);
                value = 887187017;
                b[1] = (byte) (value >>> 23);
                value = 1617809541;
                b[2] = (byte) (value >>> 10);
                value = -859679220;
                b[3] = (byte) (value >>> 17);
                value = -310973649;
                b[4] = (byte) (value >>> 21);
                value = 1702457445;
                b[5] = (byte) (value >>> 24);
                value = 243525633;
                b[6] = (byte) (value >>> 5);
                value = 1490321521;
                b[7] = (byte) (value >>> 9);
                value = -1673315206;
                b[8] = (byte) (value >>> 23);
                value = -508216752;
                b[9] = (byte) (value >>> 19);
                value = 875337924;
                b[10] = (byte) (value >>> 7);
                value = 1080541451;
                b[11] = (byte) (value >>> 17);
                value = -514215044;
                b[12] = (byte) (value >>> 11);
                value = 1730619058;
                b[13] = (byte) (value >>> 13);
                value = 6930577;
                b[14] = (byte) (value >>> 11);
                value = -207193911;
                b[15] = (byte) (value >>> 2);
                value = -9581908;
                b[16] = (byte) (value >>> 16);
                value = -631981355;
                b[17] = (byte) (value >>> 22);
                value = -329434384;
                b[18] = (byte) (value >>> 14);
                value = 696449413;
                b[19] = (byte) (value >>> 2);
                value = 2145596802;
                b[20] = (byte) (value >>> 7);
                value = 1177117989;
                b[21] = (byte) (value >>> 8);
                value = -1496836149;
                b[22] = (byte) (value >>> 13);
                value = -868173272;
                b[23] = (byte) (value >>> 16);
                value = -625360004;
                b[24] = (byte) (value >>> 11);
                value = -1348776010;
                b[25] = (byte) (value >>> 15);
                value = -512393630;
                b[26] = (byte) (value >>> 1);
                value = 1396597783;
                b[27] = (byte) (value >>> 20);
                value = -1195844709;
                b[28] = (byte) (value >>> 10);
                value = 969329854;
                b[29] = (byte) (value >>> 24);
                value = -1312622984;
                b[30] = (byte) (value >>> 19);
                value = 1935722668;
                b[31] = (byte) (value >>> 10);
                // `new String(byte[])` decodes with the platform default charset, and a new String
                // is created on every call.
                return new String(b);
        }
}
