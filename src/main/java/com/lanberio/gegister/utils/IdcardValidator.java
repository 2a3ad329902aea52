package com.lanberio.gegister.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The resident ID card number rule: a province code, a real birth date that is not in the future
 * and, for the 18-digit number, the ISO 7064 MOD 11-2 check character.
 */
public class IdcardValidator {

    private static final Set<String> PROVINCES = new HashSet<String>(Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36",
            "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62",
            "63", "64", "65", "71", "81", "82", "91"));
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    /**
     * Whether the number is a valid 15- or 18-digit ID card number (the last character of an
     * 18-digit one may be x or X).
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        if (idcard.length() == 15) {
            return isValidate15Idcard(idcard);
        }
        if (idcard.length() == 18) {
            return isValidate18Idcard(idcard);
        }
        return false;
    }

    private static boolean isValidate18Idcard(String idcard) {
        String body = idcard.substring(0, 17);
        char check = Character.toUpperCase(idcard.charAt(17));
        if (!body.matches("\\d{17}") || !PROVINCES.contains(body.substring(0, 2))
                || !isBirthday(body.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (body.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == check;
    }

    /** The old number: all digits, its birth date yyMMdd in the 1900s. */
    private static boolean isValidate15Idcard(String idcard) {
        return idcard.matches("\\d{15}") && PROVINCES.contains(idcard.substring(0, 2))
                && isBirthday("19" + idcard.substring(6, 12));
    }

    /** A real yyyyMMdd date, not after today. */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
