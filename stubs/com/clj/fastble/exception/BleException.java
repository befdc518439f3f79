// Stand-in for FastBle's BleException (com.clj.fastble): why a Bluetooth operation failed.
package com.clj.fastble.exception;

import java.io.Serializable;

public class BleException implements Serializable {
    private final int code;
    private final String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "' }";
    }
}
