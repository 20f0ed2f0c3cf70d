/*
 * Rejects an argument list that lacks a source or a sheet flag. Source is checked first, so a list
 * missing both reports the source error; the path flag is never required.
 */
package com.evbelor.translator.cl.impl;

import com.evbelor.translator.cl.CommandLineArguments;
import com.evbelor.translator.cl.ValidationService;
import com.evbelor.translator.cl.exceptions.SheetArgumentNotDefinedException;
import com.evbelor.translator.cl.exceptions.SourceArgumentNotDefinedException;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ValidationServiceImpl implements ValidationService {

    @Override
    public void validate(final List<String> arguments) {
        // Only the flag token is looked for, not a value after it, so [-so, id, -sh] passes here.
        boolean isSourceDefined = arguments.contains(CommandLineArguments.SOURCE_FULL)
                || arguments.contains(CommandLineArguments.SOURCE_SHORT);
        if (!isSourceDefined) {
            throw new SourceArgumentNotDefinedException();
        }

        boolean isSheetDefined = arguments.contains(CommandLineArguments.SHEET_FULL)
                || arguments.contains(CommandLineArguments.SHEET_SHORT);
        if (!isSheetDefined) {
            throw new SheetArgumentNotDefinedException();
        }
    }
}
