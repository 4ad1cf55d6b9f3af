/*
 * Stand-in for the Mizu WebPhone engine's helper object that SIPNotification parses with (class M,
 * not in the tree): the members SIPNotification calls, written from how it calls them. Numbers and
 * flags are read from a field with a fallback, and text is cut at a separator or between two
 * markers. The engine's handling of a rejected licence key (o) is not known: the status is kept.
 */
package com.lanmelio.mizudroid.sipstack;

public class M {
    /** Whether chat notifications carry a message id after the line (0: no). */
    public static int gB = 0;

    private static M instance = null;

    public static synchronized M v0() {
        if (instance == null) instance = new M();
        return instance;
    }

    public static int z(int def, String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Throwable e) {
            return def;
        }
    }

    public static long b(String s, long def) {
        try {
            return Long.parseLong(s.trim());
        } catch (Throwable e) {
            return def;
        }
    }

    public static boolean h(String s, boolean def) {
        String v = s == null ? "" : s.trim();
        if (v.equals("1") || v.equalsIgnoreCase("true")) return true;
        if (v.equals("0") || v.equalsIgnoreCase("false")) return false;
        return def;
    }

    public static boolean g2(String s) {
        return h(s, false);
    }

    public static int o(int status) {
        return status;
    }

    /** The fields from index on, joined again with the commas the notification was split at. */
    public String a(String[] fields, int index) {
        StringBuilder sb = new StringBuilder();
        for (int k = index; k < fields.length; k++) {
            if (k > index) sb.append(',');
            sb.append(fields[k]);
        }
        return sb.toString();
    }

    /** The text after the first sep at or after from ("" when there is none). */
    public String a(int from, String s, String sep, boolean ignoreCase) {
        int p = find(s, sep, from, ignoreCase);
        return p < 0 ? "" : s.substring(p + sep.length());
    }

    /** The text before the first sep at or after from (all of it when there is none). */
    public String b(int from, String s, String sep, boolean ignoreCase) {
        int p = find(s, sep, from, ignoreCase);
        return p < 0 ? s : s.substring(0, p);
    }

    /** The text between start and the next end ("" when start is missing; to the end of s when end is). */
    public String b(String s, String start, String end, boolean ignoreCase) {
        int p = find(s, start, 0, ignoreCase);
        if (p < 0) return "";
        String rest = s.substring(p + start.length());
        int q = find(rest, end, 0, ignoreCase);
        return q < 0 ? rest : rest.substring(0, q);
    }

    public String i(String s, String start, String end) {
        return b(s, start, end, false);
    }

    private static int find(String s, String sep, int from, boolean ignoreCase) {
        if (ignoreCase) return s.toLowerCase().indexOf(sep.toLowerCase(), Math.max(from, 0));
        return s.indexOf(sep, Math.max(from, 0));
    }
}
