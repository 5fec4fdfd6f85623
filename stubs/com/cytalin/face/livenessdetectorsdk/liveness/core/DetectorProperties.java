// Stands in for the liveness SDK's native detector settings.
package com.cytalin.face.livenessdetectorsdk.liveness.core;

public class DetectorProperties {
    /** seconds a detection may take */
    public int timeout = 10;
    private int fileStrategy;

    /** which frames the core keeps as files; the stand-in keeps none */
    public void setFileStrategy(int fileStrategy) {
        this.fileStrategy = fileStrategy;
    }
}
