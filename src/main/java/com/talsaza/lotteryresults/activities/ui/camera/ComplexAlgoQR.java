/*
 * Parses text read from a lottery ticket into an eight-slot string array holding name, match
 * distance, draw number, letters and numbers. getLottery passes the text to parseLottery, which
 * strips links, configured words, dates and long digit runs, then calls the finders in a fixed
 * order. Each finder fills slots of the static selectedLottery array and cuts what it found from
 * the static parseIncomeText, so later steps see only the leftover. Because both are static, every
 * call reuses and returns the same array, which the next call overwrites.
 */
package com.talsaza.lotteryresults.activities.ui.camera;

import android.util.Log;

import com.talsaza.lotteryresults.misc.FirebaseRemoteConfigTask;
import com.talsaza.lotteryresults.misc.Lottery;

import info.debatty.java.stringsimilarity.JaroWinkler;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ComplexAlgoQR {
    /**
     * Working text that each step shrinks; removeLink reassigns it at the start of every parse.
     */
    private static String parseIncomeText;
    private static final String TAG = "INCOME";
    /* 0: lottery name, 1: name distance, 2: draw number, 3: single letter,
       4: normal numbers, 5: super number, 7: English letters */
    private static final String[] selectedLottery = new String[8];

    /**
     * Order matters. Links, dates and long digit runs go first so later number searches skip them.
     * Name, draw number and letters are then cut from parseIncomeText before the normal numbers
     * are read.
     */
    private static String[] parseLottery(String incomeText) {
        parseIncomeText = removeLink(incomeText);
        parseIncomeText = removeDate(parseIncomeText);
        parseIncomeText = removeSerialNo(parseIncomeText);
        // Each finder gets parseIncomeText as it stands after the steps before it, so moving a
        // call changes what the later ones see.
        findTicketType(parseIncomeText);
        findTicketNumber(parseIncomeText);
        findEnglishLetter(parseIncomeText);
        findNormalNum(parseIncomeText);
        // Runs on slot 4 only after findNormalNum has filled it, so the normal numbers can be
        // erased and the leftover taken as the super number.
        findSuperNum(selectedLottery[4]);
        Log.i(TAG + "9", selectedLottery[5]);
        return selectedLottery;
    }

    /**
     * Deletes http(s) and www links, then each comma-separated word from the remote-config list.
     * Each word is used as a regular expression, and both sides are upper-cased first, so the
     * match ignores case and the text comes back upper-case once the loop has run.
     */
    private static String removeLink(String text) {
        String regex = "(https?://(?:www\\.|(?!www))[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|www\\.[a-zA-Z0-9][a-zA-Z0-9-]+[a-zA-Z0-9]\\.[^\\s]{2,}|https?://(?:www\\.|(?!www))[a-zA-Z0-9]+\\.[^\\s]{2,}|www\\.[a-zA-Z0-9]+\\.[^\\s]{2,})";
        String finalText = text.replaceAll(regex, "");
        String[] deleteWords = FirebaseRemoteConfigTask.WordsReplaceList().split(",");
        for (String eachWord : deleteWords) {
            finalText = finalText.toUpperCase().replaceAll(eachWord.toUpperCase(), "");
        }
        return finalText;
    }

    /**
     * Trims the text, then deletes groups of 1–4, 1–2 and 1–4 digits joined by '-', '.', '/' or a
     * backslash.
     */
    private static String removeDate(String text) {
        return text.trim().replaceAll("(\\d{1,4}([-./\\\\])\\d{1,2}([-./\\\\])\\d{1,4})", "");
    }

    /**
     * Erases runs of 5 to 20 digits so the 3–4 digit draw-number search cannot match inside them.
     * A 24-digit run loses 20 digits, and its last 4 digits remain.
     */
    private static String removeSerialNo(String text) {
        return text.replaceAll("\\d{5,20}", "");
    }

    /**
     * Gives the word part used for name matching: every digit is dropped, then single letters
     * standing alone between spaces or at the start or end.
     */
    private static String getTicketString(String text) {
        return text.replaceAll("\\d", "").replaceAll("\\s+[a-zA-Z]\\s+", " ").replaceAll("(?>^[a-zA-Z]\\s+|\\s+[a-zA-Z]$)", " ");
    }

    /**
     * Splits the hyphen-joined normal numbers, erases each one from parseIncomeText, and stores
     * the trimmed rest in slot 5.
     */
    private static void findSuperNum(String normalNum) {
        String[] normalNumbers = normalNum.split("-");
        // Whole numbers only, so a normal number 1 leaves a super number 10 as it is.
        for (String normalNumber : normalNumbers) {
            parseIncomeText = parseIncomeText.replaceAll("\\b" + normalNumber + "\\b", "");
        }
        selectedLottery[5] = parseIncomeText.trim();
    }

    /**
     * Chooses the configured lottery whose key has the smallest Jaro-Winkler distance to the word
     * part. The start value of 100 is above any distance, so the first entry always matches, and
     * with >= a later tie replaces an earlier entry; an empty list leaves slots 0 and 1 as they
     * were.
     */
    private static void findTicketType(String incomeText) {
        String ticketString = getTicketString(incomeText);
        List<Lottery> lotteryNames = FirebaseRemoteConfigTask.getLotteryNameObject();
        double currentSimVal = 100.00;
        JaroWinkler jw = new JaroWinkler();
        String currentCompareWord = "";
        String beforeOrAfterCompareString = "";
        for (Lottery lottery : lotteryNames) {
            if (currentSimVal >= jw.distance(ticketString.trim().toLowerCase(), lottery.Key.toLowerCase())) {
                currentSimVal = jw.distance(ticketString.trim().toLowerCase(), lottery.Key.toLowerCase());
                currentCompareWord = lottery.Key;
                selectedLottery[0] = lottery.Value;
                selectedLottery[1] = Double.toString(currentSimVal);
                beforeOrAfterCompareString = ticketString.trim();
            }
        }
        Log.i("SYSTEM 1", beforeOrAfterCompareString);
        Log.i("SYSTEM 2", parseIncomeText);
        // String.replace is literal, so the compared word part and then the matched key are each
        // removed wherever they occur.
        parseIncomeText = parseIncomeText.toUpperCase().replace(beforeOrAfterCompareString.toUpperCase(), "");
        parseIncomeText = parseIncomeText.toUpperCase().replace(currentCompareWord.toUpperCase(), "");
        Log.i("SYSTEM 3", parseIncomeText);
        parseIncomeText = parseIncomeText.toUpperCase().replace(getTicketString(incomeText), "");
        Log.i("SYSTEM 4", parseIncomeText);
    }

    private static void findTicketNumber(String incomeText) {
        Matcher drawNumberMatcher;
        Pattern drawNumberPattern;
        // The first run of 3 or 4 digits is the draw number, and one leading zero is dropped, e.g.
        // "0123" becomes "123". All other such runs are then erased. A text without one leaves the
        // slot empty.
        selectedLottery[2] = "";
        drawNumberPattern = Pattern.compile("\\d{3,4}");
        drawNumberMatcher = drawNumberPattern.matcher(incomeText);
        if (drawNumberMatcher.find()) {
            if (drawNumberMatcher.group().charAt(0) == '0') {
                selectedLottery[2] = drawNumberMatcher.group().replaceFirst("0", "");
            } else selectedLottery[2] = drawNumberMatcher.group();
            // Removes every literal occurrence of the matched digits, not only the first one.
            parseIncomeText = parseIncomeText.replace(drawNumberMatcher.group(), "");
        }
        parseIncomeText = parseIncomeText.replaceAll("(\\d{3,4})", "");
    }

    /**
     * Trims the outer whitespace, drops a last number set apart by two or more spaces, deletes
     * non-digit runs that end in whitespace, then joins the tokens with hyphens, e.g. "5 12 33"
     * becomes "5-12-33".
     */
    private static void findNormalNum(String text) {
        selectedLottery[4] = text.trim().replaceAll("(^(\\t{2,}|\\s{2,})|\\s{1,}$)", "").replaceAll("(\\s{2,}\\d{2,}\\s*?$)", "").replaceAll("(^\\s+)", "").replaceAll("(\\s+$)", "").replaceAll("(\\D+\\s)", "").replaceAll("(\\s{1,})", "-");
    }

    /**
     * Scans for the first letter word: a lone letter goes to slot 3 and a longer word to slot 7.
     * Only that first hit is cut, though the literal replace removes it everywhere, even inside
     * other words; both slots start empty on each call.
     */
    private static void findEnglishLetter(String incomeText) {
        Pattern letterPattern = Pattern.compile("((\\s{0,10}[a-zA-Z]{1,}\\s{1,})|(\\s{0,10}[a-zA-Z]{1,}$))");
        Matcher letterMatcher = letterPattern.matcher(incomeText);
        selectedLottery[3] = "";
        selectedLottery[7] = "";
        while (letterMatcher.find()) {
            if (letterMatcher.group().replaceAll("\\s+", "").length() == 1) {
                selectedLottery[3] = letterMatcher.group().replaceAll("\\s+", "");
                parseIncomeText = parseIncomeText.replace(selectedLottery[3], "");
                break;
            } else if (letterMatcher.group().replaceAll("\\s+", "").length() >= 1) {
                selectedLottery[7] = letterMatcher.group().replaceAll("\\s+", "");
                parseIncomeText = parseIncomeText.replace(selectedLottery[7], "");
                break;
            }
        }
    }

    /**
     * Public entry point; the array it returns is the shared static one, which a later call
     * rewrites.
     */
    public static String[] getLottery(String incomeText) {
        return parseLottery(incomeText);
    }
}
