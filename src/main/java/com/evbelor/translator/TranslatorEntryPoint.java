/*
 * Boots Spring, which wires ExecutorServiceImpl and its services, then hands it the raw
 * command-line arguments as the only unit of work.
 */
package com.evbelor.translator;

import com.evbelor.translator.execute.ExecutorService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class TranslatorEntryPoint implements CommandLineRunner {

    private final ExecutorService executorService;

    @Autowired
    public TranslatorEntryPoint(final ExecutorService executorService) {
        this.executorService = executorService;
    }

    public static void main(final String[] args) {
        // Runners finish inside run, so closing the returned context afterwards shuts the
        // application down.
        SpringApplication.run(TranslatorEntryPoint.class, args).close();
    }

    @Override
    public void run(String... args) throws Exception {
        executorService.execute(args);
    }
}
