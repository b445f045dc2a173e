/*
 * Wraps the card list a synchronous fetch returns.
 */
package com.dingtalk.nest.wave_card;

import java.util.ArrayList;

/** The cards a synchronous fetch found. */
public class WaveCardResult {
    private final ArrayList<WaveCardModel> listModel;

    public WaveCardResult(ArrayList<WaveCardModel> listModel) {
        // Keeps the caller's list itself, not a copy, so later changes to it show through the
        // getter.
        this.listModel = listModel;
    }

    public ArrayList<WaveCardModel> getListModel() {
        return listModel;
    }
}
