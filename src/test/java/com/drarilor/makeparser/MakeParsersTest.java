/*
 * Checks that MakeParsers regenerates five parsers whose sources compile and whose yyparse accepts
 * a sample program and rejects one with a syntax error. It also checks that it generates nothing
 * on an unsupported system and that it halts after a jflex failure. The first test deletes old
 * sources, runs the generator, compiles the output with the system javac and loads it through a
 * separate class loader. The second test swaps System.out, System.err, os.name and user.dir and
 * restores all four in finally.
 */
package com.drarilor.makeparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.tools.ToolProvider;
import org.junit.Test;

public class MakeParsersTest {

    @Test
    public void generaLosCincoParsersQueReconocenSuModelo() throws Exception {
        // folder, parser, a program of its model, one with a syntax error
        String[][] casos = {
            {"analizadormacros", "MacrosParser", "SUMA(A, B) { A := A + B } CERO() { }", "SUMA(A B) { }"},
            {"previo", "PrevioParser", "[A] X1 <- SUMA(X1, Y) - 1", "X := (Y)"},
            {"lmodel", "LParser", "[A1] Z <- Z + 1 IF X != 0 GOTO A1", "Y <- Y + 2"},
            {"loopmodel", "LoopParser", "LOOP X DO Y := Y + 1 END; Z := Y", "X := Y + Z"},
            {"whilemodel", "WhileParser", "WHILE X != 0 DO X := X - 1 END", "X := Y"},
        };
        for (String[] caso : casos) {
            File carpeta = new File("src/main/java/com/drarilor/interprete/parser/" + caso[0]);
            // Output of an earlier run must not pass for this run's.
            for (File generado : carpeta.listFiles((d, nombre) -> nombre.contains(".java"))) {
                generado.delete();
            }
        }
        MakeParsers.main(new String[0]);
        File salida = new File("target/parsers-generados");
        salida.mkdirs();
        // target/classes supplies the compiled main classes the generated sources refer to, such
        // as their Parser base.
        List<String> javac = new ArrayList<>(Arrays.asList("-cp", "target/classes", "-d", salida.getPath()));
        for (String[] caso : casos) {
            File carpeta = new File("src/main/java/com/drarilor/interprete/parser/" + caso[0]);
            for (File generado : carpeta.listFiles((d, nombre) -> nombre.endsWith(".java"))) {
                javac.add(generado.getPath());
            }
        }
        // The null streams make javac use System.in, System.out and System.err, and a return of 0
        // means every listed source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
        URL[] rutas = {salida.toURI().toURL(), new File("target/classes").toURI().toURL()};
        // A null parent means classes come only from the two URLs and the bootstrap loader, not
        // the test's class path. The try block closes the loader.
        try (URLClassLoader cargador = new URLClassLoader(rutas, null)) {
            for (String[] caso : casos) {
                Class<?> clase = cargador.loadClass("com.drarilor.interprete.parser." + caso[0] + "." + caso[1]);
                // byacc/j declares yyparse without an access modifier.
                Method yyparse = clase.getDeclaredMethod("yyparse");
                yyparse.setAccessible(true);
                // Index 2 is the valid program and must return 0. Index 3 has a syntax error and
                // must return 1. For example, "X := Y" given to WhileParser is expected to give 1.
                for (int i = 2; i < 4; i++) {
                    // Each parser gets a fresh Reader, so the two runs share no input state.
                    Object parser = clase.getConstructor(Reader.class).newInstance(new StringReader(caso[i]));
                    assertEquals(caso[i], i - 2, yyparse.invoke(parser));
                }
            }
        }
    }

    @Test
    public void sistemaNoSoportadoOCarpetaVaciaNoGeneranNada() throws Exception {
        String sistema = System.getProperty("os.name");
        String raiz = System.getProperty("user.dir");
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream salida = new ByteArrayOutputStream();
        ByteArrayOutputStream errores = new ByteArrayOutputStream();
        System.setOut(new PrintStream(salida, true));
        System.setErr(new PrintStream(errores, true));
        try {
            // "Mac OS X" is neither Linux nor Windows, so only the error stream should get text.
            System.setProperty("os.name", "Mac OS X");
            MakeParsers.main(new String[0]);
            assertTrue(errores.toString().contains("necesita un sistema operativo Linux o Windows"));
            assertEquals("", salida.toString());
            // The real system name is restored first so the second run passes the system check.
            System.setProperty("os.name", sistema);
            // In an empty temp folder the run should announce analizadormacros, report a jflex
            // error and never reach previo.
            System.setProperty("user.dir", Files.createTempDirectory("vacia").toString());
            MakeParsers.main(new String[0]);
            assertTrue(errores.toString().contains("Error de jflex"));
            assertTrue(salida.toString().contains("Generando parser para analizadormacros"));
            assertFalse(salida.toString().contains("previo"));
        } finally {
            // This runs even when an assertion fails, so later tests see the real properties and
            // console.
            System.setProperty("os.name", sistema);
            System.setProperty("user.dir", raiz);
            System.setOut(out);
            System.setErr(err);
        }
    }
}
