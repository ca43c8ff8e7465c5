/*
 * Receives a scanned size as text together with the scan time.
 */
package com.ui.contract;

public interface PageHost {

    void onSizeChanged(String scannedSize, double scannedTime);
}
