package com.evbelor.translator.serialization;

import com.evbelor.translator.cl.model.ExecutionModel;

import java.util.Map;

/**
 * Serialization service
 */
public interface SerializationService {

  /**
   * Serialize result of translations in json and store them in the localization directory, one key.json file per key
   * @param executionModel execution model
   * @param googleResponse google response
   */
  void serialize(ExecutionModel executionModel, Map<String, Map<String, String>> googleResponse);
}
