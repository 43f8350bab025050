/*
 * Rewrites and searches the shared AppConfig.pendingRequests list of code strings, and checks
 * national ID and business numbers by checksum. changeWfidForFunctionList changes that list in
 * place by mapping listed codes to other codes. checkUserPermission then looks a number up as its
 * decimal string in the same list, so it sees the new codes only if the rewrite ran first. The two
 * validators depend only on their argument and share no state with the list methods.
 */
package com.drateto.asia_pacifictg.util;

import com.drateto.asia_pacifictg.config.AppConfig;

import java.util.Arrays;

import app.log.LogUtils;

public class FilterHelper {
    /**
     * Wfid for Function List
     */
    public static void changeWfidForFunctionList() {
        // Each element is tested against the chain once per pass and at most one branch applies,
        // so a rewritten value is not mapped again in the same call; values with no branch stay
        // unchanged. A second call can change results: "13" becomes "2" on the first pass and "9"
        // on the second, while "12" becomes "1" and then stays. Elements must be non-null, since
        // equals is called on them.
        for (int i = 0; i < AppConfig.pendingRequests.size(); i++) {
            LogUtils.debug("FilterHelper", "changeWfidForFunctionList companyWfidList.get(i)= " + AppConfig.pendingRequests.get(i));
            if (AppConfig.pendingRequests.get(i).equals("12")) {
                AppConfig.pendingRequests.set(i, "1");
            } else if (AppConfig.pendingRequests.get(i).equals("121")) {
                AppConfig.pendingRequests.set(i, "101");
            } else if (AppConfig.pendingRequests.get(i).equals("122")) {
                AppConfig.pendingRequests.set(i, "102");
            } else if (AppConfig.pendingRequests.get(i).equals("123")) {
                AppConfig.pendingRequests.set(i, "103");
            } else if (AppConfig.pendingRequests.get(i).equals("124")) {
                AppConfig.pendingRequests.set(i, "104");
            } else if (AppConfig.pendingRequests.get(i).equals("125")) {
                AppConfig.pendingRequests.set(i, "105");
            } else if (AppConfig.pendingRequests.get(i).equals("13")) {
                AppConfig.pendingRequests.set(i, "2");
            } else if (AppConfig.pendingRequests.get(i).equals("131")) {
                AppConfig.pendingRequests.set(i, "10");
            } else if (AppConfig.pendingRequests.get(i).equals("1311")) {
                AppConfig.pendingRequests.set(i, "1001");
            } else if (AppConfig.pendingRequests.get(i).equals("1312")) {
                AppConfig.pendingRequests.set(i, "1002");
            } else if (AppConfig.pendingRequests.get(i).equals("1313")) {
                AppConfig.pendingRequests.set(i, "1003");
            } else if (AppConfig.pendingRequests.get(i).equals("1314")) {
                AppConfig.pendingRequests.set(i, "1004");
            } else if (AppConfig.pendingRequests.get(i).equals("132")) {
                AppConfig.pendingRequests.set(i, "201");
            } else if (AppConfig.pendingRequests.get(i).equals("133")) {
                AppConfig.pendingRequests.set(i, "202");
            } else if (AppConfig.pendingRequests.get(i).equals("134")) {
                AppConfig.pendingRequests.set(i, "203");
            } else if (AppConfig.pendingRequests.get(i).equals("135")) {
                AppConfig.pendingRequests.set(i, "204");
            } else if (AppConfig.pendingRequests.get(i).equals("136")) {
                AppConfig.pendingRequests.set(i, "205");
            } else if (AppConfig.pendingRequests.get(i).equals("137")) {
                AppConfig.pendingRequests.set(i, "211");
            } else if (AppConfig.pendingRequests.get(i).equals("138")) {
                AppConfig.pendingRequests.set(i, "206");
            } else if (AppConfig.pendingRequests.get(i).equals("139")) {
                AppConfig.pendingRequests.set(i, "207");
            } else if (AppConfig.pendingRequests.get(i).equals("13A")) {
                AppConfig.pendingRequests.set(i, "208");
            } else if (AppConfig.pendingRequests.get(i).equals("13B")) {
                AppConfig.pendingRequests.set(i, "209");
            } else if (AppConfig.pendingRequests.get(i).equals("13C")) {
                AppConfig.pendingRequests.set(i, "210");
            } else if (AppConfig.pendingRequests.get(i).equals("13D")) {
                AppConfig.pendingRequests.set(i, "212");
            } else if (AppConfig.pendingRequests.get(i).equals("13E1")) {
                AppConfig.pendingRequests.set(i, "213");
            } else if (AppConfig.pendingRequests.get(i).equals("13E2")) {
                AppConfig.pendingRequests.set(i, "214");
            } else if (AppConfig.pendingRequests.get(i).equals("13E3")) {
                AppConfig.pendingRequests.set(i, "215");
            } else if (AppConfig.pendingRequests.get(i).equals("13E5")) {
                AppConfig.pendingRequests.set(i, "217");
            } else if (AppConfig.pendingRequests.get(i).equals("13F")) {
                AppConfig.pendingRequests.set(i, "216");
            } else if (AppConfig.pendingRequests.get(i).equals("14")) {
                AppConfig.pendingRequests.set(i, "8");
            } else if (AppConfig.pendingRequests.get(i).equals("141")) {
                // String.valueOf(801) yields "801", the same kind of decimal string as the literal
                // branches.
                AppConfig.pendingRequests.set(i, String.valueOf(801));
            } else if (AppConfig.pendingRequests.get(i).equals("142")) {
                AppConfig.pendingRequests.set(i, String.valueOf(802));
            } else if (AppConfig.pendingRequests.get(i).equals("143")) {
                AppConfig.pendingRequests.set(i, String.valueOf(803));
            } else if (AppConfig.pendingRequests.get(i).equals("144")) {
                AppConfig.pendingRequests.set(i, String.valueOf(804));
            } else if (AppConfig.pendingRequests.get(i).equals("15")) {
                AppConfig.pendingRequests.set(i, "4");
            } else if (AppConfig.pendingRequests.get(i).equals("2")) {
                AppConfig.pendingRequests.set(i, "9");
            } else if (AppConfig.pendingRequests.get(i).equals("21")) {
                AppConfig.pendingRequests.set(i, "901");
            } else if (AppConfig.pendingRequests.get(i).equals("22")) {
                AppConfig.pendingRequests.set(i, "902");
            }
        }
    }

