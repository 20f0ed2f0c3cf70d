/*
 * Resolves the working path from the ExecutionModel through WorkingPathUtils and prepares two
 * subdirectories under it, each emptied or created by checkDir. The tokens directory is seeded
 * with the bundled StoredCredential resource and becomes the folder that GoogleServiceImpl gives
 * to FileDataStoreFactory. Any IOException is rethrown wrapped in a RuntimeException.
 */
package com.evbelor.translator.file.impl;

import com.evbelor.translator.cl.model.ExecutionModel;
import com.evbelor.translator.file.FileService;
import com.evbelor.translator.utils.WorkingPathUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Service;

@Service
public class FileServiceImpl implements FileService {

    private static final String I18N_DIR = "i18n";
    private static final String TOKENS = "tokens";
    private static final String CREDENTIALS_FILE_NAME = "StoredCredential";

    @Override
    public File getLocalizationDirectory(final ExecutionModel executionModel) {
        try {
            String workingPath = WorkingPathUtils.getWorkingPath(executionModel);
            return checkDir(new File(workingPath, I18N_DIR));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public File prepareTokensDir(final ExecutionModel executionModel) {
        try {
            String workingPath = WorkingPathUtils.getWorkingPath(executionModel);
            final File dir = checkDir(new File(workingPath, TOKENS));

            // deleteOnExit removes paths in reverse order of registration, so registering the
            // directory before the file lets the file go first, and the directory is empty when
            // its turn comes.
            dir.deleteOnExit();

            final File credentials = new File(dir, CREDENTIALS_FILE_NAME);
            if (credentials.exists()) {
                FileUtils.forceDelete(credentials);
                final boolean createNewFile = credentials.createNewFile();
                if (!createNewFile) {
                    throw new RuntimeException("Cannot create file at the file system [" + credentials.getAbsolutePath() + "]");
                }
            }

            credentials.deleteOnExit();

            // A relative resource name is resolved against this class's package, so
            // StoredCredential must sit beside FileServiceImpl on the classpath.
            try (final InputStream resource = this.getClass().getResourceAsStream(CREDENTIALS_FILE_NAME)) {
                final byte[] bytes = IOUtils.toByteArray(resource);
                FileUtils.writeByteArrayToFile(credentials, bytes);
            }
            return dir;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Leaves the directory existing and empty: existing contents are deleted; otherwise a single
     * level is created with mkdir, which fails if the parent is missing.
     */
    private File checkDir(File file) throws IOException {
        if (file.exists()) {
            FileUtils.cleanDirectory(file);
        } else {
            final boolean mkdir = file.mkdir();
            if (!mkdir) {
                throw new RuntimeException("Cannot create directory at the file system [" + file.getAbsolutePath() + "]");
            }
        }
        return file;
    }
}
