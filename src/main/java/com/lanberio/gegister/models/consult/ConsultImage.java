package com.lanberio.gegister.models.consult;

import java.io.Serializable;

/**
 * An uploaded picture: the answer to a file upload, and the element of an answer's images. It
 * travels inside a Serializable answer, so it is Serializable too.
 */
public class ConsultImage implements Serializable {

    /**
     * The key sent back in "images" (joined with ";") when the consultation is posted.
     */
    private String fileDetailKey;
    /**
     * Path of the file on the server, shown after Urls.BASICURL.
     */
    private String absolutePath;

    public String getFileDetailKey() {
        return fileDetailKey;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
