/*
 * Drives a whole run: validates the arguments, pairs each known flag with the token after it,
 * packs the values into an ExecutionModel, fetches the sheet through GoogleService and hands model
 * and result to SerializationService. Validation comes first because parsing relies on the
 * required flags being present, and each step starts only after the previous one returns without
 * throwing.
 */
package com.evbelor.translator.execute.impl;

import com.evbelor.translator.cl.CommandLineArguments;
import com.evbelor.translator.cl.ValidationService;
import com.evbelor.translator.cl.model.ExecutionModel;
import com.evbelor.translator.execute.ExecutorService;
import com.evbelor.translator.google.GoogleService;
import com.evbelor.translator.serialization.SerializationService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExecutorServiceImpl implements ExecutorService {

    private static final String SOURCE = "SOURCE";
    private static final String SHEET = "SHEET";
    private static final String PATH = "PATH";

    private final ValidationService validationService;
    private final GoogleService googleService;
    private final SerializationService serializationService;

    @Autowired
    public ExecutorServiceImpl(final ValidationService validationService, final GoogleService googleService, final SerializationService serializationService) {
        this.validationService = validationService;
        this.googleService = googleService;
        this.serializationService = serializationService;
    }

    @Override
    public void execute(final String[] args) {
        List<String> arguments = Arrays.stream(args).collect(Collectors.toList());

        validationService.validate(arguments);

        HashMap<String, String> map = new HashMap<>();
        // Each token is compared with the three flag lists, and on a match the next token becomes
        // the value; e.g. [-so, abc, -sh, Sheet1] gives SOURCE=abc and SHEET=Sheet1. A repeated
        // flag keeps its last value, and a flag given as the final token makes get(idx + 1) throw
        // IndexOutOfBoundsException.
        IntStream.range(0, arguments.size()).forEach(idx -> {
            String parameter = arguments.get(idx);
            if (CommandLineArguments.SOURCE_ARGS.contains(parameter)) {
                map.put(SOURCE, arguments.get(idx + 1));
            } else if (CommandLineArguments.SHEET_ARGS.contains(parameter)) {
                map.put(SHEET, arguments.get(idx + 1));
            } else if (CommandLineArguments.PATHS_ARGS.contains(parameter)) {
                map.put(PATH, arguments.get(idx + 1));
            }
        });

        // PATH is null when no -p or --path flag was given.
        ExecutionModel model = new ExecutionModel(map.get(SHEET), map.get(SOURCE), map.get(PATH));

        Map<String, Map<String, String>> googleResponse = googleService.getGoogleResponse(model);

        serializationService.serialize(model, googleResponse);
    }
}
