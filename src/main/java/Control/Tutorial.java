/*
 * Plain data holder pairing a name with an ordered list of Instrucao steps; the list passed to the
 * constructor or setter is kept as the same object, not copied.
 */
package Control;

import java.util.ArrayList;

public class Tutorial
{
    private String nome;
    private ArrayList<Instrucao> instrucoes;

    public String getNome() { return nome; }
    public void setNome(String nome) { this.nome = nome; }

    public ArrayList<Instrucao> getInstrucoes() { return instrucoes; }
    public void setInstrucoes(ArrayList<Instrucao> instrucoes) { this.instrucoes = instrucoes; }

    public Tutorial() { }

    public Tutorial(String nome, ArrayList<Instrucao> instrucoes)
    {
        this.nome = nome;
        this.instrucoes = instrucoes;
    }
}
