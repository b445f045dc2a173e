package com.alibaba.android.dingtalkim.chat.link.customrule;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import unnamed.LinkSpan2;

/**
 * Finds the pieces of a text that the custom link rules name (a regular expression and the link
 * it leads to, "$0".."$9" standing for the matched groups) and marks them as links. Matching may
 * run off the main thread; spans are put on in a second step on the main thread.
 */
public final class CustomRulePass {

    private CustomRulePass() {
    }

    /** One rule: text matching pattern becomes a link to url (with "$n" filled in). */
    public static class Rule {
        public final String pattern;
        public final String url;

        public Rule(String pattern, String url) {
            this.pattern = pattern;
            this.url = url;
        }
    }

    /** A piece of text to turn into a link. */
    public static class Candidate {
        public final int start;
        public final int end;
        public final String url;

        public Candidate(int start, int end, String url) {
            this.start = start;
            this.end = end;
            this.url = url;
        }
    }

    /** A candidate found by findMatches. */
    public static class Match extends Candidate {
        public Match(int start, int end, String url) {
            super(start, end, url);
        }
    }

    /**
     * What a pass shares across its views: the compiled patterns (each rule compiles once per
     * pass; a rule that does not compile is skipped) and the number of links put on.
     */
    public static class Counter {
        private final Map<String, Pattern> patterns = new HashMap<>();
        private int applied;

        synchronized Pattern compile(String regex) {
            if (patterns.containsKey(regex)) {
                return patterns.get(regex);
            }
            Pattern pattern;
            try {
                pattern = Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                pattern = null;
            }
            patterns.put(regex, pattern);
            return pattern;
        }

        /** The links put on so far in this pass. */
        public synchronized int getApplied() {
            return applied;
        }

        synchronized void add(int count) {
            applied += count;
        }
    }

    /** The state of one render pass of a card, shared by findMatches and applyMatches. */
    public static class MatchState extends Counter {
    }

    /** The rules' matches in text, earliest first, none overlapping (the earlier one wins). */
    public static List<Match> findMatches(String text, List<Rule> rules, MatchState state) {
        List<Candidate> found = matchCandidates(text, rules, state);
        List<Match> matches = new ArrayList<>(found.size());
        for (Candidate candidate : found) {
            matches.add((Match) candidate);
        }
        return matches;
    }

    /** Like findMatches, for callers that keep candidates. */
    public static List<Candidate> matchCandidates(String text, List<Rule> rules, Counter counter) {
        if (TextUtils.isEmpty(text) || rules == null || rules.isEmpty()) {
            return Collections.emptyList();
        }
        List<Candidate> all = new ArrayList<>();
        for (Rule rule : rules) {
            if (rule == null || TextUtils.isEmpty(rule.pattern) || TextUtils.isEmpty(rule.url)) {
                continue;
            }
            Pattern pattern = counter.compile(rule.pattern);
            if (pattern == null) {
                continue;
            }
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                if (matcher.end() > matcher.start()) {
                    all.add(new Match(matcher.start(), matcher.end(), fill(rule.url, matcher)));
                }
            }
        }
        Collections.sort(all, (a, b) -> a.start != b.start ? a.start - b.start : b.end - a.end);
        List<Candidate> result = new ArrayList<>();
        int lastEnd = -1;
        for (Candidate candidate : all) {
            if (candidate.start >= lastEnd) {
                result.add(candidate);
                lastEnd = candidate.end;
            }
        }
        return result;
    }

    /**
     * Puts a link span on each match that still fits the text and is not covered by a link
     * already; returns how many were put on.
     */
    public static int applyMatches(Spannable spannable, List<Match> matches, MatchState state, boolean replace) {
        if (replace && spannable != null) {
            for (LinkSpan2 span : spannable.getSpans(0, spannable.length(), LinkSpan2.class)) {
                spannable.removeSpan(span);
            }
        }
        return applySpans(spannable, new ArrayList<Candidate>(matches), state);
    }

    /** Like applyMatches, without removing links first. */
    public static int applySpans(Spannable spannable, List<Candidate> candidates, Counter counter) {
        if (spannable == null || candidates == null) {
            return 0;
        }
        int count = 0;
        for (Candidate candidate : candidates) {
            if (candidate.end > spannable.length()) {
                continue;
            }
            if (spannable.getSpans(candidate.start, candidate.end, LinkSpan2.class).length > 0) {
                continue;
            }
            spannable.setSpan(new LinkSpan2(candidate.url), candidate.start, candidate.end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            count++;
        }
        if (counter != null) {
            counter.add(count);
        }
        return count;
    }

    private static String fill(String url, Matcher matcher) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '$' && i + 1 < url.length() && Character.isDigit(url.charAt(i + 1))) {
                int group = url.charAt(i + 1) - '0';
                if (group <= matcher.groupCount()) {
                    String value = matcher.group(group);
                    out.append(value == null ? "" : value);
                    i++;
                    continue;
                }
            }
            out.append(c);
        }
        return out.toString();
    }
}
