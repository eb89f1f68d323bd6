package com.talsaza.lotteryresults.misc;

import info.debatty.java.stringsimilarity.NormalizedLevenshtein;

import java.time.Year;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pulls a lottery name, a 3- or 4-digit number and a lone capital letter out of free text, using
 * the lottery names from Remote Config as the reference list.
 */
public class ComplexAlgo {

    // 1st Arr = Name top-1
    // 2nd Arr = Distance top-1
    // 3rd Arr = 3 or 4 digit number
    // 4th Arr = Single capital letter

    private static String DetectedTicketType;
    /**
     * Shared by every call. Slots 2 and 3 are reset on each call, so a text without a number or a
     * letter leaves them empty.
     */
    private static final String[] selectedLottery = new String[4];

    private static String[] parseLotteryName(String extractedText) {
        String urlPattern = "(https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,})";
        String dateID = "\\d{5,20}";
        String dateSlash = "\\d{4}/\\d{1,2}/\\d{1,2}";
        String dateHypen = "\\d{1,4}\\-\\d{1,2}\\-\\d{1,2}";
        String startWithSpecialWords = "[^A-Za-z0-9\\s]+";
        String particatNumber = "\\d";
        String singleSpacesBtwWords = "\\s+[a-zA-Z]\\s+";
        String beginEndWithSingleW = "(?>^[a-zA-Z]\\s+|\\s+[a-zA-Z]$)";
        String yearPattern = "\\d+";
        String BLong = "\\s[A-Z]{1}\\s";

        // URLs and dates are removed first so their digits are never taken as the ticket number.
        // Other symbols become spaces so the words around them stay apart.
        String MainLotteryName = extractedText
                .replaceAll(urlPattern, "")
                .replaceAll(dateID, "")
                .replaceAll(dateSlash, "")
                .replaceAll(dateHypen, "")
                .replaceAll(startWithSpecialWords, " ");


        // The ticket type keeps only words: digits are removed, then lone letters between spaces
        // or at either end are removed.
        DetectedTicketType = MainLotteryName
                .replaceAll(particatNumber, "")
                .replaceAll(singleSpacesBtwWords, " ")
                .replaceAll(beginEndWithSingleW, " ");

        //Primary Ticket Type
        String[] aLtName = DetectedTicketType.split(" ");

        //Check Ticket Type
        List<Lottery> findTicket = FirebaseRemoteConfigTask.getLotteryNameObject();

        // NormalizedLevenshtein returns 0 to 1, so 100 lets the first comparison always win. With
        // >=, a later tie replaces an earlier match.
        Double bestDistance = 100.0;
        Double distance = 0.0;
        NormalizedLevenshtein levenshtein = new NormalizedLevenshtein();

        // Every word is scored against every key, and the closest pair overall wins. For example,
        // "supr" against "super" is 1 edit over 5 characters, which gives 0.2.
        for (String eTLText : aLtName) {
            for (Lottery t : findTicket) {
                distance = levenshtein.distance(eTLText.trim().toLowerCase(), t.Key.toLowerCase());
                if (bestDistance >= distance) {
                    selectedLottery[0] = t.Value;
                    selectedLottery[1] = distance.toString();
                    bestDistance = distance;
                }
            }
        }

        //Check Year and Number
        Matcher m = Pattern.compile(yearPattern)
                .matcher(MainLotteryName.replaceAll(Pattern.quote(DetectedTicketType), ""));

        // If several groups qualify, the last one wins. Only the first zero is dropped, so "0123"
        // becomes "123". The current year is not a ticket number.
        selectedLottery[2] = "";
        String thisYear = String.valueOf(Year.now().getValue());
        while (m.find()) {
            //Left 3 or 4 Digit
            if (m.group().length() == 3 || m.group().length() == 4 && !m.group().equals(thisYear)) {

                if (m.group().charAt(0) == '0') {
                    //Drop leading zero
                    selectedLottery[2] = m.group().replaceFirst("0", "");

                } else {
                    //Default
                    selectedLottery[2] = m.group();
                }
            }
        }

        //Check Alphabet
        Matcher m2 = Pattern.compile(BLong)
                .matcher(MainLotteryName.replaceAll(DetectedTicketType, ""));

        // An empty string, not null, means no lone capital letter was found.
        selectedLottery[3] = "";
        // BLong needs a space on each side, so a letter at the very start or end of the text is
        // not matched.
        while (m2.find()) {
            if (m2.group().replaceAll("\\s+", "").length() == 1) {
                selectedLottery[3] = m2.group().replaceAll("\\s+", "");
            }
        }

        return selectedLottery;

    }

    /**
     * Returns the shared array itself, so the values a caller holds change on the next call.
     */
    public static String[] getLotteryName(String extractedText) {
        return parseLotteryName(extractedText);
    }

}
