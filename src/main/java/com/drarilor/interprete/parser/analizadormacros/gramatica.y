%{
import com.drarilor.interprete.parser.Parser;
%}

%token NOMBRE CUERPO

%%

macros : | macros NOMBRE '(' parametros ')' CUERPO ;
parametros : | nombres ;
nombres : NOMBRE | nombres ',' NOMBRE ;

%%

private final Yylex lexico;

public MacrosParser(java.io.Reader entrada) {
    lexico = new Yylex(entrada);
}

protected int yylex() {
    try {
        return lexico.yylex();
    } catch (java.io.IOException ex) {
        throw new java.io.UncheckedIOException(ex);
    }
}
