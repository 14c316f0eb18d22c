/*
 * Security types a Wi-Fi configuration can be built for. INVALID makes createConfiguration return
 * null.
 */
package com.peldevia.onago;

public enum WifiCipher {
	WIFICIPHER_WEP,
	WIFICIPHER_WPA,
	WIFICIPHER_NOPASS,
	WIFICIPHER_INVALID
}
