/*
 * Holds one StringBuilder and passes every call on to it. Each append, insert and deleteCharAt
 * returns this, so calls chain on DDStringBuilder and not on StringBuilder. As a CharSequence it
 * reads its length, characters and subsequences straight from that builder.
 */
package com.alibaba.doraemon.performance;

/**
 * A string builder whose append calls chain on this type; it hands everything to a
 * {@link StringBuilder}.
 */
public final class DDStringBuilder implements CharSequence {
    /**
     * Made by the constructor and never replaced; all the text lives here, and the wrapper keeps
     * no other state.
     */
    private final StringBuilder builder;

    public DDStringBuilder() {
        builder = new StringBuilder();
    }

    public DDStringBuilder(int capacity) {
        builder = new StringBuilder(capacity);
    }

    public DDStringBuilder(String text) {
        // StringBuilder's constructor throws NullPointerException for null, so null becomes the
        // text "null", as append(String) writes it; new DDStringBuilder(null).append("x") gives
        // "nullx".
        builder = new StringBuilder(text == null ? "null" : text);
    }

    public DDStringBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public DDStringBuilder append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public DDStringBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(char value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(int value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(long value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(float value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(double value) {
        builder.append(value);
        return this;
    }

    public DDStringBuilder append(boolean value) {
        builder.append(value);
        return this;
    }

    /**
     * offset must be from 0 to length(), or StringBuilder throws an index-out-of-bounds exception
     * and the text stays as it was.
     */
    public DDStringBuilder insert(int offset, char value) {
        builder.insert(offset, value);
        return this;
    }

    /**
     * index must be from 0 to length() - 1; the characters after it move one place left.
     */
    public DDStringBuilder deleteCharAt(int index) {
        builder.deleteCharAt(index);
        return this;
    }

    @Override
    public int length() {
        return builder.length();
    }

    @Override
    public char charAt(int index) {
        return builder.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        // StringBuilder returns a new String here, so later appends do not change the returned
        // sequence.
        return builder.subSequence(start, end);
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
