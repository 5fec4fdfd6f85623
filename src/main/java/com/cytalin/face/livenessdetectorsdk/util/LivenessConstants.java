package com.cytalin.face.livenessdetectorsdk.util;

/**
 * LivenessDetector SDK 内部共用的常量
 */
public class LivenessConstants {
}
