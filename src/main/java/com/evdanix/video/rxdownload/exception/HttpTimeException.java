package com.evdanix.video.rxdownload.exception;

/**
 * A download that failed while its bytes were written to the file.
 */
public class HttpTimeException extends RuntimeException {
    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }
}
