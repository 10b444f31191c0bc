/*
 * Generates the lexer and parser sources for five grammar directories by running JFlex and BYACC/J
 * as external processes. It builds every path from the working directory and the Java home, and
 * picks the BYACC/J executable by operating system name. Then, for each directory in turn, it runs
 * JFlex on lexico.l and then BYACC/J on gramatica.y, with that directory as the working directory.
 * Each tool's combined output is echoed until its stream ends. If either tool fails to launch, the
 * whole run stops.
 */
package com.drarilor.makeparser;

import java.io.File;
import java.io.IOException;
import java.util.Scanner;

public class MakeParsers {
    
    public static void main(String[] args) {
        // Every tool and grammar path is built from this directory, so the program must be started
        // from the project root.
        String rutaBase = System.getProperty("user.dir");
        String sistema = System.getProperty("os.name").toLowerCase();
        String rutaBaseParsers = rutaBase + "/src/main/java/com/drarilor/interprete/parser/";
        String rutaJFlex = rutaBase + "/herramientas/jflex/jflex.jar";
        String rutaByaccJ = rutaBase + "/herramientas/byaccj/yacc";
        String rutaJava = System.getProperty("java.home") + "/bin/java";
        // The OS name is lowercased first, so a value such as "Windows 10" matches "win".
        if (sistema.contains("win")) {
            // Windows
            rutaByaccJ += ".exe";
            rutaJava += ".exe";
        } else if (sistema.contains("unix") || sistema.contains("linux")) {
            // Linux
            rutaByaccJ += ".linux";
        } else {
            // Otros sistemas operativos no soportados
            System.err.println("Para ejecutar esta aplicaci\u00f3n necesita un sistema operativo Linux o Windows.");
            // Returning here means no tool runs at all on an unsupported system.
            return;
        }
        // The order of these names must match the order of the argsByaccJ entries, because both
        // are paired by index.
        final String[] nombreParsers = {"analizadormacros", "previo",
            "lmodel", "loopmodel", "whilemodel"
        };
        // Each parser directory is the base path plus its name, for example rutaBaseParsers +
        // "previo".
        final String[] rutaParsers = new String[nombreParsers.length];
        for (int i = 0; i < nombreParsers.length; i++) {
            rutaParsers[i] = rutaBaseParsers + nombreParsers[i];
        }
        final String[][] argsJFlex = new String[nombreParsers.length][];
        for (int i = 0; i < nombreParsers.length; i++) {
            // JFlex runs as a jar on the same Java runtime that runs this program, with an
            // absolute path to the directory's lexico.l.
            argsJFlex[i] = new String[]{
                rutaJava,
                "-jar",
                rutaJFlex,
                rutaParsers[i] + "/lexico.l"
            };
        }
        // Each entry sets the generated class name, its package, a Parser superclass and ParserVal
        // as the value type, and ends with that directory's gramatica.y.
        final String[][] argsByaccJ = new String[][]{
            {
                rutaByaccJ,
                "-Jclass=MacrosParser",
                "-Jpackage=com.drarilor.interprete.parser.analizadormacros",
                "-Jextends=Parser",
                "-Jnoconstruct",
                "-Jnorun",
                "-Jvalue=ParserVal",
                rutaParsers[0] + "/gramatica.y"
            }, {
                rutaByaccJ,
                "-Jclass=PrevioParser",
                "-Jpackage=com.drarilor.interprete.parser.previo",
                "-Jextends=Parser",
                "-Jnoconstruct",
                "-Jnorun",
                "-Jvalue=ParserVal",
                rutaParsers[1] + "/gramatica.y"
            }, {
                rutaByaccJ,
                "-Jclass=LParser",
                "-Jpackage=com.drarilor.interprete.parser.lmodel",
                "-Jextends=Parser",
                "-Jnoconstruct",
                "-Jnorun",
                "-Jvalue=ParserVal",
                rutaParsers[2] + "/gramatica.y"
            }, {
                rutaByaccJ,
                "-Jclass=LoopParser",
                "-Jpackage=com.drarilor.interprete.parser.loopmodel",
                "-Jextends=Parser",
                "-Jnoconstruct",
                "-Jnorun",
                "-Jvalue=ParserVal",
                rutaParsers[3] + "/gramatica.y"
            }, {
                rutaByaccJ,
                "-Jclass=WhileParser",
                "-Jpackage=com.drarilor.interprete.parser.whilemodel",
                "-Jextends=Parser",
                "-Jnoconstruct",
                "-Jnorun",
                "-Jvalue=ParserVal",
                rutaParsers[4] + "/gramatica.y"
            }
        };
        for (int i = 0; i < nombreParsers.length; i++) {
            File rutaParser = new File(rutaParsers[i]);
            String mensaje = "Generando parser para " + nombreParsers[i];
            // The banner's dash lines match the message length, so "Generando parser para previo"
            // gets 28 dashes above and below it.
            int n = mensaje.length();
            for (int j = 0; j < n; j++) {
                System.out.print('-');
            }
            System.out.println();
            System.out.println(mensaje);
            for (int j = 0; j < n; j++) {
                System.out.print('-');
            }
            System.out.println();
            Process proc;
            try {
                System.out.println("Ejecutando jflex...");
                ProcessBuilder builder = new ProcessBuilder(argsJFlex[i]);
                // Running inside the parser directory places the generated files next to the
                // grammar sources.
                builder.directory(rutaParser);
                // Merging stderr into stdout lets one reader drain all output, so an unread error
                // pipe cannot fill up and stall the tool.
                builder.redirectErrorStream(true);
                proc = builder.start();
            } catch (IOException ex) {
                System.err.println("Error de jflex:\n" + ex.getMessage());
                // A launch failure stops the loop, so later parsers are not generated.
                return;
            }
            Scanner sc = new Scanner(proc.getInputStream());
            try {
                // This loop ends only when the tool closes its output, so BYACC/J starts after
                // JFlex's output is finished.
                while (sc.hasNextLine()) {
                    System.out.println(sc.nextLine());
                }
            } finally {
                sc.close();
            }
            try {
                System.out.println("Ejecutando byacc/j...");
                ProcessBuilder builder = new ProcessBuilder(argsByaccJ[i]);
                builder.directory(rutaParser);
                builder.redirectErrorStream(true);
                proc = builder.start();
            } catch (IOException ex) {
                System.err.println("Error de byacc/j:\n" + ex.getMessage());
                return;
            }
            // The same variables are reused for the second tool, because the JFlex stream has
            // already been fully read and closed.
            sc = new Scanner(proc.getInputStream());
            try {
                while (sc.hasNextLine()) {
                    System.out.println(sc.nextLine());
                }
            } finally {
                sc.close();
            }
            // A blank line separates the output of one parser from the next.
            System.out.println();
        }
    }
}
