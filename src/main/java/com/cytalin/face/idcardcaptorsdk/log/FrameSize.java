package com.cytalin.face.idcardcaptorsdk.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FrameSize {

    /**
     * Makes the model file the native session reads from the copy taken out of the resources.
     * The model ships as it is read, so its bytes are copied unchanged.
     */
    public static void transform(String sourcePath, String targetPath) throws IOException {
        // false opens the target for overwriting, so an older model file is replaced rather than
        // appended to.
        FileUtil.copy(new FileInputStream(sourcePath), new FileOutputStream(new File(targetPath), false));
    }
}
