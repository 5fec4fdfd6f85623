package com.altevia.gfb.data.remote.model.resp;

/**
 * 身份证识别结果 (identity/recognize); no field is read.
 */
public class RespRecognize {
}
