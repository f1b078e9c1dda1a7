/*
 * Keeps its keys in insertion order and sums their weights afresh on every call, so adding a key
 * shrinks every other key's share of the row.
 */
package com.beldenix.Amharic_Keyboard.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of keys, left to right. Each key takes the share of the row's width that its weight is of
 * the row's total weight.
 */
public class KeyRow {

    private final List<Key> keys = new ArrayList<Key>();

    public void addKey(Key key) {
        keys.add(key);
    }

    public List<Key> getKeys() {
        return keys;
    }

    /**
     * An empty row returns 0. In LatinKeyboard's middle row, for example, nine letters of weight 1
     * total 9.
     */
    public float getTotalWeight() {
        float total = 0;
        for (Key key : keys) {
            total += key.weight;
        }
        return total;
    }
}
