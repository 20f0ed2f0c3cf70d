/*
 * Writes each entry of a key-to-map response as a pretty-printed JSON file named after its key, so
 * key "fr" becomes "fr.json". Every file goes into the one localization directory that FileService
 * resolves for the execution model at the start of the call.
 */
package com.evbelor.translator.serialization.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.evbelor.translator.cl.model.ExecutionModel;
import com.evbelor.translator.file.FileService;
import com.evbelor.translator.serialization.SerializationService;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SerializationServiceImpl implements SerializationService {
  private static final String JSON_EXT = ".json";

  private final ObjectMapper objectMapper;
  private final FileService fileService;

  @Autowired
  SerializationServiceImpl(ObjectMapper objectMapper, FileService fileService) {
    this.objectMapper = objectMapper;
    this.fileService = fileService;
  }

  @Override
  public void serialize(ExecutionModel executionModel, Map<String, Map<String, String>> googleResponse) {
    File localizationDir = fileService.getLocalizationDirectory(executionModel);

    googleResponse.forEach((key, value) -> {
      try {
        File localizationFile = new File(localizationDir, key + JSON_EXT);
        objectMapper
                .writerWithDefaultPrettyPrinter().writeValue(localizationFile, value);
      } catch (IOException e) {
        // Rethrowing unchecked aborts the forEach, so entries after a failing key are not written,
        // while files already written stay on disk.
        throw new RuntimeException(e);
      }
    });
  }
}
