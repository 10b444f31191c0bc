package com.drarilor.interprete.parser;

// Base of the parsers that byacc/j generates (-Jextends=Parser): what their yyparse calls.
public abstract class Parser {

    // The next token, 0 at the end of the input.
    protected abstract int yylex();

    protected void yyerror(String mensaje) {
        System.err.println(mensaje);
    }
}
