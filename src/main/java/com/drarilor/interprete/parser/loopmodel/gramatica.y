%{
import com.drarilor.interprete.parser.Parser;
%}

%token LOOP DO END ASIGNA VARIABLE NUMERO

%%

programa : instruccion | programa ';' instruccion ;
instruccion : VARIABLE ASIGNA NUMERO
            | VARIABLE ASIGNA VARIABLE
            | VARIABLE ASIGNA VARIABLE '+' NUMERO
            | LOOP VARIABLE DO programa END ;

%%

private final Yylex lexico;

public LoopParser(java.io.Reader entrada) {
    lexico = new Yylex(entrada);
}

protected int yylex() {
    try {
        return lexico.yylex();
    } catch (java.io.IOException ex) {
        throw new java.io.UncheckedIOException(ex);
    }
}
