/*
 * Spring client-error exception built from a status alone, with no body or status text, so callers
 * read only the HttpStatus.
 */
package com.ixtanor.wisla.dashboard.controller.web.helpers;

import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpClientErrorException;

/**
 * A response whose status is not 200; reported as an HTTP client error.
 */
public class HttpStatusException extends HttpClientErrorException {

    public HttpStatusException(HttpStatus statusCode) {
        super(statusCode);
    }
}
