// Stands in for the ID-card SDK's native session modes.
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public enum SessionMode {
    PRIMARY, SECONDARY
}
