%{
import com.drarilor.interprete.parser.Parser;
%}

%token IF GOTO FLECHA DISTINTO VARIABLE ETIQUETA

%%

programa : | programa instruccion | programa '[' ETIQUETA ']' instruccion ;
instruccion : VARIABLE FLECHA VARIABLE '+' '1'
            | VARIABLE FLECHA VARIABLE '-' '1'
            | IF VARIABLE DISTINTO '0' GOTO ETIQUETA ;

%%

private final Yylex lexico;

public LParser(java.io.Reader entrada) {
    lexico = new Yylex(entrada);
}

protected int yylex() {
    try {
        return lexico.yylex();
    } catch (java.io.IOException ex) {
        throw new java.io.UncheckedIOException(ex);
    }
}
