/*
 * Contract for preparing the localization and token directories under a run's working path.
 */
package com.evbelor.translator.file;

import com.evbelor.translator.cl.model.ExecutionModel;

import java.io.File;

public interface FileService {

    File getLocalizationDirectory(final ExecutionModel executionModel);

    File prepareTokensDir(final ExecutionModel executionModel);
}
