%{
import com.drarilor.interprete.parser.Parser;
%}

%token WHILE DO END ASIGNA DISTINTO VARIABLE NUMERO

%%

programa : instruccion | programa ';' instruccion ;
instruccion : VARIABLE ASIGNA NUMERO
            | VARIABLE ASIGNA VARIABLE '+' NUMERO
            | VARIABLE ASIGNA VARIABLE '-' NUMERO
            | WHILE VARIABLE DISTINTO NUMERO DO programa END ;

%%

private final Yylex lexico;

public WhileParser(java.io.Reader entrada) {
    lexico = new Yylex(entrada);
}

protected int yylex() {
    try {
        return lexico.yylex();
    } catch (java.io.IOException ex) {
        throw new java.io.UncheckedIOException(ex);
    }
}
