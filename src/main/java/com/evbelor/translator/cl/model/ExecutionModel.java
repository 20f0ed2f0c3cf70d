/*
 * Immutable carrier of the parsed sheet, source and path values. Path is null when its flag was
 * absent; note that the constructor takes sheet before source.
 */
package com.evbelor.translator.cl.model;

public class ExecutionModel {

    private final String sheet;
    private final String source;
    private final String relativePath;

    public ExecutionModel(final String sheet, final String source, final String relativePath) {
        this.sheet = sheet;
        this.source = source;
        this.relativePath = relativePath;
    }

    public String getSource() {
        return source;
    }

    public String getSheet() {
        return sheet;
    }

    public String getRelativePath() {
        return relativePath;
    }
}
