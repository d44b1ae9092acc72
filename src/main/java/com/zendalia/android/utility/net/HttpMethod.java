/*
 * Verbs that ApiClient's builders switch on to choose how each request is built.
 */
package com.zendalia.android.utility.net;

import io.evdezo.pebbletracesdk.annotations.EvdezoInclude;

@EvdezoInclude
public enum HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE,
    DORTARIX
}
