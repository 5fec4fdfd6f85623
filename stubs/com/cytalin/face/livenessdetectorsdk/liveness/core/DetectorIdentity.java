// Stands in for the liveness SDK's native detector identity (which detector a session runs);
// the stand-in core has a single one.
package com.cytalin.face.livenessdetectorsdk.liveness.core;

public class DetectorIdentity {
}
