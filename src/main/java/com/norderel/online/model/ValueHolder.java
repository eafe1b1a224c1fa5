/*
 * Mutable holder pairing two int values with a text label; with only the implicit constructor,
 * both ints start at 0 and the label at null until set.
 */
package com.norderel.online.model;

public class ValueHolder {
    private int firstValue;
    private int secondValue;
    private String label;

    public int getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(int firstValue) {
        this.firstValue = firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(int secondValue) {
        this.secondValue = secondValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
