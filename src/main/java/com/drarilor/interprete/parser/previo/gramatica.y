%{
import com.drarilor.interprete.parser.Parser;
%}

%token NOMBRE SIMBOLO

%%

programa : | programa NOMBRE | programa SIMBOLO | programa NOMBRE '(' argumentos ')' ;
argumentos : | nombres ;
nombres : NOMBRE | nombres ',' NOMBRE ;

%%

private final Yylex lexico;

public PrevioParser(java.io.Reader entrada) {
    lexico = new Yylex(entrada);
}

protected int yylex() {
    try {
        return lexico.yylex();
    } catch (java.io.IOException ex) {
        throw new java.io.UncheckedIOException(ex);
    }
}
