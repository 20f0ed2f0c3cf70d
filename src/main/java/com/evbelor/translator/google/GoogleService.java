/*
 * Contract for reading a sheet as cells keyed by column header, then by row key.
 */
package com.evbelor.translator.google;

import com.evbelor.translator.cl.model.ExecutionModel;

import java.util.Map;

public interface GoogleService {

    Map<String, Map<String, String>> getGoogleResponse(final ExecutionModel executionModel);
}