    /**
     * Returns true when the given wfid is not in the list.
     */
    public static boolean checkUserPermission(int wfid) {
        // An empty list yields true. The loop does not stop at a match, so every element is
        // logged, and the result only records whether any element matched.
        boolean isUnique = true;
        for (int i = 0; i < AppConfig.pendingRequests.size(); i++) {
            LogUtils.debug("FilterHelper", "checkUserPermission companyWfidList.get(i)= " + AppConfig.pendingRequests.get(i));
            // The int becomes its plain decimal string, so 5 matches "5" but not "05", and -5
            // looks for "-5".
            if (AppConfig.pendingRequests.get(i).equals("" + wfid)) {
                isUnique = false;
            }
        }
        return isUnique;
    }


    /**
     * 國民身分證 mod(10)
     */
    public static boolean isValidNationalId(String idStr) {
        // headercode is in ascending order, which Arrays.binarySearch needs; the index found (A is
        // 0, Z is 25) picks the matching entry in code1 or code2.
        char[] headercode = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};
        int[] code1 = {1, 10, 19, 28, 37, 46, 55, 64, 39, 73, 82, 2, 11, 20, 48, 29, 38, 47, 56, 65, 74, 83, 21, 3, 12, 30};
        int[] code2 = {1, 10, 9, 8, 7, 6, 5, 4, 9, 3, 2, 2, 11, 10, 8, 9, 8, 7, 6, 5, 4, 3, 11, 3, 12, 10};
        // Uppercasing lets lowercase input through; a null idStr throws NullPointerException here.
        String str = idStr.toUpperCase();
        char[] idBuf = str.toCharArray();

        //舊式
        if (str.matches("[A-Z]{1}[1-2]{1}[0-9]{8}")) {
            int checkCode = 0;
            checkCode += code1[Arrays.binarySearch(headercode, idBuf[0])];
            // i counts down as tmp walks positions 1 to 8, so position 1 has weight 8 and position
            // 8 has weight 1.
            for (int i = 8, tmp = 1; tmp < 9; i--, tmp++) {
                checkCode += Character.digit(idBuf[tmp], 10) * i;
            }
            checkCode %= 10;
            // The check digit is (10 - sum mod 10) mod 10: a sum of 47 gives 7 and then 3, and a
            // sum of 50 gives 0. It must equal the tenth character.
            checkCode = (checkCode == 0) ? 0 : 10 - checkCode;

            if (checkCode == Character.digit(idBuf[9], 10)) {
                return true;
            }
        }

        //新式
        if (str.matches("[A-Z]{1}[A-D]{1}[0-9]{8}")) {
            int checkCode = 0;
            // The new form takes the letter's weight from code2 instead of code1.
            checkCode += code2[Arrays.binarySearch(headercode, idBuf[0])];
            // Shifting left by 3 multiplies by 8 before the last digit is kept. The letter counts
            // as 0 to 3 for A to D, so D gives 24 and adds 4.
            checkCode += ((idBuf[1] - 'A') << 3) % 10;
            // Weights go from 7 down to 1 over positions 2 to 8; the second character was counted
            // just above.
            for (int i = 7, tmp = 2; tmp < 9; i--, tmp++) {
                checkCode += Character.digit(idBuf[tmp], 10) * i;
            }
            checkCode %= 10;
            checkCode = (checkCode == 0) ? 0 : 10 - checkCode;

            if (checkCode == Character.digit(idBuf[9], 10)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 統一編號
     */
    public static boolean isValidBusinessNumber(String noPattern) {
        // Only the length is checked before the loop; a null argument throws NullPointerException.
        if (noPattern.length() != 8) {
            return false;
        }
        // Weight for each of the eight positions, read as the digit at the same index.
        String coOrdinate = "12121241";
        int sum = 0;
        boolean isSevenDivided = false;
        for (int i = 0; i < 8; i++) {
            int cur = (noPattern.charAt(i) - '0') * (coOrdinate.charAt(i) - '0');
            // Both digits of each product are added: 9×2=18 adds 1+8=9, and 7×4=28 adds 2+8=10,
            // which is not reduced again.
            sum += cur / 10 + cur % 10;

            // Index 6 is the seventh character, the one with weight 4.
            if (i == 6) {
                if (noPattern.charAt(i) == '7') {
                    isSevenDivided = true;
                }
            }
        }
        boolean checkNum = false;
        if (isSevenDivided) {
            // When the seventh character is '7', the sum or the sum plus one may be a multiple of
            // 10, so a sum of 49 passes only in this case.
            checkNum = (sum % 10 == 0 || (sum + 1) % 10 == 0);
        } else {
            checkNum = (sum % 10 == 0);
        }

        return (checkNum);
    }

}
