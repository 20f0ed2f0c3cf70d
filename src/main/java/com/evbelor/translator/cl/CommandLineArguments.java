/*
 * Holds the short and long spellings of the three flags, grouped into lists that
 * ExecutorServiceImpl matches tokens against; only source and sheet are checked as required.
 */
package com.evbelor.translator.cl;

import java.util.List;

public interface CommandLineArguments {

    String SOURCE_SHORT = "-so";
    String SOURCE_FULL = "--source";

    List<String> SOURCE_ARGS = List.of(SOURCE_SHORT, SOURCE_FULL);

    String SHEET_SHORT = "-sh";
    String SHEET_FULL = "--sheet";

    List<String> SHEET_ARGS = List.of(SHEET_SHORT, SHEET_FULL);

    String DIR_SHORT = "-p";
    String DIR_FULL = "--path";

    List<String> PATHS_ARGS = List.of(DIR_SHORT, DIR_FULL);
}
