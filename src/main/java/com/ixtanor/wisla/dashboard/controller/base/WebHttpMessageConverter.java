/*
 * Spring JSON converter that reads and writes with the Gson it is given instead of a default one.
 */
package com.ixtanor.wisla.dashboard.controller.base;

import com.google.gson.Gson;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Reads every response body with the controllers' Gson.
 */
class WebHttpMessageConverter extends GsonHttpMessageConverter {

    WebHttpMessageConverter(Gson gson) {
        super(gson);
    }
}
