// Stands in for the liveness SDK's native detection types: the step a failure comes from.
package com.cytalin.face.livenessdetectorsdk.prestart.model;

public enum DetectionType {
    PRESTART, LIVENESS
}
