/*
 * Pairs a Wi-Fi ScanResult with a selection flag in a mutable Serializable holder, and its getters
 * and setters are its only behavior.
 */
package com.ralnoria.bean;

import android.net.wifi.ScanResult;

import java.io.Serializable;

public class WifiBean  implements Serializable {
    private ScanResult scanResult;
    /**
     * Set at construction and changed afterwards only through setSelected.
     */
    private boolean isSelected;

    public WifiBean(ScanResult scanResult, boolean isSelected) {
        this.scanResult = scanResult;
        this.isSelected = isSelected;
    }

    public ScanResult getScanResult() {
        return scanResult;
    }

    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
