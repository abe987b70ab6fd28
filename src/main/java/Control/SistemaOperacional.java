package Control;

import java.util.ArrayList;

/**
 * An operating system with its logo (a drawable name), its requirements text and its installation
 * steps, kept in the list as passed. The list is not copied.
 */
public class SistemaOperacional
{
    private String nome;
    private String logo;
    private String informacoes;
    private ArrayList<Instrucao> instrucoes;

    public String getNome() { return nome; }
    public String getLogo() { return logo; }
    public String getInformacoes() { return informacoes; }
    public ArrayList<Instrucao> getInstrucoes() { return instrucoes; }

    public SistemaOperacional(String nome, String logo, String informacoes, ArrayList<Instrucao> instrucoes)
    {
        this.nome = nome;
        this.logo = logo;
        this.informacoes = informacoes;
        this.instrucoes = instrucoes;
    }
}
